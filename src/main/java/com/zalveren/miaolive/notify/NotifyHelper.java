package com.zalveren.miaolive.notify;

/**
 * Push registration of the logged-in user: bound (alias and tags) once the login is complete,
 * unbound on logout.
 */
public class NotifyHelper {

    public static void init() {
        PushHelper.bindUser();
    }

    public static void reset() {
        PushHelper.unbindUser();
    }
}
