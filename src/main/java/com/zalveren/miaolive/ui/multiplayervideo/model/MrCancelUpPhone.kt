/*
 * Holds a room id and a user index, and can be encoded both as a binary struct (fields 0 and 1)
 * and as a Parcelable.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

class MrCancelUpPhone(

    @field:StructField(index = 0)
    var nRoomId: Int = 0,

    @field:StructField(index = 1)
    var nUserIdx: Int = 0

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MrCancelUpPhone> {
        override fun createFromParcel(parcel: Parcel): MrCancelUpPhone {
            // Reads nRoomId then nUserIdx, the order writeToParcel writes them; reversing either
            // side would swap the ids with no error.
            return MrCancelUpPhone(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MrCancelUpPhone?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nRoomId)
        out.writeInt(nUserIdx)
    }
}
