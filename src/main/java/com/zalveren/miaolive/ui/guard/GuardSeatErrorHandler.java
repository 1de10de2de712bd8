/*
 * Routes errors from the guard seat request to its GuardSeatDialog's onSeatsLoadError and returns
 * that method's result, which is always false.
 */
package com.zalveren.miaolive.ui.guard;

import androidx.annotation.NonNull;

import com.zalveren.miaolive.net.callback.OnError;

/**
 * 加载守护座位错误回调
 */
public final class GuardSeatErrorHandler implements OnError {

    public final GuardSeatDialog seatDialog;

    public GuardSeatErrorHandler(GuardSeatDialog seatDialog) {
        this.seatDialog = seatDialog;
    }

    @Override
    public boolean onError(@NonNull Throwable error) {
        return seatDialog.onSeatsLoadError(error);
    }
}
