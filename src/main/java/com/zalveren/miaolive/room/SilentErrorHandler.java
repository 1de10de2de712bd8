/*
 * Shared singleton OnError that hands each request error to LiveRoomFragment.handleRequestError
 * and returns its result; accept keeps the interface default.
 */
package com.zalveren.miaolive.room;

import com.zalveren.miaolive.net.callback.OnError;

public final class SilentErrorHandler implements OnError {
    public static final SilentErrorHandler INSTANCE = new SilentErrorHandler();

    private SilentErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override
    public final boolean onError(Throwable t) throws Exception {
        return LiveRoomFragment.handleRequestError(t);
    }
}
