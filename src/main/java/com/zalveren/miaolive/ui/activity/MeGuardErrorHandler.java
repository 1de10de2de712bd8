/*
 * A stateless OnError reached through its one shared instance. Each error is forwarded to the
 * static MeGuardActivity.handleError, and its result is returned.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MeGuardErrorHandler implements OnError {

    public static final MeGuardErrorHandler instance = new MeGuardErrorHandler();

    private MeGuardErrorHandler() {
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return MeGuardActivity.handleError(throwable);
    }
}
