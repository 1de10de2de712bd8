/*
 * Pairs an index with a status Int, tagged for the struct codec and parcelled as two Ints.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

class MrSwitchVideo(
    @field:StructField(index = 0)
    var nIndex: Int = 0,
    @field:StructField(index = 1)
    var status: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrSwitchVideo> {
            override fun createFromParcel(parcel: Parcel): MrSwitchVideo {
                // Reads nIndex before status, the order writeToParcel writes them, and swapping
                // either side would swap the two values silently.
                return MrSwitchVideo(
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            // Gives Android an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<MrSwitchVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nIndex)
        out.writeInt(status)
    }
}
