/*
 * A shared stateless OnError that ignores every error and returns false, so failed package loads
 * stay silent.
 */
package com.zalveren.miaolive.googleRecharge;

import com.zalveren.miaolive.net.callback.OnError;

public final class NoOpErrorHandler implements OnError {

    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    private NoOpErrorHandler() {
    }

    @Override
    public final boolean onError(Throwable error) throws Exception {
        return false;
    }
}
