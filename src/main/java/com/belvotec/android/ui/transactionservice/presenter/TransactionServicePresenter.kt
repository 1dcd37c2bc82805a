/*
 * Runs the contact lookup for TransactionServiceActivity. It shows loading, asks
 * TransactionServiceModel for contacts in the city held by LocationSingleton, and observes the
 * returned LiveData with the activity as owner. On success, failure and error alike it calls
 * updateContactInfo: with the payload's data on success, and with null on the other two.
 */
package com.belvotec.android.ui.transactionservice.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.transactionservice.TransactionServiceActivity
import com.belvotec.android.ui.transactionservice.bean.TransactionServiceContactBean
import com.belvotec.android.ui.transactionservice.model.TransactionServiceModel

class TransactionServicePresenter constructor(activity: TransactionServiceActivity) :
    BasePresenter<TransactionServiceActivity>(activity) {
    fun onGetTransactionServiceContact() {
        showLoading()
            .getViewModel(TransactionServiceModel::class.java)
            .onGetTransactionServiceContact(
                LocationSingleton.get().selectCity
            ).observe(mView, object : NetObserver<TransactionServiceContactBean>(mView) {
                override fun onSuccess(data: TransactionServiceContactBean) {
                    mView.updateContactInfo(data.data)
                }

                override fun onFailed(data: TransactionServiceContactBean) {
                    // The base failure handling runs before the view's contact info is cleared to
                    // null.
                    super.onFailed(data)
                    mView.updateContactInfo(null)
                }

                override fun onError() {
                    super.onError()
                    // On a network error the user gets a short toast as well as the null update.
                    ToastUtil.shortToast("获取联系方式失败")
                    mView.updateContactInfo(null)
                }
            })
    }
}
