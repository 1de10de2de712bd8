/*
 * Forwards errors to a UserCardDialog: onError returns whatever the dialog's handleError decides,
 * and accept passes this delegate and the throwable to OnErrorHelper.handleError.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

/**
 * Adapts the OnError callbacks to a UserCardDialog, which makes the decision.
 */
public final class ErrorDelegate implements OnError {
    public final UserCardDialog target;

    public ErrorDelegate(UserCardDialog target) {
        this.target = target;
    }

    @Override
    public final boolean onError(Throwable t) {
        return this.target.handleError(t);
    }

    @Override
    public void accept(Throwable t) throws Exception {
        OnErrorHelper.handleError(this, t);
    }
}
