package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.callback.OnErrorHelper;

/**
 * Stateless singleton. onError delegates the decision to EditProfileFragment.onUploadHeadError, and
 * both accept overloads route through OnErrorHelper.
 */
public final class SilentErrorFilterA implements OnError {
    public static final SilentErrorFilterA INSTANCE = new SilentErrorFilterA();

    private SilentErrorFilterA() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnErrorHelper.handleError(this, throwable);
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        // The boolean result is whatever EditProfileFragment reports for this throwable.
        return EditProfileFragment.onUploadHeadError(throwable);
    }
}
