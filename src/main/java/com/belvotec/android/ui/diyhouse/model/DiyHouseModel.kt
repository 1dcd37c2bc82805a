/*
 * Wraps the five custom-house endpoints in a view model. Each public method starts a request
 * through executeApi and returns a LiveData at once; that LiveData gets the response later,
 * through postValue in the result callback. saveOrUpdate, removeConfig and subscribe all post to
 * the same mChangeData, so an observer of it sees whichever of those calls finished last and
 * cannot tell which one it came from.
 */
package com.belvotec.android.ui.diyhouse.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.bean.DiyHouseListBean
import com.belvotec.android.ui.diyhouse.net.DiyHouseApis

class DiyHouseModel : SuperBaseViewModel<DiyHouseApis>() {

    /**
     * The endpoint paths in DiyHouseUrls are relative and resolve against this base address.
     */
    override fun getBaseUrl(): String {
        return "https://service.example/zfapi/api/"
    }

    /**
     * Each LiveData is created once per model and reused across calls, so observers stay attached
     * between requests.
     */
    val mConfigData = MutableLiveData<DiyHouseBean>()
    val mChangeData = MutableLiveData<BaseBean>()
    val mHouseListData = MutableLiveData<DiyHouseListBean>()


    fun getDiyConfig(cityName: String, token: String): MutableLiveData<DiyHouseBean> {
        executeApi(API().getDiyConfig(cityName, token), object : ResultListener<DiyHouseBean>() {
            override fun onResult(result: DiyHouseBean?) {
                // A null result is posted as it is, so observers must handle null.
                mConfigData.postValue(result)
            }
        })
        return mConfigData
    }


    fun saveOrUpdate(params: Map<String, String>): MutableLiveData<BaseBean> {
        executeApi(API().saveOrUpdate(params), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })
        return mChangeData
    }

    fun removeConfig(token: String, customizeId: String?): MutableLiveData<BaseBean> {
        executeApi(API().removeConfig(token, customizeId), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })
        return mChangeData
    }

    /**
     * pageNo and pageSize are passed on unchanged; this model keeps no paging state.
     */
    fun getHouseList(token: String, customizeId: String?,pageNo:Int,pageSize:Int): MutableLiveData<DiyHouseListBean> {
        executeApi(API().getHouseList(token, customizeId,pageNo,pageSize), object : ResultListener<DiyHouseListBean>() {
            override fun onResult(result: DiyHouseListBean?) {
                mHouseListData.postValue(result)
            }
        })
        return mHouseListData
    }

    fun subscribe(token: String, customizeId: String?): MutableLiveData<BaseBean> {
        executeApi(API().subscribe(token, customizeId), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })
        return mChangeData
    }


}
