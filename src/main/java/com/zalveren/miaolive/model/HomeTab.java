/*
 * Holds one server tab in a form Android can pass in a Bundle, by Java serialization or by Parcel.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order: int,
 * string, int, serializable list, string, int.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tab (home or gift panel) from the server (JSON: tabid, tabName, position, imgList, tabIcon,
 * onlineNum). Parcelable, since the tab fragments get it in their arguments.
 */
public class HomeTab implements Serializable, Parcelable {
    private int tabid;
    private String tabName;
    private int position;
    private ArrayList<AdListphoto> imgList;
    private String tabIcon;
    private int onlineNum;

    /**
     * Only tabid and tabName are set here; position and onlineNum stay 0, and imgList and tabIcon
     * stay null.
     */
    public HomeTab(int tabid, String tabName) {
        this.tabid = tabid;
        this.tabName = tabName;
    }

    @SuppressWarnings("unchecked")
    protected HomeTab(Parcel in) {
        tabid = in.readInt();
        tabName = in.readString();
        position = in.readInt();
        // The list comes back through Java serialization, hence the unchecked cast; it is null
        // when a null list was written.
        imgList = (ArrayList<AdListphoto>) in.readSerializable();
        tabIcon = in.readString();
        onlineNum = in.readInt();
    }

    public static final Creator<HomeTab> CREATOR = new Creator<HomeTab>() {
        @Override
        public HomeTab createFromParcel(Parcel in) {
            return new HomeTab(in);
        }

        @Override
        public HomeTab[] newArray(int size) {
            return new HomeTab[size];
        }
    };

    /**
     * A field added here must be added at the same position in the Parcel constructor, or every
     * later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabid);
        dest.writeString(tabName);
        dest.writeInt(position);
        dest.writeSerializable(imgList);
        dest.writeString(tabIcon);
        dest.writeInt(onlineNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTabid() {
        return tabid;
    }

    public String getTabName() {
        return tabName;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<AdListphoto> getImgList() {
        return imgList;
    }

    public String getTabIcon() {
        return tabIcon;
    }

    public int getOnlineNum() {
        return onlineNum;
    }
}
