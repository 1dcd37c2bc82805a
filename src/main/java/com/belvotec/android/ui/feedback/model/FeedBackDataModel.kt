/*
 * Sends a feedback form through FeedBackDataApis and hands the server reply to callers as
 * LiveData, with requests built against the base URL from getBaseUrl.
 */
package com.belvotec.android.ui.feedback.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.feedback.net.FeedBackDataApis

class FeedBackDataModel : SuperBaseViewModel<FeedBackDataApis>() {
    /**
     * Every call to submitFeed returns this same LiveData, so an observer left over from an
     * earlier submission also receives later replies.
     */
    val mSubmitData = MutableLiveData<BaseBean>()

    fun submitFeed(
        token: String,
        content: String,
        phone: String,
        nationCode: String
    ): MutableLiveData<BaseBean> {
        executeApi(API().submitFeed(token, content, phone, nationCode), object :
            ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                // postValue lets the listener deliver from a background thread, and a null result
                // is posted as it is.
                mSubmitData.postValue(result)
            }
        })
        return mSubmitData
    }

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }
}
