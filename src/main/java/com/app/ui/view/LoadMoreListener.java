package com.app.ui.view;

/**
 * Called when a list has scrolled near its end.
 */
public interface LoadMoreListener {

    /**
     * @return true while the requested page is loading; the list asks again only after its
     * loading flag is cleared.
     */
    boolean onLoadMore();
}
