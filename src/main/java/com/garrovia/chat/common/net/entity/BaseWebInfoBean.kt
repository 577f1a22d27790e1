/*
 * Parcelable value of a type, resource id and URL, written field by field and rebuilt by the
 * nested Creator in that same order.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcel
import android.os.Parcelable

data class BaseWebInfoBean(
    val type: Int,
    val resId: Int,
    val url: String
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(resId)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<BaseWebInfoBean> {
        /**
         * Reads back in write order, two ints then the string; the !! throws if the parcel holds a
         * null string.
         */
        override fun createFromParcel(parcel: Parcel): BaseWebInfoBean {
            return BaseWebInfoBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BaseWebInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseWebInfoBean> = Creator()
    }
}
