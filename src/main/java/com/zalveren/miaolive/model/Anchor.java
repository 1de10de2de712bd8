/*
 * Describes one entry in a room list. It is either a normal live room or a wrapper around an
 * advertisement, a multi-screen room, a voice room, a home tab title, or a local string or empty
 * placeholder. getItemType picks the view type from whichever wrapper field is set, in a fixed
 * order, and equals compares items by ids that depend on that type. Gson fills most fields, some
 * under alternate JSON keys. Several getters fall back or normalize: name and sign are rewritten
 * in place, pictures and stream never return null, and the level uses a second field. The Parcel
 * constructor and writeToParcel must handle every field in the same order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.base.MultiItemEntity2;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceItem;
import com.zalveren.miaolive.util.StringUtil;

/**
 * 功能描述:主播信息
 */
public class Anchor implements Parcelable, MultiItemEntity2 {

    public static final int AUDIO_OPEN = 0;
    /**
     * 直播
     */
    public static final int LIVE_BROADCAST = 0;

    /**
     * 多屏直播
     */
    public static final int LIVE_MULTIPLAY = 1;
    /**
     * 语音直播
     */
    public static final int LIVE_VOICE = 2;
    /**
     * 广告
     */
    public static final int ADVERTISEMENT = 3;

    /**
     * 标题
     */
    public static final int TAB_LIST = 4;

    /**
     * 是否房间是字符串
     */
    public static final int TAB_STRING = 5;

    /**
     * 是否房间是空
     */
    public static final int TAB_EMPTY = 6;


    /**
     * When this is non-null the item counts as an advertisement, and that takes priority over
     * every other type in getItemType.
     */
    protected Advertisement advertisement;

    /**
     * Together with roomId and serverId, this identifies a live room in equals and isLegal.
     */
    @SerializedName("useridx")
    protected int userIdx;
    /**
     * 用户ID
     */
    protected String userId;
    /**
     * 性别
     */
    @SerializedName(alternate = "sex", value = "gender")
    protected int gender;
    /**
     * 昵称
     */
    @SerializedName(alternate = "nickname", value = "myname")
    protected String anchorName;
    /**
     * 个人签名
     */
    @SerializedName("signatures")
    protected String sign;

    /**
     * 小头像
     */
    @SerializedName(alternate = "photo", value = "smallpic")
    protected String smallPic;
    /**
     * Read from the JSON key bacpic. getBigPic returns it instead of bigPic while the room is
     * locked, but only if it is non-empty.
     */
    @SerializedName("bacpic")
    private String pwdPhoto;
    /**
     * 大头像
     */
    @SerializedName("bigpic")
    protected String bigPic;

    @SerializedName("allnum")
    protected int totalNum;

    @SerializedName("roomid")
    protected int roomId;

    @SerializedName("serverid")
    protected int serverId;

    /**
     * 排序位置
     */
    @SerializedName("pos")
    protected int order;
    /**
     * 直播流
     */
    protected String flv;

    /**
     * 主播等级
     */
    protected int anchorLevel;

    /**
     * Gson matches this field by its own name, so JSON key anchorlevel lands here while
     * anchorLevel has its own key. getAnchorLevel falls back to this value when anchorLevel is 0.
     */
    protected int anchorlevel;

    /**
     * 星级
     */
    @SerializedName("starlevel")
    protected int starLevel;

    /**
     * 家族名字
     */
    protected String familyName;

    /**
     * 是否签约主播
     */
    protected int isSign;


    protected String nation;
    /**
     * 国家国旗
     */
    protected String nationFlag;
    /**
     * 距离
     */
    protected float distance;
    //是否最新
    @SerializedName("new")
    protected int newFlag;
    /**
     * 地址
     */
    @SerializedName(alternate = {"position"}, value = "gps")
    protected String area;

    protected boolean isLiveManager;
    /**
     * 游戏ID
     */
    protected int gameid;

    /**
     * 连麦状态，1 表示已连麦
     */
    protected int lianMaiStatus;

    protected String icon;

    /**
     * Checks ad, multiplay, voice, home tab, local string and local empty in that order, and the
     * first match wins. An item with both advertisement and multiplay set therefore reports
     * ADVERTISEMENT. If none is set, it is LIVE_BROADCAST.
     */
    @Override
    public int getItemType() {
        if (isAdvertisement()) {
            return ADVERTISEMENT;
        } else if (isMutiplay()) {
            return LIVE_MULTIPLAY;
        } else if (isVoiceItem()) {
            return LIVE_VOICE;
        } else if (isHomeTab()) {
            return TAB_LIST;
        } else if (isLocalStringType()) {
            return TAB_STRING;
        } else if (isLocalEmptyType()) {
            return TAB_EMPTY;
        } else {
            return LIVE_BROADCAST;
        }
    }

    /**
     * A reference-equal object matches at once. Otherwise both sides must be Anchors with the same
     * item type, and the ids compared depend on that type. Example: two live items with userIdx 5,
     * roomId 10 and serverId 2 are equal even if their names or streams differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isSame = super.equals(obj);
        if (isSame) {
            return true;
        }
        if (!(obj instanceof Anchor)) {
            return false;
        }

        Anchor anchor = (Anchor) obj;

        // Because both sides share a type, in the multiplay, voice and tab cases below both
        // objects hold a non-null wrapper of that kind.
        if (anchor.getItemType() != getItemType()) {
            return false;
        }
        switch (anchor.getItemType()) {
            case LIVE_BROADCAST:
            // Shared with LIVE_BROADCAST. This also covers ADVERTISEMENT, TAB_STRING and
            // TAB_EMPTY, which are compared by userIdx, roomId and serverId as well.
            default:
                return anchor.getUserIdx() == getUserIdx() &&
                        anchor.getRoomId() == getRoomId() &&
                        anchor.getServerId() == getServerId();

            case LIVE_MULTIPLAY:
                return anchor.getMultiplay().getRoomid() == getMultiplay().getRoomid() &&
                        anchor.getMultiplay().getServerid() == getMultiplay().getServerid();

            case LIVE_VOICE:
                return anchor.getVoiceItem().getRoomId() == getVoiceItem().getRoomId() &&
                        anchor.getVoiceItem().getServerId() == getVoiceItem().getServerId();

            case TAB_LIST:
                return anchor.homeTab.getTabid() == homeTab.getTabid();
        }

    }


    /**
     * 广告数据
     *
     * @param advertisement 数据
     */
    public Anchor(Advertisement advertisement) {
        // Copies only ids and pictures and sets name and stream to empty strings. The
        // advertisement field itself is not set here, so getItemType reports LIVE_BROADCAST unless
        // setAdvertisement is called.
        setRoomId(advertisement.getRoomid());
        setUserIdx(advertisement.getUseridx());
        setServerId(advertisement.getServerid());
        setAnchorName("");
        setBigPic(advertisement.getBigPic());
        setSmallPic(advertisement.getSmallPic());
        setFlv("");
    }

    /**
     * bannerList待播放的直播item
     *
     * @param adInfo 数据
     */
    public Anchor(AdInfo adInfo) {
        // Turns a banner entry into a playable room item: ids, name, pictures and stream are
        // copied, and the ad's gps goes into area. lock stays 0, so getBigPic never uses pwdPhoto
        // for it.
        setRoomId(adInfo.getRoomId());
        setUserIdx(adInfo.getUserIdx());
        setServerId(adInfo.getServerId());
        setAnchorName(adInfo.getName());
        setBigPic(adInfo.getBigPic());
        setSmallPic(adInfo.getSmallPic());
        setFlv(adInfo.getFlv());
        setArea(adInfo.getGps());
    }

    public Anchor() {
    }

    public boolean isAdvertisement() {
        return advertisement != null;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Overwrites the field with StringUtil.normalize's result and returns it; the second call runs
     * on the already normalized value. Because the field is changed, a later writeToParcel writes
     * the normalized name.
     */
    public String getAnchorName() {
        anchorName = StringUtil.normalize(anchorName);
        return anchorName = StringUtil.normalize(anchorName);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getSign() {
        // Like getAnchorName, this stores the normalized sign back into the field before returning
        // it.
        sign = StringUtil.normalize(sign);
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSmallPic() {
        // Null or empty becomes "", so callers never get null.
        return TextUtils.isEmpty(smallPic) ? "" : smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    /**
     * Picks the picture in this order: pwdPhoto if the room is locked and pwdPhoto is non-empty,
     * then bigPic if it is non-empty, then the small picture. Example: lock 1, pwdPhoto "a",
     * bigPic "b" gives "a"; lock 0 gives "b"; empty bigPic and null smallPic give "".
     */
    public String getBigPic() {
        if (isLock() && !TextUtils.isEmpty(pwdPhoto)) {
            return pwdPhoto;
        }
        return TextUtils.isEmpty(bigPic) ? getSmallPic() : bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setTotalNum(int num) {
        this.totalNum = num;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setLock(boolean lock) {
        // Stored as 1 or 0 in an int field, which is parcelled with writeInt.
        this.lock = lock ? 1 : 0;
    }

    public boolean isLock() {
        // Only the value 1 counts as locked, so any other int that reaches the field reads as
        // unlocked.
        return lock == 1;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    /**
     * 是否合法(个别字段为0，则认为非法)
     *
     * @return true：合法 false：非法
     */
    public boolean isLegal() {
        // All three ids must be non-zero. Example: roomId 0 with serverId 3 and userIdx 7 returns
        // false. Items built from a Multiplay or VoiceItem alone keep all three at 0 and are never
        // legal.
        return roomId != 0 && serverId != 0 && userIdx != 0;
    }

    public String getFlv() {
        return TextUtils.isEmpty(flv) ? "" : flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public int getAnchorLevel() {
        // Example: anchorLevel 0 and anchorlevel 12 returns 12, while anchorLevel 3 returns 3
        // whatever anchorlevel holds.
        return anchorLevel == 0 ? anchorlevel : anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /**
     * Declared mid-class, but it is still an instance field that Gson and the Parcel code treat
     * like the others; 0 means not locked and 1 means locked.
     */
    private int lock = 0; //0不加密，1加密

    /**
     * Android looks up this static field by name to rebuild Anchor objects and arrays from a
     * Parcel.
     */
    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel in) {
            return new Anchor(in);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationFlag() {
        return nationFlag;
    }

    public void setNationFlag(String nationFlag) {
        this.nationFlag = nationFlag;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isLiveManager() {
        return isLiveManager;
    }

    public void setLiveManager(boolean liveManager) {
        isLiveManager = liveManager;
    }

    public int getGameid() {
        return gameid;
    }

    public int getLianMaiStatus() {
        return lianMaiStatus;
    }

    public boolean hasLianMai() {
        // Only the value 1 counts as connected.
        return lianMaiStatus == 1;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setLianMaiStatus(int lianMaiStatus) {
        this.lianMaiStatus = lianMaiStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * {@link #multiplay}不为空，则是多屏播放
     */
    private Multiplay multiplay;
    private VoiceItem voiceItem;

    public VoiceItem getVoiceItem() {
        return voiceItem;
    }

    public void setVoiceItem(VoiceItem voiceItem) {
        this.voiceItem = voiceItem;
    }

    private boolean isMutiplay() {
        return multiplay != null;
    }

    public Multiplay getMultiplay() {
        return multiplay;
    }

    public void setMultiplay(Multiplay multiplay) {
        this.multiplay = multiplay;
    }


    private boolean isVoiceItem() {
        return voiceItem != null;
    }


    /**
     * 是否是运营标题
     */
    public boolean isHomeTab() {
        return homeTab != null;
    }

    /**
     * Any non-zero value marks the item. The result is a boxed Boolean, though it is never null.
     */
    public Boolean isLocalStringType() {
        return localStringType != 0;
    }

    public Boolean isLocalEmptyType() {
        return localEmptyType != 0;
    }

    /**
     * 是否为可轮播的房间条目(非广告、非标题、非本地条目)
     */
    public boolean isLoopRoomType() {
        // Multiplay and voice items are not excluded here, so they count as loop rooms together
        // with normal live rooms.
        return !isAdvertisement() && !isHomeTab() && !isLocalStringType() && !isLocalEmptyType();
    }

    /**
     * Only the wrapper is set, so ids stay 0 and getItemType returns LIVE_MULTIPLAY.
     */
    public Anchor(Multiplay multiplay) {
        this.multiplay = multiplay;
    }

    /**
     * Only the wrapper is set, so ids stay 0. getItemType returns LIVE_VOICE unless an
     * advertisement or multiplay is also set later.
     */
    public Anchor(VoiceItem voiceItem) {
        this.voiceItem = voiceItem;
    }

    public void setHasFasGroup(boolean hasFasGroup) {
        this.hasFasGroup = hasFasGroup;
    }

    public boolean isHasFasGroup() {
        return hasFasGroup;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public void setFansGroupName(String fansGroupName) {
        this.fansGroupName = fansGroupName;
    }

    public int getFansGroupGiftId() {
        return fansGroupGiftId;
    }

    public void setFansGroupGiftId(int fansGroupGiftId) {
        this.fansGroupGiftId = fansGroupGiftId;
    }


    private HomeTab homeTab;

    public void setHomeTab(HomeTab homeTab) {
        this.homeTab = homeTab;
    }

    public HomeTab getHomeTab() {
        return homeTab;
    }

    private boolean hasFasGroup;//是否有粉丝团

    private String fansGroupName;//粉丝团名字

    private int fansGroupGiftId;//粉丝团礼物id


    /**
     * 设置是否为本地字符串的条目
     *
     * @param localStringType 本地字符串的条目
     */
    public void setLocalStringType(int localStringType) {
        this.localStringType = localStringType;
    }

    /**
     * 设置是否为空类型的条目
     *
     * @param localEmptyType 是否为空类型的条目
     */
    public void setLocalEmptyType(int localEmptyType) {
        this.localEmptyType = localEmptyType;
    }

    private int localStringType = 0; //是否为本地字符串的条目
    private int localEmptyType = 0; //是否为空类型的条目

    public void setRoomFansGroupInfo(RoomFansGroupInfo info) {
        // Only open == 1 counts as having a fan group. A null info throws NullPointerException.
        hasFasGroup = info.getOpen() == 1;
        fansGroupName = info.getFansGroupName();
        fansGroupGiftId = info.getGiftId();
    }


    /**
     * Must read in exactly the order writeToParcel writes, ending with lock. A mismatch misreads
     * every later field, including the nested wrappers that decide getItemType.
     */
    protected Anchor(Parcel in) {
        userIdx = in.readInt();
        userId = in.readString();
        gender = in.readInt();
        anchorName = in.readString();
        sign = in.readString();
        smallPic = in.readString();
        bigPic = in.readString();
        totalNum = in.readInt();
        roomId = in.readInt();
        serverId = in.readInt();
        order = in.readInt();
        flv = in.readString();
        anchorLevel = in.readInt();
        anchorlevel = in.readInt();
        starLevel = in.readInt();
        familyName = in.readString();
        // Each nested Parcelable is read with its own class's loader so Android can find its
        // CREATOR. A null written on the other side comes back as null.
        advertisement = in.readParcelable(Advertisement.class.getClassLoader());
        isSign = in.readInt();
        nation = in.readString();
        nationFlag = in.readString();
        distance = in.readFloat();
        newFlag = in.readInt();
        area = in.readString();
        isLiveManager = in.readByte() != 0;
        gameid = in.readInt();
        lianMaiStatus = in.readInt();
        icon = in.readString();
        pwdPhoto = in.readString();
        hasFasGroup = in.readByte() != 0;
        fansGroupName = in.readString();
        fansGroupGiftId = in.readInt();
        multiplay = in.readParcelable(Multiplay.class.getClassLoader());
        voiceItem = in.readParcelable(VoiceItem.class.getClassLoader());
        homeTab = in.readParcelable(HomeTab.class.getClassLoader());
        localStringType = in.readInt();
        localEmptyType = in.readInt();
        lock = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIdx);
        dest.writeString(userId);
        dest.writeInt(gender);
        dest.writeString(anchorName);
        dest.writeString(sign);
        dest.writeString(smallPic);
        dest.writeString(bigPic);
        dest.writeInt(totalNum);
        dest.writeInt(roomId);
        dest.writeInt(serverId);
        dest.writeInt(order);
        dest.writeString(flv);
        dest.writeInt(anchorLevel);
        dest.writeInt(anchorlevel);
        dest.writeInt(starLevel);
        dest.writeString(familyName);
        // Null wrappers are written too, so a round trip keeps the same getItemType result.
        dest.writeParcelable(advertisement, flags);
        dest.writeInt(isSign);
        dest.writeString(nation);
        dest.writeString(nationFlag);
        dest.writeFloat(distance);
        dest.writeInt(newFlag);
        dest.writeString(area);
        dest.writeByte(isLiveManager ? (byte) 1 : (byte) 0);
        dest.writeInt(gameid);
        dest.writeInt(lianMaiStatus);
        dest.writeString(icon);
        dest.writeString(pwdPhoto);
        dest.writeByte(hasFasGroup ? (byte) 1 : (byte) 0);
        dest.writeString(fansGroupName);
        dest.writeInt(fansGroupGiftId);
        dest.writeParcelable(multiplay, flags);
        dest.writeParcelable(voiceItem, flags);
        dest.writeParcelable(homeTab, flags);
        dest.writeInt(localStringType);
        dest.writeInt(localEmptyType);
        dest.writeInt(lock);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
