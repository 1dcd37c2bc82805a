/*
 * Submits a consignation request through CommissionModel with a loading indicator shown. When the
 * network observer reports success, it tells the trading fragment which completion path to take,
 * based on the mode the caller passed.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.annotation.ConsignationMode
import com.belvotec.android.ui.house.bean.CommissionBean
import com.belvotec.android.ui.house.fragment.HouseOnlineTradingFragment
import com.belvotec.android.ui.house.model.CommissionModel

class HouseCommissionPresenter(view: HouseOnlineTradingFragment) : BasePresenter<HouseOnlineTradingFragment>(view) {

    fun submitCommission(params: MutableMap<String, String>, @ConsignationMode consignationMode: String) {

        showLoading("加载中...").getViewModel(CommissionModel::class.java)
                .submitCommission(params).observe(mView, object : NetObserver<CommissionBean>(mView) {
                    override fun onSuccess(data: CommissionBean) {
                        // Only the literal values on_line and off_line are matched, and any other
                        // mode makes success a no-op. Only the online path passes the returned
                        // consignation number on.
                        when (consignationMode) {
                            "on_line" -> mView.OnlineCommissionSuccess(data.entity.consignationNo)
                            "off_line" -> mView.OfflineCommissionSuccess()
                        }
                    }
                })


    }

}
