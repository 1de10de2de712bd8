/*
 * Gson-mapped follow lists split into one list and an offline list, and either is null when its
 * key is missing.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowModel {

    private List<FollowAnchor> list;

    /**
     * The JSON key is "noOnlieList", spelled exactly so; a different spelling leaves offlineList
     * null.
     */
    @SerializedName("noOnlieList")
    private List<FollowAnchor> offlineList;

    public FollowModel() {

    }

    public List<FollowAnchor> getList() {
        return list;
    }

    public List<FollowAnchor> getOfflineList() {
        return offlineList;
    }

    public void setList(List<FollowAnchor> list) {
        this.list = list;
    }

    public void setOfflineList(List<FollowAnchor> offlineList) {
        this.offlineList = offlineList;
    }
}
