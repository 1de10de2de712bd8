/*
 * Parcelable bundle of three lists: gifts, TimeNum entries and GiftNum counts. Gson maps the JSON
 * keys PwdGiftList and TimeNumList onto the first two lists. In a parcel, each list is stored as a
 * size int followed by its elements. The creator reads the three sections back in that same order,
 * so both methods must change together.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PwdRoomGiftTime(
        @SerializedName("PwdGiftList") val pwdGiftList: List<Gift>,
        @SerializedName("TimeNumList") val timeNumList: List<TimeNum>,
        val pwdGiftNumList: List<GiftNum>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PwdRoomGiftTime> = object : Parcelable.Creator<PwdRoomGiftTime> {
            override fun createFromParcel(parcel: Parcel): PwdRoomGiftTime =
                    with(parcel) {
                        val giftList: MutableList<Gift>
                        // The size is read first, and MutableList runs the initializer that many
                        // times, each run consuming one Serializable; a size of 2 reads two gifts,
                        // and a size of 0 gives an empty list.
                        readInt().also { giftList = MutableList(it) { readSerializable() as Gift } }

                        val timeList: MutableList<TimeNum>
                        // TimeNum elements are rebuilt from the same parcel through TimeNum's
                        // CREATOR, so TimeNum's read order must match its own writeToParcel.
                        readInt().also { timeList = MutableList(it) { TimeNum.CREATOR.createFromParcel(parcel) } }

                        val giftNumList: MutableList<GiftNum>
                        readInt().also { giftNumList = MutableList(it) { GiftNum.CREATOR.createFromParcel(parcel) } }

                        PwdRoomGiftTime(giftList, timeList, giftNumList)
                    }

            override fun newArray(size: Int): Array<PwdRoomGiftTime?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            with(pwdGiftList) {
                writeInt(this.size)
                // Gifts go through Java serialization, and the cast to Gift on read relies on
                // that.
                forEach { writeSerializable(it) }
            }
            with(timeNumList) {
                writeInt(this.size)
                // Each element writes itself straight into the shared parcel with no length per
                // element, so every reader must consume exactly what its writer produced.
                forEach { it.writeToParcel(out, flags) }
            }
            with(pwdGiftNumList) {
                writeInt(this.size)
                forEach { it.writeToParcel(out, flags) }
            }
        }
    }

}
