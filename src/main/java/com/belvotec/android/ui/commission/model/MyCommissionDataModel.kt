/*
 * Fetches the commission list for one status through MyCommissionDataApis and publishes each
 * response into a single LiveData that every call returns.
 */
package com.belvotec.android.ui.commission.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.commission.bean.MyCommissionDataBean
import com.belvotec.android.ui.commission.net.MyCommissionDataApis

/**
 * @description : 我的委托信息
 */

class MyCommissionDataModel : SuperBaseViewModel<MyCommissionDataApis>() {
    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

    /**
     * All calls share this one LiveData, so observers see the latest response for whichever status
     * was requested last.
     */
    val mListData = MutableLiveData<MyCommissionDataBean>()

    fun getConsignationList(token: String, consignationStatus:String): MutableLiveData<MyCommissionDataBean> {
        executeApi(API().getConsignationList(token,consignationStatus),object :ResultListener<MyCommissionDataBean>() {
            override fun onResult(result: MyCommissionDataBean?) {
                // postValue hands the result to observers on the main thread later, and a null
                // result is posted too.
                mListData.postValue(result)
            }

        })
        return mListData
    }
}
