/*
 * Runs a house search for a fragment and turns the results into list rows. The caller's params map
 * is filled with paging fields and sent through SearchHouseDataModel. New-house or second-hand
 * rows come back as HouseMultipleItem entries tagged with a view type, and the fragment gets a
 * title row plus one data row through showSearchData. When the first page reports 20 or fewer
 * matches, a second 20-row request for the selected city's general listing of the same type also
 * starts, and its result reaches the fragment separately through updateHouseList. Verification
 * codes and subscriptions go through the same model, and getBusinessTypeParam turns a house and
 * listing type into an integer code.
 */
package com.belvotec.android.ui.houselist.presenter

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.DataListBean
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.bean.SearchHouseDataBean
import com.belvotec.android.ui.houselist.bean.SearchHouseListBean
import com.belvotec.android.ui.houselist.bean.SearchHouseListDataBean
import com.belvotec.android.ui.houselist.bean.SearchHouseTitleBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.houselist.fragment.SearchHouseFragment
import com.belvotec.android.ui.houselist.model.HouseListDataModel
import com.belvotec.android.ui.houselist.model.SearchHouseDataModel
import com.belvotec.android.ui.search.bean.SearchDataBean

/**
 * Each response is delivered through LiveData observed with mView as lifecycle owner, so callbacks
 * stop once that owner is destroyed.
 */
class SearchHouseDataPresenter(fragment: SearchHouseFragment) : BasePresenter<SearchHouseFragment>(fragment) {

    fun onGetSearchHouseList(houseType: String, listingType: String, page: Int,
                             pageSize: Int, params: HashMap<String, String>, searchData: SearchDataBean.Data?) {
        // These four keys are written into the caller's own map, so they overwrite any earlier
        // values and stay in the map after the call returns.
        params["listingType"] = listingType
        params["houseType"] = houseType
        params["pageNo"] = page.toString()
        params["pageSize"] = pageSize.toString()
        getViewModel(SearchHouseDataModel::class.java)
                .onGetSearchHouseList(params)
                .observe(mView, object : NetObserver<SearchHouseListDataBean>(mView) {
                    override fun onSuccess(data: SearchHouseListDataBean) {
                        val dataList = ArrayList<SearchHouseListBean>()
                        // Only the exact value "newHouses" reads data.data.newHouse. Every other
                        // houseType reads secondHouse and gets its view type from houseType and
                        // listingType.
                        val houseItems: List<HouseMultipleItem> = if (houseType == "newHouses"){
                             changeNewHouseData(data.data.newHouse)
                        }else{
                             changeSecondHouseData(houseType, listingType, data.data.secondHouse)
                        }
                        // Search details are only shown on the first page
                        val dataListBean = if (searchData != null && page == 1) {
                            // The keyword, area names, garden id and both counts are copied only
                            // when searchData is present and this is page 1.
                            DataListBean(searchData.keyword,
                                    searchData.preAreaName, searchData.areaName,
                                    searchData.gardenId,data.data.count,data.data.normalCount, page,
                                    houseItems.toMutableList())
                        } else {
                            // Later pages, or searches without searchData, carry only the page
                            // number and the items, with every other field null.
                            DataListBean(null, null, null, null, null, null, page,
                                    houseItems.toMutableList())
                        }

                        // The flag ends up true unless the first page's total count is 20 or less,
                        // or this page has no items. For example, page 1 with count 15 gives false
                        // and starts the extra fetch. Page 1 with count 35 and 20 items gives
                        // true. Page 2 with no items gives false.
                        var isCloseCarryOut = true

                        if (page == 1) {
                            // A first page with 20 or fewer total matches starts an extra request
                            // whose result arrives later through updateHouseList, independently of
                            // the showSearchData call below.
                            if (data.data.count <= 20) {
                                isCloseCarryOut = false
                                when (houseType) {
                                    "newHouses" -> {
                                        onGetNewHouseList()
                                    }
                                    else -> {
                                        // onGetSecondHandHouseList only issues a request for
                                        // "offices", "secondHouses" or "shops". Any other
                                        // houseType reaching here sends nothing.
                                        onGetSecondHandHouseList(houseType, listingType)
                                    }
                                }
                            } else {
                                isCloseCarryOut = true
                            }
                        } else {
                            isCloseCarryOut = true
                        }

                        isCloseCarryOut = houseItems.isNotEmpty() && isCloseCarryOut

                        // The list passed to the view always holds exactly two entries: a title
                        // row with an empty string, then the data row holding all items.
                        dataList.add(SearchHouseTitleBean(""))
                        dataList.add(SearchHouseDataBean(dataListBean))
                        mView.showSearchData(dataList, isCloseCarryOut)
                    }

                    // A failed response and a transport error both end in the same
                    // showSearchDataFail call.
                    override fun onFailed(data: SearchHouseListDataBean) {
                        mView.showSearchDataFail()
                    }

                    override fun onError() {
                        mView.showSearchDataFail()
                    }
                })
    }

    /**
     * A null or empty input gives a fresh empty list. Otherwise each row becomes one
     * TYPE_NEW_HOUSE item in input order. Unlike onGetNewHouseList, no sale-state filtering
     * happens here.
     */
    fun changeNewHouseData(dataList: List<NewHouseListBean.DataBean>?): MutableList<HouseMultipleItem> {
        val detailList = ArrayList<HouseMultipleItem>()
        if (dataList.isNullOrEmpty()) {
            return detailList
        }

        val detailListTemp: List<HouseMultipleItem> = dataList.map {
            val houseDetail = it

            HouseMultipleItem(HouseMultipleItem.TYPE_NEW_HOUSE,houseDetail)
        }

        detailList.addAll(detailListTemp)

        return detailList

    }

    /**
     * Null or empty input gives an empty list. Each row's view type depends on houseType and
     * listingType, and only the exact string "RENT" counts as renting. For example, "shops" with
     * "SALE" gives TYPE_SHOPPING.
     */
    private fun changeSecondHouseData(houseType: String, listingType: String,
                              dataList: List<SecondHandHouseListBean.DataBean>?): MutableList<HouseMultipleItem> {
        val detailList = ArrayList<HouseMultipleItem>()
        if (dataList.isNullOrEmpty()) {
            return detailList
        }
        val detailListTemp: MutableList<HouseMultipleItem> = dataList.map {
            val houseDetail = it

            // An unmatched houseType keeps this default, so those rows render as TYPE_RENT_HOUSE.
            var fitType = HouseMultipleItem.TYPE_RENT_HOUSE
            when (houseType) {
                    "shops" -> {
                        fitType = if(listingType == "RENT"){
                            HouseMultipleItem.TYPE_SHOPPING_RENT
                        }else{
                            HouseMultipleItem.TYPE_SHOPPING
                        }
                    }
                    "offices" -> {
                        fitType = if(listingType == "RENT"){

                            HouseMultipleItem.TYPE_OFFICE_RENT
                        }else{

                            HouseMultipleItem.TYPE_OFFICE
                        }
                    }
                    "secondHouses" -> {
                        // For second-hand houses, a showAppreciateFlag of 0 selects the look-only
                        // type whatever the listing type is.
                        fitType = if ( it.showAppreciateFlag == 0 ) {
                            HouseMultipleItem.TYPE_ONLY_LOOK_SECOND_HOUSE
                        } else {

                            if (listingType == "RENT") {
                                HouseMultipleItem.TYPE_RENT_HOUSE
                            } else {
                                HouseMultipleItem.TYPE_SECOND_HOUSE
                            }
                        }
                    }
            }
            HouseMultipleItem(fitType, houseDetail)
        }.toMutableList()

        detailList.addAll(detailListTemp)

        return detailList

    }

    /**
     * Requests the first 20 rows of the selected city's listing for offices, second-hand houses or
     * shops. For any other houseType, houseList stays null and nothing is observed. Failures and
     * errors are ignored, so the view gets no update in those cases.
     */
    fun onGetSecondHandHouseList(houseType: String, listingType: String) {
        val params = LinkedHashMap<String, String>()
        params["listingType"] = listingType
        params["cityName"] = LocationSingleton.get().selectCity
        params["start"] = "1"
        params["rows"] = "20"
        var houseList: MutableLiveData<SecondHandHouseListBean>? = null
        when (houseType) {
                // 写字楼
                "offices" -> {
                    houseList = getViewModel(HouseListDataModel::class.java).onGetOfficeList(params)
                }
                // 二手房
                "secondHouses" -> {
                    houseList = getViewModel(HouseListDataModel::class.java).onGetSecondHandHouseList(params)
                }
                // 商铺
                "shops" -> {
                    houseList = getViewModel(HouseListDataModel::class.java).onGetShoppingList(params)
                }
        }
        houseList?.observe(mView, object : NetObserver<SecondHandHouseListBean>(mView) {
            override fun onSuccess(data: SecondHandHouseListBean) {

                val secondHouseList:MutableList<HouseMultipleItem> = arrayListOf()
                val dataBean:List<SecondHandHouseListBean.DataBean>? = data.data
                // When data.data is null, an empty list is still passed to updateHouseList.
                dataBean?.let {
                    for(bean in it){
                        // This repeats the type mapping in changeSecondHouseData. Search rows and
                        // fallback rows get the same view types only while the two stay in step.
                        var type = HouseMultipleItem.TYPE_RENT_HOUSE
                        when (houseType) {
                            "shops" -> {
                                if(listingType == "RENT"){
                                    type = HouseMultipleItem.TYPE_SHOPPING_RENT
                                }else{
                                    type = HouseMultipleItem.TYPE_SHOPPING
                                }
                            }
                            "offices" -> {
                                if(listingType == "RENT"){
                                    type = HouseMultipleItem.TYPE_OFFICE_RENT
                                }else{
                                    type = HouseMultipleItem.TYPE_OFFICE
                                }
                            }
                            "secondHouses" -> {
                                type = if ( bean.showAppreciateFlag == 0 ) {
                                    HouseMultipleItem.TYPE_ONLY_LOOK_SECOND_HOUSE
                                } else {
                                    if (listingType == "RENT") {
                                        HouseMultipleItem.TYPE_RENT_HOUSE
                                    } else {
                                        HouseMultipleItem.TYPE_SECOND_HOUSE
                                    }
                                }
                            }
                        }
                        secondHouseList.add(HouseMultipleItem(type,bean))
                    }

                }
                mView.updateHouseList(secondHouseList)
            }

            override fun onFailed(data: SecondHandHouseListBean) {
            }

            override fun onError() {

            }
        })
    }

    /**
     * Fetches the first 20 new-house rows for the selected city, with listingType fixed to "SALE".
     * Failures and errors are ignored.
     */
    fun onGetNewHouseList() {
        val params = LinkedHashMap<String, String>()
        params["listingType"] = "SALE"
        params["cityName"] = LocationSingleton.get().selectCity
        params["start"] = "1"
        params["rows"] = "20"
        getViewModel(HouseListDataModel::class.java).onGetNewHouseList(params)
                .observe(mView, object : NetObserver<NewHouseListBean>(mView) {
                    override fun onSuccess(data: NewHouseListBean) {

                        val newHouseList = ArrayList<HouseMultipleItem>()
                        data.data?.let {
                            it.forEach { item ->
                                val saleStateType = item.saleStateType
                                // A saleStateType with no matching enum gives null, and such items
                                // are kept.
                                val saleStateEnum = SaleStateTypeEnum.getSaleStateType(saleStateType)

                                // Closed projects are skipped
                                if (saleStateEnum != null) {
                                    when (saleStateEnum) {
                                        SaleStateTypeEnum.CLOSEORDER -> {
                                            // This return@forEach skips only the current item,
                                            // dropping CLOSEORDER projects while the loop carries
                                            // on.
                                            return@forEach
                                        }
                                        else -> {
                                        }
                                    }
                                }

                                newHouseList.add(HouseMultipleItem(HouseMultipleItem.TYPE_NEW_HOUSE, item))
                            }
                        }
                        // An empty list is still delivered when every item was filtered out or
                        // data was null.
                        mView.updateHouseList(newHouseList)
                    }

                    override fun onFailed(data: NewHouseListBean) {
                    }

                    override fun onError() {
                    }
                })
    }

    /**
     * Success calls sendCodeSuccess. A failed response and an error show the same short toast.
     */
    fun onSendVerifyCode(mobile: String) {
        getViewModel(SearchHouseDataModel::class.java).onSendVerifyCode(mobile)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        mView.sendCodeSuccess()
                    }
                    override fun onFailed(data: BaseBean) {
                        ToastUtil.shortToast("验证码发送失败")
                    }
                    override fun onError() {
                        ToastUtil.shortToast("验证码发送失败")
                    }
                })
    }

    /**
     * This must be called while the fragment is attached, because activity!! throws otherwise. The
     * model call receives a constant 1 as its third argument, plus the selected city and the
     * stored token.
     */
    fun onSubmitSubscribe(mobile: String, verifyCode: String, businessType: Int,
                          keyword:String) {
        getViewModel(SearchHouseDataModel::class.java)
                .onSubmitSubscribe(mobile, verifyCode, 1, businessType, keyword, LocationSingleton.get().getSelectCity(),
                        PreferenceHelper.getInstance(mView.activity!!).token)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        mView.subscribeSuccess()
                    }

                    // A failed response and an error both show the same toast, and
                    // subscribeSuccess is not called.
                    override fun onFailed(data: BaseBean) {
                        ToastUtil.shortToast("提交失败")
                    }

                    override fun onError() {
                        ToastUtil.shortToast("提交失败")
                    }
                })
    }
    /**
     * Maps the pair to an integer code. For example, "secondHouses" with "SALE" gives 1, and any
     * other listing type gives 3. For the three paired types, only the exact "SALE" picks the
     * lower code. An unknown houseType falls back to 1, the same as second-hand sale.
     */
    fun getBusinessTypeParam(houseType: String, listingType: String): Int {
        return when (houseType) {
            "newHouses" -> 2
            "secondHouses" -> {
                if (listingType == "SALE") {
                    1
                } else {
                    3
                }
            }
            "offices" -> {
                if (listingType == "SALE") {
                    6
                } else {
                    7
                }
            }
            "shops" -> {
                if (listingType == "SALE") {
                    4
                } else {
                    5
                }
            }
            else -> {
                1
            }
        }
    }
}
