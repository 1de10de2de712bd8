/*
 * Describes one room in a multi-room list: room id, server, picture, name, stream address, counts
 * and its online users. It can travel between Android components through a Parcel. The Parcel
 * constructor and writeToParcel have to read and write the same eight fields in the same order.
 * onlineUser is not part of the parcel, so a copy rebuilt from a Parcel has no user list. As a
 * MultiItemEntity2 it reports view type 0.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveren.miaolive.base.MultiItemEntity2;

import java.util.ArrayList;
import java.util.List;

public class Multiplay implements Parcelable, MultiItemEntity2 {

    /**
     * 位置
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The Parcelable framework looks up this public static field named CREATOR to rebuild
     * instances, so it cannot be renamed or removed.
     */
    public static final Creator<Multiplay> CREATOR = new Creator<Multiplay>() {
        @Override
        public Multiplay createFromParcel(Parcel in) {
            return new Multiplay(in);
        }

        @Override
        public Multiplay[] newArray(int size) {
            return new Multiplay[size];
        }
    };
    private int allNum;
    private int rowNo;
    private int roomid;
    private String flv;

    private List<OnlineUserBean> onlineUser;
    private String roomName;
    private String roomPic;
    private int serverid;

    public Multiplay() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: position, rowNo, roomid, serverid, roomPic,
     * roomName, allNum, flv. Adding or reordering a field on one side only would shift every later
     * value.
     */
    protected Multiplay(Parcel in) {
        position = in.readInt();
        rowNo = in.readInt();
        roomid = in.readInt();
        serverid = in.readInt();
        roomPic = in.readString();
        roomName = in.readString();
        allNum = in.readInt();
        // onlineUser is left null here because it is never written to the parcel.
        flv = in.readString();
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public List<OnlineUserBean> getOnlineUser() {
        // When the field is null, each call returns a new empty list that is not stored. Items
        // added to that list are lost, so callers must use setOnlineUser to keep users.
        return onlineUser == null ? new ArrayList<>() : onlineUser;
    }

    public void setOnlineUser(List<OnlineUserBean> onlineUser) {
        this.onlineUser = onlineUser;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(rowNo);
        dest.writeInt(roomid);
        dest.writeInt(serverid);
        dest.writeString(roomPic);
        dest.writeString(roomName);
        dest.writeInt(allNum);
        dest.writeString(flv);
    }

    @Override
    public int getItemType() {
        // Every instance reports type 0, so all rows of an adapter using this type share one
        // layout.
        return 0;
    }

    /**
     * Online user entry that satisfies the Pic contract. getPic returns the small picture, and
     * bigPic, typed as Object, is not used for it.
     */
    public static class OnlineUserBean extends Pic {
        private int useridx;
        private Object bigPic;
        private String smallPic;
        private int gender;

        public int getUseridx() {
            return useridx;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        public Object getBigPic() {
            return bigPic;
        }

        public void setBigPic(Object bigPic) {
            this.bigPic = bigPic;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        @Override
        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        @Override
        public String getPic() {
            // Code that reads pictures through the Pic type gets smallPic, never bigPic.
            return smallPic;
        }
    }
}
