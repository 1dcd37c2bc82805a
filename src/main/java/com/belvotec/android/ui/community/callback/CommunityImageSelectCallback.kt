package com.belvotec.android.ui.community.callback

import com.belvotec.android.ui.community.bean.CommunityBannerDataBean

/**
 * Description：图片更多弹框回调
 */
interface CommunityImageSelectCallback {
    //点击的model
    fun itemClickCallBack(model: CommunityBannerDataBean)
}
