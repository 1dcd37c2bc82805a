/*
 * Wraps several commission-related server requests in a view model whose execute helper runs each
 * API call and hands the reply to a ResultListener. Each public method starts its request, and the
 * listener posts the result, which may be null, to a LiveData field reserved for that method. The
 * method returns that same field at once, before the reply arrives. Because repeated calls reuse
 * the one field rather than creating a new one, observers see every later result of that method.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.house.bean.CommissionBean
import com.belvotec.android.ui.house.net.CommissionApis

class CommissionModel : BaseViewModel<CommissionApis>() {

    /**
     * This field is shared across calls: it is the value submitSaveContract's siblings never
     * touch, and only submitCommission posts here, so a second call's result replaces the first
     * for every observer.
     */
    val liveDatas: MutableLiveData<CommissionBean> = MutableLiveData()
    val verifyLiveDatas: MutableLiveData<BaseBean> = MutableLiveData()
    val verifyCodeDatas: MutableLiveData<BaseBean> = MutableLiveData()
    val saveContractDatas: MutableLiveData<BaseBean> = MutableLiveData()
    val uploadImageDetailDatas: MutableLiveData<BaseBean> = MutableLiveData()

    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

    fun submitCommission(params: Map<String, String>): MutableLiveData<CommissionBean> {
        execute(getAPI().submitCommission(params), object : ResultListener<CommissionBean>() {
            override fun onResult(result: CommissionBean?) {
                // postValue may be called from any thread and delivers on the main thread, so this
                // works whichever thread the listener runs on.
                liveDatas.postValue(result)
            }
        })
        return liveDatas
    }

    fun verifyIdCard(token: String, name: String, identity: String): MutableLiveData<BaseBean> {
        execute(getAPI().verifyIdCard(token, name, identity), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                verifyLiveDatas.postValue(result)
            }
        })
        return verifyLiveDatas
    }

    /**
     * name and identity are sent again together with key and vcode, in the order
     * onCerificationVcodeVerify takes them; the reply goes only to verifyCodeDatas.
     */
    fun verifyCerificationVcode(
        token: String,
        name: String,
        identity: String,
        key: String,
        vcode: String,
    ): MutableLiveData<BaseBean> {
        execute(
            getAPI().onCerificationVcodeVerify(token, name, identity, key, vcode),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    verifyCodeDatas.postValue(result)
                }
            }
        )
        return verifyCodeDatas
    }

    fun submitSaveContract(token: String, params: String): MutableLiveData<BaseBean> {
        execute(getAPI().submitSaveContract(token, params), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                saveContractDatas.postValue(result)
            }
        })
        return saveContractDatas
    }

    fun uploadHouseDetailImage(
        token: String, consignationNo: String, pictures: String, rooms: String,
        halls: String, diningHalls: String, kitchens: String, toilets: String,
        balconys: String, housetypepath: String, video: String
    ): MutableLiveData<BaseBean> {
        // All eleven values are passed through unchanged, in the order uploadHouseDetailImage
        // declares them; since every one is a String, swapping two would still compile but send
        // the wrong fields.
        execute(getAPI().uploadHouseDetailImage(
            token, consignationNo, pictures, rooms, halls, diningHalls,
            kitchens, toilets, balconys, housetypepath, video
        ),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    uploadImageDetailDatas.postValue(result)
                }
            }
        )
        return uploadImageDetailDatas
    }
}
