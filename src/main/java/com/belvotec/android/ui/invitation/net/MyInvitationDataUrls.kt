/*
 * Relative endpoint paths used by MyInvitationDataApis, resolved against the Retrofit base URL.
 */
package com.belvotec.android.ui.invitation.net

interface MyInvitationDataUrls {
    companion object{
        const val INVITE_CODE_NUM_URL = "userInviteCode/getInviteCodeAndNum"
        const val INVITE_LIST_URL = "userInviteCode/getInviteList"
    }

}
