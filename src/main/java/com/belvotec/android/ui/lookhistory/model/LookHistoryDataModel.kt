/*
 * Sends the look-history request through the base class's executeApi and posts each result into
 * one LiveData that is shared across calls.
 */
package com.belvotec.android.ui.lookhistory.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.lookhistory.bean.DaiKanListBean
import com.belvotec.android.ui.lookhistory.net.LookHistoryDataApis

class LookHistoryDataModel : SuperBaseViewModel<LookHistoryDataApis>() {
    override fun getBaseUrl(): String {
        return "https://api.rental.example/zfapi/api/"
    }

    val mDaiKanData=MutableLiveData<DaiKanListBean>()
    /**
     * Each call returns the same mDaiKanData, so observers added by repeated calls all see every
     * later result; postValue is used because it may be called from any thread.
     */
    fun getDaiKanList(houseId:String,listingType:String):MutableLiveData<DaiKanListBean>{
        executeApi(API().getDaiKanList(houseId,listingType),object : ResultListener<DaiKanListBean>() {
            override fun onResult(result: DaiKanListBean?) {
                mDaiKanData.postValue(result)
            }
        })
        return mDaiKanData
    }
}
