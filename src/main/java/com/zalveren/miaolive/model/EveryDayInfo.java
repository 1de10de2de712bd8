/*
 * Holds one daily sign-in entry whose three int fields and two strings are filled by the struct
 * codec through StructField annotations. The getters and setters only read and write those fields
 * and add no logic.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * Binary position follows the StructField index, not declaration order, so num (0) comes before
 * signState (1). Both strings occupy fixed 128-byte slots.
 */
public class EveryDayInfo {

    /**
     * 签到状态
     */
    @StructField(index = 1)
    private int signState;

    /**
     * 签到天数
     */
    @StructField(index = 0)
    private int num;

    /**
     * 签到需要的金币
     */
    @StructField(index = 2)
    private int price;

    /**
     * 签到说明
     */
    @StructField(index = 3, length = 128)
    private String instrude;

    /**
     * 图标URL
     */
    @StructField(index = 4, length = 128)
    private String iconUrl;

    /**
     * Returns the text decoded from the 128-byte slot at index 4; null when the object was not
     * decoded.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public String getInstrude() {
        return instrude;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public int getSignState() {
        return signState;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInstrude(String instrude) {
        this.instrude = instrude;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }
}
