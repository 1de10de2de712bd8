package com.zalveren.miaolive.room;

import com.zalveren.miaolive.net.callback.OnError;

public final class DefaultErrorHandler implements OnError {
    /**
     * Stateless shared instance; the private constructor keeps this the only one.
     */
    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    private DefaultErrorHandler() {
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        // The boolean result comes from the shared default handler for the same throwable.
        return com.zalveren.miaolive.manager.DefaultErrorHandler.INSTANCE.onError(throwable);
    }
}
