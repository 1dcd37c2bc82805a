/*
 * Callback that receives the HongKongNewHouseBannerBean item that was clicked.
 */
package com.belvotec.android.ui.hongkong.callback

import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean

interface HongKongSelectCallback {
    fun itemClickCallBack(model: HongKongNewHouseBannerBean)
}
