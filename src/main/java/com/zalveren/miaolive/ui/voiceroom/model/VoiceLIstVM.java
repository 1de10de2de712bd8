package com.zalveren.miaolive.ui.voiceroom.model;

import android.app.Application;

import androidx.lifecycle.w;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BasePagingViewModel;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceVideoData;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;

import e.g.d.s;

import java.util.List;

public class VoiceLIstVM extends BasePagingViewModel {
    private w<VoiceVideoData> voiceVideoData = new w<>();

    public VoiceLIstVM(Application application) {
        super(application);
    }

    private boolean onError(Throwable e, VoiceVideoData data) {
        voiceVideoData.l(data);
        return false;
    }

    private void onNext(PageList<VoiceItem> pageList, VoiceVideoData videoDate) {
        totalPage = pageList.getTotalPage();
        List<VoiceItem> list = pageList.getList();
        videoDate.setList(list);
        voiceVideoData.l(videoDate);
    }

    private void sendRequest(VoiceVideoData videoDate) {
        addDisposable(s.k(ApiConfig.getUrl("/voiceroom/VoiceHotRoomList"))
                .b("useridx", User.get().getIdx())
                .b("page", page)
                .b("type", 1)
                .h(VoiceItem.class)
                .N(f.b.h.b.a_2.a())
                .Y(list -> onNext(list, videoDate), (OnError) e -> onError(e, videoDate)));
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
        if (page < totalPage) {
            page++;
            sendRequest(new VoiceVideoData(3));
        } else {
            ToastUtil.show(R.string.already_bottom);
            return false;
        }
        return false;
    }

    public w<VoiceVideoData> getmMultiplayVideoInfo() {
        return voiceVideoData;
    }
}
