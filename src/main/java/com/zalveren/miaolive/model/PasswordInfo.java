package com.zalveren.miaolive.model;

/**
 * Answer of a password change (JSON: newPwd).
 */
public class PasswordInfo {
    private String newPwd;

    public String getNewPwd() {
        return newPwd;
    }
}
