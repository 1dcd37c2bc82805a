/*
 * Loads paged agent lists for HongKongAgentListActivity and opens a chat with a chosen agent.
 * getHouseAgentInfo picks one of two request paths by agentSource. Both paths query
 * HongKongSecondHouseDataModel, observe the result on the activity's lifecycle, and report either
 * the list or a failure back to the view. toAgentRedirect sends a body built from saved
 * preferences and passes the reply to the chat web view.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.PanKeNetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.hongkong.HongKongAgentListActivity
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentDataBean
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

class HongKongAgentListPresenter(activity: HongKongAgentListActivity) :
    BasePresenter<HongKongAgentListActivity>(activity) {

    /**
     * Paging values and the query pass through unchanged, and only agentSource chooses the path: 3
     * takes the new-house request, while 1 or any other value takes the second-hand one.
     */
    fun getHouseAgentInfo(agentSource: Int, pageOffset: Int, pageRows: Int, queryParameter: String) {
        if (agentSource == 3) {// 新楼盘 经纪人信息
            getNewHouseAgentInfo(agentSource, pageOffset, pageRows, queryParameter)
        } else {// 其他来源的 经纪人信息
            getSecondHouseAgentInfo(agentSource, pageOffset, pageRows, queryParameter)
        }


    }

    /**
     * This path gets a different response bean, but both success cases pass data.data to the same
     * updateAgentList.
     */
    private fun getNewHouseAgentInfo(agentSource: Int, pageOffset: Int, pageRows: Int, queryParameter: String) {
        getViewModel(HongKongSecondHouseDataModel::class.java).getNewHouseAgentInfo(
            agentSource,
            pageOffset,
            pageRows,
            queryParameter
        ).observe(mView,object :PanKeNetObserver<HongKongNewHouseAgentDataBean>(mView){
            override fun onSuccess(data: HongKongNewHouseAgentDataBean) {
                mView.updateAgentList(data.data)
            }

            // A failed response and a transport error end the same way, so the view handles one
            // failure state.
            override fun onFailed(data: HongKongNewHouseAgentDataBean) {
                mView.updateLoadAgentListFail()
            }

            override fun onError() {
                mView.updateLoadAgentListFail()
            }

        })
    }
    private fun getSecondHouseAgentInfo(agentSource: Int, pageOffset: Int, pageRows: Int, queryParameter: String) {
        getViewModel(HongKongSecondHouseDataModel::class.java).getHouseAgentInfo(
            agentSource,
            pageOffset,
            pageRows,
            queryParameter
        ).observe(mView,object :PanKeNetObserver<HongKongCommunityAgentBean>(mView){
            override fun onSuccess(data: HongKongCommunityAgentBean) {
                mView.updateAgentList(data.data)
            }

            override fun onFailed(data: HongKongCommunityAgentBean) {
                mView.updateLoadAgentListFail()
            }

            override fun onError() {
                mView.updateLoadAgentListFail()
            }

        })
    }
    /**
     * Fills the redirect body from the device token and user id stored in PreferenceHelper plus
     * fixed source fields, and shows loading before the request. On success, the returned data
     * goes to goChatWebView.
     */
    fun toAgentRedirect(agentId: String) {
        val body = AgentRedirectBody()
        body.agentId = agentId
        body.imei = PreferenceHelper.getInstance(mView).deviceToken
        body.sourceFrom = "android"
        body.userId = PreferenceHelper.getInstance(mView).userID
        body.webFrom = "2"
        showLoading()
        getViewModel(HongKongSecondHouseDataModel::class.java).toAgentRedirect(body).observe(
            mView,
            object : PanKeNetObserver<AgentRedirectBean>(mView) {
                override fun onSuccess(data: AgentRedirectBean) {
                    mView.goChatWebView(data.data)
                }

            }
        )
    }

}
