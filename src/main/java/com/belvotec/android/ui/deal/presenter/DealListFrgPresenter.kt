/*
 * Presenter for DealListFragment. It asks MyDealDataModel for the deal list using the saved token
 * and, on success, hands the items to the fragment.
 */
package com.belvotec.android.ui.deal.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.deal.bean.DealListBean
import com.belvotec.android.ui.deal.fragment.DealListFragment
import com.belvotec.android.ui.deal.model.MyDealDataModel

class DealListFrgPresenter(fragment: DealListFragment) :
    BasePresenter<DealListFragment>(fragment) {

    fun getDealList(idCard: String, realName: String, type: Int) {
        // The token is read from preferences through the fragment's context on each call and is
        // not kept.
        showLoading().getViewModel(MyDealDataModel::class.java).getDealList(
            PreferenceHelper.getInstance(mView.context).token,
            idCard, realName, type
        ).observe(mView, object : NetObserver<DealListBean>(mView) {

            override fun onSuccess(data: DealListBean) {
                // toMutableList builds a new list, so the fragment can change it without touching
                // the bean.
                mView.getDealListSuccess(data.data.toMutableList())
            }
        }
        )
    }

}
