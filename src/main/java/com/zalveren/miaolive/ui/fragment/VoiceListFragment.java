/*
 * Shows a two-column grid of voice rooms fed by a view model, with an optional ad banner above the
 * grid. Loading starts in loadData and on pull-to-refresh, and both ask for banner ads and list
 * data. Results arrive through the observed LiveData in onVoiceVideoChanged, which replaces or
 * appends to voiceItems, the list the adapter shares. Tapping a room opens RoomActivity and passes
 * every loaded room along as a follow list. The adapter and view model are created in
 * onViewCreated, so loadData, refreshData and loadMoreData depend on it having run first.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.base.LazyLoadFragment;
import com.zalveren.miaolive.databinding.VoiceListBinding;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.VoiceVideoData;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter2.VoiceRoomAdapter;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceItem;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceLIstVM;
import com.zalveren.miaolive.util.AnchorJumpUtils;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceListFragment extends LazyLoadFragment {
    private VoiceListBinding binding;
    private int tabId = 0;
    private VoiceRoomAdapter adapter;
    private VoiceLIstVM viewModel;
    /**
     * This is the same list instance handed to the adapter, so edits to it appear after
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<VoiceItem> voiceItems = new ArrayList<>();
    /**
     * Holds the ads currently in the banner; banner click positions index into this list, so it
     * must match what the banner shows.
     */
    private List<AdInfo> bannerList = new ArrayList<>();

    private void loadBanner() {
        // When this channel check passes, no request is made and the banner keeps whatever state
        // it already had.
        if (AppChannelUtils.isInChannelsAndEnabled("M00123")) return;
        // A non-empty result goes to showBanner on the main thread, while any error, including the
        // thrown empty case, goes to hideBanner; RxLife binds the subscription to this fragment's
        // lifecycle.
        AdManager.getInstance().requestAds()
                .doOnNext(data -> {
                    // An empty banner list is routed to the error path so the banner gets hidden
                    int size = data.getBannerList().size();
                    if (size == 0) {
                        throw new IOException();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::showBanner, this::hideBanner);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(this::onVoiceItemClick);
        binding.bannerLayout.banner.setOnItemChildClickListener(this::onBannerItemClick);
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The spinner starts visible because the first load follows; onVoiceVideoChanged switches
        // it off when data arrives.
        binding.refreshLayout.setRefreshing(true);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
        // The boolean from loadMoreData, taken from the view model, is returned to the list's
        // load-more listener.
        binding.recyclerView.setOnLoadMoreListener(this::loadMoreData);
        adapter = new VoiceRoomAdapter(voiceItems);
        binding.recyclerView.setAdapter(adapter);
    }

    private void showBanner(AdListData adListData) {
        bannerList = adListData.getBannerList();
        binding.bannerLayout.banner.setVisibility(View.VISIBLE);
        binding.bannerLayout.banner.setAdapter(bannerList);
        binding.bannerLayout.banner.setCanLoop(true);
        // get(0) cannot fail here because empty lists were sent to the error path; the first ad's
        // cut time and the ad count are passed to the loop.
        binding.bannerLayout.banner.startLoop(bannerList.get(0).getCutTime(), bannerList.size());
    }

    /**
     * The throwable is ignored, so any failure, including an empty list, stops the loop and hides
     * the banner.
     */
    private void hideBanner(Throwable throwable) {
        binding.bannerLayout.banner.setCanLoop(false);
        binding.bannerLayout.banner.stopLoop();
        binding.bannerLayout.banner.setVisibility(View.GONE);
    }

    private void onBannerItemClick(View view, int position) {
        AnchorJumpUtils.jumpToAnchor(getActivity(), bannerList.get(position), position);
    }

    /**
     * Pull-to-refresh reloads both the banner and the room list.
     */
    private void refreshData() {
        loadBanner();
        viewModel.refresh();
    }

    private boolean loadMoreData() {
        return viewModel.loadMore();
    }


    // 接口返回数据
    private void onVoiceVideoChanged(VoiceVideoData data) {
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);

        // Actions 1 and 2 replace the list and any other action appends to it; for example, 10
        // items plus action 3 with 10 more gives 20, while action 1 with 10 gives 10.
        int action = data.getAction();

        if (action == 1 || action == 2) {
            voiceItems.clear();
        }

        // A null list under action 1 or 2 leaves the list empty, which shows the empty view below.
        if (data.getList() != null)
            voiceItems.addAll(data.getList());

        adapter.notifyDataSetChanged();

        if (voiceItems.isEmpty()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    private void onVoiceItemClick(ViewGroup parent, View view, VoiceItem data, int position) {
        Intent intent = RoomActivity.createVoiceIntent(getActivity(), data.getRoomId(), data.getServerId(), data.getRoomName(), data.getRoomPic());
        startRoomWithFollowList(intent);
    }

    /**
     * A null intent is ignored and nothing starts.
     */
    private void startRoomWithFollowList(Intent intent) {
        if (intent == null)
            return;

        // Each loaded room becomes an Anchor in list order and is sent under the key follow_list.
        ArrayList<Anchor> anchorList = new ArrayList<>();
        if (CommonUtils.isListNotEmpty(voiceItems)) {
            for (VoiceItem item : voiceItems) {
                anchorList.add(new Anchor(item));
            }
        }

        intent.putParcelableArrayListExtra("follow_list", anchorList);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        viewModel.initData();
        loadBanner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_list_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab is read from a HomeTab parcelable keyed by its class's simple name; tabId stays
        // 0 when it is absent.
        if (getArguments() != null) {
            HomeTab homeTab = getArguments().getParcelable(HomeTab.class.getSimpleName());
            if (homeTab != null) {
                tabId = homeTab.getTabid();
            }
        }

        initRecyclerView();
        viewModel = getFragmentViewModel(VoiceLIstVM.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // binding is not touched after that.
        viewModel.getmMultiplayVideoInfo().observe(getViewLifecycleOwner(), this::onVoiceVideoChanged);
        bindListeners();
    }
}
