/*
 * Copies a received Gift into a flat Parcelable value that can travel through an Android Parcel.
 * The Gift constructor fills eleven fields. The video-seat flag and the seat info start as false
 * and null and are added later through setters. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because a Parcel carries no field names.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

/**
 * A gift shown as an SVGA animation in a multi-player room, built from the gift received.
 */
public class SVGAGift implements Parcelable {
    private int fromIdx;
    private String fromName;
    private int fromLevel;
    private int fromGrandLevel;
    private int toIdx;
    private String toName;
    private int id;
    private int count;
    private int type;
    private String name;
    private String url;
    private boolean videoSeat;
    private VideoChatSeatInfo videoChatSeatInfo;

    /**
     * The animation source is the gift's cartoon value, kept here as url.
     */
    public SVGAGift(Gift gift) {
        fromIdx = gift.getFromUserIdx();
        fromName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toIdx = gift.getToUserIdx();
        toName = gift.getToName();
        id = gift.getGiftId();
        count = gift.getCount();
        type = gift.getGiftType();
        name = gift.getName();
        url = gift.getGiftCartoon();
    }

    /**
     * Reads in exactly the order writeToParcel writes: the eleven gift fields, then the seat flag,
     * then the seat info. Reordering either side shifts every later value.
     */
    protected SVGAGift(Parcel in) {
        fromIdx = in.readInt();
        fromName = in.readString();
        fromLevel = in.readInt();
        fromGrandLevel = in.readInt();
        toIdx = in.readInt();
        toName = in.readString();
        id = in.readInt();
        count = in.readInt();
        type = in.readInt();
        name = in.readString();
        url = in.readString();
        // The boolean travels as an int, 1 or 0. Any non-zero value reads back as true.
        videoSeat = in.readInt() != 0;
        // Passing the class loader of VideoChatSeatInfo lets the nested Parcelable be rebuilt. A
        // null written by writeParcelable reads back as null.
        videoChatSeatInfo = in.readParcelable(VideoChatSeatInfo.class.getClassLoader());
    }

    /**
     * Android rebuilds instances and arrays through this CREATOR, which must be public, static and
     * named CREATOR.
     */
    public static final Creator<SVGAGift> CREATOR = new Creator<SVGAGift>() {
        @Override
        public SVGAGift createFromParcel(Parcel in) {
            return new SVGAGift(in);
        }

        @Override
        public SVGAGift[] newArray(int size) {
            return new SVGAGift[size];
        }
    };

    /**
     * The flags are passed on to the nested seat info, so it is written with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromIdx);
        dest.writeString(fromName);
        dest.writeInt(fromLevel);
        dest.writeInt(fromGrandLevel);
        dest.writeInt(toIdx);
        dest.writeString(toName);
        dest.writeInt(id);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(videoSeat ? 1 : 0);
        dest.writeParcelable(videoChatSeatInfo, flags);
    }

    /**
     * A value of 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideoSeat() {
        return videoSeat;
    }

    public void setVideoSeat(boolean videoSeat) {
        this.videoSeat = videoSeat;
    }

    public VideoChatSeatInfo getVideoChatSeatInfo() {
        return videoChatSeatInfo;
    }

    public void setVideoChatSeatInfo(VideoChatSeatInfo videoChatSeatInfo) {
        this.videoChatSeatInfo = videoChatSeatInfo;
    }
}
