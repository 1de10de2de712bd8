/*
 * Lists the users the current user follows, with a local search box and follow toggling. Each
 * onResume reloads the full list through ApiService.getFollowList and copies it into allFollows
 * (the full set) and followFans (what the adapter shows). It then clears the search text and hands
 * the list to FansManager. Typing filters allFollows on a computation thread into followFans, and
 * searchDisposable keeps only the latest filter running. Tapping a user in state 7 or 8 looks up
 * their online room and enters it, otherwise their user center opens; the action button unfollows
 * after a confirm dialog or follows directly.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.callback.SimpleTextWatcher;
import com.zalveren.miaolive.databinding.MeFollowBinding;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.net.exception.NoDataException;
import com.zalveren.miaolive.ui.adapter.FansAdapter;
import com.zalveren.miaolive.ui.view.ColorDividerDecoration;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MeFollowActivity extends BaseActivity implements ItemClickListener<Fans>, OnItemClickListener {

    private MeFollowBinding binding;
    private List<Fans> followFans;
    /**
     * The unfiltered source for searches; followFans is the subset the adapter displays.
     */
    private List<Fans> allFollows;
    private FansAdapter followAdapter;

    /**
     * The running filter; it is disposed before a new filter starts, when a new list loads, and in
     * onDestroy.
     */
    private Disposable searchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.me_follow_activity);
        setTitle(R.string.follow);
        binding.setHasMore(true);
        binding.swipeRefreshLayout.setRefreshing(true);


        followFans = new ArrayList<>();
        allFollows = new ArrayList<>();
        followAdapter = new FansAdapter(followFans);
        followAdapter.setOnItemClickListener(this);
        followAdapter.setListener(this);


        binding.recyclerView.addItemDecoration(new ColorDividerDecoration(this, 1));
        binding.recyclerView.setAdapter(followAdapter);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.swipeRefreshLayout.setRecycleView(binding.recyclerView);
        binding.swipeRefreshLayout.setOnFetchData(this::loadFollows);

        binding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Every text change reruns the filter, including the setText(null) after a load.
                // An empty key keeps every entry whose compared string is present, since any
                // string contains the empty string.
                filterFollows(s.toString());
            }
        });


        binding.clearButton.setOnClickListener(this::clearSearch);
    }

    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        disposeQuietly(searchDisposable);
        super.onDestroy();
    }

    /**
     * Fetches the whole follow list and stops the refresh indicator whether the request succeeds
     * or fails.
     */
    private void loadFollows(int page) {
        ApiService.getFollowList()
                .doFinally(this::stopRefresh)
                .as(RxLife.as(this))
                .subscribe(this::onFollowListLoaded, this::handleLoadError);
    }

    private void stopRefresh() throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void onFollowListLoaded(PageList<Fans> list) throws Exception {
        // Cancels any in-flight filter so its results cannot overwrite the freshly loaded list.
        disposeQuietly(searchDisposable);
        binding.setHasMore(true);
        List<Fans> follows = list.getList();


        followFans.clear();
        allFollows.clear();
        followFans.addAll(follows);
        allFollows.addAll(follows);

        // Clearing the input fires afterTextChanged, and the resulting empty-key filter is what
        // refreshes followFans and notifies the adapter.
        binding.searchInput.setText(null);
        FansManager.getInstance().setFans(follows);
    }

    private boolean handleLoadError(Throwable throwable) throws Exception {
        // NoDataException clears FansManager and sets hasMore to false while the shown lists stay
        // as they were; every error returns false.
        if (throwable instanceof NoDataException) {
            FansManager.getInstance().clearFans();
            binding.setHasMore(false);
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        final Fans fans = followFans.get(position);
        // An unfollow first asks for confirmation in a dialog that cannot be dismissed by touching
        // outside it, and its OK button sends type 2; a follow is sent directly as type 1.
        if (fans.getEachFans() > 0) {
            CustomAlertDialog dialog = new CustomAlertDialog.CustomAlertBuilder(this)
                    .setTitle(getString(R.string.cancel_follow_user))
                    .setCancelButton(R.string.cancel_follow, null)
                    .setOkButton(R.string.not_follow, (dialog2, which) -> unfollowUser(fans, dialog2, which))
                    .build();
            dialog.setTouchOutsideCancelable(false);
            dialog.showDialog(getSupportFragmentManager());
        } else {
            followUser(fans, 1);
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Fans data, int position) {
        int myState = data.getMyState();
        // States 7 and 8 go through the online-room lookup, and every other state opens the user
        // center.
        switch (myState) {
            case 7:
            case 8://房间
                checkOnlineAndEnter(data.getUserIdx(), data);
                break;
            default://个人中心
                startActivity(UserCenterActivity.createIntent(this, data.getUserIdx()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so returning from
        // another screen refreshes the list.
        loadFollows(1);
    }

    private void filterFollows(String key) {
        List<Fans> filterList = new ArrayList<>();
        disposeQuietly(searchDisposable);
        searchDisposable = io.reactivex.Observable.fromIterable(allFollows)
                .filter(follow -> {
                    // A numeric key is matched against the user index as text, so "123" matches
                    // user 41234, and any other key is matched against the anchor name.
                    String compareKey = StringUtil.isNumeric(key) ? String.valueOf(follow.getUserIdx())
                            : follow.getAnchorName();
                    return compareKey.contains(key);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> showFilteredResult(filterList))
                .subscribe(filterList::add);
    }

    private void showFilteredResult(List<Fans> filterList) throws Exception {
        followFans.clear();
        followFans.addAll(filterList);
        followAdapter.notifyDataSetChanged();
    }


    private void clearSearch(View view) {
        binding.searchInput.setText(null);
    }

    private void unfollowUser(Fans fans, DialogInterface dialog, int which) {
        followUser(fans, 2);
    }

    private void followUser(Fans anchor, int type) {
        ApiService.setFollowing(anchor.getUserIdx(), type)
                .as(RxLife.as(this))
                .subscribe(code -> onFollowResult(type, anchor, code), (OnError) error -> {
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

        // The flag is set from the request type alone, which switches what the next tap on this
        // row does.
        fans.setEachFans(type == 1 ? 1 : 0);
        followAdapter.notifyDataSetChanged();
    }

    private void checkOnlineAndEnter(int userIdx, Fans fans) {
        // If the lookup fails, openUserCenter runs instead, so the tap still lands somewhere.
        ApiService.getOnlineUserInfoByUser(userIdx)
                .as(RxLife.as(this))
                .subscribe(online -> {
                    enterRoom(fans, online);
                }, error -> openUserCenter(userIdx, error));
    }

    private boolean openUserCenter(int userIdx, Throwable error) throws Exception {
        getHostActivity().startActivity(UserCenterActivity.createIntent(getHostActivity(), userIdx));
        return true;
    }

    private void enterRoom(Fans anchor, Online online) throws Exception {
        Intent intent = null;
        int roomType = online.getRoomType();
        // Room type 0 builds an Anchor from the online record's stream, room, user and server
        // fields; types 1 and 2 add the fan's name and small picture; any other type leaves intent
        // null and opens nothing.
        switch (roomType) {
            case 0:
                Anchor anchor2 = new Anchor();
                anchor2.setFlv(online.getFlv());
                anchor2.setRoomId(online.getRoomId());
                anchor2.setUserIdx(online.getUserIdx());
                anchor2.setServerId(online.getServerId());

                intent = RoomActivity.createAnchorIntent(getHostActivity(), anchor2);
                break;
            case 1:
                intent = RoomActivity.createMultiplayIntent(getHostActivity(), online.getRoomId(),
                        online.getServerId(), anchor.getAnchorName(), anchor.getSmallPic());
                break;
            case 2:
                intent = RoomActivity.createVoiceIntent(getHostActivity(), online.getRoomId(),
                        online.getServerId(), anchor.getAnchorName(), anchor.getSmallPic());
                break;
        }

        if (null != intent) {
            getHostActivity().startActivity(intent);
        }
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

    /**
     * Lets handleLoadError be used where checked exceptions cannot be declared by rethrowing
     * whatever it throws unchanged.
     */
    public boolean handleLoadErrorSafely(Throwable throwable) {
        try {
            return handleLoadError(throwable);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Does the same for openUserCenter, rethrowing any exception unchanged.
     */
    public boolean openUserCenterSafely(int userIdx, Throwable error) {
        try {
            return openUserCenter(userIdx, error);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, and
        // the method never returns normally.
        throw (T) thrown;
    }
}
