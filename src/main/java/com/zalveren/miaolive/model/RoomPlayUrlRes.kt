/*
 * Holds a room play URL paired with an index, serialized two ways: by the struct codec in
 * StructField index order, and through an Android Parcel, where writeToParcel and CREATOR must use
 * the same field order.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

class RoomPlayUrlRes(
        @StructField(index = 0)
        var idx: Int = 0,
        @StructField(index = 1, length = 256)
        var playUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.idx)
        dest.writeString(this.playUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomPlayUrlRes> = object : Parcelable.Creator<RoomPlayUrlRes> {
            override fun createFromParcel(source: Parcel): RoomPlayUrlRes {
                // Reads in write order, int then string; a null string from the parcel becomes an
                // empty playUrl, so the property is never null.
                return RoomPlayUrlRes(source.readInt(), source.readString() ?: "")
            }

            override fun newArray(size: Int): Array<RoomPlayUrlRes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
