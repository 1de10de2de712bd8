/*
 * Holds four photo strings, each tagged for the struct codec with a length of 200, and parcels
 * them as four strings in index order.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

/**
 * Defaults are empty strings, not null, which keeps the non-null reads in createFromParcel from
 * throwing for parcels this class wrote.
 */
class MrTopPhotos(
    @field:StructField(index = 0, length = 200)
    var szPhoto0: String = "",
    @field:StructField(index = 1, length = 200)
    var szPhoto1: String = "",
    @field:StructField(index = 2, length = 200)
    var szPhoto2: String = "",
    @field:StructField(index = 3, length = 200)
    var szPhoto3: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrTopPhotos> {
            override fun createFromParcel(parcel: Parcel) =
                MrTopPhotos(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            // arrayOfNulls yields an Array<MrTopPhotos?> of the given size.
            override fun newArray(size: Int) = arrayOfNulls<MrTopPhotos>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(szPhoto0)
        out.writeString(szPhoto1)
        out.writeString(szPhoto2)
        out.writeString(szPhoto3)
    }
}
