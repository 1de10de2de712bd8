/*
 * Builds a swipe-refresh layout around a two-column grid in code and fills it from
 * FollowAnchorViewModel. loadData, refresh and onLazyLoad each start a request and turn the
 * spinner on. Each value the view model posts turns the spinner off and replaces the list. The
 * adapter and the span lookup read the same anchors list, so it is only changed together with
 * notifyDataSetChanged.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.FollowAnchor;
import com.zalveren.miaolive.model.FollowAnchorData;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.UserCenterActivity;
import com.zalveren.miaolive.ui.adapter.FollowAnchorAdapter;
import com.zalveren.miaolive.ui.home.FollowAnchorViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Followed anchors page of the follow tab: live anchors in two columns, then the offline ones
 * after their divider. Pull to refresh reloads. Tapping a live anchor opens the room with the
 * anchors of the same section to swipe through; tapping an offline anchor opens the user page.
 */
public class FollowAnchorFragment extends BaseVipDialog {

    /**
     * This list is shared by the adapter and the span lookup, and it is filled only in
     * onFollowData.
     */
    private final List<FollowAnchor> anchors = new ArrayList<>();
    private FollowAnchorViewModel viewModel;
    private FollowAnchorAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A type 0 row takes one of the two columns, and every other type spans both. For
                // example, types 0, 0 and then any other type give a row of two cards followed by
                // a full-width row. A position past the list's end also gets the full width.
                return position < anchors.size() && anchors.get(position).getItemType() == 0 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FollowAnchorAdapter(anchors);
        adapter.setOnItemClickListener(this::onAnchorClick);
        recyclerView.setAdapter(adapter);
        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setColorSchemeResources(R.color.color_primary);
        refreshLayout.setOnRefreshListener(this::refresh);
        viewModel = getFragmentViewModel(FollowAnchorViewModel.class);
        viewModel.getFollowLiveData().observe(getViewLifecycleOwner(), this::onFollowData);
    }

    private void onFollowData(FollowAnchorData data) {
        refreshLayout.setRefreshing(false);
        // A value without a list only stops the spinner and keeps what was already shown.
        if (data.getFollowList() == null) return;
        anchors.clear();
        anchors.addAll(data.getFollowList());
        adapter.notifyDataSetChanged();
    }

    private void onAnchorClick(ViewGroup parent, View itemView, FollowAnchor anchor, int position) {
        int type = anchor.getItemType();
        if (type == 0) {
            Intent intent = RoomActivity.createAnchorIntent(getActivity(), anchor);
            // The view model is given the tapped position and returns the list to swipe through in
            // the room.
            intent.putParcelableArrayListExtra("follow_list", viewModel.getFollowAnchors(position));
            startActivity(intent);
        } else if (type == com.zalveren.miaolive.model.FollowAnchorKt.FOLLOW_OFF_LINE) {
            startActivity(UserCenterActivity.createIntent(getActivity(), anchor.getUserIdx()));
        }
    }

    @Override
    public void loadData() {
        // Unlike refresh, this asks the view model for its initial load rather than a refresh.
        refreshLayout.setRefreshing(true);
        viewModel.initData();
    }

    @Override
    public void onLazyLoad() {
        // Once the data is loaded, later lazy-load calls do nothing, so the tab keeps its list.
        // The first call goes through refresh, not loadData.
        if (isLoaded()) {
            return;
        }
        refresh();
    }

    @Override
    public void refresh() {
        // A call that comes before onViewCreated finds no view model and is ignored instead of
        // failing.
        if (viewModel == null) return;
        refreshLayout.setRefreshing(true);
        viewModel.refresh();
    }
}
