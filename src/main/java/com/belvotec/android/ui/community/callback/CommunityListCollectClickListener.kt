/*
 * Declares one listener taking a garden id string and a Boolean collect flag.
 */
package com.belvotec.android.ui.community.callback

interface CommunityListCollectClickListener {
    //收藏点击的监听
    fun collect(gardenId:String,isCollect:Boolean)
}
