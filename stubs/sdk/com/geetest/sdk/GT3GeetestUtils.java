// Stand-in for the Geetest captcha SDK (com.geetest.sdk), whose captcha page comes from the maker's
// servers and can't load here. The custom flow asks the app for the server's challenge (onButtonClick);
// getGeetest then counts the captcha as solved at once, without a dialog, and hands the app
// (onDialogResult) that challenge, which the app sends on to its server for checking. A challenge
// answer without success 1 and a challenge fails (onFailed). The success and failure "dialogs" only
// report to the listener.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        handler.post(() -> config.getListener().onButtonClick());
    }

    public void getGeetest() {
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (api1 == null || api1.optInt("success") != 1 || challenge.isEmpty()) {
            showFailedDialog();
            return;
        }
        try {
            JSONObject result = new JSONObject().put("geetest_challenge", challenge)
                    .put("geetest_validate", challenge).put("geetest_seccode", challenge);
            handler.post(() -> config.getListener().onDialogResult(result.toString()));
        } catch (JSONException e) {
            showFailedDialog();
        }
    }

    public void showSuccessDialog() {
        handler.post(() -> config.getListener().onSuccess(""));
    }

    public void showFailedDialog() {
        handler.post(() -> config.getListener().onFailed(new GT3ErrorBean("-1", "no captcha challenge")));
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
    }
}
