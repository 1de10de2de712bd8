package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.event.HomeFloatWindow;
import com.zalveren.miaolive.net.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Ads from the server (banners, home and room lists, posters) as last loaded, and the days the
 * posters were last shown.
 */
public class AdManager {

    /** Day of month each poster type was last shown (0 = not yet). */
    public static class PosterControlInfo {
        public int homeTime;
        public int roomTime;
    }

    private static final AdManager INSTANCE = new AdManager();

    /** The home ads of the last load. */
    public List<AdInfo> adList = new ArrayList<>();
    public PosterControlInfo posterControlInfo;
    public boolean floatWindowEnabled = true;

    private AdListData adListData;
    private HomeFloatWindow homeFloatWindow;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Loads the ads and keeps them; the result also goes to the subscriber. */
    public Observable<AdListData> requestAds() {
        return ApiService.getAdList(AdListData.class).doOnNext(this::keep);
    }

    private void keep(AdListData data) {
        adListData = data;
        adList = data.getHomeAdList() == null ? new ArrayList<>() : data.getHomeAdList();
    }

    /** Home posters. */
    public List<AdInfo> getTypeOneAds() {
        return adListData == null ? null : adListData.getHomeAdWindow();
    }

    /** Room posters. */
    public List<AdInfo> getTypeTwoAds() {
        return adListData == null ? null : adListData.getRoomAdWindow();
    }

    /** Records that the poster of type (1 home, 2 room) was shown on day. */
    public void updateShowRecord(int type, int day) {
        if (posterControlInfo == null) {
            posterControlInfo = new PosterControlInfo();
        }
        if (type == 1) {
            posterControlInfo.homeTime = day;
        } else if (type == 2) {
            posterControlInfo.roomTime = day;
        }
    }

    /** Keeps the home float window to show while float windows are enabled. */
    public void showHomeFloatWindow(boolean show, HomeFloatWindow window) {
        homeFloatWindow = show && floatWindowEnabled ? window : null;
    }

    /** Forgets the loaded ads (on logout). */
    public void clearAds() {
        adListData = null;
        adList = new ArrayList<>();
        posterControlInfo = null;
        homeFloatWindow = null;
    }
}
