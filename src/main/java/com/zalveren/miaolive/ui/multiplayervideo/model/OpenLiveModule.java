/*
 * Holds a list of VoiceRoomBean entries, one MyRoomBean and an int applyVoiceRoomCash, and carries
 * them through an Android Parcel. At the outer level and inside each nested bean, writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. The no-arg
 * constructors leave objects empty so setters can fill them. MultiRoomBean and its RoomNoticeBean
 * are plain holders with no Parcel support.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OpenLiveModule implements Parcelable {


    /**
     * May be null; writeTypedList writes a null marker for it, and createTypedArrayList turns that
     * back into null.
     */
    private List<VoiceRoomBean> voiceRoom;
    /**
     * May be null; writeParcelable writes a null marker and readParcelable returns null for it.
     */
    private MyRoomBean myRoom;
    private int applyVoiceRoomCash;

    public OpenLiveModule() {
    }

    /**
     * The nine fields are written to the Parcel in the order roomid, useridx, lead, nickname,
     * serverId, photo, level, gender, countdown, not in declaration order. The Parcel constructor
     * depends on that order.
     */
    public static class VoiceRoomBean implements Parcelable {

        private int countdown;
        private String gender;
        private int lead;
        private int level;
        private String nickname;
        private String photo;
        private int roomid;
        private int serverId;
        private int useridx;

        public VoiceRoomBean() {
        }

        public int getCountdown() {
            return countdown;
        }

        public String getGender() {
            return gender;
        }

        public int getLead() {
            return lead;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public int getRoomid() {
            return roomid;
        }

        public int getServerId() {
            return serverId;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLead(int lead) {
            this.lead = lead;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.roomid);
            dest.writeInt(this.useridx);
            dest.writeInt(this.lead);
            dest.writeString(this.nickname);
            dest.writeInt(this.serverId);
            dest.writeString(this.photo);
            dest.writeInt(this.level);
            dest.writeString(this.gender);
            dest.writeInt(this.countdown);
        }

        /**
         * Must read in exactly the write order above. Swapping two ints silently swaps their
         * values, and moving a string among the ints misaligns every read after it.
         */
        protected VoiceRoomBean(Parcel in) {
            this.roomid = in.readInt();
            this.useridx = in.readInt();
            this.lead = in.readInt();
            this.nickname = in.readString();
            this.serverId = in.readInt();
            this.photo = in.readString();
            this.level = in.readInt();
            this.gender = in.readString();
            this.countdown = in.readInt();
        }

        /**
         * Rebuilds each list element when createTypedArrayList reads voiceRoom in the outer Parcel
         * constructor.
         */
        public static final Creator<VoiceRoomBean> CREATOR = new Creator<VoiceRoomBean>() {
            @Override
            public VoiceRoomBean createFromParcel(Parcel source) {
                return new VoiceRoomBean(source);
            }

            @Override
            public VoiceRoomBean[] newArray(int size) {
                return new VoiceRoomBean[size];
            }
        };
    }

    public List<VoiceRoomBean> getVoiceRoom() {
        return voiceRoom;
    }

    public void setVoiceRoom(List<VoiceRoomBean> voiceRoom) {
        this.voiceRoom = voiceRoom;
    }

    public MyRoomBean getMyRoom() {
        return myRoom;
    }

    public void setMyRoom(MyRoomBean myRoom) {
        this.myRoom = myRoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes myRoom, then the voiceRoom list, then the cash int, passing flags on to the
        // nested bean; the constructor below reads in this same order.
        dest.writeParcelable(this.myRoom, flags);
        // writeTypedList stores each element's fields without its class name, so the reader has to
        // supply VoiceRoomBean.CREATOR itself.
        dest.writeTypedList(this.voiceRoom);
        dest.writeInt(this.applyVoiceRoomCash);
    }

    protected OpenLiveModule(Parcel in) {
        // readParcelable looks the class up by its stored name, so it needs a class loader that
        // can see MyRoomBean.
        this.myRoom = in.readParcelable(MyRoomBean.class.getClassLoader());
        this.voiceRoom = in.createTypedArrayList(VoiceRoomBean.CREATOR);
        this.applyVoiceRoomCash = in.readInt();
    }

    public static final Creator<OpenLiveModule> CREATOR = new Creator<OpenLiveModule>() {
        @Override
        public OpenLiveModule createFromParcel(Parcel source) {
            return new OpenLiveModule(source);
        }

        @Override
        public OpenLiveModule[] newArray(int size) {
            return new OpenLiveModule[size];
        }
    };

    public int getApplyVoiceRoomCash() {
        return applyVoiceRoomCash;
    }

    public void setApplyVoiceRoomCash(int applyVoiceRoomCash) {
        this.applyVoiceRoomCash = applyVoiceRoomCash;
    }

    /**
     * Parcels the same nine fields in the same order as VoiceRoomBean, then appends lianMaiStatus
     * and pwdPower. The two beans therefore use different layouts and cannot read each other's
     * Parcel data.
     */
    public static class MyRoomBean implements Parcelable {

        private int countdown;
        private String gender;
        private int lead;
        private int level;
        private String nickname;
        private String photo;
        private int roomid;
        private int serverId;
        private int useridx;


        /**
         * Stored, exposed and parceled; this class gives its values no meaning.
         */
        private int lianMaiStatus;

        public int getLianMaiStatus() {
            return lianMaiStatus;
        }

        public void setLianMaiStatus(int lianMaiStatus) {
            this.lianMaiStatus = lianMaiStatus;
        }

        /**
         * Has no setter; in this class only the Parcel constructor assigns it, so an object built
         * with the no-arg constructor keeps 0 and hasPwd returns false.
         */
        private int pwdPower;

        public MyRoomBean() {
        }

        public int getCountdown() {
            return countdown;
        }

        public String getGender() {
            return gender;
        }

        public int getLead() {
            return lead;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public int getRoomid() {
            return roomid;
        }

        public int getServerId() {
            return serverId;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLead(int lead) {
            this.lead = lead;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        /**
         * Only a value of exactly 1 gives true; 0, 2 or -1 all give false.
         */
        public boolean hasPwd() {
            return pwdPower == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.roomid);
            dest.writeInt(this.useridx);
            dest.writeInt(this.lead);
            dest.writeString(this.nickname);
            dest.writeInt(this.serverId);
            dest.writeString(this.photo);
            dest.writeInt(this.level);
            dest.writeString(this.gender);
            dest.writeInt(this.countdown);
            // The two extra fields go after countdown, so the nine shared fields keep the same
            // positions as in VoiceRoomBean.
            dest.writeInt(this.lianMaiStatus);
            dest.writeInt(this.pwdPower);
        }

        protected MyRoomBean(Parcel in) {
            this.roomid = in.readInt();
            this.useridx = in.readInt();
            this.lead = in.readInt();
            this.nickname = in.readString();
            this.serverId = in.readInt();
            this.photo = in.readString();
            this.level = in.readInt();
            this.gender = in.readString();
            this.countdown = in.readInt();
            // Reads the appended fields last, to match the write order.
            this.lianMaiStatus = in.readInt();
            this.pwdPower = in.readInt();
        }

        public static final Creator<MyRoomBean> CREATOR = new Creator<MyRoomBean>() {
            @Override
            public MyRoomBean createFromParcel(Parcel source) {
                return new MyRoomBean(source);
            }

            @Override
            public MyRoomBean[] newArray(int size) {
                return new MyRoomBean[size];
            }
        };
    }


    /**
     * Not Parcelable, so it cannot be put in a Parcel as it stands. Its server field is spelled
     * serverid, unlike serverId in the two beans above.
     */
    public static class MultiRoomBean {

        private int countdown;
        private int lead;
        private String roomName;
        private String roomPic;
        private int roomid;
        private int serverid;
        private int useridx;
        /**
         * Null until setRoomNotice is called.
         */
        private RoomNoticeBean roomNotice;

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public int getLead() {
            return lead;
        }

        public void setLead(int lead) {
            this.lead = lead;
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

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public int getServerid() {
            return serverid;
        }

        public void setServerid(int serverid) {
            this.serverid = serverid;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        public RoomNoticeBean getRoomNotice() {
            return roomNotice;
        }

        public void setRoomNotice(RoomNoticeBean roomNotice) {
            this.roomNotice = roomNotice;
        }

        /**
         * Plain holder for a notice's content, roomid and title, with no Parcel support.
         */
        public static class RoomNoticeBean {

            private String content;
            private int roomid;
            /**
             * Typed as Object, so it accepts any value; code that reads it must check the runtime
             * type before casting.
             */
            private Object title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getRoomid() {
                return roomid;
            }

            public void setRoomid(int roomid) {
                this.roomid = roomid;
            }

            public Object getTitle() {
                return title;
            }

            public void setTitle(Object title) {
                this.title = title;
            }
        }
    }

}
