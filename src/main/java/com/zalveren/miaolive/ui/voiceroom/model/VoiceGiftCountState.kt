/*
 * Single show-state flag that serves both as a codec record at index 0 and as a Parcelable.
 */
package com.zalveren.miaolive.ui.voiceroom.model

import android.os.Parcel
import android.os.Parcelable

import struct.codec.annotation.StructField

class VoiceGiftCountState(@StructField(index = 0)var showState: Int=0) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceGiftCountState> {
            override fun createFromParcel(source: Parcel): VoiceGiftCountState = VoiceGiftCountState(
                source.readInt()
            )
            override fun newArray(size: Int): Array<VoiceGiftCountState?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes one int, which createFromParcel reads back as showState; adding a field needs
     * matching changes on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(showState)
    }
}
