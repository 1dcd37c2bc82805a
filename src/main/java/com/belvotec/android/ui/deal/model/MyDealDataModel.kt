/*
 * Wraps the deal endpoints of MyDealDataApis in a view model. Each public method fires one request
 * through executeApi, posts the result into its own MutableLiveData field and returns that field
 * for the caller to observe. The fields are created once per model, so repeated calls of a method
 * return the same LiveData, and a newer result replaces the value its observers see.
 */
package com.belvotec.android.ui.deal.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.deal.bean.BusinessStatusBean
import com.belvotec.android.ui.deal.bean.DealListBean
import com.belvotec.android.ui.deal.bean.MyDealBean
import com.belvotec.android.ui.deal.net.MyDealDataApis

class MyDealDataModel : SuperBaseViewModel<MyDealDataApis>() {

    val mCodeData = MutableLiveData<MyDealBean>()
    val mListData = MutableLiveData<DealListBean>()
    val mVerificationData = MutableLiveData<BaseBean>()
    val mBusinessStatus = MutableLiveData<BusinessStatusBean>()

    /**
     * The relative paths in MyDealDataUrls have no leading slash, so they extend this base path
     * instead of replacing it.
     */
    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }

    fun getCode(token: String): MutableLiveData<MyDealBean> {
        executeApi(API().getCode(token), object : ResultListener<MyDealBean>() {

            override fun onResult(result: MyDealBean?) {
                // postValue may be called off the main thread, and the result may be null; if
                // several posts land before the main thread runs, only the last is delivered.
                mCodeData.postValue(result)
            }

        }
        )
        return mCodeData
    }

    fun verificationDealCode(
        token: String,
        idCard: String,
        realName: String,
        identifyCode: String
    ): MutableLiveData<BaseBean> {
        // The state field is fixed at 1 here, while getDealList sends the caller's type in the
        // same field to the same path.
        executeApi(API().verificationDealCode(token, idCard, realName, identifyCode, 1), object : ResultListener<BaseBean>() {

            override fun onResult(result: BaseBean?) {
                mVerificationData.postValue(result)
            }

        }
        )
        return mVerificationData
    }

    fun getDealList(
        token: String,
        idCard: String,
        realName: String,
        type: Int
    ): MutableLiveData<DealListBean> {
        // identifyCode goes out as an empty string, so this request differs from verification only
        // in that field and in state.
        executeApi(API().getDealList(token, idCard, realName, "", type), object : ResultListener<DealListBean>() {

            override fun onResult(result: DealListBean?) {
                mListData.postValue(result)
            }

        }
        )
        return mListData
    }

    fun getBusinessStatusSet(businessStatus: String?): MutableLiveData<BusinessStatusBean>{
        executeApi(API().getBusinessStatusSet(businessStatus), object : ResultListener<BusinessStatusBean>() {

            override fun onResult(result: BusinessStatusBean?) {
                mBusinessStatus.postValue(result)
            }

        }
        )
        return mBusinessStatus
    }

}
