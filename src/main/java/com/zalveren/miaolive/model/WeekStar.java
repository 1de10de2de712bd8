/*
 * Decodes a week-star record from bytes and builds its icon address from the gift id.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

import java.util.Locale;

/**
 * 一周之星
 */
public class WeekStar {
    public static final String WEEK_STAR_ICON_URL = "http://image.app.example/giftstar/%1$d.webp";

    private int userId;
    private int giftId;

    /**
     * Reads two consecutive 4-byte ints, the user id at offset 0 and the gift id at offset 4, so
     * the record spans 8 bytes.
     */
    public void fillBuffer(byte[] data) {
        int index = 0;
        userId = ByteUtils.readInt(data, index);
        index += 4;
        giftId = ByteUtils.readInt(data, index);
    }

    public int getUserId() {
        return userId;
    }

    public int getGiftId() {
        return giftId;
    }

    /**
     * 获取icon网络地址
     */
    public String getIconUrl() {
        // Locale.US keeps the digits ASCII; a giftId of 12 gives a path ending in 12.webp.
        return String.format(Locale.US, WEEK_STAR_ICON_URL, giftId);
    }
}
