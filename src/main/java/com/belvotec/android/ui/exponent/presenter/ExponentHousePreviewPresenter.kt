/*
 * Connects ExponentHousePreviewActivity to two view models: ExponentHouseModel for a garden's
 * house list and NewHouseDetailsModel for an agent's WeChat QR code. Each method starts a request
 * and observes the returned LiveData with the activity as lifecycle owner. On success it calls
 * back into the activity.
 */
package com.belvotec.android.ui.exponent.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.exponent.ExponentHousePreviewActivity
import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean
import com.belvotec.android.ui.exponent.model.ExponentHouseModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel

class ExponentHousePreviewPresenter(view: ExponentHousePreviewActivity) :
    BasePresenter<ExponentHousePreviewActivity>(view) {

    fun getExponentHouseList(
        gradenId: String,
        houselistingType: String,
        priceMin: String?,
        priceHightest: String?,
        rentMin: String?,
        rentMax: String?

    ) {
        // cityName is not a parameter here; it is taken from LocationSingleton's selected city at
        // the moment of the call.
        getViewModel(ExponentHouseModel::class.java).getExponentHouseData(
            gradenId,
            houselistingType,
            LocationSingleton.get().selectCity,
            priceMin,
            priceHightest,
            rentMin,
            rentMax
        )
            .observe(mView, object : NetObserver<ExponentGardenHouseBean>() {
                override fun onSuccess(data: ExponentGardenHouseBean) {
                    // Only the data field of the response goes to the view; the wrapper is
                    // dropped.
                    mView.setExponentHousePreview(data.data)
                }
            })
    }

    /**
     * 根据手机号获取微信二维码
     */
    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .getWxQrCodeByPhone(phone).observe(mView, object : NetObserver<AgentWechatQrCodeBean>(mView) {
                override fun onSuccess(data: AgentWechatQrCodeBean) {
                    val agentBean = data.data
                    // A successful response can still carry no agent. In that case the user is
                    // told this agent has no enterprise WeChat and the view is never called.
                    if (agentBean == null) {
                        ToastUtil.shortToast("此经纪人暂无企业微信")
                        return
                    }

                    agentBean.let {
                        mView.getWxQrCodeByPhoneSuccess(it.qr_code, name)
                    }

                }
            })
    }


}
