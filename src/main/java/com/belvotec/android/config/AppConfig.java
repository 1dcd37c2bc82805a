/*
 * Central compile-time constants for server endpoints and web page addresses. Most page addresses
 * are built by appending a path to the shared base address, and several end in a query key so the
 * caller appends the value.
 */
package com.belvotec.android.config;

public class AppConfig {

    /**
     * Every BASE_URL-derived constant below is a constant expression, so changing this requires
     * recompiling all users.
     */
    public static final String BASE_URL = "https://portal.example/zfapi/api/";
    /**
     * Must equal the authority declared for the file provider in the manifest, or URI lookups by
     * this authority fail.
     */
    public static final String FILE_PROVIDER_PATH = "com.belvotec.android.uikit.fileprovider";

    public static final String USER_PROTOCOL = BASE_URL + "staticResource/registerAgreement"; // 用户协议页地址
    public static final String PRIVACY_POLICY = BASE_URL + "staticResource/privacy"; //隐私政策页
    /**
     * The caller appends the token; for example a token abc yields the base plus
     * staticResource/couponList?token=abc.
     */
    public static final String COUPON_LIST_PATH = BASE_URL + "staticResource/couponList?token="; // 我的卡券url
    public static final String INVITATE_CODE_URL = BASE_URL + "staticResource/invitation?inviteCode=";//房客邀请
    public static final String ICP_BASE_URL = "https://beian.miit.gov.cn";// ICP备案地址
    public static final String JOIN_URL = BASE_URL + "staticResource/recruit";// 加入我们
    public static final String ONLINE_CUSTOMER_URL = "https://webchat-bj.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN";// 在线客服
    public static final String BOOKING_LOOK_HOUSE_PROTOCOL = BASE_URL + "staticResource/lookHouseConfirm"; // 预约看房-协议
    public static final String COMMUNITY_GUIDE_PRICE = BASE_URL + "communityGuidePrice/index.html"; //小区指导价
    /**
     * Ends with cityName=, so the caller appends the city name; the same applies to
     * BAOTAI_DECORATION.
     */
    public static final String MIDLAND_MANAGER_URL = BASE_URL + "staticResource/housekeeper?cityName=";//管家h5页面
    public static final String BUY_RENT_CHAT = BASE_URL + "staticResource/echart";//买房租房图表h5
    /**
     * Same page as COMMUNITY_GUIDE_PRICE, with a hash route that selects a different view inside
     * it.
     */
    public static final String TRANSACTION_DATA_URL = BASE_URL + "communityGuidePrice/index.html#/transactionData";//成交数据h5
    public static final String JIMI_HOUSE_MOVING = BASE_URL + "staticResource/houseMoving";//吉米搬家页面h5
    public static final String HAIER_HOME_APPLIANCE = BASE_URL + "staticResource/houseAppliances";//海尔家电页面h5
    public static final String BAOTAI_DECORATION = BASE_URL + "staticResource/houseRenovation?cityName=";//宝泰装修
    /**
     * Not derived from BASE_URL, so it does not follow changes to the shared base address.
     */
    public static final String HK_MESSAGE_URL = "https://chat.example/mrapp/staging/staticResource/wmChat?cityName=深圳";//港美留言
    public static final String HOUSE_AI_CHAT = BASE_URL + "staticResource/midlandHouseAIKouZi";//房产AI对话

}
