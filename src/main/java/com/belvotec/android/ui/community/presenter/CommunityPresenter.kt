/*
 * Drives a residential-community detail screen: each public method asks a CommunityModel or
 * NewHouseDetailsModel view model for data, observes the result with the activity as lifecycle
 * owner, and reports back through CommunityActivity callbacks or toasts. The detail request is the
 * main path. It receives a mixed list of section beans. The detail bean sets the toolbar and
 * collection state, and later house and banner beans are patched or turned into banner data using
 * that detail bean. The list is then filtered and handed to the view. Collect, uncollect and the
 * QR lookup call showLoading before the request.
 */
package com.belvotec.android.ui.community.presenter

import android.os.Build

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.community.bean.CommunintyBean
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.bean.CommunintyEstateUnitBean
import com.belvotec.android.ui.community.bean.CommunintyHouseBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityAgentBean
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.model.CommunityModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.utils.CommonUtils

/**
 * Holds no state of its own; every call starts a fresh request and uses the mView supplied through
 * BasePresenter.
 */
class CommunityPresenter(activity: CommunityActivity) : BasePresenter<CommunityActivity>(activity) {

    /**
     * 获取小区详情页面数据
     * @param id 小区id
     */
    fun getCommunityDetailData(id: String) {
        // The stored login token goes with the request; a null or empty result goes straight to
        // getCommunityDataFail and nothing else on the screen is updated.
        getViewModel(CommunityModel::class.java)
            .getGradenDetail(id, PreferenceHelper.getInstance(mView).token)
            .observe(mView) { list ->
                if (list.isNullOrEmpty()) {
                    mView.getCommunityDataFail()
                } else {
                    // A mutable copy is made so the removals below can filter it before it is
                    // handed to the view.
                    val tempList: MutableList<CommunintyBean>? =
                        list?.toMutableList()
                    var currentData: CommunintyDetailBean? =
                        null
                    var communintyHouseBean: CommunintyHouseBean?
                    var isCountZero: Boolean = false
                    // Beans are handled in arrival order, and currentData stays null until the
                    // detail bean is met, so a house or banner bean that arrives before it is left
                    // unpatched.
                    for (item in tempList!!) {
                        when (item) {
                            is CommunintyDetailBean -> {
                                currentData = item
                                mView.setToolbarData(
                                    currentData.data.name,
                                    appendToolBarDetailStr(currentData)
                                )
                                mView.setCollectionStatus(currentData.data.isCollection)
                            }
                            is CommunintyHouseBean -> {
                                if (currentData != null) {
                                    val rentStr: String? = currentData.data.rentCount
                                    val saleStr: String? = currentData.data.saleCount
                                    // True when both counts are "0" or both are null/empty; a
                                    // mixed pair such as rent "0" with sale null gives false, so
                                    // the house section is kept.
                                    isCountZero = (rentStr == "0" && saleStr == "0") || (rentStr.isNullOrEmpty() && saleStr.isNullOrEmpty())
                                    // 在租在售数量不全为0时，重新给值
                                    if (rentStr != "0" || saleStr != "0") {
                                        // The house bean's own counts are overwritten with the
                                        // detail bean's values, with null turned into an empty
                                        // string.
                                        communintyHouseBean = item
                                        communintyHouseBean.data.rentCount = rentStr ?: ""
                                        communintyHouseBean.data.saleCount = saleStr ?: ""
                                    }
                                }
                            }
                            is CommunintyEstateUnitBean -> {
                                // Stamps the community id from this call onto each unit bean.
                                item.data.buildId = id
                            }
                            is CommunityBannerBean -> {
                                if (currentData != null) {
                                    // Banner images come from buildPhotoImages, while the aerial
                                    // URL, id and name are taken from the detail bean met earlier.
                                    mView.updateBanner(
                                        buildPhotoImages(item.data).toMutableList(),
                                        currentData.data.aerialUrl,
                                        currentData.data.id,
                                        currentData.data.name,
                                        item.data
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    // The Kotlin removeAll extension is used here, so this filtering runs on
                    // every API level.
                    // 在租在售数量均为0或均为空时，“小区户型”不展示
                    if (isCountZero) {
                        // isCountZero only reflects the last house bean handled, since each one
                        // reassigns it.
                        tempList.removeAll { it is CommunintyHouseBean }
                    }
                    // 轮播图不在列表中展示
                    tempList.removeAll { it is CommunityBannerBean }
                    // 户型图列表中allRommPlan=0的不展示
                    tempList.removeAll { it is CommunintyEstateUnitBean && it.data.allRommPlan == 0 }

                    // currentData is still null here when the list held no detail bean, so the
                    // view must accept a null detail.
                    mView.notifyDataSetChange(tempList, currentData)

                }
            }
    }

    /**
     * 获取附近的小区
     */
    fun getNearByCommunityData(gardenId: String, mapx: String, mapy: String) {
        // Only the success result is forwarded; this observer is built without the view, unlike
        // the other requests.
        getViewModel(CommunityModel::class.java)
            .getNearByCommunityData(gardenId, mapx, mapy)
            .observe(mView, object : NetObserver<CommunintyHousingEstateBean>() {
                override fun onSuccess(data: CommunintyHousingEstateBean) {
                    mView.addNearByCommunityData(data)
                }
            })
    }

    fun onCollectHouse(gardenId: String) {
        // The target type is the literal "garden"; the icon flips only on success, while the
        // failure and error paths run the base handling first and then show a toast.
        showLoading().getViewModel(CommunityModel::class.java)
            .onCollect(PreferenceHelper.getInstance(mView).token, gardenId, "garden")
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("关注成功")
                    mView.updateCollectIcon(true, gardenId)
                }

                override fun onFailed(data: BaseBean) {
                    super.onFailed(data)
                    ToastUtil.shortToast("关注失败")
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("关注失败")
                }
            })
    }

    fun onCancelCollectHouse(gardenId: String) {
        // Mirrors onCollectHouse with the cancel call, setting the icon back to not-collected on
        // success.
        showLoading().getViewModel(CommunityModel::class.java)
            .onCancelCollect(PreferenceHelper.getInstance(mView).token, gardenId, "garden")
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("取消关注成功")
                    mView.updateCollectIcon(false, gardenId)
                }

                override fun onFailed(data: BaseBean) {
                    super.onFailed(data)
                    ToastUtil.shortToast("取消关注失败")
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("取消关注失败")
                }
            })
    }

    /**
     * 获取小区专家
     */
    fun getCommunityExpert(gardenId: String){
        // The city is the one currently selected in LocationSingleton; the literal "1" and null
        // are passed through unchanged.
        val city = LocationSingleton.get().selectCity
        getViewModel(CommunityModel::class.java)
            .getCommunityExpert(city, gardenId,"1",null)
            .observe(mView, object : NetObserver<CommunityAgentBean>(mView) {
                override fun onSuccess(data: CommunityAgentBean) {
                    // Only the first expert is used; a null or empty list returns without touching
                    // the view.
                    if(data.data.isNullOrEmpty()){
                        return
                    }
                    mView.getCommunityExpertSuccess(data.data[0])
                }
            })
    }

    /**
     * 根据经纪人手机号获取企业微信二维码
     */
    fun getWxQrCodeByPhone(phone:String?,name:String?){
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .getWxQrCodeByPhone(phone)
            .observe(mView, object : NetObserver<AgentWechatQrCodeBean>(mView) {
                override fun onSuccess(data: AgentWechatQrCodeBean) {
                    // A null data field shows a toast instead of calling the view; the name
                    // argument is passed through untouched for the view to show alongside the QR
                    // code.
                    if(data.data == null) {
                        ToastUtil.shortToast("此经纪人暂无企业微信")
                    }else{
                        mView.getWxQrCodeByPhoneSuccess(data.data.qr_code,name)
                    }

                }
            })
    }

    /**
     * 构建轮播图图片列表
     *
     * @param data 照片数据
     * @return 照片列表
     */
    private fun buildPhotoImages(data: CommunityBannerBean.Data): List<CommunityBannerDataBean> {
        // Images are added in the fixed group order outside, live-action, effect, each tagged with
        // its group name; null or empty groups are skipped, so 2 outside, no live-action and 1
        // effect yield 3 entries.
        val list: MutableList<CommunityBannerDataBean> =
            ArrayList()
        if (!data.outSideImage.isNullOrEmpty()) for (url in data.outSideImage) {
            list.add(CommunityBannerDataBean(url, "outSideImage"))
        }
        if (!data.liveActionImage.isNullOrEmpty()) for (url in data.liveActionImage) {
            list.add(CommunityBannerDataBean(url, "liveActionImage"))
        }
        if (!data.effectImage.isNullOrEmpty()) for (url in data.effectImage) {
            list.add(CommunityBannerDataBean(url, "effectImage"))
        }
        return list
    }

    /**
     * 拼接详情页面不同状态下显示的字符串
     */
    private fun appendToolBarDetailStr(communityDetailBean: CommunintyDetailBean): String {
        val detailBuffer = StringBuffer()
        //盘客版本改版
        var pankeFlag = false
        // The flag is set only when the app reports the pankeVersion value "v2"; any other value
        // keeps the average-price layout.
        if (MyApplication.getInstance().pankeVersion == "v2") {
            pankeFlag = true
        }
        // Without the flag, an empty average price shows "暂无数据" and a present one shows the
        // formatted average; with the flag, the guide price is preferred, then the average price,
        // then "暂无数据".
        if (communityDetailBean.data.avgPrice.isNullOrEmpty() && !pankeFlag) {
            detailBuffer.append("暂无数据")
        } else {
            // Both prices are parsed with parseDouble and trimmed by retainTwoDecimalsClear before
            // being placed into the community_average_price string resource.
            if (!pankeFlag && !communityDetailBean.data.avgPrice.isNullOrEmpty()) {
                detailBuffer.append(
                    ResUtil.getString(
                        R.string.community_average_price,
                        CommonUtils.retainTwoDecimalsClear(
                            communityDetailBean.data.avgPrice.parseDouble()
                        )
                    )
                )
            } else if (communityDetailBean.data.guidePrice.isNullOrEmpty()){
                // Reached only with the flag set and no guide price, so a present average price
                // still shows without the "参考价:" prefix.
                if(communityDetailBean.data.avgPrice.isNullOrEmpty()){
                    detailBuffer.append("暂无数据")
                }else{
                    detailBuffer.append(
                        ResUtil.getString(
                            R.string.community_average_price,
                            CommonUtils.retainTwoDecimalsClear(
                                communityDetailBean.data.avgPrice.parseDouble()
                            )
                        )
                    )
                }
            }else {
                // With the flag set and a guide price present, the text is "参考价:" followed by the
                // same price resource filled with the guide price; the average price is ignored in
                // this case.
                detailBuffer.append("参考价:")
                detailBuffer.append(
                    ResUtil.getString(
                        R.string.community_average_price,
                        CommonUtils.retainTwoDecimalsClear(
                            communityDetailBean.data.guidePrice.parseDouble()
                        )
                    )
                )
            }

        }
        return (detailBuffer.toString())

    }

}
