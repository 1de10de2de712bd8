/*
 * Lists lotteries from LotteryManagerViewModel in a pull-to-refresh RecyclerView that is built in
 * code and added to the inflated layout's root. The view model's LiveData drives the list: each
 * emission replaces items wholesale, stops the spinner and redraws the rows. A pull to refresh and
 * a scroll to the end of the list only ask the view model, which answers through the same
 * LiveData. Title changes come separately, from a sticky EventBus event.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.ActivityMyLotteryManagerBinding;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.LotteryManagerItem;
import com.zalveren.miaolive.ui.home.LotteryManagerViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The lotteries the user created: name, state and time of each, newest page first, pull to
 * refresh, more pages at the end; a row opens its lottery's detail. The title carries the
 * number of running lotteries (the sticky LotteryCount).
 */
public class MyLotteryManagerActivity extends BaseActivity {

    /**
     * Shared between the LiveData observer, which refills it, and LotteryAdapter, which reads it
     * for positions and the item count.
     */
    private final List<LotteryManagerItem> items = new ArrayList<>();
    private LotteryManagerViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /** Load errors are left to the default network error prompt. */
    static boolean handleError(Throwable throwable) throws Exception {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyLotteryManagerBinding binding = inflateBinding(R.layout.activity_my_lottery_manager);
        setTitle(R.string.lottery);
        refreshLayout = new SwipeRefreshLayout(this);
        RecyclerView recyclerView = new RecyclerView(this);
        // The RecyclerView sits inside the SwipeRefreshLayout so that a pull at the top of the
        // list starts a refresh; the cast below assumes the layout's root is a LinearLayout.
        refreshLayout.addView(recyclerView);
        ((LinearLayout) binding.getRoot()).addView(refreshLayout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LotteryAdapter();
        recyclerView.setAdapter(adapter);
        // This listener reads viewModel, which is assigned further down; that works because scroll
        // callbacks only arrive after onCreate has returned.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Fires once the list stops moving with its last row showing; with 20 items, a
                // last visible position of 19 equals 20 - 1, so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    viewModel.loadMore();
                }
            }
        });

        viewModel = new ViewModelProvider(this).get(LotteryManagerViewModel.class);
        // Each emission is taken as the full list, because items is cleared first; the view model
        // has to emit every page loaded so far, not just the newest one.
        viewModel.getLotteryData().observe(this, list -> {
            refreshLayout.setRefreshing(false);
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        });
        refreshLayout.setOnRefreshListener(viewModel::refresh);
        // Shows the spinner until initData's first list arrives, since the observer turns it off.
        refreshLayout.setRefreshing(true);
        viewModel.initData();
        // Registering delivers a LotteryCount that was posted as sticky before this screen opened,
        // so the count shows in the title at once.
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LotteryCount count) {
        // For a count of 3, the title becomes the lottery string followed by " (3)".
        setTitle(getString(R.string.lottery) + " (" + count.getCount() + ")");
    }

    private class LotteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_manager, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LotteryManagerItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_status)).setText(item.getStatusName());
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(item.getTime());
            // The listener is set on every bind, so a recycled row opens the item it now shows and
            // passes that item's detail under "lotData".
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(MyLotteryManagerActivity.this,
                    LotteryDetailActivity.class).putExtra("lotData", item.getDetail())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
