/*
 * Drives the followed-agents fragment. The list and follow methods read a token from
 * PreferenceHelper on every call, then call a MyAgentDataModel request and observe it with a
 * NetObserver bound to the fragment. getWxQrCodeByPhone sends no token and goes through
 * NewHouseDetailsModel instead. Results become toasts or fragment callbacks such as
 * updateAgentList, updateAgentFail and collectStatusChange. Apart from the fragment, the methods
 * share no state.
 */
package com.belvotec.android.ui.agent.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.fragment.CollectedAgentFragment
import com.belvotec.android.ui.agent.model.MyAgentDataModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel

class CollectedAgentPresenter(fragment: CollectedAgentFragment) : BasePresenter<CollectedAgentFragment>(fragment) {

    /**
     * Loads one page of followed agents without calling showLoading, unlike the follow actions.
     * Both a failed response and an error end in updateAgentFail, so the fragment gets a single
     * failure callback for either case.
     */
    fun onGetAgentList(pageNo:Int,pageSize:Int) {
        val dataModel = getViewModel(MyAgentDataModel::class.java)
        val preference = PreferenceHelper.getInstance(mView.context)
        val token = preference.token
        dataModel.onGetAgentList(token,pageNo,pageSize).observe(mView, object : NetObserver<MyAgentDataBean>(mView) {
            override fun onSuccess(data: MyAgentDataBean) {
                // toMutableList copies the response list into a new mutable list before handing it
                // to the fragment.
                mView.updateAgentList(data.data.toMutableList())
            }

            // The base class handling in super.onFailed runs before the fragment is told that the
            // load failed.
            override fun onFailed(data: MyAgentDataBean) {
                super.onFailed(data)
                mView.updateAgentFail()
            }

            // Unlike onFailed, this override does not call the base class handling.
            override fun onError() {
                mView.updateAgentFail()
            }
        })
    }

    /**
     * position is not used in the request; it is passed back with true so the fragment knows which
     * entry changed. onFailed is not overridden, so a failed response never reaches
     * collectStatusChange.
     */
    fun onCollectAgent(agentId: String, position: Int) {
        val dataModel = showLoading().getViewModel(MyAgentDataModel::class.java)
        val preference = PreferenceHelper.getInstance(mView.context)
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
     * Follows the same flow as onCollectAgent but hits the cancel endpoint and reports false for
     * the same position.
     */
    fun onCancelCollectAgent(agentId: String, position: Int) {
        val dataModel = showLoading().getViewModel(MyAgentDataModel::class.java)
        val preference = PreferenceHelper.getInstance(mView.context)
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
     * Fetches a WeChat QR code by the agent's phone. name is not sent and only travels through to
     * the success callback.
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
                        // A successful response with null data means the agent has no enterprise
                        // WeChat, so a toast is shown and the fragment callback is skipped.
                        if (data.data == null) {
                            ToastUtil.shortToast("此经纪人暂无企业微信")
                            return
                        }
                        mView.getWxQrCodeByPhoneSuccess(data.data.qr_code, name)
                    }
                })
    }

}
