/*
 * Bundles a countdown with four cash Ints, nCash0 to nCash3, for the struct codec and Android
 * parcels. All five fields are plain Ints, so the parcel is just five Ints in index order and no
 * null handling is needed.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

class MrUpCountDown(
    @field:StructField(index = 0)
    var nCountDown: Int = 0,
    @field:StructField(index = 1)
    var nCash0: Int = 0,
    @field:StructField(index = 2)
    var nCash1: Int = 0,
    @field:StructField(index = 3)
    var nCash2: Int = 0,
    @field:StructField(index = 4)
    var nCash3: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrUpCountDown> {
            override fun createFromParcel(parcel: Parcel): MrUpCountDown {
                // Argument order must match writeToParcel: a parcel of 10, 1, 2, 3, 4 gives
                // nCountDown 10 and nCash0 to nCash3 as 1 to 4.
                return MrUpCountDown(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MrUpCountDown?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nCountDown)
        out.writeInt(nCash0)
        out.writeInt(nCash1)
        out.writeInt(nCash2)
        out.writeInt(nCash3)
    }
}
