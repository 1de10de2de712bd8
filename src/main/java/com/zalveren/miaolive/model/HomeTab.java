package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tab (home or gift panel) from the server (JSON: tabid, tabName, position, imgList).
 */
public class HomeTab implements Serializable {
    private int tabid;
    private String tabName;
    private int position;
    private ArrayList<AdListphoto> imgList;

    public HomeTab(int tabid, String tabName) {
        this.tabid = tabid;
        this.tabName = tabName;
    }

    public int getTabid() {
        return tabid;
    }

    public String getTabName() {
        return tabName;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<AdListphoto> getImgList() {
        return imgList;
    }
}
