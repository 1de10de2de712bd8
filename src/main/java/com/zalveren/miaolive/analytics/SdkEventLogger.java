/*
 * Wraps a Facebook AppEventsLogger and a FirebaseAnalytics instance in one lazily created
 * singleton and sends each event to both. Most named methods pass a fixed event name to logEvent,
 * which checks AppChannelUtils.isTrackingEnabled before logging. logLogin, logPurchase and
 * logRegistration add parameters or SDK-specific events. Both SDK objects are built once in the
 * private constructor from the context returned by AppHolder.getInstance().
 */
package com.zalveren.miaolive.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.util.AppChannelUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class SdkEventLogger {
    /**
     * Created once in the constructor and shared by every log call; getFacebookLogger exposes it.
     */
    private final AppEventsLogger facebookLogger;
    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * volatile so that a thread reading a non-null value in getInstance sees a fully constructed
     * object under double-checked locking.
     */
    private static volatile SdkEventLogger instance;

    private SdkEventLogger() {
        facebookLogger = AppEventsLogger.newLogger(AppHolder.getInstance(), "YOUR_FACEBOOK_APP_ID");
        firebaseAnalytics = FirebaseAnalytics.getInstance(AppHolder.getInstance());
    }

    public static SdkEventLogger getInstance() {
        // The unsynchronized null test avoids locking once the instance exists. The second test
        // inside the lock stops two threads that both saw null from each building an instance.
        if (instance == null) synchronized (SdkEventLogger.class) {
            if (instance == null) instance = new SdkEventLogger();
        }
        return instance;
    }

    /**
     * 发送礼物-幸运物品
     */
    public void logSendGiftLuck() {
        logEvent("task_send_gift_luck");
    }

    /**
     * 发送礼物-狂欢物品
     */
    public void logSendGiftSpree() {
        logEvent("task_send_gift_spree");
    }

    /**
     * 分享统计
     */
    public void logShareRoom() {
        logEvent("share_room");
    }

    /**
     * 事件统计
     */
    public void logEventName(String event) {
        logEvent(event);
    }

    /**
     * 签到
     */
    public void logSign() {
        logEvent("task_sign");
    }

    /**
     * 我的 充币按钮（状态提示）
     */
    public void logTipsMiaocoinClick() {
        logEvent("personal_tipsMiaocoin_click");
    }

    /**
     * APP激活
     */
    public void logAppActivate() {
        logEvent("fb_mobile_activate_app");
    }

    /**
     * 支付 获取用户订单ID 失败
     */
    public void logGetOrderFailed() {
        logEvent("get_order_failed");
    }

    /**
     * 事件统计
     */
    public void logNamedEvent(String event) {
        logEvent(event);
    }

    public void logLevelAchieved(int level) {
        // Does not check isTrackingEnabled itself; logLogin calls it only after its own check. The
        // same LEVEL bundle goes to both SDKs under different event names.
        Bundle params = new Bundle();
        params.putInt("LEVEL", level);
        facebookLogger.logEvent("fb_mobile_level_achieved", params);
        firebaseAnalytics.logEvent("LEVEL", params);
    }

    public void logLogin(int level) {
        // Sends "login" to both SDKs, to Firebase with no parameters, then records the level
        // through logLevelAchieved.
        if (AppChannelUtils.isTrackingEnabled()) {
            facebookLogger.logEvent("login");
            firebaseAnalytics.logEvent("login", null);
            logLevelAchieved(level);
        }
    }

    /**
     * 我的 充币按钮
     */
    public void logMyMiaocoinClick() {
        logEvent("personal_myMiaocoin_click");
    }

    /**
     * 视频 私信输入文字发送
     */
    public void logPrivateChat() {
        logEvent("private_chat");
    }

    /**
     * 视频 公信输入文字发送
     */
    public void logPublicChat() {
        logEvent("public_chat");
    }

    /**
     * 支付 支付成功统计
     *
     * @param money        金额
     * @param currencyType 货币
     */
    public void logPurchase(float money, String currencyType) {
        if (AppChannelUtils.isTrackingEnabled()) {
            // money is widened to double by BigDecimal.valueOf, so 0.99f reaches Facebook as
            // 0.9900000095367432. Currency.getInstance throws for a null or unknown code, and the
            // Firebase event below is then skipped.
            instance.getFacebookLogger().logPurchase(BigDecimal.valueOf(money), Currency.getInstance(currencyType));
            Bundle params = new Bundle();
            // Firebase receives the float unchanged under "value" and the code as a plain string
            // under "currency".
            params.putFloat("value", money);
            params.putString("currency", currencyType);
            firebaseAnalytics.logEvent("purchase", params);
        }
    }

    /**
     * 支付 支付成功统计
     */
    public void logPaySuccess() {
        logEvent("pay_success");
    }

    /**
     * 完成注册
     *
     * @param method 注册方式
     */
    public void logRegistration(String method) {
        // logEvent checks the flag itself, so Firebase gets both "fb_mobile_complete_registration"
        // and, below, "sign_up" carrying the method.
        logEvent("fb_mobile_complete_registration");
        if (AppChannelUtils.isTrackingEnabled()) {
            Bundle params = new Bundle();
            params.putString("method", method);
            firebaseAnalytics.logEvent("sign_up", params);
        }
    }

    /**
     * 房间 配PK按钮
     */
    public void logRoomPkClick() {
        logEvent("room_pk_click");
    }

    /**
     * 房间 随机PK按钮
     */
    public void logRandomPkClick() {
        logEvent("room_randomPK_click");
    }

    /**
     * 发送礼物
     */
    public void logSendGift() {
        logEvent("send_gift");
    }

    /**
     * 取消授权统计
     */
    public void logAuthCancel(String event) {
        logEvent(event);
    }

    /**
     * 取消登录中心
     */
    public void logCancelLoginOut() {
        logEvent("cancel_login_out");
    }

    /**
     * 支付 用户取消消耗
     */
    public void logCancelPay() {
        logEvent("user_cancel_pay");
    }

    /**
     * 自定义事件
     */
    public void logCustomEvent(String event) {
        logEvent(event);
    }

    /**
     * 支付 加币失败
     */
    public void logAddCoinFailed() {
        logEvent("add_coin_failed");
    }

    /**
     * 点击登录中心
     */
    public void logLoginOut() {
        logEvent("click_login_out");
    }

    /**
     * 登录
     */
    public void logLoginResult(String event) {
        logEvent(event);
    }

    public void logEvent(String event) {
        if (AppChannelUtils.isTrackingEnabled()) {
            // Facebook gets the bare event name; Firebase gets an empty Bundle rather than null.
            facebookLogger.logEvent(event);
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent(event, bundle);
        }
    }

    /**
     * 首次充值
     */
    public void logFirstRecharge() {
        logEvent("task_first_recharge");
    }

    /**
     * 关注
     */
    public void logFollow() {
        logEvent("follow");
    }

    public AppEventsLogger getFacebookLogger() {
        return facebookLogger;
    }
}
