/*
 * Wraps a single countdown Int for the struct codec and for Android parcels, where it travels as
 * one Int, written and read back in that one slot.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

class MrReCountDown(
    @field:StructField(index = 0)
    var nCountDown: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrReCountDown> {
            override fun createFromParcel(parcel: Parcel): MrReCountDown {
                return MrReCountDown(
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MrReCountDown?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 marks that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nCountDown)
    }
}
