// Stand-in for the Geetest captcha SDK (com.geetest.sdk): why a captcha failed.
package com.geetest.sdk;

public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorDesc;
    }
}
