/*
 * Represents one entry of a room chat list. It is built from a plain type, a firework transfer, a
 * PK MVP result, an HTML or scheme room ad, a raw binary chat packet, or a regular or SVGA gift.
 * Each constructor fills only the fields its source carries and may pick a CHAT_* type; otherwise
 * the CHAT_PUBLIC default remains. getItemType, the MultiItemEntity2 method, maps that type to one
 * of the ITEM_CHAT_* list item kinds and caches it in messageItemType, which getMessageItemType
 * reads without recomputing.
 */
package com.zalveren.miaolive.model;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MultiItemEntity2;
import com.zalveren.miaolive.manager.GuardLevelManager;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.util.ByteUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Chat implements Serializable, MultiItemEntity2 {

    public final static int CHAT_PUBLIC = 272;
    public final static int CHAT_PRIVATE = 273;
    //系统公告
    public final static int CHAT_SYSTEM = 274;
    public final static int CHAT_ENTER = 275;
    public final static int CHAT_LIKE = 276;
    public final static int CHAT_GIFT = 277;
    public final static int CHAT_REWARD = 278;
    public final static int CHAT_FIREWORK = 279;
    public final static int CHAT_ATTENTION = 280;
    public final static int CHAT_RED_PACKET = 281;
    public final static int CHAT_EMOJI = 290;
    //守护气泡
    public final static int CHAT_GUARD = 288;
    //房间通知
    public final static int CHAT_ROOM_NOTICE = 289;
    //红包 发红包气泡,抢红包气泡
    public final static int CHAT_RED_PACKET_SEND = 292;
    public final static int CHAT_RED_PACKET_RECEIVE = 294;

    public static int getChatPublic() {
        return CHAT_PUBLIC;
    }

    /**
     * The field initializer runs before every constructor body, so a constructor that does not
     * assign type leaves it as CHAT_PUBLIC.
     */
    private int type = CHAT_PUBLIC;

    /**
     * ITEM_CHAT_* values are list item kinds produced by getItemType, separate from the CHAT_*
     * message types held in type.
     */
    public static final int ITEM_CHAT_GUARD = 0;
    public static final int ITEM_CHAT_VIP = 1;
    public static final int ITEM_CHAT_NORMAL = 2;
    public static final int ITEM_CHAT_ROOM_NOTICE = 3;
    public static final int ITEM_CHAT_RED_GIVE = 4;
    public static final int ITEM_CHAT_RED_GRABBING = 5;

    private boolean itemChanged;
    /**
     * Starts as ITEM_CHAT_NORMAL. getItemType overwrites it for every listed type, while an
     * unlisted type keeps the last value, including one given through setMessageItemType.
     */
    private int messageItemType = ITEM_CHAT_NORMAL;


    private int giftType, giftId, fromUserIdx, fromLevel, fromGrandLevel;
    private int fromPlat, fromSex;
    private int toUserIdx, roomId, giftCount, toLevel, toPlat, toSex;
    private String giftName, giftUnit, fromUserName, toUserName;
    private String content, fromHead, toHead;

    private RedPacketMessage redPacketMessage;
    private int redPacketIndex;

    private Date time;

    private String fromChannel;
    private int unreadCount;
    private int starLevel;
    private int loveLevel;
    private boolean isRareIdx;
    private int potential;
    private int invisible;

    private int tab_time;

    // 点击跳转提示与地址
    private String linkHint, linkUrl;
    /**
     * Only the scheme-ad constructor sets serverId; getServerId returns 0 for every other source.
     */
    private int serverId;
    private String szCode;
    // RoomADScheme / PkMvp 用户
    private int userIdx;
    private String nickname;

    //语C房间中心业务，用于保存emoji表情
    private Emoji mEmoji;

    public Chat() {
    }

    /**
     * Sets only the type; every other field keeps its default, so messageItemType stays
     * ITEM_CHAT_NORMAL until getItemType runs.
     */
    public Chat(int type) {
        this.type = type;
    }

    /**
     * Gift type and id are fixed at 2 and 107 instead of being read from the transfer; the sender,
     * receiver and room fields are copied across.
     */
    public Chat(FireworkTransfer transfer) {
        giftType = 2;
        giftId = 107;
        fromUserIdx = transfer.getFromIdx();
        fromUserName = transfer.getFromName();
        fromLevel = transfer.getFromLevel();
        fromGrandLevel = transfer.getFromGreadLevel();
        toUserIdx = transfer.getToIdx();
        toUserName = transfer.getToName();
        roomId = transfer.getRoomid();
        type = CHAT_FIREWORK;
    }

    /**
     * Builds a system line from a string resource with the MVP nickname and the contribution coins
     * as text, and also stores the user idx and nickname on their own.
     */
    public Chat(PkMvp mvp) {
        content = AppHolder.getInstance().getString(R.string.pk_mvp_user, mvp.getNickName(), String.valueOf(mvp.getnContributionCoin()));
        userIdx = mvp.getUserIdx();
        nickname = mvp.getNickName();
        type = CHAT_SYSTEM;
    }

    /**
     * The HTML ad supplies a link url. The scheme ad below supplies room, server and user ids
     * instead and leaves linkUrl null.
     */
    public Chat(RoomADHtml adHtml) {
        content = adHtml.getDesc();
        linkHint = adHtml.getLinkHint();
        linkUrl = adHtml.getUrl();
        type = CHAT_SYSTEM;
    }

    public Chat(RoomADScheme scheme) {
        content = scheme.getContent();
        linkHint = scheme.getLinkHint();
        roomId = scheme.getRoomId();
        serverId = scheme.getServerId();
        userIdx = scheme.getUserIdx();
        nickname = scheme.getNickname();
        type = CHAT_SYSTEM;
    }

    /**
     * Binary layout: sender idx at offset 0, receiver idx at 4, type at 8, a code string at 12,
     * and from 44 to the end a JSON text with fromPlat, toPlat and content. Raw type 0 maps to
     * CHAT_PUBLIC and 1 to CHAT_PRIVATE; any other raw value is kept as is, so 2 stays 2 and falls
     * to the default branch of getItemType.
     */
    public Chat(byte[] bytes) {
        fromUserIdx = ByteUtils.readInt(bytes, 0);
        toUserIdx = ByteUtils.readInt(bytes, 4);
        type = ByteUtils.readInt(bytes, 8);
        if (type == 0)
            type = CHAT_PUBLIC;
        else if (type == 1)
            type = CHAT_PRIVATE;
        // The code occupies a 32-byte slot, so the message JSON begins right after it at 12 + 32 =
        // 44.
        szCode = ByteUtils.readString(bytes, 12, 32);
        String msg = ByteUtils.readString(bytes, 44, bytes.length - 44);
        try {
            // All three keys are required and read in order. If fromPlat is missing, nothing is
            // filled; if only content is missing, both platforms are already set. The exception is
            // printed and the rest of the object is kept.
            JSONObject json = new JSONObject(msg);
            fromPlat = json.getInt("fromPlat");
            toPlat = json.getInt("toPlat");
            content = json.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies sender, receiver and gift details. Only a non-package gift becomes CHAT_GIFT, so a
     * package gift keeps the CHAT_PUBLIC default.
     */
    public Chat(Gift gift) {
        fromUserIdx = gift.getFromUserIdx();
        fromUserName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toUserIdx = gift.getToUserIdx();
        toUserName = gift.getToName();
        giftId = gift.getGiftId();
        giftCount = gift.getCount();
        giftType = gift.getGiftType();
        giftName = gift.getName();
        giftUnit = gift.getUnit();
        if (!gift.isPackageGift()) {
            type = CHAT_GIFT;
        }
    }


    /**
     * Always CHAT_GIFT. Unlike the Gift constructor, it copies no gift unit, so giftUnit stays
     * null.
     */
    public Chat(SVGAGift gift) {
        fromUserIdx = gift.getFromIdx();
        fromUserName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toUserIdx = gift.getToIdx();
        toUserName = gift.getToName();
        giftId = gift.getId();
        giftCount = gift.getCount();
        giftType = gift.getType();
        giftName = gift.getName();
        type = CHAT_GIFT;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUnit() {
        return giftUnit;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromPlat() {
        return fromPlat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public String getToHead() {
        return toHead;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToPlat() {
        return toPlat;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setFromPlat(int fromPlat) {
        this.fromPlat = fromPlat;
    }

    public void setToPlat(int toPlat) {
        this.toPlat = toPlat;
    }

    public int getToSex() {
        return toSex;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getLoveLevel() {
        return loveLevel;
    }

    public void setLoveLevel(int loveLevel) {
        this.loveLevel = loveLevel;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public boolean isRareIdx() {
        return isRareIdx;
    }

    public void setRareIdx(boolean rareIdx) {
        isRareIdx = rareIdx;
    }

    public int getPotential() {
        return potential;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getServerId() {
        return serverId;
    }

    public void setTab_time(int tab_time) {
        this.tab_time = tab_time;
    }

    public int getTab_time() {
        return tab_time;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public void setLinkHint(String linkHint) {
        this.linkHint = linkHint;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * roomId comes from the firework transfer or scheme-ad constructors; the other sources leave
     * it 0.
     */
    public int getRoomId() {
        return roomId;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    /**
     * Recomputes the item kind from type on each call and stores it in messageItemType before
     * returning it, so each call replaces any value set through setMessageItemType for listed
     * types.
     */
    @Override
    public int getItemType() {
        switch (type) {
            case CHAT_PUBLIC:
            case CHAT_LIKE:
            case CHAT_ENTER:
                // Levels 35 and 39 get the VIP kind unless GuardLevelManager already contains the
                // sender. Example: fromLevel 39 from a user it does not contain gives
                // ITEM_CHAT_VIP, while the same user once contained, or fromLevel 38, gives
                // ITEM_CHAT_NORMAL.
                if ((fromLevel == 35 || fromLevel == 39) && !GuardLevelManager.getInstance().containsUser(fromUserIdx)) {
                    messageItemType = ITEM_CHAT_VIP;
                } else {
                    messageItemType = ITEM_CHAT_NORMAL;
                }
                break;
            case CHAT_GIFT:
            case CHAT_REWARD:
            case CHAT_SYSTEM:
            case CHAT_ATTENTION:
            case CHAT_FIREWORK:
            case CHAT_PRIVATE:
            case CHAT_RED_PACKET:
                messageItemType = ITEM_CHAT_NORMAL;
                break;
            case CHAT_GUARD:
                messageItemType = ITEM_CHAT_GUARD;
                break;
            case CHAT_ROOM_NOTICE:
                messageItemType = ITEM_CHAT_ROOM_NOTICE;
                break;
            case CHAT_RED_PACKET_RECEIVE:
                messageItemType = ITEM_CHAT_RED_GRABBING;
                break;
            case CHAT_RED_PACKET_SEND:
                messageItemType = ITEM_CHAT_RED_GIVE;
                break;
            case CHAT_EMOJI:
                // Emoji messages use the same VIP check as public, like and enter messages.
                if ((fromLevel == 35 || fromLevel == 39) && !GuardLevelManager.getInstance().containsUser(fromUserIdx)) {
                    messageItemType = ITEM_CHAT_VIP;
                } else {
                    messageItemType = ITEM_CHAT_NORMAL;
                }
                break;
            // Types outside the listed constants, such as a raw binary type other than 0 or 1,
            // keep the previous messageItemType.
            default:
                break;
        }
        return messageItemType;
    }

    /**
     * Returns the kind from the last getItemType call or setter, without rechecking the type or
     * guard status.
     */
    public int getMessageItemType() {
        return messageItemType;
    }

    public void setMessageItemType(int messageItemType) {
        this.messageItemType = messageItemType;
    }

    public RedPacketMessage getRedPacketMessage() {
        return redPacketMessage;
    }

    public void setRedPacketMessage(RedPacketMessage redPacketMessage) {
        this.redPacketMessage = redPacketMessage;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public boolean isItemChanged() {
        return itemChanged;
    }

    public void setItemChanged(boolean itemChanged) {
        this.itemChanged = itemChanged;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * No constructor sets time; it stays null until setTime.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Emoji getEmoji() {
        return mEmoji;
    }

    public void setEmoji(Emoji bean) {
        this.mEmoji = bean;
    }
}
