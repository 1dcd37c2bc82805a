/*
 * Loads the commissions for one status on behalf of a MyCommissionFragment. It reads the saved
 * token, asks MyCommissionDataModel for the list and observes the returned LiveData with the
 * fragment as lifecycle owner, so results stop arriving once the fragment is destroyed.
 */
package com.belvotec.android.ui.commission.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.commission.bean.MyCommissionDataBean
import com.belvotec.android.ui.commission.fragment.MyCommissionFragment
import com.belvotec.android.ui.commission.model.MyCommissionDataModel

/**
 * @description : 我的委托界面presenter
 */

class MyCommissionFrgPresenter(fragment: MyCommissionFragment):BasePresenter<MyCommissionFragment>(fragment) {
    fun getConsignationList(consignationStatus: String){
        val model = getViewModel(MyCommissionDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).getToken()
        model.getConsignationList(token,consignationStatus).observe(mView, object : NetObserver<MyCommissionDataBean>(mView){
            override fun onSuccess(data: MyCommissionDataBean) {
                // The list is copied into a mutable list before it is handed to the fragment.
                mView.updateCommission(data.data.toMutableList())
            }

            override fun onFailed(data: MyCommissionDataBean) {
                super.onFailed(data)
                mView.updateCommissionFailed()
            }

            // Unlike onFailed, this reports the failure without calling the parent handler first.
            override fun onError() {
                mView.updateCommissionFailed()
            }
        })
    }
}
