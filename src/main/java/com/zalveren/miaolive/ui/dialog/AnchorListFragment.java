/*
 * Shows one home tab's anchors as a paged two-column grid, with an optional ad banner above it.
 * The tab id read in onCreate picks the request: 99 uses the new-room endpoint, 2 uses the
 * same-city endpoint with the device location, and any other id uses the hot-live endpoint. A
 * pull-to-refresh or a retry tap resets to page 1 and reloads both the list and the banner, while
 * scrolling requests the next page until it passes the server's page count. Both loads end in
 * updateEmptyView, which shows the no-data panel only when neither has succeeded.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyRecyclerView;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.LazyLoadFragment;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.AnchorJumpUtils;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.LocationUtils;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnchorListFragment extends LazyLoadFragment implements View.OnClickListener, ItemClickListener<Anchor> {
    /**
     * The adapter is built on this same list instance, so filling it in place and then calling
     * notifyDataSetChanged is how the grid updates; the whole list is also handed to RoomActivity.
     */
    protected ArrayList<Anchor> anchors = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    private StickyRecyclerView recyclerView;
    private AnchorListAdapter adapter;
    /**
     * Stays 1 when the arguments hold no HomeTab; it is read before onViewCreated, which passes it
     * to the adapter.
     */
    private int tabId = 1;
    /**
     * The next page to request, moved forward by advancePage only after a page arrives, so a
     * failed request leaves it unchanged for a retry.
     */
    private int page = 1;
    private int totalPages = 1;

    private ViewPager2Banner banner;
    private List<AdInfo> bannerList = new ArrayList<>();


    /**
     * Set by the list callbacks and read with bannerLoaded in updateEmptyView.
     */
    private boolean hasLoaded;
    private boolean bannerLoaded;

    /**
     * The spinner turned on here is turned off by the list request's doFinally; the banner request
     * does not touch it.
     */
    private void refresh() {
        page = 1;
        swipeLayout.setRefreshing(true);
        loadFirstPage();
        loadBanner();
    }

    private void bindBannerClick() {
        banner.setOnItemChildClickListener(this::onBannerItemClick);
    }

    private void loadBanner() {
        // In this channel no banner is requested, so bannerLoaded keeps its previous value and no
        // empty-view update runs from here.
        if (AppChannelUtils.isInChannelsAndEnabled("M00123")) {
            return;
        }
        AdManager.getInstance().requestAds().doOnNext(adInfos -> {
            // An empty banner list is turned into an error so hideBanner runs, which keeps
            // showBanner's get(0) from failing on an empty list.
            if (adInfos.getBannerList().size() == 0) {
                throw new IOException();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(this::updateEmptyView).as(RxLife.as(this)).subscribe(this::showBanner,this::hideBanner);
    }

    private void loadPage(int targetPage) {
        if (tabId == 99) {
            loadNewRoomOnline(targetPage);

        } else {
            // All three query parameters are added to this one builder, and the same-city branch
            // below only changes its URL and adds more parameters.
            RxHttp builder = RxHttp.get(ApiConfig.getUrl("/Room/GetHotLive_v2")).add("type", tabId).add("useridx", User.get().getIdx()).add("page", targetPage);
            if (AppChannelUtils.isChannelIn("M00156", "M00123")) {
                // Sends 1 or 0 depending on the app-wide checking flag.
                builder.add("checking", AppHolder.getInstance().isChecking() ? 1 : 0);
            }
            if (tabId == 2) {
                LocationUtils.LocationInfo location = LocationUtils.getLocation();
                // With no location available, both coordinates are sent as 0.
                double longitude = (location == null) ? 0 : location.getLongitude();
                double latitude = (location == null) ? 0 : location.getLatitude();
                builder.add("lon", longitude).add("lat", latitude).setUrl(ApiConfig.getUrl("/Room/GetSameCity"));
            }
            // doFinally clears both loading indicators on success and on error alike.
            builder.asResponsePageList(Anchor.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::finishLoading)
                    .as(RxLife.as(this))
                    .subscribe(anchors -> onPageLoaded(targetPage, anchors),this::handleLoadError);
        }
    }

    private void loadNewRoomOnline(int targetPage) {
        // Only the host is chosen here; the path and the parameters are the same either way.
        RxHttp.get(AppChannelUtils.useAlternateHost() ? ApiConfig.getAlternateUrl("/Room/GetNewRoomOnline") : ApiConfig.getUrl("/Room/GetNewRoomOnline"))
                .add("page", targetPage).add("useridx", User.get().getIdx()).asResponsePageList(Anchor.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::finishNewRoomLoading)
                .as(RxLife.asOnMain(this))
                .subscribe(anchors -> onNewRoomPageLoaded(targetPage, anchors),this::onNewRoomError);
    }

    private void updateEmptyView() {
        // getView returns null once the view is gone, so a callback that arrives late does nothing
        // here.
        View root = getView();
        if (root == null) {
            return;
        }
        LinearLayout linearLayout = root.findViewById(R.id.ll_common_nodata);
        // One success is enough: if the list fails but the banner loads, the list area stays
        // visible and the no-data panel stays hidden.
        if (hasLoaded || bannerLoaded) {
            linearLayout.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
        }
    }

    private void showBanner(AdListData adListData) throws Exception {
        bannerList = adListData.getBannerList();
        banner.setVisibility(View.VISIBLE);
        banner.setAdapter(bannerList);
        banner.setCanLoop(true);
        // The first banner's cut time sets the loop interval for every slide; the list is known to
        // be non-empty because loadBanner rejects empty results.
        banner.startLoop(bannerList.get(0).getCutTime(), bannerList.size());
        bindBannerClick();
        bannerLoaded = true;
    }

    private void hideBanner(Throwable throwable) throws Exception {
        banner.setCanLoop(false);
        banner.stopLoop();
        banner.setVisibility(View.GONE);
        bannerLoaded = false;
    }

    private void finishLoading() throws Exception {
        recyclerView.setLoading(false);
        swipeLayout.setRefreshing(false);
    }

    private void onPageLoaded(int targetPage, PageList<Anchor> list) throws Exception {
        // Page 1 replaces the list and later pages append to it; with totalPages 3, loading page 1
        // leaves page at 2.
        totalPages = list.getTotalPage();
        List<Anchor> newAnchors = list.getList();
        if (targetPage == 1) anchors.clear();
        CommonUtils.addAll(anchors, newAnchors);
        adapter.notifyDataSetChanged();
        advancePage();
        hasLoaded = true;
        updateEmptyView();
    }

    /**
     * Any failed page, including a load-more after items are shown, clears hasLoaded, so the
     * no-data panel appears unless the banner has loaded.
     */
    private boolean handleLoadError(Throwable throwable) throws Exception {
        hasLoaded = false;
        updateEmptyView();
        return false;
    }

    private void finishNewRoomLoading() throws Exception {
        recyclerView.setLoading(false);
        swipeLayout.setRefreshing(false);
    }

    /**
     * Mirrors onPageLoaded for tab 99, so the paging and empty-view rules are the same.
     */
    private void onNewRoomPageLoaded(int targetPage, PageList<Anchor> list) throws Exception {
        if (targetPage == 1) anchors.clear();
        totalPages = list.getTotalPage();
        CommonUtils.addAll(anchors, list.getList());
        adapter.notifyDataSetChanged();
        advancePage();
        hasLoaded = true;
        updateEmptyView();
    }

    boolean onNewRoomError(Throwable throwable) throws Exception {
        hasLoaded = false;
        updateEmptyView();
        return false;
    }

    private void onRefresh() {
        refresh();
    }

    private boolean onLoadMore() {
        // With totalPages 3, after page 3 loads page becomes 4, so the next scroll shows the
        // bottom toast and sends no request.
        if (page > totalPages) {
            ToastUtil.showRes(R.string.already_bottom);
            return false;
        } else {
            loadPage(page);
            return true;
        }
    }

    private void onBannerItemClick(View view, int position) {
        // Uses the current bannerList, which is replaced each time showBanner runs.
        AnchorJumpUtils.handleAdClick(getActivity(), bannerList.get(position), position);
    }

    private void loadFirstPage() {
        page = 1;
        loadPage(1);
    }

    private void advancePage() {
        page++;
    }

    @Override
    public void loadData() {
        loadFirstPage();
        loadBanner();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Only the retry button on the no-data panel is handled, and it refreshes only when the
        // network is connected.
        if (view.getId() == R.id.tv_goupdate) {
            if (!NetworkUtils.isConnected(getActivity())) {
                ToastUtil.show(getString(R.string.network_error));
                return;
            }
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab is stored under the class's simple name; getArguments() must not be null here or
        // this line throws.
        HomeTab tab = getArguments().getParcelable(HomeTab.class.getSimpleName());
        if (tab != null) {
            tabId = tab.getTabid();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.same_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeLayout = view. findViewById(R.id.swipe_layout);
        banner = view.findViewById(R.id.includeBanner);
        view. findViewById(R.id.tv_goupdate).setOnClickListener(this);
        swipeLayout.setColorSchemeResources(R.color.color_primary);

        swipeLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        // The adapter takes tabId at construction, so it needs the value that onCreate has already
        // set.
        adapter = new AnchorListAdapter(getActivity(), anchors, tabId);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Anchor data, int position) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = RoomActivity.createAnchorIntent(getActivity(), data);
        // Passes the whole loaded list along with the tapped anchor, not just the anchor itself.
        intent.putParcelableArrayListExtra("follow_list",anchors);
        startActivity(intent);
    }
}
