/*
 * Holds a menu list response whose entries can be passed between Android components through a
 * Parcel. Each MenuData writes its fields in a fixed order, and its CREATOR reads them back in
 * that same order. Nullable Int fields are stored as a presence flag followed by the value, so
 * null and zero stay distinct.
 */
package com.belvotec.android.ui.navigation.bean

import android.os.Parcel
import android.os.Parcelable
import cn.com.belvotec.module_base.bean.BaseBean

/**
 * Only the inner MenuData entries implement Parcelable; the wrapping list itself is not parcelled
 * here.
 */
class MenuBean(
    val data: List<MenuData>,
) : BaseBean() {
    data class MenuData(
        val id: Int?,
        val icon: String?,
        val iconDark: String?,
        val cityId: String?,
        val cityName: String?,
        val url: String?,
        val title: String?,
        val sort: Int?,
        val isDeleted: Int?,
        val needLogin: Int?,
        val needMobile: Int?,
        val openMore: Int?,
    ) : Parcelable {
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable Int becomes the int 1 followed by its value, or a lone 0 when null: id = 5
         * writes 1, 5, while a null sort writes just 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id != null) {
                parcel.writeInt(1)
                parcel.writeInt(id)
            } else {
                parcel.writeInt(0)
            }
            // writeString accepts null, so the six String fields need no flag of their own.
            parcel.writeString(icon)
            parcel.writeString(iconDark)
            parcel.writeString(cityId)
            parcel.writeString(cityName)
            parcel.writeString(url)
            parcel.writeString(title)
            if (sort != null) {
                parcel.writeInt(1)
                parcel.writeInt(sort)
            } else {
                parcel.writeInt(0)
            }
            if (isDeleted != null) {
                parcel.writeInt(1)
                parcel.writeInt(isDeleted)
            } else {
                parcel.writeInt(0)
            }
            if (needLogin != null) {
                parcel.writeInt(1)
                parcel.writeInt(needLogin)
            } else {
                parcel.writeInt(0)
            }
            if (needMobile != null) {
                parcel.writeInt(1)
                parcel.writeInt(needMobile)
            } else {
                parcel.writeInt(0)
            }
            if (openMore != null) {
                parcel.writeInt(1)
                parcel.writeInt(openMore)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<MenuData> {
            override fun createFromParcel(parcel: Parcel): MenuData {
                // Kotlin evaluates arguments left to right, so every flag read is followed by its
                // value read only when the flag is non-zero, mirroring writeToParcel; adding or
                // reordering a field on only one side shifts every later read.
                return MenuData(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                )
            }

            /**
             * Supplies an empty nullable array of the requested size, as Parcelable.Creator
             * expects.
             */
            override fun newArray(size: Int): Array<MenuData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
