/*
 * Fetches upgrade info for a version string through MainApi, with type and project defaulting to
 * 0. Each result, null included, is posted to the shared mUpgradeLiveDatas, which is also returned
 * for observing.
 */
package com.belvotec.android.main.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.main.bean.UpgradeBean
import com.belvotec.android.main.net.MainApi

class UpgradeModel : BaseViewModel<MainApi>() {
    val mUpgradeLiveDatas = MutableLiveData<UpgradeBean>()
    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }

    fun getUpgradeAppVersion(
        version: String,
        type: Int = 0,
        project: Int = 0
    ): MutableLiveData<UpgradeBean> {
        // getUpgradeAppInfo takes type before version, an order different from this method's
        // parameters.
        execute(
            getAPI().getUpgradeAppInfo(type, version, project),
            object : ResultListener<UpgradeBean>() {
                override fun onResult(result: UpgradeBean?) {
                    mUpgradeLiveDatas.postValue(result)
                }
            }
        )

        return mUpgradeLiveDatas
    }



}
