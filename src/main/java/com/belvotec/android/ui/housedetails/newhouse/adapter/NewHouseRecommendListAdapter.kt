/*
 * Binds new-house recommendation cards in a multi-type list: convert reads the
 * NewHouseListBean.DataBean held in each item's content and fills the cover, VR and video badges,
 * name, sale state, property type, prices, address and up to three highlight labels. The
 * sale-state badge is handed to setSaleStatusType. Recycled rows keep their previous view state,
 * so convert hides or clears several views on every bind before showing what the data supports.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityCompat

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.PropertyTypeEnum
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.utils.CommonUtils

import pl.droidsonroids.gif.GifImageView

class NewHouseRecommendListAdapter(datas: List<HouseMultipleItem>) :
    BaseMultiItemQuickAdapter<HouseMultipleItem, BaseViewHolder>(datas) {

    init {
        addItemType(HouseMultipleItem.TYPE_NEW_HOUSE_RECOMMEND, R.layout.item_new_house)
    }

    override fun convert(helper: BaseViewHolder, item: HouseMultipleItem) {
        // The cast throws ClassCastException when content holds any other type.
        val data = item.content as NewHouseListBean.DataBean
        val ivHouseImage = helper.getView<ImageView>(R.id.iv_house_img)//房源主图
        ivHouseImage.loadImage(data.firstPicpath)
        val vr_imageview = helper.getView<GifImageView>(R.id.vr_imageview)
        // Hidden first so a recycled row drops an old badge; it comes back only when there is both
        // a VR link and a cover picture.
        vr_imageview.visibility = View.GONE
        if (!data.vrUrl.isNullOrEmpty()&&!data.firstPicpath.isNullOrEmpty()){//是vr
            vr_imageview.visibility = View.VISIBLE
        }
        // The flag passed to setGone is true when the view should show, so the video tag appears
        // only when haveVedio equals 1.
        helper.setGone(R.id.iv_video, data.haveVedio == 1)//视频标签
        helper.setText(R.id.tv_house_name, getDefaultValueEmpty(data.spreadName))
        //设置在售状态
        setSaleStatusType(
            helper,
            SaleStateTypeEnum.getSaleStateType(data.saleStateType)
        )
        // With the v2 setting, propertyType is mapped to a name through PropertyTypeEnum; any
        // other setting shows buildType as stored. A null or empty result hides the tag.
        val houseType = if (MyApplication.getInstance().pankeVersion== "v2") {
            PropertyTypeEnum.getPropertyType(data.propertyType)
        } else {
            data.buildType
        }
        helper.setGone(R.id.tv_house_property_type, !houseType.isNullOrEmpty())
        helper.setText(
            R.id.tv_house_property_type,
            getDefaultValueEmpty(houseType))
        // A negative realPrice skips this call, so the view keeps the text it already had; zero is
        // still formatted.
        if (data.realPrice>=0){//均价
            helper.setText(
                R.id.tv_house_price,
                CommonUtils.modifyAvgPrice(mContext, data.realPrice)
            )
        }
        if (!data.realStartTotalPrice.isNullOrEmpty())//总价
        {
            // The starting total is parsed to a double, trimmed to two decimals and suffixed with
            // the ten-thousand-yuan "from" unit.
            helper.setText(
                R.id.tv_total_price,
                CommonUtils.retainTwoDecimalsClear(parseDouble(data.realStartTotalPrice))
                        + "万元起"
            )
        } else {
            helper.setText(R.id.tv_total_price, "")
        }
        // areaName A and geographyName B give "A-B"; without a geography name only the area is
        // shown.
        val addressText = StringBuilder()
        addressText.append(getDefaultValueEmpty(data.areaName))
        if (!data.geographyName.isNullOrEmpty()) {
            addressText.append("-")
            addressText.append(data.geographyName)
        }
        helper.setText(R.id.tv_address, addressText.toString())//内容
        val labels = intArrayOf(
            R.id.tv_label1,
            R.id.tv_label2,
            R.id.tv_label3)
        val lightSpot = data.lightSpot
        if (!lightSpot.isNullOrEmpty()) {
            // lightSpot is comma-separated. Only the first three entries are shown and unused
            // labels are hidden, so "a,b" hides label3 and "a,b,c,d" drops d.
            val split = lightSpot.split(",")
            for (i in 0 until  3) {
                helper.setGone(labels[i], i < split.size)
                if (i < split.size) helper.setText(labels[i], split[i])
            }
        }else{
            for (i in 0 until  3) {
                helper.setGone(labels[i], false)
            }
        }
    }

    /**
     * SALE and RECOGNITION share the on-sale text, dark colour and background; FORSALE gets white
     * text on its own background; null or any other state hides the badge.
     */
    private fun setSaleStatusType(helper: BaseViewHolder, saleStatusType: SaleStateTypeEnum?) {
        if (saleStatusType == null) {
            helper.setVisible(R.id.scale_status_type, false)
            return
        }
        when (saleStatusType) {
            SaleStateTypeEnum.SALE, SaleStateTypeEnum.RECOGNITION -> {
                helper.setVisible(R.id.scale_status_type, true)
                helper.setText(R.id.scale_status_type, "在售")
                helper.setTextColor(
                    R.id.scale_status_type,
                    ActivityCompat.getColor(mContext, R.color.color_433D32)
                )
                helper.setBackgroundRes(R.id.scale_status_type, R.drawable.sale_status_type)
            }
            SaleStateTypeEnum.FORSALE -> {
                helper.setVisible(R.id.scale_status_type, true)
                helper.setText(R.id.scale_status_type, "待售")
                helper.setTextColor(
                    R.id.scale_status_type,
                    Color.parseColor("#FFFFFF")
                )
                helper.setBackgroundRes(R.id.scale_status_type, R.drawable.sale_complete_status_type)
            }
            else -> helper.setVisible(R.id.scale_status_type, false)
        }
    }
}
