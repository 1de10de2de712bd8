/*
 * A mutable red packet record that can be passed as a Parcel. The setters fill the fields, and
 * writeToParcel and the Parcel constructor carry the same five fields in the same order. CREATOR
 * is the entry Android uses to rebuild instances and arrays from a Parcel.
 */
package com.zalveren.miaolive.model.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet sent in the room: the sender idx, the packet index on the server, and the sender's
 * name and photo filled in from the room user list.
 */
public class EventRedPacket implements Parcelable {
    private int idx;
    private int index;
    private boolean redPacket;
    private String nickname;
    private String photo;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public EventRedPacket() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: two ints, one byte,
     * then two strings. Changing either side alone would swap idx with index or misread the
     * strings.
     */
    protected EventRedPacket(Parcel in) {
        idx = in.readInt();
        index = in.readInt();
        // The flag travels as a single byte, so any non-zero byte reads as true.
        redPacket = in.readByte() != 0;
        nickname = in.readString();
        photo = in.readString();
    }

    /**
     * Android finds this static field by its name to unparcel the type; without it the class
     * cannot be read back from a Parcel.
     */
    public static final Creator<EventRedPacket> CREATOR = new Creator<EventRedPacket>() {
        @Override
        public EventRedPacket createFromParcel(Parcel in) {
            return new EventRedPacket(in);
        }

        @Override
        public EventRedPacket[] newArray(int size) {
            return new EventRedPacket[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idx);
        dest.writeInt(index);
        dest.writeByte(redPacket ? (byte) 1 : (byte) 0);
        dest.writeString(nickname);
        dest.writeString(photo);
    }
}
