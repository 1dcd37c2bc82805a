/*
 * View callbacks for a location lookup, which report either the resolved LocationData or a failure
 * that carries no details.
 */
package com.belvotec.android.ui.city.location

import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.bean.LocationData

interface LocationViewInterface: BaseViewInterface {
    /**
     * 获取定位成功
     */
    fun onLocationSuccess(locationData: LocationData)

    /**
     * 获取定位失败方法回调
     */
    fun onLocationFail()
}
