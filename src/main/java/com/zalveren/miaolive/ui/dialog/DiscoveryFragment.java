/*
 * Shows the discovery tab: a one-row grid of rank shortcuts that open ranking pages in
 * WebActivity, a lottery entry whose texts follow LotteryCount events, an optional game-center
 * header, and a paged list of campaigns. onViewCreated wires the views and requests page 1.
 * Pull-to-refresh and load-more both go through loadActivePage, whose success path, onPageLoaded,
 * fills the shared activeList and advances currentPage, while doFinally stops both spinners.
 * currentPage names the next page to fetch, and totalPages caps it.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.view.StickyLayout;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import base.fragment.BaseFragment;
import com.zalveren.miaolive.databinding.StickyHeaderBinding;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.manager.GameLauncher;
import com.zalveren.miaolive.model.ActiveData;
import com.zalveren.miaolive.model.FindRank;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.LotteryCount;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.exception.EmptyListException;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.CampaignAdapter;
import com.zalveren.miaolive.ui.adapter.FindRankAdapter;
import com.zalveren.miaolive.ui.lottery.LotteryListActivity;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ApkUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.ViewLayoutUtils;

import rxhttp.wrapper.param.NoBodyParam;
import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryFragment extends BaseFragment {
    /**
     * Next page to request. It starts at 1, a refresh resets it to 1, and it goes up by one only
     * after a page loads with items.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the last loaded page; loadNextPage stops once currentPage passes it.
     * It stays at 1 until the first response replaces it.
     */
    private int totalPages = 1;
    /**
     * Backing list owned by activeAdapter. It is cleared and appended in place, so assigning a new
     * list object would detach it from the adapter.
     */
    private List<ActiveData> activeList;
    private StickyHeaderBinding binding;
    private CampaignAdapter activeAdapter;

    /**
     * Builds the five rank shortcuts. The third argument is the rank type later passed to
     * openRankPage, so the display order (0, 2, 1, 3, 5) differs from the type order. Five grid
     * columns keep all five on one row.
     */
    private void setupRankGrid(boolean enabled) {
        List<FindRank> findRankList = new ArrayList<>();
        findRankList.add(new FindRank(R.drawable.find_star, R.string.find_star, 0));
        findRankList.add(new FindRank(R.drawable.find_anchor, R.string.find_anchor, 2));
        findRankList.add(new FindRank(R.drawable.find_consumption, R.string.find_consumption, 1));
        findRankList.add(new FindRank(R.drawable.find_family, R.string.find_family, 3));
        findRankList.add(new FindRank(R.drawable.find_hot, R.string.find_hot, 5));
        FindRankAdapter findRankAdapter = new FindRankAdapter(findRankList);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.recyclerView.setAdapter(findRankAdapter);
        findRankAdapter.setOnItemClickListener((parent, itemView, rankItem, position) -> {
            onRankItemClick(parent, itemView, rankItem, position);
        });
    }

    /**
     * Requests one campaign page and handles it on the main thread. A page with no items becomes
     * an EmptyListException, which skips onPageLoaded and goes to DiscoveryErrorHandler, so
     * currentPage does not advance. doFinally runs on success and error alike and clears both the
     * load-more and pull-to-refresh indicators. RxLife ties the subscription to this fragment's
     * lifecycle.
     */
    private boolean loadActivePage(int page) {
        addDisposables(RxHttp.get(ApiConfig.accountUrl("/living/Active"))
                .add("page", page)
                .asResponsePageList(ActiveData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(activeData -> {
                    if (activeData.getList().size() == 0) {
                        throw new EmptyListException();
                    }
                })
                .doFinally(() -> {
                    finishLoading();
                })
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(activeData -> onPageLoaded(page, activeData), new DiscoveryErrorHandler(this))
        );

        return true;
    }

    /**
     * Builds the ranking page address. The parameter builder starts with an empty URL so the
     * shared query values can be added before the switch picks the path: user index, photo, area
     * id, and isMaJia as "0" for the official app and "1" otherwise.
     */
    private void openRankPage(int rankType, String rankTitle) {
        int useridx = User.get().getIdx();
        String photo = User.get().getPhoto();
        NoBodyParam urlBuilder = rxhttp.wrapper.param.Param.get("").add("useridx", useridx).add("photo", photo)
                .add("areaid", AppHolder.getInstance().getAreaId()).add("isMaJia", ApkUtils.isOfficialApp() ? "0" : "1");
        // Example: type 2 falls to the default branch and sends ranktype=2 to RankIndex. Type 5
        // goes to PropRank with ranktype=0. Type 0 goes to StarRank with no ranktype.
        switch (rankType) {
            case 0:
                urlBuilder.setUrl(ApiConfig.accountUrl("/H5/Ranking/StarRank"));
                break;
            case 4:
                urlBuilder.setUrl(ApiConfig.accountUrl("/H5/Ranking/VtCharmRank"));
                break;
            case 5:
                urlBuilder.add("ranktype", 0);
                urlBuilder.setUrl(ApiConfig.accountUrl("/H5/Ranking/PropRank"));
                break;
            default:
                urlBuilder.add("ranktype", rankType);
                urlBuilder.setUrl(ApiConfig.accountUrl("/H5/Ranking/RankIndex"));
                break;
        }
        WebActivity.open(getActivity(), urlBuilder.getUrl(), rankTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // binding is kept in a field because onViewCreated, the event handler and the load
        // callbacks all reach their views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.discovery_fragment, container, false);
        ViewLayoutUtils.addStatusBarHeight(binding.appBar, getActivity());
        // One listener serves the layout's bound click targets; onGameEntryClick acts only on
        // happy_game_layout.
        binding.setClickListener(view -> onGameEntryClick(view));
        return binding.getRoot();
    }

    /**
     * Shows one of two lottery entry layouts. Enabled shows dividerC, dividerB and lotteryText and
     * hides bottomDivider and labelFour; disabled does the reverse. Listeners are attached to all
     * three clickable views either way, so whichever set is visible responds. dividerB and
     * bottomDivider open the lottery list, and dividerC opens the room web page.
     */
    private void updateLotteryEntry(boolean enabled) {
        if (enabled) {
            binding.dividerC.setVisibility(View.VISIBLE);
            binding.dividerB.setVisibility(View.VISIBLE);
            binding.lotteryText.setVisibility(View.VISIBLE);
            binding.bottomDivider.setVisibility(View.GONE);
            binding.labelFour.setVisibility(View.GONE);
        } else {
            binding.dividerC.setVisibility(View.GONE);
            binding.dividerB.setVisibility(View.GONE);
            binding.lotteryText.setVisibility(View.GONE);
            binding.bottomDivider.setVisibility(View.VISIBLE);
            binding.labelFour.setVisibility(View.VISIBLE);
        }
        View.OnClickListener listener = view -> openLotteryList(view);
        binding.dividerB.setOnClickListener(listener);
        binding.bottomDivider.setOnClickListener(listener);
        binding.dividerC.setOnClickListener(view -> openLotteryPage(view));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here with a sticky subscriber delivers the last posted LotteryCount at once,
        // after binding already exists.
        registerEventBus();
        activeList = new ArrayList<>();
        // The adapter holds activeList itself; onPageLoaded edits that list and then calls
        // notifyDataSetChanged.
        activeAdapter = new CampaignAdapter(activeList);
        activeAdapter.setOnItemClickListener((parent, itemView, activeData, position) -> {
            onActiveItemClick(parent, itemView, activeData, position);
        });

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        binding.stickyRecycler.setLayoutManager(gridLayoutManager);
        binding.stickyRecycler.setAdapter(activeAdapter);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(() -> refreshActive());
        binding.stickyRecycler.setOnLoadMoreListener(() -> loadNextPage());
        // Pull-to-refresh is allowed only when position 0 is visible and its top is at or below
        // the list top. For example, a first child top of -12 px disables it. An empty list also
        // disables it. This way a downward drag scrolls the list back up before it can trigger a
        // refresh.
        binding.stickyLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int state) {
                boolean enable;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() >= 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                } else {
                    enable = false;
                }
                binding.refreshLayout.setEnabled(enable);
            }
        });
        // The same flag picks the lottery layout. The first page request starts before the header
        // is filled.
        boolean lotteryEnabled = GameLauncher.isMagicGameEnabled();
        updateLotteryEntry(lotteryEnabled);
        loadActivePage(currentPage);
        // Without the game center, the header is hidden. With it, the name and icon come from the
        // config, and a missing config leaves the header as it was inflated.
        if (!GameLauncher.isGameCenterShown()) {
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            GameCenterInfo gameCenterInfo = ConfigManager.getInstance().getGameCenterInfo();
            if (gameCenterInfo != null) {
                binding.titleText.setText(gameCenterInfo.getGameName());
                binding.photo.setImage(gameCenterInfo.getIcon1());
            }
        }

        setupRankGrid(lotteryEnabled);
    }

    private void openLotteryList(View view) {
        Intent intent = new Intent(getActivity(), LotteryListActivity.class);
        startActivity(intent);
    }

    private void openLotteryPage(View view) {
        GameLauncher.openRoomWeb(getActivity(), null);
    }

    /**
     * Clears the stored show_game_event flag before opening the game center.
     */
    private void onGameEntryClick(View view) {
        if (view.getId() == R.id.happy_game_layout) {
            KvStore.putBoolean("show_game_event", false);
            GameLauncher.openGameCenter(getActivity());
        }
    }

    private void onActiveItemClick(ViewGroup parent, View itemView, ActiveData activeData, int position) {
        AgreementUtil.openUrl(getActivity(), activeData.getActiveURL(), 0);
    }

    /**
     * Turns the rank item's title resource into text for the web page title.
     */
    private void onRankItemClick(ViewGroup parent, View itemView, FindRank rankItem, int position) {
        openRankPage(rankItem.getType(), getString(rankItem.getRankTitleRes()));
    }

    /**
     * Sticky and on the main thread: the latest count arrives on registration, and later posts
     * update the UI. A positive count shows labelThree and writes the count followed by a fixed
     * text into both lottery labels. A count of zero or less hides labelThree and writes another
     * fixed text. Both layouts' labels stay in step either way.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(LotteryCount lotteryCount) {
        if (lotteryCount.getCount() > 0) {
            binding.labelThree.setVisibility(View.VISIBLE);
            binding.lotteryText.setText((lotteryCount.getCount() + "\u4e2a\u62bd\u5956\u6b63\u5728\u8fdb\u884c"));
            binding.labelFour.setText((lotteryCount.getCount() + "\u4e2a\u62bd\u5956\u6b63\u5728\u8fdb\u884c"));
        } else {
            binding.labelThree.setVisibility(View.GONE);
            binding.lotteryText.setText("\u5f53\u524d\u6ca1\u6709\u62bd\u5956");
            binding.labelFour.setText("\u5f53\u524d\u6ca1\u6709\u62bd\u5956");
        }
    }

    /**
     * Hides the list and its footer; onPageLoaded shows them again after the next successful load.
     */
    public boolean onLoadError(Throwable e) {
        binding.footerLayout.setVisibility(View.GONE);
        binding.stickyRecycler.setVisibility(View.GONE);
        return true;
    }

    private void finishLoading() throws Exception {
        binding.stickyRecycler.setLoading(false);
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * The page parameter is the page that was requested, not the field. Only a response for page 1
     * clears the list, so a refresh replaces the list rather than appending to it. totalPages is
     * updated from every response.
     */
    private void onPageLoaded(int currentPage, PageList activeData) throws Exception {
        // 如果是请求第一页，则清空数据
        if (currentPage == 1) {
            activeList.clear();
        }
        totalPages = activeData.getTotalPage();
        activeList.addAll(activeData.getList());
        activeAdapter.notifyDataSetChanged();
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.stickyRecycler.setVisibility(View.VISIBLE);
        // Because the page advances only here, a failed or empty request is retried later with the
        // same page number.
        incrementPage();
    }

    /**
     * Resetting before the request makes the response count as page 1, which clears the list in
     * onPageLoaded.
     */
    private void refreshActive() {
        currentPage = 1;
        loadActivePage(currentPage);
    }

    /**
     * Example: with totalPages 3, pages 2 and 3 load and currentPage becomes 4. The next call then
     * shows the already-at-bottom toast and returns false without sending a request.
     */
    private boolean loadNextPage() {
        if (currentPage > totalPages) {
            ToastUtil.show(R.string.already_bottom);
            return false;
        }

        return loadActivePage(currentPage);
    }

    private void incrementPage() {
        currentPage = currentPage + 1;
    }
}
