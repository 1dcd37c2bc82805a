/*
 * Fetches new-house detail data from a remote service and exposes each result as LiveData for a
 * screen to observe. Each public method hands an observable from API() to the inherited
 * executeApi, together with a ResultListener. That listener's onResult posts the response into one
 * of the LiveData fields, and the method returns the field at once, before any response arrives.
 * getHouseDetail differs from the single-request methods: it merges four requests and builds one
 * list of screen items. Several methods share one LiveData, so observers of mChangeData or
 * mSubmitData see the reply of whichever request finished last.
 */
package com.belvotec.android.ui.housedetails.newhouse.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseActiveBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAddressBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListDataBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendSecondListBean
import com.belvotec.android.ui.housedetails.newhouse.net.NewHouseDataApis

import io.reactivex.Observable

class NewHouseDetailsModel : SuperBaseViewModel<NewHouseDataApis>() {
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    /**
     * Filled only by onGetHouseDetailBanner; the banner fetched inside getHouseDetail ends up in
     * mHouseData instead.
     */
    val mNewHouseBannerData = MutableLiveData<NewHouseDetailBannerBean>()
    /**
     * Holds the merged item list from getHouseDetail; each call posts a new list object.
     */
    val mHouseData = MutableLiveData<MutableList<NewHouseBean>>()

    /**
     * Shared by onCollectAgent, onCancelCollectAgent, onCollectHouse and onCancelCollectHouse, so
     * an observer cannot tell which of the four requests a posted BaseBean answers.
     */
    val mChangeData = MutableLiveData<BaseBean>()

    /* é¡¹ç›®åˆ†äº« */
    val mShareData = MutableLiveData<HouseDetailShareBean>()

    /* æ–°æˆ¿è¯¦æƒ… */
    val mNewHouseData = MutableLiveData<NewHouseDetailBean>()

    /* æ–°æˆ¿åˆ†é…æ¥¼ç›˜ç»çºªäººåˆ—è¡¨ */
    val mNewHouseAgentData = MutableLiveData<NewHouseAgentListBean>()

    /**
     * Shared by saveNewHouseBooking, saveNewHouseSubscribe and saveSubscribe, with the same limit
     * on telling replies apart.
     */
    val mSubmitData = MutableLiveData<BaseBean>()

    /* æ–°æˆ¿æ¥¼ç›˜è¯¦æƒ…æŸ¥çœ‹é™„è¿‘æˆ¿æº */
    val mSecondHouseData = MutableLiveData<NewHouseRecommendSecondListBean>()

    /* è·å–å…¬å¸å¾®ä¿¡äºŒç»´ç url */
    val mWxQrCodeByPhoneData = MutableLiveData<AgentWechatQrCodeBean>()

    /**
     * æ–°æˆ¿è¯¦æƒ…é¡¹ç›®
     */
    fun onGetHouseDetailBanner(projectId: String?): MutableLiveData<NewHouseDetailBannerBean> {
        // postValue may be called from any thread and delivers on the main thread; if two posts
        // land before dispatch, only the later one reaches observers, and a null result is posted
        // as is.
        executeApi(API().onGetHouseDetailBanner(projectId), object : ResultListener<NewHouseDetailBannerBean>() {
            override fun onResult(result: NewHouseDetailBannerBean?) {
                mNewHouseBannerData.postValue(result)
            }
        })
        return mNewHouseBannerData
    }

    /**
     * The returned LiveData is empty until the merged requests complete, so the caller must
     * observe it rather than read it right away.
     */
    fun getHouseDetail(projectId: String?, cityCore: String?, nid: String?, token: String?): MutableLiveData<MutableList<NewHouseBean>> {
        // The banner and video requests use the city currently selected in LocationSingleton, not
        // a city passed in by the caller.
        val mCityName = LocationSingleton.get().selectCity
        val bannerDetail =
            API().onGetHouseDetailBanner(projectId, mCityName)
        // åœ°å€è¯¦æƒ…
        val houseDetail = API().onGetNewDetail(token, nid)

        // é™„è¿‘æˆ¿æº
        val nearby = API().onGetNewHouseDetailRecommendHouseList(nid)

        // Uå®¶çœ‹æ–°åˆ—è¡¨
        val houseVideoList =  API().getHouseVideoList(mCityName, nid, token, 1, 10)

        // mergeArrayDelayError subscribes to all four sources at once and emits items in arrival
        // order, so the list order can change between calls. An error from one source is held back
        // until the others end, so their items still arrive.
        var observable =
            Observable.mergeArrayDelayError(bannerDetail, houseDetail, nearby, houseVideoList)

        // æ·»åŠ ä¸€ä¸ªåˆ—è¡¨ç”¨äºç´¯ç§¯ç»“æœ
        val list = mutableListOf<NewHouseBean>()

        // The cast is not checked at runtime for the item type; every emitted item is treated as a
        // NewHouseBean inside onResult.
        executeApi(observable as Observable<NewHouseBean>, object : ResultListener<NewHouseBean>() {
            override fun onResult(result: NewHouseBean?) {
                // Both branches add every non-null result, whatever its code, and null results are
                // skipped. Only a code-0 reply can add derived entries after itself.
                if (result != null && result.code != 0) {
                    list.add(result)
                } else if (result != null && result.code == 0) {
                    list.add(result)
                    // Only the detail reply is expanded. It is followed by an active entry when
                    // its active list is non-empty, then by at most one address entry.
                    if (result is NewHouseDetailBean) {
                        // å¾—åˆ°åœ°å€è¯¦æƒ…æ·»åŠ åœ°å›¾
                        result.data.active.let { active ->
                            if (!active.isNullOrEmpty()) {
                                list.add(NewHouseActiveBean(active))
                            }
                        }

                        // Null address fields become empty strings in AddressData, so the address
                        // item never carries nulls even when the reply lacks them.
                        result.data.newHouse.let { data ->
                            val address = NewHouseAddressBean.AddressData(
                                data.cityName ?: "", data.addr ?: "", data.spreadName
                                    ?: "", data.mapx ?: "", data.mapy ?: "", data.nid ?: ""
                            )
                            // Coordinates take priority; without them, the address is still shown
                            // if city and street are both present. Example: mapx "120.1", mapy
                            // null, cityName and addr set, so the first test fails, the second
                            // passes and one NewHouseAddressBean is added. If neither test passes,
                            // no address entry is added.
                            if (!data.mapx.isNullOrEmpty() && !data.mapy.isNullOrEmpty()) {
                                // æœ‰ç»çº¬åº¦æ˜¾ç¤ºåœ°å›¾
                                list.add(NewHouseAddressBean(address))
                            } else if (!data.cityName.isNullOrEmpty() && !data.addr.isNullOrEmpty()) {
                                list.add(NewHouseAddressBean(address))
                            } else {
                            }
                        }
                    }
                }
            }

            override fun onComplete() {
                super.onComplete()
                // The list is local to this call and posted once here, so items from an earlier
                // call never mix into this result.
                mHouseData.postValue(list)
            }
        })
        return mHouseData
    }

    /**
     * æ–°æˆ¿åˆ—è¡¨  åˆ†é…å¥½çš„ç»çºªäººåˆ—è¡¨
     */
    fun getNewHouseAgentData(nid: String?,token: String?): MutableLiveData<NewHouseAgentListBean> {
        // Whatever the reply, exactly one NewHouseAgentListBean is posted per response, carrying
        // nid, or "" when nid is null.
        executeApi(
            API().onGetAgentData(token, nid),
            object : ResultListener<NewHouseAgentListDataBean>() {
                override fun onResult(result: NewHouseAgentListDataBean?) {


                    kotlin.run {
                        // A null reply, a non-zero code or an empty data list each post an empty
                        // agent list rather than nothing, so the observer is still told there are
                        // no agents.
                        if (result != null && result.code == 0) {
                            result.data.let {
                                if (!it.isNullOrEmpty()){

                                    val dataList = it.toMutableList()
                                    val agentList = mutableListOf<HouseDetailAgentBean>()
                                    // Each agent record maps one-to-one onto a detail-screen agent
                                    // row: orgfname fills both branch and orgName, and area stays
                                    // null. Example: code 0 with three records gives three rows in
                                    // reply order.
                                    dataList?.map { agent ->
                                        HouseDetailAgentBean(
                                            type = HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT,
                                            name = agent.pfname,
                                            licenseNo = agent.licenseNo,
                                            licenseName = agent.licenseName,
                                            id = agent.pfid,
                                            avatarUrl = agent.pfphoto,
                                            job = agent.job,
                                            lookNum = agent.lookNum,
                                            fanNum = agent.fansNum,
                                            score = agent.star,
                                            branch = agent.orgfname,
                                            area = null,
                                            mobile = agent.pfphone,
                                            realPhone = agent.realPhone,
                                            imId = agent.imId,
                                            familiarGardens = agent.familiarGardens,
                                            isCollected = agent.isCollection,
                                            neteaseImId = agent.neteaseImId,
                                            orgName = agent.orgfname,
                                            qualificationImg = agent.qualificationImg,
                                            complianceRecordStatus = agent.complianceRecordStatus,
                                            sfzxurl = agent.sfzxurl,
                                        )
                                    }?.toMutableList()?.let { mappedAgents -> agentList.addAll(mappedAgents) }
                                    mNewHouseAgentData.postValue(NewHouseAgentListBean(agentList,nid?:""))


                                }else{
                                    val agentList = mutableListOf<HouseDetailAgentBean>()
                                    mNewHouseAgentData.postValue(NewHouseAgentListBean(agentList,nid?:""))

                                }



                            }


                        }  else{
                            val agentList = mutableListOf<HouseDetailAgentBean>()
                            mNewHouseAgentData.postValue(NewHouseAgentListBean(agentList,nid?:""))


                        }
                        Unit
                    }


                }
            })
        return mNewHouseAgentData
    }


    /**
     * æ–°æ¥¼ç›˜è¯¦æƒ…æ·»åŠ é™„è¿‘äºŒæ‰‹æˆ¿
     */
    fun newHouseRecommendHouseList(
        price: String?,
        positionX: String?,
        positionY: String?,
        cityName: String?
    ): MutableLiveData<NewHouseRecommendSecondListBean> {
        // Price and the two coordinates are passed to the request unchanged; the reply, even null,
        // is posted as is.
        executeApi(API().newHouseRecommendHouseList(price, positionX, positionY, cityName), object : ResultListener<NewHouseRecommendSecondListBean>() {
            override fun onResult(result: NewHouseRecommendSecondListBean?) {

                mSecondHouseData.postValue(result)
            }
        })
        return mSecondHouseData
    }

    /**
     * Collecting and cancelling both post into mChangeData, so the screen must remember which
     * action it started to read the reply correctly.
     */
    fun onCollectAgent(token: String, agentId: String): MutableLiveData<BaseBean> {
        executeApi(API().onCollectAgent(token, agentId), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })
        return mChangeData
    }

    /**
     * å–æ¶ˆæ”¶è—ç»çºªäºº
     */
    fun onCancelCollectAgent(token: String, agentId: String): MutableLiveData<BaseBean> {
        executeApi(API().onCancelCollectAgent(token, agentId), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mChangeData.postValue(result)
            }
        })

        return mChangeData
    }

    /**
     * Collecting a house takes solrCore in addition to token, id and type, while cancelling takes
     * only the latter three.
     */
    fun onCollectHouse(
        token: String,
        houseId: String,
        houseType: String,
        solrCore: String
    ): MutableLiveData<BaseBean> {
        executeApi(
            API().onCollectHouse(token, houseId, houseType, solrCore),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            })
        return mChangeData
    }

    fun onCancelCollectHouse(
        token: String,
        houseId: String,
        houseType: String
    ): MutableLiveData<BaseBean> {
        executeApi(API().onCancelCollectHouse(token, houseId, houseType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            })

        return mChangeData
    }

    /**
     * é¡¹ç›®è¯¦æƒ…ç‚¹å‡»åˆ†äº«
     */
    fun onGetShareValue(nid: String, shareHouseType: String): MutableLiveData<HouseDetailShareBean> {
        // Each share reply replaces the previous value of mShareData, even when it is null.
        executeApi(
            API().onGetShareValue(nid, shareHouseType),
            object : ResultListener<HouseDetailShareBean>() {
                override fun onResult(result: HouseDetailShareBean?) {
                    mShareData.postValue(result)
                }
            })
        return mShareData
    }

    /*
    * æ–°æˆ¿ é¢„çº¦çœ‹æˆ¿
    * */
    fun saveNewHouseBooking(
        cityName:String?,
        houseId: String?,
        token: String?,
        houseName: String?,
        archivePhone: String?,
        platform: Int?
    ): MutableLiveData<BaseBean> {
        // Booking and subscribing take identical arguments and both post to mSubmitData; they
        // differ only in the API call used.
        executeApi(
            API().saveNewHouseBooking(
                cityName,houseId,token, houseName,  archivePhone,  platform
            ), object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }

    /*
    * æ–°æˆ¿ é¢„çº¦çœ‹æˆ¿
    * */
    fun saveNewHouseSubscribe(
        cityName:String?,
        houseId: String?,
        token: String?,
        houseName: String?,
        archivePhone: String?,
        platform: Int?
    ): MutableLiveData<BaseBean> {
        executeApi(
            API().saveNewHouseSubscribe(
                cityName,houseId,token, houseName,  archivePhone,  platform
            ), object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }

    /**
     * getWxQrCodeByPhone æ–°æˆ¿é¡¹ç›®é¡µé¢ è·å–å…¬å¸å¾®ä¿¡äºŒç»´ç url
     */
    fun getWxQrCodeByPhone(phone: String?): MutableLiveData<AgentWechatQrCodeBean> {
        // A null phone is passed to the request unchanged; the reply is posted into
        // mWxQrCodeByPhoneData as received.
        executeApi(API().getWxQrCodeByPhone(phone), object : ResultListener<AgentWechatQrCodeBean>() {
            override fun onResult(result: AgentWechatQrCodeBean?) {
                mWxQrCodeByPhoneData.postValue(result)
            }
        })
        return mWxQrCodeByPhoneData
    }


    /**
     * Also posts into mSubmitData, so a screen observing that field for a booking also receives
     * this reply, in finishing order.
     */
    fun saveSubscribe(
        caseType: String,
        caseId: String,
        caseNum: String
    ): MutableLiveData<BaseBean> {
        executeApi(
            API().saveSubscribe(caseType, caseId, caseNum),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }



}
