/*
 * Models a BaseBean subclass whose data list carries flat records of IDs, names, layout, area and
 * price fields.
 */
package com.belvotec.android.ui.community.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * This is not a data class, so equality is by reference; only DataBean gets generated equals,
 * hashCode and copy.
 */
class CommunityEstateListBean(
    val data: List<DataBean>
) :BaseBean(){

    /**
     * Prices and room counts are Strings while area is a Double, so arithmetic on them needs
     * parsing first.
     */
    data class DataBean(
        val saleId: Int,
        val leaseId: Int,
        val saleLeaseFlag: Int,
        val floorPlan: String,
        val buildId: Int,
        val buildName: String,
        val buildAddr: String,
        val regId: Int,
        val regionName: String,
        val sectionId: Int,
        val sectionName: String,
        val tagNames: String,
        val roomNum: String,
        val hallNum: String,
        val weiNum: String,
        val area: Double,
        val roof: String,
        val unitFloor: String,
        val unit: String,
        val floorPlanSaleCount: Int,
        val floorPlanLeaseCount: Int,
        val guidePrice: String,
        val guideTotalPrice: String,
        val floorPlanTotalPrice: String,
        val floorPlanUnitPrice: String,
        val totalPrice: String,
        val unitPrice: String
    )
}
