/*
 * Links a user to a room owner with a fans group level, encoded by the struct codec in index order
 * 0 to 2 and parceled in that same order.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

/**
 * Constructor parameters only seed the mutable properties below, so all three default to 0 when
 * omitted.
 */
class UserRoomFansGroupInfo(userIdx: Int = 0, anchorIdx: Int = 0, loveLevel: Int = 0) : Parcelable {

    //用户idx
    @StructField(index = 0)
    var userIdx = userIdx
    //房主idx
    @StructField(index = 1)
    var anchorIdx = anchorIdx
    //粉丝团等级
    @StructField(index = 2)
    var loveLevel = loveLevel

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.userIdx)
        dest.writeInt(this.anchorIdx)
        dest.writeInt(this.loveLevel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserRoomFansGroupInfo> = object : Parcelable.Creator<UserRoomFansGroupInfo> {
            override fun createFromParcel(source: Parcel): UserRoomFansGroupInfo {
                // Positional arguments match the write order userIdx, anchorIdx, loveLevel.
                return UserRoomFansGroupInfo(source.readInt(), source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<UserRoomFansGroupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
