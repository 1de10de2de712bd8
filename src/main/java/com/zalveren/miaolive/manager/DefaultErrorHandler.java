/*
 * Stateless OnError singleton that passes every throwable to NetWorkUtil.showError and returns
 * that call's boolean result unchanged.
 */
package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.net.callback.OnError;

public final class DefaultErrorHandler implements OnError {
    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    private DefaultErrorHandler() {
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return NetWorkUtil.showError(throwable);
    }
}
