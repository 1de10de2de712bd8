/*
 * Adapts a LocationListFragment into an OnError callback: accept passes this object and the
 * throwable to OnErrorHelper.handleError, and onError returns the fragment's handleNewRoomError
 * result.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

public final class ErrorDelegate2 implements OnError {
    public final LocationListFragment listener;

    public ErrorDelegate2(LocationListFragment listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnErrorHelper.handleError(this, throwable);
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return listener.handleNewRoomError(throwable);
    }
}
