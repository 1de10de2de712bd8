/*
 * Gson-mapped data for one chat room: its counters, follow state, a list of admins (or the user's
 * own rooms) and a notice. JSON keys are matched to field names, with SerializedName adding
 * alternate keys for the admin list and for two admin fields. RoomAdminBean and RoomNotice are
 * nested records filled the same way. Two getters soften missing data: the admin list and the room
 * picture never come back null.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomFollowInfo {

    /**
     * 是否关注
     */
    public int followState;
    /**
     * 聊天室ID
     */
    private int roomid;
    /**
     * 聊天室头像
     */
    private String roomPic;
    /**
     * 聊天室昵称
     */
    private String roomName;
    /**
     * 聊天室热度
     */
    private int coinSum;

    /**
     * 累计粉丝数量
     */
    private int fansNum;
    /**
     * 倒计时结算
     */
    private int countdown;
    /**
     * 自动排麦活动
     */
    private int isAuto;
    /**
     * 聊天室累计礼物值
     */
    private int isGiftSum;

    private int isWheat8;
    /**
     * 聊天室管理员, 或我的聊天室
     */
    @SerializedName(alternate = {"myVoiceRoom"}, value = "roomAdmin")
    private List<RoomAdminBean> roomAdmin;

    /**
     * 聊天室公告
     */
    private RoomNotice roomNotice;

    /**
     * No-arg constructor; every field keeps its default (0 or null) until Gson or a setter fills
     * it.
     */
    public ChatRoomFollowInfo() {

    }

    public int getCoinSum() {
        return coinSum;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getIsGiftSum() {
        return isGiftSum;
    }

    public int getIsWheat8() {
        return isWheat8;
    }

    /**
     * A missing list yields a new empty list each call, so items added to that result are not
     * stored in this object; use setRoomAdmin to keep them.
     */
    public List<RoomAdminBean> getRoomAdmin() {
        if (roomAdmin == null) {
            return new ArrayList<>();
        }
        return roomAdmin;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Unlike getRoomAdmin, this returns null when the JSON had no notice.
     */
    public RoomNotice getRoomNotice() {
        return roomNotice;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so callers always get a non-null string.
     */
    public String getRoomPic() {
        if (TextUtils.isEmpty(roomPic)) {
            return "";
        } else {
            return roomPic;
        }
    }

    public int getRoomid() {
        return roomid;
    }

    public void setCoinSum(int coinSum) {
        this.coinSum = coinSum;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public void setIsGiftSum(int isGiftSum) {
        this.isGiftSum = isGiftSum;
    }

    public void setIsWheat8(int isWheat8) {
        this.isWheat8 = isWheat8;
    }

    /**
     * Null is accepted here; getRoomAdmin then hands out a fresh empty list instead.
     */
    public void setRoomAdmin(List<RoomAdminBean> roomAdmin) {
        this.roomAdmin = roomAdmin;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNotice(RoomNotice roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }


    /**
     * One entry of the roomAdmin list; Comparable lets a list of admins be sorted by lead.
     */
    public static class RoomAdminBean implements Comparable<RoomAdminBean> {

        private int lead;
        /**
         * Gson fills this from either "nickName" or "nickname".
         */
        @SerializedName(alternate = "nickname", value = "nickName")
        private String nickName;
        private String photo;
        private int roomid;
        /**
         * Gson fills this from either "serverid" or "serverId".
         */
        @SerializedName(alternate = "serverId", value = "serverid")
        private int serverid;
        private int useridx;

        public RoomAdminBean() {
        }

        public int getLead() {
            return lead;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public int getRoomid() {
            return roomid;
        }

        public int getServerid() {
            return serverid;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setLead(int lead) {
            this.lead = lead;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setServerid(int serverid) {
            this.serverid = serverid;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        // 按 lead 降序排列
        @Override
        public int compareTo(RoomAdminBean o) {
            // Higher lead sorts first: lead 3 against lead 1 returns -1, so 3 comes before 1;
            // equal leads return 0, and a stable sort such as Collections.sort keeps their input
            // order.
            if (lead > o.lead){
                return -1;
            }
            if (lead ==o.lead){
                return 0;
            }
            return 1;
        }
    }

    /**
     * Notice attached to the room; content and title stay null when their keys are absent.
     */
    public static class RoomNotice {

        /**
         * 聊天室公告-内容
         */
        private String content;

        private int roomid;
        /**
         * 聊天室公告-标题
         */
        private String title;

        public String getContent() {
            return content;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
