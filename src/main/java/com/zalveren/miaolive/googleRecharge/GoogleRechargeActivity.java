/*
 * Shows a list of in-app coin packages and runs a Google Play purchase for the one that is tapped.
 * onCreate builds a GooglePayManager that reports back to this activity, checks Play services,
 * then loads packages from the server's /Pay/Index endpoint and asks Play for SKU details of their
 * product ids. onSkuDetails joins each returned SKU to its package and fills the list. A tap
 * creates a server order and launches the Play purchase flow; results arrive in onPurchase, where
 * verified purchases are consumed and submitted with the stored orderId. rechargeIndex, cashPrice,
 * currency and orderId carry state between these callbacks.
 */
package com.zalveren.miaolive.googleRecharge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.ui.activity.ActivityTitleConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonParser;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.googlepay.GooglePayManager;
import com.zalveren.googlepay.PurchaseListener;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.databinding.MineBaseBinding;
import com.zalveren.miaolive.googleRecharge.adapter.RechargeAdapter;
import com.zalveren.miaolive.model.Recharge;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.callback.ListNotEmptyPredicate;
import com.zalveren.miaolive.payment.model.PayType;
import com.zalveren.miaolive.ui.activity.BaseActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.ColorDividerDecoration;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleRechargeActivity extends BaseActivity implements PurchaseListener {

    private MineBaseBinding binding;
    private ProgressDialog progressDialog = null;
    /**
     * Created in onCreate with this activity passed for both arguments; billing results come back
     * through the PurchaseListener methods below.
     */
    private GooglePayManager payManager;
    /**
     * The buy button launches a purchase only while this is non-null, and it takes price and
     * currency from it first.
     */
    private SkuDetails selectedSku;
    /**
     * Backs the adapter; onSkuDetails appends each package that Play returned details for, without
     * clearing earlier entries.
     */
    private List<Recharge> rechargeList;
    /**
     * Maps a product id (the package's channel string) to its package. It is rebuilt on each list
     * load and used to match the SKU details that come back.
     */
    private Map<String, Recharge> rechargeByChannel;
    private RechargeAdapter rechargeAdapter;
    /**
     * Order id from the createPayOrder response. It stays 0 until a numeric id arrives and is sent
     * with the purchase in verifyPurchase.
     */
    private int orderId = 0;
    /**
     * One-based position of the tapped package, appended to the click, cancel and success event
     * names.
     */
    private int rechargeIndex;
    /**
     * Price in currency units, derived from SKU micros; together with currency it is reported by
     * trackPurchase. TWD applies only until an SKU sets the currency.
     */
    private float cashPrice = 0;
    private String currency = "TWD";

    /**
     * Reached through PurchaseErrorHandler when server verification still fails after the retries.
     * Shows the error message or a fallback and tracks the failure. When the code from
     * getLocalizedMessage is "130", it consumes the purchase through the pay manager. The false
     * result goes back to the OnError caller unchanged.
     */
    public boolean handleVerifyError(Purchase purchase, Throwable e) {
        String errMsg = e.getMessage();
        String errCode = e.getLocalizedMessage();
        if (errMsg != null) {
            ToastUtil.show(errMsg);
        } else {
            ToastUtil.show(getString(R.string.AddVirtualFail));
        }

        EventTracker.trackAddCoinFailed();

        if ("130".equals(errCode)) {
            payManager.consumePurchase(purchase);
        }
        return false;
    }

    /**
     * onPurchase routes unverified purchases that are not yet acknowledged here, and this calls
     * acknowledgePurchase on the pay manager.
     */
    private void consumePurchase(Purchase purchase) {
        payManager.acknowledgePurchase(purchase);
    }

    /**
     * Nulling the field after dismissing makes a second call do nothing. The back key, onError,
     * showPayError and the doFinally in verifyPurchase can all call it.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The progress dialog appears only if the window has focus, so progressDialog may stay null.
     * Price and currency are captured before the server order is requested. RxLife delivers the
     * order response or error on the main thread, tied to this activity's lifetime.
     */
    public void startPay(int index, String productId, int id, SkuDetails skuDetails) {
        rechargeIndex = index;
        EventTracker.trackCustomEventName("click_pay_acfantastic_moreinlive" + index);
        if (hasWindowFocus()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.Waiting));
            progressDialog.setCancelable(false);
        }
        // Micros are millionths of the currency unit: 4990000 micros / 1000000.0f gives 4.99.
        cashPrice = skuDetails.getPriceAmountMicros() / 1000000.0f;
        currency = skuDetails.getPriceCurrencyCode();
        ApiService.createPayOrder(User.get().getIdx(), id, PayType.GOOGLE, productId, String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> onOrderCreated(skuDetails, response), error -> showPayError(error));
    }

    public void initViews() {

        RecyclerView recyclerView = binding.moneyRecyclerView;

        rechargeList = new ArrayList<>();

        rechargeByChannel = new HashMap<>();

        rechargeAdapter = new RechargeAdapter(rechargeList);

        rechargeAdapter.setOnItemClickListener((parent, itemView, recharge, position) -> onRechargeItemClick(parent, itemView, recharge, position));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(rechargeAdapter);

        // Without Play services neither past purchases nor the package list are loaded, so the
        // list stays empty and only a toast is shown.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            payManager.queryInAppPurchases();
            loadRechargeList();
        } else {
            ToastUtil.showRes(R.string.serviceUnabailble);
        }
        /**
         * 展示用户等级
         */
        showUserLevel();

        bindClickListeners();

        // Registering here lets onEvent receive EventLoginCash balance updates.
        registerEventBus();
    }

    private void showUserLevel() {
        binding.levelView.setLevel(User.get().getLevel(), User.get().getGradeLevel());
    }

    private void bindClickListeners() {
        binding.memberSignIcon.setOnClickListener(view -> openLevelPage(view));
        binding.layoutSub.setOnClickListener(view -> onBuyClick(view));
    }

    private void loadRechargeList() {
        // Request errors go to NoOpErrorHandler, which ignores them, so a failed load leaves the
        // list empty with no message.
        RxHttp.get(ApiConfig.liveUrl("/Pay/Index"))
                .add("platform", "15")
                .add("typeId", "1")
                .asResponseList(Recharge.class)
                .filter(new ListNotEmptyPredicate())
                .as(RxLife.asOnMain(this))
                .subscribe(
                        rechargeList -> onRechargeListLoaded(rechargeList),
                        NoOpErrorHandler.INSTANCE
                );
    }

    private void onOrderCreated(SkuDetails skuDetails, String response) throws Exception {
        // Gson throws here if the body is not a JSON object or has no orderId field.
        String orderId = JsonParser.parseString(response)
                .getAsJsonObject()
                .get("orderId")
                .getAsString();

        // A non-numeric id is ignored, and no purchase flow starts.
        if (StringUtil.isNumeric(orderId)) {
            this.orderId = Integer.parseInt(orderId);
            payManager.launchPurchaseFlow(skuDetails, User.get().getIdx() + "");
        }
    }

    private void showPayError(Throwable throwable) throws Exception {
        dismissProgress();
        String errCode = throwable.getLocalizedMessage();
        String errMsg = throwable.getMessage();
        String orderFailInfo = "";

        // Codes come from getLocalizedMessage. Codes 110, 111, 112 and 130 get an "errorCode:"
        // prefix plus their own string resource. Any other code falls back to the generic failure
        // text, with the message appended when it is not empty.
        if ("110".equals(errCode)) {
            orderFailInfo = "errorCode:" + errCode + getString(R.string.PP_MsgOfPayment110);
        } else if ("111".equals(errCode)) {
            orderFailInfo = "errorCode:" + errCode + getString(R.string.PP_MsgOfPayment111);
        } else if ("112".equals(errCode)) {
            orderFailInfo = "errorCode:" + errCode + getString(R.string.PP_MsgOfPayment112);
        } else if ("130".equals(errCode)) {
            orderFailInfo = "errorCode:" + errCode + getString(R.string.PP_MsgOfPayment113);
        } else {
            if (CommonUtils.isNotEmpty(errMsg)) {
                orderFailInfo = getString(R.string.OrderFailInfo) + " " + errMsg;
            } else {
                orderFailInfo = getString(R.string.OrderFailInfo);
            }
        }

        String finalOrderFailInfo = orderFailInfo;
        ToastUtil.show(finalOrderFailInfo);

        EventTracker.trackGetOrderFailed();
    }

    private void onPaySuccess(String response) throws Exception {
        // Runs for the server's response in verifyPurchase; the balance refresh happens in that
        // subscription's completion callback, not here.
        ToastUtil.show(getString(R.string.OrderSuccess));

        EventTracker.trackPaySuccess();

        // 动态事件名称（根据 index 参数）
        // 示例：rechargeIndex = 3 → "pay_acfantastic_moreinlive3_success"
        String format = "pay_acfantastic_moreinlive999_success";
        EventTracker.trackEventName(format.replace("999", String.valueOf(rechargeIndex)));
    }

    private void verifyPurchase(Purchase purchase) {
        // The purchase is consumed through the pay manager before the server submission starts,
        // then submitted with the stored orderId. retry(2L) resubscribes up to twice, so there are
        // at most three attempts. doFinally dismisses the dialog on success or failure, and
        // completion asks the socket to refresh the cash balance.
        payManager.consumePurchase(purchase);

        ApiService.submitGooglePurchase(purchase, orderId)
                .retry(2L)
                .doFinally(this::dismissProgress)
                .as(RxLife.asOnMain(this))
                .subscribe(
                        response -> onPaySuccess(response),
                        new PurchaseErrorHandler(this, purchase),
                        () -> BaseSocket.getInstance().updateCash4Charge()
                );

        String orderID = purchase.getSkus().get(0);
        // The purchase's first SKU is reported as the product, so getSkus() must hold at least one
        // entry here.
        String productID = purchase.getSkus().get(0);

        EventTracker.trackPurchase(cashPrice, productID, currency);
    }

    private void openLevelPage(View view) {
        Intent intent = new Intent(GoogleRechargeActivity.this, WebActivity.class);
        intent.putExtra("web_type", "web_level");
        startActivity(intent);
    }

    private void onBuyClick(View view) {
        if (selectedSku != null) {
            // Uses the same micros-to-units conversion as startPay, done before the purchase flow
            // so that trackPurchase reports this SKU's price.
            cashPrice = selectedSku.getPriceAmountMicros() / 1000000.0f;
            currency = selectedSku.getPriceCurrencyCode();
            payManager.launchPurchaseFlow(selectedSku, User.get().getIdx() + "");
        }
    }

    private void onRechargeListLoaded(List<Recharge> recharges) throws Exception {
        rechargeByChannel.clear();
        // Packages with a null or empty channel string are skipped, and when two share a channel
        // the later one wins. The map's keys become the product ids queried from Play, and the
        // results return in onSkuDetails.
        for (Recharge recharge : recharges) {
            if (recharge.getChannelStr() != null && recharge.getChannelStr().length() > 0) {
                rechargeByChannel.put(recharge.getChannelStr(), recharge);
            }
        }
        List<String> productIdList = new ArrayList<>(rechargeByChannel.keySet());
        payManager.querySkuDetailsInApp(productIdList);
    }

    private void onRechargeItemClick(ViewGroup parent, View itemView, Recharge recharge, int position) {
        // Position 0 becomes index 1, which gives the event "click_pay_acfantastic_moreinlive1".
        // getCash() is passed as startPay's id, and createPayOrder receives it.
        startPay(position + 1, recharge.getChannelStr(), recharge.getCash(), recharge.getSkuDetails());
    }

    @SuppressLint("SetTextI18n")
    private void updateCashView(EventLoginCash eventLoginCash) {
        binding.coinNum.setText(String.valueOf(eventLoginCash.getCash()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MineBaseBinding) inflateBinding(R.layout.activity_recharge_new);
        // The pay manager must exist before initViews, which queries purchases through it.
        payManager = new GooglePayManager(this, this);
        initViews();
    }

    @Subscribe
    public void onEvent(final EventLoginCash eventLoginCash) {
        // EventBus can deliver on the posting thread, so the view update is moved to the UI
        // thread.
        runOnUiThread(() -> updateCashView(eventLoginCash));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismissProgress();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        final User user = User.get();
        // With no logged-in user, the header and balance keep their previous values and no refresh
        // is requested.
        if (user == null) {
            return;
        }

        binding.userHead.setImage(user.getPhoto());
        binding.coinNum.setText(String.valueOf(user.getCash()));

        BaseSocket.getInstance().updateCash4Charge();
    }

    // ============== implements PurchaseListener ========================

    @Override
    public void onError(BillingResult billingResult) {
        dismissProgress();
        if (billingResult != null) {
            ToastUtil.show(billingResult.getDebugMessage());
            // For an already-owned item, in-app purchases are queried again so the existing
            // purchase is reported again. Every other code is tracked as a cancelled payment.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                payManager.queryInAppPurchases();
            } else {
                EventTracker.trackCancelPay();
                EventTracker.trackCustomEvent("cancel_pay_acfantastic_moreinlive" + rechargeIndex);
            }
        } else {
            ToastUtil.show("连接google失败");
        }

    }

    @Override
    public void onPurchase(Purchase purchase, boolean verify) {
        // Verified purchases go to the server. Otherwise consumePurchase runs only when isAcknowledged()
        // returns false.
        if (verify) {
            verifyPurchase(purchase);
        } else {
            if (!purchase.isAcknowledged()) {
                consumePurchase(purchase);
            }
        }
    }

    @Override
    public void onSkuDetails(List<? extends SkuDetails> skuDetailsList) {
        for (SkuDetails skuDetails : skuDetailsList) {
            // Only in-app SKUs are handled. A SKU with no matching package is skipped, but the
            // adapter is still notified for each in-app entry.
            if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {
                Recharge recharge = rechargeByChannel.get(skuDetails.getSku());
                if (recharge != null) {
                    recharge.setChannelStr(skuDetails.getSku());
                    recharge.setCashView(skuDetails.getPrice());
                    recharge.setVirtualCashView(skuDetails.getDescription());
                    recharge.setSkuDetails(skuDetails);
                    rechargeList.add(recharge);
                }
                rechargeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.recharge);
    }

    @Override
    public void onPurchases(List<? extends Purchase> purchaseList, boolean verify) {
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                onPurchase(purchase, verify);
            }
        }

        if (verify) {
            // After a verified batch, subscription purchases are queried as well.
            payManager.queryPurchases(BillingClient.SkuType.SUBS);
        }
    }

    // ==============implements End==============
}
