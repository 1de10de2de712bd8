package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

/**
 * Shared stateless OnError that passes every error to PhoneBindStep2Fragment.showErrorMessage and
 * returns its result.
 */
public final class ToastErrorHandler2 implements OnError {
    public static final ToastErrorHandler2 INSTANCE = new ToastErrorHandler2();

    private ToastErrorHandler2() {}

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return PhoneBindStep2Fragment.showErrorMessage(throwable);
    }
}
