/*
 * Drives the agent shop screen: each request method shows loading, gets AgentShopDataModel, starts
 * the call and observes the returned LiveData with the activity as lifecycle owner, then pushes
 * the outcome back into the activity. The agent detail is split into a sale list and a rent list
 * of HouseMultipleItem, with each item's type taken from its listing kind. Detail and follow calls
 * send the stored token, while share sends only the agent id and hands the result to ShareUtils as
 * a mini-program share.
 */
package com.belvotec.android.ui.agentshop.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.agentshop.AgentShopActivity
import com.belvotec.android.ui.agentshop.bean.AgentShareBean
import com.belvotec.android.ui.agentshop.bean.AgentShopBean
import com.belvotec.android.ui.agentshop.model.AgentShopDataModel
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.utils.ShareUtils

import java.util.ArrayList

class AgentShopDataPresenter(activity: AgentShopActivity) : BasePresenter<AgentShopActivity>(activity) {


    fun queryAgentDetail(agentId: String?) {

        val viewModel = showLoading().getViewModel(AgentShopDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel.queryAgentDetail(token,agentId).observe(mView,object : NetObserver<AgentShopBean>(mView){
            override fun onSuccess(data: AgentShopBean) {
                mView.updateAgentInfo(data.data.agentVO)
                val saleHouseList = getSaleHouseList(data)
                val rentHouseList = getRentHouseList(data)
                mView.updateHouseList(saleHouseList,rentHouseList)
            }

            // Base error handling runs first, then the activity switches to its error state.
            override fun onError() {
                super.onError()
                mView.updateError()
            }
        })
    }

    /**
     * Builds the sale list with new-house entries first, then secondary sale entries, each in
     * server order. A new-house entry is kept only when its sale state maps to a SaleStateTypeEnum
     * value other than CLOSEORDER, so an unmapped code that gives null drops the entry too.
     */
    fun getSaleHouseList(data: AgentShopBean) : ArrayList<HouseMultipleItem>{
        val houseList = arrayListOf<HouseMultipleItem>()
        //新盘
        if (!data.data.newHouseListVOList.isNullOrEmpty()){
            data.data.newHouseListVOList.forEach {
                val saleStateType = SaleStateTypeEnum.getSaleStateType(it.saleStateType)
                if (saleStateType != null && saleStateType != SaleStateTypeEnum.CLOSEORDER){
                    houseList.add(HouseMultipleItem(HouseMultipleItem.TYPE_NEW_HOUSE,it))
                }
            }
        }

        //二手房
        if (!data.data.secondaryHouseSaleListVOList.isNullOrEmpty()){
            data.data.secondaryHouseSaleListVOList.forEach {
                // Default for any solrCore outside the three matched values, null included:
                // "shops" gives TYPE_SHOPPING, while an unknown value stays TYPE_SECOND_HOUSE.
                var secondaryBuildingType = HouseMultipleItem.TYPE_SECOND_HOUSE
                when(it.solrCore){
                    "secondHouses"->secondaryBuildingType = HouseMultipleItem.TYPE_SECOND_HOUSE
                    "shops"->secondaryBuildingType = HouseMultipleItem.TYPE_SHOPPING
                    "offices"->secondaryBuildingType = HouseMultipleItem.TYPE_OFFICE
                }
                houseList.add(HouseMultipleItem(secondaryBuildingType,it))
            }
        }
        return houseList
    }

    /**
     * Uses the same solrCore mapping as the secondary sale branch but with rent types, falling
     * back to TYPE_RENT_HOUSE, and rent entries are not filtered by sale state.
     */
    fun getRentHouseList(data: AgentShopBean) : ArrayList<HouseMultipleItem>{
        val rentHouseList = arrayListOf<HouseMultipleItem>()

        if (!data.data.secondaryHouseRentListVOList.isNullOrEmpty()){
            data.data.secondaryHouseRentListVOList.forEach {
                var secondaryBuildingType = HouseMultipleItem.TYPE_RENT_HOUSE
                when(it.solrCore){
                    "secondHouses"->secondaryBuildingType = HouseMultipleItem.TYPE_RENT_HOUSE
                    "shops"->secondaryBuildingType = HouseMultipleItem.TYPE_SHOPPING_RENT
                    "offices"->secondaryBuildingType = HouseMultipleItem.TYPE_OFFICE_RENT
                }
                rentHouseList.add(HouseMultipleItem(secondaryBuildingType,it))
            }
        }
        return rentHouseList
    }

    fun onCollectAgent(agentId: String) {
        val viewModel = showLoading().getViewModel(AgentShopDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel.onCollectAgent(token,agentId).observe(mView,object : NetObserver<BaseBean>(mView){
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("关注成功")
                mView.updateAgentCollectStatus(true)
            }

            // Failure only shows a toast and leaves the activity's follow state unchanged, and
            // cancel behaves the same way.
            override fun onError() {
                super.onError()
                ToastUtil.shortToast("关注失败")
            }
        })
    }
    fun onCancelCollectAgent(agentId: String) {
        val viewModel = showLoading().getViewModel(AgentShopDataModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel.onCancelCollectAgent(token,agentId).observe(mView,object : NetObserver<BaseBean>(mView){
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("取消关注成功")
                mView.updateAgentCollectStatus(false)
            }

            override fun onError() {
                super.onError()
                ToastUtil.shortToast("取消关注失败")
            }
        })
    }

    fun onAgentShare(agentId: String){
        val viewModel = showLoading().getViewModel(AgentShopDataModel::class.java)
        // Only success is overridden, so failures go through NetObserver's own onError with no
        // extra message.
        viewModel.getAgentShopShare(agentId).observe(mView,object : NetObserver<AgentShareBean>(mView){
            override fun onSuccess(data: AgentShareBean) {
                shareShop(data)
            }

        })
    }

    fun shareShop(data: AgentShareBean) {
        val shareBean = data.data
        // Stops with a toast when the link is null or empty, before any share is built.
        if (shareBean.url.isNullOrEmpty()) {
            ToastUtil.shortToast("分享链接为空，分享失败")
            return
        }
        // The other share fields are passed without checks, and the label comes from the
        // mini_weimendian string resource.
        val minProgram =
            ShareUtils.getInstance().miniBuild(mView, shareBean.url, shareBean.imgUrl, shareBean.title, shareBean.detail, shareBean.path, ResUtil.getString(R.string.mini_weimendian), 0)
        ShareUtils.getInstance().shareMini(mView, minProgram)
    }



}
