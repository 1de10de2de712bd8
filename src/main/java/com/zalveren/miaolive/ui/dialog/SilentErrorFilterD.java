/*
 * OnError bound to one PkFollowAnchorDialog and a fixed retry flag. accept routes the error
 * through OnErrorHelper.handleError, and onError defers to the owner's onLoadPkAnchorsError. Both
 * fields are final, so a different flag needs a new instance.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

public final class SilentErrorFilterD implements OnError {
    public final PkFollowAnchorDialog owner;
    public final boolean retry;

    public SilentErrorFilterD(PkFollowAnchorDialog owner, boolean retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        OnErrorHelper.handleError(this, t);
    }

    @Override
    public final boolean onError(Throwable e) {
        // The boolean result comes from owner.onLoadPkAnchorsError with the retry flag captured
        // at construction.
        return owner.onLoadPkAnchorsError(retry, e);
    }
}
