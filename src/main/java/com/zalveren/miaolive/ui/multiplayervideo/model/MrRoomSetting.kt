/*
 * Carries room and server ids, a title, a countdown, a return code and a user index, tagged in
 * index order for the struct codec. writeToParcel and createFromParcel share one field order, with
 * two Ints, the title string, then three Ints, so changing one side needs the same change in the
 * other.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

class MrRoomSetting(
    @field:StructField(index = 0)
    var roomId: Int = 0,
    @field:StructField(index = 1)
    var serverId: Int = 0,
    @field:StructField(index = 2, length = 100)
    var szTitle: String = "",
    @field:StructField(index = 3)
    var nCountDown: Int = 0,
    @field:StructField(index = 4)
    var nRet: Int = 0,
    @field:StructField(index = 5)
    var useridx: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrRoomSetting> {
            override fun createFromParcel(parcel: Parcel): MrRoomSetting {
                return MrRoomSetting(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MrRoomSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(roomId)
        out.writeInt(serverId)
        out.writeString(szTitle)
        out.writeInt(nCountDown)
        out.writeInt(nRet)
        out.writeInt(useridx)
    }
}
