/*
 * Wraps the four phone-replacement requests of ReplacePhoneDataApis for presenters. Each method
 * starts its request through executeApi and returns a LiveData that later holds the server's
 * BaseBean. The steps are: send a code to the current number, check that code, send a code to the
 * new number, and submit that code to switch numbers.
 */
package com.belvotec.android.ui.bindphone.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.bindphone.net.ReplacePhoneDataApis

/**
 * 更换手机号
 */
class ReplacePhoneDataModel : SuperBaseViewModel<ReplacePhoneDataApis>() {

    /**
     * The trailing slash matters when this is the Retrofit base URL, because the relative paths in
     * ReplacePhoneDataUrls, such as userInfoModify/checkOldMobile, resolve after api/. Without it,
     * the last segment would be replaced.
     */
    override fun getBaseUrl() = "https://api.example/zfapi/api/"

    // region 更换手机号
    val mData = MutableLiveData<BaseBean>()

    //  发送短信验证码（旧手机号）
    fun sendCode(token:String): MutableLiveData<BaseBean> {

        // All four methods post into the same mData. The presenters get a new model from
        // getViewModel for every request, so each mData carries only its own step's result.
        executeApi(API().mobileUpdateSendVerifyCodeOld(token),
                object : ResultListener<BaseBean>() {
                    override fun onResult(result: BaseBean?) {
                        // postValue may be called off the main thread. A null result is posted as
                        // it is, and if two results arrive before the main thread runs, observers
                        // see only the last one.
                        mData.postValue(result)
                    }
                }
        )
        // The LiveData is returned before the call finishes, which works because LiveData gives
        // its current value to an observer that subscribes later.
        return mData
    }

    //  校验短信验证码（旧手机号）
    fun checkOldMobile(token:String,verifycode:String): MutableLiveData<BaseBean> {

        executeApi(API().checkOldMobile(token,verifycode),
                object : ResultListener<BaseBean>() {
                    override fun onResult(result: BaseBean?) {
                        mData.postValue(result)
                    }
                }
        )
        return mData
    }

    //  发送短信验证码（新手机号）
    fun mobileUpdateSendVerifyCodeNew(token:String,mobile:String,nationCode:String): MutableLiveData<BaseBean> {

        executeApi(API().mobileUpdateSendVerifyCodeNew(token,mobile,nationCode),
                object : ResultListener<BaseBean>() {
                    override fun onResult(result: BaseBean?) {
                        mData.postValue(result)
                    }
                }
        )
        return mData
    }

    //  更换手机号
    fun mobileUpdate(token:String,mobile:String,verifycode:String): MutableLiveData<BaseBean> {

        executeApi(API().mobileUpdate(token,mobile,verifycode),
                object : ResultListener<BaseBean>() {
                    override fun onResult(result: BaseBean?) {
                        mData.postValue(result)
                    }
                }
        )
        return mData
    }

    // endregion

}
