/*
 * Runs the home screen's hot-anchor tab: a rotary carousel of up to three live video previews, an
 * ad banner pager, and a sticky list of anchors with home-tab entries and promotions mixed in.
 * Data arrives from the activity-scoped view model's LiveData in onHotAnchorData, which refreshes
 * the header through applyHotAnchorData, rebuilds followAnchors, inserts tab and ad rows, and
 * notifies the adapter. Hiding, pausing and resuming all go through setVisibleToUser, which
 * reports to the socket and starts or stops the previews. On first creation it may open a room
 * from the launch URI or a pending application AdInfo, and new users may be auto-sent into a room
 * or shown a follow-suggestion dialog.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.base.LazyLoadFragment;
import com.zalveren.miaolive.databinding.HomeBannerBinding;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.manager.GameLauncher;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdListphoto;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeBarrageData;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.HotAnchorData;
import com.zalveren.miaolive.model.RecommendedAnchor;
import com.zalveren.miaolive.model.SuggestFollowBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.HomeAdEvent;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SameListActivity;
import com.zalveren.miaolive.ui.adapter.HomeAnchorAdapter;
import com.zalveren.miaolive.ui.home.HotAnchorViewModel;
import com.zalveren.miaolive.ui.view.homebanner.HomeBannerAdapter;
import com.zalveren.miaolive.ui.view.homebanner.LoopRotarySwitchView;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceItem;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.AnchorJumpUtils;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StatsReporter;
import com.zalveren.miaolive.util.UrlUtils;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotAnchorFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * 广告列表
     */
    private List<Advertisement> advertisements = new ArrayList<>();

    /**
     * 热门主播数据源
     */
    private List<Anchor> hotAnchors = new ArrayList<>();

    /**
     * 广告位
     */
    private List<AdInfo> adInfos = new ArrayList<>();

    /**
     * 主播列表
     */
    private final ArrayList<Anchor> followAnchors = new ArrayList<>();

    /**
     * 推荐用户
     */
    private List<RecommendedAnchor> recommendedAnchors = new ArrayList<>();
    /**
     * Built over the followAnchors instance itself, so that list must be changed in place and
     * followed by notifyDataSetChanged for rows to update.
     */
    private HomeAnchorAdapter adapter;
    /**
     * Set before the recommendation request is sent, so the request goes out at most once per
     * fragment instance even if it fails.
     */
    private boolean recRequested;
    /**
     * Raised when a first-visit room is auto-opened; onResume consumes it to ask for
     * recommendations once the user comes back.
     */
    private boolean pendingRecRefresh;

    /**
     * 插入主播列表的首页标签
     */
    private final ArrayList<HomeTab> homeTabs = new ArrayList<>();

    /**
     * The pending 800 ms visibility tick; disposed before a new one starts and on pause so only
     * one can be outstanding.
     */
    private Disposable refreshDisposable;

    /**
     * Assigned in onCreateView; every method that touches it assumes the view exists.
     */
    private HomeBannerBinding binding;

    /**
     * Taken from the activity scope, so its LiveData and refresh state are shared with other users
     * of the same activity.
     */
    private HotAnchorViewModel viewModel;

    //从启动链接或待处理的广告打开房间
    private void openDeepLinkRoom() {

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        Uri data = intent.getData();

        // A missing query parameter makes parseInt receive null and throw NumberFormatException,
        // which drops through to the pending-ad path below.
        try {
            if (data != null) {

                Anchor anchor = new Anchor();
                anchor.setRoomId(Integer.parseInt(data.getQueryParameter("roomId")));
                anchor.setServerId(Integer.parseInt(data.getQueryParameter("serviceId")));
                anchor.setUserIdx(Integer.parseInt(data.getQueryParameter("userIdx")));
                // Only an anchor that passes isLegal is opened, and then the pending ad is left
                // untouched.
                if (anchor.isLegal()) {
                    startActivity(RoomActivity.createAnchorIntent(activity, anchor));
                    return;
                }
            }
        } catch (NumberFormatException ignored) {

        }

        AppHolder application = (AppHolder) getActivity().getApplication();

        AdInfo adInfo = application.getAdInfo();
        if (adInfo == null) {
            return;
        }
        String link = adInfo.getLink();
        int roomID = adInfo.getRoomId();
        // The ad is cleared before any launch so it is acted on once, even if the fragment is
        // created again.
        application.setAdInfo(null);
        // A non-zero room id wins over the link; an ad with neither opens nothing.
        if (roomID != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomID);
            anchor.setUserIdx(adInfo.getUserIdx());
            anchor.setServerId(adInfo.getServerId());
            getActivity().startActivity(RoomActivity.createAnchorIntent(getActivity(), anchor));
        } else if (CommonUtils.isNotEmpty(link)) {
            AgreementUtil.openUrl(getContext(), link, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on state restoration so a recreated fragment does not reopen the same room.
        if (savedInstanceState == null) openDeepLinkRoom();
        viewModel = getActivityViewModel(HotAnchorViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_anchor_fragment, container, false);
        // Previews start in auto-play mode; onHotAnchorData later turns this off when a first page
        // comes back empty.
        binding.setAutoPlay(true);
        binding.setClickListener(this);

        return binding.getRoot();
    }

    private void applyHotAnchorData(HotAnchorData hotData, HomeBannerBinding binding) {
        // Load-more pages only extend the list, so the banner and carousel keep what the first
        // page set.
        if (hotData.isLoadMore()) {
            return;
        }
        List<Anchor> hotRecAnchors = hotData.getHotRecAnchor();
        List<AdInfo> adInfos = hotData.getAdInfoList();

        // Four cases from which lists are non-empty: both shows banner and carousel, anchors only
        // hides the banner, ads only hides the carousel, neither stops the banner loop and hides
        // both. The local adInfos shadows the field, which is only replaced when non-empty.
        if (CommonUtils.isListNotEmpty(hotRecAnchors) && CommonUtils.isListNotEmpty(adInfos)) {
            this.hotAnchors = hotRecAnchors;
            this.adInfos = adInfos;
            binding.bannerPager.setVisibility(View.VISIBLE);
            binding.rotarySwitch.setVisibility(View.VISIBLE);
            //更新视频
            setVisibleToUser(true);
            setupAdBanner(adInfos);
        } else if (CommonUtils.isListNotEmpty(hotRecAnchors)) {
            this.hotAnchors = hotRecAnchors;
            binding.bannerPager.setVisibility(View.GONE);
            binding.rotarySwitch.setVisibility(View.VISIBLE);
            //更新视频
            setVisibleToUser(true);
        } else if (CommonUtils.isListNotEmpty(adInfos)) {
            binding.bannerPager.setVisibility(View.VISIBLE);
            binding.rotarySwitch.setVisibility(View.GONE);
            this.adInfos = adInfos;
            setupAdBanner(adInfos);
        } else {
            // Looping is switched off before hiding so the pager stops cycling pages nobody sees.
            binding.bannerPager.setCanLoop(false);
            binding.bannerPager.stopLoop();
            binding.bannerPager.setVisibility(View.GONE);
            binding.rotarySwitch.setVisibility(View.GONE);
        }
        //发送首页广告事件
        EventBus.getDefault().post(new HomeAdEvent());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        HomeBannerBinding homeBannerBinding = binding;
        // Observed with the view lifecycle owner so updates stop when the view is destroyed and
        // resume with a new view.
        viewModel.getHotLiveData().observe(getViewLifecycleOwner(), this::onHotAnchorData);
        homeBannerBinding.tabOne.videoView.setOnClickListener(this);
        homeBannerBinding.tabTwo.videoView.setOnClickListener(this);

        // The spinner stays on until the first onHotAnchorData call turns it off.
        homeBannerBinding.refreshLayout.setRefreshing(true);
        homeBannerBinding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        homeBannerBinding.refreshLayout.setOnRefreshListener(this::refreshData);
        homeBannerBinding.stickyList.setOnLoadMoreListener(this::loadMoreData);
        // The adapter and this fragment share followAnchors, which onHotAnchorData clears and
        // refills.
        adapter = new HomeAnchorAdapter(followAnchors);
        adapter.setOnItemClickListener(this::onAnchorItemClick);
        homeBannerBinding.stickyList.setAdapter(adapter);
        setupBanner();
    }

    private void setupBanner() {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // The carousel radius is a third of the screen width, for example 360 px on a 1080 px wide
        // display.
        int width = dm.widthPixels;
        binding.rotarySwitch
                .setRadius(width / 3)
                .setScale(0.5f)
                .setAutoRotation(false)
                .setScrollDirection(LoopRotarySwitchView.ScrollDirection.left)
                .setRotationInterval(1500L);
        // Carousel item clicks go through onClick, so they are dispatched by the clicked view's
        // id.
        binding.rotarySwitch.setOnItemClickListener(this::onBannerItemClick);
        binding.rotarySwitch.setOnItemSelectedListener((position,v)->{

        });
    }


    /**
     * Empty because data comes from the view model's LiveData rather than lazy loading.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any navigation happens.
        if (ClickUtil.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tv_goupdate:
                binding.refreshLayout.setRefreshing(true);
                viewModel.refresh();
                break;
            case R.id.ll_video1:
                // The two preview slots map to hot anchor indexes 0 and 1 for openFollowVideo.
                openFollowVideo(0);
                break;
            case R.id.ll_video2:
                openFollowVideo(1);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeBarrageData barrage) {
        // Only the first two hot anchors have barrage views; a message for any other anchor index
        // is ignored, and one matching both slots goes to each.
        for (int i = 0; i < hotAnchors.size(); i++) {
            if (hotAnchors.get(i).getUserIdx() == barrage.getAnchoridx()) {
                switch (i) {
                    case 0:
                        binding.tabOne.barrageView.addBarrage(barrage);
                        break;
                    case 1:
                        binding.tabTwo.barrageView.addBarrage(barrage);
                        break;
                }
            }
        }

    }

    /**
     * 插入推广信息
     *
     * @param list    推广信息列表
     * @param dataset 关注和热门主播
     */
    private static void insertAdvertisements(List<Advertisement> list, List<Anchor> dataset) {
        // The first ad's loop status picks the mode for the whole list; an empty list or null
        // dataset does nothing.
        if (list == null || list.size() == 0 || dataset == null) return;
        int count = 0;
        int loopStatus = list.get(0).getLoopStatus();
        if (loopStatus == 0) {
            for (Advertisement advertisement : list) {
                int position = advertisement.getPosition();
                // Positions are one-based, and count shifts later targets past ads already
                // inserted: positions 3 and 6 into ten anchors go to index 2, then index 1 + 6 - 1
                // = 6.
                int index = count + position - 1;
                // A target beyond the list end is skipped without advancing count.
                if (index >= dataset.size()) continue;
                // The existing-ad check keeps a load-more pass from stacking a second ad where an
                // earlier pass already put one, while count still advances.
                if (!dataset.get(index).isAdvertisement()) {
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(advertisement);
                    dataset.add(index, anchor);
                }

                count++;
            }
        } else if (loopStatus == 1) {
            int position = list.get(0).getPosition();
            // Repeating mode places a random ad after every position items; with position 4 and
            // ten anchors there are two rounds, at p = 4 and then 8 + 1 = 9, the extra one
            // accounting for the first insert.
            int size = dataset.size() / position;
            int index = 0;
            Random random = new Random();
            for (int i = 0; i < size; i++) {
                int p = position * (i + 1) + index;
                if (p >= dataset.size()) continue;
                if (!dataset.get(p).isAdvertisement()) {
                    Advertisement randomAdvertisement = list.get(random.nextInt(list.size()));
                    Anchor anchor = new Anchor();
                    anchor.setAdvertisement(randomAdvertisement);
                    dataset.add(p, anchor);
                }
                index++;
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("jni", hidden ? "隐藏" : "显示");
        // Hiding stops the previews and reports them off; showing restarts them through the same
        // path.
        setVisibleToUser(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the pending tick stops it from restarting previews after the pause.
        if (refreshDisposable != null) refreshDisposable.dispose();
        // The banner loop only runs while resumed; onResume restarts it.
        if (null != binding.bannerPager) binding.bannerPager.stopLoop();
        setVisibleToUser(false);
    }

    private void onRefreshTick(Long tick) throws Exception {

        // The delayed tick re-enters the visible path, which restarts previews if conditions
        // allow.
        setVisibleToUser(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Previews come back 800 ms after resume rather than at once.
        startRefreshTimer();
        // Set by an auto-opened first room, so returning from that room triggers the
        // recommendation request once.
        if (pendingRecRefresh) {
            pendingRecRefresh = false;
            requestRecAnchors();
        }
        if (null != binding.bannerPager) binding.bannerPager.startLoop();
    }

    private void onBannerItemClick(int index, View v) {
        onClick(v);
    }

    private void refreshData() {
        viewModel.refresh();
    }

    private boolean loadMoreData() {
        return viewModel.loadMore();
    }

    /**
     * 可见时发送观看主播信息并播放预览，不可见时停止预览
     */
    public void setVisibleToUser(boolean visible) {

        // Calls can arrive from EventBus, timers or data after detach; an unattached fragment does
        // nothing.
        if (!isAdded()) return;

        if (visible) {
            //发送可视主播信息
            if (hotAnchors.size() > 1) {
                // The socket message carries the user and the first two hot anchors, and is only
                // sent when at least two exist.
                BaseSocket.getInstance().sendMsg(1061, User.get().getIdx(), hotAnchors.get(0).getUserIdx(), hotAnchors.get(1).getUserIdx());
            }
            // Playback starts only when the parent fragment is not hidden, this fragment is
            // resumed and the user-visible hint is set.
            if ((getParentFragment() == null || !getParentFragment().isHidden()) && isResumed() && getUserVisibleHint()) {
                // If any one of the three previews is not playing, all three are re-played.
                if (!binding.tabOne.videoView.isPlaying() || !binding.tabTwo.videoView.isPlaying() || !binding.tabThree.videoView.isPlaying())
                    updateVideoPreviews();

            }
        } else {
            //发送不可视主播信息
            if (hotAnchors.size() > 1) {
                BaseSocket.getInstance().sendMsg(1063, User.get().getIdx(), hotAnchors.get(0).getUserIdx(), hotAnchors.get(1).getUserIdx());
            }
            // All three players stop whenever the tab leaves view.
            binding.tabOne.videoView.stop();
            binding.tabTwo.videoView.stop();
            binding.tabThree.videoView.stop();
        }

    }

    private void onAnchorItemClick(ViewGroup parent, View view, Anchor anchor, int position) {
        openAnchorItem(anchor);
    }

    /**
     * The list holds AdInfo items; the clicked index is passed on with the cast item.
     */
    private void onBannerPageClick(List infos, View v, int index) {
        if (CommonUtils.isListNotEmpty(infos)) {
            AnchorJumpUtils.handleAdClick(getActivity(), (AdInfo) infos.get(index), index);
        }

    }

    private void showRecommendDialog(List data) throws Exception {
        // Guards against a response arriving once the fragment is detached, since the dialog needs
        // the parent fragment manager.
        if (isAdded()) {
            SuggestFollowDialog dialog = SuggestFollowDialog.newInstance(data);
            dialog.showDialog(getParentFragmentManager());
        }
    }

    private void openAnchorItem(Anchor anchor) {

        if (ClickUtil.isFastClick()) {
            return;
        }

        // Item type selects the target: 0 anchor room, 1 multiplayer room, 2 voice room, 4
        // home-tab list, 3 advertisement; other types do nothing.
        switch (anchor.getItemType()) {
            case 0:
                Intent intent = RoomActivity.createAnchorIntent(getActivity(), anchor);
                startRoomWithFollowList(intent);
                break;
            case 2:
                VoiceItem voiceItem = anchor.getVoiceItem();
                intent = RoomActivity.createVoiceIntent(getActivity(), voiceItem.getRoomId(), voiceItem.getServerId(), voiceItem.getRoomName(), voiceItem.getRoomPic());
                startRoomWithFollowList(intent);
                break;
            case 1:
                intent = RoomActivity.createMultiplayIntent(getActivity(), anchor.getMultiplay().getRoomid(), anchor.getMultiplay().getServerid(), anchor.getMultiplay().getRoomName(), anchor.getMultiplay().getRoomPic());
                startRoomWithFollowList(intent);
                break;
            case 4:
                openHomeTabList(anchor.getHomeTab());
                break;
            case 3: {
                Advertisement advertisement = anchor.getAdvertisement();
                int userIdx = User.get().getIdx();
                FragmentActivity activity = getActivity();
                // The ad click is reported before navigating, then a room id is tried first, then
                // a game id, then the ad link.
                StatsReporter.reportAdSpotClick(activity, userIdx, advertisement.getId());
                if (advertisement.getRoomid() != 0) {
                    startActivity(RoomActivity.createAnchorIntent(activity, new Anchor(advertisement)));
                } else if (advertisement.getGameid() != 0) {
                    GameLauncher.openGame(activity, advertisement.getGameid());
                } else if (!TextUtils.isEmpty(advertisement.getAdLink())) {
                    AgreementUtil.openUrlWithTitle(getContext(), advertisement.getAdLink(), 0, advertisement.getAdTitle());
                }
            }
            break;
            default:
                break;
        }

    }

    private void onHotAnchorData(HotAnchorData data) {

        // Spinners stop on every emission, including a null one, so a failed load does not leave
        // them running.
        binding.refreshLayout.setRefreshing(false);
        binding.stickyList.setLoading(false);

        if (data == null) {
            return;
        }

        if (!data.isLoadMore()) {
            // Only a first page updates auto-play, turning it off when the page is empty.
            binding.setAutoPlay(!data.isEmpty());
        }
        // Header is refreshed before the list so the carousel sees the new hot anchors.
        applyHotAnchorData(data, binding);

        if (!data.isLoadMore()) {
            // A first page replaces the list and the ad set; load-more keeps both and appends.
            followAnchors.clear();
            advertisements = data.getAdvertisements();
        }

        List<Anchor> hotList = data.getHotAnchor();

        // On the initial load tab entries are inserted and remembered; on a refresh the remembered
        // tabs are inserted again. Position is one-based and clamped to the end: position 5 with
        // three hot anchors goes to index 3.
        if (data.isInit()) {
            if (CommonUtils.isListNotEmpty(data.getHomeTabs())) {
                for (HomeTab homeTab : data.getHomeTabs()) {
                    ArrayList<AdListphoto> imgList = homeTab.getImgList();

                    if (homeTab.getPosition() > 0 && CommonUtils.isListNotEmpty(imgList)) {
                        Anchor anchor = new Anchor();
                        anchor.setHomeTab(homeTab);
                        if (CommonUtils.isListNotEmpty(hotList)) {
                            hotList.add(Math.min(homeTab.getPosition() - 1, hotList.size()), anchor);
                        }
                        // The tab is remembered even when hotList is empty, so a later refresh can
                        // still place it.
                        homeTabs.add(homeTab);
                    }
                }
            }
        } else if (data.isRefresh()) {
            for (HomeTab homeTab : homeTabs) {
                ArrayList<AdListphoto> imgList = homeTab.getImgList();

                if (homeTab.getPosition() > 0 && CommonUtils.isListNotEmpty(imgList)) {
                    Anchor anchor = new Anchor();
                    anchor.setHomeTab(homeTab);
                    if (CommonUtils.isListNotEmpty(hotList)) {
                        hotList.add(Math.min(homeTab.getPosition() - 1, hotList.size()), anchor);
                    }
                }
            }
        }

        // The merged hotList, with tab rows inside, joins the shared list before ads go in.
        CommonUtils.addAllUnique(followAnchors, hotList);

        // A new user's first visit with auto-entry off asks for follow suggestions instead of
        // opening a room.
        if (User.get().isNewUser() && KvStore.getBoolean("first_in_home" + User.get().getIdx(), true) && !ConfigManager.getInstance().isAutoIntoRoom()) {
            requestRecAnchors();
        }

        //首次进入首页自动跳转
        if (User.get().isNewUser() && KvStore.getBoolean("first_in_home" + User.get().getIdx(), true) && ConfigManager.getInstance().isAutoIntoRoom()) {
            if (AppChannelUtils.isBfireliveChannel()) {
                // Source 1 is only chosen when the recommended list is non-empty, which
                // openFirstInHomeRoom relies on for its random pick.
                if (data.getAnchorMaoYin().size() > 0) {
                    this.recommendedAnchors = data.getAnchorMaoYin();
                    openFirstInHomeRoom(1);
                } else {
                    openFirstInHomeRoom(0);
                }
            } else {
                openFirstInHomeRoom(0);
            }

        }

        //插入推广信息
        insertAdvertisements(advertisements, followAnchors);
        adapter.notifyDataSetChanged();
    }

    /**
     * 首次进入首页随机打开
     *
     * @param source 0 随机打开主动UI加载到主播列表的主播，1 随机打开推荐资源库主播
     */
    private void openFirstInHomeRoom(int source) {
        // Set for both sources so the return from the room triggers the recommendation request.
        pendingRecRefresh = true;
        if (source == 0) {
            // Clearing the flag first means the auto-entry happens once per user even if no room
            // opens.
            KvStore.putBoolean("first_in_home" + User.get().getIdx(), false);
            // The pick is among at most the first three rows: with ten rows the index is 0 to 2,
            // and with an empty list nothing opens.
            int limit = Math.min(followAnchors.size(), 3);
            if (limit > 0) {
                int random = new Random().nextInt(limit);
                openAnchorItem(followAnchors.get(random));
                EventTracker.trackRoomOpen();
            }
        } else if (source == 1) {
            KvStore.putBoolean("first_in_home" + User.get().getIdx(), false);
            //随机进入猫音主播
            int limitMaoYin = recommendedAnchors.size();
            // nextInt throws on zero, so this relies on the caller passing source 1 only with a
            // non-empty list.
            int randomMaoYin = new Random().nextInt(limitMaoYin);
            RecommendedAnchor recommendedAnchor = recommendedAnchors.get(randomMaoYin);
            Intent intentMaoYin = RoomActivity.createEnterIntent(getActivity(), recommendedAnchor.getRoomId(), recommendedAnchor.getServerId(), recommendedAnchor.getUserIdx(), recommendedAnchor.getRoomType());
            // createEnterIntent can give null, in which case no room is opened.
            if (intentMaoYin != null) {
                ArrayList<Anchor> anchorList = new ArrayList<>();
                if (CommonUtils.isListNotEmpty(hotAnchors)) {
                    anchorList.addAll(hotAnchors);
                }
                // The follow list puts hot anchors before the regular list, without removing
                // repeats.
                anchorList.addAll(followAnchors);
                intentMaoYin.putParcelableArrayListExtra("follow_list", anchorList);
                startActivity(intentMaoYin);
                EventTracker.trackRoomOpen();
            }
        }
    }

    private void setupAdBanner(final List<AdInfo> imageList) {

        // The pager follows this fragment's lifecycle and flips every 3000 ms; clicks get the same
        // list it was built with.
        binding.bannerPager
                .setAutoPlay(true)
                .setLifecycleRegistry(getLifecycle())
                .setPageStyle(0)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderColor(ContextCompat.getColor(requireActivity(), R.color.white_50), ContextCompat.getColor(requireActivity(), R.color.banner_select_radio))
                .setIndicatorStyle(0)
                .setInterval(3000)
                .setOnPageClickListener((clickedView, position) -> onBannerPageClick(imageList, clickedView, position))
                .setAdapter(new HomeBannerAdapter())
                .create(imageList);

    }

    private void requestRecAnchors() {

        if (recRequested) return;

        // Tourists return before the flag is set, so a later call after sign-in could still
        // request.
        if (User.get().isTourist()) return;

        recRequested = true;

        // Up to three retries; results go to showRecommendDialog on the main thread, errors are
        // only printed, and the subscription is tied to this fragment.
        addDisposables(RxHttp.get(ApiConfig.accountUrl("/Room/GetRecAnchor"))
                .add("type", 2)
                .asResponseList(SuggestFollowBean.class)
                .retry(3L)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showRecommendDialog, Throwable::printStackTrace));
    }

    //更新三个视频预览
    private void updateVideoPreviews() {

        // The carousel needs more than two hot anchors; with fewer it is hidden even if
        // applyHotAnchorData showed it.
        if (hotAnchors != null && hotAnchors.size() > 2) {
            binding.rotarySwitch.setVisibility(View.VISIBLE);
            String flv1 = UrlUtils.buildMediaUrlWithFlag(hotAnchors.get(0).getFlv(), true);
            String flv2 = UrlUtils.buildMediaUrlWithFlag(hotAnchors.get(1).getFlv(), true);
            String flv3 = UrlUtils.buildMediaUrlWithFlag(hotAnchors.get(2).getFlv(), true);
            binding.tabOne.videoView.play(flv1, hotAnchors.get(0).getBigPic());
            binding.tabTwo.videoView.play(flv2, hotAnchors.get(1).getBigPic());
            binding.tabThree.videoView.play(flv3, hotAnchors.get(2).getBigPic());
        } else {
            binding.rotarySwitch.setVisibility(View.GONE);
        }

    }

    //打开热门主播房间并带上主播列表
    private void openFollowVideo(int cur) {
        // Needs at least two hot anchors since cur is 0 or 1.
        if (hotAnchors != null && hotAnchors.size() > 1) {
            ArrayList<Anchor> anchors = new ArrayList<>();
            anchors.addAll(followAnchors);
            // Walking backwards with inserts at index 0 keeps hot order at the front while
            // skipping anchors already present: hot A, B, C over follow B, D gives A, C, B, D.
            for (int i = hotAnchors.size() - 1; i >= 0; i--) {
                if (!anchors.contains(hotAnchors.get(i))) {
                    anchors.add(0, hotAnchors.get(i));
                }
            }
            Intent intent = RoomActivity.createAnchorIntent(getActivity(), hotAnchors.get(cur));
            intent.putParcelableArrayListExtra("follow_list", anchors);
            startActivity(intent);
        }
    }

    private void startRoomWithFollowList(Intent intent) {
        // A null intent from the room builders opens nothing.
        if (intent == null) {
            return;
        }
        // Same merge as openFollowVideo, so the room receives hot anchors first followed by the
        // list.
        ArrayList<Anchor> anchors = new ArrayList<>(followAnchors);
        for (int i = hotAnchors.size() - 1; i >= 0; i--) {
            Anchor anchor = hotAnchors.get(i);
            if (!anchors.contains(anchor)) {
                anchors.add(0, anchor);
            }
        }
        intent.putParcelableArrayListExtra("follow_list", anchors);
        startActivity(intent);
    }

    public void openHomeTabList(HomeTab homeTab) {
        Intent intent = new Intent(getActivity(), SameListActivity.class);
        // Stored under the class's simple name as the key, so the receiving screen must read the
        // same key.
        intent.putExtra(HomeTab.class.getSimpleName(), (Parcelable) homeTab);
        startActivity(intent);
    }

    public void startRefreshTimer() {
        // Disposing the old timer first keeps only one pending tick, so repeated resumes do not
        // stack refreshes.
        if (refreshDisposable != null)
            refreshDisposable.dispose();
        //800毫秒后刷新可见状态
        refreshDisposable = io.reactivex.Observable.timer(800L, TimeUnit.MILLISECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onRefreshTick);
    }
}
