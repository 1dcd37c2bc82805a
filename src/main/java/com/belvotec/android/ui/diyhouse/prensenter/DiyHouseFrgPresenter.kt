/*
 * Loads one page of customized house listings and turns the response into list items for the
 * fragment, and also sends a subscribe request for a customization. Each request pairs a
 * DiyHouseModel call, authorized with the stored token, with a NetObserver bound to the fragment,
 * and every outcome is reported back through mView. houseType and listingType are not sent with
 * the request. They only pick which list in the response is read and which item view type is used.
 */
package com.belvotec.android.ui.diyhouse.prensenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.diyhouse.bean.DiyHouseListBean
import com.belvotec.android.ui.diyhouse.fragment.DiyHouseFragment
import com.belvotec.android.ui.diyhouse.model.DiyHouseModel
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum

class DiyHouseFrgPresenter(view: DiyHouseFragment) : BasePresenter<DiyHouseFragment>(view) {

    /**
     * pageNo and pageSize go to the model unchanged. The fragment gets back the server's total
     * count together with the mapped items, so it can decide whether more pages remain.
     */
    fun getHouseList(houseType:String,listingType:String,customizeId: String?, pageNo: Int, pageSize: Int) {
        getViewModel(DiyHouseModel::class.java).getHouseList(
            PreferenceHelper.getInstance(mView.context).token,
            customizeId, pageNo, pageSize
        ).observe(mView, object : NetObserver<DiyHouseListBean>(mView) {
            override fun onSuccess(data: DiyHouseListBean) {
                // A missing payload is treated like onFailed and onError, so the fragment only
                // ever sees one failure callback.
                if (data.data == null) {
                    mView.updateLoadHouseListFail()
                    return
                }

                val houseList = mutableListOf<HouseMultipleItem>()
                // houseType is compared with two different strings, so at most one branch fills
                // the list. Any other value leaves it empty, and the count is still reported.
                if(houseType == "secondHouses"){
                    data.data?.secondHouseList?.takeIf { it.isNotEmpty() }?.let {
                        // Every listingType other than "SALE", including unknown values, is shown
                        // with the rent item layout.
                        val viewItemType = if(listingType == "SALE"){
                            HouseMultipleItem.TYPE_SECOND_HOUSE
                        }else{
                            HouseMultipleItem.TYPE_RENT_HOUSE
                        }
                        it.forEach { itemData ->
                            houseList.add(
                                HouseMultipleItem(
                                     viewItemType,
                                    itemData
                                )
                            )
                        }
                    }
                }
                if(houseType == "newHouses"){
                    data.data?.newHouseList?.takeIf { it.isNotEmpty() }?.let {
                        it.forEach { itemData ->
                            val saleType = SaleStateTypeEnum.getSaleStateType(itemData.saleStateType)
                            // houses closed for orders are not listed
                            if (saleType != null && saleType == SaleStateTypeEnum.CLOSEORDER) {
                                return@forEach
                            }
                            houseList.add(
                                HouseMultipleItem(
                                    HouseMultipleItem.TYPE_NEW_HOUSE,
                                    itemData
                                )
                            )
                        }
                    }
                }

                // The count comes from the response, not from houseList.size. It can be larger
                // than the list when closed new houses were dropped above.
                mView.updateHouseList(data.data.count, houseList)
            }

            override fun onFailed(data: DiyHouseListBean) {
                mView.updateLoadHouseListFail()
            }

            override fun onError() {
                mView.updateLoadHouseListFail()
            }
        })
    }

    /**
     * Only success is handled here. Failures are left to NetObserver's own handling.
     */
    fun subscribe(customizeId: String?) {
        showLoading().getViewModel(DiyHouseModel::class.java).subscribe(
            PreferenceHelper.getInstance(mView.context).token, customizeId
        ).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                mView.subscribeSuccess()
            }
        })
    }

}
