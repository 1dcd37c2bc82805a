/*
 * Loads one page of collected gardens for CommunityListFragment and routes the outcome back to it.
 * It gets CollectionListDataModel, reads the saved token and observes the returned LiveData with
 * the fragment as lifecycle owner, so callbacks stop once the fragment is destroyed.
 */
package com.belvotec.android.ui.collection.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.ui.collection.bean.CollectionGardenListBean
import com.belvotec.android.ui.collection.fragment.CommunityListFragment
import com.belvotec.android.ui.collection.model.CollectionListDataModel

class CollectionGardenListDataPresenter(fragment: CommunityListFragment) : BasePresenter<CommunityListFragment>(fragment) {

    fun getDataList(page: Int) {
        val model = getViewModel(CollectionListDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).token
        model.getCollectionGardenList(token, page)
            .observe(mView, object: NetObserver<CollectionGardenListBean>(mView){
                override fun onSuccess(data: CollectionGardenListBean) {
                    // The list is copied with toMutableList, so the fragment receives its own
                    // mutable list.
                    mView.getDataSuccess(data.data.toMutableList())
                }

                override fun onFailed(data: CollectionGardenListBean) {
                    super.onFailed(data)
                    // Codes 101 and 102 additionally mark the login as failed, and every failure,
                    // these included, ends in updateDataFail.
                    if (data.code == 101 || data.code == 102) {
                        mView.setLoginStatusFail()
                    }
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }
}
