/*
 * Relative endpoint paths, with no host, for home screen requests: ads, banners, menus, theme
 * houses, system windows, double-row lists, collection counts and recommendation settings.
 */
package com.belvotec.android.ui.navigation.net;

public interface HomeUrls {
    String GET_HOME_PRESENT = "appconfig/getLoginAfterAd";
    String GET_HOME_BANNER = "appconfig/getHomeBanner";
    String GET_SYS_WINDOW_LIST_URL = "sysWindow/getList";
    String GET_HOME_MENU = "appconfig/getHomeMenus";
    String GET_THEME_HOUSE_MENU = "appconfig/getThemeHouse";
    String GET_TWO_MENU_URL = "doubleRow/list";
    String GET_COLLECTION_TYPE_URL = "userHouseCollection/listCount";
    String GET_RECOMMEND_SETTING_URL = "appconfig/getRecommendSetting";



}
