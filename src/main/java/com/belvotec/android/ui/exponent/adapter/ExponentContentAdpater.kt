/*
 * Binds one ranked garden row with its name, score, 1-based rank and a circle-framed image loaded
 * by Glide. The first two ranks keep the layout's own number colour, and every later rank uses a
 * fixed colour. The original colour is saved in a view tag on first bind, so recycled holders can
 * restore it.
 */
package com.belvotec.android.ui.exponent.adapter

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.widget.CircleFrameTransformation

class ExponentContentAdpater : BaseQuickAdapter<ExponentLoadBean.ExponentItemData, BaseViewHolder>(R.layout.item_exponent_with_score) {
    override fun convert(helper: BaseViewHolder, item: ExponentLoadBean.ExponentItemData) {
        helper.setText(R.id.tv_house_name, item.gardenName.getDefaultValueEmpty());
        helper.setText(R.id.tv_score, item.`val`.toString().getDefaultValueEmpty())
        // The rank is the holder's position plus one, so position 0 shows "1".
        helper.setText(R.id.tv_number, "${helper.adapterPosition + 1}")

        val numberView = helper.getView<TextView>(R.id.tv_number)
        // The colours are captured only while the tag is empty, before any override, so a holder
        // moved from rank 3 back to rank 1 gets its layout colour back.
        if (numberView.getTag(R.id.tv_number) == null) numberView.setTag(R.id.tv_number, numberView.textColors)
        // Position 2 gives rank 3, the first rank with the fixed colour.
        if ((helper.adapterPosition + 1) > 2) {
            helper.setTextColor(R.id.tv_number, ResUtil.getColor(R.color.color_8d7b5c))
        } else {
            numberView.setTextColor(numberView.getTag(R.id.tv_number) as ColorStateList)
        }

        val options = RequestOptions()
        // The frame colour and a width from UIUtil.dip2px(1f) are applied, and the same default
        // image serves while loading and on error.
        options.transform(CircleFrameTransformation(ResUtil.getColor(R.color.color_BFA475), UIUtil.dip2px(1f)))
        options.placeholder(R.drawable.ic_exponent_img_default)
        options.error(R.drawable.ic_exponent_img_default)
        val imageView = helper.getView<ImageView>(R.id.iv_house)
        Glide.with(mContext).load(item.imgPath).apply(options).into(imageView)
    }

}
