/*
 * Shows one index per MidlandNumBean: an icon chosen from the bean's key by midlandIndexImage and
 * loaded through Glide as a circle, the numeric value converted to text, and the index name. Every
 * row uses the same layout.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.MidlandNumBean

class MidlandIndexAdapter : AsyncRvAdapterKt<MidlandNumBean>() {

    override fun bindData(helper: ItemHelper, data: MidlandNumBean) {
        val imgView = helper.findViewById<ImageView>(R.id.iv_index_icon)
        // applyDefaultRequestOptions sets these options as defaults on the request manager that
        // Glide.with returns for this context, not only on this one load. circleCrop runs after
        // centerCrop, so the filled image is then clipped to a circle.
        val options = RequestOptions()
        options.centerCrop()//设置该属性后图片充满输入框
            .error(0)  //设置错误的图片
            .placeholder(0)//设置占位的图片
            .circleCrop()//设置加载的图片为圆形的
        Glide.with(helper.itemView.context)
            .applyDefaultRequestOptions(options)
            .load(midlandIndexImage(data.key))
            .into(imgView)

        helper.setText(R.id.tv_index_num, data.value.toString())
        helper.setText(R.id.tv_index_name, data.name)
    }


    /**
     * Maps each of ten fixed key strings to a bundled drawable. The match is exact and
     * case-sensitive, and any other key returns 0.
     */
    private fun midlandIndexImage(type: String): Int {
        return when (type) {
            "eduNum" -> R.drawable.icon_detail_education
            "comfortNum" -> R.drawable.icon_detail_comfort
            "trafficNum" -> R.drawable.icon_detail_transport
            "hospitalNum" -> R.drawable.icon_detail_hospital
            "happyNum" -> R.drawable.icon_detail_entertainment
            "increaseNum" -> R.drawable.icon_detail_worth
            "noiseNum" -> R.drawable.icon_detail_noise
            "propertyNum" -> R.drawable.icon_detail_property
            "bussnessNum" -> R.drawable.icon_detail_business
            "atmosphereNum" -> R.drawable.icon_detail_air
            else -> 0
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_house_detail_midland_index
    }
}
