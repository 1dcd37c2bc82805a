/*
 * String codes for the UI entry points labelled in each constant's comment. Only @Retention is
 * declared and there is no StringDef, so the annotation adds no lint check and any string is
 * accepted where it is used.
 */
package com.belvotec.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention drops the annotation at compile time, so it cannot be seen through reflection.
 * The values are numeric strings, not ints, and they jump from "21" to "24". Any new code must
 * stay unique and be compared with equals.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClickWayType {

    /**
     * 主按钮-频道
     */
    String MAIN = "1";
    /**
     * 二手房
     */
    String SECOND_HOUSE = "2";
    /**
     * 新房
     */
    String NEW_HOUSE = "3";
    /**
     * 租房
     */
    String RENT_HOUSE = "4";
    /**
     * 买商舖
     */
    String BUY_SHOP = "5";
    /**
     * 租商舖
     */
    String RENT_SHOP = "6";
    /**
     * 买写字楼
     */
    String BUT_OFFICE = "7";
    /**
     * 租写字楼
     */
    String RENT_OFFICE = "8";
    /**
     * 房源详情 -详情
     */
    String DETAIL = "9";
    /**
     * 房源详情 -交通
     */
    String TRAFFIC = "10";
    /**
     * 房源详情 -商场
     */
    String STORE = "11";
    /**
     * 房源详情 -学校
     */
    String SCHOOL = "12";
    /**
     * 房源详情 -购物
     */
    String SHOPPING = "13";
    /**
     * 房源详情 -医院
     */
    String HOSPITAL = "14";
    /**
     * 主按钮-频道-房源大图
     */
    String HOME_TWO_MENU = "15";
    /**
     * 主按钮-频道-房源小图
     */
    String HOME_MENU = "16";
    /**
     * 房源详情-房源
     */
    String HOUSE_DETAIL = "17";
    /**
     * 房源详情-经纪人
     */
    String AGENT_LIST = "18";
    /**
     * 我的关注-经纪人
     */
    String FOLLOW_AGENT_LIST = "19";
    /**
     * IM聊天详情
     */
    String IM_CHAT = "20";
    /**
     * 主按钮-我的预约
     */
    String MY_BOOK = "21";
    /**
     * 房源详情-楼盘
     */
    String COMMUNITY_LIST = "24";
    /**
     * 金融地产--房源详情指引显示
     */
    String SHOW_HOUSE_DETAIL_GUIDANCE = "25";
    /**
     * 金融地产--点击房源详情指引
     */
    String CLICK_HOUSE_DETAIL_GUIDANCE = "26";
    /**
     * 金融地产--减价房指引
     */
    String CLICK_PRICE_REDUCTION = "27";
    /**
     * 金融地产--楼面价指引
     */
    String CLICK_FLOOR_PRICE = "28";
    /**
     * 金融地产--楼盘咨询指引
     */
    String CLICK_CONSULTING_FLOOR = "29";
    /**
     * 金融地产--按揭月供指引
     */
    String CLICK_MONTHLY_CONSULTING = "30";
}
