/*
 * Checks feedback input for FeedBackActivity, then submits it through FeedBackDataModel and
 * reports success back to the activity. The checks run in order, and the first failure shows a
 * toast and returns before any loading indicator or request starts.
 */
package com.belvotec.android.ui.feedback.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.feedback.FeedBackActivity
import com.belvotec.android.ui.feedback.model.FeedBackDataModel

class FeedBackDataPresenter(activity: FeedBackActivity) :
    BasePresenter<FeedBackActivity>(activity) {

    fun submitFeed(content: String, phone: String, nationCode: String) {

        if (content.isEmpty()) {
            ToastUtil.shortToast("意见内容不能为空")
            return
        }

        if (phone.isEmpty()) {
            ToastUtil.shortToast("手机号不能为空")
            return
        }

        // Only the length is checked, and only for the mainland code (also the unchosen, empty
        // one, as at login), so any 11 characters pass there.
        val areaCode = nationCode.trim().trimStart('+')
        if ((areaCode.isEmpty() || areaCode == "86") && phone.length != 11) {
            ToastUtil.shortToast("请输入11位手机号")
            return
        }
        showLoading("提交中").getViewModel(FeedBackDataModel::class.java).apply {
            // The token is read from stored preferences at submit time and is not passed in by the
            // caller.
            val token =
                PreferenceHelper.getInstance(mView).token
            submitFeed(token, content, phone, nationCode).observe(
                mView,
                object : NetObserver<BaseBean>(mView) {
                    // Only success is handled here, and every other outcome is left to
                    // NetObserver.
                    override fun onSuccess(data: BaseBean) {
                        ToastUtil.shortToast("提交成功")
                        mView.submitFeedSuccess()
                    }
                })
        }
    }
}
