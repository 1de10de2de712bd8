/*
 * Shows the current user's followers in a paged pull-to-refresh list and lets the user follow each
 * one back or undo that. loadFans posts the page number, with operid and userIdx both set to the
 * current user's index. onFansLoaded replaces the list on page 1 or appends to it otherwise, then
 * advances the refresh layout's page counter, and onFetchFinished resets the loading indicators
 * after success or failure. One adapter callback opens the fan's user center, and the other sends
 * a follow (type 1) or unfollow (type 2) chosen from getEachFans, then flips that fan's flag
 * locally. A dismissible tip stays visible until it is closed, which is remembered under the
 * "fans_tip" key.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.LoadMoreListBinding;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.adapter.FansAdapter;
import com.zalveren.miaolive.ui.view.ColorDividerDecoration;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.List;

public class MeFansActivity extends BaseActivity implements View.OnClickListener,
        ItemClickListener<Fans>, OnItemClickListener {

    /**
     * Shared with fansAdapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<Fans> fansList;
    private FansAdapter fansAdapter;
    private LoadMoreListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = inflateBinding(R.layout.me_fans_activity);
        setTitle(R.string.fans);

        // Set to hasMore and refreshing before the first request, and corrected by onFetchFinished
        // once that request ends.
        binding.setHasMore(true);
        binding.swipeRefreshLayout.setRefreshing(true);


        fansList = new ArrayList<>();
        fansAdapter = new FansAdapter(fansList);
        fansAdapter.setOnItemClickListener(this);
        fansAdapter.setListener(this);

        // The tip shows unless "fans_tip" has been stored as false, and it defaults to true on
        // first use.
        if (KvStore.getBoolean("fans_tip", true)) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tip_close).setOnClickListener(this);
        }

        binding.loadMoreRecyclerView.addItemDecoration(new ColorDividerDecoration(this, 1));
        binding.loadMoreRecyclerView.setAdapter(fansAdapter);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.swipeRefreshLayout.setRecycleView(binding.loadMoreRecyclerView);
        // Pull-to-refresh and load-more both go through loadFans with the page that the layout
        // tracks.
        binding.swipeRefreshLayout.setOnFetchData(this::loadFans);
        loadFans(1);
    }


    @Override
    public void onItemClick(ViewGroup parent, View view, Fans data, int position) {
        startActivity(UserCenterActivity.createIntent(this, data.getUserIdx()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tip_close){
            KvStore.putBoolean("fans_tip", false);
            binding.loadingLayout.setVisibility(View.GONE);
        }
    }

    private boolean loadFans(int page) {
        // Requires a current user, whose index is sent both as the operator and as the list owner.
        int useridx = User.get().getIdx();
        RxHttp.postEncryptJson(ApiConfig.buildUrl("/Fans/getMyFansList"))
                .add("operid", useridx)
                .add("userIdx", useridx)
                .add("page", page)
                .asResponsePageList(Fans.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(this::onFetchFinished)
                .as(RxLife.as(this))
                .subscribe(list -> onFansLoaded(page, list), (OnError) error -> false);
        // Returns true as soon as the request is started, whatever its outcome.
        return true;
    }

    private void onFetchFinished() throws Exception {

        // With no fans, the tip container is hidden and hasMore becomes false, which ends further
        // load-more attempts.
        if (fansList.size() == 0) {
            binding.loadingLayout.setVisibility(View.GONE);
        }

        binding.setHasMore(fansList.size() > 0);
        binding.loadMoreRecyclerView.setLoading(false);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void onFansLoaded(int page, PageList<Fans> list) throws Exception {
        // Stores the total page count and, after each successful page, adds 1 to the layout's page
        // counter, so the next fetch asks for the page after the last one received.
        binding.swipeRefreshLayout.setTotal(list.getTotalPage());
        if (page == 1) {
            fansList.clear();
        }
        fansList.addAll(list.getList());
        fansAdapter.notifyDataSetChanged();
        binding.swipeRefreshLayout.setPage(binding.swipeRefreshLayout.getPage() + 1);
    }

    @Override
    public void onItemClick(View view, int position) {
        Fans fans = fansList.get(position);
        // A fan with getEachFans above 0 gets an unfollow (type 2), and any other fan gets a
        // follow (type 1).
        followFan(fans, fans.getEachFans() > 0 ? 2 : 1);
    }

    private void followFan(Fans anchor, int type) {
        ApiService.setFollowing(anchor.getUserIdx(), type)
                .as(RxLife.as(this))
                .subscribe(code -> {
                    onFollowResult(type, anchor, code);
                }, (OnError) error -> {
                    // Only a failed follow shows followedError; a failed unfollow returns false.
                    if (type == 1) {
                        return ToastUtil.showRes(R.string.followedError);
                    }
                    return false;
                });
    }

    private void onFollowResult(int type, Fans fans, FollowCode code) throws Exception {
        if (type == 1) {
            ToastUtil.showRes(R.string.followed);
        }

        // The FollowCode is ignored; the flag becomes 1 after a follow and 0 after an unfollow,
        // which changes the type the next tap sends.
        fans.setEachFans(type == 1 ? 1 : 0);
        fansAdapter.notifyDataSetChanged();
    }

    /**
     * A failed fans-list load is left to the default network error prompt.
     */
    static boolean handleError(Throwable throwable) throws Exception {
        return false;
    }

    /**
     * A failed follow (type 1) shows the follow error toast; a failed unfollow falls back to the
     * default network error prompt.
     */
    static boolean handleError(int type, Throwable throwable) throws Exception {
        if (type == 1) {
            return ToastUtil.showRes(R.string.followedError);
        }
        return false;
    }
}
