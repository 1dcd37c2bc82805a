/*
 * Holds one commissioned house listing: CommissionBean extends BaseBean and carries a single
 * CommissionData record as its entity, which pairs the commission's own fields with the details of
 * the house it covers.
 */
package com.belvotec.android.ui.house.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 已委托房源Bean
 */
class CommissionBean(val entity: CommissionData) : BaseBean() {

    /**
     * Being a data class, equality, hashCode and copy use all of these properties. Every property
     * is non-null; area, price and dates are kept as strings, so callers must parse them. Type,
     * mode and status each pair a code with its display name.
     */
    data class CommissionData(
            val id: String,
            val consignationNo: String,
            val userId: String,
            val consignationType: String,
            val consignationTypeName: String,
            val consignationMode: String,
            val consignationModeName: String,
            val consignationStatus: String,
            val consignationStatusName: String,
            val consignationOnlineTime: String,
            val certificateImgurl: String,
            val certificateInfoImgurl: String,
            val userMemo: String,
            val createTime: String,
            val updateTime: String,
            val houseId: String,
            val solrCore: String,
            val houseType: String,
            val houseTypeName: String,
            val houseGraden: String,
            val houseBuilding: String,
            val houseUnit: String,
            val houseFloor: String,
            val houseRoomNumber: String,
            val houseRooms: Int,
            val houseHalls: Int,
            val houseToilets: Int,
            val houseArea: String,
            val housePrice: String,
            val isComplete: Int,
            val houseImg: String,
            val floorName: String,
            val roomsName: String)
}
