/*
 * Holds the relative path of the feedback POST declared in FeedBackDataApis.
 */
package com.belvotec.android.ui.feedback.net

interface FeedBackDataUrls {

    companion object {

        //意见提交地址
        const val SUBMIT_FEED_URL = "userFeedback/save"
    }
}
