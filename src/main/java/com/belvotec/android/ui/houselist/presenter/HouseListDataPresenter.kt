/*
 * Turns house list requests from HouseListFragment into rows for display. Each fetch gets
 * HouseListDataModel through getViewModel and observes the LiveData it returns, with the fragment
 * as lifecycle owner. On success, each listing is wrapped in a HouseMultipleItem whose type picks
 * its row layout, then updateHouseList is called; an error or failed response calls
 * updateLoadHouseListFail instead. The list fetches write listingType into the caller's map, so
 * that map stays changed after the call. getTypeSelectionResult reads filter options from the
 * shared SelectionBean data.
 */
package com.belvotec.android.ui.houselist.presenter

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.MyApplication
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.NewHouseRatationImgListBean
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.houselist.fragment.HouseListFragment
import com.belvotec.android.ui.houselist.model.HouseListDataModel
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseListDataPresenter(fragment: HouseListFragment) : BasePresenter<HouseListFragment>(fragment) {

    fun onGetSecondHandHouseList(
        houseType: String,
        listingType: String,
        params: HashMap<String, String>
    ) {
        // This writes into the caller's HashMap, so the same map keeps this listingType for later
        // requests.
        params["listingType"] = listingType
        // Only "offices", "shops" and "secondHouses" start a request; any other houseType gives
        // null, nothing is observed, and the fragment gets neither updateHouseList nor
        // updateLoadHouseListFail.
        val liveData: MutableLiveData<SecondHandHouseListBean>? = when (houseType) {
            "offices" -> getViewModel(HouseListDataModel::class.java)
                .onGetOfficeList(params)
            "shops" -> getViewModel(HouseListDataModel::class.java)
                .onGetShoppingList(params)
            "secondHouses" -> getViewModel(HouseListDataModel::class.java)
                .onGetSecondHandHouseList(params)
            else -> null
        }

        // Using mView as the lifecycle owner means results are no longer delivered once the
        // fragment is destroyed.
        liveData?.observe(mView, object : NetObserver<SecondHandHouseListBean>(mView) {
            override fun onSuccess(data: SecondHandHouseListBean) {
                val multipleItemList = mutableListOf<HouseMultipleItem>()

                // A null or empty data list still reaches updateHouseList as an empty list, so an
                // empty result shows as no houses rather than as a load failure.
                if (data.data?.isNotEmpty() == true) {
                    data.data?.forEach {
                        when (houseType) {
                            "offices" ->
                                multipleItemList.add(
                                    HouseMultipleItem(
                                        if (listingType == "RENT") HouseMultipleItem.TYPE_OFFICE_RENT else HouseMultipleItem.TYPE_OFFICE,
                                        it
                                    )
                                )
                            "shops" ->
                                multipleItemList.add(
                                    HouseMultipleItem(
                                        if (listingType == "RENT") HouseMultipleItem.TYPE_SHOPPING_RENT else HouseMultipleItem.TYPE_SHOPPING,
                                        it
                                    )
                                )
                            "secondHouses" -> {
                                // The showAppreciateFlag check comes first, so a listing with flag
                                // 0 becomes TYPE_ONLY_LOOK_SECOND_HOUSE even in a RENT list. For
                                // example, flag 1 with RENT gives TYPE_RENT_HOUSE, and flag 1 with
                                // SALE gives TYPE_SECOND_HOUSE.
                                when {
                                    it.showAppreciateFlag == 0 -> multipleItemList.add(
                                        HouseMultipleItem(
                                            HouseMultipleItem.TYPE_ONLY_LOOK_SECOND_HOUSE, it))
                                    listingType == "RENT" -> multipleItemList.add(
                                        HouseMultipleItem(HouseMultipleItem.TYPE_RENT_HOUSE, it)
                                    )
                                    else -> multipleItemList.add(
                                        HouseMultipleItem(HouseMultipleItem.TYPE_SECOND_HOUSE, it)
                                    )
                                }
                            }
                        }
                    }
                }
                mView.updateHouseList(multipleItemList)
            }

            override fun onError() {
                mView.updateLoadHouseListFail()
            }

            override fun onFailed(data: SecondHandHouseListBean) {
                mView.updateLoadHouseListFail()
            }
        })
    }

    /**
     * Fills the banner from orderImgList. Errors and failed responses are ignored, so the banner
     * keeps whatever it showed before.
     */
    fun onGetNewHouseRotationImgList() {
        getViewModel(HouseListDataModel::class.java)
            .onGetNewHouseRotationImgList()
            .observe(mView, object : NetObserver<NewHouseRatationImgListBean>(mView) {
                override fun onSuccess(data: NewHouseRatationImgListBean) {
                    mView.updateBanner(data.orderImgList)
                }

                override fun onError() {
                }

                override fun onFailed(data: NewHouseRatationImgListBean) {
                }
            })
    }

    fun onGetNewHouseList(params: HashMap<String, String>) {
        // Overwrites any listingType the caller set, so new houses are always requested as SALE.
        params["listingType"] = "SALE"
        getViewModel(HouseListDataModel::class.java)
            .onGetNewHouseList(params)
            .observe(mView, object : NetObserver<NewHouseListBean>(mView) {
                override fun onSuccess(data: NewHouseListBean) {
                    val multipleItemList = mutableListOf<HouseMultipleItem>()

                    if (data.data?.isNotEmpty() == true) {
                        data.data?.forEach {
                            //过滤CLOSEORDER状态的盘源，不展示在列表中
                            val saleStateTypeEnum =
                                SaleStateTypeEnum.getSaleStateType(it.saleStateType)
                            // When getSaleStateType gives null, the listing is kept; only a
                            // CLOSEORDER state drops it.
                            if (saleStateTypeEnum != null && saleStateTypeEnum == SaleStateTypeEnum.CLOSEORDER)
                                return@forEach

                            multipleItemList.add(
                                HouseMultipleItem(
                                    HouseMultipleItem.TYPE_NEW_HOUSE,
                                    it
                                )
                            )
                        }
                    }
                    mView.updateHouseList(multipleItemList)
                }

                override fun onError() {
                    mView.updateLoadHouseListFail()
                }

                override fun onFailed(data: NewHouseListBean) {
                    mView.updateLoadHouseListFail()
                }
            })
    }

    /**
     * Maps a propertyType value back to its selection option. It finds the "propertyType" group
     * among the options from getSelectionData, then the option whose value matches. It returns a
     * SelectionResult holding the one-entry map {propertyType=value} and that option's name. If
     * the group or the option is missing, or no selection data is loaded, it returns null.
     */
    fun getTypeSelectionResult(
        houseType: String,
        houseListingType: String,
        value: String
    ): SelectionResult? {
        val houseSelectionDatas = getSelectionData(houseType, houseListingType)

        houseSelectionDatas.find { it.key == "propertyType" }?.data?.find { it.value == value }
            ?.apply {
                return SelectionResult(
                    mutableMapOf<String, String>().apply {
                        put("propertyType", value)
                    },
                    name,
                    -1,
                    null,
                    null,
                    null
                )
            } ?: return null
        return null
    }


    /**
     * Picks the option groups for one house type. "RENT" selects the rent sets and any other
     * listing type selects the sale sets; within those, pankeVersion "v2" chooses rent or sale and
     * anything else chooses oldRent or oldSale. For example, "shops" with "SALE" when the version
     * is not "v2" returns data.oldSale.shops.
     */
    private fun getSelectionData(
        houseType: String,
        houseListingType: String
    ): List<SelectionBean.SelectionData> {
        SelectionBean.getHouseSelectionBean()?.let {
            val isV2 = MyApplication.getInstance().pankeVersion == "v2"

            var dataList: List<SelectionBean.SelectionData> = emptyList()
            val data = when (houseListingType) {
                "RENT" -> {
                    if (isV2) {
                        it.data.rent
                    } else {
                        it.data.oldRent
                    }
                }
                else -> {
                    if (isV2) {
                        it.data.sale
                    } else {
                        it.data.oldSale
                    }
                }
            }

            // An unrecognised houseType leaves dataList as the empty list set above.
            when (houseType) {
                "newHouses" -> {
                    dataList = data.newHouses
                }
                "secondHouses" -> {
                    dataList = data.secondHouses
                }
                "offices" -> {
                    dataList = data.offices
                }
                "shops" -> {
                    dataList = data.shops
                }
            }
            return dataList
        }
        // Reached only when getHouseSelectionBean gives null, so callers get an empty list rather
        // than null.
        return emptyList()
    }
}
