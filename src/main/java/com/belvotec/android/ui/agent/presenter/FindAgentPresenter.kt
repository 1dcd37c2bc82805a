/*
 * Drives the agent search screen with FindAgentActivity as the view, in the same pattern as the
 * followed-agents presenter. Search, follow, unfollow and QR-code requests are observed through a
 * NetObserver bound to the activity. Their results come back through updateAgentList,
 * updateDataFail, collectStatusChange and getWxQrCodeByPhoneSuccess. For each token-based request,
 * the token is read fresh from PreferenceHelper, with the activity itself passed as the context.
 */
package com.belvotec.android.ui.agent.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.agent.FindAgentActivity
import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.model.MyAgentDataModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel

class FindAgentPresenter(activity: FindAgentActivity) : BasePresenter<FindAgentActivity>(activity) {

    /**
     * The city filter is read from LocationSingleton at call time, so each page request uses
     * whatever city is selected at that moment. Searches do not call showLoading.
     */
    fun queryAgent(agentName: String, pageNo:Int, pageSize:Int) {
        val dataModel = getViewModel(MyAgentDataModel::class.java)
        val preference = PreferenceHelper.getInstance(mView)
        val token = preference.token
        dataModel.queryAgent(token,agentName,LocationSingleton.get().getSelectCity(),pageNo,pageSize).observe(mView, object : NetObserver<MyAgentDataBean>(mView) {
            override fun onSuccess(data: MyAgentDataBean) {
                // The response list is passed on as is, without the mutable copy the
                // followed-agents presenter makes.
                mView.updateAgentList(data.data)
            }

            // Neither failure override calls super, so only updateDataFail runs for a failed
            // response or an error.
            override fun onFailed(data: MyAgentDataBean) {
                mView.updateDataFail()
            }

            override fun onError() {
                mView.updateDataFail()
            }
        })
    }

    /**
     * Only onSuccess changes the follow state. A failed response gets just the base NetObserver
     * handling, and on error the failure toast follows super.onError.
     */
    fun onCollectAgent(agentId: String, position: Int) {
        val dataModel = showLoading().getViewModel(MyAgentDataModel::class.java)
        val preference = PreferenceHelper.getInstance(mView)
        val token = preference.token
        dataModel.onCollectAgent(token, agentId).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("关注成功")
                mView.collectStatusChange(true, position)
            }

            override fun onError() {
                super.onError()
                ToastUtil.shortToast("关注失败")
            }
        })
    }

    /**
     * Follows the same flow as onCollectAgent with the cancel endpoint, reporting false for the
     * same position.
     */
    fun onCancelCollectAgent(agentId: String, position: Int) {
        val dataModel = showLoading().getViewModel(MyAgentDataModel::class.java)
        val preference = PreferenceHelper.getInstance(mView)
        val token = preference.token
        dataModel.onCancelCollectAgent(token, agentId).observe(mView, object : NetObserver<BaseBean>(mView) {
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

    /**
     * name is not part of the request; it is handed to getWxQrCodeByPhoneSuccess together with the
     * QR code.
     */
    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .getWxQrCodeByPhone(phone)
            .observe(
                mView,
                object : NetObserver<AgentWechatQrCodeBean>(
                    mView
                ) {
                    override fun onSuccess(data: AgentWechatQrCodeBean) {
                        // Null data in a successful response is treated as the agent having no
                        // enterprise WeChat: a toast is shown and the activity callback is not
                        // called.
                        if (data.data == null) {
                            ToastUtil.shortToast("此经纪人暂无企业微信")
                            return
                        }
                        mView.getWxQrCodeByPhoneSuccess(data.data.qr_code, name)
                    }
                })
    }

}
