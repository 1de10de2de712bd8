/*
 * A mutable result holder with a success flag and an error message, both filled by setters; fields
 * never set stay false and null.
 */
package com.zalveren.miaolive.model.event;

public class EventDismiss {
    private boolean isSuccess;
    private String errMsg;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
