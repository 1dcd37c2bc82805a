/*
 * A view model for Hong Kong new-house screens. Each fetch method passes a call built from API()
 * to executeApi, whose listener posts the response into one MutableLiveData field per request
 * type. The method returns that field at once, before any response arrives, so callers must
 * observe it. Repeated calls reuse the same field, so observers see whichever response was posted
 * last. The detail method differs: it turns one response into an ordered list of section beans and
 * posts that list only from onComplete.
 */
package com.belvotec.android.ui.hongkong.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.hongkong.bean.HongKongBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBannerCallBackBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseInfoValueBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseIntervalBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseSaleStatusBean
import com.belvotec.android.ui.hongkong.bean.HongKongMenuBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewsDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewsListBean
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.net.HongKongDataApis

class HongKongDataModel : SuperBaseViewModel<HongKongDataApis>() {
    /**
     * One LiveData per request type. The listeners post whatever they receive, so a null result
     * reaches observers as a null value.
     */
    val mMenuData: MutableLiveData<HongKongMenuBean> = MutableLiveData<HongKongMenuBean>()
    val mBannerData: MutableLiveData<HongKongBannerBean> =
        MutableLiveData<HongKongBannerBean>()
    val mHouseListData: MutableLiveData<HongKongHouseListBean> =
        MutableLiveData<HongKongHouseListBean>()
    val mNewsListData: MutableLiveData<HongKongNewsListBean> =
        MutableLiveData<HongKongNewsListBean>()
    val mNewsDetailData: MutableLiveData<HongKongNewsDetailBean> =
        MutableLiveData<HongKongNewsDetailBean>()
    val mRateData: MutableLiveData<HongKongRateBean> =
        MutableLiveData<HongKongRateBean>()
    val mNewHouseDetailBannerData: MutableLiveData<HongKongHouseBannerCallBackBean> =
        MutableLiveData<HongKongHouseBannerCallBackBean>()
    val mNewHouseDetailData: MutableLiveData<List<HongKongHouseBean>> =
        MutableLiveData<List<HongKongHouseBean>>()

    /**
     * 楼盘列表菜单
     */
    fun getHongKongNewHouseMenu(): MutableLiveData<HongKongMenuBean> {
        // postValue is used because the listener may run off the main thread. LiveData delivers
        // the value to observers on the main thread.
        executeApi(API().getHongKongNewHouseMenu(), object : ResultListener<HongKongMenuBean>() {
            override fun onResult(result: HongKongMenuBean?) {
                mMenuData.postValue(result)
            }
        })
        // The field is returned before the request finishes. Its current value may still hold the
        // result of an earlier call.
        return mMenuData
    }

    /**
     * 楼盘列表Banner
     */
    fun getHongKongNewHouseBanner(): MutableLiveData<HongKongBannerBean> {
        executeApi(API().getHongKongNewHouseBanner(), object : ResultListener<HongKongBannerBean>() {
            override fun onResult(result: HongKongBannerBean?) {
                mBannerData.postValue(result)
            }
        })
        return mBannerData
    }

    /**
     * 楼盘列表
     */
    fun onGetNewHouseList(params: Map<String, String>): MutableLiveData<HongKongHouseListBean> {
        // The caller's params map goes to the API call unchanged.
        executeApi(
            API().getHongKongNewHouseList(params),
            object : ResultListener<HongKongHouseListBean>() {
                override fun onResult(result: HongKongHouseListBean?) {
                    mHouseListData.postValue(result)
                }
            })
        return mHouseListData
    }

    /**
     * 楼盘新闻
     */
    fun getHongKongNewsList(
        code: String, page: Int, rows: Int
    ): MutableLiveData<HongKongNewsListBean> {
        // Paging is left to the caller. Every page lands in the same mNewsListData, so a later
        // page replaces an earlier one rather than being appended.
        executeApi(
            API().getHongKongNewsList(code, page, rows),
            object : ResultListener<HongKongNewsListBean>() {
                override fun onResult(result: HongKongNewsListBean?) {
                    mNewsListData.postValue(result)
                }
            })
        return mNewsListData
    }

    /**
     * 楼盘新闻详情
     */
    fun getHongKongNewsDetail(code: String): MutableLiveData<HongKongNewsDetailBean> {
        executeApi(
            API().getHongKongNewsDetail(code),
            object : ResultListener<HongKongNewsDetailBean>() {
                override fun onResult(result: HongKongNewsDetailBean?) {
                    mNewsDetailData.postValue(result)
                }
            })
        return mNewsDetailData
    }

    /**
     * 汇率转换
     */
    fun getHongKongRate(fromCode: String, toCode: String): MutableLiveData<HongKongRateBean> {
        // Overlapping conversions with different currency pairs share mRateData. An observer
        // cannot tell which pair a posted rate belongs to.
        executeApi(
            API().getHongKongRate(fromCode, toCode),
            object : ResultListener<HongKongRateBean>() {
                override fun onResult(result: HongKongRateBean?) {
                    mRateData.postValue(result)
                }
            })
        return mRateData
    }

    /**
     * 楼盘详情banner
     */
    fun getHongKongNewHouseDetailBanner(id: String): MutableLiveData<HongKongHouseBannerCallBackBean> {
        executeApi(
            API().getHongKongNewHouseDetailBanner(id),
            object : ResultListener<HongKongHouseBannerCallBackBean>() {
                override fun onResult(result: HongKongHouseBannerCallBackBean?) {
                    mNewHouseDetailBannerData.postValue(result)
                }
            })
        return mNewHouseDetailBannerData
    }

    /**
     * 楼盘详情
     */

    fun getHongKongNewHouseDetail(id: String): MutableLiveData<List<HongKongHouseBean>> {
        val observable = API().getHongKongNewHouseDetail(id)
        // A fresh list is built for every call, so sections from an earlier detail request are
        // never mixed into this one.
        val options: ArrayList<HongKongHouseBean> = arrayListOf()
        executeApi(observable, object : ResultListener<HongKongHouseDetailBean>() {
            override fun onResult(result: HongKongHouseDetailBean?) {
                // The response bean is added to a List<HongKongHouseBean>, so it is itself a
                // HongKongHouseBean. A non-zero code posts a one-item list holding only the
                // response.
                if (result != null && result.code != 0) {
                    options.add(result)
                } else if (result != null && result.code == 0 && result.data != null) {
                    // With code 0 and data present, the sections are added in a fixed order: the
                    // response, info values, the optional interval, sale status, then the optional
                    // address. A null result, or code 0 with null data, adds nothing, and an empty
                    // list is posted.
                    options.add(result)
                    options.add(HongKongHouseInfoValueBean(result.data))
                    // The interval section appears only when there is at least one interval entry.
                    // It carries totalFlats along with the intervals.
                    if (!result.data.interval.isNullOrEmpty()) {
                        options.add(
                            HongKongHouseIntervalBean(
                                result.data.interval, result.data.totalFlats
                            )
                        )
                    }
                    options.add(
                        HongKongHouseSaleStatusBean(
                            HongKongHouseSaleStatusBean.SaleStatusBean(
                                result.data.sellStatus,
                                result.data.firstPriceListDate,
                                result.data.firstSaleDate,
                                result.data.keyDate
                            )
                        )
                    )
                    // The address section is skipped only when longitude, latitude and ADD are all
                    // null or empty. If, for example, only ADD is set, the section is still added,
                    // with null or empty coordinates.
                    if (result.data.longitude.isNullOrEmpty() && result.data.latitude.isNullOrEmpty() && result.data.ADD.isNullOrEmpty()) {
                        //don't have address
                    } else {
                        // The first argument is a fixed literal. The remaining values come
                        // straight from the response data.
                        val addressData = HongKongHouseAddressBean.AddressData(
                            "香港",
                            result.data.ADD,
                            result.data.estateNameChi,
                            result.data.latitude,
                            result.data.longitude
                        )
                        options.add(HongKongHouseAddressBean(addressData))
                    }
                }
            }

            // The list is posted here rather than in onResult, so observers get the sections in
            // one update after the response has been processed.
            override fun onComplete() {
                super.onComplete()
                // The list is posted even if onResult added nothing, so observers can receive an
                // empty list.
                mNewHouseDetailData.postValue(options)
            }
        })
        return mNewHouseDetailData
    }

    /**
     * The base URL this model hands to its superclass. It is a constant shared by every request in
     * this class.
     */
    override fun getBaseUrl(): String {
        return "https://app-host.example/zfapi/api/"
    }


}
