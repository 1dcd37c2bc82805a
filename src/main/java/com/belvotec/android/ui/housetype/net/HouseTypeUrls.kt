/*
 * Holds the relative endpoint paths used in the HouseTypeApis annotations.
 */
package com.belvotec.android.ui.housetype.net

interface HouseTypeUrls {
    /**
     * The values are const so they can be used inside annotation arguments.
     */
    companion object{
        /**
         * 获取户型基本信息和图片+规划图
         */
        const val GET_FLOOR_PLAN_BASE_DETAIL = "garden/floorPlanBaseDetail"

        /**
         * 查询同户型楼盘列表
         */
        const val GET_PLAN_HOUSE = "garden/queryPlanHouse"

        /**
         * 小区户型客户评价
         */
        const val GET_COMMUNITY_ROOM_COMMENT = "garden/queryCommunityRoomComment"

        /**
         * 小区其他在售
         */
        const val GET_COMMUNITY_ROOM_OTHER_SALE_HOUSE = "garden/getCommunityRoomOtherSaleHouse"

        /**
         * 获取户型信息
         */
        const val GET_FLOOR_PLAN = "garden/queryFloorPlan"
    }
}
