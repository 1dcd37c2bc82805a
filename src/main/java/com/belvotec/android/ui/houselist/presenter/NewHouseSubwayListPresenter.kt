/*
 * Loads new-house listings for NewHouseSubwayListActivity. It uses the same SALE request and
 * CLOSEORDER filter as the other new-house presenters. Unlike them, it passes the raw
 * NewHouseListBean.DataBean entries to updateHouseList without wrapping them in HouseMultipleItem.
 * Errors and failed responses both call updateLoadHouseListFail.
 */
package com.belvotec.android.ui.houselist.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.houselist.activity.NewHouseSubwayListActivity
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.model.HouseListDataModel

class NewHouseSubwayListPresenter(activity: NewHouseSubwayListActivity) : BasePresenter<NewHouseSubwayListActivity>(activity)  {

    fun onGetNewHouseList(params: HashMap<String, String>) {
        // Written into the caller's map, replacing any listingType already there.
        params["listingType"] = "SALE"
        // The activity is the lifecycle owner here, so results stop being delivered once it is
        // destroyed.
        getViewModel(HouseListDataModel::class.java)
            .onGetNewHouseList(params)
            .observe(mView, object : NetObserver<NewHouseListBean>(mView) {
                override fun onSuccess(data: NewHouseListBean) {
                    val newHouseList = mutableListOf<NewHouseListBean.DataBean>()

                    // Null or empty data gives the activity an empty list rather than a failure.
                    if (data.data?.isNotEmpty() == true) {
                        data.data?.forEach {
                            //过滤CLOSEORDER状态的盘源，不展示在列表中
                            val saleStateTypeEnum =
                                SaleStateTypeEnum.getSaleStateType(it.saleStateType)
                            // Listings whose sale state maps to null are kept.
                            if (saleStateTypeEnum != null && saleStateTypeEnum == SaleStateTypeEnum.CLOSEORDER)
                                return@forEach

                            newHouseList.add(it)
                        }
                    }
                    mView.updateHouseList(newHouseList)
                }

                override fun onError() {
                    mView.updateLoadHouseListFail()
                }

                override fun onFailed(data: NewHouseListBean) {
                    mView.updateLoadHouseListFail()
                }
            })
    }

}
