package com.zalveren.miaolive.payment.model;

/**
 * Payment channel of a recharge order.
 */
public enum PayType {
    ALIPAY, WEIXIN, HEEPAY, GOOGLE
}
