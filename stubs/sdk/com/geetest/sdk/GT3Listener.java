// Stand-in for the Geetest captcha SDK (com.geetest.sdk): the listener the app's captcha flow reports to.
package com.geetest.sdk;

public abstract class GT3Listener {

    public abstract void onButtonClick();

    /** The solved captcha: a JSON object with geetest_challenge, geetest_validate and geetest_seccode. */
    public void onDialogResult(String result) {
    }

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean error);

    public abstract void onStatistics(String result);

    public abstract void onReceiveCaptchaCode(int code);

    public abstract void onClosed(int num);
}
