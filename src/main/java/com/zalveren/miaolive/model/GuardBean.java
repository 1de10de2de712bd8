/*
 * Describes one item of a guard list whose viewType is also the item type returned by getItemType.
 * GUARD_USER, GUARD_STAR and GUARD_ADD name values for it, and it starts as GUARD_USER. Only
 * viewType travels through a Parcel: writeToParcel writes it and the Parcel constructor reads it
 * back. After a round trip every other field is at its default: null strings, zero ints and false
 * for isEmpty.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.miaolive.base.MultiItemEntity2;

public class GuardBean implements Parcelable, MultiItemEntity2 {
    /** 用户 */
    public static final int GUARD_USER = 1;
    /** 星守 */
    public static final int GUARD_STAR = 2;
    /** 加入 */
    public static final int GUARD_ADD = 3;
    /**
     * Starts at 1, the value of GUARD_USER.
     */
    private int viewType = 1;

    private String guardName;
    private String myName;
    private String expirationTime;
    private String contact; // 联系方式
    private int guardRank;
    private int level;
    private int grade;

    private String imageURL;
    private String smallpic;
    private int gender;
    private int useridx;
    private int remainTimes;
    /**
     * Int flag with getIsStar and setIsStar rather than a boolean.
     */
    private int isStar;

    /**
     * Exposed through isEmpty() and setEmpty, and lost when the bean is parceled.
     */
    private boolean isEmpty;
    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }
    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getGuardRank() {
        return guardRank;
    }

    public void setGuardRank(int guardRank) {
        this.guardRank = guardRank;
    }


    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
    public String getExpirationTime() {
        return expirationTime;
    }
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGuardName() {
        return guardName;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }


    public GuardBean() {
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only viewType. A field added here must be read back in the same position in the
     * Parcel constructor, or later reads shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
    }

    /**
     * Reads in the order writeToParcel wrote, which is viewType alone.
     */
    protected GuardBean(Parcel in) {
        this.viewType = in.readInt();
    }

    /**
     * Android finds this public static field by its name to rebuild instances; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<GuardBean> CREATOR = new Parcelable.Creator<GuardBean>() {
        @Override
        public GuardBean createFromParcel(Parcel source) {
            return new GuardBean(source);
        }

        @Override
        public GuardBean[] newArray(int size) {
            return new GuardBean[size];
        }
    };

    /**
     * Returns viewType, so setViewType also changes the type reported through MultiItemEntity2.
     */
    @Override
    public int getItemType() {
        return viewType;
    }
}
