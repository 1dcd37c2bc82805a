/*
 * Requests VR details for a listing through VRApis and publishes each result on the single mDatas
 * LiveData. Every call posts into that same object and returns it.
 */
package com.belvotec.android.ui.vr.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.base.http.AppBaseViewModel
import com.belvotec.android.ui.vr.bean.VRDetailBean
import com.belvotec.android.ui.vr.net.VRApis

class VRModel : AppBaseViewModel<VRApis>() {
    val mDatas: MutableLiveData<VRDetailBean> = MutableLiveData()

    fun getVRDetails(houseId: String, listingType: String):MutableLiveData<VRDetailBean>{
        execute(getAPI().getVRDetails(houseId, listingType), object : ResultListener<VRDetailBean>(){
            override fun onResult(result: VRDetailBean?) {
                // postValue delivers on the main thread, so the value can arrive after this method
                // returns. A null result is posted as well.
                mDatas.postValue(result)
            }
        })
        return mDatas
    }

}
