/*
 * Lets a gift tab of title, type and subtype travel in Android Parcels, written by writeToParcel
 * and rebuilt by CREATOR.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcel
import android.os.Parcelable

data class GiftTab(val title: String, val type: Int, val subtype: String)  : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(subtype)
    }

    class Creator : Parcelable.Creator<GiftTab> {
        override fun createFromParcel(source: Parcel): GiftTab {
            // Reads in the exact write order of title, type, subtype; a null string in the parcel
            // throws here.
            return GiftTab(source.readString()!!, source.readInt(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<GiftTab?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftTab> = Creator()
    }
}
