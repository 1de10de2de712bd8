/*
 * A stateless OnError whose single shared instance hands every error to the static
 * MeFansActivity.handleError and returns its result.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MeFansErrorHandler implements OnError {

    public static final MeFansErrorHandler instance = new MeFansErrorHandler();

    private MeFansErrorHandler() {

    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return MeFansActivity.handleError(throwable);
    }
}
