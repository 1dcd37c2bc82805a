/*
 * Holds the relative endpoint path that the nickname update POST uses.
 */
package com.belvotec.android.ui.nickname.net

interface NickNameDataUrls {

    companion object {
        const val NICK_UPDATE_URL = "userInfoModify/nickUpdate"
    }


}
