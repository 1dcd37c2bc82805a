/*
 * Fetches the full house-type list for HouseTypeAllActivity through HouseTypeDetailModel and
 * passes the outcome to the activity.
 */
package com.belvotec.android.ui.housetype.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.housetype.HouseTypeAllActivity
import com.belvotec.android.ui.housetype.model.HouseTypeDetailModel

/**
 * 户型全部
 */
class HouseTypeAllPresenter(activity: HouseTypeAllActivity) : BasePresenter<HouseTypeAllActivity>(activity) {
    /**
     * params goes unchanged into the form body of the floor-plan POST.
     */
    fun getFloorPlanList(params: Map<String, String>) {
        getViewModel(HouseTypeDetailModel::class.java).getFloorPlanList(params)
            .observe(mView, object : NetObserver<CommunityEstateListBean>(mView) {
                override fun onSuccess(data: CommunityEstateListBean) {
                    // Copies the list into a mutable one before passing it to the activity.
                    mView.getDataSuccess(data.data.toMutableList())
                }

                // onFailed and onError both end in updateDataFail, so the activity cannot tell
                // them apart.
                override fun onFailed(data: CommunityEstateListBean) {
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }
}
