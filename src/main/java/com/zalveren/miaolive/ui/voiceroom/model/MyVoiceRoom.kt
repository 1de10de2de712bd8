/*
 * Parcelable entry for the user's own voice room; writeToParcel and CREATOR must write and read
 * the same six values in the same order.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import android.os.Parcel
import android.os.Parcelable

import com.zalveren.miaolive.model.RoomInfo

data class MyVoiceRoom(
    val lead: Int, var nickname: String?,
    var photo: String?, val roomid: Int,val serverId:Int,val useridx:Int
) : RoomInfo(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyVoiceRoom> {
            override fun createFromParcel(source: Parcel): MyVoiceRoom = MyVoiceRoom(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<MyVoiceRoom?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Order is lead, nickname, photo, roomid, serverId, useridx, matching createFromParcel;
     * nothing inherited from RoomInfo is written, so it is lost across a parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(lead)
        writeString(nickname)
        writeString(photo)
        writeInt(roomid)
        writeInt(serverId)
        writeInt(useridx)
    }
}
