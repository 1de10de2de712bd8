/*
 * Forwards each error this OnError receives to the bound LotteryRecordActivity's handleLoadError,
 * returning that method's boolean as the handler's own result.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class LotteryRecordErrorHandler implements OnError {

    public final LotteryRecordActivity activity;

    public LotteryRecordErrorHandler(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return activity.handleLoadError(throwable);
    }
}
