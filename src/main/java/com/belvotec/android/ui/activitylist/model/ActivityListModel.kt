/*
 * Fetches the activity list over HTTP and publishes the result through one LiveData owned by the
 * model. getActivityList starts the request through executeApi and returns mActivityListData
 * straight away, so observers get the value later, when onResult posts it. Every call hands back
 * the same LiveData instance.
 */
package com.belvotec.android.ui.activitylist.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.activitylist.bean.ActivityListBean
import com.belvotec.android.ui.activitylist.net.ActivityListApis

class ActivityListModel : SuperBaseViewModel<ActivityListApis>() {

    val mActivityListData: MutableLiveData<ActivityListBean> = MutableLiveData()
    fun getActivityList(cityName: String, clentType: String): MutableLiveData<ActivityListBean> {
        executeApi(API().getActivityList(cityName, clentType), object : ResultListener<ActivityListBean>() {
            override fun onResult(result: ActivityListBean?) {
                // postValue can deliver the result from any thread, and a null result is posted as
                // it is.
                mActivityListData.postValue(result)
            }
        })
        return mActivityListData
    }

    /**
     * Base URL for this model's requests.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }
}
