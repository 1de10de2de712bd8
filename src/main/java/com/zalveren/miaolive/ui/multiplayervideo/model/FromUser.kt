/*
 * Pairs a user index with a name and writes them to a Parcel as an int followed by a string.
 * LuckyBag writes and reads it inline, with no presence flag.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

data class FromUser(val idx: Int, val name: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FromUser> {
        override fun createFromParcel(parcel: Parcel): FromUser {
            // The !! throws if name was written as null.
            return FromUser(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FromUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(idx)
        out.writeString(name)
    }
}
