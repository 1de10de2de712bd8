/*
 * Holds one recharge option as a plain bean: an integer id, a cash amount, a platform code and a
 * virtual-currency amount, each amount with a display string, plus a currency code, a channel
 * string and content text. A billing-library SkuDetails can also be attached. Every member is a
 * getter/setter pair with no validation or derived values, so each field holds exactly what its
 * setter was last given.
 */
package com.zalveren.miaolive.model;

import com.android.billingclient.api.SkuDetails;

/**
 * 充值数据
 */

public class Recharge {

    private int id;
    private int cash;
    private int platform;
    private String cashView;
    private int virtualCash;
    private String currencyCodes;
    private String virtualCashView;
    private String channelStr;
    private String contents;


    /**
     * Null until setSkuDetails is called; nothing in this class fills it from cash, currencyCodes
     * or the other fields.
     */
    private SkuDetails mSkuDetails;

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
    }


    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getCashView() {
        return cashView;
    }

    public void setCashView(String cashView) {
        this.cashView = cashView;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getVirtualCash() {
        return virtualCash;
    }

    public void setVirtualCash(int virtualCash) {
        this.virtualCash = virtualCash;
    }

    public String getCurrencyCodes() {
        return currencyCodes;
    }

    public void setCurrencyCodes(String currencyCodes) {
        this.currencyCodes = currencyCodes;
    }

    public String getVirtualCashView() {
        return virtualCashView;
    }

    public void setVirtualCashView(String virtualCashView) {
        this.virtualCashView = virtualCashView;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
