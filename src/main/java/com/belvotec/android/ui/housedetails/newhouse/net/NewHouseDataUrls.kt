/*
 * Holds the relative endpoint paths that the Retrofit annotations in NewHouseDataApis point at.
 * Each path has no leading slash, so Retrofit resolves it against the base URL of the Retrofit
 * instance that builds the interface. Several API methods share a shape and differ only by path
 * here: the subscribe and booking calls send identical fields, and the two overloads of
 * onGetHouseDetailBanner pick the typed or the V1 banner path by how many arguments they take.
 */
package com.belvotec.android.ui.housedetails.newhouse.net

/**
 * <pre>
 *     desc   : 新楼盘数据接口url地址
 */
interface NewHouseDataUrls {
    companion object {

        /**
         * 保存用户收藏
         */
        const val COLLECT_HOUSE_URL = "userHouseCollection/save"

        /**
         * 取消用户收藏
         */
        const val CANCEL_COLLECT_HOUSE_URL = "userHouseCollection/cancel"

        /**
         * 新楼盘查看经纪人详情
         */
        const val GET_AGENT_DATA_URL = "house/newHouse/getAgentById"

        /**
         * 新楼盘收藏经纪人
         */
        const val COLLECT_AGENT_URL = "agentCollect/save"

        /**
         * 新楼盘取消收藏经纪人
         */
        const val CANCEL_COLLECT_AGENT_URL = "agentCollect/cancel"

        /**
         * 二手房推荐
         */
        const val RECOMMEND_HOUSE_URL = "house/secondHouse/recommondHouseList"

        /**
         * 预约看房
         */
        const val SAVE_SUBSCRIBE_URL = "subscribe/saveSubscribe"

        /**
         * 渠道楼盘预约接口
         */
        const val SAVE_NEW_HOUSE_SUBSCRIBE = "userCenter/saveNewhouseSubscribe"

        /**
         * 楼盘预约接口
         */
        const val SAVE_NEW_HOUSE_BOOKING = "userCenter/saveNewHouseBooking"

        /**
         * 查询视频列表
         */
        const val GET_HOUSE_VIDEO_LIST = "vedio/listByNewHouse"

        /**
         * 楼盘详情页头部轮播图接口地址
         */
        const val GET_HOUSE_DETAIL_BANNER_URL = "house/newHouse/getImgListHasType"

        /**
         * 楼盘详情页头部轮播图接口地址 V1版本
         */
        const val GET_V1_HOUSE_DETAIL_BANNER_URL = "house/newHouse/getImgList"

        /**
         * 楼盘详情分享值
         */
        const val GET_SHARE_VALUE_URL = "appconfig/share_info"

        /**
         * 楼盘详情url
         */
        const val GET_DETAIL_URL = "house/newHouse/getHouseById"

        /**
         * 楼盘详情页面户型sku数据
         */
        const val GET_HOUSE_DETAIL_ROOM_TYPE_URL = "house/newHouse/getHouseTypeList"

        /**
         * 获取详情推荐收前列表数据
         */
        const val GET_HOUSE_DETAIL_RECOMMEND_HOUSE_LIST_URL = "house/newHouse/recommendHouse"

        //查询微信二维码地址
        const val GET_WX_QR_CODE_BY_PHONE = "house/secondHouse/getWxQrCodeByPhone"

    }
}
