/*
 * A struct-coded sticker record of seven ints followed by a 64-byte content string, laid out in
 * StructField index order. The size works out to 7 × 4 + 64 = 92 bytes. Only idx, imageID and
 * content have getters; the other fields can only be set.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * A sticker an anchor placed on the video (socket 20900, 92 bytes).
 */
public class RoomStickerInfo {
    @StructField(index = 0)
    private int idx;
    @StructField(index = 1)
    private int type;
    @StructField(index = 2)
    private int x;
    @StructField(index = 3)
    private int y;
    @StructField(index = 4)
    private int dx;
    @StructField(index = 5)
    private int dy;
    @StructField(index = 6)
    private int imageID;
    /**
     * length = 64 fixes the size of the string slot, which keeps every record the same size.
     */
    @StructField(index = 7, length = 64)
    private String content;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageID() {
        return imageID;
    }

    public String getContent() {
        return content;
    }
}
