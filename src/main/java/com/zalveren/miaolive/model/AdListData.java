/*
 * Groups ad entries by where they are shown: room ad strip, home ad strip, room float window, home
 * float window, banner, and startup. The constructor sets only the startup list, so every other
 * list stays null until its setter runs or deserialization fills it. Each getter returns the
 * stored list itself, so a caller that edits it changes this object.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdListData implements Serializable {
    //房间广告条
    private List<AdInfo> roomAdList;
    //首页广告条
    private List<AdInfo> homeAdList;
    //房间浮窗
    private List<AdInfo> roomAdWindow;
    //首页浮窗
    private List<AdInfo> homeAdWindow;
    //banner广告
    private List<AdInfo> bannerList;

    /**
     * Declared as ArrayList, not List, in the field, the constructor, the getter and the setter,
     * so any value passed in must be an ArrayList.
     */
    private ArrayList<AdInfo> startupAdList;

    /**
     * A null argument is stored as is, and getStartupAdList then returns null.
     */
    public AdListData(ArrayList<AdInfo> startupAdList){
        this.startupAdList = startupAdList;

    }


    public List<AdInfo> getBannerList() {
        return bannerList;
    }

    public List<AdInfo> getHomeAdList() {
        return homeAdList;
    }

    public List<AdInfo> getHomeAdWindow() {
        return homeAdWindow;
    }

    public List<AdInfo> getRoomAdList() {
        return roomAdList;
    }

    public List<AdInfo> getRoomAdWindow() {
        return roomAdWindow;
    }

    public ArrayList<AdInfo> getStartupAdList() {
        return startupAdList;
    }


    public void setBannerList(List<AdInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public void setHomeAdList(List<AdInfo> homeAdList) {
        this.homeAdList = homeAdList;
    }

    public void setHomeAdWindow(List<AdInfo> homeAdWindow) {
        this.homeAdWindow = homeAdWindow;
    }

    public void setRoomAdList(List<AdInfo> roomAdList) {
        this.roomAdList = roomAdList;
    }

    public void setRoomAdWindow(List<AdInfo> roomAdWindow) {
        this.roomAdWindow = roomAdWindow;
    }

    public void setStartupAdList(ArrayList<AdInfo> startupAdList) {
        this.startupAdList = startupAdList;
    }
}
