/*
 * Binds one purchase to its activity so that a failed server submission in verifyPurchase reaches
 * handleVerifyError with that purchase. The activity's boolean result is returned unchanged.
 */
package com.zalveren.miaolive.googleRecharge;

import com.android.billingclient.api.Purchase;
import com.zalveren.miaolive.net.callback.OnError;

/**
 * 将支付验证失败交给 Activity 处理
 */
public final class PurchaseErrorHandler implements OnError {

    public final GoogleRechargeActivity activity;
    public final Purchase purchase;

    public PurchaseErrorHandler(
            GoogleRechargeActivity activity,
            Purchase purchase
    ) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public final boolean onError(Throwable error) {
        return activity.handleVerifyError(purchase, error);
    }
}
