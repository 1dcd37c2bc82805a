/*
 * Fetches the exclusive-label list and submits a label selection through ExclusiveLabelDataApis,
 * publishing each response in its own LiveData field. Each method starts its request via
 * executeApi and returns that LiveData at once, before any response arrives, so callers should
 * observe it rather than read its value. Repeated calls reuse the same LiveData, so an observer
 * attached once receives every later result.
 */
package com.belvotec.android.ui.exclusivelabel.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.exclusivelabel.bean.ExclusiveLabelBean
import com.belvotec.android.ui.exclusivelabel.net.ExclusiveLabelDataApis

class ExclusiveLabelModel: SuperBaseViewModel<ExclusiveLabelDataApis>() {
    val mGetExclusiveLabelData = MutableLiveData<ExclusiveLabelBean>()
    val mUpdateExclusiveLabelData = MutableLiveData<BaseBean>()

    fun onGetLabelList(token: String): MutableLiveData<ExclusiveLabelBean>{
        executeApi(
            API().getExclusiveLabel(token),
            object : ResultListener<ExclusiveLabelBean>() {
                override fun onResult(result: ExclusiveLabelBean?) {
                    // postValue can be called from a background thread and delivers on the main
                    // thread; a null result is posted too, so observers must handle null.
                    mGetExclusiveLabelData.postValue(result)
                }
            }
        )
        return mGetExclusiveLabelData
    }
    fun onCommitLabel(token: String, ids: String):MutableLiveData<BaseBean>
    { executeApi(API().lableUpdate(token, ids),
        object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mUpdateExclusiveLabelData.postValue(result)
            }
        }
    )
        return mUpdateExclusiveLabelData}

    /**
     * Base address for this model's service requests.
     */
    override fun getBaseUrl(): String {
        return "https://api.property-app.example/zfapi/api/"
    }
}
