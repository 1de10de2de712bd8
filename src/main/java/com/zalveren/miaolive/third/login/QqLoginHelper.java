package com.zalveren.miaolive.third.login;

import android.app.Activity;

import com.tencent.tauth.Tencent;
import com.zalveren.miaolive.login.auth.ThirdLoginCallback;
import com.zalveren.miaolive.social.auth.FacebookAuth;

/**
 * QQ sign-in through the QQ SDK with every scope; the answer (openid + access token) comes back
 * through callbackManager.
 */
public class QqLoginHelper extends FacebookAuth {

    private static final String APP_ID = "YOUR_QQ_APP_ID";

    public QqLoginHelper(ThirdLoginCallback callback) {
        super(callback);
    }

    @Override
    public void login(Activity activity) {
        Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        tencent.login(activity, "all", callbackManager);
    }
}
