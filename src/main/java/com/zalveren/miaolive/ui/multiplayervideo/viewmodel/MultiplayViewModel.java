/*
 * Loads the hot multi-room list (type 1) for the signed-in user one page at a time and publishes
 * every result on a single LiveData. The page and totalPage fields come from BasePagingViewModel
 * and are shared by all three entry points. initData and refresh reset page to 1 before sending.
 * loadMore moves past a page only while totalPage, which is set by the last successful response,
 * says more remain.
 */
package com.zalveren.miaolive.ui.multiplayervideo.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BasePagingViewModel;
import com.zalveren.miaolive.model.Multiplay;
import com.zalveren.miaolive.model.MultiplayVideoData;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * Pages of the multi-player video room list, the twin of the voice room list: each load posts a
 * MultiplayVideoData tagged init (1), refresh (2) or load more (3); a failed load posts it
 * without a list.
 */
public class MultiplayViewModel extends BasePagingViewModel {

    /**
     * The observer tells init, refresh and load-more results apart only by the tag on the posted
     * object, since all three share this one stream.
     */
    private final MutableLiveData<MultiplayVideoData> multiplayVideoData = new MutableLiveData<>();

    public MultiplayViewModel(Application application) {
        super(application);
    }

    boolean handleLoadError(MultiplayVideoData data, Throwable throwable) {
        multiplayVideoData.setValue(data);
        return false;
    }

    private void onPageLoaded(PageList<Multiplay> pageList, MultiplayVideoData data) {
        // Refreshed on every success so loadMore's bound follows the server. For example, with
        // totalPage 3 and page 3, loadMore shows already_bottom and returns false.
        totalPage = pageList.getTotalPage();
        data.setList(pageList.getList());
        multiplayVideoData.setValue(data);
    }

    /**
     * Sends whatever page holds at call time, so callers set page first. Results are observed on
     * the main thread, which is what setValue requires.
     */
    private void sendRequest(MultiplayVideoData data) {
        addDisposable(RxHttp.get(ApiConfig.getUrl("/MultiRoom/MultiHotRoomList"))
                .add("useridx", User.get().getIdx())
                .add("page", page)
                .add("type", 1)
                .asResponsePageList(Multiplay.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> onPageLoaded(list, data), new MultiplayErrorHandler(this, data)));
    }

    @Override
    public void initData() {
        page = 1;
        sendRequest(new MultiplayVideoData(1));
    }

    @Override
    public void refresh() {
        page = 1;
        sendRequest(new MultiplayVideoData(2));
    }

    @Override
    public boolean loadMore() {
        if (page < totalPage) {
            page++;
            sendRequest(new MultiplayVideoData(3));
            return true;
        }
        ToastUtil.show(R.string.already_bottom);
        return false;
    }

    public MutableLiveData<MultiplayVideoData> getmMultiplayVideoInfo() {
        return multiplayVideoData;
    }
}
