/*
 * Shared, stateless OnError that returns false for every throwable, so subscribers can pass
 * INSTANCE instead of a new handler.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

public final class SilentErrorHandler implements OnError {

    public static final SilentErrorHandler INSTANCE = new SilentErrorHandler();

    private SilentErrorHandler() {

    }

    @Override
    public boolean onError(Throwable throwable) {
        return false;
    }
}
