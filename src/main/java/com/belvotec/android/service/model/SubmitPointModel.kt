/*
 * Uploads a point data body and posts the server result to a shared LiveData. When the result code
 * is zero, it also clears the PointSingleton records tied to nowTime.
 */
package com.belvotec.android.service.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.PointSingleton

import com.belvotec.android.service.net.SubmitPointApis

class SubmitPointModel : SuperBaseViewModel<SubmitPointApis>() {
    val mSubmitData = MutableLiveData<BaseBean>()
    fun submitAppPoint(bodyStr :String,nowTime: Long) :MutableLiveData<BaseBean> {
        executeApi(API().submitAppPoint(bodyStr),object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                // A null or non-zero result leaves the stored point records in place.
                if (result?.code ==0){ //数据上传成功，清除提交中的数据记录
                    PointSingleton.get().clearPointData(nowTime)
                }
                mSubmitData.postValue(result)
            }
        })
        // Every call returns the same LiveData, so observers see each result, including failures
        // and nulls.
        return mSubmitData
    }

    override fun getBaseUrl(): String = "https://server.example/zfapi/api/"
}
