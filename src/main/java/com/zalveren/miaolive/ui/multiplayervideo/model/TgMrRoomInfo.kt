/*
 * Parcels its three int fields in the order of their StructField indexes, 0 to 2, and CREATOR
 * reads them back in that order, so the struct indexes and the parcel layout line up.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model

import android.os.Parcel
import android.os.Parcelable
import struct.codec.annotation.StructField

/**
 * 房间信息
 */
class TgMrRoomInfo(
        @field:StructField(index = 0) var nRoomId: Int = 0,              //房间ID
        @field:StructField(index = 1) var nRoomType: Int = 0,           //房间类型
        @field:StructField(index = 2) var nGiftId: Int = 0              //免费礼物ID
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(nRoomId)
            writeInt(nRoomType)
            writeInt(nGiftId)
        }
    }

    companion object CREATOR : Parcelable.Creator<TgMrRoomInfo> {
        override fun createFromParcel(parcel: Parcel): TgMrRoomInfo = parcel.run {
            // All three fields are plain ints, so reading them in the wrong order would not fail
            // but would put, for example, the gift ID into nRoomType.
            TgMrRoomInfo(readInt(), readInt(), readInt())
        }

        override fun newArray(size: Int): Array<TgMrRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
