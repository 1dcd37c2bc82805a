/*
 * Loads pages of same-type house listings for HouseTypeSameTypeHouseActivity through
 * HouseTypeDetailModel and reports each page or a failure to the activity.
 */
package com.belvotec.android.ui.housetype.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.housetype.HouseTypeSameTypeHouseActivity
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseBean
import com.belvotec.android.ui.housetype.model.HouseTypeDetailModel

/**
 * 查询同户型楼盘列表
 */
class HouseTypeSameTypeHousePresenter(activity: HouseTypeSameTypeHouseActivity) : BasePresenter<HouseTypeSameTypeHouseActivity>(activity) {
    /**
     * pageNo and pageSize go straight into the query, so the activity tracks which page comes
     * next.
     */
    fun getPlanHouseList(buildId: String,
                         roomNum: String,
                         pageNo: Int,
                         pageSize: Int) {
        // Every page posts to the same LiveData, so the observer also gets pages from earlier
        // calls.
        getViewModel(HouseTypeDetailModel::class.java).onGetPlanHouseList(buildId, roomNum,pageNo,pageSize)
            .observe(mView, object : NetObserver<HouseTypeHouseBean>(mView) {
                override fun onSuccess(data: HouseTypeHouseBean) {
                    // Hands over a mutable copy of the page's items.
                    mView.getDataSuccess(data.data.toMutableList())
                }

                // onFailed and onError both map to updateDataFail.
                override fun onFailed(data: HouseTypeHouseBean) {
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }
}
