/*
 * View model that sends the two invitation requests and republishes their results through
 * LiveData. Each method hands a Retrofit call built from API() to executeApi. The listener then
 * posts the result into a field, and the method returns that same field so presenters can observe
 * it.
 */
package com.belvotec.android.ui.invitation.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.invitation.bean.InviteListBean
import com.belvotec.android.ui.invitation.bean.MyInvitationBean
import com.belvotec.android.ui.invitation.net.MyInvitationDataApis

class MyInvitationModel : SuperBaseViewModel<MyInvitationDataApis>() {

    val mCodeData = MutableLiveData<MyInvitationBean>()
    val mListData = MutableLiveData<InviteListBean>()
    fun getInviteCodeAndNum(token:String): MutableLiveData<MyInvitationBean> {
        executeApi(API().getInviteCodeAndNum(token),object :ResultListener<MyInvitationBean>() {
            override fun onResult(result: MyInvitationBean?) {
                // postValue is used because the listener may run off the main thread, and a null
                // result is posted unchanged.
                mCodeData.postValue(result)
            }
        })
        return mCodeData
    }
    fun onGetInviteList(token:String): MutableLiveData<InviteListBean> {
        executeApi(API().onGetInviteList(token),object :ResultListener<InviteListBean>() {
            override fun onResult(result: InviteListBean?) {
                mListData.postValue(result)
            }
        })
        return mListData
    }

    override fun getBaseUrl(): String {
        return "https://service.example/zfapi/api/"
    }
}
