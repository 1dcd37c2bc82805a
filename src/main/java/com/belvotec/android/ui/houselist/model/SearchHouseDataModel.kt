/*
 * View model for the search-house screen. It runs the search request and the two subscription
 * requests, each through executeApi, and returns LiveData that the ResultListener fills later with
 * postValue. onSendVerifyCode and onSubmitSubscribe both publish to mSubscribe, so a single
 * observer receives both the code-sending response and the submit response and has to tell them
 * apart by order or content.
 */
package com.belvotec.android.ui.houselist.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.houselist.bean.SearchHouseListDataBean
import com.belvotec.android.ui.houselist.net.HouseListDataApis

class SearchHouseDataModel : SuperBaseViewModel<HouseListDataApis>() {

    override fun getBaseUrl(): String = "https://houses.example/zfapi/api/"

    val mSearchHouseData = MutableLiveData<SearchHouseListDataBean>()
    /**
     * Shared by onSendVerifyCode and onSubmitSubscribe; each call returns this same instance.
     */
    val mSubscribe = MutableLiveData<BaseBean>()

    /**
     * 搜索房源列表
     */
    fun onGetSearchHouseList(params: Map<String, String>): MutableLiveData<SearchHouseListDataBean> {
        executeApi(
            API().onGetSearchHouseList(params),
            object : ResultListener<SearchHouseListDataBean>() {
                // The result may be null and is posted as is, so observers must handle a null
                // value.
                override fun onResult(result: SearchHouseListDataBean?) {
                    mSearchHouseData.postValue(result)
                }
            })
        return mSearchHouseData
    }

    //发送验证码
    fun onSendVerifyCode(mobile: String): MutableLiveData<BaseBean>{
        executeApi(
            API().onSendVerifyCode(mobile),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubscribe.postValue(result)
                }
            })
        return mSubscribe
    }

    // 提交订阅接口
    fun onSubmitSubscribe(mobile: String, verifyCode: String,
                          platform: Int,
                          businessType: Int,
                          keyword: String?, //关键字
                          cityName: String, //城市名
                          token: String?)
    : MutableLiveData<BaseBean> {
        // keyword and token may be null and are passed to the API as such; platform and
        // businessType go through as plain integers.
        executeApi(
            API().onSubmitSubscribe(mobile,verifyCode,platform,businessType,keyword, cityName,token),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubscribe.postValue(result)
                }
            })
        return mSubscribe
    }
}
