/*
 * Parcelable gift entry with an optional head URL and time; the gift travels as a Serializable and
 * the nullable time is preceded by a presence flag.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

data class GiftRoom(
        var gift: Gift? = null, var headUrl: String? = null, var time: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftRoom> = object : Parcelable.Creator<GiftRoom> {
            override fun createFromParcel(parcel: Parcel): GiftRoom =
                    with(parcel) {
                        // Reads in the order writeToParcel writes; a nonzero flag int means a
                        // second int follows and holds the time, otherwise time stays null.
                        GiftRoom(
                                readSerializable() as Gift?, readString(),
                                if (readInt() != 0) readInt() else null)
                    }

            override fun newArray(size: Int): Array<GiftRoom?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeSerializable(gift)
            writeString(headUrl)
            // Writes 1 and then the value when time is set, or only 0 when it is null, so null
            // survives the round trip apart from any int.
            if (time != null) {
                writeInt(1)
                writeInt(time!!)
            } else writeInt(0)
        }
    }

}
