package com.zalveren.miaolive.ui.multiplayervideo.model;

import struct.codec.annotation.StructField;

/**
 * The base layout is three ints over 12 bytes. VoiceUpMic and VideoChatUpMic continue the
 * StructField indices from 3.
 */
public class VideoChatDownMic {

    @StructField(index = 0)
    public int fromIdx;           //小编号
    @StructField(index = 1)
    public int toUseridx;         //目标userIdx
    @StructField(index = 2)
    public int index;             //mic的index


    /**
     * up has no StructField, so it is not part of the binary layout. It stays false until setUp is
     * called.
     */
    private boolean up;


    public int getFromIdx() {
        return fromIdx;
    }

    public int getIndex() {
        return index;
    }

    public int getToUseridx() {
        return toUseridx;
    }

    public boolean isUp() {
        return up;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setToUseridx(int toUseridx) {
        this.toUseridx = toUseridx;
    }

    public void setUp(boolean up) {
        this.up = up;
    }
}
