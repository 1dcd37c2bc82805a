/*
 * Drives the new-house details screen by sending requests through NewHouseDetailsModel, observing
 * each returned LiveData with the activity as lifecycle owner, and handing results to
 * NewHouseDetailsActivity. The details request turns the server's list of typed beans into the
 * adapter list and also fills videoList, vrUrl and vrImgUrl. The banner builder reads that same
 * state, so video slides and the VR slide appear only if the details response was handled before
 * the banner response. Most user actions call showLoading() first, then show a toast when the
 * request succeeds or fails.
 */
package com.belvotec.android.ui.housedetails.newhouse.presenter

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseVRBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseActiveBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAddressBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailDataBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendSecondListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.utils.IMMessageUtils

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Presenter for the activity passed in, which BasePresenter exposes as mView; its three fields
 * carry data from the details callback to the banner builder.
 */
class NewHouseDetailsPresenter(activity:NewHouseDetailsActivity):BasePresenter<NewHouseDetailsActivity>(activity){
    /**
     * Videos from the latest details response; the details callback clears and refills it, and the
     * banner builder turns each entry into a slide placed before the pictures.
     */
    private val videoList = ArrayList<ShortVideoDataModel>()
    /**
     * Panorama URL from the details response; while it is empty, no VR slide is added to the
     * banner.
     */
    private var vrUrl = ""
    /**
     * Cover for the VR slide; when empty, the banner builder uses the first category picture
     * instead.
     */
    private var vrImgUrl = ""
    // 获取新房详情数据
    fun getHouseDetailData(projectId: String?, cityCore: String?, nid: String?) {
        // The token is read from preferences on every call; the observer runs again on each
        // emission while the activity is active, and each run rebuilds the list from scratch.
        getViewModel(NewHouseDetailsModel::class.java).getHouseDetail(projectId, cityCore, nid, PreferenceHelper.getInstance(mView).token)
            .observe(mView, Observer { list ->
                val mList: MutableList<NewHouseBean>? = list?.toMutableList()
                // A null or empty response is reported to the view as a failure with no message.
                if (mList.isNullOrEmpty() || list == null) {
                    mView.getHouseDetailFail()
                    return@Observer
                }
                // The first bean holds the status for the whole response; a nonzero code stops all
                // processing, e.g. code 1 with msg "x" calls getHouseDetailFail("x"), while code 1
                // with a null or empty msg calls getHouseDetailFail().
                if (mList[0].code != 0) {
                    if (mList[0].msg.isNullOrEmpty()) {
                        mView.getHouseDetailFail()
                    } else {
                        mView.getHouseDetailFail(mList[0].msg!!)
                    }
                    return@Observer

                }
                // Rebuilds the adapter list, and the banner's videos, in server order. Bean types
                // not matched below are dropped.
                val list = ArrayList<NewHouseBean>()
                // Clearing before the loop stops a repeated emission from adding the same banner
                // videos twice.
                videoList.clear()
                for (mNewHouseBean in mList) {
                    // The main details bean sets the toolbar, stores the VR fields, and passes the
                    // house data and collection state to the view before the list is shown.
                    if (mNewHouseBean is NewHouseDetailBean) {
                        val mNewHouseDetailBean = mNewHouseBean
                        var mNewHouseDetailDataBean = mNewHouseDetailBean.data
                        if (mNewHouseDetailDataBean == null) {
                            mView.getHouseDetailFail(mNewHouseBean.msg!!)
                            return@Observer
                        }
                        mNewHouseDetailDataBean.let {
                            it.newHouse?.let {
                                // A realPrice of 23000 shows as "23000元/m²"; a null realPrice
                                // shows as "0元/m²".
                                mView.setToolbarData(it.spreadName!!, "${it.realPrice ?: 0}元/m²")
                                vrUrl = it.panoramaUrl ?: ""
                                vrImgUrl = it.firstPicpath ?: ""
                            }
                        }
                        list.add(mNewHouseBean)
                        mView.setDetailsData(mNewHouseDetailDataBean.newHouse)
                        mView.updateCollectStatus(mNewHouseDetailDataBean.newHouse.isCollectionHouse)
                    } else if (mNewHouseBean is NewHouseActiveBean) {
                        list.add(mNewHouseBean)
                    } else if (mNewHouseBean is NewHouseAddressBean) {
                        list.add(mNewHouseBean)
                    } else if (mNewHouseBean is NewHouseRecommendSecondListBean) {
                        list.add(mNewHouseBean)
                    } else if (mNewHouseBean is NewHouseVideoListBean) {
                        val mNewHouseVideoListBean = mNewHouseBean
                        val tempList = mNewHouseVideoListBean.data
                        if (tempList != null && tempList.isNotEmpty()) {
                            // Videos are added to videoList for the banner. A null or empty
                            // video list adds neither banner videos nor a video section.
                            videoList.addAll(tempList)
                            // The server bean is replaced by a new one that carries nid and the
                            // same video list.
                            list.add(NewHouseVideoListBean(nid, tempList))
                        }
                    } else if (mNewHouseBean is NewHouseRecommendHouseListBean) {
                        list.add(mNewHouseBean)
                    }

                }
                // The view gets the rebuilt list once, after all per-bean view callbacks have run.
                mView.notifyDataSetChange(list)
            })
    }

    /**
     * Returns a pair: first, the flat list of category picture URLs in slide order, used for
     * click-through; second, the slides in order: the VR slide (if vrUrl is set), then videos,
     * then pictures grouped as indoor, supporting, floor plan, outdoor and other. typeList comes
     * from an integer array resource: index 0 is used for VR, 1 for video, and 2 to 6 for the five
     * picture groups. The third HouseBannerBean argument is 1 for VR, 0 for video and 2 for
     * pictures.
     */
    private fun buildNewHouseBannerDataList(projectId: String?, data: NewHouseDetailBannerBean.DataBean): Pair<ArrayList<String>, ArrayList<HouseBannerBean>> {
        val typeList = ResUtil.getIntegerArray(R.array.house_banner_type_new_house_value).toMutableList()
        // 一个二维数组 存放所有分类图片
        val picCatList = ArrayList<ArrayList<String>>()
        // Banner数据列表 保存所有banner的类型 id 以及url等
        val bannerList = ArrayList<HouseBannerBean>()
        // 新房banner数据 需要返回到 有roution点击事件的图片对应的全路径地址
        val bannerPic = ArrayList<String>()
        // 视频数据
        val listVideo = videoList
        // j is pre-incremented, so the first video or picture gets id 2 and id 1 is left for the
        // VR slide; for example, 2 videos and 3 indoor pictures get ids 2, 3, then 4, 5, 6.
        var j = 1
        // 视频列表
        if (!listVideo.isNullOrEmpty()) {
            // Reads the videoList field filled by the latest details callback, so its state
            // depends on getHouseDetailData having run.
            videoList.forEach {
                bannerList.add(
                    HouseBannerBean(
                        ++j,
                        typeList[1],
                        0,
                        "",
                        null,
                        it,
                        it.vedioCoverImgAcross ?: "",
                        R.drawable.ic_detail_pic_default
                    )
                )
            }
        }
        // 各分类图片合成一个二维数组
        // 室内图
        val indoorList = ArrayList<String>()
        if (!data.effectPics.isNullOrEmpty()) {
            indoorList.addAll(data.effectPics!!)
        }
        // Each group is added even when it is empty, so a group's position stays fixed: indoor 0,
        // supporting 1, floor plan 2, outdoor 3, other 4.
        picCatList.add(indoorList)
        // 配套图
        val livePicsList = ArrayList<String>()
        if (!data.livePics.isNullOrEmpty()) {
            livePicsList.addAll(data.livePics!!)
        }
        picCatList.add(livePicsList)
        // 户型图
        val cjList = ArrayList<String>()
        if (!data.modelPics.isNullOrEmpty()) {
            cjList.addAll(data.modelPics!!)
        }
        picCatList.add(cjList)
        // 室外图
        val outdoorList = ArrayList<String>()
        if (!data.outsidePics.isNullOrEmpty()) {
            outdoorList.addAll(data.outsidePics!!)
        }
        picCatList.add(outdoorList)
        // 其他图
        val otherList = ArrayList<String>()
        if (!data.otherPics.isNullOrEmpty()) {
            otherList.addAll(data.otherPics!!)
        }
        picCatList.add(otherList)
        // The group position plus 2 selects the typeList entry, e.g. outdoor at position 3 uses
        // typeList[5].
        for ((index, item) in picCatList.withIndex()) {
            // 获取当前二维数组中的一维数组
            val currentList = item
            // 分类图片的类型取值从角标2开始
            val type = index + 2
            // An empty group adds no slides and nothing to bannerPic.
            if (currentList.isNotEmpty()) {
                currentList.forEach {
                    bannerList.add(
                        HouseBannerBean(
                            ++j,
                            typeList[type],
                            2,
                            "",
                            null,
                            null,
                            it,
                            R.drawable.ic_detail_pic_default
                        )
                    )
                }
                // banner数据的整合 用于实现routir 点击效果
                bannerPic.addAll(currentList)
            }
        }
        // vr
        if (vrUrl.isNotEmpty()) {
            // VR封面图 没有时取第一张图片
            val cover = if (vrImgUrl.isNullOrEmpty() && bannerPic.isNotEmpty()) {
                // Video covers are never put in bannerPic, so this fallback is always the first
                // picture from the first non-empty group.
                bannerPic[0]
            } else {
                vrImgUrl
            }
            val bean = HouseVRBannerBean("", "newHouses", "SALE", projectId!!, null)
            // Inserted at index 0 after all other slides are built, so the VR slide always comes
            // first with id 1; if vrImgUrl and bannerPic are both empty, the cover is an empty
            // string.
            bannerList.add(0, HouseBannerBean(1, typeList[0], 1, vrUrl, bean, null, cover, R.drawable.ic_detail_pic_default))
        }
        // bannerPic holds only category pictures, so its indexes are offset from bannerList by the
        // video and VR slides.
        return Pair(bannerPic, bannerList)
    }

    // 新房详情banner图
    fun onGetHouseDetailBanner(projectId: String?) {
        // Sent separately from the details request; the slides include only the videos and VR data
        // stored by the latest details callback.
        getViewModel(NewHouseDetailsModel::class.java).onGetHouseDetailBanner(projectId)
            .observe(mView, object : NetObserver<NewHouseDetailBannerBean>(mView) {
                override fun onSuccess(data: NewHouseDetailBannerBean) {
                    // The inner data object is passed to the builder, and both halves of the
                    // result go to the view together.
                    val pair = buildNewHouseBannerDataList(projectId, data.data)
                    mView.updateBanner(pair.first, pair.second)
                }
            })
    }

    /**
     * 获取号码保护经纪人
     */
    fun onGetAgentByHouseId(nid: String?) {
        getViewModel(NewHouseDetailsModel::class.java).getNewHouseAgentData(nid,
            PreferenceHelper.getInstance(mView).token)
            .observe(mView, object : NetObserver<NewHouseAgentListBean>(mView) {
                override fun onSuccess(data: NewHouseAgentListBean) {
                    // The view always gets the agent list, even when it is empty; getAgentData is
                    // called only when the list has at least one agent.
                    mView.updateAgentList(data.data)
                    if (data.data.isNotEmpty())
                        mView.getAgentData(data)

                }
            })
    }

    /**
     * 经纪人关注
     */
    fun onCollectAgent(agentId: String, position: Int, adapter: HouseAgentAdapter) {
        // Follows an agent; position and adapter are handed back to the view on success so it can
        // update that row.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).
        onCollectAgent(PreferenceHelper.getInstance(mView).token, agentId).
        observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("关注成功")
                mView.updateAgentCollectStatus(true, position, adapter)
            }

            // The base error handling runs first, then the failure toast is shown.
            override fun onError() {
                super.onError()
                ToastUtil.shortToast("关注失败")
            }
        })
    }

    /**
     * 经纪人取消关注
     */
    fun onCancelCollectAgent(agentId: String, position: Int, adapter: HouseAgentAdapter) {
        // Unfollows an agent; it mirrors onCollectAgent but sets the row's status to false.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).
        onCancelCollectAgent(PreferenceHelper.getInstance(mView).token, agentId).
        observe(mView, object : NetObserver<BaseBean>(mView) {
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

    /**
     * 二手房推荐列表
     */
    fun newHouseRecommendHouseList(detailBean: NewHouseDetailDataBean) {
        // Asks for nearby second-hand listings using the new house's price as a string, its map
        // coordinates and the city currently selected in LocationSingleton.
        getViewModel(NewHouseDetailsModel::class.java).
        newHouseRecommendHouseList(detailBean.realPrice.toString(),
            detailBean.mapx, detailBean.mapy, LocationSingleton.get().selectCity).
        observe(mView, object : NetObserver<NewHouseRecommendSecondListBean>(mView) {
            override fun onSuccess(data: NewHouseRecommendSecondListBean) {
                mView.getSecondHouseRecommend(data)
            }
        })
    }

    /**
     * 收藏房源
     */
    fun onCollectHouse(houseId: String, houseType: String, solrCore: String) {
        // Adds the house to favourites with the given type and solrCore; on success the view's
        // collect icon is switched on.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).
        onCollectHouse(PreferenceHelper.getInstance(mView).token, houseId, houseType, solrCore).
        observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("关注成功")
                mView.updateCollectIcon(true)
            }

            override fun onError() {
                super.onError()
                ToastUtil.shortToast("关注失败")
            }
        })
    }


    /**
     * 取消收藏房源
     */
    fun onCancelCollectHouse(houseId: String, houseType: String) {
        // Removes the house from favourites; unlike onCollectHouse, it sends no solrCore.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).
        onCancelCollectHouse(PreferenceHelper.getInstance(mView).token, houseId, houseType).
        observe(mView, object : NetObserver<BaseBean>(mView) {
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

    /**
     * 新房 点击分享 获取分享信息
     */
    fun onGetShareValue(nid: String, shareHouseType: String) {
        // The share dialog opens only after the share data arrives; on error a toast is shown
        // instead.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).
        onGetShareValue(nid, shareHouseType).
        observe(mView, object : NetObserver<HouseDetailShareBean>(mView) {
            override fun onSuccess(data: HouseDetailShareBean) {
                mView.showShareDialog(data)
            }

            override fun onError() {
                super.onError()
                ToastUtil.shortToast("分享失败")
            }
        })
    }

    /**
     * 特约访问 新房
     */
    fun saveNewHouseBooking(detailBean: NewHouseDetailDataBean) {
        // Sends a booking built from the selected city, the house's nid, name and leader phone,
        // plus the token and the constant 1.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).
        saveNewHouseBooking(
            LocationSingleton.get().selectCity,
            detailBean.nid,
            PreferenceHelper.getInstance(mView).token,
            detailBean.spreadName,
            detailBean.leaderPhone,
            1).
        observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                mView.bookSpecialBusSuccess()
                ToastUtil.shortToast("提交成功")
            }

            override fun onError() {
                ToastUtil.shortToast("提交失败")
            }
        })
    }

    /**
     * 按揭订阅 新房
     */
    fun saveNewhouseSubscribe(detailBean: NewHouseDetailDataBean) {
        // Sends a mortgage subscription with the same fields as saveNewHouseBooking; on success
        // the view is told and a toast is shown.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).saveNewHouseSubscribe(
            LocationSingleton.get().selectCity,
            detailBean.nid,
            PreferenceHelper.getInstance(mView).token,
            detailBean.spreadName,
            detailBean.leaderPhone,
            1).
        observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                mView.subscribeSuccess()
                ToastUtil.shortToast("订阅成功")
            }

            override fun onError() {
                ToastUtil.shortToast("订阅失败")
            }
        })
    }


    /**
     * 日志埋点
     */
    fun visitStatistic(houseId: String, listingType: String, houseType: String, moduleType: String) {
        // A LinkedHashMap keeps the four keys in the order they are inserted here.
        val map = LinkedHashMap<String, String>()
        map["houseId"] = houseId
        map["listingType"] = listingType
        map["houseType"] = houseType
        map["moduleType"] = moduleType
        // Records the event under the name "VISIT_HOUSE_LIST" for this activity.
        PointSingleton.get().addPointData(mView, "VISIT_HOUSE_LIST", map)
    }

    /**
     * 通过电话获取经纪人微信二维码
     */
    fun getWxQrCodeByPhone(phone: String?, name: String?) {
        // Looks up an agent's QR code by phone number; name is not sent with the request and is
        // only passed back to the view.
        showLoading().getViewModel(NewHouseDetailsModel::class.java).getWxQrCodeByPhone(phone).
        observe(mView, object : NetObserver<AgentWechatQrCodeBean>(mView) {
            override fun onSuccess(data: AgentWechatQrCodeBean) {
                // A null payload means the agent has no QR code, so only a toast is shown and the
                // view is not called.
                if (data.data == null) {
                    ToastUtil.shortToast("此经纪人暂无企业微信")
                } else {
                    mView.getWxQrCodeByPhoneSuccess(data.data.qr_code, name)
                }
            }
        })
    }


    /**
     * 开始会话
     */
    fun starMessageChat(houseInfo: HouseInfo?, houseDetailAgent: HouseDetailAgentBean) {
        // Does nothing when houseInfo is null; otherwise sends the house to the agent's IM id as a
        // custom message.
        houseInfo?.let {
            IMMessageUtils.sendDiyMessage(mView.context, houseDetailAgent.neteaseImId, it, true)
        }
    }
}
