/*
 * Drives the view-only house detail screen. Each public method asks a view model for one piece of
 * data, observes the returned LiveData with the activity as lifecycle owner, and hands the result
 * to the activity through its callbacks. The sale and rent detail loaders check the returned bean
 * list and build a title line from region, building, area and room counts. They show that title in
 * the toolbar, write it back into the detail bean, and call setBannerHouseData with the same id.
 * The banner request turns the second-hand banner response into ordered banner items, with an
 * optional VR item first. Recommendation and same-layout results are forwarded only when
 * non-empty, while the same-garden result is first stamped with the caller's garden and area
 * values.
 */
package com.belvotec.android.ui.housedetails.onlylook.presenter

import android.content.Context

import androidx.lifecycle.Observer

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseVRBannerBean
import com.belvotec.android.ui.housedetails.onlylook.OnlyLookHouseActivity
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseOtherVillageHouse
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRoomBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.model.OnlyLookHouseModel
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.model.SecondHandHouseDetailsModel
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

/**
 * mView is the owning activity. It serves as the LifecycleOwner for every observe call, so each
 * observer is removed when the activity is destroyed. It is also the Context used for string
 * resources and preferences.
 */
class OnlyLookHousePresenter(activity: OnlyLookHouseActivity) : BasePresenter<OnlyLookHouseActivity>(activity) {
    /**
     * 根据saleId请求初始化数据
     */
    fun onGetAppreciateSaleDetail(saleId: String) {
        getViewModel(OnlyLookHouseModel::class.java).onGetAppreciateSaleDetail(saleId).observe(mView, object : Observer<List<OnlyLookHouseBean?>> {
            override fun onChanged(onlyLookHouseBeans: List<OnlyLookHouseBean?>?) {
                // A null or empty response list counts as failure, and so does a first bean whose
                // code is not 0.
                if (onlyLookHouseBeans.isNullOrEmpty()) {
                    mView.getHouseDetailFail()
                    return
                }
                // Null entries are dropped before the code check, so the first non-null bean
                // decides success. Later beans are kept whatever their code.
                val newList = onlyLookHouseBeans.filterNotNull().toMutableList()
                if (newList[0]?.code != 0) {
                    mView.getHouseDetailFail()
                    return
                }
                for (onlyLookHouseBean in newList) {
                    // For the sale detail bean, the title is built, shown in the toolbar and
                    // written into the bean's data, so the list passed to notifyDataSetChange
                    // carries the same text.
                    if (onlyLookHouseBean is OnlyLookHouseDetailBean) {
                        val title = showLookTitle(mView, onlyLookHouseBean.data,
                                onlyLookHouseBean.data?.saleArea!!)
                        mView.setToolbarData(title)
                        onlyLookHouseBean.data?.title = title
                        mView.setBannerHouseData(saleId)
                    }
                }
                // The whole filtered list, detail bean included, goes to the view in response
                // order.
                mView.notifyDataSetChange(newList)
            }

        })
    }

    /**
     * 根据leaseId请求初始化数据
     */
    fun onGetAppreciateRentDetail(leaseId: String) {
        // Same flow as the sale loader, except that the detail bean is
        // OnlyLookRentHouseDetailBean, the title uses leaseArea, and leaseId goes to
        // setBannerHouseData.
        getViewModel(OnlyLookHouseModel::class.java).onGetAppreciateLeaseDetail(leaseId).observe(mView, object : Observer<List<OnlyLookHouseBean?>> {
            override fun onChanged(onlyLookHouseBeans: List<OnlyLookHouseBean?>?) {
                if (onlyLookHouseBeans.isNullOrEmpty()) {
                    mView.getHouseDetailFail()
                    return
                }
                val newList = onlyLookHouseBeans.filterNotNull().toMutableList()
                if (newList[0]?.code != 0) {
                    mView.getHouseDetailFail()
                    return
                }
                for (onlyLookHouseBean in newList) {
                    if (onlyLookHouseBean is OnlyLookRentHouseDetailBean) {
                        val title = showLookTitle(mView, onlyLookHouseBean.data,
                                onlyLookHouseBean.data?.leaseArea!!)
                        mView.setToolbarData(title)
                        onlyLookHouseBean.data?.title = title
                        mView.setBannerHouseData(leaseId)
                    }
                }
                mView.notifyDataSetChange(newList)
            }

        })
    }

    /**
     * banner图数据获取, 二手房，出租房
     * @param nid 房源id
     * @param listingType 出售sale，出租rent
     */
    fun onGetHouseDetailBanner(nid: String, listingType: String) {
        getViewModel(SecondHandHouseDetailsModel::class.java).onGetSecondHandHouseDetailBanner(nid, listingType).observe(mView, object : NetObserver<SecondHandHouseBannerBean>(mView) {
            override fun onSuccess(bannerBean: SecondHandHouseBannerBean) {
                // 处理VR数据
                val vrUrl = bannerBean.data.vrUrl
                val vrSourceType = bannerBean.data.vrSourceType
                // VR data is built only when both the VR URL and its source type are non-empty.
                // The banner builder still adds a VR item whenever vrUrl is non-empty, so that
                // item can carry null VR data.
                val houseVrData = if (vrUrl.isNullOrEmpty()||vrSourceType.isNullOrEmpty()) null else HouseVRBannerBean(vrSourceType,
                        "secondHouses", listingType, nid, null)
                val bannerData = buildSecondHouseBannerDataList(houseVrData, bannerBean.data)

                // Only the banner items, the pair's second value, reach the view. vrSourceType is
                // passed as read and may be null or empty.
                mView.updateBanner(vrSourceType, bannerData.second)
            }
        })
    }

    /**
     * Appends the non-empty region and building names and a non-negative area, each followed by
     * "-", then the room counts. For example, region A, building B and area 80 give "A-B-" plus
     * the CommonUtils-formatted area with "平米-", followed by the room string. A negative area is
     * left out.
     */
    private fun showLookTitle(context: Context, data: OnlyLookHouseRoomBean?, area: Double): String {
        val sb = StringBuilder()
        if (!data?.regionName.isNullOrEmpty()) {
            sb.append(data?.regionName).append("-")
        }
        if (!data?.buildName.isNullOrEmpty()) {
            sb.append(data?.buildName).append("-")
        }
        if (area >= 0) {
            sb.append(CommonUtils.retainTwoDecimalsClear(area) + "平米").append("-")
        }

        sb.append(buildRoomInfoStr(context, data))
        return sb.toString()
    }

    /**
     * Each count goes through NumberUtils.getNumberDefaultStr, so a null data or a null count
     * still yields all three labels, with that method's default in place of the number.
     */
    private fun buildRoomInfoStr(context: Context, data: OnlyLookHouseRoomBean?) = NumberUtils.getNumberDefaultStr(data?.roomNum) +
            context.resources.getString(R.string.bedroom) +
            NumberUtils.getNumberDefaultStr(data?.hallNum) +
            context.resources.getString(R.string.livingroom) +
            NumberUtils.getNumberDefaultStr(data?.weiNum) +
            context.resources.getString(R.string.bathroom)

    /**
     * 构建 二手房image view pager list
     */
    internal
    /**
     * Builds the banner as a pair of the image URLs and the banner items. tabTypeValue[0] is kept for
     * the VR item, the eleven room lists use tabTypeValue[1..11] in listArray order, and community
     * pictures use the last entry. The integer array must therefore have at least 12 values.
     */
    fun buildSecondHouseBannerDataList(houseVrData: HouseVRBannerBean?, bannerBean: SecondHandHouseBannerBean.DataBean?): Pair<ArrayList<String>, ArrayList<HouseBannerBean>> {
        // The tab values are read from resources on every call. Index 0 and the last index have
        // fixed roles below.
        val tabTypeValue = getTabTypeValue("secondHouses")
        val bannerList = ArrayList<HouseBannerBean>()
        val imagesList = ArrayList<String>()

        //根据房间划分展示内容
        val listArray = arrayListOf(
                ArrayList(bannerBean?.bathRoomImages ?: listOf()),
                ArrayList(bannerBean?.coatPics ?: listOf()),
                ArrayList(bannerBean?.bookRoomPics ?: listOf()),
                ArrayList(bannerBean?.livingRoomPics ?: listOf()),
                ArrayList(bannerBean?.diningRoomPics ?: listOf()),
                ArrayList(bannerBean?.cookRoomPics ?: listOf()),
                ArrayList(bannerBean?.washRoomPics ?: listOf()),
                ArrayList(bannerBean?.balconyPics ?: listOf()),
                ArrayList(bannerBean?.storageRoomPics ?: listOf()),
                ArrayList(bannerBean?.otherPics ?: listOf()),
                ArrayList(bannerBean?.houseTypePics ?: listOf()))

        // index is a running 1-based position shared by room and community items, so numbering
        // continues from one group into the next.
        var index = 0
        listArray.forEachIndexed { subIndex, value ->
            // 其他图片划分到室内图片中
            if (value.isNotEmpty()) {
                // Each URL becomes an item of type 2 tagged with the tab value of its source list.
                // Empty lists add nothing and do not shift the tab values of later lists.
                value.forEach {
                    index++
                    bannerList.add(HouseBannerBean(index, tabTypeValue[subIndex + 1], 2, "", imgUrl = it, defaultImgUrl = R.drawable.ic_detail_pic_default))
                }
                imagesList.addAll(value)
            }
        }
        // 没有室内图片时，补充最多3张小区图片
        if (bannerList.isEmpty() || imagesList.isEmpty()) {
            bannerBean?.communityPics?.let {
                if (it.isNotEmpty()) {
                    it.forEachIndexed { i, pic ->
                        if (i < 3) {
                            index++
                            bannerList.add(HouseBannerBean(index, tabTypeValue[tabTypeValue.size - 1], 2, "", imgUrl = pic, defaultImgUrl = R.drawable.ic_detail_pic_default))
                        }
                    }
                    if (it.size > 3) {
                        imagesList.addAll(it.subList(0, 3))
                    } else {
                        imagesList.addAll(it)
                    }
                }
            }
        }

        // The VR item is inserted at the head with position 1 and type 1. Its cover is the first
        // collected image, or an empty string when there is none. It is not added to imagesList,
        // so with VR present the banner list is one longer than the URL list.
        if (!bannerBean?.vrUrl.isNullOrEmpty()) {
            val firstPic = if (imagesList.isNotEmpty()) imagesList[0] else ""
            bannerList.add(0, HouseBannerBean(1, tabTypeValue[0], 1, bannerBean?.vrUrl ?: "", houseVrData, imgUrl = firstPic, defaultImgUrl = R.drawable.ic_detail_pic_default))
        }

        return Pair(imagesList, bannerList)
    }

    /**
     * Any house type other than shops or offices falls back to the second-hand array. Each call
     * returns a new mutable list.
     */
    fun getTabTypeValue(houseType: String): MutableList<Int> = when (houseType) {
        "shops" -> ResUtil.getIntegerArray(R.array.house_banner_type_shop_value).toMutableList()
        "offices" -> ResUtil.getIntegerArray(R.array.house_banner_type_office_value).toMutableList()
        "secondHouses" -> ResUtil.getIntegerArray(R.array.house_banner_type_second_house_value).toMutableList()
        else -> ResUtil.getIntegerArray(R.array.house_banner_type_second_house_value).toMutableList()
    }

    fun onGetSameGardenSecondHouse(gardenId: String, gardenName: String, preAreaName: String?, areaName: String?, cityName: String, selfId: String) {
        getViewModel(OnlyLookHouseModel::class.java).onGetSameGardenSecondHouse(gardenId, cityName, selfId).observe(mView, object : NetObserver<OnlyLookHouseCommunityHouseBean>(mView) {
            override fun onSuccess(onlyLookHouseCommunityHouseBean: OnlyLookHouseCommunityHouseBean) {
                // The response data is overwritten with the caller's garden id, garden name and
                // area names before the view gets it, so the view sees the caller's values
                // whatever the server returned.
                onlyLookHouseCommunityHouseBean.data.gardenId = gardenId
                onlyLookHouseCommunityHouseBean.data.gardenName = gardenName
                onlyLookHouseCommunityHouseBean.data.preAreaName = preAreaName
                onlyLookHouseCommunityHouseBean.data.areaName = areaName
                mView.getSameGardenData(onlyLookHouseCommunityHouseBean)
            }
        })
    }

    fun onGetRecommendByHouseId(nid: String?, listingType: String?) {
        // The stored token from PreferenceHelper is sent with the house id and listing type. A
        // null or empty recommendation list leaves the view untouched.
        getViewModel(OnlyLookHouseModel::class.java).onGetRecommendByHouseId(PreferenceHelper.getInstance(mView).token, nid, listingType).observe(mView, object : NetObserver<OnlyLookHouseRecommendHouseListBean>(mView) {
            override fun onSuccess(onlyLookHouseRecommendHouseListBean: OnlyLookHouseRecommendHouseListBean) {
                if (!onlyLookHouseRecommendHouseListBean.data.isNullOrEmpty()) {
                    mView.getRecommendData(onlyLookHouseRecommendHouseListBean)
                }
            }
        })
    }

    fun getCommunityRoomOtherSaleHouse(buildId: String, cityName: String, roomNum: String, hallNum: String, weiNum: String, saleReg: String) {
        // The room, hall and bathroom counts are passed as strings along with the building id,
        // city and saleReg.
        getViewModel(OnlyLookHouseModel::class.java).onGetCommunityRoomOtherSaleHouse(
                buildId, cityName, roomNum, hallNum, weiNum, saleReg).observe(mView, object : NetObserver<OnlyLookHouseOtherVillageHouse>(mView) {
            override fun onSuccess(onlyLookHouseOtherVillageHouse: OnlyLookHouseOtherVillageHouse) {
                // A null or empty result list is dropped, and the view is not told.
                if (!onlyLookHouseOtherVillageHouse.data.isNullOrEmpty()) {
                    mView.getOtherVillageData(onlyLookHouseOtherVillageHouse)
                }
            }
        })
    }

}
