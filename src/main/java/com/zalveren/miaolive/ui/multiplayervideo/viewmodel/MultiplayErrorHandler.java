/*
 * Binds a view model and the data object it was loading into an OnError callback; each error goes
 * with that data to handleLoadError, whose boolean is returned unchanged.
 */
package com.zalveren.miaolive.ui.multiplayervideo.viewmodel;

import com.zalveren.miaolive.model.MultiplayVideoData;
import com.zalveren.miaolive.net.callback.OnError;

public final class MultiplayErrorHandler implements OnError {
    public final MultiplayViewModel viewModel;
    public final MultiplayVideoData data;

    public MultiplayErrorHandler(MultiplayViewModel viewModel, MultiplayVideoData data) {
        this.viewModel = viewModel;
        this.data = data;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return viewModel.handleLoadError(data, throwable);
    }
}
