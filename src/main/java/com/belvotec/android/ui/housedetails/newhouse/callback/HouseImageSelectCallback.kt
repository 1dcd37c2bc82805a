/*
 * Callback contract handing a clicked HouseBannerBean item to the implementer.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean

interface HouseImageSelectCallback {
    fun itemClickCallBack(model: HouseBannerBean)
}
