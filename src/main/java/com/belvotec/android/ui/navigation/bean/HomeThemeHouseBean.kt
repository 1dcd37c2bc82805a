/*
 * HomeThemeHouseBean holds a list of DataBean entries and implements Parcelable by hand.
 * writeToParcel writes the entry count and then each entry, and Creator reads the count and
 * rebuilds that many entries through DataBean.CREATOR. Inside DataBean, each nullable number is
 * written as a 0/1 presence flag, followed by the value only when the flag is 1. Strings are
 * written directly. Reading works only if every field is consumed in exactly the order it was
 * written.
 */
package com.belvotec.android.ui.navigation.bean

import android.os.Parcel
import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

import java.util.ArrayList

/**
 * 首页主题热房
 */
class HomeThemeHouseBean(
    val data: List<DataBean>
) : BaseBean(), Parcelable {

    /**
     * The count comes first so createFromParcel knows how many DataBean records follow; an empty
     * list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        for (bean in data) {
            bean.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HomeThemeHouseBean> {
        override fun createFromParcel(parcel: Parcel): HomeThemeHouseBean {
            var size = parcel.readInt()
            val list: MutableList<DataBean> = ArrayList(size)
            // The post-decrement makes the loop run exactly size times: for size 3 it tests 3, 2
            // and 1, then stops when it sees 0.
            while (0 != size--) {
                // Each entry is read through DataBean.CREATOR, mirroring writeToParcel, which
                // handed each bean the same parcel in turn.
                list.add(DataBean.CREATOR.createFromParcel(parcel))
            }
            return HomeThemeHouseBean(list)
        }

        /**
         * The array has the requested length, and every slot is null until filled.
         */
        override fun newArray(size: Int): Array<HomeThemeHouseBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One entry of the list. Every property is nullable, which is why writeToParcel needs presence
     * flags for the numeric fields.
     */
    data class DataBean(
        val id: Long?,
        val icon: String?,
        val iconDark: String?,
        val platform: Int?,
        val status: Int?,
        val cityId: String?,
        val cityName: String?,
        val type: Int?,
        val title: String?,
        val state: Int?,
        val guideDesc: String?,
        val url: String?,
        val sort: Int?,
        val isDeleted: Int?,
        val createTime: String?,
        val updateTime: String?
    ) : Parcelable {

        /**
         * The statement order here defines the parcel layout, and Creator.createFromParcel must
         * read in the identical order, so adding or reordering a field means changing both.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            // With id = 42 the parcel gets 1 and then 42. With id = null it gets only 0, and the
            // reader skips the readLong.
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(id)
            }

            // Strings need no flag because writeString and readString carry null themselves.
            parcel.writeString(icon)
            parcel.writeString(iconDark)

            if (platform == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(platform)
            }

            if (status == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(status)
            }

            parcel.writeString(cityId)
            parcel.writeString(cityName)

            if (type == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(type)
            }

            parcel.writeString(title)

            if (state == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(state)
            }

            parcel.writeString(guideDesc)
            parcel.writeString(url)

            if (sort == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sort)
            }

            if (isDeleted == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(isDeleted)
            }

            parcel.writeString(createTime)
            parcel.writeString(updateTime)

        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<DataBean> {
            /**
             * Kotlin evaluates constructor arguments left to right, so each flag is read just
             * before its value, and the reads follow the parameter order, which matches the write
             * order.
             */
            override fun createFromParcel(parcel: Parcel): DataBean {
                return DataBean(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * The array has the requested length, with every slot null.
             */
            override fun newArray(size: Int): Array<DataBean?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataBean> = Creator()
        }
    }

    companion object {
        /**
         * The outer class exposes its own static CREATOR, built the same way as DataBean's.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeThemeHouseBean> = Creator()
    }
}
