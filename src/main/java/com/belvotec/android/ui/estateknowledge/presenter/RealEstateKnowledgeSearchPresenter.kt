/*
 * Runs a keyword search over knowledge articles for RealEstateKnowledgeSearchActivity. Results go
 * to getKnowledegeListSuccess, and failures go to updateDataFail after the base error handling.
 */
package com.belvotec.android.ui.estateknowledge.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeSearchActivity
import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean
import com.belvotec.android.ui.estateknowledge.model.RealEstateKnowledgeDataModel

class RealEstateKnowledgeSearchPresenter(activity: RealEstateKnowledgeSearchActivity) : BasePresenter<RealEstateKnowledgeSearchActivity>(activity) {

    fun getSearchKnowledegeList(start : Int, keyWord :String) {
        // Requests 20 items per call. Unlike the fragment presenter, this calls no showLoading,
        // even for start 0.
        getViewModel(RealEstateKnowledgeDataModel::class.java).getSearchKnowledegeList(start,20,keyWord).observe(mView,object : NetObserver<KnowledgeListBean>(mView){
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
