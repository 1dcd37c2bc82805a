/*
 * Pairs a unit name with its layout list and flattens both into a Parcel: the name, the list size,
 * then each layout's own fields.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

//自定义楼盘单元信息
data class NewHouseDetailDiyEstateUnit(
    //单元名字
    var name: String,
    var layoutList: List<NewHouseDetailEstateUnitBean>
) : Parcelable {
    /**
     * Reading mirrors writeToParcel's order: name first, then the size, which sets how many
     * layouts NewHouseDetailEstateUnitBean's CREATOR reads in turn; a size of zero yields an empty
     * list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        List(parcel.readInt()) { NewHouseDetailEstateUnitBean.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // size first, then each unit written in place
        parcel.writeInt(layoutList.size)
        for (bean in layoutList) {
            bean.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewHouseDetailDiyEstateUnit> {
        override fun createFromParcel(parcel: Parcel): NewHouseDetailDiyEstateUnit {
            return NewHouseDetailDiyEstateUnit(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseDetailDiyEstateUnit?> {
            return arrayOfNulls(size)
        }
    }

}
