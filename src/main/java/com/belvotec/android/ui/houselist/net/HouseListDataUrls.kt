/*
 * Holds the endpoint paths as compile-time constants so HouseListDataApis can use them inside its
 * @POST annotations. The paths are relative, so they resolve against the Retrofit base URL.
 */
package com.belvotec.android.ui.houselist.net

interface HouseListDataUrls {
    companion object {

        const val GET_NEW_HOUSE_LIST_URL = "house/newHouse/list"
        const val GET_NEW_HOUSE_ROTATION_IMG_LIST_URL = "appconfig/searchRotationImg/list"
        const val GET_SEARCH_HOUSE_LIST_URL = "house/listMuster"
        const val GET_SECOND_HAND_HOUSE_LIST_URL = "house/secondHouse/list"
        const val GET_OFFICE_LIST_URL = "house/secondHouse/officeList"
        const val GET_SHOPPING_LIST_URL = "house/secondHouse/shopList"
        const val SEND_VERIFY_CODE = "search/subscribe/sendVerifyCode"
        const val SUBMIT_SUBSCRIBE = "search/subscribe/submit"
    }
}
