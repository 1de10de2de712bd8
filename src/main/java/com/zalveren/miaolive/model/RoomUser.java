/*
 * Models a user in a live or voice room, filled from fixed-offset binary records through
 * ByteUtils, with one fill method or constructor per record layout: room member, voice-room seat,
 * chat-room seat, mic request and user info. Each of these writes only the fields its layout
 * carries, so reusing an object keeps the other fields from earlier fills. The object also travels
 * between Android components as a Parcelable, where writeToParcel and the Parcel constructor must
 * keep the same field order. compare gives a display ranking, while equals and hashCode look only
 * at idx.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

import java.util.Date;

public class RoomUser implements Parcelable {
    private int userIdx;
    private int idx;
    private String nickname;
    private int starLevel;
    private int level;
    private int grandLevel;
    private String sign;
    private int fansNum;
    private int followNum;
    private String photo;
    private int sex;
    /**
     * Mostly derived rather than read directly: fillBuffer sets it when phoneType is 0 and online
     * is 1, the byte[] constructor when the int at offset 412 is 0; compare ranks true ahead of
     * false.
     */
    private boolean isPublicMic;
    private int led;
    private int dwtime;
    private String liveFlv;
    /**
     * compare treats any nonzero value as online, while fillBuffer needs exactly 1 to mark
     * isPublicMic.
     */
    private int online;
    private boolean audioOn;
    /**
     * Read as a long in fillBuffer and fillChatRoomBuffer, but through readInt in
     * fillVoiceRoomBuffer and widened.
     */
    private long cashCount;
    private int babyCount;
    private boolean isSignedAnchor;
    private String recentContent;
    /**
     * A null value is carried through the parcel as -1.
     */
    private Date chatTime;
    private int unreadCount;
    private String fromChannel;
    private UserEnterInfo enterInfo;

    private GuardLevelList.GuardLevel guardLevelInfo;

    private int nWeight;
    private int guardlevel;
    private int carType;
    private int carsid;
    private int invisible;
    private int potential;
    private int platform;
    private int phoneType;
    private boolean isSelectSendGift = false;
    public boolean isHost = false;
    /**
     * An int flag: fillChatRoomBuffer stores 1 or 0 here to match videoOpen, while upMicQuestUser
     * copies the raw int from offset 4.
     */
    public int bShowVideo;
    public int nIndex; // 麦序
    private String topPhoto;
    /**
     * Set only by fillChatRoomBuffer and the Parcel constructor; there is no setter.
     */
    private boolean videoOpen;
    private int rareIdx;
    private int effectType;

    private boolean isLock;
    /**
     * Set to true by fillVoiceRoomBuffer and fillChatRoomBuffer when idx is positive; those
     * methods never set it back to false.
     */
    private boolean isTalk;

    public int getbShowVideo() {
        return bShowVideo;
    }

    /**
     * Required by Parcelable; createFromParcel hands off to the Parcel constructor, so both depend
     * on the field order of writeToParcel.
     */
    public static final Creator<RoomUser> CREATOR = new Creator<RoomUser>() {
        @Override
        public RoomUser createFromParcel(Parcel in) {
            return new RoomUser(in);
        }

        @Override
        public RoomUser[] newArray(int size) {
            return new RoomUser[size];
        }
    };

    private int bossStatus;  //上麦老板状态
    private String bossSvgaUrl;  //老板启动信息
    private int bossIndex; //老板麦序
    private boolean hasPwd;
    private int loveLevel;

    /**
     * Builds a seat entry without a user: idx stays 0, so equals treats any two entries built here
     * as the same user and hashCode returns 0 for all of them.
     */
    public RoomUser(int nIndex, boolean isLock, boolean audioOn, int bossStatus, String bossSvgaUrl, int bossIndex) {
        this.nIndex = nIndex;
        this.isLock = isLock;
        this.audioOn = audioOn;
        this.bossStatus = bossStatus;
        this.bossSvgaUrl = bossSvgaUrl;
        this.bossIndex = bossIndex;
    }


    /**
     * Returns a negative value when this user should list before bean. Keys in order: online
     * before offline, public mic before not, then higher starLevel, level and grandLevel, and
     * finally lower idx. Example: both online, neither on public mic, this starLevel 3 and bean 5
     * gives Integer.compare(5, 3) = 1, so bean comes first. Only equal idx with all other keys
     * equal yields 0.
     */
    public int compare(RoomUser bean) {
        boolean thisOnline = getOnline() != 0;
        boolean nextOnline = bean.getOnline() != 0;

        int compare = 0;

        if (thisOnline && !nextOnline) compare = -1;
        else if (!thisOnline && nextOnline) compare = 1;

        if (compare == 0) {
            if (isPublicMic && !bean.isPublicMic) compare = -1;
            else if (!isPublicMic && bean.isPublicMic) compare = 1;
        }

        if (compare == 0) {
            // The argument goes first, so the higher value sorts earlier; the next two keys work
            // the same way.
            compare = Integer.compare(bean.getStarLevel(), starLevel);
        }

        if (compare == 0) {
            compare = Integer.compare(bean.getLevel(), level);
        }

        if (compare == 0) {
            compare = Integer.compare(bean.getGrandLevel(), grandLevel);
        }

        if (compare == 0) {
            // The receiver goes first here, so the lower idx wins the final tie-break.
            compare = Integer.compare(idx, bean.getIdx());
        }

        return compare;
    }

    /**
     * Reads the room member layout: ints and a long at fixed offsets, strings in fixed-width slots
     * of 200, 64 and 256 bytes. Offsets 572 to 575 are not read, and the last field read starts at
     * 576.
     */
    public void fillBuffer(byte[] buffer) {
        idx = ByteUtils.readInt(buffer, 0);
        level = ByteUtils.readInt(buffer, 4);
        photo = ByteUtils.readString(buffer, 8, 200);
        phoneType = ByteUtils.readInt(buffer, 208);
        dwtime = ByteUtils.readInt(buffer, 212);
        String nickStr = ByteUtils.readString(buffer, 216, 64);
        // The nickname goes through StringUtil.encode then decode before storing; every other fill
        // method repeats this step.
        nickname = StringUtil.decode(StringUtil.encode(nickStr));
        liveFlv = ByteUtils.readString(buffer, 280, 256);
        online = ByteUtils.readInt(buffer, 536);
        audioOn = ByteUtils.readInt(buffer, 540) == 1;
        cashCount = ByteUtils.readLong(buffer, 544);
        babyCount = ByteUtils.readInt(buffer, 552);
        starLevel = ByteUtils.readInt(buffer, 556);
        grandLevel = ByteUtils.readInt(buffer, 560);
        hasPwd = ByteUtils.readInt(buffer, 564) == 1;
        isSignedAnchor = ByteUtils.readInt(buffer, 568) == 1;
        platform = ByteUtils.readInt(buffer, 576);

        // Must come after phoneType and online are read; moving it up would test their earlier
        // values.
        isPublicMic = phoneType == 0 && online == 1;
    }

    /**
     * Reads the voice-room seat layout, which starts with the seat number nIndex before idx and
     * adds the lock flag, the boss SVGA URL in a 200-byte slot and the boss status.
     */
    public void fillVoiceRoomBuffer(byte[] buffer) {
        nIndex = ByteUtils.readInt(buffer, 0);
        idx = ByteUtils.readInt(buffer, 4);
        level = ByteUtils.readInt(buffer, 8);
        photo = ByteUtils.readString(buffer, 12, 200);
        String nickStr = ByteUtils.readString(buffer, 212, 64);
        nickname = StringUtil.decode(StringUtil.encode(nickStr));
        dwtime = ByteUtils.readInt(buffer, 276);
        liveFlv = ByteUtils.readString(buffer, 280, 256);
        online = ByteUtils.readInt(buffer, 536);
        audioOn = ByteUtils.readInt(buffer, 540) == 1;
        isLock = ByteUtils.readInt(buffer, 544) == 1;
        bossSvgaUrl = ByteUtils.readString(buffer, 548, 200);
        bossStatus = ByteUtils.readInt(buffer, 748);
        // This layout's cash value goes through readInt, unlike the long reads in fillBuffer and
        // fillChatRoomBuffer.
        cashCount = ByteUtils.readInt(buffer, 752);
        starLevel = ByteUtils.readInt(buffer, 756);
        grandLevel = ByteUtils.readInt(buffer, 760);
        isSignedAnchor = ByteUtils.readInt(buffer, 764) == 1;
        platform = ByteUtils.readInt(buffer, 768);

        // A positive idx marks the seat as talking; 0 or below leaves isTalk unchanged.
        if (idx > 0) {
            isTalk = true;
        }
    }

    /**
     * Reads the chat-room seat layout, the same as the voice-room one through offset 540, then a
     * show-video flag at 544 and a long cash value at 548.
     */
    public void fillChatRoomBuffer(byte[] buffer) {
        nIndex = ByteUtils.readInt(buffer, 0);
        idx = ByteUtils.readInt(buffer, 4);
        level = ByteUtils.readInt(buffer, 8);
        photo = ByteUtils.readString(buffer, 12, 200);
        String nickStr = ByteUtils.readString(buffer, 212, 64);
        nickname = StringUtil.decode(StringUtil.encode(nickStr));
        dwtime = ByteUtils.readInt(buffer, 276);
        liveFlv = ByteUtils.readString(buffer, 280, 256);
        online = ByteUtils.readInt(buffer, 536);
        audioOn = ByteUtils.readInt(buffer, 540) == 1;
        // The local name hides the field, so the field writes below need this.
        boolean bShowVideo = ByteUtils.readInt(buffer, 544) == 1;
        this.videoOpen = bShowVideo;
        this.bShowVideo = bShowVideo ? 1 : 0;
        cashCount = ByteUtils.readLong(buffer, 548);
        starLevel = ByteUtils.readInt(buffer, 556);
        grandLevel = ByteUtils.readInt(buffer, 560);
        isSignedAnchor = ByteUtils.readInt(buffer, 564) == 1;
        platform = ByteUtils.readInt(buffer, 568);
        if (idx > 0) {
            isTalk = true;
        }
    }

    /**
     * Reads a mic-request record; only the fields assigned here change, and offset 4 goes into
     * bShowVideo as a raw int. The photo slot here is 256 bytes wide.
     */
    public void upMicQuestUser(byte[] buffer) {
        idx = ByteUtils.readInt(buffer, 0);
        bShowVideo = ByteUtils.readInt(buffer, 4);
        nIndex = ByteUtils.readInt(buffer, 8);
        level = ByteUtils.readInt(buffer, 12);
        grandLevel = ByteUtils.readInt(buffer, 16);
        String nickStr = ByteUtils.readString(buffer, 20, 64);
        nickname = StringUtil.decode(StringUtil.encode(nickStr));
        photo = ByteUtils.readString(buffer, 84, 256);
        sex = ByteUtils.readInt(buffer, 340);
    }

    /**
     * Same record layout as upMicQuestUser, except the int at offset 4 becomes audioOn, true only
     * when it equals 1, and bShowVideo is left alone.
     */
    public void upMicVoiceQuestUser(byte[] buffer) {
        idx = ByteUtils.readInt(buffer, 0);
        audioOn = ByteUtils.readInt(buffer, 4) == 1;
        nIndex = ByteUtils.readInt(buffer, 8);
        level = ByteUtils.readInt(buffer, 12);
        grandLevel = ByteUtils.readInt(buffer, 16);
        String nickStr = ByteUtils.readString(buffer, 20, 64);
        nickname = StringUtil.decode(StringUtil.encode(nickStr));
        photo = ByteUtils.readString(buffer, 84, 256);
        sex = ByteUtils.readInt(buffer, 340);

    }

    /**
     * Reads the user-info layout. Up to offset 420 it matches the byte[] constructor, except
     * offset 412 is kept as phoneType instead of setting isPublicMic; from 424 the order differs
     * (carType, carsid, invisible, nWeight, platform, potential, rareIdx), and guardlevel and
     * effectType are not read.
     */
    public void fillChatRoomUserBuffer(byte[] buffer) {
        idx = ByteUtils.readInt(buffer, 0);
        nickname = ByteUtils.readString(buffer, 4, 64);
        nickname = StringUtil.decode(StringUtil.encode(nickname));
        level = ByteUtils.readInt(buffer, 68);
        sign = ByteUtils.readString(buffer, 72, 128);
        fansNum = ByteUtils.readInt(buffer, 200);
        followNum = ByteUtils.readInt(buffer, 204);
        photo = ByteUtils.readString(buffer, 208, 200);
        sex = ByteUtils.readInt(buffer, 408);
        phoneType = ByteUtils.readInt(buffer, 412);
        led = ByteUtils.readInt(buffer, 416);
        grandLevel = ByteUtils.readInt(buffer, 420);
        // A grandLevel of 0 is raised to 1; any other value, negative included, is kept.
        if (grandLevel == 0)
            grandLevel = 1;
        carType = ByteUtils.readInt(buffer, 424);
        carsid = ByteUtils.readInt(buffer, 428);
        invisible = ByteUtils.readInt(buffer, 432);
        nWeight = ByteUtils.readInt(buffer, 436);
        platform = ByteUtils.readInt(buffer, 440);
        potential = ByteUtils.readInt(buffer, 444);
        rareIdx = ByteUtils.readInt(buffer, 448);
    }

    /**
     * Builds a user from the user-info layout variant that also carries nWeight, guardlevel and
     * effectType, ending with the int at offset 456.
     */
    public RoomUser(byte[] buffer) {
        idx = ByteUtils.readInt(buffer, 0);
        String nickStr = ByteUtils.readString(buffer, 4, 64);
        // Unlike the fill methods, this applies decode first and encode last, so the stored value
        // ends in StringUtil.encode as setNickname's does.
        nickname = StringUtil.encode(StringUtil.decode(nickStr));
        level = ByteUtils.readInt(buffer, 68);
        sign = ByteUtils.readString(buffer, 72, 128);
        fansNum = ByteUtils.readInt(buffer, 200);
        followNum = ByteUtils.readInt(buffer, 204);
        photo = ByteUtils.readString(buffer, 208, 200);
        sex = ByteUtils.readInt(buffer, 408);
        // A zero at offset 412 means public mic; fillChatRoomUserBuffer reads the same offset as
        // phoneType, and fillBuffer likewise needs phoneType 0 for public mic.
        isPublicMic = ByteUtils.readInt(buffer, 412) == 0;
        led = ByteUtils.readInt(buffer, 416);
        grandLevel = ByteUtils.readInt(buffer, 420);
        if (grandLevel == 0) {
            grandLevel = 1;
        }
        nWeight = ByteUtils.readInt(buffer, 424);
        guardlevel = ByteUtils.readInt(buffer, 428);
        carType = ByteUtils.readInt(buffer, 432);
        carsid = ByteUtils.readInt(buffer, 436);
        invisible = ByteUtils.readInt(buffer, 440);
        potential = ByteUtils.readInt(buffer, 444);
        platform = ByteUtils.readInt(buffer, 448);
        rareIdx = ByteUtils.readInt(buffer, 452);
        effectType = ByteUtils.readInt(buffer, 456);
    }

    public RoomUser() {

    }

    /**
     * Stores nickName as given, without the StringUtil.encode that setNickname applies.
     */
    public RoomUser(String nickName, int userId) {
        idx = userId;
        nickname = nickName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans come back from single
     * bytes, where any nonzero byte means true. A field added to one method must be added at the
     * same position in the other.
     */
    protected RoomUser(Parcel in) {
        userIdx = in.readInt();
        idx = in.readInt();
        nickname = in.readString();
        starLevel = in.readInt();
        level = in.readInt();
        grandLevel = in.readInt();
        sign = in.readString();
        fansNum = in.readInt();
        followNum = in.readInt();
        photo = in.readString();
        sex = in.readInt();
        isPublicMic = in.readByte() != 0;
        led = in.readInt();
        dwtime = in.readInt();
        liveFlv = in.readString();
        online = in.readInt();
        audioOn = in.readByte() != 0;
        cashCount = in.readLong();
        babyCount = in.readInt();
        isSignedAnchor = in.readByte() != 0;
        recentContent = in.readString();
        long time = in.readLong();
        // -1 is the marker writeToParcel uses for a null chatTime.
        chatTime = time == -1 ? null : new Date(time);
        unreadCount = in.readInt();
        fromChannel = in.readString();
        // Both objects travel as Serializable; a null that was written comes back as null.
        enterInfo = (UserEnterInfo) in.readSerializable();
        guardLevelInfo = (GuardLevelList.GuardLevel) in.readSerializable();
        nWeight = in.readInt();
        guardlevel = in.readInt();
        carType = in.readInt();
        carsid = in.readInt();
        invisible = in.readInt();
        potential = in.readInt();
        platform = in.readInt();
        phoneType = in.readInt();
        isSelectSendGift = in.readByte() != 0;
        isHost = in.readByte() != 0;
        bShowVideo = in.readInt();
        nIndex = in.readInt();
        topPhoto = in.readString();
        videoOpen = in.readByte() != 0;
        rareIdx = in.readInt();
        effectType = in.readInt();

        isLock = in.readByte() != 0;
        isTalk = in.readByte() != 0;

        bossStatus = in.readInt();
        bossSvgaUrl = in.readString();
        bossIndex = in.readInt();

        hasPwd = in.readByte() != 0;
        loveLevel = in.readInt();

    }

    public void setSelectSendGift(boolean isSelect) {
        this.isSelectSendGift = isSelect;
    }

    public boolean isSelectSendGift() {
        return this.isSelectSendGift;
    }

    public boolean isMiaoliveAnchor() {
        return platform == 1;
    }

    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public int getnIndex() {
        return nIndex;
    }

    public void setnIndex(int nIndex) {
        this.nIndex = nIndex;
    }

    /**
     * Returns the stored value passed through StringUtil.decode.
     */
    public String getNickname() {
        return StringUtil.decode(nickname);
    }

    public int getIdx() {
        return idx;
    }

    public int getLevel() {
        return level;
    }

    public boolean isPublicMic() {
        return isPublicMic;
    }

    public void setPublicMic(boolean publicMic) {
        isPublicMic = publicMic;
    }

    public String getPhoto() {
        return photo;
    }

    public int getOnline() {
        return online;
    }

    public String getLiveFlv() {
        return liveFlv;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public int getLed() {
        return led;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public int getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getDwtime() {
        return dwtime;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Stores the StringUtil.encode form; getNickname decodes it on the way out.
     */
    public void setNickname(String nickname) {
        this.nickname = StringUtil.encode(nickname);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public void setDwtime(int dwtime) {
        this.dwtime = dwtime;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public boolean isSignedAnchor() {
        return isSignedAnchor;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public Date getChatTime() {
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public UserEnterInfo getEnterInfo() {
        return enterInfo;
    }

    public void setEnterInfo(UserEnterInfo enterInfo) {
        this.enterInfo = enterInfo;
    }

    public GuardLevelList.GuardLevel getGuardLevelInfo() {
        return guardLevelInfo;
    }

    public void setGuardLevelInfo(GuardLevelList.GuardLevel guardLevelInfo) {
        this.guardLevelInfo = guardLevelInfo;
    }

    public int getnWeight() {
        return nWeight;
    }

    public void setnWeight(int nWeight) {
        this.nWeight = nWeight;
    }

    public int getGuardlevel() {
        return guardlevel;
    }

    public void setGuardlevel(int guardlevel) {
        this.guardlevel = guardlevel;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getCarsid() {
        return carsid;
    }

    public void setCarsid(int carsid) {
        this.carsid = carsid;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getPotential() {
        return potential;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setbShowVideo(int bShowVideo) {
        this.bShowVideo = bShowVideo;
    }

    public String getTopPhoto() {
        return topPhoto;
    }

    public void setTopPhoto(String topPhoto) {
        this.topPhoto = topPhoto;
    }

    public boolean isVideoOpen() {
        return videoOpen;
    }

    public int getRareIdx() {
        return rareIdx;
    }

    public void setRareIdx(int rareIdx) {
        this.rareIdx = rareIdx;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }


    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }


    public int getBossStatus() {
        return bossStatus;
    }

    public void setBossStatus(int bossStatus) {
        this.bossStatus = bossStatus;
    }

    public String getBossSvgaUrl() {
        return bossSvgaUrl;
    }

    public void setBossSvgaUrl(String bossSvgaUrl) {
        this.bossSvgaUrl = bossSvgaUrl;
    }

    public int getBossIndex() {
        return bossIndex;
    }

    public void setBossIndex(int bossIndex) {
        this.bossIndex = bossIndex;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public int getLoveLevel() {
        return loveLevel;
    }

    public void setLoveLevel(int loveLevel) {
        this.loveLevel = loveLevel;
    }


    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract the Parcel constructor reads back; booleans go out as
     * one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIdx);
        dest.writeInt(idx);
        dest.writeString(nickname);
        dest.writeInt(starLevel);
        dest.writeInt(level);
        dest.writeInt(grandLevel);
        dest.writeString(sign);
        dest.writeInt(fansNum);
        dest.writeInt(followNum);
        dest.writeString(photo);
        dest.writeInt(sex);
        dest.writeByte((byte) (isPublicMic ? 1 : 0));
        dest.writeInt(led);
        dest.writeInt(dwtime);
        dest.writeString(liveFlv);
        dest.writeInt(online);
        dest.writeByte((byte) (audioOn ? 1 : 0));
        dest.writeLong(cashCount);
        dest.writeInt(babyCount);
        dest.writeByte((byte) (isSignedAnchor ? 1 : 0));
        dest.writeString(recentContent);
        // A null chatTime is written as -1 so the reader can restore null.
        dest.writeLong(chatTime == null ? -1 : chatTime.getTime());
        dest.writeInt(unreadCount);
        dest.writeString(fromChannel);
        dest.writeSerializable(enterInfo);
        dest.writeSerializable(guardLevelInfo);
        dest.writeInt(nWeight);
        dest.writeInt(guardlevel);
        dest.writeInt(carType);
        dest.writeInt(carsid);
        dest.writeInt(invisible);
        dest.writeInt(potential);
        dest.writeInt(platform);
        dest.writeInt(phoneType);
        dest.writeByte((byte) (isSelectSendGift ? 1 : 0));
        dest.writeByte((byte) (isHost ? 1 : 0));
        dest.writeInt(bShowVideo);
        dest.writeInt(nIndex);
        dest.writeString(topPhoto);
        dest.writeByte((byte) (videoOpen ? 1 : 0));

        dest.writeInt(rareIdx);
        dest.writeInt(effectType);


        dest.writeByte((byte) (isLock ? 1 : 0));
        dest.writeByte((byte) (isTalk ? 1 : 0));

        dest.writeInt(bossStatus);
        dest.writeString(bossSvgaUrl);
        dest.writeInt(bossIndex);

        dest.writeByte((byte) (hasPwd ? 1 : 0));
        dest.writeInt(loveLevel);

    }

    /**
     * Two users are equal when they share the same class and idx, whatever their other fields, so
     * an updated copy of a user matches the old one in equals-based lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomUser bean = (RoomUser) o;
        return getIdx() == bean.getIdx();
    }

    /**
     * Returns idx itself, keeping equal users on equal hash codes.
     */
    @Override
    public int hashCode() {
        return getIdx();
    }
}
