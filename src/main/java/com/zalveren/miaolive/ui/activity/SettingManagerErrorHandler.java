/*
 * Binds an OnError to one SettingManagerActivity. Each error is handed to that activity's
 * handleLoadError, and its boolean result becomes the handler's result.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class SettingManagerErrorHandler implements OnError {

    public final SettingManagerActivity activity;

    public SettingManagerErrorHandler(SettingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return activity.handleLoadError(throwable);
    }
}
