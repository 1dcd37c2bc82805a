/*
 * Handles VRActivity's two network actions: loading VR details for a listing and fetching share
 * data for it. Each method takes a view model from BasePresenter and starts its request. It then
 * observes the returned LiveData with mView as the lifecycle owner, sending success to the
 * activity's update or dialog method and failure to its error handling.
 */
package com.belvotec.android.ui.vr.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.vr.VRActivity
import com.belvotec.android.ui.vr.bean.VRDetailBean
import com.belvotec.android.ui.vr.model.VRModel

class VRPresenter(val view: VRActivity) :BasePresenter<VRActivity>(view){
    fun getHouseVRDetail(houseId: String, listingType: String){
        // An empty houseId starts no request, so the activity gets neither a success nor a failure
        // callback.
        if (houseId.isEmpty()){
            return
        }
        // Both onFailed and onError lead to the same loadVRDetailDataFail, so the activity cannot
        // tell them apart.
        getViewModel(VRModel::class.java).getVRDetails(houseId, listingType).observe(mView, object: NetObserver<VRDetailBean>(){
            override fun onSuccess(data: VRDetailBean) {
                mView.updateVRDetailData(data)
            }

            override fun onFailed(data: VRDetailBean) {
                mView.loadVRDetailDataFail()
            }

            override fun onError() {
                mView.loadVRDetailDataFail()
            }
        })
    }

    /**
     * 分享房源
     */
    fun getShareData(houseId: String, shareHouseType: String) {
        // showLoading is called before the request starts. This observer is built with mView,
        // unlike the VR detail observer.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).onGetShareValue(houseId, shareHouseType)
            .observe(mView, object : NetObserver<HouseDetailShareBean>(mView) {
                override fun onSuccess(data: HouseDetailShareBean) {
                    mView.showShareDialog(data)
                }
                override fun onError() {
                    // super.onError runs first, then a fixed failure toast is shown.
                    super.onError()
                    ToastUtil.shortToast("分享失败")
                }
            })
    }
}
