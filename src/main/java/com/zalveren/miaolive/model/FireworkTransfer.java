/*
 * Decodes a server-wide transfer firework through fillBuffer into two matching 336-byte party
 * blocks followed by roomid and serverid. Each block holds idx (4), name (64), photo (256), level,
 * grade level and sex (4 each). The sender block starts at 0 and the receiver block at 336; roomid
 * sits at 672 and serverid at 676, for 680 bytes in all.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

//礼物烟花(全服转账)
public class FireworkTransfer {

    private int fromIdx;
    private int fromLevel;
    private String fromName;
    private String fromPhoto;
    private int fromGreadLevel;
    private int fromSex;
    private int toIdx;

    private String toName;
    private String toPhoto;
    private int toLevel;
    private int toGreadLevel;
    private int toSex;
    private int roomid;
    private int serverid;

    public FireworkTransfer() {
    }

    /**
     * Fields stay 0 or null until this runs; there are no setters, so this is the only way to fill
     * them.
     */
    public void fillBuffer(byte[] val) {
        int index = 0;
        fromIdx = ByteUtils.readInt(val, index);
        index += 4;
        // Both names go through StringUtil.normalize; the photos are stored as read.
        fromName = StringUtil.normalize(ByteUtils.readString(val, index, 64));
        index += 64;
        fromPhoto = ByteUtils.readString(val, index, 256);
        index += 256;
        fromLevel = ByteUtils.readInt(val, index);
        index += 4;
        fromGreadLevel = ByteUtils.readInt(val, index);
        index += 4;
        fromSex = ByteUtils.readInt(val, index);
        index += 4;

        // The receiver block starts here at offset 336, the sum 4 + 64 + 256 + 4 + 4 + 4 of the
        // sender block.
        toIdx = ByteUtils.readInt(val, index);
        index += 4;
        toName = StringUtil.normalize(ByteUtils.readString(val, index, 64));

        index += 64;
        toPhoto = ByteUtils.readString(val, index, 256);
        index += 256;
        toLevel = ByteUtils.readInt(val, index);
        index += 4;
        toGreadLevel = ByteUtils.readInt(val, index);
        index += 4;
        toSex = ByteUtils.readInt(val, index);
        index += 4;

        // Offset 672 here: two 336-byte party blocks precede roomid.
        roomid = ByteUtils.readInt(val, index);
        index += 4;
        serverid = ByteUtils.readInt(val, index);
    }

    public int getFromGreadLevel() {
        return fromGreadLevel;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public int getFromSex() {
        return fromSex;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getToGreadLevel() {
        return toGreadLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getToLevel() {
        return toLevel;
    }

    public String getToName() {
        return toName;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public int getToSex() {
        return toSex;
    }
}
