/*
 * Empty bodies that the default methods of JsInjection.JsCallback delegate to, so an
 * implementation overrides only the events it handles and every other event does nothing.
 */
package com.zalveren.miaolive.ui;

/**
 * JsCallback 各回调的空实现
 */
@SuppressWarnings("unused")
public final class JsCallbackNoOps {

    /**
     * Each method takes the callback plus that event's arguments and ignores all of them.
     */
    public static void emptyWheat(JsInjection.JsCallback callback) {

    }

    public static void emptyPayment(JsInjection.JsCallback callback, String money, String payOrderNumber) {

    }

    public static void emptyAspectRatio(JsInjection.JsCallback callback, float aspectRatio) {

    }

    public static void emptyBack(JsInjection.JsCallback callback) {

    }

    public static void emptySendGift(JsInjection.JsCallback callback) {

    }

    public static void emptyBabyView(JsInjection.JsCallback callback, String nickname) {

    }

    public static void emptyClose(JsInjection.JsCallback callback) {

    }

    public static void emptyPhoneBind(JsInjection.JsCallback callback) {
    }

    public static void emptyShare(JsInjection.JsCallback callback) {
    }

    public static void emptyFansGroup(JsInjection.JsCallback callback, int id) {
    }
}
