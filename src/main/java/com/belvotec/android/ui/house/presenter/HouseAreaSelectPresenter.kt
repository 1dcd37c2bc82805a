/*
 * Loads the areas of the currently selected city and passes them to the area-selection fragment.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.fragment.HouseCommissionAreaSelectFragment
import com.belvotec.android.ui.house.model.RegionModel

class HouseAreaSelectPresenter(fragment: HouseCommissionAreaSelectFragment) : BasePresenter<HouseCommissionAreaSelectFragment>(fragment) {
    /**
     * 描述:根据城市名称获得城市下的片区信息
     */
    fun getCityRegionData() {

        // The city is read from LocationSingleton at call time, so calling again after the city
        // changes loads that city's areas. Unlike the commission presenters, this call shows no
        // loading indicator and builds NetObserver without the view.
        getViewModel(RegionModel::class.java)
                .getCityRegionData(LocationSingleton.get().selectCity)
                .observe(mView, object : NetObserver<CityRegionBean>() {
                    override fun onSuccess(data: CityRegionBean) {
                        (mView).updateAreaData(data.area)
                    }
                })
    }
}
