/*
 * Each request method starts a call on the AgentShopDataApis instance from API() through
 * executeApi, and the listener posts the result into a LiveData field held by the model. The
 * method returns that same field for the caller to observe, and because the fields are created
 * once per model, every call hands back the same instance. Results arrive through postValue, so
 * they can come from a background thread and still reach observers on the main thread.
 */
package com.belvotec.android.ui.agentshop.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.agentshop.bean.AgentShareBean
import com.belvotec.android.ui.agentshop.bean.AgentShopBean
import com.belvotec.android.ui.agentshop.net.AgentShopDataApis

class AgentShopDataModel : SuperBaseViewModel<AgentShopDataApis>() {

    override fun getBaseUrl(): String {
        return "https://shop-api.example/zfapi/api/"
    }

    /**
     * Shared by collect and cancel-collect, so an observer attached through one call also receives
     * the results of the other.
     */
    val mChangeData: MutableLiveData<BaseBean> = MutableLiveData()
    val mAgentShopData: MutableLiveData<AgentShopBean> = MutableLiveData()
    fun queryAgentDetail(token: String,agentId:String?): MutableLiveData<AgentShopBean> {
        executeApi(API().queryAgentDetail(token,agentId),object : ResultListener<AgentShopBean>() {
            // The result is nullable and is posted as is, so a null result reaches observers as
            // null.
            override fun onResult(result: AgentShopBean?) {
                mAgentShopData.postValue(result)
            }
        })
        return mAgentShopData
    }
    fun onCollectAgent(token: String, agentId: String): MutableLiveData<BaseBean> {
        executeApi(API().onCollectAgent(token,agentId),object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })
        return mChangeData
    }

    fun onCancelCollectAgent(token: String, agentId: String): MutableLiveData<BaseBean> {
        executeApi(API().onCancelCollectAgent(token,agentId),object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })
        return mChangeData
    }

    val mAgentShopShareData: MutableLiveData<AgentShareBean> = MutableLiveData()

    fun getAgentShopShare(agentId: String): MutableLiveData<AgentShareBean> {
        executeApi(API().onAgentShare(agentId),object : ResultListener<AgentShareBean>() {
            override fun onResult(result: AgentShareBean?) {
                mAgentShopShareData.postValue(result)
            }
        })
        return mAgentShopShareData
    }
}
