/*
 * Sends the report request through ImReportDataApis and publishes the server's reply in a single
 * LiveData that the presenter observes.
 */
package com.belvotec.android.ui.imreport.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.imreport.net.ImReportDataApis

class ImReportModel : SuperBaseViewModel<ImReportDataApis>() {
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    /**
     * There is one LiveData per model instance. Every call returns and posts into this same
     * object, so an observer also sees the results of later calls.
     */
    private val mSubmitData = MutableLiveData<BaseBean>()

    fun getMSubmitData(): MutableLiveData<BaseBean> = mSubmitData

    fun onReportSessionContent(token: String, agentImid: String, agentName: String, text: String, reason: String): MutableLiveData<BaseBean> {
        executeApi(API().onReportSessionContent(token, agentImid, agentName, text, reason), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                // postValue allows delivery from a background thread. A null result is posted as
                // null.
                mSubmitData.postValue(result)
            }
        })
        return mSubmitData
    }
}
