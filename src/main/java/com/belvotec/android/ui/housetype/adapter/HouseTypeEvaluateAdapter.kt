/*
 * Binds evaluation entries into one fixed row layout. Each row gets a circular avatar, the user
 * name, the license number and the evaluation text. Four child views are then registered through
 * addOnClickListener.
 */
package com.belvotec.android.ui.housetype.adapter

import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadAgentCircle

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housetype.bean.HouseTypeEvaluateListBean

class HouseTypeEvaluateAdapter: AsyncRvAdapterKt<HouseTypeEvaluateListBean>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_house_type_evaluate

    override fun bindData(helper: ItemHelper, data: HouseTypeEvaluateListBean) {
        // The same default head drawable is passed for all three drawable arguments, so whichever
        // fallback case the loader uses, it shows that image. The 40f value is passed through
        // unchanged.
        helper.findViewById<ImageView>(R.id.item_agent_img).loadAgentCircle(
            data.photoUrl,
            40f,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )
        helper.setText(R.id.item_agent_name, data.userName)
        helper.setText(R.id.item_agent_license_no, data.licenseNo)
        helper.setText(R.id.tv_evaluate, data.content)
        helper.addOnClickListener(R.id.ll_heart)
        helper.addOnClickListener(2131362902)
        helper.addOnClickListener(R.id.item_agent_to_evaluate)
        helper.addOnClickListener(R.id.iv_house_type_bonus)
    }
}
