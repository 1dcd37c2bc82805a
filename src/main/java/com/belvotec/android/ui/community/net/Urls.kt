/*
 * Holds the relative endpoint paths used by the Apis annotations. They are const vals in a
 * companion object because annotation arguments must be compile-time constants, which lets Apis
 * refer to them as Urls.X.
 */
package com.belvotec.android.ui.community.net

interface Urls {
    /**
     * None of these paths starts with a slash, so Retrofit appends each one to the base URL's path
     * instead of replacing that path. GET_GARDEN_URL ends with a slash, so its query string
     * follows that slash.
     */
    companion object {
        // 小区详情
        const val GET_GARDEN_URL = "garden/info/"
        // 收藏房子
        const val COLLECT_HOUSE_URL = "userHouseCollection/save"

        // 在售和在租列表
        const val GET_GARDEN_HOUSE_LIST_URL = "house/house_type"

        // 取消单个收藏
        const val CANCEL_COLLECT_HOUSE_URL = "userHouseCollection/cancel"

        //收藏状态
        const val GET_COLLECTION_STATUS = "userHouseCollection/isCollection"

        //根据小区ID查询二手房列表
        const val GET_HOUSE_LIST_BYGARDENID = "house/secondHouse/getHouseListByGardenId"

        // 根据经纬度查询附近楼盘列表
        const val GET_NEARBY_GARDEN_URL = "garden/geography"

        // 根据gardenId查询相关推荐小区列表
        const val GET_LIST_NEARBY_GARDEN_URL = "garden/listNearGarden"

        //根据buildId查询附近精英经纪人
        const val GET_COMMUNITY_EXPERT = "garden/getCommunityExpert"

        //户型明细
        const val GET_FLOOR_PLAN_INFO = "garden/queryFloorPlanInfo"

        // 小区图片
        const val GET_GARDEN_BANNER_PIC_URL = "garden/picList"

        //户型相册列表
        const val GET_FLOOR_PLAN_LIST = "garden/queryFloorPlan"

        //航拍分享
        const val GET_AERIAL_SHARE_URL = "appconfig/share_aerial"

        //小区列表
        const val GET_GARDEN_LIST = "garden/gardenList"
    }
}
