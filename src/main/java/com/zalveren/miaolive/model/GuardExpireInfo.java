package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

import java.io.Serializable;

/**
 * The StructField indexes run from 0 to 9 in declaration order: seven ints, then toUserNickname with
 * length 64, and photo and info with length 128 each. A new field needs its own index, and reusing
 * one or changing a length changes what StructField sees.
 */
public class GuardExpireInfo implements Serializable {
    @StructField(index = 0)
    private int fromUseridx;
    @StructField(index = 1)
    private int toUseridx;
    @StructField(index = 2)
    private int guardlevel;//守护等级
    @StructField(index = 3)
    private int discount;//0,无特惠，1，有特惠
    @StructField(index = 4)
    private int price;//守护原价
    @StructField(index = 5)
    private int daynum;//过期天数
    @StructField(index = 6)
    private int goodsid;//到期商品id
    @StructField(index = 7, length = 64)
    private String toUserNickname; //被到期用户昵称
    @StructField(index = 8, length = 128)
    private String photo;//被到期用户头像
    @StructField(index = 9, length = 128)
    private String info;//额外信息

    public int getFromUseridx() {
        return fromUseridx;
    }

    public void setFromUseridx(int fromUseridx) {
        this.fromUseridx = fromUseridx;
    }

    public int getToUseridx() {
        return toUseridx;
    }

    public void setToUseridx(int toUseridx) {
        this.toUseridx = toUseridx;
    }

    public int getGuardlevel() {
        return guardlevel;
    }

    public void setGuardlevel(int guardlevel) {
        this.guardlevel = guardlevel;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
