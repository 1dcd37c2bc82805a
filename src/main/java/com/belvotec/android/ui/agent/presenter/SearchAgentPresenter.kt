/*
 * Connects the agent search screen to its network view models. Each public method gets a view
 * model through getViewModel, sends the request (most with the stored token from
 * PreferenceHelper), and observes the result with the activity as lifecycle owner through a
 * NetObserver. The outcome is passed back to the activity as a view callback or a toast. The
 * follow, unfollow and QR-code calls call showLoading first. The search call does not.
 */
package com.belvotec.android.ui.agent.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.agent.SearchAgentActivity
import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.model.MyAgentDataModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel

class SearchAgentPresenter(activity: SearchAgentActivity) : BasePresenter<SearchAgentActivity>(activity) {

    /**
     * Searches by name within the city currently held in LocationSingleton, paged by pageNo and
     * pageSize. A failed response and an error both reach the view as updateDataFail.
     */
    fun queryAgent(agentName: String, pageNo: Int, pageSize: Int) {
        getViewModel(MyAgentDataModel::class.java).queryAgent(PreferenceHelper.getInstance(mView).token, agentName, LocationSingleton.get().selectCity, pageNo, pageSize).observe(mView, object : NetObserver<MyAgentDataBean>(mView) {
            override fun onSuccess(data: MyAgentDataBean) {
                mView.updateAgentList(data.data)
            }

            override fun onFailed(data: MyAgentDataBean) {
                mView.updateDataFail()
            }

            override fun onError() {
                mView.updateDataFail()
            }
        })
    }

    /**
     * position is never sent to the server. It is handed back to collectStatusChange so the view
     * flips that row to followed only after success. Only onError is overridden, so failed
     * responses get NetObserver's default handling.
     */
    fun onCollectAgent(agentId: String, position: Int) {
        showLoading().getViewModel(MyAgentDataModel::class.java).onCollectAgent(PreferenceHelper.getInstance(mView).token, agentId).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("关注成功")
                mView.collectStatusChange(true, position)
            }

            override fun onError() {
                // Runs the base error handling before showing the toast.
                super.onError()
                ToastUtil.shortToast("关注失败")
            }
        })
    }

    /**
     * Mirrors onCollectAgent, reporting false to collectStatusChange on success.
     */
    fun onCancelCollectAgent(agentId: String, position: Int) {
        showLoading().getViewModel(MyAgentDataModel::class.java).onCancelCollectAgent(PreferenceHelper.getInstance(mView).token, agentId).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("取消关注成功")
                mView.collectStatusChange(false, position)
            }

            override fun onError() {
                super.onError()
                ToastUtil.shortToast("取消关注失败")
            }
        })
    }

    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        showLoading().getViewModel(NewHouseDetailsModel::class.java).getWxQrCodeByPhone(phone).observe(mView, object : NetObserver<AgentWechatQrCodeBean>(mView) {
            override fun onSuccess(data: AgentWechatQrCodeBean) {
                // No WeChat Work QR code for this agent
                if (data.data == null) {
                    ToastUtil.shortToast("此经纪人暂无企业微信")
                    // Returning here keeps qr_code from being read through a null data.
                    return
                }
                // name is passed through unchanged so the view can label the QR code.
                mView.getWxQrCodeByPhoneSuccess(data.data.qr_code, name)
            }
        })
    }
}
