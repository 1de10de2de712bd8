package com.zalveren.miaolive.util;

import com.zalveren.miaolive.net.BaseSocket;

public class ApiConfig {

    private static String liveGlBase = "http://livegl.liveapp.example";
    private static String liveBase = "http://live.liveapp.example";
    private static String accountBase = "http://live.liveapp.example";
    private static String livePayBase = "http://livepay.liveapp.example";
    private static String payBase = "http://pay.liveapp.example";
    private static String liveSecondaryBase = "http://live.liveapp.example";
    private static String roomApiBase = "http://live.liveapp.example";
    private static String tgApiBase = "http://tgapi.liveapp.example";

    private static String imageBase = "http://image.liveapp.example";

    public static String piliHdlBase = "http://pili-live-hdl.livecdn.example";
    public static String piliPublishBase = "http://pili-publish.livecdn.example";
    public static String piliPublishHost = "pili-publish.livecdn.example";
    public static String piliPublishRtmpBase = "rtmp://pili-publish.livecdn.example";

    public static String pushHost = "push.livecdn.example";
    public static String pushRtmpBase = "rtmp://push.livecdn.example";

    public static String fengKongEventUrl = "http://api.fengkongcloud.com/v3/event";

    public static String ipLookupUrl = "http://whois.pconline.com.cn/ipJson.jsp?json=true";

    public static String gamesBase = "http://games.gamesite.example/";

    public static String giftPackageUrl = "https://liveapi.mainsite.example/Active/GiftPackage/index.aspx";

    private static final String[] trustedDomains = {"liveapp.example", "altsite.example"};

    public static final String[] miaoloveAppPackages = {
            "com.zalveren.miaolive", "com.zalveren.miaolive.huawei", "com.acfantastic.moreinlive"};

    public static void switchDomain(String domain) {
        BaseSocket.getInstance().setDomain(domain);
        if (accountBase.contains(domain)) {
            return;
        }
        liveBase = liveBase.replace("https", "https").replace("liveapp.example", domain);
        accountBase = accountBase.replace("https", "https").replace("liveapp.example", domain);
        livePayBase = livePayBase.replace("https", "https").replace("liveapp.example", domain);
        payBase = payBase.replace("https", "https").replace("liveapp.example", domain);
        liveSecondaryBase = liveSecondaryBase.replace("https", "https").replace("liveapp.example", domain);
        roomApiBase = roomApiBase.replace("https", "https").replace("liveapp.example", domain);
        tgApiBase = tgApiBase.replace("https", "https").replace("liveapp.example", domain);
        imageBase = imageBase.replace("https", "https").replace("liveapp.example", domain);
        liveGlBase = liveGlBase.replace("https", "https").replace("liveapp.example", domain);
        piliHdlBase = piliHdlBase.replace("liveapp.example", domain);
        piliPublishBase = piliPublishBase.replace("liveapp.example", domain);
        piliPublishHost = piliPublishHost.replace("liveapp.example", domain);
        piliPublishRtmpBase = piliPublishRtmpBase.replace("liveapp.example", domain);
        pushHost = pushHost.replace("liveapp.example", domain);
        pushRtmpBase = pushRtmpBase.replace("liveapp.example", domain);
    }

    public static String h5Url(String path) {
        return "http://h5.liveapp.example" + path;
    }

    public static String roomApiUrl(String path) {
        return roomApiBase + path;
    }

    public static String imageUrl(String path) {
        return imageBase + path;
    }

    public static String livePayUrl(String path) {
        return livePayBase + path;
    }

    public static String accountUrl(String path) {
        return accountBase + path;
    }

    public static String payApiUrl(String path) {
        return payBase + path;
    }

    public static String payWebUrl(String path) {
        return "http://pay.liveapp.example" + path;
    }

    public static String liveUrl(String path) {
        return liveBase + path;
    }

    public static String tgApiUrl(String path) {
        return tgApiBase + path;
    }

    public static String wwwUrl(String path) {
        return "http://www.liveapp.example" + path;
    }

    public static String roomPicUploadPath = "/MultiRoom/RoomPicUpload";
    public static String roomAdminPath = "/MultiRoom/GetRoomAdmin";
    public static String multiRoomFollowPath = "/MultiRoom/Follow";
    public static String voiceRoomFollowPath = "/VoiceRoom/Follow";
    public static String voiceRoomAdminPath = "/VoiceRoom/GetVoiceRoomAdmin";

    public static String multiRoomRankPath = "/H5/Ranking/MultiRoomRank";
    public static String multiRoomSongerRankPath = "/H5/Ranking/MultiRoomSongerRank";
    public static String voiceRoomRankPath = "/H5/Ranking/VoiceRoomRank";

}
