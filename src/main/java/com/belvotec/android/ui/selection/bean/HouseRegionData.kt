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

    // 只写入一个非零标记，字段不参与序列化
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<HouseRegionData>{

            override fun createFromParcel(source: Parcel): HouseRegionData? {
                // Reads the marker written by writeToParcel: 0 gives null, and any other value
                // gives a new instance whose fields keep their defaults (empty strings, null
                // lists, zero count).
                return when (source.readInt()) {
                    0 -> null
                    else -> HouseRegionData()
                }
            }

            // Slots start as null, which the nullable array type allows.
            override fun newArray(size: Int): Array<HouseRegionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
