/*
 * Singleton OnError callback that passes each network error to NetErrorInterceptor.interceptError
 * and returns its boolean unchanged.
 */
package com.zalveren.miaolive.ui.view;

import com.zalveren.miaolive.net.callback.OnError;

public final class NetErrorHandler implements OnError {

    public static final NetErrorHandler INSTANCE = new NetErrorHandler();

    private NetErrorHandler() {
    }

    @Override
    public final boolean onError(final Throwable throwable) throws Exception {
       return NetErrorInterceptor.interceptError(throwable);
    }

}
