/*
 * A mutable holder of a success flag and a signature string; until the setters run, the flag reads
 * false and the sign null.
 */
package com.zalveren.miaolive.model.event;

public class EventEditSign {
    private boolean isSuccess;
    private String sign;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
