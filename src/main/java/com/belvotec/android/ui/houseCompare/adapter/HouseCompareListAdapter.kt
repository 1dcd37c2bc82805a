/*
 * Fills the rows of the selectable house list used to pick houses for comparison, and lets a house
 * be marked selected or not by its id. bindData fills each row from one DataBean: cover image, VR
 * badge, title, a slash-joined format line, labels, prices, a dimmed look for rows flagged by
 * isLower, and the checkbox state. setCheckHouse changes the select flag on the matching bean and
 * redraws every row, so the change shows up on screen without a per-item refresh.
 */
package com.belvotec.android.ui.houseCompare.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.BaseEditAdapter
import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

class HouseCompareListAdapter : BaseEditAdapter<CompareListBean.DataBean>() {
    override fun bindData(helper: ItemHelper, item: CompareListBean.DataBean) {
        helper?.run {
            findViewById<ImageView>(R.id.iv_house_background).loadImage(item?.houseImgUrl)
            // The badge is hidden first because rows are reused, so a row without a VR link must
            // not keep the badge from the house it showed before.
            setViewGone(R.id.vr_imageview)
            if (!item?.vrUrl.isNullOrEmpty() && !item?.houseImgUrl.isNullOrEmpty()) {
                setViewVisible(R.id.vr_imageview)
            }
            setText(R.id.tv_house_name, item?.houseTitle)
            // Only non-empty parts are appended, each after the first with a slash, so a value of
            // "3室2厅", an empty area and a spreadname of "X" give "3室2厅/X".
            val houseFormat = StringBuilder()
            if(!TextUtils.isEmpty(item?.houseValue)) {
                houseFormat.append(item?.houseValue)
            }
            if(!TextUtils.isEmpty(item?.houseArea)) {
                houseFormat.append("/")
                houseFormat.append(item?.houseArea)
            }
            if(!TextUtils.isEmpty(item?.houseSpreadname)){
                houseFormat.append("/")
                houseFormat.append(item?.houseSpreadname)
            }
            setText(R.id.tv_house_format, houseFormat.toString())
            findViewById<SeparateTextView>(R.id.tv_label_view).run {
                // The labels come from lightSpot, cut down by cutOutLabelString with a maxLength
                // of 3.
                this.text = cutOutLabelString(item?.lightSpot, maxLength = 3)
                this.setIsSingleColor(true)
            }
            setText(R.id.tv_total_price, CommonUtils.modifyEmptyString(item?.housePrice))
            setText(R.id.tv_overage_price, CommonUtils.modifyEmptyString(item?.houseAvgPrice))
            val cbSelect = findViewById<CheckBox>(R.id.cb_selected)
            // Both branches set the notice and the card alpha, so a reused row never keeps the
            // half-transparent look of a house that was flagged.
            if("1" == item?.isLower){
                setVisibility(R.id.tv_is_lower, View.VISIBLE)
                findViewById<View>(R.id.cardView).alpha = 0.5f
            }else{
                setVisibility(R.id.tv_is_lower, View.GONE)
                findViewById<View>(R.id.cardView).alpha = 1f
            }
            setVisibility(R.id.cb_selected,View.VISIBLE)
            cbSelect.isChecked=item.isCheckSelect

        }
    }

    /**
     * Only the first bean whose houseId matches is changed. When none matches, nothing is marked,
     * but the whole list is still redrawn.
     */
    fun setCheckHouse(houseId: String, isCheck: Boolean) {
        var index = -1
        for ((position, dataBean) in this.data.withIndex()) {
            //获取当前房源的下标对其进行选中
            if (dataBean.houseId == houseId) {
                index = position
                break
            }
        }
        if (index >= 0) {
            this.data[index].select = isCheck
        }
        this.notifyDataSetChanged()
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_house_compare_list_layout
}
