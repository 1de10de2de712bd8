/*
 * A plain data holder for one pay order: order number, price, coin amount with its two display
 * texts, product id and extra info, each written through a setter. Most fields have matching
 * getters; extraInfo does not.
 */
package com.zalveren.miaolive.googleRecharge;

public class PayOrderInfo {

    private String orderNo; // 订单号
    private String price; // 价格
    private String cashText; // 充值金币数量展示
    private String virtualCashText;
    private int cashAmount; // 充值金币数
    private String productId; // 商品id
    /**
     * Written only by setExtraInfo; nothing in this class reads it back.
     */
    private String extraInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getCashText() {
        return cashText;
    }

    public String getVirtualCashText() {
        return virtualCashText;
    }

    public int getCashAmount() {
        return cashAmount;
    }

    public String getProductId() {
        return productId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public void setVirtualCashText(String virtualCashText) {
        this.virtualCashText = virtualCashText;
    }

    public void setCashAmount(int cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
