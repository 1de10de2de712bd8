/*
 * Carries one multi-user room's state through an Android parcel. writeToParcel flattens the fields
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order to rebuild
 * the object. The optional RoomNotice travels behind a 0/1 presence flag, and its own parcel code
 * handles the nested body, so both methods must keep the field order in step.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import com.zalveren.miaolive.model.RoomInfo

data class MyMultiRoom(
        var countdown: Int,
        val lead: Int,
        var roomName: String?,
        var roomNotice: RoomNotice?,
        var roomPic: String?,
        val roomid: Int,
        val serverid: Int,
        val useridx: Int) : RoomInfo(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(countdown)
            writeInt(lead)
            writeString(roomName)
            // Flag 0 means no notice follows. Flag 1 is followed by the notice's own fields, which
            // createFromParcel reads only after it sees the 1.
            roomNotice.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }

            writeString(roomPic)
            writeInt(roomid)
            writeInt(serverid)
            writeInt(useridx)
        }
    }

    companion object CREATOR : Parcelable.Creator<MyMultiRoom> {
        override fun createFromParcel(parcel: Parcel): MyMultiRoom = parcel.run {
            MyMultiRoom(readInt(), readInt(), readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        RoomNotice.createFromParcel(this)
                    },
                    readString(),
                    readInt(),
                    readInt(),
                    readInt()
            )
        }

        override fun newArray(size: Int): Array<MyMultiRoom?> = arrayOfNulls(size)

    }
}
