/*
 * Base screen that shows a header area above a vertical list, with pull-to-refresh and load-more
 * wired to this activity. onCreate inflates the screen layout, lets the subclass fill the header
 * container, then attaches an adapter that forwards each row to bindItem. Subclasses supply the
 * row layout, the header contents and the row binding. The refresh, load-more and item-click
 * handlers are empty defaults meant to be overridden.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.LoadMoreListener;
import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;

import com.malai.bfirelive.R;
import lib.base.ui.adapter.RecyclerAdapter;
import lib.base.ui.adapter.RecyclerViewHolder;
import lib.base.ui.adapter.SeatClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部视图的列表界面
 */


public abstract class HeaderRecyclerActivity<T> extends ToolBarActivity implements LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, SeatClickListener<T> {

    /**
     * Row data handed to the adapter when it is built in onCreate.
     */
    protected List<T> items = new ArrayList<>();

    protected RecyclerAdapter<T> adapter;
    private StickyLayout stickyLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The anonymous adapter only forwards convert to bindItem, so subclasses bind rows without
     * writing an adapter. getItemLayoutId is read here, during onCreate, so it must not depend on
     * state set later.
     */
    private RecyclerAdapter<T> createAdapter() {
        return new RecyclerAdapter<T>(this, getItemLayoutId(), items) {
            @Override
            public void convert(RecyclerViewHolder holder, T item, int position) {
                bindItem(holder, item, position);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_recycler);
        // Runs right after the layout is inflated and before the list is set up, so the header is
        // filled in before any rows are bound.
        initHeader(findViewById(R.id.headerContainer));

        StickyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inline because the next line registers the click listener on it.
        recyclerView.setAdapter(adapter = createAdapter());
        adapter.setOnItemClickListener(this);
        stickyLayout = findViewById(R.id.stickyLayout);
        // The sticky list reports reaching its end through this listener, which calls onLoadMore.
        recyclerView.setOnLoadMoreListener(this);

        refreshLayout = findViewById(R.id.headerRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
    }

    protected abstract int getItemLayoutId() ;

    protected abstract void initHeader(ViewGroup container) ;

    protected abstract void bindItem(RecyclerViewHolder holder, T item, int position) ;

    // 刷新
    @Override
    public void onRefresh() {

    }

    // 加载更多
    @Override
    public boolean onLoadMore() {
        // The default does no loading and returns false.
        return false;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T item, int position) {

    }

}
