/*
 * Binds second-hand house cards from SecondHandHouseListBean.DataBean into a single layout.
 * convert sets the cover image, VR badge, title, total and average price, and a summary line that
 * buildSecondHouseOtherStr builds from room counts, area and orientation.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.utils.CommonUtils

import pl.droidsonroids.gif.GifImageView

class NewHouseRecommendSecondAdapter :
    BaseQuickAdapter<SecondHandHouseListBean.DataBean, BaseViewHolder>(R.layout.item_new_house_recommend_second) {


    override fun convert(helper: BaseViewHolder, item: SecondHandHouseListBean.DataBean) {
        val ivHouseImage = helper.getView<ImageView>(R.id.item_img)//房源主图
        ivHouseImage.loadImage(item.imgPath)
        val vr_imageview = helper.getView<GifImageView>(R.id.vr_imageview)
        // Reset on every bind so recycled rows lose an old badge; shown only when both a VR link
        // and an image path exist.
        vr_imageview.visibility = View.GONE
        if (!item.vrUrl.isNullOrEmpty()&&!item.imgPath.isNullOrEmpty()){//是vr
            vr_imageview.visibility = View.VISIBLE
        }
        // A null or empty advTitle falls back to the garden name.
        helper.setText(R.id.item_house_title,
            if (item.advTitle.isNullOrEmpty()) item.gardenname else item.advTitle)
        helper.setText(R.id.item_house_value, buildSecondHouseOtherStr(item))
        // Zero or negative prices leave the text empty.
        helper.setText(R.id.item_price_tv, "")
        helper.setText(R.id.item_avg_price_tv, "")
        if (item.price>0){
            helper.setText(R.id.item_price_tv,
                CommonUtils.modifyTotalPrice(mContext, item.price))
        }
        if (item.avgprice>0){
            helper.setText(R.id.item_avg_price_tv,
                CommonUtils.modifyAvgPrice(mContext, item.avgprice))
        }
    }


    /**
     * Concatenates room counts with their unit strings, then "/area" and "/direction"; e.g.
     * bedroom 3, livingroom 2, bathroom 1, area 89.5 and a direction give
     * "3<bedroom>2<livingroom>1<bathroom>/<m2 of 89.5>/<direction>".
     */
    private fun buildSecondHouseOtherStr(secondHouseData: SecondHandHouseListBean.DataBean): String {
        val secondHouseStr = StringBuilder()
        val bedroomNum = secondHouseData.bedroom
        // Counts that are not pure digits, such as "2.5" or "-1", are skipped along with their
        // unit.
        if (!bedroomNum.isNullOrEmpty() && TextUtils.isDigitsOnly(bedroomNum)) {
            secondHouseStr.append(bedroomNum)
            secondHouseStr.append(mContext.resources.getString(R.string.bedroom))
        }

        val livingRoomNum = secondHouseData.livingroom
        if (!livingRoomNum.isNullOrEmpty() && TextUtils.isDigitsOnly(livingRoomNum)) {
            secondHouseStr.append(livingRoomNum)
            secondHouseStr.append(mContext.resources.getString(R.string.livingroom))
        }
        val bathroomNum = secondHouseData.bathroom
        if (!bathroomNum.isNullOrEmpty() && TextUtils.isDigitsOnly(bathroomNum)) {
            secondHouseStr.append(bathroomNum)
            secondHouseStr.append(mContext.resources.getString(R.string.bathroom))
        }
        // Any non-negative area is appended, zero included; when no room count was valid, the
        // result starts with this slash.
        if (secondHouseData.buildAreaDecimal>=0) {
            secondHouseStr.append("/")
            secondHouseStr.append(mContext.resources.getString(R.string.m2,
                CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal)))
        }
        val direction = secondHouseData.direction
        if (!direction.isNullOrEmpty()){
            secondHouseStr.append("/")
            secondHouseStr.append(secondHouseData.direction)
        }
        return secondHouseStr.toString()
    }


}
