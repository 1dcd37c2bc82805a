/*
 * Holds the relative endpoint paths used by SecondHandHouseDetailApis, so each Retrofit annotation
 * names a constant here rather than a literal string.
 */
package com.belvotec.android.ui.housedetails.secondHouse.net

interface SecondHandHouseDetailUrls {

    companion object{
        //二手房详情
        const val GET_SECOND_HAND_HOUSE_DETAIL_URL = "house/secondHouse/getById"
        //二手房详情图片
        const val GET_SECOND_HAND_HOUSE_DETAIL_BANNER_URL = "house/secondHouse/getPicListById"
        //同小区二手房
        const val GET_HOUSE_SAME_GARDEN_URL = "house/listSameGardenSecondHouse"
        //收藏房子
        const val COLLECT_HOUSE_URL = "userHouseCollection/save"
        //取消收藏房子
        const val CANCEL_COLLECT_HOUSE_URL = "userHouseCollection/cancel"
        //收藏经纪人
        const val COLLECT_AGENT_URL = "agentCollect/save"
        //取消收藏经纪人
        const val CANCEL_COLLECT_AGENT_URL = "agentCollect/cancel"
        //经纪人信息
        const val GET_AGENT_BY_HOUSE_URL = "house/secondHouse/getAgentByHouseId"
        //经纪人信息
        const val GET_IDENT_AGENT_BY_HOUSE_URL = "house/secondHouse/getIdentAgentByHouseId"
        //推荐房源信息
        const val GET_RECOMMEND_BY_HOUSE_URL = "house/secondHouse/getRecommendByHouseId"
        //查看分享的内容
        const val GET_SHARE_VALUE_URL = "appconfig/share_info"
        //房源评价
        const val GET_COMMENT_URL = "house/secondHouse/comment"
        //写字楼详情banner 图
        const val GET_OFFICE_HOUSE_DETAIL_BANNER_URL = "house/secondHouse/getPicListByOfficeId"
        //商铺详情banner 图
        const val GET_SHOP_HOUSE_DETAIL_BANNER_URL = "house/secondHouse/getPicListByShopId"
    }
}
