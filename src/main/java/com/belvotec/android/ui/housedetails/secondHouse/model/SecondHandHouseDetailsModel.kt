/*
 * Loads detail data for second-hand, shop and office listings and publishes each response through
 * a LiveData field that the calling screen observes. Every public method passes a request built by
 * API() to executeApi with a ResultListener whose onResult posts into one field, then returns that
 * same field, so repeated calls reuse one LiveData instance per kind of data. The detail call
 * differs: it flattens one SecondHandHouseDetailBean into an ordered list of section beans and
 * posts that list from onComplete. The agent call maps server agent records into
 * HouseDetailAgentBean rows, and every collect and cancel call shares one result field.
 */
package com.belvotec.android.ui.housedetails.secondHouse.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.MyApplication
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.OfficeHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseAddressBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseLookBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListDataBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.ShopHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.net.SecondHandHouseDetailApis

class SecondHandHouseDetailsModel : SuperBaseViewModel<SecondHandHouseDetailApis>() {

    /**
     * Shared by every call to onGetSecondHandHouseDetailBanner; it can hold null, because the
     * listener posts the result without checking it.
     */
    val mHouseSecondHandBannerData: MutableLiveData<SecondHandHouseBannerBean> =
        MutableLiveData()

    val mHouseShopBannerData: MutableLiveData<ShopHouseBannerBean> = MutableLiveData()

    val mHouseOfficeBannerData: MutableLiveData<OfficeHouseBannerBean> = MutableLiveData()

    /**
     * Ordered section list built by onGetSecondHandHouseDetail; when the response was non-null its
     * first entry is the detail bean itself, and when the response was null the list is empty.
     */
    val mHouseData: MutableLiveData<List<SecondHandHouseBean>> = MutableLiveData()

    /**
     * Gets a value each time the agent listener's onResult runs, even for a non-zero code, so an
     * observer sees an empty list in place of the previous one.
     */
    val mHouseAgentData: MutableLiveData<SecondHouseAgentListBean> = MutableLiveData()

    val mSameGardenSecondHouse: MutableLiveData<SecondHandHouseCommunityHouseBean> = MutableLiveData()

    val mSecondHouseEvaluation: MutableLiveData<SecondHouseEvaluationBean> = MutableLiveData()

    val mRecommendData: MutableLiveData<SecondHouseRecommendHouseListBean> = MutableLiveData()

    /**
     * Written by all four collect and cancel methods, so a value here carries no marker of which
     * call produced it.
     */
    val mChangeData: MutableLiveData<BaseBean> = MutableLiveData()

    val mShareData: MutableLiveData<HouseDetailShareBean> = MutableLiveData()

    val mSecondHouseDetail: MutableLiveData<SecondHandHouseDetailBean> = MutableLiveData()

    /**
     * The three banner methods differ only in the request and the bean type; each posts the raw
     * result, null included, without looking at its code.
     */
    fun onGetSecondHandHouseDetailBanner(nid: String?, listingType: String?): MutableLiveData<SecondHandHouseBannerBean> {
        executeApi(
            API().onGetSecondHandHouseDetailBanner(nid,listingType),
            object : ResultListener<SecondHandHouseBannerBean>() {
                override fun onResult(result: SecondHandHouseBannerBean?) {
                    // postValue hands the value to the main thread; if several posts arrive before
                    // that thread runs, observers see only the last one.
                    mHouseSecondHandBannerData.postValue(result)
                }
            })
        return mHouseSecondHandBannerData
    }

    fun onGetShopHouseDetailBanner(nid: String?, listingType: String?): MutableLiveData<ShopHouseBannerBean> {
        executeApi(
            API().onGetShopHouseDetailBanner(nid,listingType),
            object : ResultListener<ShopHouseBannerBean>() {
                override fun onResult(result: ShopHouseBannerBean?) {
                    mHouseShopBannerData.postValue(result)
                }
            })
        return mHouseShopBannerData
    }

    fun onGetOfficeHouseDetailBanner(nid: String?, listingType: String?): MutableLiveData<OfficeHouseBannerBean> {
        executeApi(
            API().onGetOfficeHouseDetailBanner(nid,listingType),
            object : ResultListener<OfficeHouseBannerBean>() {
                override fun onResult(result: OfficeHouseBannerBean?) {
                    mHouseOfficeBannerData.postValue(result)
                }
            })
        return mHouseOfficeBannerData
    }

    fun onGetSecondHandHouseDetail(
        token: String?,
        nid: String?,
        houseType: String?,
        listingType: String?
    ): MutableLiveData<List<SecondHandHouseBean>> {

        // dataList is created per call and captured by the listener, so each call collects into
        // its own fresh list.
        val mObservable = API().onGetSecondHandHouseDetail(token, nid,listingType)
        val dataList = ArrayList<SecondHandHouseBean>()
        executeApi(mObservable, object : ResultListener<SecondHandHouseDetailBean>() {
            override fun onResult(result: SecondHandHouseDetailBean?) {
                // A response with a non-zero code still enters the list, but alone, so the screen
                // gets the detail bean with its code and no sections.
                if (result != null && result.code != 0) {
                    dataList.add(result)
                }


                // On code 0 the sections follow the detail bean in a fixed order: address, watch
                // record, community, recommended houses, then rent matching. Example: with
                // coordinates, a watch record, non-empty recommendHouse and a v2 rent listing the
                // list has six entries; with none of these it has the detail bean and the
                // community entry.
                if (result!=null && result.code == 0) {
                    dataList.add(result)


                    //地址
                    if (!result.data.secondHouse.mapy.isNullOrEmpty() || !result.data.secondHouse.mapx.isNullOrEmpty() || !result.data.secondHouse.address.isNullOrEmpty()) {
                        dataList.add(
                            SecondHandHouseAddressBean(
                                SecondHandHouseAddressBean.AddressData(
                                    result.data.secondHouse.cityName ?: "",
                                    result.data.secondHouse.address ?: "",
                                    result.data.secondHouse.gardenname ?: "",
                                    result.data.secondHouse.mapx ?: "",
                                    result.data.secondHouse.mapy ?: "",
                                    result.data.secondHouse.houseType ?: "",
                                    result.data.secondHouse.listingType ?: "",
                                    result.data.secondHouse.nid ?: "",
                                    result.data.secondHouse.gardenid ?: ""
                                )
                            ))
                    }

                    //浏览记录
                    val watchRecord = result.data.watchRecord
                    // houseId is copied from the listing's nid before the record is wrapped; the
                    // ?. skips this when there is no record, and the check below then adds
                    // nothing.
                    watchRecord?.houseId = result.data.secondHouse.nid
                    if (watchRecord != null) {
                        dataList.add(SecondHandHouseLookBean(watchRecord))
                    }

                    //社区
                    result.data.secondHouse?.let {
                        // midlandNumList is handed over alongside the listing without being read
                        // here.
                        dataList.add(SecondHandHouseCommunityBean(
                            it, result.data.midlandNumList
                        ))
                    }

                    //推荐列表
                    if (!result.data.recommendHouse.isNullOrEmpty()) {
                        dataList.add(
                            SecondHouseRecommendHouseListBean(
                                result.data.recommendHouse
                            ))
                    }

                    // v2 租房显示智能匹配列表
                    if (result.data.secondHouse != null && MyApplication.getInstance().pankeVersion == "v2" && houseType == "secondHouses" && listingType == "RENT"){
                        dataList.add(
                            RentHouseMatchingBean(
                                result.data.secondHouse
                            ))

                    }

                }
            }
            // The list is posted here rather than in onResult, after super.onComplete(), so
            // whatever onResult gathered, possibly nothing, is published as one value.
            override fun onComplete() {
                super.onComplete()
                mHouseData.postValue(dataList)
            }
        })
        return mHouseData

    }

    /**
     * isIdent picks onGetIdentAgentByHouseId or onGetAgentByHouseId; both take the same three
     * arguments and feed the same listener, and the default is the non-ident request.
     */
    fun onGetAgentByHouseId(
        token: String?,
        nid: String?,
        listingType: String?,
        isIdent:Boolean = false
    ): MutableLiveData<SecondHouseAgentListBean> {
        executeApi(
            if(isIdent){
                API().onGetIdentAgentByHouseId(
                    token,
                    nid,
                    listingType
                )
            }else{
                API().onGetAgentByHouseId(
                    token,
                    nid,
                    listingType
                )
            },
            object : ResultListener<SecondHouseAgentListDataBean>() {
                override fun onResult(result: SecondHouseAgentListDataBean?) {
                    if (result != null && result.code == 0) {
                        if (!result.data.isNullOrEmpty()) {

                            // Each record becomes one HouseDetailAgentBean of
                            // TYPE_HOUSE_DETAIL_AGENT; area is always null and orgfname fills both
                            // branch and orgName.
                            val agents = result.data.toMutableList()
                            val agentList = mutableListOf<HouseDetailAgentBean>()
                            for (item in agents) {
                                agentList.add(
                                    HouseDetailAgentBean(
                                        type = HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT,
                                        name = item.pfname,
                                        licenseNo = item.licenseNo,
                                        licenseName = item.licenseName,
                                        id = item.pfid,
                                        avatarUrl = item.pfphoto,
                                        job = item.job,
                                        lookNum = item.lookNum,
                                        fanNum = item.fansNum,
                                        score = item.star,
                                        branch = item.orgfname,
                                        area = null,
                                        mobile = item.pfphone,
                                        realPhone = item.realPhone,
                                        imId = item.imId,
                                        familiarGardens = item.familiarGardens,
                                        isCollected = item.isCollection,
                                        neteaseImId = item.neteaseImId,
                                        orgName = item.orgfname,
                                        qualificationImg = item.qualificationImg,
                                        complianceRecordStatus = item.complianceRecordStatus,
                                        sfzxurl = item.sfzxurl
                                    )
                                )
                            }
                            // The list is tagged with nid, or with "" when nid is null, in every
                            // branch below as well.
                            mHouseAgentData.postValue(SecondHouseAgentListBean(agentList,nid ?: ""))
                        }else{
                            mHouseAgentData.postValue(SecondHouseAgentListBean(arrayListOf(), nid ?: ""))

                        }
                    }else{
                        // A null result or a non-zero code posts the same empty list as a
                        // successful response with empty data, so observers cannot tell these
                        // cases apart.
                        mHouseAgentData.postValue(SecondHouseAgentListBean(arrayListOf(), nid ?: ""))
                    }
                }
            }
        )
        return mHouseAgentData
    }



    //查询同小区多个二手房
    fun onGetSameGardenSecondHouse(gardenId: String, cityName: String, selfId: String) : MutableLiveData<SecondHandHouseCommunityHouseBean> {
        executeApi(
            API().onGetSameGardenSecondHouse(gardenId,cityName,selfId),
            object : ResultListener<SecondHandHouseCommunityHouseBean>() {
                override fun onResult(result: SecondHandHouseCommunityHouseBean?) {
                    mSameGardenSecondHouse.postValue(result)
                }
            }
        )
        return mSameGardenSecondHouse
    }

    //查评价
    fun onGetComment(nid: String,
                     listingType: String,
                     cityName: String,
                     pageNo: Int,
                     pageSize: Int) : MutableLiveData<SecondHouseEvaluationBean>{
        executeApi(
            API().onGetComment(nid,listingType,cityName,pageNo,pageSize),
            object : ResultListener<SecondHouseEvaluationBean>() {
                override fun onResult(result: SecondHouseEvaluationBean?) {
                    mSecondHouseEvaluation.postValue(result)
                }
            }
        )
        return mSecondHouseEvaluation
    }



    /**
     * Posts the raw response; onGetSecondHandHouseDetail also builds a
     * SecondHouseRecommendHouseListBean from recommendHouse, but that one goes into mHouseData,
     * not this field.
     */
    fun onGetRecommendByHouseId(
        token: String?,
        nid: String?,
        listingType: String?
    ): MutableLiveData<SecondHouseRecommendHouseListBean>{
        executeApi(
            API().onGetRecommendByHouseId(
                token, nid,listingType),
            object : ResultListener<SecondHouseRecommendHouseListBean>() {
                override fun onResult(result: SecondHouseRecommendHouseListBean?) {
                    mRecommendData.postValue(result)
                }
            }
        )
        return mRecommendData
    }

    /**
     * Collecting and cancelling an agent both post into mChangeData, together with the two house
     * calls, so an observer should know which request it last sent before reading the value.
     */
    fun onCollectAgent(
        token: String,
        agentId: String
    ) : MutableLiveData<BaseBean> {
        executeApi(
            API().onCollectAgent(
                token, agentId),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            }
        )
        return mChangeData
    }

    fun onCancelCollectAgent(
        token: String,
        agentId: String
    ) : MutableLiveData<BaseBean> {
        executeApi(
            API().onCancelCollectAgent(
                token, agentId),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            }
        )
        return mChangeData
    }


    /**
     * houseType may be null while solrCore and listingType are required here; onCancelCollectHouse
     * takes only houseType besides the token and id.
     */
    fun onCollectHouse(
        token: String,
        houseId: String,
        houseType: String?,
        solrCore:String,
        listingType:String
    ) : MutableLiveData<BaseBean> {
        executeApi(
            API().onCollectHouse(
                token, houseId,houseType,solrCore,listingType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            }
        )
        return mChangeData
    }

    fun onCancelCollectHouse(
        token: String,
        houseId: String,
        houseType: String?
    ) : MutableLiveData<BaseBean> {
        executeApi(
            API().onCancelCollectHouse(
                token, houseId, houseType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mChangeData.postValue(result)
                }
            }
        )
        return mChangeData
    }

    //分享
    fun onGetShareValue(
        nid: String,
        shareHouseType: String
    ):MutableLiveData<HouseDetailShareBean>{
        executeApi(
            API().onGetShareValue(
                nid, shareHouseType
            ),
            object : ResultListener<HouseDetailShareBean>() {
                override fun onResult(result: HouseDetailShareBean?) {
                    mShareData.postValue(result)
                }
            }
        )
        return mShareData
    }



    /**
     * A fixed string built from no parameter, so every instance of this model returns the same
     * base address.
     */
    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }
}
