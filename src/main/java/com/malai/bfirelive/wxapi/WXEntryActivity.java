/*
 * Hands each incoming intent, the launching one or a later one, to the SDK, which calls back onReq
 * or onResp on this activity.
 */
package com.malai.bfirelive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback activity (the SDK opens <package>.wxapi.WXEntryActivity). A sign-in answer
 * (SendAuth.Resp) is posted on the default EventBus for WxAuthEventHandler; the activity closes
 * after every answer or request.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // False when the intent carries nothing the SDK can parse; there is then no callback to
        // close the activity.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls return the newest intent rather than the launching one.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are posted, whatever their error code; the subscriber reads the
        // outcome from the response.
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(resp);
        }
        finish();
    }
}
