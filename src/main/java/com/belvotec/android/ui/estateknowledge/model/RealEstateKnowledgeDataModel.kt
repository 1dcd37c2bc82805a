/*
 * Fetches real estate knowledge data from the server and publishes each response through LiveData.
 * Each public method builds a call on RealEstateKnowledgeDataApis, hands it to executeApi with a
 * listener, and returns a LiveData field right away. The listener later posts the result, which
 * may be null, into that field, and the presenters observe the LiveData they were given. The two
 * list methods share one LiveData, so its observers hold whichever list response was posted last.
 */
package com.belvotec.android.ui.estateknowledge.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeDetailsBean
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean
import com.belvotec.android.ui.estateknowledge.net.RealEstateKnowledgeDataApis

/**
 *房产知识数据模型
 */
class RealEstateKnowledgeDataModel : SuperBaseViewModel<RealEstateKnowledgeDataApis>() {
    /**
     * Ends with a slash so the relative paths in RealEstateKnowledgeDataUrls resolve beneath it.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    /**
     * Each field is created once per model and returned by every call of its method, so repeated
     * calls hand back the same LiveData rather than a fresh one.
     */
    val mKnowledgeTypeData = MutableLiveData<RealEstateKnowledgeTypeBean>()
    val mKnowledgeListData = MutableLiveData<KnowledgeListBean>()
    val mKnowledgeDetailData = MutableLiveData<RealEstateKnowledgeDetailsBean>()
    val mSpotPraiseData = MutableLiveData<BaseBean>()

    fun getKnowledgeType(): MutableLiveData<RealEstateKnowledgeTypeBean> {
        executeApi(API().getKnowledgeType(), object : ResultListener<RealEstateKnowledgeTypeBean>() {
            override fun onResult(result: RealEstateKnowledgeTypeBean?) {
                mKnowledgeTypeData.postValue(result)
            }
        })
        return mKnowledgeTypeData
    }

    fun knowledgeList(type: String, subType: String, start: Int, size: Int): MutableLiveData<KnowledgeListBean> {
        executeApi(API().knowledgeList(type, subType, start, size), object : ResultListener<KnowledgeListBean>() {
            override fun onResult(result: KnowledgeListBean?) {
                mKnowledgeListData.postValue(result)
            }
        })
        return mKnowledgeListData
    }

    /**
     * Uses the same endpoint as knowledgeList but sends keyWord instead of type and subType, and
     * also posts into mKnowledgeListData.
     */
    fun getSearchKnowledegeList(start: Int, size: Int, keyWord: String): MutableLiveData<KnowledgeListBean> {
        executeApi(API().getSearchKnowledegeList(start, size, keyWord), object : ResultListener<KnowledgeListBean>() {
            override fun onResult(result: KnowledgeListBean?) {
                mKnowledgeListData.postValue(result)
            }
        })
        return mKnowledgeListData
    }

    fun knowledgeDetail(id: String, token: String): MutableLiveData<RealEstateKnowledgeDetailsBean> {
        executeApi(API().knowledgeDetail(id, token), object : ResultListener<RealEstateKnowledgeDetailsBean>() {
            override fun onResult(result: RealEstateKnowledgeDetailsBean?) {
                mKnowledgeDetailData.postValue(result)
            }
        })
        return mKnowledgeDetailData
    }

    fun spotPraise(token: String, id: String, type : Int): MutableLiveData<BaseBean> {
        executeApi(API().spotPraise(token, id, type), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mSpotPraiseData.postValue(result)
            }
        })
        return mSpotPraiseData
    }
}
