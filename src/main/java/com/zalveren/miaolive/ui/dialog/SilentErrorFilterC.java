/*
 * Stateless shared OnError. accept routes errors through OnErrorHelper.handleError, and onError
 * takes its answer from UserCardDialog.isSilentError.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

public final class SilentErrorFilterC implements OnError {
    public static final SilentErrorFilterC INSTANCE = new SilentErrorFilterC();

    private SilentErrorFilterC() {
    }

    @Override
    public void accept(Throwable t) throws Exception {
        OnErrorHelper.handleError(this, t);
    }

    @Override
    public final boolean onError(Throwable e) throws Exception {
        return UserCardDialog.isSilentError(e);
    }
}
