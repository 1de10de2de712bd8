/*
 * Models one floating-screen message and fills it from one of several sources: a general JSON
 * string, a game or room-bullet JSON string, a GameBarrage object, or a JSON byte buffer for
 * follow-win and intercept-win results. Each constructor stamps a numeric type. getContent,
 * getFromIdx, setFromName and setFromHead branch on that type to read from, or copy into, the
 * nested object instead of the flat fields. JSON parse failures are printed and swallowed, so a
 * partly filled object is still produced.
 */
package com.zalveren.miaolive.model;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Barrage implements Serializable {

    /**
     * No constructor here assigns these two type codes; they only take effect through setType.
     */
    public static final int GUARD_BARRAGE_TYPE = 11;
    public static final int LOTTERY_BARRAGE_TYPE = 12;


    /**
     * type 本地消息类型，GameBarrage--7,GameSysBarrage--4,
     * SysBarrage--5/CustomBarrage--6,FollowWinBarrage--8,InterceptWinBarrage--9
     */
    private int type;

    //主播id
    private int anchorId;
    //普通弹幕 飘屏系统(全服/直播间)
    private boolean isFullServer;

    private int roomId;
    private int serverId;
    //直播间类型
    private int roomType;

    /**
     * 喇叭 来自用户
     */
    private int fromIdx;
    private String fromName;
    private String content;
    private String fromHead;
    /**
     * level 来自用户等级
     * grandLevel 等级头衔
     */
    private int fromLevel, fromGrandLevel;
    /**
     * No constructor fills the receiver fields; they come only from setToIdx and setToName.
     */
    private int toIdx;
    private String toName;

    private int gameId;

    private String url;
    private String gameName;
    private GuardNotifyBarrage guardNotifyBarrage;
    private FollowWinBarrage followWinBarrage;
    private InterceptWinBarrage interceptWinBarrage;

    private GameBarrage gameBarrage;

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public Barrage() {

    }

    /**
     * Parses a JSON message whose msgtype becomes the type, defaulting to 0 when absent. Optional
     * keys fall back to defaults: a missing roomtype gives -1, and a missing grade gives 1 rather
     * than 0.
     */
    public Barrage(String barrage) {
        try {
            JSONObject barrageJsonObject = new JSONObject(barrage);
            type = barrageJsonObject.has("msgtype") ? barrageJsonObject.getInt("msgtype") : 0;
            //msgtype 10 只带内容，没有房间和用户信息
            if (type != 10) {
                roomType = barrageJsonObject.has("roomtype") ? barrageJsonObject.getInt("roomtype") : -1;
                roomId = barrageJsonObject.has("roomid") ? barrageJsonObject.getInt("roomid") : 0;
                serverId = barrageJsonObject.has("serverid") ? barrageJsonObject.getInt("serverid") : 0;
                anchorId = barrageJsonObject.has("anchorid") ? barrageJsonObject.getInt("anchorid") : 0;
                // fromUser is required here. When it is missing, getJSONObject throws and control
                // jumps to the catch, so content stays null and isFullServer stays false.
                JSONObject fromUser = barrageJsonObject.getJSONObject("fromUser");
                fromIdx = fromUser.has("idx") ? fromUser.getInt("idx") : 0;
                fromName = fromUser.has("name") ? fromUser.getString("name") : "";
                fromName = StringUtil.normalize(fromName);
                fromLevel = fromUser.has("level") ? fromUser.getInt("level") : 0;
                fromGrandLevel = fromUser.has("grade") ? fromUser.getInt("grade") : 1;
                fromHead = fromUser.has("photo") ? fromUser.getString("photo") : "";
            }
            content = barrageJsonObject.has("content") ? barrageJsonObject.getString("content") : "";
            content = StringUtil.normalize(content);
            isFullServer = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isGame selects between a game system message (type 4, marked full-server) and a room bullet.
     * The room-bullet branch never sets isFullServer, so it stays false.
     */
    public Barrage(String barrage, boolean isGame) {
        try {
            if (isGame) {
                JSONObject barrageJsonObject = new JSONObject(barrage);
                content = barrageJsonObject.has("msg") ? barrageJsonObject.getString("msg") : "";
                content = StringUtil.normalize(content);
                gameId = barrageJsonObject.has("gameid") ? barrageJsonObject.getInt("gameid") : 0;
                gameName = barrageJsonObject.has("gamename") ? barrageJsonObject.getString("gamename") : "";
                // optString yields an empty string rather than throwing when url is absent.
                url = barrageJsonObject.optString("url");
                type = 4;
                isFullServer = true;
            } else {
                // Every key in this branch is mandatory. The first missing one throws and leaves
                // the remaining fields at their defaults; for example, without user, roomId, type
                // and serverId are set but no sender data is.
                JSONObject bullet = new JSONObject(barrage);
                roomId = bullet.getInt("roomid");
                // Example: msgtype 0 gives type 5, while msgtype 3 or any other nonzero value
                // gives 6.
                type = bullet.getInt("msgtype") == 0 ? 5 : 6;
                serverId = bullet.getInt("serverid");
                JSONObject jsonObject = bullet.getJSONObject("user");
                fromIdx = jsonObject.getInt("idx");
                fromName = jsonObject.getString("name");
                fromName = StringUtil.normalize(fromName);
                fromLevel = jsonObject.getInt("level");
                fromHead = jsonObject.getString("photo");
                fromGrandLevel = jsonObject.getInt("grade");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 7 makes getFromIdx read the wrapped object's id, and makes setFromName and setFromHead
     * also update the wrapped object.
     */
    public Barrage(GameBarrage gameBarrage) {
        this.gameBarrage = gameBarrage;
        type = 7;
    }

    /**
     * attachType 1 decodes the buffer text as a FollowWinBarrage (type 8) and 2 as an
     * InterceptWinBarrage (type 9). Any other value leaves type 0 and every field empty. The
     * buffer becomes text through the platform default charset.
     */
    public Barrage(byte[] buffer, int attachType) {
        if (attachType == 1) {
            type = 8;
            followWinBarrage = JsonUtil.fromJson(new String(buffer), FollowWinBarrage.class);
            // Finds the gift name by a linear scan of the gift list, stopping at the first id
            // match. With no match, the name keeps whatever the JSON carried.
            List<Gift> giftList = GiftManager.getInstance(AppHolder.getInstance()).getGifts();
            for (Gift gift : giftList) {
                if (gift.getGiftId() == followWinBarrage.getGiftId()) {
                    followWinBarrage.setGiftName(gift.getName());
                    break;
                }
            }
        } else if (attachType == 2) {
            type = 9;
            interceptWinBarrage = JsonUtil.fromJson(new String(buffer), InterceptWinBarrage.class);
            List<Gift> giftList = GiftManager.getInstance(AppHolder.getInstance()).getGifts();
            for (Gift gift : giftList) {
                if (gift.getGiftId() == interceptWinBarrage.getGiftId()) {
                    interceptWinBarrage.setGiftName(gift.getName());
                    break;
                }
            }
        }
    }

    /**
     * For types 8 and 9, the text is formatted from a string resource with the sender name, gift
     * name, multiplier and cash from the nested result. Other types, or those types without a
     * nested object, return the raw content field, which the byte-buffer constructor never sets.
     */
    public String getContent() {
        if (type == 8) {
            if (followWinBarrage != null) {
                FollowWinBarrage.FromUserBean fromUserBean = followWinBarrage.getFromUser();
                return AppHolder.getInstance().getString(R.string.follow_send_gift_win_content, fromUserBean.getName(), followWinBarrage.getGiftName(), followWinBarrage.getMulti(), followWinBarrage.getOwnCash());
            }
        }
        if (type == 9) {
            if (interceptWinBarrage != null) {
                InterceptWinBarrage.FromUserBean fromUserBean = interceptWinBarrage.getFromUser();
                return AppHolder.getInstance().getString(R.string.intercept_send_gift_win_content, fromUserBean.getName(), interceptWinBarrage.getGiftName(), interceptWinBarrage.getMulti(), interceptWinBarrage.getOwnCash());
            }
        }
        return content;
    }

    /**
     * Chooses the sender id by type: 7 reads the game message id, and 8 and 9 read the nested
     * result's from-user idx. Everything else, including those types with no nested object,
     * returns the flat fromIdx.
     */
    public int getFromIdx() {
        if (type == 7) {
            if (gameBarrage != null) {
                return gameBarrage.getId();
            }
        }
        if (type == 8) {
            if (followWinBarrage != null) {
                return followWinBarrage.getFromUser().getIdx();
            }
        }
        if (type == 9) {
            if (interceptWinBarrage != null) {
                return interceptWinBarrage.getFromUser().getIdx();
            }
        }
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    /**
     * Besides setting the flat field, a type 7 message copies the name into its GameBarrage so
     * both hold the same value.
     */
    public void setFromName(String fromName) {
        this.fromName = fromName;
        if (type == 7)
            if (gameBarrage != null)
                gameBarrage.setNickname(fromName);
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromHead() {
        return fromHead;
    }

    /**
     * As in setFromName, a type 7 message also pushes the photo into its GameBarrage.
     */
    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
        if (type == 7)
            if (gameBarrage != null)
                gameBarrage.setPhoto(fromHead);
    }

    public GuardNotifyBarrage getGuardNotifyBarrage() {
        return guardNotifyBarrage;
    }

    public void setGuardNotifyBarrage(GuardNotifyBarrage guardNotifyBarrage) {
        this.guardNotifyBarrage = guardNotifyBarrage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getServerId() {
        return serverId;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToName() {
        return toName;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public boolean isFullServer() {
        return isFullServer;
    }

    public String getUrl() {
        return url;
    }

    public void setIsFullServer(boolean fullServer) {
        isFullServer = fullServer;
    }

    public FollowWinBarrage getFollowWinBarrage() {
        return followWinBarrage;
    }

    public InterceptWinBarrage getInterceptWinBarrage() {
        return interceptWinBarrage;
    }

    public GameBarrage getGameBarrage() {
        return gameBarrage;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    /**
     * Only the general JSON constructor reads anchorId, defaulting to 0; otherwise it comes from
     * setAnchorId.
     */
    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }
}
