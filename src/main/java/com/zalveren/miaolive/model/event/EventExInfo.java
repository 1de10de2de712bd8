/*
 * Parses one fixed-layout binary record of a user's extended account state: level and experience,
 * stream addresses, feature flags, video settings, lottery and float-window settings, and vehicle
 * and remaining counters. The byte constructor fills every field once, at hard-coded offsets. Int
 * flags become booleans by comparison with 1, and getHomeFloatWindow repackages three of the
 * fields into a separate event object.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

public class EventExInfo {
    private int gradeLevel;
    private int curExp;
    private int nextExp;
    private int nUserIDx;
    private int nCheckHeadStatus;
    private int nMultiMicID;
    private String szPush;
    private String szPull;
    private int nCanModGender;
    private int nRegion;
    private int isStar;
    private int isDistributeMode;
    private int isAutoRenew;
    private int isShow1v1;
    private int isShowMy1v1Video;
    private int anchor1v1IsChecking;
    private int videoBitrate;
    private int videoFramerate;
    private int lowLatency;
    private String pkImgUrl;
    private int lotPrivilege;
    private int floatType;
    private String popupUrl;
    private String floatWindowsUrl;
    private String floatHeadUrl;
    private int lotState;
    private int lotRange;
    public int carType;
    public int carId;
    public int invisible;
    public int broacastleft;
    public int shotbarrageleft;
    public int isPotential;
    public int nLotteryMode;
    public int effectType;
    public int isFamilyOwner;

    /**
     * Private, so code outside this class can only create an instance through the byte
     * constructor.
     */
    private EventExInfo() {}

    public int getAnchor1v1IsChecking() {
        return anchor1v1IsChecking;
    }

    public int getCanModGender() {
        return nCanModGender;
    }

    public int getCheckHeadStatus() {
        return nCheckHeadStatus;
    }

    public int getCurExp() {
        return curExp;
    }

    public int getEffectType() {
        return effectType;
    }

    public String getFloatHeadUrl() {
        return floatHeadUrl;
    }

    public int getFloatType() {
        return floatType;
    }

    public String getFloatWindowsUrl() {
        return floatWindowsUrl;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    /**
     * Builds a new HomeFloatWindow on each call from floatHeadUrl, floatWindowsUrl and floatType;
     * its stop flags stay 0.
     */
    public HomeFloatWindow getHomeFloatWindow() {
        return new HomeFloatWindow(floatHeadUrl, floatWindowsUrl, floatType);
    }

    public int getIsFamilyOwner() {
        return isFamilyOwner;
    }

    /**
     * Only the exact value 1 reads true; 0, 2 or any other value reads false, as in the other flag
     * getters below.
     */
    public boolean getIsShowMy1v1Video() {
        return isShowMy1v1Video == 1;
    }

    public int getLotPrivilege() {
        return lotPrivilege;
    }

    public int getLotRange() {
        return lotRange;
    }

    public int getLotState() {
        return lotState;
    }

    public int getLowLatency() {
        return lowLatency;
    }

    public int getNextExp() {
        return nextExp;
    }

    public String getPkImgUrl() {
        return pkImgUrl;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public int getRegion() {
        return nRegion;
    }

    public int getUserIDx() {
        return nUserIDx;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }

    public int getnLotteryMode() {
        return nLotteryMode;
    }

    public boolean isAutoRenew() {
        return isAutoRenew == 1;
    }

    public boolean isDistributeMode() {
        return isDistributeMode == 1;
    }

    public boolean isShow1v1() {
        return isShow1v1 == 1;
    }

    public boolean isStar() {
        return isStar == 1;
    }

    /**
     * These two setters let a later update overwrite the values parsed at the end of the record.
     */
    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setIsFamilyOwner(int isFamilyOwner) {
        this.isFamilyOwner = isFamilyOwner;
    }

    /**
     * Offsets must match the sender's layout exactly. Every int takes 4 bytes and every string a
     * fixed 256 bytes, so each offset is the previous one plus that width, and moving one field
     * shifts every later field.
     */
    public EventExInfo(byte[] bytes) {
        gradeLevel = ByteUtils.readInt(bytes, 0);
        curExp = ByteUtils.readInt(bytes, 4);
        nextExp = ByteUtils.readInt(bytes, 8);
        nUserIDx = ByteUtils.readInt(bytes, 12);
        nCheckHeadStatus = ByteUtils.readInt(bytes, 16);
        nMultiMicID = ByteUtils.readInt(bytes, 20);
        // szPush takes bytes 24 to 279, so szPull starts at 24 + 256 = 280 and the next int starts
        // at 280 + 256 = 536.
        szPush = ByteUtils.readString(bytes, 24, 256);
        szPull = ByteUtils.readString(bytes, 280, 256);
        nCanModGender = ByteUtils.readInt(bytes, 536);
        nRegion = ByteUtils.readInt(bytes, 540);
        isStar = ByteUtils.readInt(bytes, 544);
        isDistributeMode = ByteUtils.readInt(bytes, 548);
        isAutoRenew = ByteUtils.readInt(bytes, 552);
        isShow1v1 = ByteUtils.readInt(bytes, 556);
        isShowMy1v1Video = ByteUtils.readInt(bytes, 560);
        anchor1v1IsChecking = ByteUtils.readInt(bytes, 564);
        videoBitrate = ByteUtils.readInt(bytes, 568);
        videoFramerate = ByteUtils.readInt(bytes, 572);
        lowLatency = ByteUtils.readInt(bytes, 576);
        // The only string passed through StringUtil.normalize before being stored; the other
        // strings are kept as read.
        pkImgUrl = StringUtil.normalize(ByteUtils.readString(bytes, 580, 256));
        // pkImgUrl spans 580 to 835, so reading resumes at 836.
        lotPrivilege = ByteUtils.readInt(bytes, 836);
        floatType = ByteUtils.readInt(bytes, 840);
        // Three 256-byte strings back to back at 844, 1100 and 1356, ending at byte 1611.
        popupUrl = ByteUtils.readString(bytes, 844, 256);
        floatWindowsUrl = ByteUtils.readString(bytes, 1100, 256);
        floatHeadUrl = ByteUtils.readString(bytes, 1356, 256);
        // Ints from 1612 to 1652 close the record, which therefore spans 1656 bytes.
        lotState = ByteUtils.readInt(bytes, 1612);
        lotRange = ByteUtils.readInt(bytes, 1616);
        carType = ByteUtils.readInt(bytes, 1620);
        carId = ByteUtils.readInt(bytes, 1624);
        invisible = ByteUtils.readInt(bytes, 1628);
        broacastleft = ByteUtils.readInt(bytes, 1632);
        shotbarrageleft = ByteUtils.readInt(bytes, 1636);
        isPotential = ByteUtils.readInt(bytes, 1640);
        nLotteryMode = ByteUtils.readInt(bytes, 1644);
        effectType = ByteUtils.readInt(bytes, 1648);
        isFamilyOwner = ByteUtils.readInt(bytes, 1652);
    }


}
