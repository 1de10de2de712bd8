/*
 * Wraps a RecyclerView in a pull-to-refresh layout and turns its gestures into page requests. A
 * pull-to-refresh resets page to 1 and calls the listener. A load-more at the bottom calls the
 * listener with the current page while page does not exceed total. The layout never advances page
 * itself, so the caller must call setPage and setTotal after each fetch. setRecycleView must be
 * called before scrolling and load-more are wired up.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.LoadMoreListener;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private Context context;
    private RecyclerView recycleView;
    private OnFetchDataListener fetchListener; // 拉取数据接口
    /**
     * page is the next page number to request, and total is the number of pages. Load-more stops
     * once page is greater than total.
     */
    private int page = 1;
    private int total = 1;

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 仅在列表滚动到头部时允许下拉刷新
    private void addScrollListener() {
        if (recycleView == null) return;
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only when item 0 is visible and its top edge sits at
                // 0. Any other state, including an empty list, disables it. The flag is updated
                // only on scroll events.
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    // 检查是否滚动到头部
                    boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    if (firstItemVisible && topOfFirstItemVisible) {
                        enable = true;
                    }
                }
                setEnabled(enable);
            }
        });
    }

    public void setOnFetchData(OnFetchDataListener onFetchDataListener) {
        fetchListener = onFetchDataListener;
    }

    public void setTotal(int count) {
        total = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public RecyclerView getRecycleView() {
        return recycleView;
    }

    private void init(Context context) {
        this.context = context;

        // 初始化下拉刷新
        setupRefresh();
    }

    // 加载下一页
    private void setupLoadMore() {
        if (recycleView == null) return;
        // Load-more is wired only for a LoadMoreRecyclerView. A plain RecyclerView gets scroll
        // gating only.
        if (recycleView instanceof LoadMoreRecyclerView) {
            ((LoadMoreRecyclerView) recycleView).setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public boolean onLoadMore() {
                    // For example, with total 3 and page 4 this returns false and nothing is
                    // fetched. With page 3 it fetches page 3 and returns true, even when no
                    // listener is set.
                    if (page > total) {
                        return false;
                    }
                    if (fetchListener != null) {
                        fetchListener.onFetch(page);
                    }
                    return true;
                }
            });
        }
    }

    // 设置下拉刷新
    private void setupRefresh() {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh restarts paging from page 1, whatever page the list had reached.
                page = 1;
                if (fetchListener != null) {
                    fetchListener.onFetch(page);
                }
            }
        });
    }

    // 设置recycleview
    public void setRecycleView(RecyclerView recyclerView) {
        recycleView = recyclerView;
        // 监听滚动，控制是否可下拉刷新
        addScrollListener();
        // 上拉加载回调
        setupLoadMore();
    }

    public int getTotal() {
        return total;
    }

    // 协助处理分页参数
    public interface OnFetchDataListener {
        void onFetch(int page);
    }
}
