/*
 * Adapts OnError to a RoomBaseFragment: each error goes to its onGuardError, whose boolean becomes
 * this handler's result and whose exceptions propagate.
 */
package com.zalveren.miaolive.room;

import com.zalveren.miaolive.net.callback.OnError;

public final class PresenterErrorHandler implements OnError {
    public final RoomBaseFragment roomPresenter;

    public PresenterErrorHandler(RoomBaseFragment presenter) {
        this.roomPresenter = presenter;
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return roomPresenter.onGuardError(throwable);
    }
}
