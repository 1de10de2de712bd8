/*
 * Stores sign-in state: a state code, a day count, a maximum coin amount, a cash type and an image
 * URL. A state of -1 means no sign-in data; haveTask tests for it and clear restores it. The class
 * is Serializable so the object can be passed as a whole.
 */
package com.zalveren.miaolive.model.mytask;

import java.io.Serializable;

public class SignInfo implements Serializable {

    private int signState = -1;
    private int signDay;
    private int maxCoin;
    private int cashType;
    private String imgUrl;

    public SignInfo() {

    }

    public SignInfo(int signState, int siginDay, int maxCoin, int cashType) {
        this.signState = signState;
        this.signDay = siginDay;
        this.maxCoin = maxCoin;
        this.cashType = cashType;
    }

    /**
     * Makes the same assignments as the four-argument constructor, so an existing instance can be
     * reused; imgUrl is left unchanged.
     */
    public void setSingInfo(int signState, int siginDay, int maxCoin, int cashType) {
        this.signState = signState;
        this.signDay = siginDay;
        this.maxCoin = maxCoin;
        this.cashType = cashType;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public int getSignDay() {
        // When the state is 0, the stored day is reported one lower: signDay 3 with state 0
        // returns 2. Any other state returns the day unchanged.
        return signState == 0 ? signDay - 1 : signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean haveTask() {
        return signState != -1;
    }

    /**
     * Resets only the state and the day; maxCoin, cashType and imgUrl keep their values.
     */
    public void clear() {
        signState = -1;
        signDay = 0;
    }
}
