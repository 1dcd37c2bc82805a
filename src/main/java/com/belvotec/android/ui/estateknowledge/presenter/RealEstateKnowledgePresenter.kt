/*
 * Fetches the knowledge categories for RealEstateKnowledgeActivity. getKnowledgeType gets the data
 * model after showLoading and observes its category LiveData with the activity as lifecycle owner.
 * It passes only the inner data of a successful response to getTypeSuccess.
 */
package com.belvotec.android.ui.estateknowledge.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeActivity
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean
import com.belvotec.android.ui.estateknowledge.model.RealEstateKnowledgeDataModel

class RealEstateKnowledgePresenter(activity: RealEstateKnowledgeActivity) : BasePresenter<RealEstateKnowledgeActivity>(activity) {

    fun getKnowledgeType() {
        showLoading().getViewModel(RealEstateKnowledgeDataModel::class.java).let { dataModel ->
            dataModel.getKnowledgeType().observe(mView, object : NetObserver<RealEstateKnowledgeTypeBean>(mView) {
                override fun onSuccess(data: RealEstateKnowledgeTypeBean) {
                    mView.getTypeSuccess(data.data)
                }
            })
        }
    }
}
