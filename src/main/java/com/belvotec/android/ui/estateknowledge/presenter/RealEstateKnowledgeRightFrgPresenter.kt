/*
 * Loads a page of knowledge articles for a type and subtype into RealEstateKnowledgeRightFragment.
 * Results go to getKnowledegeListSuccess, and failures go to updateDataFail after the base error
 * handling.
 */
package com.belvotec.android.ui.estateknowledge.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean
import com.belvotec.android.ui.estateknowledge.fragment.RealEstateKnowledgeRightFragment
import com.belvotec.android.ui.estateknowledge.model.RealEstateKnowledgeDataModel

class RealEstateKnowledgeRightFrgPresenter(fragment: RealEstateKnowledgeRightFragment) : BasePresenter<RealEstateKnowledgeRightFragment>(fragment) {

    fun getKnowledegeList(type: String,subType: String,start : Int) {
        // Only the first request, with start 0, shows the loading indicator; later pages load
        // without it.
        if(start == 0) {
            mView.showLoading()
        }
        // The page size is fixed at 10 and sent as the size field.
        getViewModel(RealEstateKnowledgeDataModel::class.java).knowledgeList(type,subType,start,10).observe(mView,object : NetObserver<KnowledgeListBean>(mView){
            override fun onSuccess(data: KnowledgeListBean) {
                mView.getKnowledegeListSuccess(data.data)
            }

            override fun onError() {
                super.onError()
                mView.updateDataFail()
            }
        })
    }

}
