package com.zalveren.miaolive.model;

/**
 * An entry of the Me tab menu; vipDay is the VIP days left shown on the VIP entry.
 */
public class MeItem {
    private String title;
    private int iconID;
    private int type;
    private int vipDay;

    public MeItem(String title, int iconID, int type) {
        this.title = title;
        this.iconID = iconID;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconID() {
        return iconID;
    }

    public int getType() {
        return type;
    }

    public int getVipDay() {
        return vipDay;
    }

    public void setVipDay(int vipDay) {
        this.vipDay = vipDay;
    }
}
