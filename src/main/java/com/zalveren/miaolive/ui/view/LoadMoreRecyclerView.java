/*
 * Asks a LoadMoreListener for more data as the user nears the end of a linear list. The scroll
 * listener checks the loading flag so it does not request twice. The flag is set from onLoadMore's
 * return value, and the caller must clear it with setLoading(false) when the data arrives.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.view.LoadMoreListener;

public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoading() {
        return loading;
    }

    public LoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {

        // Enforced because the scroll listener casts the layout manager to LinearLayoutManager.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("LoadMoreRecyclerView must have a LinearLayoutManager!");
        }

        super.setLayoutManager(layout);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        this.addOnScrollListener(new LoadMoreScrollListener());
    }

    public class LoadMoreScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LoadMoreRecyclerView rv = (LoadMoreRecyclerView) recyclerView;
            LoadMoreListener listener = rv.getOnLoadMoreListener();

            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();

            int totalItemCount = layoutManager.getItemCount();
            int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int deviation = 6;
            // NO_POSITION means no item is fully visible yet, for example in an empty list, so
            // nothing is requested.
            if (lastCompletelyVisibleItem == RecyclerView.NO_POSITION) return;
            // Fires within six items of the last position. With 20 items and item 13 fully
            // visible, 13 + 6 = 19 >= 19, so a load is requested.
            if (lastCompletelyVisibleItem + deviation >= totalItemCount - 1 && !rv.isLoading()) {
                LoadMoreRecyclerView.this.setLoading(listener.onLoadMore());
            }
        }
    }
}
