/*
 * Drives CollectionListFragment: it loads pages of collected listings and, for a chosen listing,
 * fetches its agents and opens the booking screen. Listing loads go through
 * CollectionListDataModel and report success or failure to the fragment. The two booking paths use
 * the new-house or second-hand detail model and show a loading state first. They then wrap the
 * agents, the listing id and solrCore in a HouseDetailToLookBean. Each request reads the token
 * from PreferenceHelper at call time.
 */
package com.belvotec.android.ui.collection.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.collection.fragment.CollectionListFragment
import com.belvotec.android.ui.collection.model.CollectionListDataModel
import com.belvotec.android.ui.housedetails.newhouse.bean.AgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.model.NewHouseDetailsModel
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean
import com.belvotec.android.ui.housedetails.secondHouse.model.SecondHandHouseDetailsModel

class CollectionListFrgPresenter ( fragment: CollectionListFragment) : BasePresenter<CollectionListFragment>(fragment) {

    /**
     * type is sent unchanged as the houseType form field. A failure with code 101 or 102 also
     * flags the login as failed before updateDataFail, and onError only calls updateDataFail.
     */
    fun getDataList(type: String,page: Int) {
        val model = getViewModel(CollectionListDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).token
        model.getDataList(token,type,page)
            .observe(mView, object: NetObserver<CollectionListBean>(mView){
                override fun onSuccess(data: CollectionListBean) {
                    mView.getDataSuccess(data.data)
                }

                override fun onFailed(data: CollectionListBean) {
                    super.onFailed(data)
                    if (data.code == 101 || data.code == 102) {
                        mView.setLoginStatusFail()
                    }
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }

    /**
     * 根据新房id得到置业顾问，然后跳转预约看房
     */
    fun getNewHouseDetailData(nid:String ,solrCore:String) {
        // showLoading is called before the model is fetched, and only onSuccess is overridden
        // here, so every other outcome is left to NetObserver.
        val model: NewHouseDetailsModel = showLoading().getViewModel(NewHouseDetailsModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).token
        model.getNewHouseAgentData(nid,token).observe(mView, object : NetObserver<NewHouseAgentListBean>(mView) {
            override fun onSuccess(data: NewHouseAgentListBean) {
                var agentList = ArrayList<HouseDetailAgentBean>()
                agentList.addAll(data.data)
                val houseDetailToLookBean = HouseDetailToLookBean(nid, solrCore, agentList)
                // New houses always book with the fixed house type newHouses and listing type
                // SALE.
                mView.jumpToBookingRoom("newHouses","SALE",houseDetailToLookBean)
            }
        })
    }

    /**
     * 根据二手房id得到置业顾问，然后跳转预约看房
     */
    fun getSecondHouseDetail(nid:String ,houseType:String ,listingType:String , solrCore: String) {
        // Returns before showing a loading state when nid or listingType is empty, so nothing is
        // requested and no booking screen opens.
        if (nid.isEmpty() || listingType.isEmpty()) return
        val model: SecondHandHouseDetailsModel = showLoading().getViewModel(SecondHandHouseDetailsModel::class.java)
        val token = PreferenceHelper.getInstance(mView.context).token
        model.onGetAgentByHouseId(token,nid,listingType).observe(mView, object : NetObserver<SecondHouseAgentListBean>(mView) {
            override fun onSuccess(data: SecondHouseAgentListBean) {
                var agentList = ArrayList<HouseDetailAgentBean>()
                agentList.addAll(data.data)
                val houseDetailToLookBean = HouseDetailToLookBean(nid, solrCore, agentList)
                // Unlike the new-house path, this passes the caller's houseType and listingType
                // through to the booking screen.
                mView.jumpToBookingRoom(houseType,listingType,houseDetailToLookBean)
            }
        })
    }


    /**
     * Converts AgentBean entries to HouseDetailAgentBean field by field, and a null or empty input
     * gives an empty list. area is always null, and orgfname fills both branch and orgName.
     */
    private fun getHouseDetailAgentBeans(agentInfos: List<AgentBean>?):ArrayList<HouseDetailAgentBean>{
        val houseDetailAgentBeans = arrayListOf<HouseDetailAgentBean>()
        if (!agentInfos.isNullOrEmpty()){
            for (it in agentInfos){
                val detailAgentBean = HouseDetailAgentBean(
                    name = it.pfname,
                    licenseNo = it.licenseNo,
                    licenseName = it.licenseName,
                    id = it.pfid,
                    avatarUrl = it.pfphoto,
                    job = it.job,
                    lookNum = it.lookNum,
                    fanNum = it.fansNum,
                    score = it.star,
                    branch = it.orgfname,
                    area = null,
                    familiarGardens = it.familiarGardens,
                    mobile = it.pfphone,
                    realPhone = it.realPhone,
                    imId = it.imId,
                    neteaseImId = it.neteaseImId,
                    isCollected = it.isCollection,
                    orgName = it.orgfname,
                    qualificationImg = it.qualificationImg,
                    complianceRecordStatus = it.complianceRecordStatus,
                )
                houseDetailAgentBeans.add(detailAgentBean)
            }
        }
        return houseDetailAgentBeans

    }

}
