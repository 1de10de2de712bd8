/*
 * Describes one room game and passes it between Android components as a Parcelable, where url
 * alone may be null.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

data class RoomGame(
    val id: Int,
    val imageUrl: String,
    val name: String,
    val url: String? = null,
    var anchorIdx: Int
) :
    Parcelable {

    override fun describeContents() = 0

    /**
     * Write order here must mirror the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(imageUrl)
        writeString(name)
        writeString(url)
        writeInt(anchorIdx)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomGame> = object : Parcelable.Creator<RoomGame> {
            // imageUrl and name are asserted non-null, while url is read as nullable.
            override fun createFromParcel(source: Parcel) = RoomGame(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<RoomGame?> = arrayOfNulls(size)
        }

    }
}
