/*
 * Adapts an OnError callback to one DrawLotteryActivity: each error goes to that activity's
 * onLotteryError, and its boolean result is returned unchanged.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class DrawLotteryErrorHandler implements OnError {

    public final DrawLotteryActivity activity;

    public DrawLotteryErrorHandler(DrawLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return activity.onLotteryError(throwable);
    }
}
