/*
 * Holds the relative endpoint paths as const vals in a companion object, so OnlyLookHouseApis can
 * use them inside its annotations.
 */
package com.belvotec.android.ui.housedetails.onlylook.net

interface OnlyLookHouseUrls {
    companion object {
        /**
         * No path starts with a slash, so Retrofit appends each one to the base URL path rather
         * than replacing it.
         */
        const val GET_HOUSE_SAME_GARDEN_URL = "house/listSameGardenSecondHouse"
        const val GET_RECOMMEND_BY_HOUSE_URL = "house/secondHouse/getRecommendByHouseId"
        const val GET_APPRECIATE_LEASE_DETAIL = "house/secondHouse/getAppreciateLeaseDetail"
        const val GET_APPRECIATE_SALE_DETAIL = "house/secondHouse/getAppreciateSaleDetail"
        const val GET_COMMUNITY_ROOM_OTHER_SALE_HOUSE = "garden/getCommunityRoomOtherSaleHouse"
    }
}
