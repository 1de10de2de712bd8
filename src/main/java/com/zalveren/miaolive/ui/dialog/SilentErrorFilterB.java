/*
 * Stateless shared OnError. accept hands each error to OnErrorHelper.handleError, and onError
 * answers with PhoneBindFragment.isSilentError, so that fragment's rule decides the result.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

public final class SilentErrorFilterB implements OnError {
    public static final SilentErrorFilterB INSTANCE = new SilentErrorFilterB();

    private SilentErrorFilterB() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnErrorHelper.handleError(this, throwable);
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return PhoneBindFragment.isSilentError(throwable);
    }
}
