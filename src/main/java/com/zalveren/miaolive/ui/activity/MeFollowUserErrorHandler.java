/*
 * An OnError carrying a position fixed at construction. Every error is passed with that position
 * to the static MeFollowActivity.handleError, whose boolean is returned.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MeFollowUserErrorHandler implements OnError {

    public final int position;

    public MeFollowUserErrorHandler(int position) {
        this.position = position;
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return MeFollowActivity.handleError(position, throwable);
    }
}
