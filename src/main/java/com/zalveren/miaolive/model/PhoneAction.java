/*
 * Collects the values of one phone bind or register step into a Serializable bean, so they can be
 * stored or passed as a whole. Every field starts as null or 0 and is set only through its setter.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * A step of the phone bind/register flow: phone, action ("bind"...), step, SMS code, password.
 */
public class PhoneAction implements Serializable {
    private String phone;
    private String action;
    /**
     * step is a plain int with no range check; the caller decides what each value means.
     */
    private int step;
    private String captcha;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
