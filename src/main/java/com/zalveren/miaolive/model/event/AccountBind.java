/*
 * Immutable event that carries one login type, set at construction and never changed.
 */
package com.zalveren.miaolive.model.event;

public class AccountBind {
    private int loginType;

    public AccountBind(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
