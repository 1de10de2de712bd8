/*
 * Parcelable pair of num and orderId, stored in a parcel as two ints in a fixed order.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

data class GiftNum(val num: Int, val orderId: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftNum> = object : Parcelable.Creator<GiftNum> {
            override fun createFromParcel(parcel: Parcel): GiftNum =
                    with(parcel) { GiftNum(readInt(), readInt()) }

            override fun newArray(size: Int): Array<GiftNum?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(num)
        out.writeInt(orderId)
    }

}
