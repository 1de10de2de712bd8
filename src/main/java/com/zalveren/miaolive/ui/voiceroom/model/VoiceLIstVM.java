/*
 * Loads the hot voice room list page by page over HTTP and publishes each result through one
 * LiveData. initData and refresh restart at page 1, and loadMore advances until the total page
 * count from the server is reached. Each request carries a VoiceVideoData tagged 1, 2 or 3 for
 * initData, refresh or loadMore, so the observer can tell the results apart. On failure, the same
 * tagged object is posted without a list set by this class.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BasePagingViewModel;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceVideoData;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import java.util.List;

public class VoiceLIstVM extends BasePagingViewModel {
    private MutableLiveData<VoiceVideoData> voiceVideoData = new MutableLiveData<>();

    public VoiceLIstVM(Application application) {
        super(application);
    }

    private boolean onError(Throwable e, VoiceVideoData data) {
        voiceVideoData.setValue(data);
        return false;
    }

    /**
     * Stores the total page count from each response, which bounds the next loadMore.
     */
    private void onNext(PageList<VoiceItem> pageList, VoiceVideoData videoDate) {
        totalPage = pageList.getTotalPage();
        List<VoiceItem> list = pageList.getList();
        videoDate.setList(list);
        voiceVideoData.setValue(videoDate);
    }

    private void sendRequest(VoiceVideoData videoDate) {
        // observeOn the main thread is needed because onNext and onError call
        // MutableLiveData.setValue, which must run on the main thread.
        addDisposable(RxHttp.get(ApiConfig.getUrl("/voiceroom/VoiceHotRoomList"))
                .add("useridx", User.get().getIdx())
                .add("page", page)
                .add("type", 1)
                .asResponsePageList(VoiceItem.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> onNext(list, videoDate), (OnError) e -> onError(e, videoDate)));
    }

    @Override
    public void initData() {
        page = 1;
        sendRequest(new VoiceVideoData(1));
    }

    @Override
    public void refresh() {
        page = 1;
        sendRequest(new VoiceVideoData(2));
    }

    @Override
    public boolean loadMore() {
        // page is bumped before sending, so at page 2 of totalPage 3 the request asks for page 3.
        // At the last page a toast is shown and no request is sent.
        if (page < totalPage) {
            page++;
            sendRequest(new VoiceVideoData(3));
        } else {
            ToastUtil.show(R.string.already_bottom);
            return false;
        }
        return false;
    }

    public MutableLiveData<VoiceVideoData> getmMultiplayVideoInfo() {
        return voiceVideoData;
    }
}
