/*
 * Holds a red-packet ranking entry decoded from a 72-byte record: an int user id at offset 0, a
 * 64-byte nickname at 4 and an int cash amount at 68. The entry is Parcelable so it can be passed
 * between Android components, and compareTo orders entries by cash, highest first. photo is not in
 * the byte record; it is set only through setPhoto or restored from a parcel.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

public class RedPacketRank implements Comparable<RedPacketRank>, Parcelable {

    private String photo;

    private String nickname;

    private int cash;

    private int userIdx;

    /**
     * Record size 4 + 64 + 4 = 72 bytes, matching the offsets the byte constructor reads.
     */
    public static int bufferLen = 72;

    public RedPacketRank(byte[] buff) {
        userIdx = ByteUtils.readInt(buff, 0);
        nickname = StringUtil.normalize(ByteUtils.readString(buff, 4, 64));
        nickname = StringUtil.normalize(nickname);
        cash = ByteUtils.readInt(buff, 68);
    }

    public int getCash() {
        return cash;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return this.photo;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor (photo, nickname, cash, userIdx); changing
        // one side alone makes values be read into the wrong fields.
        dest.writeString(this.photo);
        dest.writeString(this.nickname);
        dest.writeInt(this.cash);
        dest.writeInt(this.userIdx);
    }

    @Override
    public int compareTo(RedPacketRank another) {
        // Subtracting this cash from the other gives descending order: with this cash 50 and
        // another 80 the result is 30, so the 80 entry sorts first.
        return another.getCash() - getCash();
    }

    protected RedPacketRank(Parcel in) {
        this.photo = in.readString();
        this.nickname = in.readString();
        this.cash = in.readInt();
        this.userIdx = in.readInt();
    }

    /**
     * Parcelable needs this static creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<RedPacketRank> CREATOR = new Creator<RedPacketRank>() {
        @Override
        public RedPacketRank createFromParcel(Parcel source) {
            return new RedPacketRank(source);
        }

        @Override
        public RedPacketRank[] newArray(int size) {
            return new RedPacketRank[size];
        }
    };
}
