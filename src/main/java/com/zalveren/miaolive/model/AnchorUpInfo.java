/*
 * Decodes a fixed binary record into two user indexes, a public flag, a return code and a play
 * address, reading each at a fixed byte offset through ByteUtils.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

public class AnchorUpInfo {
    private int fromIdx;
    private int toIdx;
    /**
     * 是否公开
     */
    private boolean isPublic;
    /**
     * 返回值
     */
    private int ret;
    /**
     * 播放地址
     */
    private String playFlv;

    public AnchorUpInfo(byte[] buffer) {

        // Layout: int at offset 0, int at 4, flag at 8, return code at 12, then a string read from
        // offset 16 with 256 passed to readString.
        fromIdx = ByteUtils.readInt(buffer, 0);
        toIdx = ByteUtils.readInt(buffer, 4);
        // Inverted flag: 0 means public and any other value means not public.
        isPublic = ByteUtils.readInt(buffer, 8) == 0;
        ret = ByteUtils.readInt(buffer, 12);
        playFlv = ByteUtils.readString(buffer, 16, 256);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public int getRet() {
        return ret;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getPlayFlv() {
        return playFlv;
    }
}
