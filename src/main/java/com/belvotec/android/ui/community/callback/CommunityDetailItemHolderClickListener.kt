package com.belvotec.android.ui.community.callback

/**
 * Description：显示集合关注
 */
interface CommunityDetailItemHolderClickListener {
    //收藏点击的监听
    fun attention(isCollect:Boolean)
    //收藏回调
    fun setCallBack(callback:CommunityDetailItemHolderCallback)
}
