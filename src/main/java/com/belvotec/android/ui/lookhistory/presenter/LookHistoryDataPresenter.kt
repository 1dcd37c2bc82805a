/*
 * Shows loading, fetches the look-history list through the view model and observes the returned
 * LiveData with the activity as lifecycle owner.
 */
package com.belvotec.android.ui.lookhistory.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.lookhistory.LookHistoryActivity
import com.belvotec.android.ui.lookhistory.bean.DaiKanListBean
import com.belvotec.android.ui.lookhistory.model.LookHistoryDataModel

class LookHistoryDataPresenter(activity: LookHistoryActivity) : BasePresenter<LookHistoryActivity>(activity) {

    fun getDaiKanList(houseId:String,listingType:String) {
        showLoading().getViewModel(LookHistoryDataModel::class.java).getDaiKanList(houseId,listingType)
                .observe(mView, object : NetObserver<DaiKanListBean>(mView) {
                    // Only successful results reach this method; the list is copied into a mutable
                    // list before the activity receives it.
                    override fun onSuccess(data: DaiKanListBean) {
                        mView.updateLookHistory(data.data.toMutableList())
                    }
                })
    }
}
