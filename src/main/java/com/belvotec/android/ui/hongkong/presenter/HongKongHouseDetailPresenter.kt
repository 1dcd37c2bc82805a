/*
 * Loads one Hong Kong new-house listing and feeds it to HongKongHouseDetailActivity: the detail
 * list, banner media, CNY/HKD rate, agents and a chat redirect. Each request gets a LiveData from
 * HongKongDataModel or HongKongSecondHouseDataModel and observes it with the activity as lifecycle
 * owner, so results arrive only while the screen is alive. The detail request chains the agent
 * request, which starts only after a successful detail response. The banner list is assembled
 * locally from several media groups into typed, consecutively numbered entries.
 */
package com.belvotec.android.ui.hongkong.presenter

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.http.PanKeNetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.HongKongHouseDetailActivity
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBannerCallBackBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailCardListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.model.HongKongDataModel
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

class HongKongHouseDetailPresenter(activity: HongKongHouseDetailActivity) : BasePresenter<HongKongHouseDetailActivity>(activity) {

    /**
     * The logo is never sent to the server; it is only used by buildBannerData to add one image
     * entry between the estate maps and the pictures.
     */
    fun getHongKongNewHouseDetailBanner(id: String, logo: String?) {
        getViewModel(HongKongDataModel::class.java)
            .getHongKongNewHouseDetailBanner(id)
            .observe(getMView(),
                object : NetObserver<HongKongHouseBannerCallBackBean>(getMView()) {
                    override fun onSuccess(data: HongKongHouseBannerCallBackBean) {
                        getMView().updateBanner(buildBannerData(data.data, logo))
                    }
                })
    }

    fun getHongKongRate() {
        getViewModel(HongKongDataModel::class.java)
            .getHongKongRate(
                "CNY",
                "HKD"
            )
            .observe(getMView(),
                object : NetObserver<HongKongRateBean>(getMView()) {
                    override fun onSuccess(data: HongKongRateBean) {
                        getMView().getHongKongRateSuccess(data.data)
                    }

                    // Failure and error both call the success callback with null, so one view
                    // method covers every outcome and must accept a null rate.
                    override fun onFailed(data: HongKongRateBean) {
                        getMView().getHongKongRateSuccess(null)
                    }

                    override fun onError() {
                        getMView().getHongKongRateSuccess(null)
                    }
                })
    }

    fun getHongKongNewHouseDetail(id: String, estateId: String) {
        getViewModel(HongKongDataModel::class.java)
            .getHongKongNewHouseDetail(id)
            .observe(getMView(),
                object : Observer<List<HongKongHouseBean>> {
                    // A plain Observer is used here, so there is no NetObserver handling: null,
                    // empty and error-coded lists are all handled by hand below.
                    override fun onChanged(list: List<HongKongHouseBean>?) {
                        if (list == null || list.isEmpty()) {
                            getMView().getHouseDetailFail()
                            return
                        }
                        val newList = list.toMutableList()
                        // The first item's code decides the outcome for the whole list, and any
                        // non-zero code reports that item's msg, or the message-less failure when it has none.
                        if (newList[0].code != 0) {
                            val msg = newList[0].msg
                            if (msg != null) getMView().getHouseDetailFail(msg) else getMView().getHouseDetailFail()
                        } else {
                            // Only HongKongHouseDetailBean items feed the toolbar title and detail
                            // section; every item, of any type, still goes to the adapter in the
                            // next step.
                            newList.forEach {
                                if (it is HongKongHouseDetailBean) {
                                    getMView().setToolbarData(buildName(it.data))
                                    getMView().setDetailsData(it.data)
                                }
                            }
                            getMView().notifyDataSetChange(newList)
                            // Agents are fetched by estateId rather than the listing id, with
                            // source 3, first page and ten rows, and only on this success path.
                            getHouseAgentInfo(3, 1, 10, estateId)
                        }
                    }
                })
    }

    /**
     * 获取经纪人
     */
    private fun getHouseAgentInfo(agentSource: Int, pageOffset: Int, pageRows: Int, queryParameter: String?) {
        // A null query parameter is sent as an empty string, and the same empty string is stored
        // in the resulting agent bean.
        getViewModel(HongKongSecondHouseDataModel::class.java)
            .getNewHouseAgentInfo(agentSource, pageOffset, pageRows, queryParameter ?: "")
            .observe(getMView(),
                object : PanKeNetObserver<HongKongNewHouseAgentDataBean>(getMView()) {
                    override fun onSuccess(data: HongKongNewHouseAgentDataBean) {
                        val bean = HongKongNewHouseAgentBean(queryParameter ?: "", data.data)
                        getMView().updateAgentInfo(bean)
                    }
                })
    }

    /**
     * The redirect body combines the agent id with the stored device token and user id from
     * preferences, plus the fixed values "android" and "2"; the response data is handed to the
     * chat web view.
     */
    fun toAgentRedirect(agentId: String) {
        val body = AgentRedirectBody()
        body.agentId = agentId
        body.imei = PreferenceHelper.getInstance(getMView()).deviceToken
        body.sourceFrom = "android"
        body.userId = PreferenceHelper.getInstance(getMView()).userID
        body.webFrom = "2"
        // showLoading() is called first and its result carries on the chain, so the loading state
        // is set before the request starts.
        showLoading()
            .getViewModel(HongKongSecondHouseDataModel::class.java)
            .toAgentRedirect(body)
            .observe(getMView(), object : PanKeNetObserver<AgentRedirectBean>(getMView()) {
                override fun onSuccess(data: AgentRedirectBean) {
                    getMView().goChatWebView(data.data)
                }
            })
    }

    /**
     * 拼装banner列表
     */
    private fun buildBannerData(
        data: HongKongHouseBannerCallBackBean.DataBean?,
        logo: String?
    ): List<HongKongNewHouseBannerBean> {
        // A null DataBean yields an empty list; otherwise groups are appended in a fixed order:
        // videos, VR, estate maps, logo, pictures, then plan images.
        val list = mutableListOf<HongKongNewHouseBannerBean>()
        if (data == null) return list
        // The index runs across all groups starting at 1; with two videos, one VR link and a logo,
        // the entries are numbered 1, 2, 3 and 4.
        var index = 0
        if (data.videos?.isNotEmpty() == true) {
            data.videos.forEach {
                index += 1
                // A non-empty vdUrl is preferred, then bSiteUrl, then "". The fourth argument is 1 whenever
                // vdUrl is null or empty.
                val videoUrl = it.vdUrl?.takeIf { url -> url.isNotEmpty() } ?: it.bSiteUrl ?: ""
                val bean = HongKongNewHouseBannerBean(
                    index,
                    1,
                    videoUrl,
                    if (it.vdUrl.isNullOrEmpty()) 1 else 0,
                    it.vdFirstUrl ?: "",
                    R.drawable.ic_hk_default_banner
                )
                list.add(bean)
            }
        }
        // VR entries are type 2, take the link as URL and the thumbnail as cover, and always pass
        // 0 as the fourth argument.
        if (data.vrList?.isNotEmpty() == true) {
            data.vrList.forEach {
                index += 1
                val bean =
                    HongKongNewHouseBannerBean(
                        index,
                        2,
                        it.vr_link ?: "",
                        0,
                        it.vr_thumbnail ?: "",
                        R.drawable.ic_hk_default_banner
                    )
                list.add(bean)
            }
        }
        // Estate maps are plain strings of type 3 with no cover image; a null or empty entry
        // becomes an empty URL.
        if (data.estateMaps?.isNotEmpty() == true) {
            data.estateMaps.forEach {
                index += 1
                val bean = HongKongNewHouseBannerBean(
                    index, 3,
                    if (it.isNullOrEmpty()) "" else it,
                    0, "", R.drawable.ic_hk_default_banner
                )
                list.add(bean)
            }
        }

        // The logo becomes a type 4 entry with ic_pic_default as fallback, so it shares a type
        // with the pictures that follow it.
        if (!logo.isNullOrEmpty()) {
            index += 1
            val bean = HongKongNewHouseBannerBean(
                index, 4,
                "",
                0, logo,
                R.drawable.ic_pic_default
            )
            list.add(bean)
        }

        if (data.pictures?.isNotEmpty() == true) {
            data.pictures.forEach {
                index += 1
                val bean =
                    HongKongNewHouseBannerBean(
                        index, 4,
                        "",
                        0, it.path ?: "",
                        R.drawable.ic_pic_default
                    )
                list.add(bean)
            }
        }
        // Plan images are type 5 and use each entry's wan_doc_path as the image, with an empty
        // string when that is null.
        if (data.planImgs?.isNotEmpty() == true) {
            data.planImgs.forEach {
                index += 1
                val bean =
                    HongKongNewHouseBannerBean(
                        index, 5,
                        "",
                        0, it.wan_doc_path ?: "",
                        R.drawable.ic_pic_default
                    )
                list.add(bean)
            }
        }
        return list
    }

    /**
     * Chinese and English names are joined by one space, which is added only when a Chinese name
     * exists: "A" and "B" give "A B", and a missing Chinese name gives just "B".
     */
    private fun buildName(data: HongKongHouseDetailDataBean): String {
        val sb = StringBuilder()
        if (!data.estateNameChi.isNullOrEmpty()) {
            sb.append(data.estateNameChi)
        }
        if (sb.isNotEmpty()) {
            sb.append(" ")
        }
        if (!data.estateNameEng.isNullOrEmpty()) {
            sb.append(data.estateNameEng)
        }
        return sb.toString()
    }

    /**
     * Each call builds a new mutable list of two fixed cards, each holding an avatar drawable, a
     * name, a phone string and a QR-code drawable.
     */
    fun getCardData(): MutableList<HongKongHouseDetailCardListBean> {
        val list = mutableListOf<HongKongHouseDetailCardListBean>()
        list.add(
            HongKongHouseDetailCardListBean(
                R.drawable.hk_agent_1,
                "王小明",
                "130 0000 0001",
                R.drawable.hk_agent_qrcode_1
            )
        )
        list.add(
            HongKongHouseDetailCardListBean(
                R.drawable.hk_agent_2,
                "陈大文",
                "130 0000 0002",
                R.drawable.hk_agent_qrcode_2
            )
        )
        return list
    }
}
