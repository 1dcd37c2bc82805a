/*
 * Holds the relative path that ActivityListApis uses for the activity-list request.
 */
package com.belvotec.android.ui.activitylist.net

interface ActivityListUrls {
    companion object {
        /**
         * 活动列表接口
         */
        const val GET_ACTIVITY_LIST = "activity/list"
    }
}
