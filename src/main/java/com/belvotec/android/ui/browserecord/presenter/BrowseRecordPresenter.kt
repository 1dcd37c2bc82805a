/*
 * Presenter for the browse-record activity that deletes records. It shows loading, sends the
 * stored token and ids to BrowseRecordDataModel, and reports a true or false outcome through
 * showCancelBrowseRecordResult.
 */
package com.belvotec.android.ui.browserecord.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.browserecord.BrowseRecordActivity
import com.belvotec.android.ui.browserecord.model.BrowseRecordDataModel

class BrowseRecordPresenter(activity: BrowseRecordActivity) : BasePresenter<BrowseRecordActivity>(activity) {

    fun cancelBroseRecord( ids: String) {
        val mViewModel = showLoading().getViewModel(BrowseRecordDataModel::class.java)
        // The activity itself is the context here, where the fragment presenter uses
        // mView.context.
        val token = PreferenceHelper.getInstance(mView).getToken()
        mViewModel.cancelBroseRecord( token, ids)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.showCancelBrowseRecordResult(true)
                }

                // Only onSuccess and onError are overridden, so an answered failure goes through
                // the base NetObserver's onFailed alone. The error path reports false and shows a
                // short "deletion failed" toast.
                override fun onError() {
                    super.onError()
                    mView.showCancelBrowseRecordResult(false)
                    ToastUtil.shortToast("删除失败")
                }
            })
    }
}
