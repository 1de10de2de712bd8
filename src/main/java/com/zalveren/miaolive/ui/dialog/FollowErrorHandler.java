/*
 * Holds no state, so the single INSTANCE can be shared by any subscriber; accept routes each
 * throwable through OnErrorHelper.handleError together with this handler.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

/**
 * Stateless shared handler that passes follow errors to FollowUserDialog.showFollowError and returns
 * its result.
 */
public final class FollowErrorHandler implements OnError {
    public static final FollowErrorHandler INSTANCE = new FollowErrorHandler();

    /**
     * Private, so INSTANCE is the only object.
     */
    private FollowErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnErrorHelper.handleError(this, throwable);
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return FollowUserDialog.showFollowError(throwable);
    }
}
