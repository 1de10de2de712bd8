/*
 * Holds one advertisement record: text fields, a link, several numeric ids, a position, a loop
 * status and two picture URLs. It implements Parcelable so it can be passed between Android
 * components in an Intent or Bundle. writeToParcel and the Parcel constructor must handle fields
 * in the same order, because a Parcel is read back by position, not by name.
 */
package com.zalveren.miaolive.model.mytask;

import android.os.Parcel;
import android.os.Parcelable;

public class Advertisement implements Parcelable {

    private int id;
    private String adType;
    private String adTitle;
    private String adContent;
    private String adLink;
    private int useridx;
    private int roomid;
    private int gameid;
    private int serverid;
    private int position;
    private int loopStatus;
    private String smallPic;
    private String bigPic;

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public Advertisement() {

    }


    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        // Returns an empty string instead of null, so callers can use the large picture URL
        // without a null check; the other string getters return their field as stored, which may
        // be null.
        return bigPic == null ? "" : bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLoopStatus() {
        return loopStatus;
    }

    public void setLoopStatus(int loopStatus) {
        this.loopStatus = loopStatus;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: position comes second, before the strings. The Parcel
        // constructor must read in exactly this sequence; changing one without the other shifts
        // every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.position);
        dest.writeString(this.adType);
        dest.writeString(this.adTitle);
        dest.writeString(this.adContent);
        dest.writeString(this.adLink);
        dest.writeInt(this.useridx);
        dest.writeInt(this.roomid);
        dest.writeInt(this.gameid);
        dest.writeInt(this.serverid);
        dest.writeInt(this.loopStatus);
        dest.writeString(this.smallPic);
        dest.writeString(this.bigPic);
    }

    /**
     * Rebuilds an instance by reading fields in the order writeToParcel wrote them. Strings
     * written as null come back as null.
     */
    protected Advertisement(Parcel in) {
        this.id = in.readInt();
        this.position = in.readInt();
        this.adType = in.readString();
        this.adTitle = in.readString();
        this.adContent = in.readString();
        this.adLink = in.readString();
        this.useridx = in.readInt();
        this.roomid = in.readInt();
        this.gameid = in.readInt();
        this.serverid = in.readInt();
        this.loopStatus = in.readInt();
        this.smallPic = in.readString();
        this.bigPic = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to unmarshal
     * single objects and arrays of this class.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel source) {
            return new Advertisement(source);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
