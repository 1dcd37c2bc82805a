/*
 * Renders one floor-plan item in a list and wires its taps. bindData fills the image, prices,
 * areas and house attributes, and shows "--" or "暂无数据" when a value is missing. It also registers
 * the image and the "look all" button as child-click targets, which is what makes the listener set
 * up in initView fire for them. Tapping the image opens a full-screen viewer. Tapping the button
 * opens the all-types screen for the item's buildId.
 */
package com.belvotec.android.ui.housetype.holder

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housetype.HouseTypeAllActivity
import com.belvotec.android.ui.housetype.bean.HouseTypeDataInfoBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.view.fragment.BigImageDialogFragment

class HouseTypeDataInfoHolder :
    AsyncRvAdapterKt.ItemHolder<HouseTypeDataInfoBean>() {
    override fun initView(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: HouseTypeDataInfoBean
    ) {
        val context = helper.itemView.context
        // The lambda captures this item, so each branch acts on the bean this holder was
        // initialised with. It does not read it from the adapter position.
        helper.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_info_top -> {
                    val floorPlan = item.data.floorPlan
                    // With no floor plan image there is nothing to enlarge, so the tap does
                    // nothing.
                    if (floorPlan.isNullOrEmpty())
                        return@setOnItemChildClickListener
                    // The viewer takes an index and a list. Here the list holds only the floor
                    // plan, and the index is 0.
                    BigImageDialogFragment().run {
                        val imagePathArr = ArrayList<String>()
                        imagePathArr.add(floorPlan)
                        setData(0, imagePathArr)
                        // The cast assumes the item view's context is a FragmentActivity, because
                        // the dialog needs its support fragment manager.
                        show(
                            (helper.itemView.context as FragmentActivity).supportFragmentManager,
                            "BigImage"
                        )
                    }
                }
                R.id.btn_look_all_type -> {
                    HouseTypeAllActivity.startMySelf(context, item.buildId)
                }
            }
        }
    }

    override fun bindData(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: HouseTypeDataInfoBean
    ) {
        val data = item.data
        val iv_info_top = helper.findViewById<ImageView>(R.id.iv_info_top)
        iv_info_top.loadImage(
            data.floorPlan,
            R.drawable.ic_detail_pic_default,
            R.drawable.ic_detail_pic_default,
            R.drawable.ic_detail_pic_default
        )
        helper.setText(R.id.tv_type, data.title)
        val floorPlanTotalPrice = data.floorPlanTotalPrice
        helper.setText(
            R.id.tv_reference_price,
            if (floorPlanTotalPrice.isNullOrEmpty()) "--" else data.floorPlanTotalPrice + "万"
        )
        helper.setText(R.id.tv_avg_price_title, "均价")
        val floorPlanUnitPrice = data.floorPlanUnitPrice
        helper.setText(
            R.id.tv_avg_price,
            if (floorPlanUnitPrice.isNullOrEmpty() || floorPlanUnitPrice == "0") "暂无数据" else CommonUtils.modifyAvgPrice(
                helper.itemView.context,
                data.floorPlanUnitPrice.parseDouble()
            )
        )
        helper.setText(
            R.id.tv_area,
            helper.itemView.context.resources.getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(data.area))
        )
        helper.setText(
            R.id.tv_inner_area,
            helper.itemView.context.resources.getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(data.innerArea))
        )
        helper.setText(R.id.tv_house_struct, data.struct.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_house_nature, data.nature.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_house_direct, data.direct.getDefaultValueEmpty(defaultValue = "--"))

        // A storey of 0 is treated as unknown. For example, 3 shows as "3m".
        helper.setText(R.id.tv_house_storey, if (data.storey == 0) "--" else data.storey.toString() + "m")
        helper.setText(R.id.tv_roof, data.roof.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_unit, data.unit.getDefaultValueEmpty(defaultValue = "--"))

        // These registrations make the taps reach the child-click listener set in initView.
        helper.addOnClickListener(R.id.iv_info_top)
        helper.addOnClickListener(R.id.btn_look_all_type)
    }

}
