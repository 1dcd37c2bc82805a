/*
 * Holds keyword-suggestion rows and makes each Data row parcelable so it can travel in an Intent
 * or Bundle. writeToParcel flattens the fields in a fixed order, and Creator.createFromParcel
 * rebuilds them in that same order. A presence flag lets a null numFound survive the round trip,
 * and the static CREATOR field is where the Android runtime looks up the Creator.
 */
package com.belvotec.android.ui.search.bean

import android.os.Parcel
import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 联想词与关键字联想
 */
class SearchDataBean(val data: List<Data>): BaseBean() {
    data class Data(
        val preAreaName: String? = null,
        val numFound: Int? = 0,
        val areaName: String? = null,
        val keyword: String? = null,
        val gardenName: String? = null,
        var searchName: String? = null,
        var gardenId: String? = null,
        /**
         * 点入区域 的type 与字段
         */
        var typeName: String? = null,
        /**
         * 点入区域 的type 与字段
         */
        var typeStr: String? = null,
        /**
         * 商铺与写字楼搜索 筛选 id
         */
        var shopOfficeType: String? = null
    ): Parcelable {
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here is a contract with createFromParcel; adding, removing or reordering
         * one write without the matching read shifts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(preAreaName)
            // presence flag, then the value when present
            if (numFound != null) {
                parcel.writeInt(1)
                parcel.writeInt(numFound)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(areaName)
            parcel.writeString(keyword)
            parcel.writeString(gardenName)
            parcel.writeString(searchName)
            parcel.writeString(gardenId)
            parcel.writeString(typeName)
            parcel.writeString(typeStr)
            parcel.writeString(shopOfficeType)
        }

        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Named arguments are evaluated in the order written, so this list is the read
                // order; for numFound 5 the flag 1 is read and then 5, while a flag of 0 yields
                // null and reads no value.
                return Data(
                    preAreaName = parcel.readString(),
                    numFound = if (parcel.readInt()==0) null else parcel.readInt(),
                    areaName = parcel.readString(),
                    keyword = parcel.readString(),
                    gardenName = parcel.readString(),
                    searchName = parcel.readString(),
                    gardenId = parcel.readString(),
                    typeName = parcel.readString(),
                    typeStr = parcel.readString(),
                    shopOfficeType = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }

    }



}
