/*
 * Adapts the OnError callback to the static LotteryManagerViewModel.handleError for the view model
 * it holds.
 */
package com.zalveren.miaolive.ui.home;

import com.zalveren.miaolive.net.callback.OnError;

public final class LotteryErrorHandler implements OnError {
    public final LotteryManagerViewModel owner;
    public LotteryErrorHandler(LotteryManagerViewModel owner) {
        this.owner = owner;
    }
    @Override
    public final boolean onError(Throwable error) {
        return LotteryManagerViewModel.handleError(owner, error);
    }
}
