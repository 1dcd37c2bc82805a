/*
 * Drives HongKongCommunityDetailActivity by running model requests and sending each result to a
 * view callback. searchCommunityById loads the detail and agent beans together, then fills the
 * toolbar, the details and a banner built by buildBannerData. Price trends and house events are
 * chained: getHouseEvent takes a price bean that searchCommunityPrices has already delivered, adds
 * the events to it and passes it back. getHongKongRate and toAgentRedirect are separate requests,
 * each observed on the activity's lifecycle.
 */
package com.belvotec.android.ui.hongkong.presenter

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.http.PanKeNetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.HongKongCommunityDetailActivity
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityPropertyPricesBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseEventBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.bean.PropertyPricesTrendBody
import com.belvotec.android.ui.hongkong.model.HongKongDataModel
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

class HongKongCommunityDetailPresenter(activity: HongKongCommunityDetailActivity) :
    BasePresenter<HongKongCommunityDetailActivity>(activity) {
    /**
     * Asks for the CNY/HKD rate. A failure or an error calls the same success callback with null,
     * so the view must accept a missing rate.
     */
    fun getHongKongRate() {
        getViewModel(HongKongDataModel::class.java).getHongKongRate("CNY", "HKD").observe(
            mView,
            object : NetObserver<HongKongRateBean>(mView) {
                override fun onSuccess(data: HongKongRateBean) {
                    mView.getHongKongRateSuccess(data.data)
                }

                override fun onFailed(data: HongKongRateBean) {
                    mView.getHongKongRateSuccess(null)
                }

                override fun onError() {
                    mView.getHongKongRateSuccess(null)
                }
            }
        )
    }

    fun searchCommunityById(estateId: String) {
        getViewModel(HongKongSecondHouseDataModel::class.java).searchCommunityById(estateId)
            .observe(mView, object :Observer<List<HongKongCommunityBean>>{
                // The model emits one list holding several bean kinds. An empty or null list
                // counts as a failure, and no view callback other than getHouseDetailFail runs.
                override fun onChanged(t: List<HongKongCommunityBean>?) {
                    if (t.isNullOrEmpty()) {
                        mView.getHouseDetailFail()
                        return
                    }
                    val listResult = t.toMutableList()
                    val result = listResult[0]
                    // Only the first element's errCode is checked, and it decides for the whole
                    // list. Any value other than 200 reports that element's errMsg.
                    if (result.errCode != 200) {
                        mView.getHouseDetailFail(result.errMsg!!)
                    }else {
                        // Detail beans fill the toolbar, details and banner, and agent beans fill
                        // the agent section. Other kinds are not handled here, but the full list
                        // still reaches notifyDataSetChange.
                        listResult.forEach {
                            when (it) {
                                is HongKongCommunityDetailBean -> {
                                    mView.setToolbarData(it.data.nameChi)
                                    mView.setDetailsData(it.data)
                                    mView.updateBanner(buildBannerData(it.data))
                                }
                                is HongKongCommunityAgentBean -> {
                                    mView.updateAgentInfo(it)
                                }
                                else -> {}
                            }
                        }
                        mView.notifyDataSetChange(listResult)
                    }
                }
            })
    }

    fun searchCommunityPrices(estateId:String,searchType:String?) {
        val body = PropertyPricesTrendBody()
        body.estateId = estateId
        body.searchType = "0"
        // searchType is "0" unless the caller passes a non-empty value. For example, null or ""
        // sends "0", and "2" sends "2".
        if(searchType.isNullOrEmpty().not()){
            body.searchType = searchType
        }
        getViewModel(HongKongSecondHouseDataModel::class.java).searchCommunityPrices(body).observe(mView, object :PanKeNetObserver<HongKongCommunityPropertyPricesBean>(mView){
            override fun onSuccess(data: HongKongCommunityPropertyPricesBean) {
                // The requested estateId is copied onto the response, so later handlers such as
                // getHouseEvent still know the estate.
                data.estateId = estateId
                mView.searchCommunityPricesSuccess(data)
            }
        })
    }

    /**
     * Changes the given price bean in place by setting houseEvents, then returns that same object
     * to the view.
     */
    fun getHouseEvent(hongKongPricebean: HongKongCommunityPropertyPricesBean) {
        getViewModel(HongKongSecondHouseDataModel::class.java).searchCommunityEvent().observe(mView,object :PanKeNetObserver<HongKongHouseEventBean>(mView){
            override fun onSuccess(data: HongKongHouseEventBean) {
                hongKongPricebean.houseEvents = data.data
                mView.searchCommunityEventSuccess(hongKongPricebean)
            }
        })
    }

    /**
     * Matches the agent list screen's redirect: the body holds the stored device token and user
     * id, loading is shown first, and only success is handled here.
     */
    fun toAgentRedirect(agentId: String) {
        val body = AgentRedirectBody()
        body.agentId = agentId
        body.imei = PreferenceHelper.getInstance(mView).deviceToken
        body.sourceFrom = "android"
        body.userId = PreferenceHelper.getInstance(mView).userID
        body.webFrom = "2"
        showLoading()
        getViewModel(HongKongSecondHouseDataModel::class.java).toAgentRedirect(body).observe(
            mView,
            object : PanKeNetObserver<AgentRedirectBean>(mView) {
                override fun onSuccess(data: AgentRedirectBean) {
                    mView.goChatWebView(data.data)
                }

            }
        )
    }

    /**
     * Flattens photos, floor plans and site plans into one banner list with types 4, 5 and 6.
     * These types match the last three tabs in the banner detail screen. A null data value gives
     * an empty list.
     */
    private fun buildBannerData(data: HongKongCommunityDetailDataBean?): ArrayList<HongKongNewHouseBannerBean> {
        val arrayList = arrayListOf<HongKongNewHouseBannerBean>()
        data?.let {
            // position runs across all three groups, so ids stay unique. For example, two photos
            // and one floor plan give ids 1 and 2 with type 4, then id 3 with type 5.
            var position  = 0
            data.photos?.let {
                for(imagePlan: HongKongCommunityDetailDataBean.PhotosDTO in data.photos!!){
                    // A missing path becomes an empty string, and R.drawable.ic_pic_default goes
                    // with every item.
                    arrayList.add(HongKongNewHouseBannerBean(++position, 4,"",0,imagePlan.path ?: "",
                        R.drawable.ic_pic_default
                    ))
                }
            }
            data.floorPlans?.let {
                for(floorPlan: HongKongCommunityDetailDataBean.FloorPlansDTO in data.floorPlans!!){
                    arrayList.add(HongKongNewHouseBannerBean(++position, 5,"",0,floorPlan.wanDocPath ?: "",
                        R.drawable.ic_pic_default
                    ))
                }
            }

            data.sitePlans?.let {
                for(sitePlan: HongKongCommunityDetailDataBean.SitePlansDTO in data.sitePlans!!){
                    arrayList.add(HongKongNewHouseBannerBean(++position, 6,"",0,sitePlan.siteplanPath ?: "",
                        R.drawable.ic_pic_default
                    ))
                }
            }
        }
        return arrayList
    }


}
