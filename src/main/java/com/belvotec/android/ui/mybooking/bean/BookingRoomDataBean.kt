/*
 * Models a booked-room response whose single payload sits in data, beneath BaseBean; the nested
 * DataBean bundles agent contact, house listing, pricing and booking-user details as immutable
 * values.
 */
package com.belvotec.android.ui.mybooking.bean

import cn.com.belvotec.module_base.bean.BaseBean

class BookingRoomDataBean (val data: DataBean): BaseBean(){
    /**
     * Only guidePrice and guideTotalPrice may be null, so every other field must arrive populated;
     * agentLevel is the sole numeric field, with all prices kept as strings.
     */
    data class DataBean(
        val agentId: String,
        val agentName: String,
        val agentHeadimg: String,
        val agentImId: String,
        val agentLevel: Double,
        val agentPhone: String,
        val orgfname: String,
        val totalPrice: String,
        val promoteOne: String,
        val lightSpot: String,
        val regionName: String,
        val nid: String,
        val spreadName: String,
        val userName: String,
        val userId: String,
        val saleTypeName: String,
        val userMobile: String,
        val realPrice: String,
        val firstPicpath: String,
        val houseType: String,
        val solrCore: String,
        val houseValue: String,
        val reserveTime: String,
        val detailAddress: String,
        val cityName: String,
        val neteaseAccId: String,
        val guidePrice: String?,
        val guideTotalPrice: String?,
        val priceShowType: String
    )
}
