/*
 * Presenter for the browse-record fragment. It loads one page of browse records and reports the
 * result to the fragment. For a chosen listing, it fetches that listing's agents and then asks the
 * fragment to open booking with a HouseDetailToLookBean. Each request reads the stored token
 * through PreferenceHelper and gets a view model through getViewModel. It observes the returned
 * result with mView as owner through a NetObserver. The new-house and second-hand paths differ in
 * the model they call and in the house and listing types they pass on.
 */
package com.belvotec.android.ui.browserecord.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.browserecord.fragment.BrowseRecordFragment
import com.belvotec.android.ui.browserecord.model.BrowseRecordDataModel
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.model.SecondHandHouseDetailsModel

class BrowseRecordFrgPresenter(fragment: BrowseRecordFragment) : BasePresenter<BrowseRecordFragment>(fragment) {

    /**
     * No loading indicator is shown here, unlike the two detail lookups. Success passes the list
     * inside the response to getDataSuccess, and both failure and error end in updateDataFail.
     */
    fun getBrowseRecordList(houseType: String, page: Int) {
        val vm = getViewModel(BrowseRecordDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).getToken()
        vm.getBrowseRecordList(token, houseType, page)
            .observe(mView, object : NetObserver<CollectionListBean>(mView) {
                override fun onSuccess(data: CollectionListBean) {
                    mView.getDataSuccess(data.data)
                }

                override fun onFailed(data: CollectionListBean) {
                    // super.onFailed runs first, so the base NetObserver's failure handling still
                    // happens before the view is told.
                    super.onFailed(data)
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }

    fun getNewHouseDetailData(nid: String, solrCore: String) {
        // showLoading() returns this presenter, so the view model lookup chains off it after the
        // loading indicator starts.
        val mViewModel = showLoading().getViewModel(NewHouseDetailsModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).getToken()
        mViewModel.getNewHouseAgentData(nid, token)
            .observe(mView, object : NetObserver<NewHouseAgentListBean>(mView) {
                override fun onSuccess(data: NewHouseAgentListBean) {
                    // The agents in the response are copied into a new ArrayList. That list
                    // becomes the booking bean's agent list, alongside the house id and solrCore.
                    val agentListData = ArrayList<HouseDetailAgentBean>()
                    agentListData.addAll(data.data)
                    val detailToLookBean = HouseDetailToLookBean(nid,solrCore,agentListData)
                    // New-house bookings always pass "newHouses" and "SALE", whatever the caller's
                    // context.
                    mView.jumpToBookingRoom("newHouses", "SALE",detailToLookBean)
                }
            })
    }
    //获取二手房经纪人后跳转预约看房
    fun getSecondHouseDetail(nid: String,  houseType: String, listingType: String, solrCore: String) {
        // With an empty nid or listingType, no loading is shown, no request is sent and no
        // navigation happens. houseType and solrCore are not checked.
        if(nid.isNotEmpty() && listingType.isNotEmpty()) {
            val viewModel = showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
            viewModel.onGetAgentByHouseId(PreferenceHelper.getInstance(mView.context).getToken(), nid, listingType)
                .observe(mView, object :NetObserver<SecondHouseAgentListBean>(mView){
                    override fun onSuccess(data: SecondHouseAgentListBean) {
                        val agentListData = ArrayList<HouseDetailAgentBean>()
                        agentListData.addAll(data.data)
                        val detailToLookBean = HouseDetailToLookBean(nid,solrCore,agentListData)
                        // Unlike the new-house path, the caller's houseType and listingType pass
                        // straight through to the booking jump.
                        mView.jumpToBookingRoom(houseType,listingType,detailToLookBean)
                    }
                })

        }
    }
}
