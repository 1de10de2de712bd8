/*
 * Holds one voice room entry, which Gson fills from JSON and which moves between Android
 * components as a Parcelable. Only roomId, serverId, roomName and roomPic are written to a Parcel.
 * After unparceling, allNum, rowNo, flv and position come back as 0 or null.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoiceItem implements Parcelable {
    private int allNum;
    /**
     * Gson reads either "roomId" or "roomid" from JSON, and serverId below takes both spellings in
     * the same way.
     */
    @SerializedName(value = "roomId", alternate = "roomid")
    private int roomId;
    @SerializedName(value = "serverId", alternate = "serverid")
    private int serverId;
    private int rowNo;

    private String roomPic;
    private String roomName;
    private String flv;
    private int position;

    public VoiceItem() {
    }

    public int getAllNum() {
        return allNum;
    }

    public String getFlv() {
        return flv;
    }

    public int getPosition() {
        return position;
    }


    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public int getRowNo() {
        return rowNo;
    }

    public int getServerId() {
        return serverId;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields are positional, so this write order must match the reads in the Parcel
        // constructor.
        dest.writeInt(this.roomId);
        dest.writeInt(this.serverId);
        dest.writeString(this.roomName);
        dest.writeString(this.roomPic);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; fields that are not parceled keep
     * their default values.
     */
    protected VoiceItem(Parcel in) {
        this.roomId = in.readInt();
        this.serverId = in.readInt();
        this.roomName = in.readString();
        this.roomPic = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VoiceItem> CREATOR = new Parcelable.Creator<VoiceItem>() {
        @Override
        public VoiceItem createFromParcel(Parcel source) {
            return new VoiceItem(source);
        }

        @Override
        public VoiceItem[] newArray(int size) {
            return new VoiceItem[size];
        }
    };
}
