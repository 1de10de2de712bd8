/*
 * A stateless OnError whose private constructor leaves the shared instance as the only one. It
 * forwards each error to the static PkUserContributionActivity.handleError and returns its
 * boolean.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class PkUserContributionErrorHandler implements OnError {

    public static final PkUserContributionErrorHandler instance = new PkUserContributionErrorHandler();

    private PkUserContributionErrorHandler() {

    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return PkUserContributionActivity.handleError(throwable);
    }
}
