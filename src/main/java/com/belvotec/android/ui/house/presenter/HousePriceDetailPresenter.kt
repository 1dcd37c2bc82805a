/*
 * Loads price details for one house id through HousePriceDetaiModel behind a loading indicator. It
 * hands the parsed bean to the caller's lambda rather than to a fixed view method.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.house.bean.HousePriceBean
import com.belvotec.android.ui.house.fragment.HouseCommissionAreaRoomFragment
import com.belvotec.android.ui.house.model.HousePriceDetaiModel

class HousePriceDetailPresenter(view: HouseCommissionAreaRoomFragment) : BasePresenter<HouseCommissionAreaRoomFragment>(view) {

    fun getHousePriceDetail(nid: String, onSuccess: (housePriceBean: HousePriceBean) -> Unit) {
        showLoading("加载中...").getViewModel(HousePriceDetaiModel::class.java).getHousePriceDetail(nid)
                .observe(mView, object : NetObserver<HousePriceBean>(mView) {
                    override fun onSuccess(data: HousePriceBean) {
                        // Only success is overridden, so on failure the base NetObserver handling
                        // runs and this lambda is never invoked.
                        onSuccess.invoke(data)
                    }
                })
    }
}
