/*
 * Holds a response whose data is a list of records, each made only of String fields that describe
 * one consignation entry with its house, status, price and image details; it adds no behaviour of
 * its own beyond what BaseBean supplies.
 */
package com.belvotec.android.ui.commission.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * The list is mutable but held by a val, so callers can add or remove records in place but cannot
 * replace the list itself.
 */
class MyCommissionDataBean(val data: MutableList<DataBean>) : BaseBean() {
    /**
     * As a data class, records with equal fields compare equal and hash alike. Every field is a
     * non-null String, including housePrice and houseArea, so any arithmetic on them needs parsing
     * first.
     */
    data class DataBean(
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
        val houseFinalType: String,
        val houseTypeName: String,
        val houseGraden: String,
        val houseBuilding: String,
        val houseUnit: String,
        val houseFloor: String,
        val houseRoomNumber: String,
        val houseRooms: String,
        val houseHalls: String,
        val houseToilets: String,
        val houseArea: String,
        val housePrice: String,
        val guidePrice: String,
        val guideTotalPrice: String,
        val isComplete: String,
        val houseImg: String,
        val vrUrl: String,
        val floorName: String,
        val roomsName: String
    )
}
