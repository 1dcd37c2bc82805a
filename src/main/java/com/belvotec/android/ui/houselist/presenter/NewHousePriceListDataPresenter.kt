/*
 * Loads new-house listings for NewHousePriceListFragment and hands them over as row items.
 * onGetNewHouseList forces listingType to SALE in the caller's map and requests through
 * HouseListDataModel. It then drops CLOSEORDER listings, wraps the rest as TYPE_NEW_HOUSE items
 * and calls updateHouseList; errors and failed responses both call updateLoadHouseListFail. These
 * steps match HouseListDataPresenter.onGetNewHouseList, so a change to the filter must be made in
 * both places for the two lists to agree.
 */
package com.belvotec.android.ui.houselist.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.fragment.NewHousePriceListFragment
import com.belvotec.android.ui.houselist.model.HouseListDataModel

class NewHousePriceListDataPresenter(fragment: NewHousePriceListFragment): BasePresenter<NewHousePriceListFragment>(fragment) {

    fun onGetNewHouseList(params: HashMap<String, String>) {
        // Replaces any listingType already in the caller's map.
        params["listingType"] = "SALE"
        getViewModel(HouseListDataModel::class.java)
            .onGetNewHouseList(params)
            .observe(mView, object : NetObserver<NewHouseListBean>(mView) {
                override fun onSuccess(data: NewHouseListBean) {
                    val multipleItemList = mutableListOf<HouseMultipleItem>()

                    // A null or empty data list leads to updateHouseList with an empty list, not
                    // to a failure callback.
                    if (data.data?.isNotEmpty() == true) {
                        data.data?.forEach {
                            //过滤CLOSEORDER状态的盘源，不展示在列表中
                            val saleStateTypeEnum =
                                SaleStateTypeEnum.getSaleStateType(it.saleStateType)
                            // A listing whose sale state maps to null is kept.
                            if (saleStateTypeEnum != null && saleStateTypeEnum == SaleStateTypeEnum.CLOSEORDER)
                                return@forEach

                            multipleItemList.add(
                                HouseMultipleItem(
                                    HouseMultipleItem.TYPE_NEW_HOUSE,
                                    it
                                )
                            )
                        }
                    }
                    mView.updateHouseList(multipleItemList)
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
