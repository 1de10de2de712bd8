/*
 * Decodes a fixed-layout binary message into a user index, a target index, a type and a source
 * channel string, which are read-only once built.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

public class ChannelUserEnter {

    private int userIdx, targetIdx, type;

    private String fromChannel;

    public ChannelUserEnter(byte[] bytes) {

        // Three ints sit at offsets 0, 4 and 8, followed by a 256-byte string slot from offset 12.
        userIdx = ByteUtils.readInt(bytes, 0);
        targetIdx = ByteUtils.readInt(bytes, 4);
        type = ByteUtils.readInt(bytes, 8);
        fromChannel = ByteUtils.readString(bytes, 12, 256);
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public int getTargetIdx() {
        return targetIdx;
    }

    public int getType() {
        return type;
    }

    public int getUserIdx() {
        return userIdx;
    }
}
