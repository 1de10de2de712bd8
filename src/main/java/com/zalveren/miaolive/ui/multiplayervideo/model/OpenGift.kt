/*
 * Moves a gift record through an Android parcel as the giftCartoon string, the id int, then the
 * name string, and createFromParcel reads them in that same order.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

data class OpenGift(
        val giftCartoon: String,
        val id: Int,
        val name: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(giftCartoon)
            writeInt(id)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<OpenGift> {
        override fun createFromParcel(parcel: Parcel): OpenGift = parcel.run {
            // Both strings are written non-null, so !! holds for parcels made by writeToParcel,
            // but a null string in either slot throws.
            OpenGift(readString()!!, readInt(), readString()!!)
        }

        override fun newArray(size: Int): Array<OpenGift?> {
            return arrayOfNulls(size)
        }

    }
}
