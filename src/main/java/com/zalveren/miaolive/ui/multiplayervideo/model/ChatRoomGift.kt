/*
 * Holds one chat-room gift event with up to three optional payloads (an SVGA gift, a lucky bag, a
 * join-hands record) and turns it into a Parcel. writeToParcel and CREATOR must keep the same
 * order: the SVGA gift as a nested Parcelable, then a 0/1 flag before each of the other two
 * payloads.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable

import com.zalveren.miaolive.model.SVGAGift

data class ChatRoomGift(val svgaGift: SVGAGift?, val luckyBag: LuckyBag?, val mrJoinHands: MrJoinHands?) :
    Parcelable {

    enum class TYPE {
        GIFT, LUCK_BAG, JOIN_HANDS, NULL
    }

    /**
     * Checks the fields in declaration order, so the first non-null one wins: if both svgaGift and
     * luckyBag are set, the result is GIFT. If all three are null, the result is NULL.
     */
    val type: TYPE
        get() {
            return when {
                svgaGift != null -> TYPE.GIFT
                luckyBag != null -> TYPE.LUCK_BAG
                mrJoinHands != null -> TYPE.JOIN_HANDS
                else -> TYPE.NULL
            }

        }

    companion object CREATOR : Parcelable.Creator<ChatRoomGift> {
        override fun createFromParcel(parcel: Parcel): ChatRoomGift {
            return ChatRoomGift(
                parcel.readParcelable(ChatRoomGift::class.java.classLoader),
                if (parcel.readInt() == 0) null else LuckyBag.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) MrJoinHands.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ChatRoomGift?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeParcelable(svgaGift, flags)
        if (luckyBag == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            luckyBag.writeToParcel(out, flags)
        }

        if (mrJoinHands == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            mrJoinHands.writeToParcel(out, flags)
        }
    }
}
