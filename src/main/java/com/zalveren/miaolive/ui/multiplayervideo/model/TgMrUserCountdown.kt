/*
 * Holds a user index with two countdown values, tagged with StructField indexes 0 to 2, and
 * parcels the three ints in index order so CREATOR can read them back the same way.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

class TgMrUserCountdown(
        @field:StructField(index = 0) var nUseridx: Int = 0,
        @field:StructField(index = 1) var nCountdown: Int = 0,
        @field:StructField(index = 2) var nShowCountdown: Int = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(nUseridx)
            writeInt(nCountdown)
            writeInt(nShowCountdown)
        }
    }

    companion object CREATOR : Parcelable.Creator<TgMrUserCountdown> {
        override fun createFromParcel(parcel: Parcel): TgMrUserCountdown = parcel.run {
            // The constructor takes nUseridx, nCountdown and nShowCountdown in that order,
            // matching the three writeInt calls.
            TgMrUserCountdown(readInt(), readInt(), readInt())
        }

        override fun newArray(size: Int): Array<TgMrUserCountdown?> {
            return arrayOfNulls(size)
        }
    }
}
