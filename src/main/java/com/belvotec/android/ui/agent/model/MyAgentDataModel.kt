/*
 * Loads agent lists, session info and collect or uncollect outcomes from the agent API through
 * executeApi, and posts each response into a LiveData field that the caller observes. Every method
 * returns the field it posts to rather than a fresh LiveData. So the agent-list and search calls
 * share mListData, and the collect and uncollect calls share mChangeData; an observer sees results
 * from either call of a pair. Responses arrive through ResultListener.onResult and may be null,
 * which is posted as is.
 */
package com.belvotec.android.ui.agent.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.agent.bean.AgentSessionListBean
import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.net.MyAgentDataApis

class MyAgentDataModel : SuperBaseViewModel<MyAgentDataApis>() {

    /**
     * Filled by both onGetAgentList and queryAgent, so the latest response of either replaces the
     * previous list.
     */
    val mListData = MutableLiveData<MyAgentDataBean>()
    val mSessionListData = MutableLiveData<AgentSessionListBean>()
    val mChangeData = MutableLiveData<BaseBean>()

    override fun getBaseUrl(): String = "https://agent-api.example/zfapi/api/"

    fun onGetAgentList(
        token: String,
        pageNo: Int,
        pageSize: Int
    ): MutableLiveData<MyAgentDataBean> {

        // postValue lets the result be delivered from a background thread; if several posts land
        // before the main thread runs, observers get only the last.
        executeApi(API().onGetCollectedAgentList(token, pageNo, pageSize),
            object : ResultListener<MyAgentDataBean>() {
                override fun onResult(result: MyAgentDataBean?) {
                    mListData.postValue(result)
                }
            })
        return mListData
    }

    fun onGetNimAgentInfo(ids: String): MutableLiveData<AgentSessionListBean> {

        executeApi(API().onGetNimAgentSessionListInfo(ids),
            object : ResultListener<AgentSessionListBean>() {
                override fun onResult(result: AgentSessionListBean?) {
                    mSessionListData.postValue(result)
                }
            })
        return mSessionListData
    }

    fun queryAgent(
        token: String,
        agentName: String,
        cityName: String,
        pageNo: Int,
        pageSize: Int
    ): MutableLiveData<MyAgentDataBean> {

        executeApi(API().queryAgent(token, agentName, cityName, pageNo, pageSize),
            object : ResultListener<MyAgentDataBean>() {
                override fun onResult(result: MyAgentDataBean?) {
                    mListData.postValue(result)
                }
            })
        return mListData
    }

    /**
     * Shares mChangeData with onCancelCollectAgent, so the field alone does not tell observers
     * which of the two calls produced a result.
     */
    fun onCollectAgent(token: String, agentId: String): MutableLiveData<BaseBean> {

        executeApi(API().onCollectAgent(token, agentId),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            })
        return mChangeData
    }

    fun onCancelCollectAgent(token: String, agentId: String): MutableLiveData<BaseBean> {

        executeApi(API().onCancelCollectAgent(token, agentId),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            })
        return mChangeData
    }


}
