/*
 * Wraps the collection endpoints of CollectionListDataApis for presenters: each public method
 * starts a request through executeApi and returns a LiveData that receives the result. Results go
 * through postValue into one field per request kind. Every call of a given method therefore
 * returns the same instance, and observers see whichever response was posted last. A null response
 * is posted unchanged.
 */
package com.belvotec.android.ui.collection.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.collection.bean.CollectionGardenListBean
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.collection.net.CollectionListDataApis

class CollectionListDataModel: SuperBaseViewModel<CollectionListDataApis>() {

    override fun getBaseUrl(): String = "https://api.example/zfapi/api/"

    /**
     * These are kept as fields rather than created per call, so a screen that calls a method
     * repeatedly keeps observing one LiveData.
     */
    val mCancelData = MutableLiveData<BaseBean>()
    val mListData = MutableLiveData<CollectionListBean>()
    val mGardenListData = MutableLiveData<CollectionGardenListBean>()

    /**
     * 取消收藏二手房/租房
     */
    fun onCancelCollectHouse(token: String, ids: String, houseType: String): MutableLiveData<BaseBean> {
        executeApi(API().onCancelCollectHouse(token, ids, houseType), object : ResultListener<BaseBean>(){
            override fun onResult(result: BaseBean?) {
                mCancelData.postValue(result)
            }
        })
        return mCancelData
    }

     fun getDataList(token: String,type: String,page:Int): MutableLiveData<CollectionListBean> {
        executeApi(API().getCollectionList(token,type,page), object : ResultListener<CollectionListBean>(){
            override fun onResult(result: CollectionListBean?) {
                mListData.postValue(result)
            }
        })
        return mListData
    }

    fun getCollectionGardenList(token: String,page:Int): MutableLiveData<CollectionGardenListBean> {
        // The garden list always requests pages of 10, and page is passed through unchanged as
        // pageNo.
        executeApi(API().getCollectionGardenList(token,page,10), object : ResultListener<CollectionGardenListBean>(){
            override fun onResult(result: CollectionGardenListBean?) {
                mGardenListData.postValue(result)
            }
        })
        return mGardenListData
    }

}
