/*
 * Forwards each error to the SearchUserFragment given at construction, through handleSearchError,
 * and returns that method's result unchanged.
 */
package com.zalveren.miaolive.ui.dialog;

import com.zalveren.miaolive.net.callback.OnError;

public final class PresenterErrorHandler implements OnError {
    public final SearchUserFragment presenter;

    public PresenterErrorHandler(SearchUserFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return presenter.handleSearchError(throwable);
    }
}
