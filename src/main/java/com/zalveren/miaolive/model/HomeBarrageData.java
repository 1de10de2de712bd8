package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * Home-screen barrage (socket 1062). Layout: anchoridx int at 0, szPhoto 256-byte slot at 4,
 * then the content text to the end of the buffer (len bytes in all).
 */
public class HomeBarrageData {
    private int anchoridx;
    private String szPhoto;
    private String content;

    public HomeBarrageData(byte[] buffer, int len) {
        anchoridx = ByteUtils.readInt(buffer, 0);
        szPhoto = ByteUtils.readString(buffer, 4, 256);
        content = ByteUtils.readString(buffer, 260, len - 260);
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public String getSzPhoto() {
        return szPhoto;
    }

    public String getContent() {
        return content;
    }
}
