/*
 * Base list screen with pull-to-refresh, item clicks and detection of the user reaching the
 * bottom. onCreate inflates the layout into the toolbar shell and attaches an adapter that
 * forwards each row to the subclass's bindItem. A scroll listener checks, each time scrolling
 * stops, whether the content overflows the view and no further downward scrolling is possible, and
 * only then calls onScrollToEnd. All three callbacks are empty defaults for subclasses to
 * override.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malai.bfirelive.R;
import lib.base.ui.adapter.RecyclerAdapter;
import lib.base.ui.adapter.RecyclerViewHolder;
import lib.base.ui.adapter.SeatClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerActivity<T> extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, SeatClickListener<T> {

    protected List<T> items = new ArrayList<>();
    protected RecyclerAdapter<T> adapter;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    // 创建适配器
    private RecyclerAdapter<T> createAdapter() {
        // Passes the shared items list and the subclass row layout, and forwards every convert
        // call to bindItem.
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
        setContentView(R.layout.activity_recycler);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = createAdapter());

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Registered after the adapter exists, since the adapter is only created two statements
        // earlier.
        adapter.setOnItemClickListener(this);

        // Checks run only once scrolling settles, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    // Dragging and settling states are ignored, so the end check happens once per
                    // stop.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Example: with a view 800 px tall, an extent of 800 passes this check,
                        // while an extent of 500 stops here.
                        int extent = recyclerView.computeVerticalScrollExtent();
                        // Reads the activity's own list field rather than the callback parameter;
                        // both refer to the list found in onCreate.
                        int measuredHeight = RecyclerActivity.this.recyclerView.getMeasuredHeight();

                        // 如果内容可显示的高度小于控件高度，说明数据太少不出现滚动效果，无需触发滚动到底部功能
                        if (extent < measuredHeight) {
                            break;
                        }
                        // A direction of 1 means downward; if rows remain below, the bottom has
                        // not been reached.
                        if (recyclerView.canScrollVertically(1)) {
                            break;
                        }
                        // Fires every time scrolling stops at the bottom, so an override may be
                        // called repeatedly and should guard against duplicate loads.
                        onScrollToEnd();
                        break;
                }
            }

        });
    }

    // 子列表项的视图ID
    protected abstract int getItemLayoutId();

    // 条目绑定
    protected abstract void bindItem(RecyclerViewHolder holder, T item, int position) ;

    // 列表项点击事件
    @Override
    public void onItemClick(ViewGroup parent, View view, T item, int position) {

    }

    @Override
    public void onRefresh() {

    }

    // 滚动到底部
    public void onScrollToEnd() {

    }

}
