/*
 * A ViewModel that sends personal-data requests through executeApi and posts each result into a
 * LiveData field. Each method returns that field so the presenter can observe it. mPersonalData
 * carries avatar-update results. mBindData is shared by unbinding and binding, so an observer
 * attached by either method also receives results posted by the other. postValue hands values to
 * the main thread; if several results are posted before delivery, observers see only the last one.
 */
package com.belvotec.android.ui.userdata.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.userdata.bean.PersonalDataBean
import com.belvotec.android.ui.userdata.net.PersonalDataApis

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonalDataModel: SuperBaseViewModel<PersonalDataApis>() {
    /**
     * Written only by headImgUpdate.
     */
    val mPersonalData = MutableLiveData<PersonalDataBean>()
    /**
     * Written by both unBindThird and onThirdBindPost.
     */
    val mBindData = MutableLiveData<BaseBean>()
    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }

    /**
     * 更新头像信息
     */
    fun headImgUpdate(file: MultipartBody.Part, token: RequestBody): MutableLiveData<PersonalDataBean> {
        // API() is called with a safe call, so executeApi may receive a null Observable.
        executeApi(API()?.headImgUpdate(file = file, token = token), object : ResultListener<PersonalDataBean>() {
            override fun onResult(result: PersonalDataBean?) {
                mPersonalData.postValue(result)
            }
        })
        // The same LiveData instance is returned on every call, so each call adds an observer to
        // one shared field.
        return mPersonalData
    }

    fun unBindThird(token: String, type: Int): MutableLiveData<BaseBean> {
        executeApi(API()?.unBind(token = token, type = type), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mBindData.postValue(result)
            }
        })
        return mBindData
    }

    fun onThirdBindPost(token: String, openId: String, unionId: String, type: String): MutableLiveData<BaseBean> {
        var observable: Observable<BaseBean>? = null
        // The type string picks the endpoint by exact, case-sensitive match: "qq" calls bindQQ and
        // "wechat" calls bindWechat.
        if (type == "qq") {
            observable = API()?.bindQQ(token = token, openId = openId, unionId = unionId)
        } else if (type == "wechat") {
            observable = API()?.bindWechat(token = token, openId = openId, unionId = unionId)
        }
        executeApi(observable, object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mBindData.postValue(result)
            }
        })
        return mBindData
    }
}
