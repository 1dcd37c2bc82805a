/*
 * Binds each community entry into an item_community_list row for an editable list. bindData fills
 * the image, the VR and aerial badges, the title, the address line and the sale/rent counts. It
 * shows a selection checkbox only while the base adapter reports manager status.
 */
package com.belvotec.android.ui.collection.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.base.BaseEditAdapter
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.ui.collection.bean.CollectionGardenListBean

class CommunityListAdapter : BaseEditAdapter<CollectionGardenListBean.DataBean>() {

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_community_list
    }

    override fun bindData(helper: ItemHelper, data: CollectionGardenListBean.DataBean) {
        // Rows are recycled, so the VR badge is reset to GONE first. It is shown only when both
        // vrUrl and imageUrl are non-empty.
        helper.findViewById<View>(R.id.vr_imageview).visibility = View.GONE
        if (!data.vrUrl.isNullOrEmpty() && !data.imageUrl.isNullOrEmpty()) {
            helper.setViewVisible(R.id.vr_imageview)
        }
        helper.findViewById<ImageView>(R.id.item_house_img).loadImage(data.imageUrl)
        helper.setVisibility(R.id.aerial_imageview, if (TextUtils.isEmpty(data.aerialUrl)) View.GONE else View.VISIBLE)
        helper.setText(R.id.item_house_title, data.name)
        helper.setText(R.id.item_house_address_build, buildAddressAndBuildStr(data))
        helper.setText(R.id.item_house_sale_rent_num, "在售 ${data.saleNum}套/在租 ${data.rentNum}套")
        // In manager mode the checkbox mirrors the bean's selection flag. Otherwise it is hidden
        // and unchecked, so a reused view does not keep an old tick.
        if (isManagerStatus()) {
            helper.setVisibility(R.id.item_house_cb_selected, View.VISIBLE)
            helper.findViewById<CheckBox>(R.id.item_house_cb_selected).setChecked(data.isCheckSelect())
        } else {
            helper.setVisibility(R.id.item_house_cb_selected, View.GONE)
            helper.findViewById<CheckBox>(R.id.item_house_cb_selected).setChecked(false)
        }
    }

    /**
     * Joins region and section with trailing spaces. The "| " separator is added only when a
     * location part and a build year both exist. For example, region "A" with an empty section and
     * year "2005" gives "A | 2005年建成", year alone gives "2005年建成", and all empty gives "".
     */
    private fun buildAddressAndBuildStr(data: CollectionGardenListBean.DataBean): String {
        /* 区域 板块 | xx年建成 */
        val buffer = StringBuffer()
        if (!data.regionName.isNullOrEmpty()) {
            buffer.append(data.regionName.getDefaultValueEmpty() + " ")
        }
        if (!data.sectionName.isNullOrEmpty()) {
            buffer.append(data.sectionName.getDefaultValueEmpty() + " ")
        }
        if (!data.regionName.isNullOrEmpty() || !data.sectionName.isNullOrEmpty()) {
            if (!data.buildYear.isNullOrEmpty()) {
                buffer.append("| ")
            }
        }
        if (!data.buildYear.isNullOrEmpty()) {
            buffer.append("${data.buildYear}年建成")
        }
        return buffer.toString()
    }

}
