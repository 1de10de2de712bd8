/*
 * Signs in through another app's screen. login checks that the package is installed, then starts
 * its sign-on activity for a result. The host activity must forward its onActivityResult here,
 * where the extras turn into a success, cancel or error on the callback. After release clears the
 * callback, results are ignored.
 */
package com.zalveren.miaolive.login.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;

/**
 * Weibo sign-in by the Weibo app's single sign-on screen, answered through onActivityResult
 * (request code 32973): OK carries uid and access_token, cancelled means the user backed out.
 * Without the Weibo app the sign-in fails at once.
 */
public class ActivityResultAuth implements ThirdAuth {

    /**
     * Other classes in this package can compare incoming results against this code.
     */
    static final int REQUEST_CODE = 32973;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String APP_KEY = "WEIBO_APP_KEY";

    private ThirdLoginCallback callback;

    public ActivityResultAuth(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void login(Activity activity) {
        // A missing app is reported as an error instead of launching, because the explicit
        // component would not resolve.
        if (!AppInstallChecker.isInstalled(activity, WEIBO_PACKAGE)) {
            if (callback != null) callback.onAuthError(AppHolder.getInstance().getString(R.string.auth_fail));
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEIBO_PACKAGE, "com.sina.weibo.SSOActivity"));
        intent.putExtra("appKey", APP_KEY);
        intent.putExtra("packagename", activity.getPackageName());
        intent.putExtra("scope", "all");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or arriving after release, are dropped silently.
        if (requestCode != REQUEST_CODE || callback == null) return;
        // Null data counts as a cancel even when the result is RESULT_OK.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
            return;
        }
        String uid = data.getStringExtra("uid");
        String token = data.getStringExtra("access_token");
        // Any other result code, or an empty uid or token, is an error; for example, RESULT_OK
        // with a uid but no access_token goes to onAuthError. userName may be null.
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            callback.onAuthSuccess(uid, token, data.getStringExtra("userName"));
        } else {
            callback.onAuthError(AppHolder.getInstance().getString(R.string.auth_fail));
        }
    }

    @Override
    public void release() {
        callback = null;
    }
}
