/*
 * Holds one mount's catalogue entry (name, icon, price, duration, entry animation, type and level
 * limit) as a Serializable bean. Its accessors store and return values unchanged, with no checks
 * or derived values.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized instances unreadable.
 */
public class MountInfo implements Serializable {
    private int mountid; // 座驾ID
    private String name; // 座驾名称
    private String mallIcon; // 座驾图片
    private int price; // 座驾价格
    private String remark; // 简介
    private int duration; // 有效期
    private String enterCartoon; // 入场动画
    /**
     * mountType and the other fields are stored exactly as given, and no range is checked.
     */
    private int mountType;
    private int vipLevelLimit; // 贵族等级限制

    public int getDuration() {
        return duration;
    }

    public String getEnterCartoon() {
        return enterCartoon;
    }

    public String getMallIcon() {
        return mallIcon;
    }

    public int getMountType() {
        return mountType;
    }

    public int getMountid() {
        return mountid;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public int getVipLevelLimit() {
        return vipLevelLimit;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnterCartoon(String enterCartoon) {
        this.enterCartoon = enterCartoon;
    }

    public void setMallIcon(String mallIcon) {
        this.mallIcon = mallIcon;
    }

    public void setMountType(int mountType) {
        this.mountType = mountType;
    }

    public void setMountid(int mountid) {
        this.mountid = mountid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVipLevelLimit(int vipLevelLimit) {
        this.vipLevelLimit = vipLevelLimit;
    }
}
