package com.zalveren.miaolive.model;

/**
 * An activity of the discovery tab (JSON: name, picture, state 2 running, stateName, activeURL).
 */
public class ActiveData {
    private String name;
    private String picture;
    private int state;
    private String stateName;
    private String activeURL;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getActiveURL() {
        return activeURL;
    }
}
