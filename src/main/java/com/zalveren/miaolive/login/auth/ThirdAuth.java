package com.zalveren.miaolive.login.auth;

import android.app.Activity;

/**
 * A third-party sign-in started from an activity; its answer goes to a ThirdLoginCallback.
 * release drops what the sign-in holds when its screen goes away.
 */
public interface ThirdAuth {

    void login(Activity activity);

    void release();
}
