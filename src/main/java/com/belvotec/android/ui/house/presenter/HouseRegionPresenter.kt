/*
 * Fetches the district list for the selected city and reports through two caller-supplied lambdas,
 * one for data and one for any failure.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.model.RegionModel

class HouseRegionPresenter(view: AppBaseActivity) : BasePresenter<AppBaseActivity>(view) {

    fun getCityRegionData(onResultSuccess: (result: List<CityRegionBean.RegionData>) -> Unit, onResultError: () -> Unit) {
        // The city is read at call time, so a later city change needs another call to refresh the
        // districts.
        val cityName = LocationSingleton.get().selectCity
        getViewModel(RegionModel::class.java).getCityRegionData(cityName).observe(mView, object : NetObserver<CityRegionBean>() {
            override fun onSuccess(data: CityRegionBean) {
                onResultSuccess.invoke(data.area)
            }
            // onFailed and onError both route to the same error lambda, so the caller cannot tell
            // the two failure paths apart.
            override fun onFailed(data: CityRegionBean) {
                onResultError.invoke()
            }

            override fun onError() {
                onResultError.invoke()
            }
        })
    }

}
