/*
 * Binds a mixed list of ExponentItemEntity rows to four layouts, registered in init under the same
 * type constants that convert switches on. convert casts each item to the subclass for its type
 * and hands it to one bind method per type. Header rows show a highlighted result count and the
 * elapsed time, then run staggered slide-in and fade-in animations once layout is done. House rows
 * and content rows each fill a nested RecyclerView with a fresh child adapter. Clicks in the house
 * list open ExponentHousePreviewActivity, forwarding params.
 */
package com.belvotec.android.ui.exponent.adapter

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.exponent.ExponentHousePreviewActivity
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.ui.exponent.entity.ExponentItemEntity
import com.belvotec.android.widget.ColorDivItemDecoration

/**
 * params may be null and is passed unchanged to ExponentHousePreviewActivity.startMySelf on every
 * garden click.
 */
class ExponentAdapter(exponentDatas: List<ExponentItemEntity>, val params: HashMap<String, String>?) : BaseMultiItemQuickAdapter<ExponentItemEntity, BaseViewHolder>(exponentDatas) {


    init {
        addItemType(ExponentItemEntity.EXPONENT_TYPE_HEADER, R.layout.layout_exponent_type_header)
        addItemType(ExponentItemEntity.EXPONENT_TYPE_HOUSE, R.layout.layout_exponent_type_house)
        addItemType(ExponentItemEntity.EXPONENT_TYPE_CONTENT, R.layout.layout_exponent_type_content)
        addItemType(ExponentItemEntity.EXPONENT_TYPE_FOOTER, R.layout.layout_exponent_type_footer)
    }

    /**
     * Each branch casts, so an item whose itemType is, say, EXPONENT_TYPE_HOUSE must be an
     * ExponentHouseItem, or a ClassCastException is thrown; a type matching no branch binds
     * nothing.
     */
    override fun convert(helper: BaseViewHolder, item: ExponentItemEntity) {
        when (item.itemType) {
            ExponentItemEntity.EXPONENT_TYPE_HEADER -> {
                convertExponentHeader(helper, item as ExponentItemEntity.ExponentHeaderItem)
            }
            ExponentItemEntity.EXPONENT_TYPE_HOUSE -> {
                convertExponentHouse(helper, item as ExponentItemEntity.ExponentHouseItem)
            }
            ExponentItemEntity.EXPONENT_TYPE_CONTENT -> {
                convertExponentContent(helper, item as ExponentItemEntity.ExponentContentItem)
            }
            ExponentItemEntity.EXPONENT_TYPE_FOOTER -> {
                convertExponentFooter(helper, item as ExponentItemEntity.ExponentFooterItem)
            }
        }
    }

    private fun convertExponentHeader(helper: BaseViewHolder, item: ExponentItemEntity.ExponentHeaderItem) {
        val tipText = "阿搜通过美联指数，在茫茫房海中为您筛选出" + item.houseSize + "个得分最高的小区，赶快去看看吧！"
        val spannableString = SpannableString(tipText)
        // The tip text has no ASCII digits before the count, so the first match is the inserted
        // number; for houseSize 12 the span covers exactly the two characters "12".
        val indexOf: Int = tipText.indexOf(item.houseSize.toString(), 0, false)
        spannableString.setSpan(ForegroundColorSpan(ResUtil.getColor(R.color.color_ffc107)), indexOf,
                indexOf + item.houseSize.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_result_tip, spannableString)
        // Report lists hide the clock and the time; otherwise whole seconds are shown with a floor
        // of 1, so 2500 ms gives 2 and 800 ms gives 1 rather than 0.
        if (item.isExponentReportList) {
            helper.getView<View>(R.id.iv_time).visibility = View.GONE
            helper.getView<View>(R.id.tv_cost_time).visibility = View.GONE
        } else {
            helper.setText(R.id.tv_cost_time, "${if (item.timeMillis / 1000 > 0) {
                item.timeMillis / 1000
            } else {
                1
            }}秒")
        }
        // Waiting for pre-draw means layout has already set x and width, which the off-screen
        // offsets below need; the listener removes itself first so the setup runs once, and
        // returning true lets the frame draw.
        helper.getView<TextView>(R.id.tv_exponent_tip).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {

                helper.getView<TextView>(R.id.tv_exponent_tip).viewTreeObserver.removeOnPreDrawListener(this)

                //动画做移动

                val tvExponentTip: TextView = helper.getView(R.id.tv_exponent_tip)
                val ivTime: ImageView = helper.getView(R.id.iv_time)
                val ivBg: ImageView = helper.getView(R.id.iv_bg)
                val ivAsouLogo: ImageView = helper.getView(R.id.iv_asou_logo)
                val ivNext: ImageView = helper.getView(R.id.iv_next)
                val tvCostTime: TextView = helper.getView(R.id.tv_cost_time)
                val tvSuitableHouse: TextView = helper.getView(R.id.tv_suitable_house)
                val tvResultTip: TextView = helper.getView(R.id.tv_result_tip)

                // -(x + width) puts the view's right edge at the parent's left edge; with x 30 and
                // width 200 it starts at -230 and slides back to 0 over 500 ms after 800 ms.
                tvExponentTip.translationX = -(tvExponentTip.x + tvExponentTip.width)
                tvExponentTip.animate().run {
                    translationX(0f)
                    duration = 500
                    startDelay = 800
                }
                // The clock and the time slide in together at 1000 ms, then the label follows at
                // 1200 ms, keeping the left-to-right stagger.
                ivTime.translationX = -(ivTime.x + ivTime.width)
                ivTime.animate().run {
                    translationX(0f)
                    duration = 500
                    startDelay = 1000
                }
                tvCostTime.translationX = -(tvCostTime.x + tvCostTime.width)
                tvCostTime.animate().run {
                    translationX(0f)
                    duration = 500
                    startDelay = 1000
                }
                tvSuitableHouse.translationX = -(tvSuitableHouse.x + tvSuitableHouse.width)
                tvSuitableHouse.animate().run {
                    translationX(0f)
                    duration = 500
                    startDelay = 1200
                }


                // The background grows from zero size while fading in, from 1500 ms to 2300 ms,
                // around the view's pivot, which is the centre unless set elsewhere.
                ivBg.alpha = 0f   //动画开始就看不到了
                ivBg.scaleX = 0f
                ivBg.scaleY = 0f
                ivBg.animate().run {
                    alpha(1f)
                    scaleX(1f)
                    scaleY(1f)
                    duration = 800
                    startDelay = 1500
                }
                // The logo, the result tip and the next arrow all fade in at 1800 ms, while the
                // background is still growing.
                ivAsouLogo.alpha = 0f   //动画开始就看不到了
                ivAsouLogo.animate().run {
                    alpha(1f)
                    duration = 500
                    startDelay = 1800
                }

                tvResultTip.alpha = 0f   //动画开始就看不到了
                tvResultTip.animate().run {
                    alpha(1f)
                    duration = 500
                    startDelay = 1800
                }

                ivNext.alpha = 0f   //动画开始就看不到了
                ivNext.animate().run {
                    alpha(1f)
                    duration = 500
                    startDelay = 1800
                }

                return true
            }

        })


    }

    private fun convertExponentHouse(helper: BaseViewHolder, item: ExponentItemEntity.ExponentHouseItem) {
        var rvExponent: RecyclerView = helper.getView(R.id.rv_exponent)
        // This row scrolls its nested list with the parent, unlike content rows, which turn nested
        // scrolling off.
        rvExponent.isNestedScrollingEnabled = true

        helper.setText(R.id.tv_result_tip, "您的智能选房结果如下")
        rvExponent.apply {
            layoutManager = LinearLayoutManager(helper.itemView.context)
            // Holders are recycled, so without this check every rebind would stack one more
            // divider decoration on the same RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(ColorDivItemDecoration.Builder().divColor(ContextCompat.getColor(helper.itemView.context, R.color.color_DABB84))
                        .firstDivHeight(0)
                        .divHeight(1)
                        .divPadding(15).build())
            }
        }


        // The arrow animation is reloaded and restarted on every bind of this row.
        val loadAnimation: Animation = AnimationUtils.loadAnimation(helper.itemView.context, R.anim.anim_exponent_next)
        val ivNext = helper.getView<ImageView>(R.id.iv_next)
        ivNext.startAnimation(loadAnimation)

        // The comma-separated selection picks the label image: 5 parts give labels_5, 4 give
        // labels_4, any other count ("a,b,c" or a single value) gives labels_3. Null or empty
        // keeps whatever image the layout or an earlier bind left.
        val keyWords = item.selectedExponent
        if (!keyWords.isNullOrEmpty()) {
            val size = keyWords.split(",").size
            val ivExponentType: ImageView = helper.getView(R.id.iv_exponent_type)
            if (size == 5) {
                ivExponentType.setImageResource(R.drawable.ic_exponent_house_labels_5)
            } else if (size == 4) {
                ivExponentType.setImageResource(R.drawable.ic_exponent_house_labels_4)
            } else {
                ivExponentType.setImageResource(R.drawable.ic_exponent_house_labels_3)
            }
        }


        // A new child adapter is built on each bind. A click looks up the GardenData at the
        // clicked position and passes "SALE" when houseType equals TYPE_SECOND_HOUSE, otherwise
        // "RENT".
        val adpater = ExponentHouseAdpater(item.houseType)
        adpater.setNewData(item.gardenDatas)
        adpater.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
            val gardenData: ExponentLoadBean.GardenData = adpater.getItem(position) as ExponentLoadBean.GardenData
            ExponentHousePreviewActivity.startMySelf(view.context as Activity, gardenData.gardenid!!,
                    if (HouseMultipleItem.TYPE_SECOND_HOUSE == adpater.houseType) "SALE" else "RENT", params)
        }
        rvExponent.adapter = adpater
    }

    private fun convertExponentContent(helper: BaseViewHolder, item: ExponentItemEntity.ExponentContentItem) {
        var rvExponentWithScore: RecyclerView = helper.getView(R.id.rv_exponent)
        // Nested scrolling is off so drags over the inner list scroll the outer list.
        rvExponentWithScore.isNestedScrollingEnabled = false
        rvExponentWithScore.apply {
            // The layout manager is reset to linear on every bind, so a holder reused after a
            // comfortNum row leaves the grid layout.
            layoutManager = LinearLayoutManager(context)
        }

        var tip = ""
        // Only the first content section, position 0, gets the intro naming the house count; later
        // sections get a short lead-in.
        if (item.mContentPostion == 0) {
            tip = "以下是阿搜针对" + item.houseSize + "个小区为您做的详细分析和对比，首先我们看"
        } else {
            tip = "接下来看"
        }
        val contentType = item.contentType
        var typeDesc = ""
        // The key picks the label and the icon. comfortNum also lays items out in a two-row
        // horizontal grid. An unknown key leaves the label empty and the icon as the recycled
        // holder had it.
        when (contentType) {
            "eduNum" -> {
                typeDesc = "教育指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_school)
            }
            "comfortNum" -> {
                typeDesc = "舒适指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_comfort)
                rvExponentWithScore.layoutManager = GridLayoutManager(rvExponentWithScore.context, 2, RecyclerView.HORIZONTAL, false)
            }
            "trafficNum" -> {
                typeDesc = "交通指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_traffic)
            }
            "hospitalNum" -> {
                typeDesc = "医疗指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_medical)
            }
            "happyNum" -> {
                typeDesc = "娱乐指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_fun)
            }
            "increaseNum" -> {
                typeDesc = "价值指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_appreciation)
            }
            "noiseNum" -> {
                typeDesc = "静谧指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_noise)
            }
            "propertyNum" -> {
                typeDesc = "物业指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_property)
            }
            "bussnessNum" -> {
                typeDesc = "商业指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_business)
            }
            "atmosphereNum" -> {
                typeDesc = "空气指数"
                helper.setImageResource(R.id.iv_exponent_type, R.drawable.ic_exponent_air)
            }
            else -> {

            }
        }

        helper.setText(R.id.tv_exponent_type, typeDesc)

        val ssb = SpannableString(tip + typeDesc)
        // The span runs from the end of the lead-in to the end of the text, colouring only the
        // label; with the 4-character lead-in and a 4-character label it covers 4 to 8.
        ssb.setSpan(ForegroundColorSpan(ResUtil.getColor(R.color.color_DABB84)), tip.length, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_result_tip, ssb)

        // A fresh adapter per bind replaces any adapter left on the recycled holder.
        val adpater = ExponentContentAdpater()
        adpater.setNewData(item.exponentItemDatas)
        rvExponentWithScore.adapter = adpater
    }

    /**
     * Footer rows show their layout as inflated, with no data bound.
     */
    private fun convertExponentFooter(helper: BaseViewHolder, item: ExponentItemEntity.ExponentFooterItem) {


    }

}
