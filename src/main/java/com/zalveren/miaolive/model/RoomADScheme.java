/*
 * Maps room link data from JSON with Gson: the keys serverid, roomid and useridx go to camel-case
 * fields and the other fields map by their own names. getNickname normalizes the stored name on
 * every read, while setNickname stores the value unchanged.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.util.StringUtil;

/**
 * 房间
 */
public class RoomADScheme {

    /**
     * Gson reads and writes JSON under these key names, so the Java field can be renamed freely
     * but changing the string breaks the mapping.
     */
    @SerializedName("serverid")
    private int serverId;

    @SerializedName("roomid")
    private int roomId;

    @SerializedName("useridx")
    private int userIdx;

    /**
     * 提示语
     */
    private String linkHint;

    private String nickname;

    private String content;

    public String getContent() {
        return content;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getNickname() {
        // Normalization happens on each call; the field itself keeps the raw value from JSON or
        // setNickname.
        return StringUtil.normalize(nickname);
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkHint(String linkHint) {
        this.linkHint = linkHint;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
