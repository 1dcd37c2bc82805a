/*
 * Sends the browse-record list and cancel requests through the base view model's executeApi and
 * posts each result into a LiveData field. Each method returns that same field, so repeated calls
 * deliver to the same observers.
 */
package com.belvotec.android.ui.browserecord.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.browserecord.net.BrowseRecordDataApis
import com.belvotec.android.ui.collection.bean.CollectionListBean

class BrowseRecordDataModel : SuperBaseViewModel<BrowseRecordDataApis>() {

    /**
     * 取消浏览记录
     */
    val mCancelData = MutableLiveData<BaseBean>()
    /**
     * The ids string is forwarded unchanged as the form field. postValue lets the result be
     * delivered from a background thread.
     */
    fun cancelBroseRecord(token : String , ids : String) : MutableLiveData<BaseBean>{
        executeApi(API().cancelBroseRecord(token,ids),object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mCancelData.postValue(result)
            }

        })
        return mCancelData
    }

    /**
     * 获取浏览记录
     */
    val mListData = MutableLiveData<CollectionListBean>()
    /**
     * houseType and page go straight into the form fields. Each page replaces the previous value
     * in mListData.
     */
    fun getBrowseRecordList(token : String,houseType : String, page : Int) : MutableLiveData<CollectionListBean>{
        executeApi(API().getBrowseRecordList(token,houseType,page),object : ResultListener<CollectionListBean>() {
            override fun onResult(result: CollectionListBean?) {
                mListData.postValue(result)
            }

        })
        return mListData
    }

    /**
     * The relative paths in BrowseRecordDataUrls are resolved against this base address.
     */
    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }
}
