/*
 * Sends app analytics events to AppsFlyer and, from most of the track methods, also to the
 * Facebook and Firebase loggers wrapped by SdkEventLogger. Each public track method checks
 * AppChannelUtils.isTrackingEnabled. It builds an event name and a parameter map, sends them to
 * AppsFlyer through trackEventWithQuantity or logEventWithParams, and then calls the matching
 * SdkEventLogger method, which checks the same flag again. Both SDK handles live in static fields
 * that are filled lazily on first use through getAppsFlyer and getSdkLogger. Login, registration
 * and authorization-cancel tracking each turn an integer login-type code into an event or method
 * name.
 */
package com.zalveren.miaolive.analytics;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.TaskManager;
import com.zalveren.miaolive.util.AppChannelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点 统一管理
 */

public class EventTracker {
    /**
     * Cached AppsFlyerLib singleton; stays null until getAppsFlyer is first called.
     */
    private static AppsFlyerLib appsFlyer;

    /**
     * Cached SdkEventLogger; stays null until getSdkLogger first runs.
     */
    private static SdkEventLogger sdkLogger;

    /**
     * 开房
     */
    public static void trackRoomOpen() {
        // The outer check only saves building the event; each callee checks the same flag again
        // before anything is sent.
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("ROOM_OPEN_PN", 1);
            getSdkLogger().logEvent("ROOM_OPEN_PN");
        }
    }

    /**
     * 分享统计
     */
    public static void trackShareRoom(String type) {
        if (AppChannelUtils.isTrackingEnabled()) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("shareType", type);
            // AppsFlyer gets "share_room" with a shareType parameter, while the SDK loggers get
            // "share_room" with no parameters, so the share type is only recorded in AppsFlyer.
            logEventWithParams("share_room", eventValue);
            getSdkLogger().logShareRoom();
        }
    }


    /**
     * 事件数量统计
     */
    public static void trackEventWithQuantity(String eventName, int quantity) {
        if (AppChannelUtils.isTrackingEnabled()) {
            Map<String, Object> map = new HashMap<>();
            // QUANTITY is the AppsFlyer parameter key; trackEventWithQuantity(name, 1) is the
            // common path used here for counting one occurrence of an event.
            map.put(AFInAppEventParameterName.QUANTITY, quantity);
            logEventWithParams(eventName, map);
        }
    }

    /**
     * 事件统计
     *
     * @param eventName   事件名
     * @param eventValues 事件参数
     */
    public static void logEventWithParams(String eventName, Map<String, Object> eventValues) {
        if (AppChannelUtils.isTrackingEnabled()) {
            // Every AppsFlyer event in this class passes through here, logged with the context
            // returned by AppHolder.getInstance() and the map as given.
            getAppsFlyer().logEvent(AppHolder.getInstance(), eventName, eventValues);
        }
    }

    public static AppsFlyerLib getAppsFlyer() {
        // Fetches the AppsFlyer singleton on the first call and returns the cached reference
        // afterwards.
        if (appsFlyer == null) appsFlyer = AppsFlyerLib.getInstance();

        return appsFlyer;
    }

    public static SdkEventLogger getSdkLogger() {
        // Same lazy caching for SdkEventLogger, whose own getInstance already hands out one shared
        // instance.
        if (sdkLogger == null) sdkLogger = SdkEventLogger.getInstance();

        return sdkLogger;
    }
    /**
     * 进入房间
     */
    public static void trackEnterRoom() {
        // There is no flag check at this level; trackEventWithQuantity and SdkEventLogger.logEvent
        // each check isTrackingEnabled, so nothing is sent when tracking is off.
        trackEventWithQuantity("enter_room", 1);
        getSdkLogger().logEvent("enter_room");
    }

    /**
     * 进入需要密码房间
     */
    public static void trackEnterLockedRoom() {
        trackEventWithQuantity("enter_locked_room", 1);
        getSdkLogger().logEvent("enter_locked_room");
    }

    /**
     * 登录
     */
    public static void trackLogin(boolean result, int loginType) {
        if (AppChannelUtils.isTrackingEnabled()) {
            String name = null;
            // Codes 0, 6 and 7 give a per-provider name that depends on result: loginType 6 gives
            // "facebook_login_success" when result is true and "click_facebook_login_button" when
            // it is false. Any other code gives "click_other_login_button" whatever result is.
            switch (loginType) {
                case 0:
                    name = (result ? "mobile_login_success" : "click_mobile_login_button");
                    break;
                case 6:
                    name = (result ? "facebook_login_success" : "click_facebook_login_button");
                    break;
                case 7:
                    name = (result ? "twitter_login_success" : "click_twitter_login_button");
                    break;
                default:
                    name = "click_other_login_button";
                    break;
            }
            // The same name goes to AppsFlyer with quantity 1 and to logLoginResult, which
            // forwards it unchanged to Facebook and Firebase.
            trackEventWithQuantity(name, 1);
            getSdkLogger().logLoginResult(name);
        }
    }

    /**
     * 关注（type 为 1 时统计）
     */
    public static void trackFollow(int attentUserIdx, int type) {
        // Only type 1 is tracked: trackFollow(42, 0) sends nothing, and trackFollow(42, 1) sends
        // "follow" with followUserIdx set to the string "42".
        if (AppChannelUtils.isTrackingEnabled() && type == 1) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("followUserIdx", String.valueOf(attentUserIdx));
            logEventWithParams("follow", eventValue);
            // The SDK loggers get a bare "follow" event without the user index.
            getSdkLogger().logFollow();
        }
    }

    /**
     * 点击登录中心
     */
    public static void trackClickLoginOut() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("click_login_out", 1);
            getSdkLogger().logLoginOut();
        }
    }

    /**
     * 取消登录中心
     */
    public static void trackCancelLoginOut() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("cancel_login_out", 1);
            getSdkLogger().logCancelLoginOut();
        }
    }

    /**
     * 视频 公屏输入文字发送
     */
    public static void trackPublicChat() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("public_chat", 1);
            getSdkLogger().logPublicChat();
        }
    }

    /**
     * 视频 私信输入文字发送
     */
    public static void trackPrivateChat() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("private_chat", 1);
            getSdkLogger().logPrivateChat();
        }
    }

    /**
     * 点击角标 Banner
     */
    public static void trackClickCornerBanner(int id) {
        if (AppChannelUtils.isTrackingEnabled()) {
            Map<String, Object> map = new HashMap<>();
            map.put(AFInAppEventParameterName.QUANTITY, 1);
            // banner_id is stored as an Integer next to the fixed quantity 1; this event goes only
            // to AppsFlyer, with no SdkEventLogger call.
            map.put("banner_id", id);
            logEventWithParams("click_cornerbanner", map);
        }
    }


    /**
     * 我的 充币按钮
     */
    public static void trackRechargeClick() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("personal_myMiaocoin_click", 1);
            getSdkLogger().logMyMiaocoinClick();
        }
    }

    /**
     * 我的 充币按钮（状态提示）
     */
    public static void trackTipsMiaocoinClick() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("personal_tipsMiaocoin_click", 1);
            getSdkLogger().logTipsMiaocoinClick();
        }
    }

    /**
     * 房间 配PK按钮
     */
    public static void trackPkClick() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("room_pk_click", 1);
            getSdkLogger().logRoomPkClick();
        }
    }

    /**
     * 房间 随机PK按钮
     */
    public static void trackRandomPkClick() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("room_randomPK_click", 1);
            getSdkLogger().logRandomPkClick();
        }
    }

    /**
     * 按登录类型统计注册方式
     */
    public static void trackRegistrationType(int type) {
        if (AppChannelUtils.isTrackingEnabled()) {
            String method;
            // Maps the login-type code to a registration method name; codes 6 and 7 are the same
            // facebook and twitter codes used by trackLogin and trackCancelAuth. Codes without a
            // case, such as 5 or 10, become "other".
            switch (type) {
                case 1:
                    method = "qq";
                    break;
                case 2:
                    method = "wechat";
                    break;
                case 3:
                    method = "sina";
                    break;
                case 4:
                    method = "phone";
                    break;
                case 6:
                    method = "facebook";
                    break;
                case 7:
                    method = "twitter";
                    break;
                case 8:
                    method = "google";
                    break;
                case 9:
                    method = "huawei";
                    break;
                case 11:
                    method = "line";
                    break;
                default:
                    method = "other";
                    break;
            }
            // trackRegistrationMethod checks the flag again and does the actual logging.
            trackRegistrationMethod(method);
        }
    }

    /**
     * 支付 成币成功统计
     */
    public static void trackPaySuccess() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("pay_success", 1);
            getSdkLogger().logPaySuccess();
        }
    }

    /**
     * 支付 用户取消消耗
     */
    public static void trackCancelPay() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("user_cancel_pay", 1);
            getSdkLogger().logCancelPay();
        }
    }

    /**
     * 支付 加币失败
     */
    public static void trackAddCoinFailed() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("add_coin_failed", 1);
            getSdkLogger().logAddCoinFailed();
        }
    }

    /**
     * 支付 获取用户订单ID 失败
     */
    public static void trackGetOrderFailed() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("get_order_failed", 1);
            getSdkLogger().logGetOrderFailed();
        }
    }

    /**
     * 完成注册
     *
     * @param method 注册方式
     */
    public static void trackRegistrationMethod(String method) {
        if (AppChannelUtils.isTrackingEnabled()) {
            Map<String, Object> eventValue = new HashMap<>();
            // Sends the AppsFlyer standard complete-registration event with the method as its
            // registration-method parameter; logRegistration then sends
            // "fb_mobile_complete_registration" to both SDKs and "sign_up" with the method to
            // Firebase.
            eventValue.put(AFInAppEventParameterName.REGSITRATION_METHOD, method);
            logEventWithParams(AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
            getSdkLogger().logRegistration(method);
        }
    }

    /**
     * 事件统计
     */
    public static void trackEventName(String event) {
        if (AppChannelUtils.isTrackingEnabled()) {
            // trackEventName, trackCustomEvent and trackCustomEventName differ only in the
            // SdkEventLogger method they call, and each of those three forwards the name straight
            // to logEvent, so all three send the same events.
            trackEventWithQuantity(event, 1);
            getSdkLogger().logEventName(event);
        }
    }

    /**
     * 首次充值
     */
    private static void trackFirstRecharge() {
        if (AppChannelUtils.isTrackingEnabled()) {
            // The first-recharge event is sent only when the current task reports
            // firstRechargeTask() as true; trackPurchase is the only caller and runs this before
            // logging the purchase.
            if (TaskManager.getInstance().getMyTask().firstRechargeTask()) {
                trackEventWithQuantity("task_first_recharge", 1);
                getSdkLogger().logFirstRecharge();
            }
        }
    }

    /**
     * 支付 支付成功统计
     */
    public static void trackPurchase(float money, String goodsID, String currencyType) {
        if (AppChannelUtils.isTrackingEnabled()) {
            // Order of sending: the first-recharge check first, then the SDK purchase, then the
            // AppsFlyer purchase event.
            trackFirstRecharge();
            Map<String, Object> eventValue = new HashMap<>();
            // REVENUE holds the float amount, CONTENT_TYPE the fixed "coin", CONTENT_ID the goods
            // id and CURRENCY the currency code passed in.
            eventValue.put(AFInAppEventParameterName.REVENUE, money);//收入
            eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "coin");//物品分类
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, goodsID);//物品ID
            eventValue.put(AFInAppEventParameterName.CURRENCY, currencyType);//交易货币
            // logPurchase passes currencyType to Currency.getInstance, which throws for a null or
            // non-ISO 4217 code; when it throws, the AppsFlyer purchase on the next line is not
            // reached.
            getSdkLogger().logPurchase(money, currencyType);
            logEventWithParams(AFInAppEventType.PURCHASE, eventValue);
        }
    }

    /**
     * gp 消耗
     */
    public static void trackGooglePayConsume() {
        if (AppChannelUtils.isTrackingEnabled()) {
            // Goes only to AppsFlyer; no SdkEventLogger call is made for this event.
            trackEventWithQuantity("google_pay_consume", 1);
        }

    }

    /**
     * 事件统计
     */
    public static void trackCustomEvent(String event) {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity(event, 1);
            getSdkLogger().logCustomEvent(event);
        }
    }

    /**
     * 事件统计
     */
    public static void trackCustomEventName(String event) {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity(event, 1);
            getSdkLogger().logNamedEvent(event);
        }
    }

    /**
     * 点击 Banner
     */
    public static void trackClickBanner(int id) {
        if (AppChannelUtils.isTrackingEnabled()) {
            Map<String, Object> map = new HashMap<>();
            // Same shape as trackClickCornerBanner but under the event name "click_banner", and
            // likewise AppsFlyer only.
            map.put(AFInAppEventParameterName.QUANTITY, 1);
            map.put("banner_id", id);
            logEventWithParams("click_banner", map);
        }
    }

    /**
     * 发送礼物
     */
    public static void trackSendGift() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("send_gift", 1);
            getSdkLogger().logSendGift();
        }
    }

    /**
     * 发送礼物-幸运物品
     */
    public static void trackSendGiftLuck() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("task_send_gift_luck", 1);
            getSdkLogger().logSendGiftLuck();
        }
    }

    /**
     * 发送礼物-狂欢物品
     */
    public static void trackSendGiftSpree() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("task_send_gift_spree", 1);
            getSdkLogger().logSendGiftSpree();
        }
    }

    /**
     * 签到
     */
    public static void trackSign() {
        if (AppChannelUtils.isTrackingEnabled()) {
            trackEventWithQuantity("task_sign", 1);
            getSdkLogger().logSign();
        }
    }

    /**
     * 取消授权
     */
    public static void trackCancelAuth(int authType) {
        if (AppChannelUtils.isTrackingEnabled()) {
            String event = null;
            // Codes 6 and 7 give the facebook and twitter cancel names, and every other code gives
            // "other_cancel_auth"; the chosen name goes to AppsFlyer with quantity 1 and to
            // logAuthCancel.
            switch (authType) {
                case 6:
                    event = "cancel_facebook_authorization";
                    break;
                case 7:
                    event = "cancel_twitter_authorization";
                    break;
                default:
                    event = "other_cancel_auth";
                    break;
            }
            trackEventWithQuantity(event, 1);
            getSdkLogger().logAuthCancel(event);
        }
    }


}
