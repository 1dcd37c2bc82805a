/*
 * Wraps the three advertisement endpoints of AdvertisementApis for the view layer. Each public
 * method starts one request through execute with a ResultListener, and the listener posts the
 * reply into a LiveData field that the method returns right away, so callers observe that field
 * for the result. The three fields are each reused across calls, so repeated calls and all their
 * observers share one stream per endpoint.
 */
package com.belvotec.android.ui.advertisement.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean
import com.belvotec.android.ui.advertisement.bean.VisitStatisticBean
import com.belvotec.android.ui.advertisement.net.AdvertisementApis

class AdvertisementModel : BaseViewModel<AdvertisementApis>() {

    /**
     * Filled only by onGetAdList, and only with replies whose code is 0.
     */
    private val listData = MutableLiveData<AdvertisementBean>()
    private val visitData = MutableLiveData<VisitStatisticBean>()
    private val upDateVisitData = MutableLiveData<BaseBean>()

    /**
     * 获取广告
     */
    fun onGetAdList(cityName:String): MutableLiveData<AdvertisementBean> {
        // execute runs the call without waiting; the return below hands back listData before any
        // reply has arrived.
        execute(
            getAPI().onGetAdList(cityName),
            object : ResultListener<AdvertisementBean>() {
                override fun onResult(result: AdvertisementBean?) {
                    // A null reply or a nonzero code leaves listData unchanged and saves nothing,
                    // so observers are only told about successful lists.
                    if (result!=null && result.code==0) {
                        listData.postValue(result)
                        // Posting and saving happen together, so a stored list is the same one
                        // that was posted.
                        AdvertisementBean.saveAdverisementBean(result)
                    }
                }
            }
        )
        return listData
    }

    /**
     * 调用此接口产生统计数据
     */
    fun visitStatistic(adId:String?,operateType:String?,token:String?,homeType:String?,deviceToken:String?): MutableLiveData<VisitStatisticBean> {
        execute(
            getAPI().visitStatistic(adId,operateType,token,homeType,deviceToken),
            object : ResultListener<VisitStatisticBean>() {
                override fun onResult(result: VisitStatisticBean?) {
                    // Unlike onGetAdList, the reply is posted as is, even when it is null.
                    visitData.postValue(result)
                }
            }
        )
        return visitData
    }

    /**
     * 更新时间
     */
    fun updateStatistic(id:String?,visitTimeLength:Long?): MutableLiveData<BaseBean> {
        execute(
            getAPI().updateStatistic(id,visitTimeLength),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    // The reply is posted unfiltered, including null.
                    upDateVisitData.postValue(result)
                }
            }
        )
        return upDateVisitData
    }

    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }
}
