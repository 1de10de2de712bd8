/*
 * Wraps a single nullable notice text and parcels it as one string. MyMultiRoom writes its own 0/1
 * presence flag before this, so this class writes no flag of its own.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

data class RoomNotice(
        var content: String?):Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
           writeString(content)
        }
    }

    companion object CREATOR : Parcelable.Creator<RoomNotice> {
        override fun createFromParcel(parcel: Parcel): RoomNotice=parcel.run {
            RoomNotice(readString())
        }

        override fun newArray(size: Int): Array<RoomNotice?> {
            return arrayOfNulls(size)
        }
    }
}
