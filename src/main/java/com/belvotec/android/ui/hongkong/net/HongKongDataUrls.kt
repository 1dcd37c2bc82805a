/*
 * Holds the relative endpoint paths that the @GET and @POST annotations of HongKongDataApis and
 * HongKongSecondHouseDataApis point at, so each service method resolves its URL from one constant
 * here. Paths starting with appconfig or hongKongNewHouse serve the new-house service, while
 * houseWeb paths serve the second-hand estate service. The second-hand service also uses
 * GET_HONG_KONG_NEW_HOUSE_AGENT_INFO and the two redirect paths. GET_HONG_KONG_HOUSE_AGENT_INFO
 * backs two methods that read its response into different bean types. No path has a leading slash,
 * so Retrofit appends each one to the base URL's own path instead of replacing that path.
 */
package com.belvotec.android.ui.hongkong.net

/**
 * 香港接口路径
 */
interface HongKongDataUrls {
    /**
     * Every entry is a const val inside the companion object because annotation arguments must be
     * compile-time constants, and this lets the service interfaces write HongKongDataUrls.NAME
     * directly. Turning any entry into a plain val or a computed value would stop the annotations
     * that use it from compiling. Renaming an entry also requires changing the service annotations
     * that use it.
     */
    companion object {
        /**
         * 新房列表banner
         */
        const val GET_HONG_KONG_NEW_HOUSE_BANNER =
            "appconfig/getHongKongNewHouseBanner"

        /**
         * 新房列表
         */
        const val GET_HONG_KONG_NEW_HOUSE_LIST =
            "hongKongNewHouse/hongKongNewHouseList"

        /**
         * 新房详情
         */
        const val GET_HONG_KONG_NEW_HOUSE_DETAIL =
            "hongKongNewHouse/hongKongNewHouseDetail"

        /**
         * 新房详情banner
         */
        const val GET_HONG_KONG_NEW_HOUSE_DETAIL_BANNER =
            "hongKongNewHouse/hongKongNewHouseDetailMedia"

        /**
         * 新房详情——汇率
         */
        const val GET_HONG_KONG_RATE =
            "hongKongNewHouse/hongKongRateFromCode"

        /**
         * 新房获取菜单栏
         */
        const val GET_HONG_KONG_NEW_HOUSE_MENUS =
            "appconfig/getHongKongNewHouseMenus"

        /**
         * 跳转经纪人列表
         */
        const val GET_AGENT_LIST_REDIRECT = "houseWeb/openApi/AgentChat/toAgentListRedirect"


        /**
         * 新房获取经纪人信息
         */
        const val GET_HONG_KONG_NEW_HOUSE_AGENT_INFO =
            "newBuildWeb/openApi/hkProvideML/getHouseAgentInfo"

        /**
         * 新闻中的get新闻详情
         */
        const val GET_HONG_KONG_NEWS_DETAIL =
            "appconfig/getHongKongNewHouseMenuDetail"

        /**
         * 新闻中的get新闻列表
         */
        const val GET_HONG_KONG_NEWS_LIST =
            "appconfig/getHongKongNewHouseMenuInfo"

        /**
         *二手房列表
         */
        const val GET_HONG_KONG_SECOND_HOUSE_LIST =
            "houseWeb/SZHKHouse/searchHouseList"

        /**
         * 获取二手港房详情
         */
        const val GET_HONG_KONG_SECOND_HOUSE_DETAIL =
            "houseWeb/SZHKHouse/searchHKHouseBySN"


        /**
         * 获取二手港房的大厦列表
         */
        const val GET_HONG_KONG_COMMUNITY_LIST =
            "houseWeb/SZHKHouse/searchCommunityList"


        /**
         * 获取所有地区
         */
        const val GET_HONG_KONG_COMMUNITY_ALL_REGIONS =
            "houseWeb/SZHKHouse/searchAllRegions"


        /**
         * 获取大厦详情
         */
        const val GET_HONG_KONG_COMMUNITY_DETAIL =
            "houseWeb/SZHKHouse/searchCommunityById"

        /**
         * 获取大厦的楼盘价格趋势数据
         */
        const val GET_HONG_KONG_COMMUNITY_PRICES =
            "houseWeb/SZHKHouse/searchPropertyPricesTrend"

        /**
         * 获取大厦的大事件数据
         */
        const val GET_HONG_KONG_COMMUNITY_EVENT =
            "houseWeb/SZHKHouse/searchHouseEvent"

        /**
         * 按座号获取成交记录
         */
        const val GET_HONG_KONG_RECORD_BY_EID =
            "houseWeb/SZHKHouse/searchTradRecordByEid"

        /**
         * 获取成交记录的筛选条件
         */
        const val GET_HONG_KONG_RECORD_CONDITION =
            "houseWeb/SZHKHouse/searchTradRecordCondition"


        /**
         * 二手港房获取经纪人信息
         */
        const val GET_HONG_KONG_HOUSE_AGENT_INFO =
            "houseWeb/SZHKHouse/getHouseAgentInfo"

        /**
         * 跳转经纪人
         */
        const val GET_AGENT_REDIRECT =
            "houseWeb/openApi/AgentChat/toAgentRedirect"
    }
}
