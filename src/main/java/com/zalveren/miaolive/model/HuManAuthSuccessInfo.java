/*
 * Carries a single boolean result, fixed at construction and read back with isFlag.
 */
package com.zalveren.miaolive.model;

/**
 * The manual verification was sent.
 */
public class HuManAuthSuccessInfo {
    private boolean flag;

    public HuManAuthSuccessInfo(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
