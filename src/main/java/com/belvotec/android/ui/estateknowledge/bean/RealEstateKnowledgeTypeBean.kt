/*
 * Carries a two-level category tree, in which top-level entries each hold child entries, and lets
 * it pass through an Android Parcel. Each level writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. Lists are written as a count followed by each
 * element, so reading the count first tells the loop how many elements to rebuild. Each child also
 * carries a mutable isSelect flag that is kept across the round trip.
 */
package com.belvotec.android.ui.estateknowledge.bean

import android.os.Parcel
import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

class RealEstateKnowledgeTypeBean(val data: ArrayList<DataBean>) : BaseBean(), Parcelable {
    /**
     * Reads the count that writeToParcel wrote first and then rebuilds that many DataBean entries,
     * so a count of zero gives an empty list.
     */
    constructor(parcel: Parcel) : this(arrayListOf<DataBean>().apply {
        val size = parcel.readInt()
        repeat(size) {
            add(DataBean.createFromParcel(parcel))
        }
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        // Any change to this write order must be made in the Parcel constructor too, or later
        // fields will be read from the wrong place.
        data.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR because Android looks up a field of that name to rebuild the object from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RealEstateKnowledgeTypeBean> {
        override fun createFromParcel(parcel: Parcel): RealEstateKnowledgeTypeBean {
            return RealEstateKnowledgeTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<RealEstateKnowledgeTypeBean?> {
            return arrayOfNulls(size)
        }
    }

    data class DataBean(
        val name: String,
        val value: String,
        val items: List<ChildTypeBean>
    ) : Parcelable {
        /**
         * The !! makes a null name or value in the parcel throw a NullPointerException instead of
         * building a DataBean.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            arrayListOf<ChildTypeBean>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(ChildTypeBean.createFromParcel(parcel))
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(value)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, 0) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DataBean> {
            override fun createFromParcel(parcel: Parcel): DataBean {
                return DataBean(parcel)
            }

            override fun newArray(size: Int): Array<DataBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ChildTypeBean(
        val name: String,
        val value: String,
        var isSelect: Boolean = false
    ) : Parcelable {
        /**
         * isSelect is stored as an int, written as 1 for true and 0 for false, and any nonzero
         * value reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(value)
            parcel.writeInt(if (isSelect) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChildTypeBean> {
            override fun createFromParcel(parcel: Parcel): ChildTypeBean {
                return ChildTypeBean(parcel)
            }

            override fun newArray(size: Int): Array<ChildTypeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
