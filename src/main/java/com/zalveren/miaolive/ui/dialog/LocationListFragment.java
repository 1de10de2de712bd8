/*
 * Shows a paged grid of anchors for one home tab, with an optional looping banner above it. For
 * tab id 2 the content depends on fine-location permission. loadData and onResume either start a
 * location request or show the placeholder panel. A received location switches to the main
 * container and requests banners and page 1. Each page result arrives on the main thread, is
 * merged into the shared anchors list and advances the page counter; pull-to-refresh, the retry
 * button and load-more all reuse that path. hasAnchors and hasBanners together decide whether the
 * no-data view replaces the refresh layout.
 */
package com.zalveren.miaolive.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDLocation;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.LazyLoadFragment;
import com.zalveren.miaolive.databinding.StickyPanelBinding;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.zalveren.miaolive.util.AnchorJumpUtils;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.LocationUtils;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class LocationListFragment extends LazyLoadFragment implements View.OnClickListener, ItemClickListener<Anchor> {

    /**
     * Backing list of the adapter, and the list passed in full to the room screen on item click.
     * It is cleared only when a page-1 result arrives.
     */
    protected ArrayList<Anchor> anchors = new ArrayList<>();
    private AnchorListAdapter adapter;
    private StickyPanelBinding binding;
    private HomeTab homeTab;
    /**
     * Starts at 1 and is replaced by the tab's id in onCreate. It selects the endpoint, the "type"
     * request parameter and the column count.
     */
    private int tabType = 1;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a page loads,
     * so after page 1 arrives it holds 2.
     */
    private int page = 1;
    /**
     * Last page reported by the server; load-more stops once page exceeds it.
     */
    private int totalPage = 1;
    /**
     * Both flags start false and are set by the banner and anchor callbacks. The no-data view
     * shows only while both are false.
     */
    private boolean hasBanners, hasAnchors;
    private List<AdInfo> banners = new ArrayList<>();

    /**
     * Only tab id 2 does anything here. With permission already granted it requests a location.
     * Otherwise it shows the explanation dialog over the placeholder panel.
     */
    @Override
    public void loadData() {
        // 2: 同城标签
        if (homeTab.getTabid() == 2) {
            if (PermissionX.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocation();
            } else {
                showPermissionDialog();
                showContent(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.location_list_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab is read from the arguments under the HomeTab class's simple name. If it is
        // absent, tabType keeps its default of 1.
        homeTab = getArguments().getParcelable(HomeTab.class.getSimpleName());
        if (homeTab != null) {
            tabType = homeTab.getTabid();
        }
    }

    @Override
    public void onResume() {
        // Runs only until the fragment reports loaded. If permission was granted while away, for
        // example from the settings screen, and the list is still hidden, location is requested
        // again. The visibility check stops a repeat request once content is shown.
        if (!isLoaded() && homeTab.getTabid() == 2) {
            boolean hasPermission = PermissionX.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermission && binding.mainContainer.getVisibility() != View.VISIBLE) {
                requestLocation();
            } else if (!hasPermission) {
                showContent(false);
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tv_goupdate).setOnClickListener(this);
        view.findViewById(R.id.tv_local).setOnClickListener(this);

        binding.swipeRefresh.setColorSchemeResources(R.color.color_primary);
        // A pull calls refreshData, which reloads page 1 and the banners.
        binding.swipeRefresh.setOnRefreshListener(this::refreshData);

        binding.stickyList.setOnLoadMoreListener(this::onLoadMore);
        // The adapter holds the anchors list itself, so merging into anchors and calling
        // notifyDataSetChanged updates the grid.
        adapter = new AnchorListAdapter(getActivity(), anchors, tabType);
        adapter.setOnItemClickListener(this);

        // 99: 新开播列表，三列显示
        int spanCount = tabType == 99 ? 3 : 2;
        binding.stickyList.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        binding.stickyList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the ClickUtil window are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_local:
                requestLocationPermission();
                break;

            case R.id.tv_goupdate:
                // Without a network the retry button only shows a toast and leaves the current
                // panels unchanged.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getString(R.string.network_error));
                    return;
                }
                refreshData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(ViewGroup root, View itemView, Anchor anchor, int position) {
        if(ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = RoomActivity.createAnchorIntent(getActivity(), anchor);
        // The room screen receives the whole loaded list under "follow_list" along with the tapped
        // anchor.
        intent.putParcelableArrayListExtra("follow_list", anchors);
        startActivity(intent);
    }

    /**
     * onConfirm() asks for the permission; onCancel() does nothing, leaving the placeholder panel as it is.
     */
    public void showPermissionDialog() {
        PermissionRequestDialog dialog = new PermissionRequestDialog();
        dialog.setCallback(new com.zalveren.miaolive.callback.PermissionCallback() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * PermissionX shows rationalePermission when the user has denied but can be asked again, and
     * deniedPermission when only the settings screen can grant it. onPermissionResult receives the
     * outcome.
     */
    private void requestLocationPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason(this::rationalePermission)
                .onForwardToSettings(this::deniedPermission)
                .request(this::onPermissionResult);
    }

    private void rationalePermission(ExplainScope scope, List<String> permissions) {
        scope.showRequestReasonDialog(permissions,
                getString(R.string.location_permission_explanation),
                getString(R.string.ok),
                getString(R.string.cancel));
    }

    private void deniedPermission(ForwardScope deniedRequest, List<String> permissions) {
        deniedRequest.showForwardToSettingsDialog(permissions,
                getString(R.string.permission_setting),
                getString(R.string.ok),
                getString(R.string.cancel));
    }

    /**
     * success is true only when every requested permission, here the single fine-location one, was
     * granted.
     */
    private void onPermissionResult(boolean success, List<String> grantedList, List<String> deniedList) {
        if (success) {
            requestLocation();
        } else {
            showContent(false);
        }
    }

    private void requestLocation() {
        // Location is started before the listener is attached.
        LocationUtils.startLocation(getActivity());
        LocationUtils.setLocationListener(new com.baidu.location.BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A callback that arrives after the fragment has left its activity is ignored.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The outcome is judged by the location LocationUtils has stored, not by the
                // BDLocation argument. Views are touched only through runOnUiThread.
                if (LocationUtils.getLocation() != null) {
                    activity.runOnUiThread(LocationListFragment.this::onLocationFound);
                } else {
                    activity.runOnUiThread(LocationListFragment.this::onLocationFailed);
                }
            }
        });
    }

    private void onLocationFailed() {
        showContent(false);
    }

    private void onLocationFound() {
        // The content panel is shown first, then banners and page 1 are requested independently.
        showContent(true);
        loadBanners();
        reloadFirstPage();
    }

    /**
     * Exactly one of the placeholder rightPanel and mainContainer is visible after each call.
     */
    private void showContent(boolean show) {
        if (show) {
            binding.rightPanel.setVisibility(View.GONE);
            binding.mainContainer.setVisibility(View.VISIBLE);
        } else {
            binding.rightPanel.setVisibility(View.VISIBLE);
            binding.mainContainer.setVisibility(View.GONE);
        }
    }

    private void loadBanners() {
        // For the channel matched here no request is made, so hasBanners keeps its last value.
        if (AppChannelUtils.isChannel("M00123")) {
            return;
        }
        // doFinally runs after either callback on the main thread, so the empty view is recomputed
        // with the new hasBanners. RxLife ends the subscription with the fragment's lifecycle.
        AdManager.getInstance().requestAds().observeOn(AndroidSchedulers.mainThread()).doFinally(this::updateEmptyView)
                .as(RxLife.as(this))
                .subscribe(this::onBannerLoaded, this::onBannerError);
    }

    /**
     * Tab 99 goes to a separate endpoint. Other tabs call GetHotLive_v2 with type, user idx and
     * page.
     */
    private void loadAnchors(int page) {
        if(tabType == 99) {
            loadNewRoomAnchors(page);
            return;
        }
        RxHttp request = RxHttp.get(ApiConfig.accountUrl("/Room/GetHotLive_v2"))
                .add("type", tabType)
                .add("useridx", User.get().getIdx())
                .add("page", page);
        if (AppChannelUtils.isAnyChannel("M00156", "M00123")) {
            // For the two listed channels a "checking" flag of 1 or 0 is added from AppHolder.
            request.add("checking", AppHolder.getInstance().isChecking() ? 1 : 0);
        }
        // Tab 2 keeps the parameters already added and swaps the URL to GetSameCity. It adds lon
        // and lat, which are 0 when no location is stored.
        if (tabType == 2) {
            LocationUtils.LocationInfo location = LocationUtils.getLocation();
            double longitude = location == null ? 0 : location.getLongitude();
            double latitude = location == null ? 0 : location.getLatitude();
            request.add("lon", longitude);
            request.add("lat", latitude);
            request.setUrl(ApiConfig.accountUrl("/Room/GetSameCity"));
        }
        request.asResponsePageList(Anchor.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::finishLoading)
                .as(RxLife.as(this))
                .subscribe(allClubs -> onAnchorsLoaded(page, allClubs), this::handleAnchorsError);
    }

    private void loadNewRoomAnchors(int page) {
        // The base URL is chosen by AppChannelUtils.useLiveUrl. No type or location is sent, only
        // page and user idx.
        RxHttp.get(AppChannelUtils.useLiveUrl() ? ApiConfig.liveUrl("/Room/GetNewRoomOnline")
                        : ApiConfig.accountUrl("/Room/GetNewRoomOnline"))
                .add("page", page)
                .add("useridx", User.get().getIdx())
                .asResponsePageList(Anchor.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::finishNewRoomLoading)
                .as(RxLife.as(this))
                .subscribe(allClubs -> onNewRoomLoaded(page, allClubs), this::handleNewRoomError);
    }

    private void reloadFirstPage() {
        // Resetting to 1 means a successful load leaves page at 2, so the next load-more asks for
        // page 2.
        page = 1;
        loadAnchors(1);
    }

    private void nextPage() {
        page++;
    }

    private void refreshData() {
        page = 1;
        // The spinner is turned on here because the retry button does not trigger it itself.
        // finishLoading or finishNewRoomLoading turns it off.
        binding.swipeRefresh.setRefreshing(true);
        reloadFirstPage();
        // 刷新时，加载广告位
        loadBanners();
    }

    /**
     * getView() is used here; without a view nothing is updated.
     */
    private void updateEmptyView() {
        View root = getView();
        if (root == null) {
            return;
        }
        // The no-data layout is found through the root view rather than the binding.
        LinearLayout viewById = root.findViewById(R.id.ll_common_nodata);
        // For example, if anchors failed but banners loaded, the refresh layout with the banner
        // stays visible.
        if (!hasAnchors && !hasBanners) {
            viewById.setVisibility(View.VISIBLE);
            binding.swipeRefresh.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void onBannerError(Throwable throwable) throws Exception {
        // Looping is stopped before hiding, and hasBanners is cleared so the empty view can take
        // over.
        binding.titleBarInclude.banner.setCanLoop(false);
        binding.titleBarInclude.banner.stopLoop();
        binding.titleBarInclude.banner.setVisibility(View.GONE);
        hasBanners = false;
    }

    private void onBannerLoaded(AdListData adListData) throws Exception {
        // The list is kept in the field so banner clicks index the same list the adapter shows.
        banners = adListData.getBannerList();
        binding.titleBarInclude.banner.setVisibility(View.VISIBLE);
        binding.titleBarInclude.banner.setAdapter(banners);
        binding.titleBarInclude.banner.setCanLoop(true);

        // The loop interval comes from the first banner's cut time and is passed with the banner
        // count.
        binding.titleBarInclude.banner.startLoop(banners.get(0).getCutTime(), banners.size());
        setBannerItemClickListener();
        hasBanners = true;
    }

    private void setBannerItemClickListener() {
        binding.titleBarInclude.banner.setOnItemChildClickListener(this::onAnchorItemClick);
    }

    private void onAnchorItemClick(View view, int position) {
        // position indexes the banners field, which each successful load replaces.
        AnchorJumpUtils.handleAdClick(getActivity(), banners.get(position), position);
    }

    private boolean onLoadMore() {
        // With totalPage 3, once page 3 has loaded page is 4, so this shows the bottom toast and
        // returns false.
        if (page > totalPage) {
            ToastUtil.showToast(R.string.already_bottom);
            return false;
        }
        loadAnchors(page);
        return true;
    }

    /**
     * The local anchors shadows the field, so the field is reached through this.anchors.
     */
    private void onAnchorsLoaded(int page, PageList<Anchor> pageList) throws Exception {
        totalPage = pageList.getTotalPage();
        List<Anchor> anchors = pageList.getList();

        // A page-1 result replaces the list; later pages are merged through
        // CommonUtils.addAllUnique.
        if (page == 1) {
            this.anchors.clear();
        }
        CommonUtils.addAllUnique(this.anchors, anchors);
        adapter.notifyDataSetChanged();
        // page advances only here, after a successful merge, so a failed page is requested again
        // on the next load-more.
        nextPage();
        hasAnchors = true;
        updateEmptyView();
    }

    boolean handleAnchorsError(Throwable throwable) throws Exception {
        // Any failure, including a load-more page, clears hasAnchors. The no-data view then shows
        // unless banners have loaded.
        hasAnchors = false;
        updateEmptyView();
        return false;
    }

    private void finishLoading() throws Exception {
        // Runs through doFinally after success or error, clearing both the load-more and the
        // pull-to-refresh indicators.
        binding.stickyList.setLoading(false);
        binding.swipeRefresh.setRefreshing(false);
    }

    private void finishNewRoomLoading() throws Exception {
        binding.stickyList.setLoading(false);
        binding.swipeRefresh.setRefreshing(false);
    }

    private void onNewRoomLoaded(int page, PageList<Anchor> pageList) throws Exception {
        // Same merge rule as onAnchorsLoaded: page 1 clears first, then the page counter advances
        // after the merge.
        if (page == 1) {
            anchors.clear();
        }
        totalPage = pageList.getTotalPage();
        CommonUtils.addAllUnique(anchors, pageList.getList());
        adapter.notifyDataSetChanged();
        nextPage();
        hasAnchors = true;
        updateEmptyView();
    }

    boolean handleNewRoomError(Throwable throwable) throws Exception {
        // Clears hasAnchors for any failure of the new-room request, the same as
        // handleAnchorsError.
        hasAnchors = false;
        updateEmptyView();
        return false;
    }
}
