/*
 * Loads followed anchors in one request and publishes a flat list for the UI through followData.
 * The list holds the online anchors, or one empty-state placeholder when there are none, then, if
 * any anchors are offline, a title placeholder and the offline anchors; getFollowAnchors splits it
 * back at that title. Each load carries a FollowAnchorData whose action is 1 for initData or 2 for
 * refresh, and becomes 4 on failure. There is no paging: loadMore always returns false.
 */
package com.zalveren.miaolive.ui.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.base.BasePagingViewModel;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.FollowAnchor;
import com.zalveren.miaolive.model.FollowAnchorData;
import com.zalveren.miaolive.model.FollowModel;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.ApiConfig;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowAnchorViewModel extends BasePagingViewModel {

    private final MutableLiveData<FollowAnchorData> followData;

    public FollowAnchorViewModel(Application application) {
        super(application);
        followData = new MutableLiveData<>();
    }

    private void onFollowLoaded(FollowAnchorData data, FollowModel model) throws Exception {
        applyFollowModel(model, data);
    }

    /**
     * Publishes the same data object with action 4 and no list.
     */
    private void onFollowError(FollowAnchorData data, Throwable error) throws Exception {
        data.action = 4;
        publishData(data);
    }

    /**
     * 将处理好的数据投递到LiveData
     * 
     */
    private void publishData(FollowAnchorData followAnchorData) {
        followData.setValue(followAnchorData);
    }

    /**
     * 核心逻辑：构建UI列表
     * 在当前在线主播列表后面，添加一个"已离线主播"的分割线，并列出离线主播
     * 
     */
    private void applyFollowModel(FollowModel followModel, FollowAnchorData data) {

        // The server's list is changed in place; placeholders and offline entries are appended to
        // it.
        List<FollowAnchor> anchorList = followModel.getList();

        /*
        如果在线主播列表为空，需要添加一个"暂无在线数据" 的空布局，并且还要判断是否存在有离线主播，如果存在的话，还是需要显示
        */
        if (anchorList.isEmpty()) {
            FollowAnchor anchor = new FollowAnchor();
            anchor.setLocalEmptyType(1);
            anchorList.add(anchor);
        }


        //如果有离线数据，添加离线数据标题（分割线）
        if (followModel.getOfflineList() != null && !followModel.getOfflineList().isEmpty()) {
            FollowAnchor anchor1 = new FollowAnchor();
            // getFollowAnchors finds this title row through isLocalStringType.
            anchor1.setLocalStringType(-1);
            anchorList.add(anchor1);
            anchorList.addAll(followModel.getOfflineList());
        }
        data.setFollowList(anchorList);
        publishData(data);


    }

    /**
     * 内部请求方法：获取关注主播列表
     * 
     */
    private void requestFollowList(FollowAnchorData data) {
        // Drops any pending request so only the latest one publishes.
        clearDisposable();
        addDisposable(RxHttp.postEncryptJson(ApiConfig.getUrl("/Fans/GetMyOnlineFollowV2"))
                .add("userIdx", User.get().getIdx())
                .asResponse(FollowModel.class)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(followModel -> onFollowLoaded(data, followModel),
                                         throwable -> onFollowError(data, throwable)));
    }

    public FollowAnchorData getFollowData() {
        return followData.getValue();
    }

    public MutableLiveData<FollowAnchorData> getFollowLiveData() {
        return followData;
    }

    /**
     * 辅助方法：根据位置，获取在线主播列表或者已经离线主播列表
     * 
     */
    public ArrayList<Anchor> getFollowAnchors(int position){
        // Requires loaded data; before the first load getFollowData returns null.
        List<FollowAnchor> followAnchors=getFollowData().getFollowList();
        int index = -1;
        //找到已离线列表标题的索引位置
        for (int i=0; i < followAnchors.size(); i++) {
            // Keeps the last match; stays -1 with no offline title.
            if (followAnchors.get(i).isLocalStringType()) {
                index = i;
            }
        }
        List<FollowAnchor> anchors = new ArrayList<>();
        // Example: online [A, B], title at 2, offline [C]: position 3 gives [C], 0 gives [A, B], 2
        // gives empty. With no title, any position from 0 returns the whole list.
        if (position > index) {
            // 情况1：点击的是底部（离线）区域，获取离线主播列表
            anchors = followAnchors.subList(index + 1, followAnchors.size());
        } else if (position < index) {
            // 情况2：点击的是顶部（在线）区域，获取在线主播列表
            anchors = followAnchors.subList(0, index);
        }
        // Copies the sublist view so callers get their own list.
        return new ArrayList<>(anchors);
    }

    @Override
    public void initData() {
        FollowAnchorData anchorData = new FollowAnchorData(1);
        requestFollowList(anchorData);
    }

    @Override
    public void refresh() {
        FollowAnchorData anchorData = new FollowAnchorData(2);
        requestFollowList(anchorData);
    }

    @Override
    public boolean loadMore() {
        return false;
    }
}
