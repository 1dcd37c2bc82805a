/*
 * Carries one node of a region tree across an Android Parcel: string attributes, selected house
 * positions, a selection count and child nodes of the same type. writeToParcel and CREATOR must
 * keep the fields in the same order, because the Parcel holds no field names.
 */
package com.belvotec.android.ui.selection.bean

import android.os.Parcel
import android.os.Parcelable

class HouseRegionData:Parcelable {
    //区域 id
    var areaId: String = ""
    //区域名称
    var areaName: String = ""
    //上级区域id
    var parentId: String = ""
    //区域类型
    var areaType: String = ""
    //被选中房屋位置
    var positions: HashSet<String>?= null
    //被选中数量
    var selectSize:Int = 0
    //子分类列表
    var geographyDatas: List<HouseRegionData>?= null

    override fun describeContents(): Int {
        return 0
    }

    // 先写入一个非零标记，再依次写入各字段
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeString(areaId)
        dest.writeString(areaName)
        dest.writeString(parentId)
        dest.writeString(areaType)
        // A null set is written as a null list, which createStringArrayList reads back as null;
        // the set's iteration order, not insertion order, decides the list order.
        dest.writeStringList(positions?.toList())
        dest.writeInt(selectSize)
        // Each child is written through its own writeToParcel, marker included, so the whole tree
        // is written depth-first.
        dest.writeTypedList(geographyDatas)
    }

    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<HouseRegionData>{

            override fun createFromParcel(source: Parcel): HouseRegionData? {
                // Reads the marker written by writeToParcel: 0 gives null, and any other value
                // gives a new instance whose fields are read in the order they were written.
                val creator = this
                return when (source.readInt()) {
                    0 -> null
                    else -> HouseRegionData().apply {
                        areaId = source.readString() ?: ""
                        areaName = source.readString() ?: ""
                        parentId = source.readString() ?: ""
                        areaType = source.readString() ?: ""
                        positions = source.createStringArrayList()?.let { HashSet(it) }
                        selectSize = source.readInt()
                        geographyDatas = source.createTypedArrayList(creator)
                    }
                }
            }

            override fun newArray(size: Int): Array<HouseRegionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
