/*
 * Packs a selection result, made up of a set of header positions, parallel name and value lists
 * and an optional string map, into a Parcel and rebuilds it. Writing and reading follow one fixed
 * order: count-prefixed positions, then the two string lists, then a presence flag and, if it is
 * set, a count-prefixed run of key/value pairs.
 */
package com.belvotec.android.widget.selectview.bean

import android.os.Parcel
import android.os.Parcelable

data class SelectMoreResultData(
        val positions: HashSet<Int>, // 头部数据位置
        val moreDataName: List<String>,  // 可单选或多选
        val moreDataValue: List<String>,  // 可单选或多选
        val resultMap: Map<String, String>?
) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The size goes first so the reader knows how many ints follow, and set iteration
                // order does not matter because the ints are read back into a set.
                parcel.writeInt(positions.size)
                for (integer in positions) {
                        parcel.writeInt(integer)
                }
                parcel.writeStringList(moreDataName)
                parcel.writeStringList(moreDataValue)
                // A 1/0 flag tells a null map apart from an empty one: a null map writes just 0,
                // while an empty map writes 1 and then 0.
                if (resultMap != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(resultMap.size)
                        for ((key, value) in resultMap) {
                                parcel.writeString(key)
                                parcel.writeString(value)
                        }
                } else {
                        parcel.writeInt(0)
                }
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SelectMoreResultData> {
                        override fun createFromParcel(parcel: Parcel): SelectMoreResultData {
                                val positionNum = parcel.readInt()
                                val positions = HashSet<Int>(positionNum)
                                var i = positionNum
                                // Counts down from the stored size, so a size of 0 reads no ints.
                                while (0 != i) {
                                        positions.add(parcel.readInt())
                                        i --
                                }
                                val moreDataName = parcel.createStringArrayList()
                                val moreDataValue = parcel.createStringArrayList()
                                val resultMap = if (parcel.readInt() != 0) {
                                        val mapNum = parcel.readInt()
                                        val map = LinkedHashMap<String, String>(mapNum)
                                        for (index in 0 until mapNum) {
                                                // The key is read before the value because the index
                                                // is evaluated first, matching the key-then-value
                                                // write order, and LinkedHashMap keeps that order.
                                                map[parcel.readString()] = parcel.readString()
                                        }
                                        map
                                } else {
                                        null
                                }
                                return SelectMoreResultData(positions, moreDataName, moreDataValue, resultMap)
                        }

                        override fun newArray(size: Int) = arrayOfNulls<SelectMoreResultData>(size)
                }
        }
}
