package com.zalveren.miaolive.net.callback;

import com.zalveren.miaolive.net.exception.ErrorHandler;

/**
 * OnError's default accept as a static method, for the handlers that call it directly.
 */
public final class OnErrorHelper {

    private OnErrorHelper() {
    }

    /**
     * Same as {@link OnError#accept(Throwable)}: the default network-error toast unless onError handled it.
     */
    public static void handleError(OnError onError, Throwable throwable) throws Exception {
        if (onError.onError(throwable)) return;
        ErrorHandler.showNetworkError(throwable);
    }
}
