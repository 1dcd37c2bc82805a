/*
 * Relative endpoint paths, declared as compile-time constants so Retrofit's @POST annotations can
 * use them.
 */
package com.belvotec.android.ui.browserecord.net

interface BrowseRecordDataUrls {
    companion object {

        /**
         * 获取浏览记录
         */
        const val GET_BROWSE_RECORD_URL : String = "userHouseRecord/list"

        /**
         * 取消浏览记录
         */
        const val CANCEL_BROSE_RECORD_URL : String = "userHouseRecord/cancel"


    }
}
