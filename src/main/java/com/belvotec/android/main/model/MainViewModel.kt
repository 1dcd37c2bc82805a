/*
 * Requests home, certification, hot-city and config data through the MainApi from getAPI, each one
 * via execute with a ResultListener. Each getter starts a new request and returns a LiveData field
 * the view model keeps. Repeated calls therefore reuse one instance, and each new result replaces
 * the last. Certification results are written to SPUtil instead of being posted.
 */
package com.belvotec.android.main.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.belvotec.android.main.bean.CertificationInfoBean
import com.belvotec.android.main.bean.MainBean
import com.belvotec.android.main.bean.NormalConfigBean
import com.belvotec.android.main.net.MainApi

class MainViewModel: BaseViewModel<MainApi>() {

    private val mLiveData = MutableLiveData<MainBean>()
    private val mCertificationData = MutableLiveData<CertificationInfoBean>()
    /**
     * This field is public, unlike mLiveData, so observers can subscribe without calling
     * getHotCityLists.
     */
    val mCityDatas = MutableLiveData<CityBean>()
    val mNormalConfigData = MutableLiveData<NormalConfigBean>()

    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }

    fun getHomeData(cityName: String): MutableLiveData<MainBean> {
        execute(
            getAPI().getHomeData(cityName),
            object : ResultListener<MainBean>() {
                override fun onResult(result: MainBean?) {
                    // postValue lets the result be set off the main thread, and a null result is
                    // posted as well.
                    mLiveData.postValue(result)
                }
            })
        return mLiveData
    }



    fun getCertificationInfo(token: String): MutableLiveData<CertificationInfoBean> {
        execute(
            getAPI().getCertificationInfo(token),
            object : ResultListener<CertificationInfoBean>() {
                override fun onResult(result: CertificationInfoBean?) {
                    result?.let {
                        // Code 0 stores the serialized data under certification_info, and any
                        // other code overwrites that key with an empty string. A null result
                        // leaves the key untouched.
                        if (it.code==0){
                            val bean= JsonUtil.parseEntity(it.data)
                            SPUtil.saveString("certification_info",bean)
                        }else{
                            SPUtil.saveString("certification_info","")
                        }
                    }
                }
            })
        return mCertificationData
    }

    fun getHotCityLists(): MutableLiveData<CityBean> {
        execute(
            getAPI().getHotCityLists(),
            object : ResultListener<CityBean>() {
                override fun onResult(result: CityBean?) {
                    Logger.d(result.toString())
                    mCityDatas.postValue(result)
                }
            })
        return mCityDatas
    }


    /**
     * 获取平台类目配置类
     */
    fun getNormalConfig(): MutableLiveData<NormalConfigBean> {
        execute(
            getAPI().getNormalConfig(),
            object : ResultListener<NormalConfigBean>() {
                override fun onResult(result: NormalConfigBean?) {
                    Logger.d(result.toString())
                    // Like the other getters, a null result is logged and posted unchanged.
                    mNormalConfigData.postValue(result)
                }
            })
        return mNormalConfigData
    }
}
