package com.zalveren.miaolive.third.login;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.login.auth.ThirdLoginCallback;
import com.zalveren.miaolive.thirdparty.wechat.WxAuthEventHandler;

/**
 * WeChat sign-in: asks WeChat for an authorization code (scope snsapi_userinfo). login returns
 * false when WeChat is not installed or the app cannot register with it; otherwise the answer
 * comes back to the callback through WxAuthEventHandler.
 */
public class WeChatLoginHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final ThirdLoginCallback callback;

    public WeChatLoginHelper(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    public boolean login(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        if (!api.isWXAppInstalled() || !api.registerApp(APP_ID)) {
            return false;
        }
        new WxAuthEventHandler(callback).register();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login" + System.currentTimeMillis();
        return api.sendReq(req);
    }
}
