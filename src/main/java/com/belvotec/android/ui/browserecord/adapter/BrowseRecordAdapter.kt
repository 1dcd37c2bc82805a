/*
 * Binds each browse-history entry to one list row, setting the image, title, property type label,
 * a summary line, tags, prices, a price-drop marker and a selection checkbox. The summary text is
 * assembled differently for each houseType. The live button's callback is optional: the listener
 * is lateinit and is checked before it is called. The checkbox follows the base class's
 * isManagerStatus edit mode.
 */
package com.belvotec.android.ui.browserecord.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.BaseEditAdapter
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.houselist.bean.PropertyTypeEnum
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

class BrowseRecordAdapter(val isLive : Boolean = false): BaseEditAdapter<CollectionListBean.DataBean>() {

    /**
     * Set through setOnLiveClickListener. If it is never set, taps on the live button do nothing,
     * because bindData checks isInitialized before invoking it.
     */
    lateinit var mOnLiveClickListener: (collectionBean: CollectionListBean.DataBean) -> Unit

    fun setOnLiveClickListener(onLiveClickListener: (collectionBean: CollectionListBean.DataBean) -> Unit) {
        this.mOnLiveClickListener = onLiveClickListener
    }
    override fun getItemLayout(position: Int) = R.layout.item_browse_record

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: CollectionListBean.DataBean) {
        helper.findViewById<ImageView>(R.id.iv).loadImage(item.houseImgUrl)
        // The click handler is attached again on every bind so that it captures the item now shown
        // in a reused row.
        helper.findViewById<View>(R.id.live_tv).setOnClickListener {
            if (this::mOnLiveClickListener.isInitialized) {
                mOnLiveClickListener.invoke(item)
            }
        }
        helper.findViewById<View>(R.id.live_tv).setVisibility(if (isLive) View.VISIBLE else View.GONE)
        // The VR icon is hidden first and shown only when both vrUrl and houseImgUrl are
        // non-empty, so a reused row never keeps the icon from its previous item.
        helper.setViewGone(R.id.vr_imageview)
        if (!item.vrUrl.isNullOrEmpty() && !item.houseImgUrl.isNullOrEmpty()) {
            helper.setViewVisible(R.id.vr_imageview)
        }
        // For "new_house" items this title is replaced below by houseSpreadname.
        helper.setText(R.id.tv_title,item.houseTitle)
        var propertyType: String? = PropertyTypeEnum.getPropertyType(item.propertyType)
        helper.setVisibility(R.id.tv_house_property_type,if (TextUtils.isEmpty(propertyType)) View.GONE else View.VISIBLE)
        if (!propertyType.isNullOrEmpty()) {
            helper.setText(R.id.tv_house_property_type, propertyType)
        }
        val areaBuilder = StringBuilder()
        // Each separator is added only with its following part, not its preceding one. For an
        // apartment with an empty houseValue and houseArea "B", the result is "/B". A new_house
        // item with only houseGeography "G" gives "-G". Any houseType not listed here leaves the
        // builder empty.
        when {
            "new_house" == item.houseType -> {
                helper.setText(R.id.tv_title, item.houseSpreadname)
                if(!TextUtils.isEmpty(item.houseRegion)) {
                    areaBuilder.append(item.houseRegion)
                }
                if(!TextUtils.isEmpty(item.houseGeography)) {
                    areaBuilder.append("-")
                    areaBuilder.append(item.houseGeography)
                }
            }
            "apartment" == item.houseType || "rent_apartment" == item.houseType -> {
                if (!TextUtils.isEmpty(item.houseValue)) {
                    areaBuilder.append(item.houseValue)
                }
                if (!TextUtils.isEmpty(item.houseArea)) {
                    areaBuilder.append("/")
                    areaBuilder.append(item.houseArea)

                }
                if (!TextUtils.isEmpty(item.houseSpreadname)) {
                    areaBuilder.append("/")
                    areaBuilder.append(item.houseSpreadname)
                }

            }
            "shop" == item.houseType || "building" == item.houseType -> {
                if (!TextUtils.isEmpty(item.houseSpreadname)) {
                    areaBuilder.append(item.houseSpreadname)
                }
                if (!TextUtils.isEmpty(item.houseArea)) {
                    areaBuilder.append("/")
                    areaBuilder.append(item.houseArea)
                }
            }
        }
        // This is set on every bind, even when empty, which clears text left over from a recycled
        // row.
        helper.setText(R.id.tv_tag,areaBuilder.toString())

        val separate = helper.findViewById<SeparateTextView>(R.id.tv_houseTags)
        // lightSpot is cut with a limit of 3 before it is handed to the tag view.
        separate.text = item.lightSpot.cutOutLabelString(3)
        separate.setIsSingleColor(false)

        helper.setText(R.id.price_tv,CommonUtils.modifyEmptyString(item.housePrice))
        helper.setText(R.id.tv_avg_price,CommonUtils.modifyEmptyString(item.houseAvgPrice))

        //判断是否降价
        if ("1" == item.isLower()) {
            // A price-drop item shows the marker and dims its price to half opacity. The else
            // branch restores full opacity for reused rows.
            helper.setVisibility(R.id.tv_is_lower,View.VISIBLE)
            helper.findViewById<View>(R.id.price_tv).alpha = 0.5f
        } else {
            helper.setVisibility(R.id.tv_is_lower,View.GONE)
            helper.findViewById<View>(R.id.price_tv).alpha = 1f
        }

        // The checkbox reflects isCheckSelect only in edit mode. Outside edit mode it is also
        // unchecked, so a reused row does not show a stale tick.
        if (isManagerStatus){
            helper.setVisibility(R.id.cb_selected,View.VISIBLE)
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = item.isCheckSelect
        }else{
            helper.setVisibility(R.id.cb_selected,View.GONE)
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = false
        }

    }
}
