package com.zalveren.miaolive.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts a screen on the default EventBus for its lifetime: register when it is created, unregister
 * when it is destroyed (each call is safe to repeat).
 */
public class ActivityLifecycleHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
