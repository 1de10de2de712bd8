/*
 * Holds a user index and a count, tagged with StructField indexes 0 and 1, and parcels the two
 * ints in that same order.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

class TgMrFreeUpPhone(
        @field:StructField(index = 0) var nUseridx: Int = 0,
        @field:StructField(index = 1) var nCount: Int = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(nUseridx)
            writeInt(nCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<TgMrFreeUpPhone> {
        /**
         * Reads nUseridx first, then nCount, to match writeToParcel, because swapping either side
         * would silently exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): TgMrFreeUpPhone = parcel.run {
            TgMrFreeUpPhone(readInt(), readInt())
        }

        override fun newArray(size: Int): Array<TgMrFreeUpPhone?> {
            return arrayOfNulls(size)
        }
    }
}
