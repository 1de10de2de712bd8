/*
 * Holds the logged-in user's state in one process-wide instance reached through get(). init copies
 * the login reply and marks the user logged in; setters and setExInfo then add the details that
 * arrive later, and clear resets every field while the same instance stays in use. Role checks are
 * derived from led and level. setExInfo also copies several values out of the extended info into
 * their own fields.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.HomeFloatWindow;
import com.zalveren.miaolive.net.PacketHeader;

/**
 * The logged-in user. LoginController fills it from the login reply and the events that follow
 * (real-name, star anchor, extended info); clear() empties it on logout.
 */
public class User {

    /**
     * Created when the class loads, so get() never returns null and every caller shares the same
     * object.
     */
    private static final User INSTANCE = new User();

    /**
     * Set to true only by init and to false only by clear.
     */
    private boolean login;
    private int idx;
    private String uid;
    private String password;
    private int loginType;
    private boolean newUser;
    private boolean tourist;
    /**
     * oldIdx and newIdx, like region, bigPic, signAnchor and several other fields below, have a
     * setter but no getter in this class.
     */
    private int oldIdx;
    private int newIdx;

    private String nickname;
    private String photo;
    private String bigPic;
    private String sign;
    private int sex;
    private int level;
    private int gradeLevel;
    private int curExp;
    private int nextExp;
    /**
     * Coins are kept as a long and come from the header's coins field in init.
     */
    private long cash;
    /**
     * followNum and fansNum have no setter; only init and clear change them.
     */
    private int followNum;
    private int fansNum;
    private int online;
    private int region;
    private int led;

    private String phoneNum;
    private boolean bindPhone;
    /**
     * Both setRealNameAuth and setRealNameAuto store into this field.
     */
    private RealNameAuth realNameAuth;
    private StarAnchor starAnchor;
    private boolean signAnchor;
    private boolean notifyLive;
    private int checkHeadStatus;
    private int canModGender;
    private int isFamilyOwer;
    /**
     * Stored as an int; getIsPotential turns it into a boolean.
     */
    private int isPotential;
    private int anchor1v1IsChecking;
    private int roomHideState;
    private int enterHideState;
    private VipSysChargeInfo chargeInfo;
    private boolean vipChargeInfo;

    private int liveId;
    private String liveUrl;

    /**
     * The values setExInfo copies out of this object are separate fields, so later changes to it
     * do not reach them.
     */
    private EventExInfo exInfo;
    private int nLotteryMode;
    private int lotState;
    private int lotRange;
    private int lotPrivilege;
    private int videoBitrate;
    private int videoFramerate;
    private int lowLatency;
    private String pkImgUrl;
    private HomeFloatWindow homeFloatWindow;
    private String roomPopUrl;
    /**
     * setExInfo sets this from whether roomPopUrl is non-empty; setRoomShowPopup can turn it off,
     * and the next setExInfo computes it again.
     */
    private boolean roomShowPopup;

    /**
     * Private, so INSTANCE is the only User.
     */
    private User() {
    }

    public static User get() {
        return INSTANCE;
    }

    /** Takes the fields of the login reply; the user counts as logged in from here on. */
    public void init(PacketHeader header) {
        // Only the fields below are overwritten; any other field, such as phoneNum or exInfo,
        // keeps its earlier value unless clear() ran first.
        idx = header.packetType;
        uid = header.address;
        nickname = header.nickname;
        level = header.level;
        photo = header.avatarUrl;
        cash = header.coins;
        fansNum = header.fansCount;
        // The slot after the fans count carries the follow count.
        followNum = header.ticket;
        // The record's last int and string slots carry the gender and the signature.
        sex = header.age;
        sign = header.extra;
        // Set last, so isLogin turns true only after every field above has been copied.
        login = true;
    }

    /** Forgets everything, as after a logout. */
    public void clear() {
        // Each field goes back to its default of false, 0 or null; a field added to the class must
        // also be reset here or it carries over into the next login.
        login = false;
        idx = 0;
        uid = null;
        password = null;
        loginType = 0;
        newUser = false;
        tourist = false;
        oldIdx = 0;
        newIdx = 0;
        nickname = null;
        photo = null;
        bigPic = null;
        sign = null;
        sex = 0;
        level = 0;
        gradeLevel = 0;
        curExp = 0;
        nextExp = 0;
        cash = 0;
        followNum = 0;
        fansNum = 0;
        online = 0;
        region = 0;
        led = 0;
        phoneNum = null;
        bindPhone = false;
        realNameAuth = null;
        starAnchor = null;
        signAnchor = false;
        notifyLive = false;
        checkHeadStatus = 0;
        canModGender = 0;
        isFamilyOwer = 0;
        isPotential = 0;
        anchor1v1IsChecking = 0;
        roomHideState = 0;
        enterHideState = 0;
        chargeInfo = null;
        vipChargeInfo = false;
        liveId = 0;
        liveUrl = null;
        exInfo = null;
        nLotteryMode = 0;
        lotState = 0;
        lotRange = 0;
        lotPrivilege = 0;
        videoBitrate = 0;
        videoFramerate = 0;
        lowLatency = 0;
        pkImgUrl = null;
        homeFloatWindow = null;
        roomPopUrl = null;
        roomShowPopup = false;
    }

    public boolean isLogin() {
        return login;
    }

    public int getIdx() {
        return idx;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    public void setOldIdx(int oldIdx) {
        this.oldIdx = oldIdx;
    }

    public void setNewIdx(int newIdx) {
        this.newIdx = newIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNick(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** Sex 1 is male. */
    public boolean isBoy() {
        // Any other value, such as 0 or 2, counts as not male.
        return sex == 1;
    }

    public int getLevel() {
        return level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getCurExp() {
        return curExp;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    /** Online time in minutes. */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    /** Role in the current room: 100 owner, 90 vice owner, 60 and 50 managers, 0 none. */
    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    /** Owner or manager of a multi-player room (not counting the super admin level 130). */
    public boolean isManagerNoSuper() {
        // Leaves out 90, unlike the voice check: led 90 gives false here, while led 60 gives true.
        return led == 100 || led == 60 || led == 50;
    }

    public boolean isManager() {
        // Level 130 passes whatever led holds, so led 0 with level 130 still counts as a manager.
        return isManagerNoSuper() || level == 130;
    }

    /** Owner, vice owner or manager of a voice room (not counting the super admin level 130). */
    public boolean isManagerVoiceNoSuper() {
        // Counts 90 but not 60: led 60 gives false here and true in isManagerNoSuper.
        return led == 100 || led == 90 || led == 50;
    }

    public boolean isManagerVoice() {
        return isManagerVoiceNoSuper() || level == 130;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public RealNameAuth getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(RealNameAuth realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public void setRealNameAuto(RealNameAuth realNameAuth) {
        // Writes the same field as setRealNameAuth.
        this.realNameAuth = realNameAuth;
    }

    public StarAnchor getStarAnchor() {
        return starAnchor;
    }

    public void setStarAnchor(StarAnchor starAnchor) {
        this.starAnchor = starAnchor;
    }

    public void setSignAnchor(boolean signAnchor) {
        this.signAnchor = signAnchor;
    }

    public boolean isNotifyLive() {
        return notifyLive;
    }

    public void setNotifyLive(boolean notifyLive) {
        this.notifyLive = notifyLive;
    }

    public void setCheckHeadStatus(int checkHeadStatus) {
        this.checkHeadStatus = checkHeadStatus;
    }

    public boolean isCanModGender() {
        // Any non-zero value allows the change, not only 1.
        return canModGender != 0;
    }

    public void setCanModGender(int canModGender) {
        this.canModGender = canModGender;
    }

    public int getIsFamilyOwer() {
        return isFamilyOwer;
    }

    public void setIsFamilyOwer(int isFamilyOwer) {
        this.isFamilyOwer = isFamilyOwer;
    }

    public boolean getIsPotential() {
        // Only exactly 1 gives true; 2 or -1 give false. setExInfo also overwrites the value, so
        // whichever of setIsPotential and setExInfo runs last decides it.
        return isPotential == 1;
    }

    public void setIsPotential(int isPotential) {
        this.isPotential = isPotential;
    }

    public void setAnchor1v1IsChecking(int anchor1v1IsChecking) {
        this.anchor1v1IsChecking = anchor1v1IsChecking;
    }

    public int getRoomHideState() {
        return roomHideState;
    }

    public void setRoomHideState(int roomHideState) {
        this.roomHideState = roomHideState;
    }

    public int getEnterHideState() {
        return enterHideState;
    }

    public void setEnterHideState(int enterHideState) {
        this.enterHideState = enterHideState;
    }

    public void setChargeInfo(VipSysChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setVipChargeInfo(boolean vipChargeInfo) {
        this.vipChargeInfo = vipChargeInfo;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setnLotteryMode(int nLotteryMode) {
        this.nLotteryMode = nLotteryMode;
    }

    /** Takes the extended login info: lottery rights, PK transcoding, float window and popup. */
    public void setExInfo(EventExInfo exInfo) {
        // exInfo must not be null, since its getters are called right away.
        this.exInfo = exInfo;
        lotState = exInfo.getLotState();
        lotRange = exInfo.getLotRange();
        lotPrivilege = exInfo.getLotPrivilege();
        videoBitrate = exInfo.getVideoBitrate();
        videoFramerate = exInfo.getVideoFramerate();
        lowLatency = exInfo.getLowLatency();
        pkImgUrl = exInfo.getPkImgUrl();
        homeFloatWindow = exInfo.getHomeFloatWindow();
        roomPopUrl = exInfo.getPopupUrl();
        // A null or empty popup url leaves the popup off; any other text turns it on.
        roomShowPopup = !TextUtils.isEmpty(roomPopUrl);
        // Replaces any value set earlier with setIsPotential.
        isPotential = exInfo.isPotential;
    }

    public int getLotState() {
        return lotState;
    }

    public int getLotRange() {
        return lotRange;
    }

    public int getLotPrivilege() {
        return lotPrivilege;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }

    public int getLowLatency() {
        return lowLatency;
    }

    public String getPkImgUrl() {
        return pkImgUrl;
    }

    public HomeFloatWindow getHomeFloatWindow() {
        return homeFloatWindow;
    }

    public String getRoomPopUrl() {
        return roomPopUrl;
    }

    public boolean isRoomShowPopup() {
        return roomShowPopup;
    }

    public void setRoomShowPopup(boolean roomShowPopup) {
        this.roomShowPopup = roomShowPopup;
    }
}
