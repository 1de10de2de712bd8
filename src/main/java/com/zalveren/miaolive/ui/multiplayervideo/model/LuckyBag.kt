/*
 * Lucky-bag payload carried by ChatRoomGift, holding the sending user, two OpenGift values and an
 * int type. Nested objects are written by calling their own writeToParcel and CREATOR, with no
 * class name or null flag, so every field must be non-null and the read order must match the write
 * order.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

data class LuckyBag(
    val fromUser: FromUser,
    val openGift: OpenGift,
    val sendGift: OpenGift,
    val type: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LuckyBag> {
        override fun createFromParcel(parcel: Parcel): LuckyBag {
            // openGift and sendGift share one type, so swapping their order on either side would
            // quietly exchange them rather than fail.
            return LuckyBag(
                FromUser.createFromParcel(parcel),
                OpenGift.createFromParcel(parcel),
                OpenGift.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LuckyBag?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        fromUser.writeToParcel(out, flags)
        openGift.writeToParcel(out, flags)
        sendGift.writeToParcel(out, flags)
        out.writeInt(type)
    }
}
