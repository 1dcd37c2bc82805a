/*
 * Shows rating labels whose look follows each bean's isSelect flag: selected labels get the gold
 * background, gold text and a visible check mark, and the rest get grey styling with the mark
 * gone. selectItem flips that flag in the backing data and redraws, so bindData is where the
 * visual state is derived.
 */
package com.belvotec.android.ui.mybooking.adapter

import android.view.View

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt

import com.belvotec.android.R
import com.belvotec.android.ui.mybooking.bean.TakeLookLabelBean

/**
 * 评分标签
 */
class TakeLookEvaluationLabelAdapter : AsyncRvAdapterKt<TakeLookLabelBean>() {
    override fun bindData(helper: ItemHelper, data: TakeLookLabelBean) {
        // Both branches set the background, text colour and check visibility, since a recycled row
        // would otherwise keep the previous label's selected look.
        if (data.isSelect) {
            helper.setBackgroundResource(
                R.id.item_take_look_label_name,
                R.drawable.bg_round_8_dabb84
            ).setTextColor(
                R.id.item_take_look_label_name,
                ContextCompat.getColor(helper.itemView.context, R.color.color_BFA475)
            ).setVisibility(R.id.item_take_look_label_check, View.VISIBLE)
        } else {
            helper.setBackgroundResource(
                R.id.item_take_look_label_name,
                R.drawable.bg_round_8_dddddd
            )
                .setTextColor(
                    R.id.item_take_look_label_name,
                    ContextCompat.getColor(helper.itemView.context, R.color.color_aaaaaa)
                ).setVisibility(R.id.item_take_look_label_check, View.GONE)
        }
        helper.setText(R.id.item_take_look_label_name, data.name)
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_take_look_label
    }

    /**
     * 切换选中状态
     */
    fun selectItem(position: Int) {
        // Only this label is toggled, so several can be selected at once; position must be a valid
        // index into data.
        data[position].isSelect = !data[position].isSelect
        notifyDataSetChanged()
    }
}
