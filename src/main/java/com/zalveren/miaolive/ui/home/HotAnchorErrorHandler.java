/*
 * Adapts the OnError callback to HotAnchorViewModel.handleError, carrying the view model and the
 * HotAnchorData of the load it was made for.
 */
package com.zalveren.miaolive.ui.home;

import com.zalveren.miaolive.model.HotAnchorData;
import com.zalveren.miaolive.net.callback.OnError;

public final class HotAnchorErrorHandler implements OnError {
    public final HotAnchorViewModel owner;
    public final HotAnchorData anchor;
    public HotAnchorErrorHandler(HotAnchorViewModel owner, HotAnchorData anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }
    @Override
    public final boolean onError(Throwable error) {
        return owner.handleError(anchor, error);
    }
}
