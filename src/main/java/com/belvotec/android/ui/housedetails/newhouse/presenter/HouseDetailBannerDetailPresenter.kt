/*
 * Drives the banner detail screen: it loads agents for a listing and an agent's WeChat QR code
 * through view models, and splits a listing's banner items into per-type tabs for the activity.
 * Tab titles and type values come from paired resource arrays chosen by house type. addTabList
 * records the type of every tab it creates in tabType, so getCurrentItemPosition only gives a tab
 * index after addTabList has run. Network results reach the activity through NetObserver callbacks
 * tied to the activity's lifecycle.
 */
package com.belvotec.android.ui.housedetails.newhouse.presenter

import android.content.Context

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.HouseDetailBannerDetailActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerInformationBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.fragment.HouseBannerDetailFragment
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.model.SecondHandHouseDetailsModel
import com.belvotec.android.utils.IMMessageUtils

class HouseDetailBannerDetailPresenter (view: HouseDetailBannerDetailActivity) : BasePresenter<HouseDetailBannerDetailActivity>(view) {

    /**
     * Type value of each tab built by addTabList, in tab order, so an index in this list is the
     * tab index in the activity.
     */
    private val tabType = mutableListOf<Int>()

    /**
     * Same request as onGetAgentByHouseId but with the extra true flag passed to the model; the
     * result is handled the same way.
     */
    fun onGetIdentAgentByHouseId(nid: String, listingType: String){
        var applyHouseModel = getViewModel(SecondHandHouseDetailsModel::class.java)
        var token = PreferenceHelper.getInstance(mView).token
        applyHouseModel.onGetAgentByHouseId(token, nid, listingType, true).observe(mView, object : NetObserver<SecondHouseAgentListBean>(mView) {
            override fun onSuccess(data: SecondHouseAgentListBean) {
                // A response whose data is null leaves the agent list unchanged; only a non-null
                // list is pushed to the activity.
                data.data?.let {
                    mView.updateAgentList(it)
                }
            }
        })
    }

    fun onGetAgentByHouseId(nid: String, listingType: String){
        var applyHouseModel = getViewModel(SecondHandHouseDetailsModel::class.java)
        var token = PreferenceHelper.getInstance(mView).token
        applyHouseModel.onGetAgentByHouseId(token, nid, listingType).observe(mView, object : NetObserver<SecondHouseAgentListBean>(mView) {
            override fun onSuccess(data: SecondHouseAgentListBean) {
                data.data?.let {
                    mView.updateAgentList(it)
                }
            }
        })
    }

    /**
     * Shows loading, then asks for the agent's QR code by phone; name is not sent but is handed
     * back to the activity alongside the code.
     */
    fun getWxQrCodeByPhone(phone:String?,name:String?){
       showLoading().getViewModel(NewHouseDetailsModel::class.java).getWxQrCodeByPhone(phone).observe(mView,object :NetObserver<AgentWechatQrCodeBean>(mView){
           override fun onSuccess(data: AgentWechatQrCodeBean) {
               // No data means the agent has no enterprise WeChat, so a toast is shown and the
               // activity callback is skipped.
               if (data.data == null){
                   ToastUtil.shortToast("此经纪人暂无企业微信")
                   return
               }
               mView.getWxQrCodeByPhoneSuccess(data.data!!.qr_code,name)
           }
       })
    }

    /**
     * Builds one tab per banner type that has at least one item, in the order of the resource
     * arrays. Example: names [A,B,C], values [1,2,3], two items of type 1, one of type 3, and the
     * selected banner of type 3 give titles A(2) and C(1). tabType gains [1,3] and the selected
     * titles are A(1/2) and C(1/1). Only C's fragment starts at the selected item's index, while
     * A's starts at 0.
     */
    fun addTabList( houseBannerInformationBean: HouseBannerInformationBean,selectBanner:HouseBannerBean,data:ArrayList<HouseBannerBean>){
        val tabName = getTabTitleName(houseBannerInformationBean.houseType)
        val tabTypeValue = getTabTypeValue(houseBannerInformationBean.houseType)
        val tabTabNameList = mutableListOf<String>()
        val tabFragmentList = mutableListOf<HouseBannerDetailFragment>()
        val tabSelectNameList = mutableListOf<String>()
        // tabTypeValue is read with tabName's index, so the value array must be at least as long
        // as the names array.
        tabName.forEachIndexed { index, s ->
            val childList = data.filter {
                it.type == tabTypeValue[index]
            }
            if (childList.isNotEmpty()) {
                tabTabNameList.add("${tabName[index]}(${childList.size})")
                tabType.add(tabTypeValue[index])
                tabFragmentList.add(HouseBannerDetailFragment.newInstance(tabName[index],if (selectBanner.type ==tabTypeValue[index])getChildCurrentItemPosition(childList,selectBanner)else 0,ArrayList(childList),houseBannerInformationBean.shortVideoPlayerBean))
                // Second title set, shown as a position counter that starts at the first image of
                // the tab.
                tabSelectNameList.add("${tabName[index]}(1/${childList.size})")
            }
        }
        mView.initSetting(tabTabNameList,tabFragmentList,tabSelectNameList)
    }

    /**
     * Titles pair by index with getTabTypeValue's values for the same house type; any unknown
     * house type falls back to the new-house arrays.
     */
    fun getTabTitleName(houseType: String): MutableList<String> {
        when (houseType) {
            "shops" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_shop_name).toMutableList()
            }
            "newHouses" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_new_house_name).toMutableList()
            }
            "secondHouses" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_second_house_name).toMutableList()
            }
            "offices" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_office_name).toMutableList()
            }
        }
        return ResUtil.getStringArray(R.array.house_banner_type_new_house_name).toMutableList()
    }

    fun getTabTypeValue(houseType: String): MutableList<Int> {
        when (houseType) {
            "shops" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_shop_value).toMutableList()
            }
            "newHouses" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_new_house_value).toMutableList()
            }
            "secondHouses" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_second_house_value).toMutableList()
            }
            "offices" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_office_value).toMutableList()
            }
        }
        return ResUtil.getIntegerArray(R.array.house_banner_type_new_house_value).toMutableList()
    }

    /**
     * Returns the tab index whose type matches the selected banner, or -1 when no tab has that
     * type or addTabList has not run yet.
     */
    fun getCurrentItemPosition(selectBanner: HouseBannerBean):Int{
        tabType.forEachIndexed { index, i ->
            if (i == selectBanner.type) return index
        }
        return -1
    }

    //获取Fragment 中子Fragment的位置
    fun getChildCurrentItemPosition(photoList: List<HouseBannerBean>?,selectBanner: HouseBannerBean):Int{
        // A null or empty list gives 0; otherwise the result is the index of the item with the
        // same id as the selected banner, or -1 when none matches.
        if (photoList.isNullOrEmpty()) return 0
        photoList.forEachIndexed { index, i ->
            if (i.id == selectBanner.id) return index
        }
        return -1
    }

    /**
     * Sends a custom IM message about the listing to the agent's NetEase IM account; nothing is
     * sent when houseInfo is null.
     */
    fun starMessageChat(context: Context,houseDetailAgent: HouseDetailAgentBean, houseInfo: HouseInfo?){
        houseInfo?.let {
            IMMessageUtils.sendDiyMessage(context,houseDetailAgent.neteaseImId,houseInfo, true)
        }

    }
}
