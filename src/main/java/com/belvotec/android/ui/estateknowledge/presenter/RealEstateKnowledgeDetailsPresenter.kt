/*
 * Loads one knowledge article, sends a praise for it, and shares it as a mini program card for
 * RealEstateKnowledgeDetailsActivity. Both network methods get RealEstateKnowledgeDataModel after
 * showLoading and pass the token stored in PreferenceHelper. They then observe the returned
 * LiveData with the activity as lifecycle owner and call back into it on success.
 */
package com.belvotec.android.ui.estateknowledge.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeDetailsActivity
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeDetailsBean
import com.belvotec.android.ui.estateknowledge.model.RealEstateKnowledgeDataModel
import com.belvotec.android.utils.ShareUtils

class RealEstateKnowledgeDetailsPresenter(activity: RealEstateKnowledgeDetailsActivity) : BasePresenter<RealEstateKnowledgeDetailsActivity>(activity) {

    /**
     * On success the activity gets only the inner data of the response, not the wrapper bean.
     */
    fun knowledgeDetail(id: String) {
        showLoading().getViewModel(RealEstateKnowledgeDataModel::class.java).let { dataModel ->
            dataModel.knowledgeDetail(id, PreferenceHelper.getInstance(mView).token).observe(mView, object : NetObserver<RealEstateKnowledgeDetailsBean>(mView) {
                override fun onSuccess(data: RealEstateKnowledgeDetailsBean) {
                    mView.getDetailsSuccess(data.data)
                }
            })
        }
    }

    /**
     * spotPraiseSuccess takes no arguments, so nothing from the BaseBean reaches the activity.
     */
    fun spotPraise(id: String,type :Int) {
        showLoading().getViewModel(RealEstateKnowledgeDataModel::class.java).let { dataModel ->
            dataModel.spotPraise(PreferenceHelper.getInstance(mView).token,id,type).observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.spotPraiseSuccess()
                }
            })
        }
    }

    /**
     * 分享详情
     */
    fun shareDetail(data: RealEstateKnowledgeDetailsBean.DataBean) {
        // Without a detail there is nothing to share, so the method returns early.
        val detail: RealEstateKnowledgeDetailsBean.KnowledgeBean = data.detail ?: return
        // The page path embeds the detail's id as its id query parameter; an id of 42 ends the
        // path in ?id=42.
        val umMin = ShareUtils.getInstance().miniBuild(mView, "https://app.example/zfapi/api/staticResource/knowledgePrompt", "", detail.title, detail.mark,
                "/pagesA/personal/knowledgeDetail?id=${data.detail.id}", ResUtil.getString(R.string.mini_username), R.drawable.ic_knowledge_default)
        ShareUtils.getInstance().shareMini(mView, umMin)
    }
}
