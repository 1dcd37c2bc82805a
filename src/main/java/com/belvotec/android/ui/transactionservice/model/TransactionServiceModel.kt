/*
 * Fetches transaction-service contact data for a city and delivers it to observers through one
 * LiveData held by the view model. onGetTransactionServiceContact passes the request built from
 * TransactionServiceDataApis to executeApi, and the listener posts each result into mData.
 */
package com.belvotec.android.ui.transactionservice.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.transactionservice.bean.TransactionServiceContactBean
import com.belvotec.android.ui.transactionservice.net.TransactionServiceDataApis

class TransactionServiceModel : SuperBaseViewModel<TransactionServiceDataApis>() {
    /**
     * Every call posts into this same instance and returns it, so its observers see the latest
     * response.
     */
    val mData = MutableLiveData<TransactionServiceContactBean>()
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    fun onGetTransactionServiceContact(cityName: String): MutableLiveData<TransactionServiceContactBean> {
        executeApi(
            API().onGetTransactionServiceContact(
                cityName
            ), object : ResultListener<TransactionServiceContactBean>() {
                override fun onResult(result: TransactionServiceContactBean?) {
                    // postValue may be called from any thread and delivers on the main thread; a
                    // null result is posted unchanged.
                    mData.postValue(result)
                }
            })
        return mData
    }
}
