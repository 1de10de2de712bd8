/*
 * Holds one advertisement entry, such as a banner, float window or startup ad, that can point to a
 * live room. Gson fills it from JSON keys like serverid, roomid and myname, or it is built by hand
 * from an image URL or a HomeFloatWindow. It implements Parcelable so it can be passed between
 * Android components. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.model.event.HomeFloatWindow;

/**
 * 广告信息实体类
 */
public class AdInfo implements Parcelable {

    /**
     * cutTime, title and flv have getters but no setters here, so they only get values from JSON
     * deserialization or from the Parcel constructor.
     */
    private int id, cutTime;
    private String title, flv;
    protected String imageUrl, link;

    @SerializedName("serverid")
    private int serverId;

    @SerializedName("roomid")
    private int roomId;

    @SerializedName("myname")
    private String name;

    @SerializedName("smallpic")
    private String smallPic;

    @SerializedName("bigpic")
    private String bigPic;
    private String gps;

    @SerializedName("useridx")
    private int userIdx;
    private int type;
    private boolean isNewPeople;


    /**
     * Only the image URL is set; ints stay 0, the other strings stay null and isNewPeople stays
     * false.
     */
    public AdInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getBigPic() {
        return bigPic;
    }

    public int getCutTime() {
        return cutTime;
    }

    public String getFlv() {
        return flv;
    }

    public String getGps() {
        return gps;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public boolean isNewPeople() {
        return isNewPeople;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPeople(boolean newPeople) {
        isNewPeople = newPeople;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side only shifts every later read, so later values come back wrong.
     */
    protected AdInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        link = in.readString();
        cutTime = in.readInt();
        serverId = in.readInt();
        roomId = in.readInt();
        name = in.readString();
        smallPic = in.readString();
        bigPic = in.readString();
        gps = in.readString();
        userIdx = in.readInt();
        type = in.readInt();
        // Stored as a single byte; any non-zero value reads back as true.
        isNewPeople = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.link);
        dest.writeInt(this.cutTime);
        dest.writeInt(this.serverId);
        dest.writeInt(this.roomId);
        dest.writeString(this.name);
        dest.writeString(this.smallPic);
        dest.writeString(this.bigPic);
        dest.writeString(this.gps);
        dest.writeInt(this.userIdx);
        dest.writeInt(this.type);
        // Writes 1 for true and 0 for false, which the Parcel constructor reads back with
        // readByte() != 0.
        dest.writeByte((byte) (isNewPeople ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild AdInfo objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    /**
     * Maps a home float window to an ad: head becomes imageUrl, url becomes link, and type is
     * copied. isNewPeople is always set to true. Room, server and user ids stay 0, and a null
     * argument throws NullPointerException.
     */
    public AdInfo(HomeFloatWindow homeFloatWindow) {
        this.imageUrl = homeFloatWindow.getHead();
        this.link = homeFloatWindow.getUrl();
        this.type = homeFloatWindow.getType();
        this.isNewPeople = true;
    }

}
