/*
 * Fetches an agent's share data and opens a WeChat mini program at the path the server returns.
 * getAgentShopData shows loading, asks AgentShopDataModel for the share data and observes it with
 * the view as owner. On success it resolves an Activity, either the view itself or a Fragment's
 * live host. It then hands that Activity to jumpWeiDianWhchat, which builds and sends the launch
 * request.
 */
package com.belvotec.android.ui.housedetails.newhouse.presenter

import android.app.Activity

import androidx.fragment.app.Fragment

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.ui.agentshop.bean.AgentShareBean
import com.belvotec.android.ui.agentshop.model.AgentShopDataModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * <pre>
 *     desc   : 新楼盘经纪人微店
 */
class HouseAgentShopPresenter<T : BaseViewInterface>(view: T) : BasePresenter<T>(view) {

    fun getAgentShopData(agentId: String?) {
        // A null or empty id returns before showLoading, so no request is sent and no loading
        // indicator appears.
        if (agentId.isNullOrEmpty()) return

        showLoading().getViewModel(AgentShopDataModel::class.java)
            .getAgentShopShare(agentId).observe(mView, object : NetObserver<AgentShareBean>(mView) {
                override fun onSuccess(data: AgentShareBean) {
                    // A response without a data body launches nothing.
                    if (data.data == null) return

                    // Views that are neither an Activity nor a Fragment drop the result with no
                    // launch.
                    if (mView is Activity) {
                        jumpWeiDianWhchat(mView, data.data)
                    } else if (mView is Fragment) {
                        // A Fragment that is being removed, is detached, or whose host is
                        // finishing is skipped, since the WeChat API needs a live Activity.
                        if (mView.isRemoving) return
                        if (mView.activity == null) return
                        if (mView.activity!!.isFinishing) return
                        jumpWeiDianWhchat(mView.activity!!, data.data)
                    }
                }
            })
    }


    /** 跳转到微店微信小程序  */
    private fun jumpWeiDianWhchat(activity: Activity, shopWeiDianBean: AgentShareBean.DataBean) {
        // Both the app id and the mini program username are read from string resources, so each
        // build must define them.
        val WX_APP_ID = ResUtil.getString(R.string.umeng_wechat_id)
        val MDN_WEIMENDIAN_USER_ID: String = ResUtil.getString(R.string.mini_weimendian) // 原始ID
        // IWXAPI 是第三方app和微信通信的openapi接口
        val api = WXAPIFactory.createWXAPI(activity, WX_APP_ID)
        val req = WXLaunchMiniProgram.Req()
        req.userName = MDN_WEIMENDIAN_USER_ID // 拉起的小程序username
        req.path = shopWeiDianBean.path //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        // Always opens the release build of the mini program, never a development or trial build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }
}
