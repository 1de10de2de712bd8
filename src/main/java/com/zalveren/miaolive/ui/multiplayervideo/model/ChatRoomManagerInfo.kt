/*
 * Holds one chat-room manager entry that is read from JSON through Gson and passed between Android
 * components as a Parcelable.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName alternates let Gson accept both "serverId"/"serverid" and
 * "nickName"/"nickname" on input, while output always uses the camel-case keys.
 */
data class ChatRoomManagerInfo(
    var useridx: Int,
    var roomid: Int,
    @SerializedName(value = "serverId", alternate = ["serverid"])
    var serverid: Int,
    @SerializedName(value = "nickName", alternate = ["nickname"])
    var nickName: String,
    var photo: String,
    var lead: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ChatRoomManagerInfo> {
        override fun createFromParcel(parcel: Parcel): ChatRoomManagerInfo {
            // Reads three ints, two strings, then lead, exactly as writeToParcel writes them; the
            // !! throws if a null string was written.
            return ChatRoomManagerInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChatRoomManagerInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(useridx)
        out.writeInt(roomid)
        out.writeInt(serverid)
        out.writeString(nickName)
        out.writeString(photo)
        out.writeInt(lead)
    }
}
