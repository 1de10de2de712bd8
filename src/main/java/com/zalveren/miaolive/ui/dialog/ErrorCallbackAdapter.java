/*
 * Adapts the OnError callback to a SuggestFollowDialog, passing each error to its dismissOnError
 * and returning that method's result unchanged.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

public final class ErrorCallbackAdapter implements OnError {
    public final SuggestFollowDialog handler;

    public ErrorCallbackAdapter(SuggestFollowDialog handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onError(Throwable th) throws Exception {
        return this.handler.dismissOnError(th);
    }
}
