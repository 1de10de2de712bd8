/*
 * Carries five integer fields tagged with struct codec indices 0 to 4 and copies them through an
 * Android Parcel. The class is open so subclasses can append further struct fields after index 4.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

open class RoomPriceRes(
        @StructField(index = 0)
        @JvmField
        var giftId: Int = 0,
        @StructField(index = 1)
        @JvmField
        var count: Int = 0,
        @StructField(index = 2)
        @JvmField
        var roomId: Int = 0,
        @StructField(index = 3)
        @JvmField
        var idx: Int = 0,
        @StructField(index = 4)
        @JvmField
        var endTime: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.giftId)
        dest.writeInt(this.count)
        dest.writeInt(this.roomId)
        dest.writeInt(this.idx)
        dest.writeInt(this.endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomPriceRes> = object : Parcelable.Creator<RoomPriceRes> {
            override fun createFromParcel(source: Parcel): RoomPriceRes {
                // Arguments are read in the exact order writeToParcel wrote them (giftId, count,
                // roomId, idx, endTime), and reordering either side would silently swap values.
                return RoomPriceRes(source.readInt(), source.readInt(), source.readInt(), source.readInt(),
                        source.readInt())
            }

            override fun newArray(size: Int): Array<RoomPriceRes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
