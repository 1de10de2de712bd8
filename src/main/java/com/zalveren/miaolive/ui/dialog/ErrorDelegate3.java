/*
 * Lets a LocationListFragment act as an OnError callback: accept passes the throwable to
 * OnErrorHelper.handleError together with this object, and onError returns whatever the fragment's
 * handleAnchorsError returns.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

public final class ErrorDelegate3 implements OnError {
    public final LocationListFragment delegate;

    public ErrorDelegate3(LocationListFragment locationListFragment) {
        this.delegate = locationListFragment;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorHelper.handleError(this, th);
    }

    @Override
    public final boolean onError(Throwable th) throws Exception {
        return this.delegate.handleAnchorsError(th);
    }
}
