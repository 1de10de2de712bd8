/*
 * Adapts AnchorListFragment to the OnError callback: each error goes to its onNewRoomError, and
 * that result is returned unchanged.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

public final class ErrorHandlerAdapter implements OnError {
    public final AnchorListFragment owner;

    public ErrorHandlerAdapter(AnchorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(Throwable t) throws Exception {
        return owner.onNewRoomError(t);
    }
}
