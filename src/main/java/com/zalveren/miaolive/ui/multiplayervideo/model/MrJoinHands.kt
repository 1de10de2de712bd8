/*
 * Holds one join-hands record with anchor and user index, photo, nickname and an svga link, tagged
 * field by field for the struct codec and copied across Android parcels. writeToParcel and
 * createFromParcel walk the seven fields in the same constructor order. The nullable user index
 * travels as a flag Int ahead of its value.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

/**
 * Data class, so equals, hashCode and copy cover all seven constructor fields.
 */
data class MrJoinHands(
    @field:StructField(index = 0)
    var anchorIdx: Int = 0,
    @field:StructField(index = 1, length = 200)
    var anchorPhoto: String? = null,
    @field:StructField(index = 2, length = 64)
    var anchorNickName: String? = null,
    @field:StructField(index = 3)
    var nUserIdx: Int? = null,
    @field:StructField(index = 4, length = 200)
    var photo: String? = null,
    @field:StructField(index = 5, length = 64)
    var nickName: String? = null,
    @field:StructField(index = 6, length = 200)
    var svgaUrl: String? = null
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrJoinHands> {
            override fun createFromParcel(parcel: Parcel) =
                MrJoinHands(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<MrJoinHands>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(anchorIdx)
        out.writeString(anchorPhoto)
        out.writeString(anchorNickName)
        // nullable value: presence flag first, then the value itself
        val userIdx = nUserIdx
        if (userIdx == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userIdx)
        }
        out.writeString(photo)
        out.writeString(nickName)
        out.writeString(svgaUrl)
    }
}
