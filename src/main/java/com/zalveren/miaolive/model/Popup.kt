/*
 * Parcelable popup description with an image, cut time, text contents and ad type, plus an isShow
 * flag that defaults to true.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

class Popup(
        var imageUrl: String? = null,
        var cutTime: Int = 0,
        var contents: String? = null,
        var adtype: Int = 0
) : Parcelable {

    var isShow = true

    /**
     * Builds a popup with every constructor default and sets only isShow.
     */
    constructor(isShow: Boolean) : this() {
        this.isShow = isShow
    }

    companion object CREATOR : Parcelable.Creator<Popup> {
        /**
         * Reads fields in the exact order writeToParcel writes them; isShow is never parcelled, so
         * every read copy has isShow true.
         */
        override fun createFromParcel(parcel: Parcel) =
                Popup(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<Popup>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(imageUrl)
            writeInt(cutTime)
            writeString(contents)
            writeInt(adtype)
        }
    }
}
