/*
 * Adapts the OnError callback to a LoginFragment2 by passing the stored tag and the throwable to
 * onLoginFailure and returning its result.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

public final class ErrorConsumer implements OnError {
    public final LoginFragment2 owner;
    public final String tag;

    public ErrorConsumer(LoginFragment2 owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final boolean onError(Throwable th) {
        return owner.onLoginFailure(tag, th);
    }
}
