package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.ApiConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The H5 cashier: a web page of type "web_recharge" (alerts become toasts). When the page asks
 * to pay, the in-app billing screen opens; an order created meanwhile is kept until the pay
 * result arrives, then the balance is refreshed over the socket and the page reloaded.
 */
public class RechargeH5Activity extends WebActivity {

    private Object pendingOrder;

    public static Intent getRechargeIntent(Context context) {
        Intent intent = new Intent(context, RechargeH5Activity.class);
        intent.putExtra("web_type", "web_recharge");
        intent.putExtra("web_url", ApiConfig.payApiUrl("/Pay/Recharge")
                + "?useridx=" + User.get().getIdx()
                + "&token=" + BaseSocket.getInstance().getToken()
                + "&menuType=0");
        return intent;
    }

    public static Intent createIntent(Context context) {
        return getRechargeIntent(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    protected void onJsCallback(String money, String payOrderNumber) {
        startActivity(new Intent(this, GoogleRechargeActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOrder event) {
        pendingOrder = event.getOrder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayResult event) {
        pendingOrder = null;
        BaseSocket.getInstance().updateCash4Charge();
        if (webView != null) {
            webView.reload();
        }
    }
}
