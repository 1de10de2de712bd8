/*
 * Forwards a load error to a SearchResultAdapter with the stored row index, so the adapter knows
 * which row failed, and returns the adapter's result.
 */
package com.zalveren.miaolive.ui.adapter;

import com.zalveren.miaolive.net.callback.OnError;

public final class ErrorForwarder implements OnError {
    public final SearchResultAdapter target;
    public final int index;

    public ErrorForwarder(SearchResultAdapter target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override final public boolean onError(Throwable throwable) {
        return target.onLoadError(index, throwable);
    }
}
