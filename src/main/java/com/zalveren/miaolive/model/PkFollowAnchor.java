package com.zalveren.miaolive.model;

/**
 * A followed anchor who is live and can be invited to a PK (JSON).
 */
public class PkFollowAnchor {
    private int userIdx;
    private int roomId;
    private int serverId;
    private String anchorName;
    private String smallPic;

    public int getUserIdx() {
        return userIdx;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getSmallPic() {
        return smallPic;
    }
}
