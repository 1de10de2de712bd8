/*
 * Parcelable photo record whose identity is its path alone: equals and hashCode ignore
 * compressPath and selected, so a new PhotoItem(path) finds the listed item through contains or
 * indexOf whatever its selection state. The Parcel constructor reads path, compressPath and the
 * selected byte in the order writeToParcel writes them.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo: its file path, the path of its compressed copy and whether it is selected. Two
 * items with the same path are the same photo.
 */
public class PhotoItem implements Parcelable {
    private String path;
    private String compressPath;
    private boolean selected;

    public PhotoItem(String path) {
        this.path = path;
    }

    /**
     * Either string may be null; readString returns the null that writeString stored.
     */
    protected PhotoItem(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        selected = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // With a null path this returns false for every argument, the item itself included.
        return o instanceof PhotoItem && path != null && path.equals(((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        // Equal paths give equal hashes, as equals needs; a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
