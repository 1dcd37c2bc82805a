/*
 * Drives the second-hand house detail screen. One call loads a house by serial number and fans the
 * results out to the toolbar, the banner, the agent panel and the list refresh. Another posts an
 * agent redirect request and opens a chat web view with the reply. The detail observer gets a list
 * of beans in which the first item's errCode decides success for the whole list. buildBannerData
 * flattens the house's media lists into numbered banner entries.
 */
package com.belvotec.android.ui.hongkong.presenter

import androidx.lifecycle.Observer
import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.PanKeNetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.HongKongSecondHouseDetailActivity
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.bean.HkHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDetailBean
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

class HongKongSecondHouseDetailPresenter(activity: HongKongSecondHouseDetailActivity) :
        BasePresenter<HongKongSecondHouseDetailActivity>(activity) {
    /**
     * A plain Observer is used here, not a NetObserver, so this method handles empty results and
     * error codes itself.
     */
    fun searchHKHouseBySN(serialNo: String) {
        this.getViewModel(HongKongSecondHouseDataModel::class.java)
                .searchHKHouseBySN(serialNo)
                .observe(getMView(), Observer { t ->
                    if (t.isNullOrEmpty()) {
                        getMView().getHouseDetailFail()
                        return@Observer
                    }
                    val datalist = t.toMutableList()
                    // The first element's errCode stands for the whole response. With 200, every
                    // item is dispatched; with any other code, the first item's errMsg is shown.
                    val detailBean = datalist[0]
                    getMView().run {
                        if (detailBean.errCode != 200) {
                            // The receiver of run is already the view. return@Observer leaves the
                            // callback, so notifyDataSetChange is skipped on error.
                            getMView().getHouseDetailFail(detailBean.errMsg!!)
                            return@Observer
                        } else {
                            // Items are matched by their runtime type. Other bean types get no
                            // dispatch of their own but still reach notifyDataSetChange in the
                            // full list.
                            for (item in datalist) {
                                when (item) {
                                    is HongKongSecondHouseDetailBean -> {
                                        // Inside run, this is the house data, and buildBannerData
                                        // receives it as its argument.
                                        item.data.run {
                                            setToolbarData(houseName)
                                            updateBanner(buildBannerData(this))
                                        }
                                    }
                                    is HongKongSecondHouseAgentBean -> {
                                        updateAgentInfo(item)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        // This runs after the per-item dispatch, so the toolbar, banner and agent
                        // info are set before the list is refreshed.
                        notifyDataSetChange(datalist)
                    }
                })
    }

    fun toAgentRedirect(agentId: String, stockId: String) {
        // The body carries the device token and user ID read from PreferenceHelper, plus fixed
        // sourceFrom and webFrom values.
        val agentRedirectBody = AgentRedirectBody().apply {
            this.agentId = agentId
            this.imei = PreferenceHelper.getInstance(getMView()).deviceToken
            this.sourceFrom = "android"
            this.stockId = stockId
            this.userId = PreferenceHelper.getInstance(getMView()).userID
            this.webFrom = "2"
        }
        // showLoading runs before the request, and its return value supplies getViewModel. Only
        // success is overridden, so failures go to PanKeNetObserver's default handling.
        showLoading()
                .getViewModel(HongKongSecondHouseDataModel::class.java)
                .toAgentRedirect(agentRedirectBody)
                .observe(getMView(), object : PanKeNetObserver<AgentRedirectBean>(getMView()) {
                    override fun onSuccess(data: AgentRedirectBean) {
                        getMView().goChatWebView(data.data)
                    }
                })

    }

    // Banner items in order: AI decorations and VRs (type 2), photos (4), floor plans (5), site plans (6)
    private fun buildBannerData(data: HkHouseBean?): List<HongKongNewHouseBannerBean> {
        // index counts entries across all lists from 1, so the numbering runs on from one media
        // kind to the next. Example: two AI decorations, one VR and three photos give the VR index
        // 3 and the photos 4 to 6.
        val result = arrayListOf<HongKongNewHouseBannerBean>()
        // A null house yields an empty banner list rather than an error.
        if (data == null) return result
        var index = 0
        // An empty list adds nothing; the isNotEmpty check only skips the forEach.
        data.aiDecorates?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    index++
                    result.add(HongKongNewHouseBannerBean(index, 2, it.vrLink, 0, it.vrThumbnail
                            ?: "", R.drawable.ic_pic_default))
                }
            }

        }
        // VRs use the same type 2 and the same vrLink and vrThumbnail fields as AI decorations.
        data.vRs?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    index++
                    result.add(HongKongNewHouseBannerBean(index, 2, it.vrLink, 0, it.vrThumbnail
                            ?: "", R.drawable.ic_pic_default))
                }
            }

        }
        // Photo, floor plan and site plan entries carry no link, only an image path.
        data.photos?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    index++
                    result.add(HongKongNewHouseBannerBean(index, 4, "", 0, it.wanDocPath
                            ?: "", R.drawable.ic_pic_default))
                }
            }

        }
        data.floorPlans?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    index++
                    result.add(HongKongNewHouseBannerBean(index, 5, "", 0, it.wanDocPath
                            ?: "", R.drawable.ic_pic_default))
                }
            }

        }
        // The sitePlans elements are used directly as the image path, with no field read from
        // them.
        data.sitePlans?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    index++
                    result.add(HongKongNewHouseBannerBean(index, 6, "", 0, it
                            ?: "", R.drawable.ic_pic_default))
                }
            }

        }
        // The order follows the blocks above, and within each block the order of the source list.
        return result
    }
}
