package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

/**
 * Shared stateless OnError that passes every error to ThirdLoginDialog.onLoginError and returns its
 * result.
 */
public final class ErrorMessageHandler implements OnError {
    public static final ErrorMessageHandler INSTANCE = new ErrorMessageHandler();

    private ErrorMessageHandler() {}

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return ThirdLoginDialog.onLoginError(throwable);
    }
}
