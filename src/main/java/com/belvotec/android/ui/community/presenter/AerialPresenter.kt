/*
 * Fetches the aerial share content for a community and hands it to AerialActivity, which opens a
 * share dialog. The request goes through CommunityModel and is observed against the activity, and
 * a failure shows a short toast.
 */
package com.belvotec.android.ui.community.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.community.AerialActivity
import com.belvotec.android.ui.community.bean.CommunityShareBean
import com.belvotec.android.ui.community.model.CommunityModel

class AerialPresenter(view: AerialActivity) : BasePresenter<AerialActivity>(view) {

    fun onGetAerialShareValue(communityId: String) {
        showLoading().getViewModel(CommunityModel::class.java)
            .onGetAerialShareValue(communityId).observe(mView, object : NetObserver<CommunityShareBean>(mView) {
                override fun onSuccess(data: CommunityShareBean) {
                    mView.showShareDialog(data)
                }

                override fun onError() {
                    // Keeps NetObserver's default error handling before adding the toast.
                    super.onError()
                    ToastUtil.shortToast("分享失败")
                }
            })
    }

}
