/*
 * Parcelable video record with its duration in milliseconds. Identity is the path alone: equals
 * and hashCode ignore id, duration and selected, so two Video objects built from the same file are
 * equal. writeToParcel writes id, path, duration and the selected byte, and the Parcel constructor
 * must read them in that order.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked video: id, file path, duration in milliseconds and whether it is selected. Two videos
 * with the same path are the same video.
 */
public class Video implements Parcelable {
    private int id;
    private String path;
    private long duration;
    private boolean selected;

    public Video(int id, String path, long duration) {
        this.id = id;
        this.path = path;
        this.duration = duration;
    }

    protected Video(Parcel in) {
        id = in.readInt();
        path = in.readString();
        duration = in.readLong();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // A null path makes this false for every argument, the object itself included.
        return o instanceof Video && path != null && path.equals(((Video) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
