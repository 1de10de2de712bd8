/*
 * Gift cash total for one user, used both as a codec record, with userIdx at index 0 and cash at
 * index 1, and as a Parcelable.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

class VoiceGiftCount(@StructField(index = 0)var userIdx: Int=0,@StructField(index = 1)var cash: Long=0) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceGiftCount> {
            override fun createFromParcel(source: Parcel): VoiceGiftCount = VoiceGiftCount(
                source.readInt(),
                source.readLong()
            )
            override fun newArray(size: Int): Array<VoiceGiftCount?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes the int and then the long, the same order in which createFromParcel reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(userIdx)
        writeLong(cash)
    }
}
