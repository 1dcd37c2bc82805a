/*
 * Defines one callback that hands a Boolean status back to its caller.
 */
package com.belvotec.android.ui.community.callback

interface CommunityDetailItemHolderCallback {
    //true 关注，false 未关注
    fun callBack(isCollectStatus: Boolean)
}
