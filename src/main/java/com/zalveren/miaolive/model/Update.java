/*
 * Version-check result that can be passed between Android components as a Parcel. writeToParcel
 * stores needUpdate and forceUpdate as one byte each, then androidUrl and updateInfo, and the
 * Parcel constructor reads them back in that same order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the version check (JSON: needUpdate, forceUpdate, androidUrl, updateInfo).
 */
public class Update implements Parcelable {
    private boolean needUpdate;
    private boolean forceUpdate;
    private String androidUrl;
    private String updateInfo;

    /**
     * Only needUpdate is set here; forceUpdate stays false and both strings stay null.
     */
    public Update(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    protected Update(Parcel in) {
        // Any non-zero byte reads as true; the order must match writeToParcel exactly.
        needUpdate = in.readByte() != 0;
        forceUpdate = in.readByte() != 0;
        androidUrl = in.readString();
        updateInfo = in.readString();
    }

    public static final Creator<Update> CREATOR = new Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel in) {
            return new Update(in);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0 because the bytes are read back with a non-zero test.
        dest.writeByte(needUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(androidUrl);
        dest.writeString(updateInfo);
    }
}
