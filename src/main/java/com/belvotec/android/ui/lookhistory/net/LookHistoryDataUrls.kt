/*
 * Relative path of the look-history endpoint, resolved against the view model's base URL.
 */
package com.belvotec.android.ui.lookhistory.net

interface LookHistoryDataUrls {
    companion object {
        const val DAIKAN_HOUSE_URL = "userreservation/listHouseDaikan"
    }
}
