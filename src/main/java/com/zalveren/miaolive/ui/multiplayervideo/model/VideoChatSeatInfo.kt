/*
 * Describes one video chat seat: the seated RoomUser with its position, size, talking flag,
 * selection and SeatType. It parcels them in constructor order for CREATOR to rebuild.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import com.zalveren.miaolive.model.RoomUser

data class VideoChatSeatInfo(var user: RoomUser, var xLocation: Int, var yLocation: Int, var width: Int, var height: Int,
                             var isTalking: Int, var selected: Boolean, var type: SeatType) : Parcelable {

    /**
     * Reads user.idx on each access, so it follows any change to user.
     */
    val idx: Int
        get() = user.idx

    /**
     * Starts a seat at zero position and size, not talking, unselected, with type DOWN.
     */
    constructor(roomUser: RoomUser) : this(roomUser, 0, 0, 0, 0, 0, false, SeatType.DOWN)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(user, flags)
            writeInt(xLocation)
            writeInt(yLocation)
            writeInt(width)
            writeInt(height)
            writeInt(isTalking)
            writeInt(if (selected) 1 else 0)
            // The type is stored by name, so CREATOR's SeatType.valueOf throws
            // IllegalArgumentException for a name that no longer exists, for example after a
            // constant is renamed.
            writeString(type.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoChatSeatInfo> {
        override fun createFromParcel(parcel: Parcel): VideoChatSeatInfo =
                parcel.run {
                    VideoChatSeatInfo(readParcelable(VideoChatSeatInfo::class.java.classLoader)!!, readInt(), readInt(), readInt(), readInt(), readInt(), readInt() != 0,
                            SeatType.valueOf(readString()!!))
                }

        override fun newArray(size: Int): Array<VideoChatSeatInfo?> = arrayOfNulls(size)

    }

    enum class SeatType {
        UP, DOWN, NO_CAMERA
    }
}
