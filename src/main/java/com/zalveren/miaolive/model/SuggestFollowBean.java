/*
 * A suggested anchor with a check-box state that can be passed between Android components as a
 * Parcel. writeToParcel writes useridx, nickname, photo and select in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A suggested anchor to follow (JSON); select is the check box state.
 */
public class SuggestFollowBean implements Parcelable {
    private int useridx;
    private String nickname;
    private String photo;
    /**
     * Starts false; setSelect is the only way to change it after parsing.
     */
    private boolean select;

    public int getUseridx() {
        return useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public SuggestFollowBean() {
    }

    /**
     * Reads int, string, string, byte, matching writeToParcel; a change in order on one side alone
     * would shift every later field.
     */
    protected SuggestFollowBean(Parcel in) {
        useridx = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        // Any non-zero byte reads back as true, though writeToParcel only ever writes 1 or 0.
        select = in.readByte() != 0;
    }

    public static final Creator<SuggestFollowBean> CREATOR = new Creator<SuggestFollowBean>() {
        @Override
        public SuggestFollowBean createFromParcel(Parcel in) {
            return new SuggestFollowBean(in);
        }

        @Override
        public SuggestFollowBean[] newArray(int size) {
            return new SuggestFollowBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(useridx);
        dest.writeString(nickname);
        dest.writeString(photo);
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }
}
