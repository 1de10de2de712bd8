/*
 * Turns each outcome of a Tencent tauth share UI callback (cancel, complete or error) into a new
 * EventShare. Each event carries the share type fixed at construction plus a cancel, success or
 * fail status, and is posted on the default EventBus for whichever subscribers handle it.
 */
package com.zalveren.miaolive.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zalveren.miaolive.model.event.EventShare;

import org.greenrobot.eventbus.EventBus;

public class ShareListener implements IUiListener {

    private EventShare.ShareType shareType;

    public ShareListener(EventShare.ShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public void onCancel() {
        EventShare eventShare = new EventShare();
        eventShare.setType(shareType);
        eventShare.setCancel();
        EventBus.getDefault().post(eventShare);
    }

    /**
     * The completion payload o is ignored; only the type and success status reach subscribers.
     */
    @Override
    public void onComplete(Object o) {
        EventShare eventShare = new EventShare();
        eventShare.setType(shareType);
        eventShare.setSuccess();
        EventBus.getDefault().post(eventShare);
    }

    @Override
    public void onError(UiError uiError) {
        EventShare eventShare = new EventShare();
        eventShare.setType(shareType);
        eventShare.setFail();
        EventBus.getDefault().post(eventShare);
    }
}
