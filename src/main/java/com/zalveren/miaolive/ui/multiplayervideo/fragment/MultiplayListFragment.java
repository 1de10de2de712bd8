/*
 * Shows a two-column grid of multi-user video rooms with a banner carousel above it, fed by a view
 * model whose observed data either replaces or extends the list. Loading starts only in loadData,
 * which asks the view model for the first page and then requests banners; pull-to-refresh and
 * load-more also go to the view model. The room list is shared with the adapter and changed in
 * place. Tapping a room opens it and passes every loaded room along as a follow list.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.base.LazyLoadFragment;
import com.zalveren.miaolive.databinding.StickyListBinding2;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.Multiplay;
import com.zalveren.miaolive.model.MultiplayVideoData;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.multiplayervideo.adapter.MultiplayerVideoAdapter;
import com.zalveren.miaolive.ui.multiplayervideo.viewmodel.MultiplayViewModel;
import com.zalveren.miaolive.util.AnchorJumpUtils;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiplayListFragment extends LazyLoadFragment {
    private MultiplayerVideoAdapter adapter;
    private StickyListBinding2 binding;

    private int tabId = 0;
    /**
     * The adapter is built with this list, and onDataLoaded clears or appends to it in place
     * before calling notifyDataSetChanged.
     */
    private ArrayList<Multiplay> multiplays = new ArrayList<>();
    /**
     * Replaced on each successful banner load; banner clicks index into it by position.
     */
    private List<AdInfo> bannerList = new ArrayList<>();
    private MultiplayViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.multiplay_list_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            HomeTab tabInfo = getArguments().getParcelable(HomeTab.class.getSimpleName());
            if (tabInfo != null) {
                tabId = tabInfo.getTabid();
            }
        }
        initRecyclerView();
        viewModel = getFragmentViewModel(MultiplayViewModel.class);
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.getmMultiplayVideoInfo().observe(getViewLifecycleOwner(), this::onDataLoaded);
        bindListeners();
    }

    private void loadBanners() {
        // For this channel the request is skipped, and neither showBanners nor hideBanners runs.
        if (AppChannelUtils.isInChannelsAndEnabled("M00123")) return;
        // Request banner data asynchronously.
        AdManager.getInstance().requestAds().doOnNext(adDataInfo -> {
            // An empty banner list is turned into an error so the hide path runs, which also keeps
            // showBanners from reading item 0 of an empty list.
            if (adDataInfo.getBannerList().size() == 0) {
                throw new IOException();
            }
        }).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(this::showBanners, this::hideBanners);
    }


    private void bindListeners() {
        adapter.setOnItemClickListener((parent, view, item, position) -> onMultiplayClick(parent, view, item, position));
        binding.headerInclude.banner.setOnItemChildClickListener((view, position) -> onItemClick(view, position));
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The spinner starts on and stays on until the first onDataLoaded call clears it.
        binding.refreshLayout.setRefreshing(true);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setOnLoadMoreListener(this::onLoadMore);

        adapter = new MultiplayerVideoAdapter(multiplays);

        binding.recyclerView.setAdapter(adapter);
    }

    private void showBanners(AdListData adData) throws Exception {
        bannerList = adData.getBannerList();
        binding.headerInclude.banner.setVisibility(View.VISIBLE);
        binding.headerInclude.banner.setAdapter(bannerList);
        binding.headerInclude.banner.setCanLoop(true);
        // The loop interval comes from the first banner's cut time, and the loop runs over all
        // banners.
        binding.headerInclude.banner.startLoop(bannerList.get(0).getCutTime(), bannerList.size());
    }

    private void hideBanners(Throwable throwable) throws Exception {
        binding.headerInclude.banner.setCanLoop(false);
        binding.headerInclude.banner.stopLoop();
        binding.headerInclude.banner.setVisibility(View.GONE);
    }

    private void onItemClick(View view, int position) {
        AnchorJumpUtils.handleAdClick(getActivity(), bannerList.get(position), position);
    }

    private void onRefresh() {
        viewModel.refresh();
    }

    private boolean onLoadMore() {
        return viewModel.loadMore();
    }

    private void onDataLoaded(MultiplayVideoData videoData) {
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);

        int action = videoData.getAction();
        // Actions 1 and 2 replace the list and any other value appends; with 10 rooms shown, a
        // page of 10 under action 3 gives 20, while under action 1 it gives 10.
        if (action == 1 || action == 2) {
            multiplays.clear();
        }
        // A null list still clears the old rooms (for actions 1 and 2) and refreshes the view.
        if (videoData.getList() != null) {
            multiplays.addAll(videoData.getList());
        }
        adapter.notifyDataSetChanged();
        // An empty result swaps the list area for the container view.
        if (multiplays.isEmpty()) {
            binding.stickyLayout.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);
        } else {
            binding.stickyLayout.setVisibility(View.VISIBLE);
            binding.container.setVisibility(View.GONE);
        }
    }

    private void onMultiplayClick(ViewGroup parent, View view, Multiplay item, int position) {
        Intent intent = RoomActivity.createMultiplayIntent(getActivity(),
                item.getRoomid(), item.getServerid(), item.getRoomName(), item.getRoomPic());
        startRoomWithFollowList(intent);
    }

    private void startRoomWithFollowList(Intent intent) {
        // A null intent opens nothing.
        if (intent == null) return;

        ArrayList<Anchor> followList = new ArrayList<>();
        // Each loaded room becomes an Anchor in list order, so the receiving screen gets the whole
        // current list; with no rooms, an empty list is still attached.
        if (CommonUtils.isNotEmpty(multiplays)) {
            for (Multiplay info : multiplays) {
                followList.add(new Anchor(info));
            }
        }
        intent.putParcelableArrayListExtra("follow_list", followList);

        startActivity(intent);
    }

    @Override
    public void loadData() {
        // Relies on viewModel being set in onViewCreated; room data is requested before banners.
        viewModel.initData();
        loadBanners();
    }
}
