/*
 * Fetches agent session records from one of two endpoints and hands them to observers through one
 * LiveData that the view model keeps. Callers observe the returned LiveData, and each call posts
 * its result there.
 */
package com.belvotec.android.nim.main.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.nim.main.bean.AgentSessionBean
import com.belvotec.android.nim.main.net.AgentApi

class AgentSessionModel:BaseViewModel<AgentApi>() {
    private val mLiveDatas = MutableLiveData<AgentSessionBean>()
    fun getAgentSessionDatas(isNimIm:Boolean,ids:String) :MutableLiveData<AgentSessionBean>{
        // When isNimIm is true the dialogsListForNetease endpoint is used, and otherwise the plain
        // dialogsList one.
        execute(if (isNimIm) getAPI().getNimAgentSessionDatas(ids) else (getAPI().getAgentSessionDatas(ids)),object :ResultListener<AgentSessionBean>() {
            override fun onResult(result: AgentSessionBean?) {
                // postValue can be called from any thread, and a null result is posted unchanged.
                mLiveDatas.postValue(result)
            }
        })
        // The same LiveData is returned on every call.
        return mLiveDatas
    }

    override fun getBaseUrl(): String ="https://server.example/zfapi/api/"

}
