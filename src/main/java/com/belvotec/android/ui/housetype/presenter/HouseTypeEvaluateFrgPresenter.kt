/*
 * Fetches an agent's WeChat QR code for HouseTypeEvaluateFragment through NewHouseDetailsModel and
 * passes the QR code and agent name to the fragment.
 */
package com.belvotec.android.ui.housetype.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.housetype.fragment.HouseTypeEvaluateFragment

/**
 * 户型详情评价
 */
class HouseTypeEvaluateFrgPresenter(fragment: HouseTypeEvaluateFragment) : BasePresenter<HouseTypeEvaluateFragment>(fragment) {

    /**
     * 获取二维码
     */
    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .getWxQrCodeByPhone(phone).observe(mView,
                object :
                    NetObserver<AgentWechatQrCodeBean>(mView) {
                    override fun onSuccess(data: AgentWechatQrCodeBean) {
                        // A missing data object shows a toast, and getWxQrCodeByPhoneSuccess is
                        // not called.
                        if (data.data == null) {
                            ToastUtil.shortToast("此经纪人暂无企业微信")
                            return
                        }
                        mView.getWxQrCodeByPhoneSuccess(data.data.qr_code,name)
                    }
                })
    }
}
