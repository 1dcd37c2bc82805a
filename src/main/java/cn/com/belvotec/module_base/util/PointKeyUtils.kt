/*
 * Holds the string keys that label values in point parameter maps, grouped by subject: ad and
 * banner slots, house and community listings, search, the main menu, video playback, IM chat
 * messages, sharing channels and user actions. Each is a const val, so its value is copied into
 * callers at compile time and a change takes effect only after they are recompiled. Each key's
 * text, spelling included, is what gets stored, so editing a value renames the key for every
 * caller.
 */
package cn.com.belvotec.module_base.util

object PointKeyUtils {

    /**
     * 广告位id
     */
    const val KEY_AD_ID = "adId"

    //房源类型
    const val KEY_HOUSE_TYPE = "houseType"

    /**
     * Key for the search keyword.
     */
    const val KEY_SEARCH_KEY = "searchKey"

    //主菜单点位key
    const val KEY_MAIN_MENU_ID = "menuId"

    //Banner id
    const val KEY_BANNER_ID = "bannerId"

    /**
     * Key for the banner's position, used alongside KEY_BANNER_ID.
     */
    const val KEY_BANNER_POSITION = "bannerPosition"

    //视频id
    const val KEY_VIDEO_ID = "vedioId"

    //视频标题
    const val KEY_VIDEO_TITLE = "vedioTitle"

    //视频当前位置
    const val KEY_VIDEO_POSITION = "vedioPosition"

    //视频播放状态
    const val KEY_VIDEO_PLAY_STATUS = "playStatus"

    //视频操作类型
    const val KEY_VIDEO_ACTION = "vedioAction"

    //im聊天消息内容
    const val KEY_IM_MSG_CONTENT = "imMsgContent"

    //im聊天消息类型
    const val KEY_IM_MSG_TYPE = "imMsgType"

    //im发送方id
    const val KEY_IM_SEND_ID = "imSendUserID"

    //im接收方id
    const val KEY_IM_RECEIVE_ID = "imReceiveUserID"

    /**
     * 选择类型
     */
    const val KEY_CHOICE_TYPE = "choiceType"

    /**
     * 楼盘主题id
     */
    const val KEY_THEME_HOUSE_ID = "themeHouseId"

    /**
     * 楼盘id
     */
    const val KEY_COMMUNITY_ID = "communityId"

    /**
     * 房源id
     */
    const val KEY_HOUSE_ID = "houseId"

    /**
     * 楼盘名称
     */
    const val KEY_GARDEN_NAME = "gardenName"

    /**
     * 进入分享渠道
     */
    const val KEY_IN_WAY = "inWay"

    /**
     * 分享渠道ID
     */
    const val KEY_SHARE_WAY = "shareWay"


    /**
     *  操作类型
     */
    const val KEY_OPERATE_TYPE = "operateType"

    /**
     * 楼盘分类
     */
    const val KEY_LISTING_TYPE = "listingType"


    /**
     * 用户浏览动画模块类型
     */
    const val KEY_MODULE_TYPE = "moduleType"

    /**
     * 用户点击锚点分类
     */
    const val KEY_USER_ANCHOR_TYPE = "userAnchorType"


}
