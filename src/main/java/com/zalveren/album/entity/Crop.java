/*
 * Parcelable crop setting; writeToParcel stores the int size and then square as one byte, and the
 * Parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * is what Android uses to rebuild it from a Parcel.
 */
package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crop request handed to the photo picker: the output size in pixels and whether the crop box is
 * kept square (the default).
 */
public class Crop implements Parcelable {
    private int size;
    private boolean square;

    public Crop(int size) {
        this(size, true);
    }

    public Crop(int size, boolean square) {
        this.size = size;
        this.square = square;
    }

    protected Crop(Parcel in) {
        size = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        square = in.readByte() != 0;
    }

    public int getSize() {
        return size;
    }

    public boolean isSquare() {
        return square;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
        dest.writeByte((byte) (square ? 1 : 0));
    }

    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel in) {
            return new Crop(in);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };
}
