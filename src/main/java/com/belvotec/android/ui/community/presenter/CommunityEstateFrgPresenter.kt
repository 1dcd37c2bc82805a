/*
 * Loads one page of a building's floor-plan album through CommunityModel and hands the list to
 * CommunityEstateFragment.
 */
package com.belvotec.android.ui.community.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.community.fragment.CommunityEstateFragment
import com.belvotec.android.ui.community.model.CommunityModel

class CommunityEstateFrgPresenter(fragment: CommunityEstateFragment) : BasePresenter<CommunityEstateFragment>(fragment) {

    //户型相册列表
    fun getFloorPlan(buildId: String,
                     pageSize: String,
                     pageNo: String,
                     roomNum: String
    ) {
        val selectCity = LocationSingleton.get().selectCity
        // Sorting is fixed to "AREA" with "ASC". The city is read from LocationSingleton's
        // selected city at call time, so each page request uses whichever city is selected then.
        getViewModel(CommunityModel::class.java).onGetFloorPlanList(buildId, pageSize, pageNo, "AREA"
                , roomNum, selectCity, "ASC"
        ).observe(mView, object : NetObserver<CommunityEstateListBean>(mView) {
            override fun onSuccess(data: CommunityEstateListBean) {
                // The inner list is passed on as it is, so the fragment may receive null when the
                // response carries no data.
                mView.updateFloorPlanList(data?.data)
            }
        })
    }
}
