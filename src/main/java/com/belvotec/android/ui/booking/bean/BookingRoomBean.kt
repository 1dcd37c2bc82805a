package com.belvotec.android.ui.booking.bean

import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

import kotlinx.android.parcel.Parcelize

/**
 * 预约看房的房源信息（userreservation/getHouseBaseMapById）。
 * The house sits under data; DataBean is Parcelable because the booking screen hands it to
 * AppointmentDetailsActivity after saving.
 */
class BookingRoomBean(val data: DataBean) : BaseBean() {

    /**
     * Every field may be missing in the response. houseType is "new_house" for new houses;
     * saleTypeName is "SALE"/"售" for sales (totalPrice is shown) and anything else for rentals
     * (rent is shown). reserveTime is filled in locally with the chosen slot after saving.
     */
    @Parcelize
    data class DataBean(
        /* 房源id */
        val nid: String?,
        /* 房源所在索引库 */
        val solrCore: String?,
        /* 房源类型 new_house / apartment / shop / building */
        val houseType: String?,
        /* 首图 */
        val firstPicpath: String?,
        /* 区域 */
        val regionName: String?,
        /* 户型/面积描述 */
        val houseValue: String?,
        /* 亮点，逗号分隔 */
        val lightSpot: String?,
        /* 推广标题 */
        val promoteOne: String?,
        /* 楼盘/小区名 */
        val spreadName: String?,
        /* 租售类型 */
        val saleTypeName: String?,
        /* 总价 */
        val totalPrice: String?,
        /* 租金 */
        val rent: String?,
        /* 单价 */
        val realPrice: String?,
        /* 详细地址 */
        val detailAddress: String?,
        /* 预约时间段，保存成功后写入 */
        var reserveTime: String? = null
    ) : Parcelable
}
