/*
 * Builds its view in code as a SwipeRefreshLayout around a FrameLayout that stacks the
 * RecyclerView with the optional empty view on top. The adapter reads the shared items list
 * directly, so every change to it must be followed by notifyListChanged, which redraws the rows
 * and switches the empty view. Taps on a row reach onItemClick with the item under that row at tap
 * time.
 */
package base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.adapter.BaseViewHolder;
import lib.base.ui.adapter.SeatClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list of items with one item layout, and a view shown while the list is empty.
 * Pulling calls {@link #loadData()}; subclasses fill {@link #items}, then call
 * {@link #notifyListChanged()} and {@link #finishRefresh(boolean)}.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SeatClickListener<T> {

    /**
     * Shared with ListAdapter without copying; it may be filled before the view exists, since
     * onCreateView ends with notifyListChanged.
     */
    protected List<T> items = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView.Adapter<BaseViewHolder> adapter;
    private View emptyView;

    protected abstract int getItemLayoutId();

    protected abstract void convertItem(BaseViewHolder holder, T item, int position);

    /** The view shown while the list is empty; none by default. */
    protected View createEmptyView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter = new ListAdapter(inflater));
        frame.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView = createEmptyView();
        if (emptyView != null) {
            // Added after the list, so it is drawn on top of it while visible.
            frame.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A pull calls loadData; the base turns the indicator on, and it stays on until a subclass
        // calls finishRefresh(false).
        refreshLayout.setOnRefreshListener(this::loadData);
        notifyListChanged();
        return refreshLayout;
    }

    /** Starts a (re)load; the base shows the refresh indicator. */
    public void loadData() {
        // Null until onCreateView has run, so a load started earlier shows no indicator.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    protected void finishRefresh(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    protected void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            // Tested at each call, so an empty list shows the empty view and a single item hides
            // it.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T item, int position) {
    }

    private class ListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private final LayoutInflater inflater;

        ListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(inflater.inflate(getItemLayoutId(), parent, false));
            holder.itemView.setOnClickListener(v -> {
                // Read at tap time rather than captured at creation, because a recycled holder is
                // bound to other positions; NO_POSITION comes while the row is being removed or
                // before layout catches up, and such taps are dropped.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(parent, v, items.get(position), position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            convertItem(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
