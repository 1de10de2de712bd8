package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

/**
 * Passes load errors of the discovery page (an empty page included) to the fragment's
 * onLoadError and returns its decision.
 */
public final class DiscoveryErrorHandler implements OnError {

    public final DiscoveryFragment fragment;

    public DiscoveryErrorHandler(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return fragment.onLoadError(throwable);
    }
}
