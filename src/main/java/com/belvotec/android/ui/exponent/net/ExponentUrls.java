/*
 * Holds three relative request path strings as interface constants, which are implicitly public,
 * static and final.
 */
package com.belvotec.android.ui.exponent.net;

public interface ExponentUrls {

    String GET_HOUSE_LIST_URL = "house/secondHouse/getIndexHouseListByGardenId";

    String GET_MIDLAND_INFO_URL = "house/secondHouse/getMindlandInfo";

    String SAVE_HOUSE_REPORT_URL = "userHouseReport/save";
}
