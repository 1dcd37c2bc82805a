/*
 * Coordinates HouseTypeDetailActivity's requests: the merged house-type detail, the community's
 * agent, and an agent's WeChat QR code. Each method gets a view model, observes its LiveData with
 * the activity as lifecycle owner, and turns the result into an activity callback. Detail results
 * are tagged here with page context the server responses lack.
 */
package com.belvotec.android.ui.housetype.presenter

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.community.bean.CommunityAgentBean
import com.belvotec.android.ui.community.model.CommunityModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.housetype.HouseTypeDetailActivity
import com.belvotec.android.ui.housetype.bean.HouseTypeDataInfoBean
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseBean
import com.belvotec.android.ui.housetype.bean.HouseTypeQueryBean
import com.belvotec.android.ui.housetype.model.HouseTypeDetailModel

/**
 * 户型详情
 */
class HouseTypeDetailPresenter(activity: HouseTypeDetailActivity) : BasePresenter<HouseTypeDetailActivity>(activity) {
    /**
     * title, buildId and roomNum are not sent for every part of the request; they are written into
     * the returned beans for the views to use.
     */
    fun onGetHouseTypeDetail(caseId: String, caseType: String, buildId: String, roomNum: String,title:String,queryBean:HouseTypeQueryBean) {
        getViewModel(HouseTypeDetailModel::class.java).onGetHouseTypeDetail(caseId, caseType, buildId, roomNum,queryBean)
            .observe(mView, Observer { list ->
                if (list.isNullOrEmpty()) {
                    // An empty list means no part of the merged request returned code 0, so it is
                    // reported as a failure.
                    mView.getHouseTypeDataFail()
                } else {
                    val beans = list.toMutableList()
                    beans.forEach {
                        // Only the info and same-type house beans are tagged; the comment and
                        // other-sale beans pass through unchanged.
                        if(it is HouseTypeDataInfoBean){
                            it.buildId = buildId
                            it.data.title = title
                        }else if(it is HouseTypeHouseBean){
                            it.buildId = buildId
                            it.roomNum = roomNum
                            it.title = title
                        }
                    }
                    // Passes the beans in arrival order, which can differ between loads.
                    mView.notifyDataSetChange(beans)
                }
            })
    }

    /**
     * 获取小区对应经纪人信息
     * @param gardenId 小区id
     * @param roomNum 户型
     */
    fun getCommunityExpert(gardenId: String, roomNum: String){
        // Uses the currently selected city from LocationSingleton.
        val cityName = LocationSingleton.get().selectCity
        getViewModel(CommunityModel::class.java).getCommunityExpert(cityName, gardenId,"2",roomNum).observe(
            mView,object: NetObserver<CommunityAgentBean>(mView){
                override fun onSuccess(data: CommunityAgentBean) {
                    // An empty or null agent list shows nothing, and only the first agent is used.
                    if(data.data.isNullOrEmpty()) return
                    mView.getCommunityExpertSuccess(data.data[0])
                }
            }
        )
    }

    /**
     * 获取二维码
     */
    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        // showLoading() is called first, and its return value is used to get the view model.
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .getWxQrCodeByPhone(phone).observe(mView,
                object :
                    NetObserver<AgentWechatQrCodeBean>(mView) {
                    override fun onSuccess(data: AgentWechatQrCodeBean) {
                        // Without QR data the user sees a toast and the activity callback is
                        // skipped.
                        if (data.data == null) {
                            ToastUtil.shortToast("此经纪人暂无企业微信")
                            return
                        }
                        mView.getWxQrCodeByPhoneSuccess(data.data.qr_code,name)
                    }
                })
    }
}
