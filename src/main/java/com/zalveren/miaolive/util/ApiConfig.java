/*
 * Holds the app's server bases as mutable statics, moves them to a new domain at run time and
 * turns relative paths into full URLs. Each URL builder passes its base through base(), which
 * swaps in the test machine when the debug test server is on, then appends the caller's path
 * unchanged. switchDomain rewrites the shared bases in place, so URLs built afterwards use the new
 * domain while strings built earlier keep the old one. isTrustedHost matches a host against a
 * fixed domain list. The path fields at the end are relative paths meant for these builders.
 */
package com.zalveren.miaolive.util;

import com.zalveren.miaolive.net.BaseSocket;

public class ApiConfig {

    /**
     * Mutable so switchDomain can rewrite them; every URL build reads them again, so a switch only
     * affects later calls.
     */
    private static String liveGlBase = "http://livegl.liveapp.example";
    private static String liveBase = "http://live.liveapp.example";
    private static String accountBase = "http://live.liveapp.example";
    private static String livePayBase = "http://livepay.liveapp.example";
    private static String payBase = "http://pay.liveapp.example";
    private static String liveSecondaryBase = "http://live.liveapp.example";
    private static String roomApiBase = "http://live.liveapp.example";
    private static String tgApiBase = "http://tgapi.liveapp.example";

    private static String imageBase = "http://image.liveapp.example";

    /**
     * Public and rewritten by switchDomain along with the private bases, but no builder here
     * passes them through base(), so test mode does not change them.
     */
    public static String piliHdlBase = "http://pili-live-hdl.livecdn.example";
    public static String piliPublishBase = "http://pili-publish.livecdn.example";
    public static String piliPublishHost = "pili-publish.livecdn.example";
    public static String piliPublishRtmpBase = "rtmp://pili-publish.livecdn.example";

    public static String pushHost = "push.livecdn.example";
    public static String pushRtmpBase = "rtmp://push.livecdn.example";

    public static final String PUSH_HOST = pushHost;
    public static final String PUSH_RTMP_BASE = pushRtmpBase;
    public static final String PILI_PUBLISH_HOST = piliPublishHost;
    public static final String PILI_PUBLISH_RTMP_BASE = piliPublishRtmpBase;

    public static String fengKongEventUrl = "http://api.fengkongcloud.com/v3/event";

    public static String ipLookupUrl = "http://whois.pconline.com.cn/ipJson.jsp?json=true";

    public static String gamesBase = "http://games.gamesite.example/";

    public static String giftPackageUrl = "https://liveapi.mainsite.example/Active/GiftPackage/index.aspx";

    /**
     * isTrustedHost reads only this list and never currentDomain, so switchDomain does not widen
     * what counts as trusted.
     */
    private static final String[] trustedDomains = {"liveapp.example", "altsite.example"};

    /**
     * The substring switchDomain searches for in every base; it starts as the domain the literals
     * above contain.
     */
    private static String currentDomain = "liveapp.example";

    /** The app's own web hosts: the trusted domains and their subdomains, and the test machine with the test server on. */
    public static boolean isTrustedHost(String host) {
        if (host == null) {
            return false;
        }
        // The test-machine check runs first and only while open_test is set; it needs an exact
        // string match with test_ip, so a host with a port or other spelling falls through.
        if (KvStore.getBoolean("open_test", false) && host.equals(KvStore.getString("test_ip", "127.0.0.1"))) {
            return true;
        }
        for (String domain : trustedDomains) {
            // The leading dot keeps look-alike hosts out: for domain d, host x.d passes, while xd
            // and d.x do not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static final String[] miaoloveAppPackages = {
            "com.zalveren.miaolive", "com.zalveren.miaolive.huawei", "com.acfantastic.moreinlive"};

    /**
     * Points the socket and every stored base at a new domain by substituting it for currentDomain
     * inside each string. Example: with currentDomain d1, switchDomain(d2) turns a base on host
     * live.d1 into live.d2, then sets currentDomain to d2 so the next switch searches for d2.
     */
    public static void switchDomain(String domain) {
        // Runs before the early return, so the socket takes the requested domain even when the
        // bases already contain it.
        BaseSocket.getInstance().setDomain(domain);
        // A repeat of the current domain ends here, leaving all bases and currentDomain as they
        // are.
        if (accountBase.contains(domain)) {
            return;
        }
        // String.replace changes every occurrence of currentDomain in the string, not only the one
        // in the host.
        liveBase = liveBase.replace("https", "https").replace(currentDomain, domain);
        accountBase = accountBase.replace("https", "https").replace(currentDomain, domain);
        livePayBase = livePayBase.replace("https", "https").replace(currentDomain, domain);
        payBase = payBase.replace("https", "https").replace(currentDomain, domain);
        liveSecondaryBase = liveSecondaryBase.replace("https", "https").replace(currentDomain, domain);
        roomApiBase = roomApiBase.replace("https", "https").replace(currentDomain, domain);
        tgApiBase = tgApiBase.replace("https", "https").replace(currentDomain, domain);
        imageBase = imageBase.replace("https", "https").replace(currentDomain, domain);
        liveGlBase = liveGlBase.replace("https", "https").replace(currentDomain, domain);
        piliHdlBase = piliHdlBase.replace(currentDomain, domain);
        piliPublishBase = piliPublishBase.replace(currentDomain, domain);
        piliPublishHost = piliPublishHost.replace(currentDomain, domain);
        piliPublishRtmpBase = piliPublishRtmpBase.replace(currentDomain, domain);
        pushHost = pushHost.replace(currentDomain, domain);
        pushRtmpBase = pushRtmpBase.replace(currentDomain, domain);
        // Must come after all replacements, which still search for the old value.
        currentDomain = domain;
    }

    /**
     * With the test server on (debug settings: KvStore open_test, test_ip, test_port) every HTTP base is the test
     * machine, port test_port + 1 (the socket uses test_port itself).
     */
    private static String base(String base) {
        if (!KvStore.getBoolean("open_test", false)) {
            return base;
        }
        // The given base is dropped entirely, so every service shares one test host; for example
        // test_port 7800 sends HTTP calls to port 7801.
        return "http://" + KvStore.getString("test_ip", "127.0.0.1") + ":" + (KvStore.getInt("test_port", 7800) + 1);
    }

    /** An address on the test machine that the code names: with the test server on, the same path on the test server. */
    public static String testMachineUrl(String url) {
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return base(url.substring(0, path)) + url.substring(path);
    }

    /**
     * Built from a fixed host rather than a stored base, so switchDomain leaves it unchanged, as
     * it does for payWebUrl and wwwUrl; test mode still applies.
     */
    public static String getH5Url(String path) {
        return base("http://h5.liveapp.example") + path;
    }

    /**
     * getUrl and buildUrl both resolve against the account base, exactly as accountUrl does.
     */
    public static String getUrl(String path) {
        return accountUrl(path);
    }

    public static String buildUrl(String path) {
        return accountUrl(path);
    }

    public static String getAlternateUrl(String path) {
        return base(liveSecondaryBase) + path;
    }

    public static String roomApiUrl(String path) {
        return base(roomApiBase) + path;
    }

    public static String imageUrl(String path) {
        return base(imageBase) + path;
    }

    public static String livePayUrl(String path) {
        return base(livePayBase) + path;
    }

    public static String accountUrl(String path) {
        return base(accountBase) + path;
    }

    public static String payApiUrl(String path) {
        return base(payBase) + path;
    }

    /**
     * Unlike payApiUrl, which reads the switchable payBase, this always uses the fixed host.
     */
    public static String payWebUrl(String path) {
        return base("http://pay.liveapp.example") + path;
    }

    public static String liveUrl(String path) {
        return base(liveBase) + path;
    }

    public static String tgApiUrl(String path) {
        return base(tgApiBase) + path;
    }

    public static String wwwUrl(String path) {
        return base("http://www.liveapp.example") + path;
    }

    public static String roomPicUploadPath = "/MultiRoom/RoomPicUpload";
    public static String roomAdminPath = "/MultiRoom/GetRoomAdmin";
    public static String multiRoomFollowPath = "/MultiRoom/Follow";
    public static String voiceRoomFollowPath = "/VoiceRoom/Follow";
    /**
     * Takes the string held at class load; assigning multiRoomFollowPath later does not change
     * this field, and the same holds for the aliases below.
     */
    public static String roomPermissionPath = multiRoomFollowPath;
    public static String roomSettingPath = voiceRoomFollowPath;
    public static String voiceRoomAdminPath = "/VoiceRoom/GetVoiceRoomAdmin";

    public static String multiRoomRankPath = "/H5/Ranking/MultiRoomRank";
    public static String multiRoomSongerRankPath = "/H5/Ranking/MultiRoomSongerRank";
    public static String voiceRoomRankPath = "/H5/Ranking/VoiceRoomRank";
    public static final String CHAT_TOP = multiRoomRankPath;
    public static final String ANCHOR_OPTIMUM = multiRoomSongerRankPath;

}
