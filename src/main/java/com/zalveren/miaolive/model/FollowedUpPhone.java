/*
 * Decodes a followed user's entry through fillBuffer: userIdx, roomId and serverId as ints at 0, 4
 * and 8, a 64-byte nickName at 12 and a 200-byte photo at 76, for 276 bytes. Only nickName is
 * normalized, and fields stay unset until fillBuffer runs.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

public class FollowedUpPhone {

    private int userIdx;
    private int roomId;
    private int serverId;
    private String nickName;
    private String photo;

    public FollowedUpPhone() {
    }

    public void fillBuffer(byte[] data) {
        int index = 0;
        userIdx = ByteUtils.readInt(data, index);
        index += 4;
        roomId = ByteUtils.readInt(data, index);
        index += 4;
        serverId = ByteUtils.readInt(data, index);
        index += 4;
        nickName = StringUtil.normalize(ByteUtils.readString(data, index, 64));
        index += 64;
        photo = ByteUtils.readString(data, index, 200);
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }
}
