/*
 * Pairs a PayType with an order held as Object, so a reader has to cast the order itself; both
 * start null until set.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.payment.model.PayType;

public class EventOrder {
    private PayType type;
    private Object order;

    public Object getOrder() {
        return order;
    }

    public PayType getType() {
        return type;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public void setType(PayType type) {
        this.type = type;
    }
}
