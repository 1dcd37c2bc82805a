/*
 * Drives a property detail screen for second-hand homes, shops and offices. Each public method
 * asks a view model from getViewModel for a LiveData, observes it with the activity (mView) as
 * lifecycle owner, and pushes the result back through the activity's update and get callbacks. The
 * full detail request checks the first element's code before the whole list goes on. The three
 * banner requests turn per-room or per-category picture lists into a flat URL list plus typed
 * HouseBannerBean entries, with a VR entry put in front and community pictures as a fallback.
 * Price-reduction state lives in the activity's priceReductionModel field, which is written only
 * after a successful save.
 */
package com.belvotec.android.ui.housedetails.secondHouse.presenter

import android.text.TextUtils

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseVRBannerBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housedetails.secondHouse.bean.OfficeHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.PriceReductionModel
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.ShopHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.model.SecondHandHouseDetailsModel
import com.belvotec.android.ui.navigation.bean.HomePresentBean
import com.belvotec.android.ui.navigation.model.HomeModel
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.IMMessageUtils
import com.google.gson.Gson

/**
 * The activity passed in becomes mView in BasePresenter. Every observe call below uses it as the
 * LifecycleOwner, so LiveData callbacks only reach it while it is active and stop once it is
 * destroyed.
 */
class SecondHandHouseDetailsPresenter(activity: SecondHandHouseDetailActivity)
    : BasePresenter<SecondHandHouseDetailActivity>(activity) {
    /**
     * Loads the full listing with the stored login token. Failure has two levels: a null or empty
     * list calls the no-argument getHouseDetailFail, and a non-zero code on the first element
     * reports that element's msg. Otherwise each SecondHandHouseDetailBean in the list fills the
     * toolbar, the base details and the collect icon, and then the whole list is handed to the
     * adapter callback.
     */
    fun onGetSecondHandHouseDetail(nid: String?, houseType: String?, listingType: String?) {
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetSecondHandHouseDetail(PreferenceHelper.getInstance(mView).token, nid, houseType, listingType)
            .observe(mView, Observer { list: List<SecondHandHouseBean>? ->
                if (list.isNullOrEmpty()) {
                    // The return ends only this emission; the observer stays registered for later
                    // emissions of the same LiveData.
                    mView.getHouseDetailFail()
                    return@Observer
                }

                // A mutable copy is made here, and this copy (not the LiveData's own list) is what
                // notifyDataSetChange receives at the end.
                val mutableList = list.toMutableList()
                val item = mutableList[0]
                // Only element 0's code decides success, so codes on later elements are never
                // checked. For example, a list whose first bean has code 0 continues even if a
                // later bean carries an error code.
                if (item.code != 0) {
                    val msg = item.msg
                    // A null msg falls back to the no-argument failure callback, so the view shows
                    // its own default text.
                    if (msg != null) mView.getHouseDetailFail(msg) else mView.getHouseDetailFail()
                    return@Observer
                }

                mutableList.forEach {
                    if (it is SecondHandHouseDetailBean) {
                        //vr地址及标识类型
                        if (MyApplication.getInstance().pankeVersion == "v1") {
                            // The banner is built from the detail response only when pankeVersion
                            // equals "v1". In that case the VR URL and source type come straight
                            // from secondHouse, and no typed banner entries are passed.
                            val vrUrl = it.data.secondHouse.vrUrl
                            val vrSourceType = it.data.secondHouse.vrSourceType
                            // Copying into a fresh list turns a null or empty img field into an
                            // empty list, so updateBanner never receives null here.
                            val imgList = ArrayList<String>()
                            val originalImgList = it.data.img
                            if (!originalImgList.isNullOrEmpty()) {
                                imgList.addAll(originalImgList)
                            }
                            mView.updateBanner(imgList, vrUrl, vrSourceType)
                        }
                        //构建toolbar
                        mView.setToolbarData(
                            it.data.secondHouse.gardenname,
                            appendToolBarDetailStr(houseType, listingType, it.data.secondHouse)
                        )

                        //构建基础信息
                        mView.setDetailsData(it.data.secondHouse)

                        //设置收藏状态
                        mView.updateCollectStatus(it.data.secondHouse.isCollectionHouse)
                    }
                }
                // This runs after every detail bean has updated the header views, and it includes
                // any non-detail beans in the list as well.
                mView.notifyDataSetChange(mutableList)
            })
    }

    /**
     * Loads banner pictures for a second-hand listing. The houseInfo argument is only carried into
     * the VR bean so the VR view can show listing details.
     */
    fun onGetSecondHandHouseDetailBanner(nid: String, listingType: String, houseInfo: HouseInfo) {
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetSecondHandHouseDetailBanner(nid, listingType)
            .observe(mView, object : NetObserver<SecondHandHouseBannerBean>(mView) {
                override fun onSuccess(data: SecondHandHouseBannerBean) {
                    //vr地址及标识类型
                    val vrUrl = data.data.vrUrl
                    val vrSourceType = data.data.vrSourceType
                    // A VR bean is made only when both vrUrl and vrSourceType are non-empty. For
                    // example, vrUrl "x" with an empty source type gives null here. The builder
                    // still adds a VR entry in that case, because it checks only vrUrl, but that
                    // entry's vrData is null.
                    val houseVrData = if (vrUrl.isNullOrEmpty()) {
                        null
                    } else {
                        if (vrSourceType.isNullOrEmpty()) {
                            null
                        } else {
                            HouseVRBannerBean(
                                vrSourceType,
                                "secondHouses",
                                listingType,
                                nid,
                                houseInfo
                            )
                        }
                    }
                    // first holds the flat list of picture URLs in group order; second holds the
                    // typed entries, with the VR entry at index 0 when a VR URL exists.
                    val dataValues: Pair<ArrayList<String>, ArrayList<HouseBannerBean>> =
                        buildSecondHouseBannerDataList(houseVrData, data.data)
                    // The raw vrUrl and vrSourceType are passed along as well, so the view can
                    // still tell that VR exists even when houseVrData is null.
                    mView.updateBanner(dataValues.first, vrUrl, vrSourceType, dataValues.second)
                }
            })
    }

    /**
     * Same flow as the second-hand banner, but it uses the shop endpoint, tags the VR bean with
     * "shops" and uses the shop picture groups.
     */
    fun onGetShopHouseDetailBanner(nid: String, listingType: String, houseInfo: HouseInfo) {
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetShopHouseDetailBanner(nid, listingType)
            .observe(mView, object : NetObserver<ShopHouseBannerBean>(mView) {
                override fun onSuccess(data: ShopHouseBannerBean) {
                    //vr地址及标识类型
                    val vrUrl = data.data.vrUrl
                    val vrSourceType = data.data.vrSourceType
                    // Same rule as the second-hand banner: both the URL and the source type must
                    // be non-empty before the VR bean is created.
                    val houseVrData = if (vrUrl.isNullOrEmpty()) {
                        null
                    } else {
                        if (vrSourceType.isNullOrEmpty()) {
                            null
                        } else {
                            HouseVRBannerBean(
                                vrSourceType,
                                "shops",
                                listingType,
                                nid,
                                houseInfo
                            )
                        }
                    }
                    // Built by the shop builder, where the VR cover is always the first flat URL.
                    val dataValues: Pair<ArrayList<String>, ArrayList<HouseBannerBean>> =
                        buildShopBannerDataList(houseVrData, data.data)
                    mView.updateBanner(dataValues.first, vrUrl, vrSourceType, dataValues.second)
                }
            })
    }

    /**
     * Same flow for offices, tagging the VR bean with "offices" and using the nine office picture
     * groups.
     */
    fun onGetOfficeHouseDetailBanner(nid: String, listingType: String, houseInfo: HouseInfo) {
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetOfficeHouseDetailBanner(nid, listingType)
            .observe(mView, object : NetObserver<OfficeHouseBannerBean>(mView) {
                override fun onSuccess(data: OfficeHouseBannerBean) {
                    //vr地址及标识类型
                    val vrUrl = data.data.vrUrl
                    val vrSourceType = data.data.vrSourceType
                    val houseVrData = if (vrUrl.isNullOrEmpty()) {
                        null
                    } else {
                        if (vrSourceType.isNullOrEmpty()) {
                            null
                        } else {
                            HouseVRBannerBean(
                                vrSourceType,
                                "offices",
                                listingType,
                                nid,
                                houseInfo
                            )
                        }
                    }
                    // Built by the office builder, whose group order fixes which type value each
                    // picture gets.
                    val dataValues: Pair<ArrayList<String>, ArrayList<HouseBannerBean>> =
                        buildOfficeBannerDataList(houseVrData, data.data)
                    mView.updateBanner(dataValues.first, vrUrl, vrSourceType, dataValues.second)
                }
            })
    }

    //认证经纪人查询
    fun onGetIdentAgentByHouseId(nid: String?, listingType: String?) {
        // Calls the same agent endpoint as onGetAgentByHouseId, but with true as the extra flag.
        // The list is always pushed to updateIdentAgentList, even when empty, so the view can
        // clear old rows. getIdentData is called only when at least one agent came back.
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetAgentByHouseId(PreferenceHelper.getInstance(mView).token, nid, listingType, true)
            .observe(mView, object : NetObserver<SecondHouseAgentListBean>(mView) {
                override fun onSuccess(data: SecondHouseAgentListBean) {
                    mView.updateIdentAgentList(data.data)
                    if (data.data.isNotEmpty()) {
                        mView.getIdentData(data)
                    }
                }
            })
    }

    //经纪人查询
    fun onGetAgentByHouseId(nid: String?, listingType: String?) {
        // Calls the agent endpoint without the extra flag. The list update always happens, while
        // getAgentData fires only for a non-empty list.
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetAgentByHouseId(PreferenceHelper.getInstance(mView).token, nid, listingType)
            .observe(mView, object : NetObserver<SecondHouseAgentListBean>(mView) {
                override fun onSuccess(data: SecondHouseAgentListBean) {
                    mView.updateAgentList(data.data)
                    if (data.data.isNotEmpty()) {
                        mView.getAgentData(data)
                    }
                }
            })
    }

    //查询小区内同户型
    fun onGetSameGardenSecondHouse(
        gardenId: String,
        gardenName: String,
        preAreaName: String?,
        areaName: String?,
        cityName: String,
        selfId: String
    ) {
        // Only gardenId, cityName and selfId go to the server. The name and area arguments are not
        // sent.
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetSameGardenSecondHouse(
                gardenId,
                cityName,
                selfId
            )
            .observe(mView, object : NetObserver<SecondHandHouseCommunityHouseBean>(mView) {
                override fun onSuccess(data: SecondHandHouseCommunityHouseBean) {
                    // The garden id, name and area names are written onto the response so that
                    // getSameGardenData receives them together with the listings.
                    data.data.gardenId = gardenId
                    data.data.gardenName = gardenName
                    data.data.preAreaName = preAreaName
                    data.data.areaName = areaName
                    mView.getSameGardenData(data)
                }
            })
    }

    //查询评论
    fun onGetComment(nid: String, listingType: String, cityName: String) {
        // Always requests the first page with a page size of 20, so comments beyond that are not
        // loaded here.
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetComment(nid, listingType, cityName, 1, 20)
            .observe(mView, object : NetObserver<SecondHouseEvaluationBean>(mView) {
                override fun onSuccess(data: SecondHouseEvaluationBean) {
                    // The listing id is stamped onto the response so the view knows which listing
                    // the comments belong to.
                    data.data.nid = nid
                    mView.getCommentData(data)
                }
            })
    }

    //推荐房源
    fun onGetRecommendByHouseId(nid: String?, listingType: String?) {
        // Fetches recommended listings with the login token.
        getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetRecommendByHouseId(PreferenceHelper.getInstance(mView).token, nid, listingType)
            .observe(mView, object : NetObserver<SecondHouseRecommendHouseListBean>(mView) {
                override fun onSuccess(data: SecondHouseRecommendHouseListBean) {
                    // A null or empty recommendation list leaves the view untouched, and no
                    // callback fires.
                    if (!data.data.isNullOrEmpty()) {
                        mView.getRecommendData(data)
                    }
                }
            })
    }

    //关注经纪人
    fun onCollectAgent(agentId: String, position: Int, adapter: HouseAgentAdapter) {
        // showLoading is called first and returns this presenter, so the request chains from it.
        // Success updates only the row at position through the given adapter. onError runs the
        // base handling before its toast. onFailed is not overridden, so only the base NetObserver
        // handling runs for it.
        showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
            .onCollectAgent(PreferenceHelper.getInstance(mView).token, agentId)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("关注成功")
                    mView.updateAgentCollectStatus(true, position, adapter)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("关注失败")
                }
            })
    }

    //取消关注经纪人
    fun onCancelCollectAgent(agentId: String, position: Int, adapter: HouseAgentAdapter) {
        // Mirror of onCollectAgent: on success it passes false so the row at position shows as not
        // followed.
        showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
            .onCancelCollectAgent(PreferenceHelper.getInstance(mView).token, agentId)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("取消关注成功")
                    mView.updateAgentCollectStatus(false, position, adapter)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("取消关注失败")
                }
            })
    }

    //关注房屋
    fun onCollectHouse(houseId: String, houseType: String, listingType: String, solrCore: String) {
        // The house type sent is mapped through getHouseType from the page's houseType and
        // listingType. solrCore and listingType are also passed through unchanged.
        showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
            .onCollectHouse(
                PreferenceHelper.getInstance(mView).token,
                houseId,
                getHouseType(houseType, listingType),
                solrCore, listingType
            )
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("关注成功")
                    // Only the header collect icon is updated; no detail data is requested again.
                    mView.updateCollectIcon(true)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("关注失败")
                }
            })
    }

    //取消关注房屋
    fun onCancelCollectHouse(houseId: String, houseType: String, listingType: String) {
        // Unlike the collect call, only the mapped house type is sent with the id and token. The
        // same id and mapping as onCollectHouse must be used so the server can match the record.
        showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
            .onCancelCollectHouse(
                PreferenceHelper.getInstance(mView).token,
                houseId,
                getHouseType(houseType, listingType)
            )
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("取消关注成功")
                    mView.updateCollectIcon(false)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("取消关注失败")
                }
            })
    }

    //调用后台房源分享链接
    fun onGetShareValue(nid: String, shareHouseType: String) {
        // Asks the server for share content and opens the share dialog with it. Both the error
        // path and the failed-response path run their base handling and then show the same failure
        // toast.
        showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
            .onGetShareValue(nid, shareHouseType)
            .observe(mView, object : NetObserver<HouseDetailShareBean>(mView) {
                override fun onSuccess(data: HouseDetailShareBean) {
                    mView.showShareDialog(data)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("分享失败")
                }

                override fun onFailed(data: HouseDetailShareBean) {
                    super.onFailed(data)
                    ToastUtil.shortToast("分享失败")
                }
            })
    }

    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        // Uses the new-house view model to look up an agent's WeChat QR code by phone number.
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .getWxQrCodeByPhone(phone)
            .observe(mView, object : NetObserver<AgentWechatQrCodeBean>(mView) {
                override fun onSuccess(data: AgentWechatQrCodeBean) {
                    // A response with null data is treated as "no enterprise WeChat": a toast is
                    // shown and the success callback is skipped.
                    if (data.data == null) {
                        ToastUtil.shortToast("此经纪人暂无企业微信")
                        return
                    }
                    // The caller's name is passed through untouched so the view can label the QR
                    // code.
                    mView.getWxQrCodeByPhoneSuccess(data.data.qr_code, name)
                }
            })
    }

    fun saveSubscribe(caseId: String, caseNum: String) {
        // Subscribes with a fixed first argument "1" plus the caller's case id and number. The
        // same failure toast is shown for both error and failed responses.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).saveSubscribe("1", caseId, caseNum)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("订阅成功")
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("订阅失败")
                }

                override fun onFailed(data: BaseBean) {
                    super.onFailed(data)
                    ToastUtil.shortToast("订阅失败")
                }
            })
    }

    /**
     * 设置降价提醒：the condition JSON (a PriceReductionModel) is subscribed for this house through
     * subscribe/saveSubscribe; empty caseId/caseNum take the house id and the shown house's number.
     * On success the activity keeps the condition, so the next request updates it.
     */
    fun setSecondHandHousePriceReductionCondition(nid: String, houseType: String, listingType: String, condition: String) {
        // Delegates to the shared save routine; only the success toast text differs from the
        // update path.
        savePriceReductionCondition(nid, condition, "订阅成功")
    }

    /**
     * 修改降价提醒：the reminder is subscribed again with the new condition.
     */
    fun updateSecondHandHousePriceReductionCondition(nid: String, houseType: String, listingType: String, condition: String) {
        // Goes through the same save call as setting a reminder, so an update is simply a new
        // subscription carrying the new condition.
        savePriceReductionCondition(nid, condition, "修改成功")
    }

    /**
     * 取消降价提醒：no cancel endpoint is declared, so only the kept condition is dropped and the
     * next request subscribes again.
     */
    fun cancelSecondHandHousePriceReductionCondition(nid: String, houseType: String, listingType: String) {
        mView.priceReductionModel = null
        ToastUtil.shortToast("已取消降价提醒")
    }

    /**
     * Parses the condition JSON and falls back to a default PriceReductionModel when Gson yields
     * null. caseType is kept as parsed, an empty caseId becomes nid, and an empty caseNum becomes
     * the shown house's number. For example, a condition with only caseType set and nid "123"
     * gives caseId "123" and caseNum equal to mView.secondHouseBean's number.
     */
    private fun savePriceReductionCondition(nid: String, condition: String, successText: String) {
        val callBackModel = Gson().fromJson(condition, PriceReductionModel::class.java) ?: PriceReductionModel()
        val model = PriceReductionModel(
            callBackModel.caseType,
            if (callBackModel.caseId.isNullOrEmpty()) nid else callBackModel.caseId,
            if (callBackModel.caseNum.isNullOrEmpty()) mView.secondHouseBean?.number else callBackModel.caseNum
        )
        // caseNum can still be null when the activity has no secondHouseBean or its number is
        // null; an empty string is then sent instead.
        showLoading().getViewModel(NewHouseDetailsModel::class.java)
            .saveSubscribe(model.caseType, model.caseId ?: nid, model.caseNum ?: "")
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    // The model is stored on the activity only after the server accepts it, so a
                    // failed request leaves the previously kept condition in place.
                    mView.priceReductionModel = model
                    ToastUtil.shortToast(successText)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("订阅失败")
                }

                override fun onFailed(data: BaseBean) {
                    super.onFailed(data)
                    ToastUtil.shortToast("订阅失败")
                }
            })
    }

    /**
     * Loads the home "present" content for the given city, defaulting to "深圳" when no city is
     * passed, with 1 as the fixed second argument. This observer is built without the view
     * argument that the other NetObservers here receive.
     */
    fun getPresentData(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getHomePresent(cityName, 1)
            .observe(mView, object : NetObserver<HomePresentBean>() {
                override fun onSuccess(data: HomePresentBean) {
                    mView.updatePersentContent(data.data)
                }
            })
    }

    //查看房源数埋点
    fun visitStatistic(houseId: String, listingType: String, houseType: String, moduleType: String) {
        // Builds the tracking payload under the four fixed keys, and addPointData records it under
        // the event name "VISIT_HOUSE_LIST". Key names must match what the tracking side expects.
        val hashMap = mutableMapOf<String, String>().apply {
            put("houseId", houseId)
            put("listingType", listingType)
            put("houseType", houseType)// 房屋类别
            put("moduleType", moduleType)// 模块名称 来源
        }
        PointSingleton.get().addPointData(mView, "VISIT_HOUSE_LIST", hashMap)
    }

    fun starMessageChat(houseInfo: HouseInfo?, houseDetailAgent: HouseDetailAgentBean) {
        // Nothing is sent when houseInfo is null; no toast or other feedback is given in that
        // case.
        if (houseInfo != null) {
            // Sends a custom IM message carrying houseInfo to the agent's IM id, with true as the
            // final flag.
            IMMessageUtils.sendDiyMessage(mView.getContext(), houseDetailAgent.neteaseImId, houseInfo, true)
        }
    }

    /**
     * Maps the page's type pair to the value the collect endpoints expect. For example,
     * ("secondHouses", "SALE") gives "sale_apartment", ("secondHouses", "RENT") gives
     * "rent_apartment", "shops" gives "shop" and "offices" gives "building". Any other value,
     * including null, falls back to "sale_apartment".
     */
    private fun getHouseType(houseType: String?, listingType: String?): String? {
        return when (houseType) {
            "secondHouses" -> if (listingType == "SALE") "sale_apartment" else "rent_apartment"
            "shops" -> "shop"
            "offices" -> "building"
            else -> "sale_apartment"
        }
    }

    /**
     * 构建该房源详情中的房源展示的租金或售价、户型信息、建筑面积
     */
    private fun appendToolBarDetailStr(
        houseType: String?, listingType: String?,
        secondHouseData: SecondHouseBean
    ): String {
        // Only second-hand listings get the three-part text "price  rooms  area". Shops, offices
        // and any other type show just the sale price or the monthly rent.
        return when (houseType) {
            "secondHouses" -> {
                val stringBuffer = StringBuffer()
                //售价或租金 两居室 建筑面积
                stringBuffer.apply {
                    // The reference price replaces the normal price only when all four conditions
                    // hold: the selected city is "深圳", the listing is for sale, guideTotalPrice is
                    // non-empty, and guidePriceShowType is 4 or 5.
                    if (LocationSingleton.get().selectCity == "深圳"
                        && listingType == "SALE"
                        && !secondHouseData.guideTotalPrice.isNullOrEmpty()
                        && (secondHouseData.guidePriceShowType == 4 || secondHouseData.guidePriceShowType == 5)
                    ) {
                        append("参考价:").append(secondHouseData.guideTotalPrice.getDefaultValueEmpty())
                    } else {
                        // For sale the total price is formatted by CommonUtils.modifyTotalPrice.
                        // Otherwise rent is put into the rent_month_payment string, so a null rent
                        // would appear as the text "null".
                        append(
                            if (listingType == "SALE") CommonUtils.modifyTotalPrice(mView, secondHouseData.price) else mView.resources.getString(
                                R.string.rent_month_payment,
                                secondHouseData.rent.toString()
                            )
                        )
                    }
                    // The two-space separators are appended unconditionally, so missing room
                    // counts or area still leave the spacing in the text.
                    append("  ")
                    // Each room count is appended only when it is non-empty and made of digits,
                    // together with its unit string. For example, bedroom "3" is shown, while
                    // "3.5" or "三" is skipped. The isNullOrEmpty check comes first because
                    // TextUtils.isDigitsOnly returns true for an empty string.
                    if (!secondHouseData.bedroom.isNullOrEmpty() && TextUtils.isDigitsOnly(secondHouseData.bedroom)) {
                        append(secondHouseData.bedroom)
                        append(mView.resources.getString(R.string.bedroom))
                    }
                    if (!secondHouseData.livingroom.isNullOrEmpty() && TextUtils.isDigitsOnly(secondHouseData.livingroom)) {
                        append(secondHouseData.livingroom)
                        append(mView.resources.getString(R.string.livingroom))
                    }
                    if (!secondHouseData.bathroom.isNullOrEmpty() && TextUtils.isDigitsOnly(secondHouseData.bathroom)) {
                        append(secondHouseData.bathroom)
                        append(mView.resources.getString(R.string.bathroom))
                    }
                    append("  ")
                    // Area text is added whenever buildArea is zero or more, but the number shown
                    // comes from buildAreaDecimal, formatted by retainTwoDecimalsClear inside the
                    // m2 string.
                    if (secondHouseData.buildArea >= 0) {
                        append(
                            mView.resources
                                .getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal))
                        )
                    }
                }
                stringBuffer.toString()
            }

            "shops", "offices" -> if (listingType == "SALE") CommonUtils.modifyTotalPrice(
                mView, secondHouseData.price
            ) else mView.resources.getString(
                R.string.rent_month_payment,
                secondHouseData.rent.toString()
            )

            else -> if (listingType == "SALE") CommonUtils.modifyTotalPrice(mView, secondHouseData.price) else mView.resources.getString(
                R.string.rent_month_payment,
                secondHouseData.rent.toString()
            )
        }
    }

    /**
     * The result depends only on whether the currently selected city is "深圳"; the argument does
     * not affect it.
     */
    fun isSzPolicy(secondHouseBean: SecondHouseBean): Boolean {
        return (LocationSingleton.get().selectCity == "深圳")
    }

    /**
     * 二手房banner数据构建
     * @param houseVrData banner内的vr数据
     * @param data banner原始图片数据
     */
    private fun buildSecondHouseBannerDataList(
        houseVrData: HouseVRBannerBean?,
        data: SecondHandHouseBannerBean.DataBean
    ): Pair<ArrayList<String>, ArrayList<HouseBannerBean>> {
        // Index 0 of this array types the VR entry, index i+1 types picture group i, and the last
        // index types community fallback pictures. With eleven groups, the array needs at least 12
        // entries or the lookups below throw.
        val tabTypeValue = getTabTypeValue("secondHouses")
        // Each group becomes one inner list, and a null source becomes an empty list. This keeps a
        // group's position equal to its index into tabTypeValue even when some groups have no
        // pictures.
        val firstLevelDataList = ArrayList<ArrayList<String>>()
        val secondLevelDataList = ArrayList<HouseBannerBean>()
        val bannerImgList = ArrayList<String>()
        firstLevelDataList.add(ArrayList<String>().apply {
            data.livingRoomPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.bathRoomImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.coatPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.bookRoomPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.diningRoomPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.cookRoomPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.washRoomPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.balconyPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.storageRoomPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.otherPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.houseTypePics?.let {
                addAll(it)
            }
        })
        var idCount = 0
        // Groups are walked in the fixed order they were added, so the living room pictures come
        // first and house type pictures come last in both output lists.
        firstLevelDataList.forEachIndexed { index, arrayList ->
            arrayList.forEach {
                // Ids start at 1 and run across all groups. For example, two living room pictures
                // and one house type picture get ids 1, 2 and 3. A type value of 12 gets banner type 3,
                // every other photo type gets 2, and the VR entry uses 1.
                idCount++
                val bannerType = if (tabTypeValue[index + 1] == 12) 3 else 2
                secondLevelDataList.add(
                    HouseBannerBean(
                        idCount,
                        tabTypeValue[index + 1],
                        bannerType,
                        "",
                        imgUrl = it,
                        defaultImgUrl = R.drawable.ic_detail_pic_default
                    )
                )
            }
            // The flat URL list gets the same pictures in the same order as the typed entries
            // built just above.
            bannerImgList.addAll(arrayList)
        }
        //如果房子原有的图片为空，则从小区图片里面取三张
        if (secondLevelDataList.isEmpty() || bannerImgList.isEmpty()) {
            // This fallback only runs when no group had any picture; the two emptiness checks
            // always agree because both lists are filled together. At most three community
            // pictures are used. For example, five community pictures produce entries with ids 1
            // to 3 and banner type 2.
            if (!data.communityPics.isNullOrEmpty()) {
                data.communityPics.forEachIndexed { index, s ->
                    if (index < 3) {
                        ++idCount
                        secondLevelDataList.add(
                            HouseBannerBean(
                                idCount,
                                tabTypeValue[tabTypeValue.size - 1],
                                2,
                                "",
                                imgUrl = s,
                                defaultImgUrl = R.drawable.ic_detail_pic_default
                            )
                        )
                    }
                }
                // subList(0, 3) matches the three typed entries added above, so both lists stay
                // the same length.
                if (data.communityPics.size > 3) {
                    bannerImgList.addAll(data.communityPics.subList(0, 3))
                } else {
                    bannerImgList.addAll(data.communityPics)
                }
            }
        }
        val vrUrl = data.vrUrl
        // The VR entry is inserted at index 0 with id 1, banner type 1 and tabTypeValue[0]. It is
        // never added to the flat URL list, so with VR the typed list is one longer. For example,
        // three photos plus VR give four typed entries and three URLs.
        if (!vrUrl.isNullOrEmpty()) {
            //vr图是有可能为空的情况
            val firstVRPicUrl = if (data.vrPics.isNullOrEmpty()) {
                if (bannerImgList.isNotEmpty()) {
                    bannerImgList[0]
                } else {
                    ""
                }
            } else {
                data.vrPics!!
            }
            secondLevelDataList.add(
                0, HouseBannerBean(
                    1, tabTypeValue[0],
                    1,
                    vrUrl,
                    imgUrl = firstVRPicUrl,
                    vrData = houseVrData,
                    defaultImgUrl = R.drawable.ic_detail_pic_default
                )
            )
        }
        return Pair(bannerImgList, secondLevelDataList)
    }

    /**
     * 商铺banner数据构建
     * @param houseVrData banner内的vr数据
     * @param data banner原始图片数据
     */
    private fun buildShopBannerDataList(
        houseVrData: HouseVRBannerBean?,
        data: ShopHouseBannerBean.DataBean
    ): Pair<ArrayList<String>, ArrayList<HouseBannerBean>> {
        // Six shop groups map to tabTypeValue[1] through [6], so the shop array needs at least
        // seven entries.
        val tabTypeValue = getTabTypeValue("shops")
        val firstLevelDataList = ArrayList<ArrayList<String>>()
        val secondLevelDataList = ArrayList<HouseBannerBean>()
        val bannerImgList = ArrayList<String>()
        // Empty lists are still added for missing groups, keeping each group aligned with its type
        // value.
        firstLevelDataList.add(ArrayList<String>().apply {
            data.outSideImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.planImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.insideImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.peripheralImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.otherPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.houseTypePics?.let {
                addAll(it)
            }
        })
        var idCount = 0
        // Ids run from 1 across all groups, the same as in the second-hand builder.
        firstLevelDataList.forEachIndexed { index, arrayList ->
            arrayList.forEach {
                // For shops a type value of 7 gets banner type 3, and other photo types get 2.
                idCount++
                val bannerType = if (tabTypeValue[index + 1] == 7) 3 else 2
                secondLevelDataList.add(
                    HouseBannerBean(
                        idCount,
                        tabTypeValue[index + 1],
                        bannerType,
                        "",
                        imgUrl = it,
                        defaultImgUrl = R.drawable.ic_detail_pic_default
                    )
                )
            }
            // Each group's URLs are added after its typed entries, so the two outputs stay in the
            // same order.
            bannerImgList.addAll(arrayList)
        }
        //如果房子原有的图片为空，则从小区图片里面取三张
        if (secondLevelDataList.isEmpty() || bannerImgList.isEmpty()) {
            // Uses the same three-picture community fallback, typed with the last value of the
            // shop array.
            if (!data.communityPics.isNullOrEmpty()) {
                data.communityPics.forEachIndexed { index, s ->
                    if (index < 3) {
                        ++idCount
                        secondLevelDataList.add(
                            HouseBannerBean(
                                idCount,
                                tabTypeValue[tabTypeValue.size - 1],
                                2,
                                "",
                                imgUrl = s,
                                defaultImgUrl = R.drawable.ic_detail_pic_default
                            )
                        )
                    }
                }
                if (data.communityPics.size > 3) {
                    bannerImgList.addAll(data.communityPics.subList(0, 3))
                } else {
                    bannerImgList.addAll(data.communityPics)
                }
            }
        }
        val vrUrl = data.vrUrl
        // Shops have no separate VR cover picture: the first flat URL is used, or an empty string
        // when there are no pictures at all.
        if (!vrUrl.isNullOrEmpty()) {
            secondLevelDataList.add(
                0, HouseBannerBean(
                    1, tabTypeValue[0],
                    1,
                    vrUrl,
                    imgUrl = if (bannerImgList.isNotEmpty()) bannerImgList[0] else "",
                    vrData = houseVrData,
                    defaultImgUrl = R.drawable.ic_detail_pic_default
                )
            )
        }
        return Pair(bannerImgList, secondLevelDataList)
    }

    /**
     * 写字楼banner数据构建
     * @param houseVrData banner内的vr数据
     * @param data banner原始图片数据
     */
    private fun buildOfficeBannerDataList(
        houseVrData: HouseVRBannerBean?,
        data: OfficeHouseBannerBean.DataBean
    ): Pair<ArrayList<String>, ArrayList<HouseBannerBean>> {
        // Nine office groups map to tabTypeValue[1] through [9], so the office array needs at
        // least ten entries.
        val tabTypeValue = getTabTypeValue("offices")
        val firstLevelDataList = ArrayList<ArrayList<String>>()
        val secondLevelDataList = ArrayList<HouseBannerBean>()
        val bannerImgList = ArrayList<String>()
        // Group order here fixes the type each picture gets; reordering these blocks changes
        // banner types and tab grouping.
        firstLevelDataList.add(ArrayList<String>().apply {
            data.buildingOutsideImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.buildinglobbyImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.elevatorImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.planImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.insideImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.landscapeImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.peripheralImages?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.otherPics?.let {
                addAll(it)
            }
        })
        firstLevelDataList.add(ArrayList<String>().apply {
            data.houseTypePics?.let {
                addAll(it)
            }
        })
        var idCount = 0
        // Ids run across all nine groups starting at 1, as in the other two builders.
        firstLevelDataList.forEachIndexed { index, arrayList ->
            arrayList.forEach {
                // For offices a type value of 10 gets banner type 3, and other photo types get 2.
                idCount++
                val bannerType = if (tabTypeValue[index + 1] == 10) 3 else 2
                secondLevelDataList.add(
                    HouseBannerBean(
                        idCount,
                        tabTypeValue[index + 1],
                        bannerType,
                        "",
                        imgUrl = it,
                        defaultImgUrl = R.drawable.ic_detail_pic_default
                    )
                )
            }
            bannerImgList.addAll(arrayList)
        }
        //如果房子原有的图片为空，则从小区图片里面取三张
        if (secondLevelDataList.isEmpty() || bannerImgList.isEmpty()) {
            // Uses the same three-picture community fallback, typed with the last value of the
            // office array.
            if (!data.communityPics.isNullOrEmpty()) {
                data.communityPics.forEachIndexed { index, s ->
                    if (index < 3) {
                        ++idCount
                        secondLevelDataList.add(
                            HouseBannerBean(
                                idCount,
                                tabTypeValue[tabTypeValue.size - 1],
                                2,
                                "",
                                imgUrl = s,
                                defaultImgUrl = R.drawable.ic_detail_pic_default
                            )
                        )
                    }
                }
                if (data.communityPics.size > 3) {
                    bannerImgList.addAll(data.communityPics.subList(0, 3))
                } else {
                    bannerImgList.addAll(data.communityPics)
                }
            }
        }
        val vrUrl = data.vrUrl
        // As with shops, the VR entry's cover is the first flat URL, or an empty string when there
        // are no pictures.
        if (!vrUrl.isNullOrEmpty()) {
            secondLevelDataList.add(
                0, HouseBannerBean(
                    1, tabTypeValue[0],
                    1,
                    vrUrl,
                    imgUrl = if (bannerImgList.isNotEmpty()) bannerImgList[0] else "",
                    vrData = houseVrData,
                    defaultImgUrl = R.drawable.ic_detail_pic_default
                )
            )
        }
        return Pair(bannerImgList, secondLevelDataList)
    }

    /**
     * Reads the integer array resource for the house type and copies it into a list. Any unknown
     * type falls back to the second-hand array, so a shop or office mislabelled that way would
     * index the wrong type values.
     */
    private fun getTabTypeValue(houseType: String): List<Int> {
        when (houseType) {
            "secondHouses" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_second_house_value)
                    .toMutableList()
            }
            "shops" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_shop_value)
                    .toMutableList()
            }
            "offices" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_office_value)
                    .toMutableList()
            }
            else -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_second_house_value)
                    .toMutableList()
            }
        }
    }
}
