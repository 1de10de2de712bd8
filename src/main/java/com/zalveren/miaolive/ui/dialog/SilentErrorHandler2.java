/*
 * Single shared OnError whose onError returns FollowUserDialog.showFollowError's decision; accept
 * passes this instance and the throwable to OnErrorHelper.handleError.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

public final class SilentErrorHandler2 implements OnError {
    public static final SilentErrorHandler2 INSTANCE = new SilentErrorHandler2();

    private SilentErrorHandler2() {
    }

    @Override
    public final boolean onError(Throwable t) throws Exception {
        return FollowUserDialog.showFollowError(t);
    }

    @Override
    public void accept(Throwable t) throws Exception {
        OnErrorHelper.handleError(this, t);
    }
}
