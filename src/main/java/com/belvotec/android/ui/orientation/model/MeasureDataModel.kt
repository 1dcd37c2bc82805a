/*
 * Submits a generate-report request and exposes the reply as LiveData. The request goes through
 * the base view model's executeApi with the MeasureDataApis service. The result is posted into
 * mSaveData, which is also returned so the caller can observe it.
 */
package com.belvotec.android.ui.orientation.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.orientation.net.MeasureDataApis

class MeasureDataModel : SuperBaseViewModel<MeasureDataApis>() {
    val mSaveData = MutableLiveData<BaseBean>()

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    /**
     * Every call returns the same mSaveData, so repeated submissions post into one LiveData and
     * observers see only the latest reply. postValue lets the reply be delivered from a non-main
     * thread.
     */
    fun commitGenerateReport(token: String, body: String): MutableLiveData<BaseBean> {
        executeApi(API().commitGenerateReport(token, body),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSaveData.postValue(result)
                }

            }
        )
        return mSaveData
    }
}
