package com.zalveren.miaolive.login.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;

/**
 * Twitter sign-in by the Twitter app's single sign-on screen (request code 140). The answer
 * carries the token (tk), its secret (ts) and the screen name; the secret goes in the openid
 * slot. Without the Twitter app the sign-in fails at once.
 */
public class TwitterLogin {

    private static final int REQUEST_CODE = 140;
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String CONSUMER_KEY = "YOUR_TWITTER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_SECRET";

    private ThirdLoginCallback callback;

    public TwitterLogin(Activity activity) {
    }

    public void setCallback(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    public void login(Activity activity) {
        if (!AppInstallChecker.isInstalled(activity, TWITTER_PACKAGE)) {
            if (callback != null) callback.onAuthError(AppHolder.getInstance().getString(R.string.auth_fail));
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(TWITTER_PACKAGE, "com.twitter.android.SingleSignOnActivity"));
        intent.putExtra("ck", CONSUMER_KEY);
        intent.putExtra("cs", CONSUMER_SECRET);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return;
        }
        String token = data.getStringExtra("tk");
        String secret = data.getStringExtra("ts");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            callback.onAuthError(AppHolder.getInstance().getString(R.string.auth_fail));
            return;
        }
        callback.onAuthSuccess(secret, token, data.getStringExtra("screen_name"));
    }
}
