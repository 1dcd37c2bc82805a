/*
 * A presenter that loads the list fragment's data one page at a time, either browse records or
 * collections. Both requests use the token stored in preferences and the fixed house type
 * "sale_apartment". On success the fragment receives data.data. A failed response or an error both
 * end in updateDataFail. The fragment is the lifecycle owner for each observer.
 */
package com.belvotec.android.ui.houseCompare.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.fragment.HouseCompareListFragment
import com.belvotec.android.ui.houseCompare.model.HouseCompareModel

class HouseCompareListPresenter(view: HouseCompareListFragment) :
    BasePresenter<HouseCompareListFragment>(view) {
    /**
     * 获取看房记录
     */
    fun getHouseRecordLists(page: Int) {
        // The list comes from the model's shared mListData.
        getViewModel(HouseCompareModel::class.java).getBrowseRecordList(
            PreferenceHelper.getInstance(mView.context).token,
            "sale_apartment",
            page
        ).observe(mView, object : NetObserver<CompareListBean>(mView) {
            override fun onSuccess(data: CompareListBean) {
                mView.getDataSuccess(data.data)
            }

            // Runs the base handling first, then tells the fragment the load failed.
            override fun onFailed(data: CompareListBean) {
                super.onFailed(data)
                mView.updateDataFail()
            }

            // Skips the base handler and only signals failure to the fragment.
            override fun onError() {
                mView.updateDataFail()
            }
        })
    }

    /**
     * 获取收藏列表
     */
    fun getHouseFollowLists(page: Int) {
        // Same flow as getHouseRecordLists, but it requests the collection list instead.
        getViewModel(HouseCompareModel::class.java).getCollectionList(
            PreferenceHelper.getInstance(mView.context).token,
            "sale_apartment",
            page
        ).observe(mView, object : NetObserver<CompareListBean>(mView) {
            override fun onSuccess(data: CompareListBean) {
                mView.getDataSuccess(data.data)
            }

            override fun onFailed(data: CompareListBean) {
                super.onFailed(data)
                mView.updateDataFail()
            }

            override fun onError() {
                mView.updateDataFail()
            }
        })
    }
}
