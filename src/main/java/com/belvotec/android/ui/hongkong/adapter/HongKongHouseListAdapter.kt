/*
 * Binds three kinds of Hong Kong housing rows: new developments, second-hand communities and
 * rental listings. Each row uses its own layout. convert picks a builder from the row's view type,
 * and that builder casts item.content to the bean class that goes with the type. For new
 * developments, the name, room/area, address and price texts are built by the private string
 * helpers below, and each helper returns an empty string when its fields are blank.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean
import com.belvotec.android.utils.CommonUtils

@SuppressLint("SetTextI18n")
class HongKongHouseListAdapter(datas: List<HongKongHouseMultipleItem>?) : BaseMultiItemQuickAdapter<HongKongHouseMultipleItem, BaseViewHolder>(
    datas
) {

    companion object {
        private const val AREA_RATE = 10.76
    }

    init {
        // Links each item-type constant to a layout. convert branches on the same constants, so a
        // new type needs both a layout entry here and a branch there.
        addItemType(
            HongKongHouseMultipleItem.TYPE_NEW_HOUSE,
            R.layout.item_hong_kong_house_list
        )
        addItemType(
            HongKongHouseMultipleItem.TYPE_SECOND_HOUSE,
            R.layout.item_hongkong_second_house
        )
        addItemType(
            HongKongHouseMultipleItem.TYPE_RENT_HOUSE,
            R.layout.item_hk_housing_resources
        )
    }

    override fun convert(helper: BaseViewHolder, item: HongKongHouseMultipleItem) {
        // The view type comes from the registered item type, so an unregistered type falls into
        // the empty else branch and its row stays unbound.
        when (helper.itemViewType) {
            HongKongHouseMultipleItem.TYPE_NEW_HOUSE -> {
                buildNewHouseHolder(helper, item)
            }
            HongKongHouseMultipleItem.TYPE_SECOND_HOUSE -> {
                buildSecondHouseHolder(helper, item)
            }
            HongKongHouseMultipleItem.TYPE_RENT_HOUSE -> {
                buildRentSecondHouseHolder(helper, item)
            }
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun buildNewHouseHolder(helper: BaseViewHolder, item: HongKongHouseMultipleItem?) {
        // A null item, or content of another class, makes this cast throw instead of skipping the
        // row.
        val data = item?.content as HongKongHouseListBean.DataBean
        val imageView = helper.getView<ImageView>(R.id.iv_img)
        imageView.loadImage(data.logo)
        helper.setText(R.id.tv_garden_name, buildName(data))
        helper.setText(R.id.tv_garden_info, buildInfo(data))
        helper.setText(R.id.tv_garden_address, buildAddress(data))
        val price = buildPrice(data)
        // When buildPrice returns empty (blank or zero minPrice), the text shows "待定". With
        // BRVAH's setGone, true means visible, so the "萬起" unit appears only next to a real price.
        helper.setText(R.id.tv_garden_price, price.getDefaultValueEmpty(defaultValue = "待定"))
        helper.setGone(R.id.tv_garden_price_unit, !price.isNullOrEmpty())
        helper.setText(R.id.tv_garden_price_unit, "萬起")
        // The video, VR and aerial badges are visible only when their flags are true; otherwise
        // they are GONE.
        helper.setGone(R.id.iv_video,data.hasVideo)
        helper.setGone(R.id.iv_vr,data.hasVr)
        helper.setGone(R.id.iv_aerial,data.hasAerialPhoto)
    }

    private fun buildSecondHouseHolder(helper: BaseViewHolder, item: HongKongHouseMultipleItem?) {
        // Second-hand rows need HongKongCommunityListBean.DataBean content; any other content
        // fails this cast.
        val data = item?.content as HongKongCommunityListBean.DataBean
        helper.setText(R.id.tv_house_name,data.nameChi)
            .setText(R.id.tv_house_area,data.intSmDistrictName)
            .setText(R.id.tv_house_age,data.getHouseAge())
            .setText(R.id.tv_house_deal, Html.fromHtml(data.getHouseCount()))
            .setText(R.id.tv_house_price,data.getHousePrice())
        helper.getView<ImageView>(R.id.iv_house_photo).loadImage(data.imgPath)
    }

    private fun buildRentSecondHouseHolder(helper: BaseViewHolder, item: HongKongHouseMultipleItem?){
        val data = item?.content as HongKongSecondHouseListBean
        val context = helper.itemView.context
        helper.setText(R.id.tv_resources_name,data.houseName)
            .setText(R.id.tv_resources_price,data.rentPrice)
            .setText(R.id.tv_resources_content,data.roomInfo)
        // The default banner shows while the image loads and replaces it if loading fails.
        Glide.with(context)
            .load(data.outlookWanDocPath)
            .placeholder(R.drawable.ic_hk_default_banner)
            .error(R.drawable.ic_hk_default_banner)
            .into(helper.getView<ImageView>(R.id.iv_resources_photo))
        val tagLayout = helper.getView<FlexboxLayout>(R.id.fl_tag)
        val list = data.miscSells
        // Recycled holders still hold the previous row's tags, so the layout is cleared first;
        // without this, tags from different listings would pile up.
        tagLayout.removeAllViewsInLayout()
        if (!list.isNullOrEmpty()) {
            for (res in list) {
                val textView = TextView(context)
                textView.setBackgroundResource(R.drawable.shape_tag_text)
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffac62))
                textView.setPadding(10, 3, 10, 3)
                textView.textSize = 12f
                textView.text = res
                tagLayout.addView(textView)
                // The layout params are read after addView, because FlexboxLayout supplies them on
                // add. Padding and margins are raw pixel values, not dp.
                val params = textView.layoutParams as FlexboxLayout.LayoutParams
                params.bottomMargin = 15
                params.rightMargin = 15
            }
        }
    }

    /**
     * 创建名称
     */
    private fun buildName(data: HongKongHouseListBean.DataBean): String {
        // For example, Chinese "海景" and English "Sea View" give "海景 Sea View". Equal names give
        // "海景 " with a trailing space, and only an English name gives "Sea View".
        val sb = StringBuilder()
        if (!data.estateNameChi.isNullOrEmpty()) {
            sb.append(data.estateNameChi)
        }
        if (!sb.toString().isNullOrEmpty()) {
            sb.append(" ")
        }
        if (!data.estateNameEng.isNullOrEmpty()) {
            if (!data.estateNameChi.isNullOrEmpty()) {
                if (data.estateNameEng != data.estateNameChi) {
                    sb.append(data.estateNameEng)
                }
            } else {
                sb.append(data.estateNameEng)
            }
        }
        return sb.toString()
    }

    /**
     * 创建信息
     */
    private fun buildInfo(data: HongKongHouseListBean.DataBean): String {
        // For example, roomMin 2, roomMax 4, uarfValue 40 and uarsValue 60 give "2室~4室 | 40-60㎡".
        // Rooms with no area leave a trailing " | ".
        val sb = StringBuilder()
        if (!data.roomMin.isNullOrEmpty() && !data.roomMax.isNullOrEmpty()) {
            sb.append(data.roomMin + "室" + "~" + data.roomMax + "室")
        } else {
            if (!data.roomMin.isNullOrEmpty()) {
                sb.append(data.roomMin + "室")
            }
            if (!data.roomMax.isNullOrEmpty()) {
                sb.append(data.roomMax + "室")
            }
        }
        if (!sb.toString().isNullOrEmpty()) {
            sb.append(" | ")
        }
        // When both areas are present the range is appended and the method returns early. Below
        // this point at most one area value can still be present.
        if (!data.uarfValue.isNullOrEmpty() && !data.uarsValue.isNullOrEmpty()) {
            sb.append("${data.uarfValue}-${data.uarsValue}㎡")
            return sb.toString()
        }
        if (!data.uarfValue.isNullOrEmpty()) {
            sb.append("${data.uarfValue}㎡")
        }
        if (!data.uarsValue.isNullOrEmpty()) {
            sb.append("${data.uarsValue}㎡")
        }
        return sb.toString()
    }

    /**
     * 创建地址
     */
    private fun buildAddress(data: HongKongHouseListBean.DataBean): String {
        // The district, or an empty value, comes first, then " | ", then the address. A district
        // with no address gives "X | ", and no district gives just the address.
        val sb = StringBuilder()
        sb.append(data.districtChi.getDefaultValueEmpty())
        if (!sb.toString().isNullOrEmpty()) {
            sb.append(" | ")
        }
        if (!data.addressChi.isNullOrEmpty()) {
            sb.append(data.addressChi)
        }
        return sb.toString()
    }

    /**
     * 创建价格
     */
    private fun buildPrice(data: HongKongHouseListBean.DataBean): String {
        // The result is either "约HK$" followed by the formatted minimum price, or an empty string
        // that buildNewHouseHolder turns into "待定".
        val sb = StringBuilder()
        sb.append("约HK$")
        // A blank or zero minPrice gives an empty string. Otherwise the parsed value,
        // unchanged by "* 1", is formatted by retainZeroDecimals.
        if (data.minPrice.isNullOrEmpty() || data.minPrice.parseDouble() == 0.0) {
            return ""
        } else {
            sb.append(CommonUtils.retainZeroDecimals(data.minPrice.parseDouble() * 1).toString())
        }
        return sb.toString()
    }

}
