/*
 * An OnError that keeps a list position fixed at construction and passes it, with each error, to
 * the static two-argument MeFansActivity.handleError.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MeFansPositionErrorHandler implements OnError {

    public final int position;

    public MeFansPositionErrorHandler(int position) {
        this.position = position;
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return MeFansActivity.handleError(position, throwable);
    }
}
