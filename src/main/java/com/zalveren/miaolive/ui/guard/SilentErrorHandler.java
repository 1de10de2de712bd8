/*
 * Shared stateless error callback whose result is whatever GuardListFragment.isSilentError reports
 * for the error, with no handling of its own.
 */
package com.zalveren.miaolive.ui.guard;

import androidx.annotation.NonNull;

import com.zalveren.miaolive.net.callback.OnError;

public final class SilentErrorHandler implements OnError {

    public static final SilentErrorHandler INSTANCE = new SilentErrorHandler();

    private SilentErrorHandler() {

    }

    @Override
    public boolean onError(@NonNull Throwable error) throws Exception {
        return GuardListFragment.isSilentError(error);
    }
}
