package com.zalveren.miaolive.util;

/**
 * Which app build this is. The web pages take isMaJia "0" for the official app and "1" for the
 * others, as DiscoveryFragment sends it.
 */
public class AppTypeUtil {

    public static boolean isMaYiApi() {
        return ApkUtils.isOfficialApp();
    }
}
