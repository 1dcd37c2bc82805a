/*
 * Holds one house listing for a house-type list and converts it to and from an Android Parcel.
 * writeToParcel writes all 28 constructor values in declaration order. CREATOR.createFromParcel
 * reads them back by position, in that same order, straight into the constructor. The two
 * sequences must therefore stay in lockstep. Prices and room counts are kept as strings, while
 * area is a Double.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcel
import android.os.Parcelable

data class HouseTypeHouseListBean(
    val saleId: Int,
    val leaseId: Int,
    val cityId: Int,//城市id
    val buildId: Int,//楼盘id
    val advTitle: String,//房源标题
    val saleLeaseFlag: Int,//出售or出租标志 0：出售1：出租
    val appreciateFlag: Int,//是否标记为精品房源：0：不是1：是
    val useage: String,//房源用途：住宅+商业(以编码值传递，用，间隔)
    val direct: String,//房源朝向
    val floorPlan: String,//户型：几室几厅
    val thumbUrl: String,//缩略图
    val buildName: String,//楼盘名称
    val buildAddr: String,//楼盘地址
    val regId: Int,//区域id
    val regionName: String,//区域名称
    val sectionId: Int,//板块id
    val sectionName: String,//板块名称
    val tagNames: String,//房源标签多个用/分隔
    val roomNum: String,//卧室
    val hallNum: String,//客厅数量
    val weiNum: String,//卫生间数量
    val area: Double,//面积（单位平方）
    val roof: String,//层数
    val guidePrice: String,//总价格（单位：万；保留两位小数，不足的用0填充。例如1万元，应传递10000.00）
    val guideTotalPrice: String,//总价格（单位：万；保留两位小数，不足的用0填充。例如1万元，应传递10000.00）C版出售字段
    val totalPrice: String,
    val unitPrice: String,
    val priceFlag: Int//出租租金单位：0：元/月 1：元/平/月
) : Parcelable {

    /**
     * Parcel stores values without names or type tags. Adding, removing or reordering a property
     * here needs the same change at the matching position in createFromParcel, or every later read
     * picks up the wrong value or type. flags is ignored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(saleId)
        parcel.writeInt(leaseId)
        parcel.writeInt(cityId)
        parcel.writeInt(buildId)
        parcel.writeString(advTitle)
        parcel.writeInt(saleLeaseFlag)
        parcel.writeInt(appreciateFlag)
        parcel.writeString(useage)
        parcel.writeString(direct)
        parcel.writeString(floorPlan)
        parcel.writeString(thumbUrl)
        parcel.writeString(buildName)
        parcel.writeString(buildAddr)
        parcel.writeInt(regId)
        parcel.writeString(regionName)
        parcel.writeInt(sectionId)
        parcel.writeString(sectionName)
        parcel.writeString(tagNames)
        parcel.writeString(roomNum)
        parcel.writeString(hallNum)
        parcel.writeString(weiNum)
        // area is the only Double, so the reader's matching readDouble must stay at argument 22 of
        // the constructor call.
        parcel.writeDouble(area)
        parcel.writeString(roof)
        parcel.writeString(guidePrice)
        parcel.writeString(guideTotalPrice)
        parcel.writeString(totalPrice)
        parcel.writeString(unitPrice)
        parcel.writeInt(priceFlag)
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HouseTypeHouseListBean> {
        override fun createFromParcel(parcel: Parcel): HouseTypeHouseListBean {
            // Arguments are read in exactly the order they were written. Every string property is
            // non-null when written, so readString returns non-null here, and the !! throws only
            // if the parcel did not come from writeToParcel.
            return HouseTypeHouseListBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        /**
         * Parcel calls this when it unmarshals an array of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<HouseTypeHouseListBean?> {
            return arrayOfNulls(size)
        }
    }
}
