/*
 * Adapts the activity's handleLoadErrorSafely method to the OnError callback, passing each
 * throwable through and returning that method's boolean unchanged.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MeFollowErrorHandler implements OnError {
    public final MeFollowActivity activity;

    public MeFollowErrorHandler(MeFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return activity.handleLoadErrorSafely(throwable);
    }
}
