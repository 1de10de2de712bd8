/*
 * An OnError that holds a user id fixed at construction. It passes the id and each error to the
 * static UserCenterActivity.handleError and returns its boolean.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class UserCenterErrorHandler implements OnError {

    public final int userId;

    public UserCenterErrorHandler(int userId) {
        this.userId = userId;
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return UserCenterActivity.handleError(userId, throwable);
    }
}
