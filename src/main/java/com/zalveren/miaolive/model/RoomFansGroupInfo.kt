/*
 * Four fields serve two encodings: StructField indexes 0 to 3 in declaration order, with
 * fansGroupName given length 128, and an Android Parcelable that writes and reads the same fields
 * in the same order.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

class RoomFansGroupInfo(
    @StructField(index = 0)
    var anchorIdx: Int = 0,
    @StructField(index = 1,length = 128)
    var fansGroupName: String = "",
    @StructField(index = 2)
    var open: Int = 0,
    @StructField(index = 3)
    var giftId:Int = 0,


) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel exactly, since parcels carry no field names and a swap
     * would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(anchorIdx)
        dest.writeString(fansGroupName)
        dest.writeInt(open)
        dest.writeInt(giftId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomFansGroupInfo> =
            object : Parcelable.Creator<RoomFansGroupInfo> {
                // The !! holds because fansGroupName is non-null, so writeToParcel never writes a
                // null string there.
                override fun createFromParcel(source: Parcel): RoomFansGroupInfo =
                    RoomFansGroupInfo(
                        source.readInt(),
                        source.readString()!!,
                        source.readInt(),
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<RoomFansGroupInfo?> =
                    arrayOfNulls(size)
            }
    }
}
