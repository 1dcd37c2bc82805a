/*
 * Serves the community search fragment with either the hot community list or keyword search
 * results. Both are loaded through SearchCommunityModel and delivered to the same view method, so
 * the fragment renders them alike.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.house.bean.HotCommnunityBean
import com.belvotec.android.ui.house.fragment.HouseSearchCommunityFragment
import com.belvotec.android.ui.house.model.SearchCommunityModel

class SearchCommunityPresenter(view: HouseSearchCommunityFragment) : BasePresenter<HouseSearchCommunityFragment>(view) {

    /**
     *  获取热门小区列表
     */
    fun getHotCommunityList() {
        getViewModel(SearchCommunityModel::class.java)
                .getHotCommunityDatas().observe(mView, object : NetObserver<HotCommnunityBean>() {
                    // No loading indicator is shown and only success is overridden, so failures
                    // rely on NetObserver's default handling.
                    override fun onSuccess(data: HotCommnunityBean) {
                        mView.showHotCommunityDataSuccess(data.data)
                    }
                })
    }

    fun getSearchHotHose(keyName: String) {
        getViewModel(SearchCommunityModel::class.java)
                .getSearchHotHouseDatas(keyName).observe(mView, object : NetObserver<HotCommnunityBean>() {
                    override fun onSuccess(data: HotCommnunityBean) {
                        // isNullOrEmpty covers both a missing list and an empty one. For example,
                        // a search for a keyword with zero matches yields one HotCommunityData
                        // with an empty first field and the keyword as its second.
                        if (data.data.isNullOrEmpty()){
                            // no match: offer the typed keyword itself as the only entry
                            val list = ArrayList<HotCommnunityBean.HotCommunityData>()
                            list.add(HotCommnunityBean.HotCommunityData("", keyName))
                            mView.showHotCommunityDataSuccess(list)
                        }else{
                            mView.showHotCommunityDataSuccess(data.data)
                        }
                    }
                })
    }
}
