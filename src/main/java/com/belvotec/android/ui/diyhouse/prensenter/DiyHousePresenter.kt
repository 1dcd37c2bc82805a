/*
 * Drives the customization screen of DiyHouseActivity. It fetches the saved configuration for the
 * selected city, deletes a configuration by id, and turns one configuration bean into the labeled
 * condition rows shown on a card. Network calls go through DiyHouseModel with the stored token and
 * report back through mView callbacks. Card building is purely local: changeCardView calls
 * buildCardData, which uses buildPriceData and buildRoomData plus DiyDataHelper to format each
 * non-empty field.
 */
package com.belvotec.android.ui.diyhouse.prensenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.MyApplication
import com.belvotec.android.ui.diyhouse.DiyHouseActivity
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.bean.DiyHouseConditionBean
import com.belvotec.android.ui.diyhouse.helper.DiyDataHelper
import com.belvotec.android.ui.diyhouse.model.DiyHouseModel

class DiyHousePresenter(activity: DiyHouseActivity) :BasePresenter<DiyHouseActivity>(activity){

    /**
     * Converts stored area and bedroom codes into display names for the card.
     */
    private val dataHelper = DiyDataHelper()

    fun getDiyConfig(){
        showLoading().getViewModel(DiyHouseModel::class.java).getDiyConfig(
            LocationSingleton.get().selectCity,
            PreferenceHelper.getInstance(mView).token
        ).observe(mView, object: NetObserver<DiyHouseBean>(mView){
            override fun onSuccess(data: DiyHouseBean) {
                mView.showDiyConfig(data)
            }
        })
    }

    fun removeConfig(customizeId:String?){
        showLoading().getViewModel(DiyHouseModel::class.java).removeConfig(
            PreferenceHelper.getInstance(mView).token,customizeId
        ).observe(mView, object:NetObserver<BaseBean>(mView){
            override fun onSuccess(data: BaseBean) {
                mView.deleteSuccess()
            }
        })
    }

    /**
     * A null bean shows the empty card instead of building rows. A non-null bean with no filled
     * fields still produces an empty list.
     */
    fun changeCardView(dataBean:DiyHouseBean.DiyBean?,listingType:String){
        if(dataBean == null){
            mView.showCardEmptyView()
            return
        }
        mView.updateCardData(buildCardData(dataBean,listingType))

    }

    /**
     * The order of the checks below fixes the row order on the card. A row is added only when its
     * source field is non-empty.
     */
    private fun buildCardData(dataBean: DiyHouseBean.DiyBean,listingType: String):MutableList<DiyHouseConditionBean>{
        val dataList = mutableListOf<DiyHouseConditionBean>()

        //价格
        if(!dataBean.priceRange.isNullOrEmpty()){
            dataList.add(buildPriceData(dataBean.priceRange!!,listingType))
        }
        //首套
        if(!dataBean.houseNum.isNullOrEmpty()){
            // Any houseNum other than "1" gets the second-home label.
            val str = if(dataBean.houseNum == "1") "首套" else "二套"
            dataList.add(DiyHouseConditionBean("首套",str))
        }
        //类型
        if(!dataBean.businessType.isNullOrEmpty()){
            // Unknown codes fall back to the same label as "1".
            val str = when(dataBean.businessType){
                "1"-> "二手房"
                "2"-> "新房"
                "3"-> "租房"
                else -> "二手房"
            }
            dataList.add(DiyHouseConditionBean("类型",str))
        }
        //区域
        if(!dataBean.areaName.isNullOrEmpty() || !dataBean.preAreaName.isNullOrEmpty()){
            // areaName wins over preAreaName, so at most one area row is added.
            if(!dataBean.areaName.isNullOrEmpty()){
                dataList.add(DiyHouseConditionBean("区域",dataBean.areaName))
            }else if(!dataBean.preAreaName.isNullOrEmpty()){
                dataList.add(DiyHouseConditionBean("区域",dataBean.preAreaName))
            }
        }
        //户型
        if(!dataBean.bedrooms.isNullOrEmpty() || !dataBean.rentBedrooms.isNullOrEmpty()){
            // The row is added when either field is set. Its text can still be empty when only
            // rentBedrooms is set outside version "v2".
            dataList.add(buildRoomData(dataBean,listingType))
        }
        //面积
        if(!dataBean.buildArea.isNullOrEmpty()){
            dataList.add(DiyHouseConditionBean("面积",dataHelper.getSelectNameStr(dataBean.buildArea,listingType,"area")))
        }
        //目的
        if(!dataBean.tag.isNullOrEmpty()){
            dataList.add(DiyHouseConditionBean("目的",dataBean.tag))
        }
        //备注
        if(!dataBean.remarks.isNullOrEmpty()){
            dataList.add(DiyHouseConditionBean("备注",dataBean.remarks))
        }
        return dataList
    }

    /**
     * price is expected in "min~max" form. For example, SALE "1500000~3000000" becomes 150-300 in
     * units of ten thousand, and RENT "2000~5000" becomes 2000-5000 per month.
     */
    private fun buildPriceData(price:String,listingType: String):DiyHouseConditionBean{
        val sb = StringBuffer()
        val args = price.split("~")
        if(args.size>=2){
            if(listingType == "SALE"){
                // The max is compared in units of ten thousand. A max above 2000 such units shows
                // only an open-ended "greater than min" label.
                if(args[1].parseDouble()/10000 > 2000){
                    sb.append("大于"+(args[0].parseDouble()/10000).toInt().toString()+"万")
                }else{
                    sb.append((args[0].parseDouble()/10000).toInt().toString()+"-"+(args[1].parseDouble()/10000).toInt().toString()+"万")
                }
            }else{
                // Rent values are compared unscaled. A max above 30000 switches to the open-ended
                // label.
                if(args[1].parseDouble()>30000){
                    sb.append("大于"+args[0].parseDouble().toInt().toString()+"元/月")
                }else{
                    sb.append(args[0].parseDouble().toInt().toString()+"-"+args[1].parseDouble().toInt().toString()+"元/月")
                }
            }
        }
        // Without a "~" separator, the raw price string is shown unchanged.
        return DiyHouseConditionBean("预算",if(args.size>=2)sb.toString() else price)
    }

    /**
     * Builds the whole-rent bedroom text and then the shared-rent text, joined by " | ". For
     * example, in "v2" with both fields set, the result is the whole-rent label, the bedroom
     * names, " | ", the shared label and the joint bedroom names.
     */
    private fun buildRoomData(dataBean:DiyHouseBean.DiyBean,listingType: String):DiyHouseConditionBean{
        val sb = StringBuffer()
        if(!dataBean.bedrooms.isNullOrEmpty() ){
            if(listingType == "RENT"){
                sb.append("整租 ")
            }
            // The helper lookup key depends on listingType. SALE uses "bedroom" and every other
            // type uses "entireBedroom".
            sb.append(dataHelper.getSelectNameStr(dataBean.bedrooms,listingType,if(listingType=="SALE")"bedroom" else "entireBedroom"))
        }

        // Shared-rent bedrooms appear only when the app's pankeVersion is "v2". Otherwise
        // rentBedrooms is ignored.
        if(MyApplication.getInstance().pankeVersion == "v2" && !dataBean.rentBedrooms.isNullOrEmpty()){
            if(sb.isNotEmpty()){
                sb.append(" | ")
            }
            sb.append("合租 ")
            sb.append(dataHelper.getSelectNameStr(dataBean.rentBedrooms,listingType,"jointBedroom"))
        }

        // RENT cards get a combined whole/shared title. Any other listingType uses the
        // intended-layout title.
        val title = if (listingType=="RENT")"整租合租" else "意向户型"

        return DiyHouseConditionBean(title,sb.toString())
    }


}
