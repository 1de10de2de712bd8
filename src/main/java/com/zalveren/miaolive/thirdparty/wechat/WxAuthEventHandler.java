package com.zalveren.miaolive.thirdparty.wechat;

import com.malai.bfirelive.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.login.auth.ThirdLoginCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Waits for one WeChat sign-in answer (SendAuth.Resp, posted on the default EventBus by the
 * WeChat callback activity) and hands it to the callback: OK gives the code as access token, a
 * user cancel or denial is a cancel, anything else a failure. It unregisters after the answer.
 */
public class WxAuthEventHandler {

    private final ThirdLoginCallback callback;

    public WxAuthEventHandler(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(SendAuth.Resp resp) {
        EventBus.getDefault().unregister(this);
        if (callback == null) return;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                callback.onAuthSuccess("", resp.code, "");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                callback.onCancel();
                break;
            default:
                callback.onAuthError(AppHolder.getInstance().getString(R.string.auth_fail));
                break;
        }
    }
}
