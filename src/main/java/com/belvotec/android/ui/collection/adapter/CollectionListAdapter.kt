/*
 * Binds one row of the saved-houses list: the cover image, the live button, VR and video badges,
 * title, property type, location, a detail line that depends on the house type, highlight tags,
 * prices, the price-drop state and a selection checkbox. State shared by all rows is the isLive
 * flag, the live-click callback and the base adapter's manager mode. Each conditional view gets
 * its visibility set on every branch before its text. A reused row therefore never keeps another
 * item's badges, prices or checkbox state.
 */
package com.belvotec.android.ui.collection.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.BaseEditAdapter
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.houselist.bean.PropertyTypeEnum
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

/**
 * isLive applies to every row alike: it shows or hides the live button for the whole list.
 */
class CollectionListAdapter(
    val houseType: String,
    val isLive: Boolean = false)
    : BaseEditAdapter<CollectionListBean.DataBean>() {

    override fun getItemLayout(position: Int): Int = R.layout.item_collection_list

    /**
     * Called per row; each view is restated here because rows are reused for other items.
     */
    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: CollectionListBean.DataBean) {
        helper.findViewById<ImageView>(R.id.iv_house_icon)
            .loadImage(item.houseImgUrl)

        // A tap checks isInitialized because the callback is lateinit; with no listener set, the
        // tap does nothing instead of throwing.
        helper.findViewById<View>(R.id.live_ll).setOnClickListener {
            if (::mOnLiveClickListener.isInitialized) {
                mOnLiveClickListener.invoke(item)
            }
        }
        helper.findViewById<View>(R.id.live_ll)
            .setVisibility(if (isLive) View.VISIBLE else View.GONE)

        //VR
        helper.setViewGone(R.id.vr_imageview)
        if (!item.vrUrl.isNullOrEmpty()) {
            if (!item.houseImgUrl.isNullOrEmpty()) {
                helper.setViewVisible(R.id.vr_imageview)
            }
        }

        //视频
       helper.setVisibility(R.id.iv_video,if (item.haveVedio == 1) View.VISIBLE else View.GONE)
        //标题
        helper.setText(R.id.tv_item_title, item.houseTitle.getDefaultValueEmpty())

        //物业类型
        var v2run =  MyApplication.getInstance().pankeVersion == "v2"
        // In "v2" the label comes from mapping item.propertyType through PropertyTypeEnum;
        // otherwise buildType is shown as is. A null or empty result hides the label.
        var propertyType = if (v2run) PropertyTypeEnum.getPropertyType(item.propertyType) else item.buildType
        helper.setVisibility(
            R.id.tv_house_property_type,
            if (propertyType.isNullOrEmpty()) View.GONE else View.VISIBLE
        )
        // Text is set only when there is a value; an empty value leaves the label hidden.
        if (!propertyType.isNullOrEmpty()) helper.setText(R.id.tv_house_property_type,propertyType)

        //位置信息
        helper.setVisibility(R.id.tv_item_house_location,
            if (item.houseRegion.isNullOrEmpty() && item.houseGeography.isNullOrEmpty()) View.GONE else View.VISIBLE
        )

        // Both parts give "region-geography"; with only one present, that part stands alone, so
        // region "A" alone yields "A". With both empty the view is hidden and gets empty text.
        val houseLocation = StringBuilder()
        if (!item.houseRegion.isNullOrEmpty() && !item.houseGeography.isNullOrEmpty()) {
            houseLocation.append(item.houseRegion).append("-").append(item.houseGeography)
        } else {
            if (!item.houseRegion.isNullOrEmpty()) {
                houseLocation.append(item.houseRegion)
            }
            if (!item.houseGeography.isNullOrEmpty()) {
                houseLocation.append(item.houseGeography)
            }
        }
        helper.setText(R.id.tv_item_house_location,houseLocation.toString())

        //房子详细信息
        val houseDetail = StringBuilder()
        // Detail parts are joined with "/" in a fixed order. For apartments the order is value,
        // area, toward, spreadname. Any house type not listed sets empty text.
        when (item.houseType) {
            "new_house" -> {
                // New houses show no detail line; their price views carry the information instead.
                helper.setVisibility(R.id.tv_item_house_detail,View.GONE)
            }
            "apartment", "rent_apartment" -> {
                helper.setVisibility(R.id.tv_item_house_detail,View.VISIBLE)
                if (!TextUtils.isEmpty(item.houseValue)) {
                    houseDetail.append(item.houseValue)
                }
                if (!TextUtils.isEmpty(item.houseArea)) {
                    houseDetail.append("/").append(item.houseArea)
                }
                if (!TextUtils.isEmpty(item.toward)) {
                    houseDetail.append("/").append(item.toward)
                }
                if (!TextUtils.isEmpty(item.houseSpreadname)) {
                    houseDetail.append("/").append(item.houseSpreadname)
                }
            }
            "shop", "building" -> {
                helper.setVisibility(R.id.tv_item_house_detail,View.VISIBLE)
                if (!TextUtils.isEmpty(item.houseArea)) {
                    houseDetail.append(item.houseArea)
                }
                if (item.houseType == "building" && !TextUtils.isEmpty(item.roompattern)) {
                    houseDetail.append("/").append(item.roompattern)
                }
                if (!TextUtils.isEmpty(item.houseSpreadname)) {
                    houseDetail.append("/").append(item.houseSpreadname)
                }
            }
        }
        helper.setText(R.id.tv_item_house_detail,houseDetail.toString())

        //亮点信息
        var stv = helper.findViewById<SeparateTextView>(R.id.stv_item_house_heighlight_tip)
        stv.setText(cutOutLabelString(item.lightSpot,3))
        // Single-colour mode is set again on every bind, after the text.
        stv.setIsSingleColor(true)

        //价格信息
        if (item.houseType == "new_house"){
            helper.setVisibility(R.id.tv_item_house_price_unit,View.GONE)
            helper.setVisibility(R.id.tv_item_house_avg_price_unit,View.GONE)

            helper.setVisibility(R.id.tv_new_house_unit_price,View.VISIBLE)
            helper.setVisibility(R.id.tv_new_house_total_price,View.VISIBLE)
            helper.setText(R.id.tv_new_house_unit_price,item.houseAvgPrice)//均价
            helper.setText(R.id.tv_new_house_total_price,item.housePrice.plus("起"))//总价
        } else {
            helper.setVisibility(R.id.tv_item_house_price_unit,View.VISIBLE)
            helper.setVisibility(R.id.tv_item_house_avg_price_unit,View.VISIBLE)

            helper.setVisibility(R.id.tv_new_house_unit_price,View.GONE)
            helper.setVisibility(R.id.tv_new_house_total_price,View.GONE)
            helper.setText(R.id.tv_item_house_price_unit,item.housePrice)//总价
            helper.setText(R.id.tv_item_house_avg_price_unit,item.houseAvgPrice)//均价
        }

        //是否降价
        if (item.isLower == "1") {
            helper.setVisibility(R.id.tv_is_lower ,View.VISIBLE)
            helper.findViewById<View>(R.id.cl_root).setAlpha(0.5f)
        }else {
            helper.setVisibility(R.id.tv_is_lower ,View.GONE)
            helper.findViewById<View>(R.id.cl_root).setAlpha(1.0f)
        }

        // In manager mode the checkbox mirrors item.isCheckSelect. Outside it, the box is hidden
        // and unchecked so a reused row cannot show a stale tick.
        if (isManagerStatus()){
            //管理模式展示
            helper.setVisibility(R.id.cb_selected ,View.VISIBLE)
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = item.isCheckSelect
        } else {
            helper.setVisibility(R.id.cb_selected ,View.GONE)
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked=false
        }

    }

    /**
     * Replaces any earlier callback; it must be set before live taps do anything.
     */
    fun setOnLiveClickListener(onLiveClickListener: (CollectionListBean.DataBean) -> Unit){
        mOnLiveClickListener = onLiveClickListener
    }

    /**
     * Left uninitialised until setOnLiveClickListener runs, which is why the click handler guards
     * with isInitialized.
     */
    lateinit var mOnLiveClickListener:(CollectionListBean.DataBean)->Unit

}
