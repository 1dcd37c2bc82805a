/*
 * Loads the house listings of one garden through MapFindHouseDataModel and pushes them to the list
 * fragment. showLoading runs before the request and is cast back to this presenter so the call
 * chain continues. On success the fragment gets data.data. On failure or error the base handler
 * runs first and then the fragment's content is cleared.
 */
package com.belvotec.android.ui.map.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.map.bean.MapGradenHouseBean
import com.belvotec.android.ui.map.fragment.MapHouseListFragment
import com.belvotec.android.ui.map.model.MapFindHouseDataModel

import java.util.HashMap

class MapHouseListPresenter(view: MapHouseListFragment) : BasePresenter<MapHouseListFragment>(view) {

    /**
     * 根据小区id初始化房源数据
     */
    fun onGetHouseListByGardenId(
        cityName: String,
        gardenId: String,
        houseType: String,
        listingType: String,
        params: HashMap<String, String>,
        priceMin: String,
        priceMax: String
    ) {
        (showLoading() as MapHouseListPresenter).getViewModel(MapFindHouseDataModel::class.java)
            .onGetHouseListByGardenId(
                cityName,
                gardenId,
                listingType,
                params,
                priceMin,
                priceMax
            )
            .observe(
                mView,
                object : NetObserver<MapGradenHouseBean>(mView) {
                    override fun onSuccess(data: MapGradenHouseBean) {
                        mView.setHouseContentDatas(data.data)
                    }

                    // super.onFailed runs first so the base NetObserver handling still happens
                    // before the list is cleared.
                    override fun onFailed(data: MapGradenHouseBean) {
                        super.onFailed(data)
                        mView.clearHouseContentDatas()
                    }

                    override fun onError() {
                        super.onError()
                        mView.clearHouseContentDatas()
                    }
                })
    }
}
