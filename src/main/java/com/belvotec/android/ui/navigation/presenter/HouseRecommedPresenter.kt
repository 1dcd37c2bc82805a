/*
 * Loads the first page of recommended listings for one home-page sub-tab and maps them into
 * HouseMultipleItem rows for HouseRecommedFragment. listingType and houseType start as SALE and
 * secondHouses and are replaced in onCreate from the fragment arguments. Every later step reads
 * these two fields, so onCreate must run before loading or clicks. getHomeHouseData picks a
 * request by houseType: new houses go through getNewHouseData, while offices, second-hand houses
 * and shops share getSecondHouseData because all three return SecondHandHouseListBean. onItemClick
 * reads the tapped row back out of the adapter and opens the matching detail screen.
 */
package com.belvotec.android.ui.navigation.presenter

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.houselist.model.HouseListDataModel
import com.belvotec.android.ui.navigation.fragment.HouseRecommedFragment

import kotlin.TypeCastException

class HouseRecommedPresenter(view: HouseRecommedFragment) : BasePresenter<HouseRecommedFragment>(view) {

    /**
     * Sent as listingType with the list request and to the more-list screen. The value RENT
     * switches office, shop and second-hand rows to their rent layouts.
     */
    var listingType = "SALE"
    var houseType = "secondHouses"

    override fun onCreate() {
        super.onCreate()
        val bundle = mView.arguments
        if (bundle != null) {
            // Both fields are overwritten only when arguments exist; without a bundle the defaults
            // above stay in place.
            listingType = bundle.getString("listingType").toString()
            houseType = bundle.getString("houseType").toString()
        }
    }

    fun onMoreClick() {
        mView.activity?.let {
            it.startActivity(HouseListActivity.startMySelf(it, listingType, houseType))
        }
    }

    /**
     * 子页面的首页推荐内容
     */
    fun getHomeHouseData() {
        // Asks for 20 rows with start 1 for the city currently selected in LocationSingleton, so
        // only that first page is shown here.
        val params = HashMap<String, String>()
        params["rows"] = "20"
        params["start"] = "1"
        params["cityName"] = LocationSingleton.get().getSelectCity()
        params["listingType"] = listingType

        var secondHandHouseModel: MutableLiveData<SecondHandHouseListBean>? = null
        // The LiveData stays null in two cases: an unmatched houseType, and the newHouses branch,
        // which subscribes on its own. The shared observer below is therefore attached only for
        // offices, secondHouses and shops.
        when (houseType) {
            "offices" -> {
                //进入写字楼列表
                secondHandHouseModel = getViewModel(HouseListDataModel::class.java).onGetOfficeList(params)
            }
            "secondHouses" -> {
                //二手房列表
                secondHandHouseModel = getViewModel(HouseListDataModel::class.java).onGetSecondHandHouseList(params)
            }
            "newHouses" -> {
                //新房列表
                getNewHouseData(params)
            }
            "shops" -> {
                //商铺列表
                secondHandHouseModel = getViewModel(HouseListDataModel::class.java).onGetShoppingList(params)
            }
        }
        if(secondHandHouseModel != null) getSecondHouseData(secondHandHouseModel)
    }

    private fun getSecondHouseData(secondHandHouseModel: MutableLiveData<SecondHandHouseListBean>?) {
        secondHandHouseModel ?: return
        secondHandHouseModel.observe(mView, object : NetObserver<SecondHandHouseListBean>(mView) {
            override fun onError() {

            }

            override fun onFailed(data: SecondHandHouseListBean) {

            }

            override fun onSuccess(data: SecondHandHouseListBean) {
                val houseList: MutableList<HouseMultipleItem> = ArrayList()
                if (!data.data.isNullOrEmpty()) {
                    for (dataBean in data.data) {
                        // TYPE_RENT_HOUSE is only a starting value, because each handled houseType
                        // overwrites it. For example, offices with RENT gives TYPE_OFFICE_RENT and
                        // offices with SALE gives TYPE_OFFICE.
                        var itemType = HouseMultipleItem.TYPE_RENT_HOUSE
                        when (houseType) {
                            "offices" -> {
                                itemType = if (listingType == "RENT") {
                                    HouseMultipleItem.TYPE_OFFICE_RENT
                                } else {
                                    HouseMultipleItem.TYPE_OFFICE
                                }
                            }
                            "secondHouses" -> {
                                // A showAppreciateFlag of 0 takes priority over listingType, so
                                // such a row gets TYPE_ONLY_LOOK_SECOND_HOUSE even when
                                // listingType is RENT. Otherwise RENT maps to TYPE_RENT_HOUSE and
                                // any other value maps to TYPE_SECOND_HOUSE.
                                itemType = if (dataBean.showAppreciateFlag == 0) {
                                    HouseMultipleItem.TYPE_ONLY_LOOK_SECOND_HOUSE
                                } else if (listingType == "RENT") HouseMultipleItem.TYPE_RENT_HOUSE
                                else HouseMultipleItem.TYPE_SECOND_HOUSE
                            }
                            "shops" -> {
                                itemType = if (listingType == "RENT") {
                                    HouseMultipleItem.TYPE_SHOPPING_RENT
                                } else {
                                    HouseMultipleItem.TYPE_SHOPPING
                                }
                            }
                        }
                        houseList.add(HouseMultipleItem(itemType, dataBean))
                    }
                }
                // A null or empty data list still calls updateHouseList with an empty list.
                // Because onError and onFailed above do nothing, a failed request leaves the
                // current list as it is.
                mView.updateHouseList(houseList)
            }
        })
    }

    //新房列表
    private fun getNewHouseData(params: Map<String, String>) {
        getViewModel(HouseListDataModel::class.java).onGetNewHouseList(params)
            .observe(mView, object : NetObserver<NewHouseListBean>(mView) {
                override fun onSuccess(data: NewHouseListBean) {
                    val houseList: MutableList<HouseMultipleItem> = ArrayList()
                    if (!data.data.isNullOrEmpty()) {
                        for (dataBean in data.data) {
                            // New houses whose sale state maps to CLOSEORDER are skipped, so the
                            // view can receive fewer rows than the server returned.
                            val saleStateType = SaleStateTypeEnum.getSaleStateType(dataBean.saleStateType)
                            if (saleStateType == SaleStateTypeEnum.CLOSEORDER) {
                                continue
                            }
                            houseList.add(HouseMultipleItem(HouseMultipleItem.TYPE_NEW_HOUSE, dataBean))
                        }
                    }
                    mView.updateHouseList(houseList)
                }

                override fun onError() {}
                override fun onFailed(data: NewHouseListBean) {}
            })
    }

    /**
     * The row content is cast to the bean type that matches houseType, mirroring how
     * getHomeHouseData built the rows. position must index an item of this adapter.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (houseType == "newHouses") {
            // If the row is not a HouseMultipleItem or its content is null, a TypeCastException is
            // thrown. Content of another class fails the cast itself with a ClassCastException.
            val dataBean = (adapter.getItem(position) as? HouseMultipleItem)?.content as NewHouseListBean.DataBean?
                ?: throw TypeCastException("null cannot be cast to non-null type com.belvotec.android.ui.houselist.bean.NewHouseListBean.DataBean")
            mView.startActivity(
                NewHouseDetailsActivity.getStartIntent(
                    mView.activity!!,
                    dataBean.nid,
                    dataBean.fid,
                    dataBean.cityCore,
                    LocationSingleton.get().getSelectCity(),
                    "2"
                )
            )
        } else {
            val dataBean = (adapter.getItem(position) as? HouseMultipleItem)?.content as SecondHandHouseListBean.DataBean?
                ?: throw TypeCastException("null cannot be cast to non-null type com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean.DataBean")
            // Second-hand, office and shop rows all open SecondHandHouseDetailActivity. The call
            // passes the presenter's houseType and the row's own listingType, not the presenter
            // field.
            SecondHandHouseDetailActivity.startMySelf(
                mView.activity!!,
                houseType,
                dataBean.nid,
                dataBean.listingType,
                "2"
            )
        }
    }
}
