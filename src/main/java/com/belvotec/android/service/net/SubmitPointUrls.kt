/*
 * Holds the relative path that the submit endpoint's POST annotation uses.
 */
package com.belvotec.android.service.net

interface SubmitPointUrls {
    companion object{
        const val SUBMIT_APP_POINT = "appconfig/saveAnchorDataList"
    }
}
