/*
 * An OnError bound to one MeFollowActivity and a position fixed at construction. Each error goes
 * to that activity's openUserCenterSafely along with the position, and its boolean is returned.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MeFollowPositionErrorHandler implements OnError {

    public final MeFollowActivity activity;
    public final int position;

    public MeFollowPositionErrorHandler(MeFollowActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return activity.openUserCenterSafely(position, throwable);
    }
}
