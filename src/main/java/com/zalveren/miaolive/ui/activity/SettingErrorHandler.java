/*
 * A stateless OnError used through its single shared instance. It passes every error to the static
 * SettingActivity.handleError and returns that method's boolean.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class SettingErrorHandler implements OnError {

    public static final SettingErrorHandler instance = new SettingErrorHandler();

    private SettingErrorHandler() {

    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return SettingActivity.handleError(throwable);
    }
}
