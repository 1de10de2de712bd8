/*
 * Immutable triple of integers that can be passed through an Android Parcel; as a data class it
 * also gets value-based equals, hashCode and copy.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

data class TimeNum(val defaultId: Int, val id: Int, val timeNumber: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(defaultId)
        parcel.writeInt(id)
        parcel.writeInt(timeNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeNum> = object : Parcelable.Creator<TimeNum> {
            override fun createFromParcel(parcel: Parcel): TimeNum {
                // Reads defaultId, id and timeNumber in the same order writeToParcel writes them.
                return TimeNum(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<TimeNum?> {
                return arrayOfNulls(size)
            }
        }
    }


}
