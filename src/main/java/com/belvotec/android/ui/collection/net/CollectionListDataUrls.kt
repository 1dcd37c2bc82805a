/*
 * Holds the relative endpoint paths used by CollectionListDataApis as compile-time constants,
 * which lets them appear inside annotations.
 */
package com.belvotec.android.ui.collection.net

interface CollectionListDataUrls {
    
    companion object {
        const val CANCEL_COLLECT_HOUSE_URL = "userHouseCollection/cancel"
        const val COLLECTION_LIST_URL = "userHouseCollection/list"
        const val COLLECTION_GARDEN_LIST_URL = "userHouseCollection/listGarden"
    }
}
