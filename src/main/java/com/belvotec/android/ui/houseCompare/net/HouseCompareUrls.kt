/*
 * Relative endpoint paths for the three house-compare calls, kept as constants so annotations can
 * use them.
 */
package com.belvotec.android.ui.houseCompare.net

interface HouseCompareUrls {
    companion object {
        const val GET_BROWSE_RECORD_URL = "userHouseRecord/list"
        const val COLLECTION_LIST_URL = "userHouseCollection/list"
        const val HOUSE_COMPARE_URL = "house/secondHouse/houseCompare"
    }
}
