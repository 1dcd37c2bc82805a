/*
 * Binds the head section of a second-hand house detail item: title, total price, layout and area
 * text, active banner, description and the city-dependent price blocks. initView sets one
 * child-click handler that switches on the clicked view id, while bindData fills the views and
 * registers some of those ids with addOnClickListener, and setUnSzPolicyUi registers tv_rules.
 * bindData builds the layout and area strings once and hands them to setShowView, which toggles
 * the Shenzhen and non-Shenzhen layouts and then always runs setUnSzPolicyUi to pick sub-layouts
 * by guidePriceShowType. The selected city from LocationSingleton is read several times per bind
 * and decides licence, Shenzhen-layout and floor-row visibility.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View

import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.housedetails.newhouse.adapter.ActiveBannerAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHousePriceReductionClickListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.view.fragment.BigImageDialogFragment
import com.belvotec.android.widget.SeparateTextView

/**
 * 二手房详情 - 标题
 * * 广告标题
 * * 价格
 * * 户型，面积
 * * 活动滚动栏
 * * 楼盘描述
 */
class SecondHandHouseDetailHeadHolder : BaseSecondHandHouseHeadHolder<SecondHandHouseDetailBean>() {
    override fun initView(helper: ItemHelper, item: SecondHandHouseDetailBean) {
        val context = helper.itemView.context
        val secondHouse = item.data.secondHouse
        // The consulting and price reduction cases do nothing when the hosting context does not
        // implement SecondHandHousePriceReductionClickListener, because the safe cast yields null.
        helper.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                //进入小区详情
                R.id.btn_look_community_detail -> {
                    // CommunityActivity receives the garden id under the extra key "id".
                    helper.itemView.context.startActivity(Intent(helper.itemView.context, CommunityActivity::class.java).apply {
                        putExtra("id", item.data.secondHouse.gardenid)
                    })
                }
                //咨询售价
                R.id.btn_consulting_floor -> {
                    (context as? SecondHandHousePriceReductionClickListener)?.consultingPriceClick("29")
                }
                //咨询月供
                R.id.btn_monthly_consulting -> {
                    (context as? SecondHandHousePriceReductionClickListener)?.consultingPriceClick("30")
                }
                //系统降价
                R.id.btn_price_reduction -> {
                    (context as? SecondHandHousePriceReductionClickListener)?.priceReductionClick()
                }
                //查看规则文件
                R.id.tv_rules -> {
                    // An implicit ACTION_VIEW intent lets the system choose an app that opens the
                    // rules document.
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse("http://zjj.sz.gov.cn/attachment/0/749/749839/8545737.pdf")
                    context.startActivity(intent)
                }
                R.id.layout_business_license -> {
                    // Returning early keeps the dialog from opening with no images; bindData also
                    // hides this layout when the list is null or empty.
                    if (secondHouse.businessLicenceUrl.isNullOrEmpty()) {
                        return@setOnItemChildClickListener
                    }
                    // The URLs are copied into a new ArrayList and the dialog starts at the first
                    // image, index 0.
                    val bigImageDialogFragment = BigImageDialogFragment()
                    val data = ArrayList<String>()
                    data.addAll(secondHouse.businessLicenceUrl)
                    bigImageDialogFragment.setData(0, data)
                    bigImageDialogFragment.show((context as FragmentActivity).supportFragmentManager, "BigImage")
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, item: SecondHandHouseDetailBean) {
        val context = helper.itemView.context
        // A null data ends the bind before any view is touched.
        val data = item.data ?: return
        // The licence layout shows only when the selected city is Beijing and the URL list is
        // non-empty; for example, Beijing with an empty list gives GONE, and any other city gives
        // GONE whatever the list holds.
        val isBjCity = LocationSingleton.get().selectCity == "北京"
        helper.setVisibility(R.id.layout_business_license, if (isBjCity) {
            if (data.secondHouse.businessLicenceUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            View.GONE
        })
        helper.setText(R.id.tv_house_name, data.secondHouse.advTitle.getDefaultValueEmpty(defaultValue = "--"))
                .setText(R.id.tv_total_amount, CommonUtils.modifyTotalPrice(helper.itemView.context, data.secondHouse.price).getDefaultValueEmpty(defaultValue = "--"))

        //户型
        val roomHallBuilder = StringBuilder()
        // Each of bedroom, living room and bathroom is appended with its unit string only when
        // non-empty, so bedroom "3", empty living room and bathroom "2" yields the bedroom part
        // followed by the bathroom part; if all three are empty the string is empty and "--" is
        // shown instead.
        if (!TextUtils.isEmpty(data.secondHouse.bedroom)) {
            roomHallBuilder.append(data.secondHouse.bedroom + context.resources.getString(R.string.bedroom))
        }
        if (!TextUtils.isEmpty(data.secondHouse.livingroom)) {
            roomHallBuilder.append(data.secondHouse.livingroom + context.resources.getString(R.string.livingroom))
        }

        if (!TextUtils.isEmpty(data.secondHouse.bathroom)) {
            roomHallBuilder.append(data.secondHouse.bathroom + context.resources.getString(R.string.bathroom))
        }
        val roomHallStr = roomHallBuilder.toString()
        helper.setText(R.id.tv_floor_house_size, roomHallStr.getDefaultValueEmpty(defaultValue = "--"))

        //面积
        val areaSize = CommonUtils.retainTwoDecimalsClear(data.secondHouse.buildAreaDecimal)
        val buildAreaStr = context.resources.getString(R.string.m2, areaSize)
        helper.setText(R.id.tv_area_size, buildAreaStr.getDefaultValueEmpty(defaultValue = "--"))

        // This reads item.data rather than the null-checked data, though both refer to the same
        // object here.
        ActiveBannerAdapter.bindActiveStub(helper.itemView, item.data.active)

        // The description goes through cutOutLabelString with a limit argument of 5 before
        // reaching the SeparateTextView.
        helper.findViewById<SeparateTextView>(R.id.tv_desc).text = cutOutLabelString(data.secondHouse.description, 5)

        initHouseInfo(helper, item)
        helper
                .addOnClickListener(R.id.layout_business_license)
                .addOnClickListener(R.id.btn_price_reduction)
        //区分深圳显示不同的布局
        val isSzSecondHouseSale = LocationSingleton.get().selectCity == "深圳"
        // The same "--"-defaulted layout and area strings shown above are reused by the price
        // blocks.
        setShowView(helper, isSzSecondHouseSale, item, roomHallStr.getDefaultValueEmpty(defaultValue = "--"), buildAreaStr.getDefaultValueEmpty(defaultValue = "--"))

        //北京城市，隐藏楼层信息及咨询售价按钮
        if (LocationSingleton.get().selectCity == "北京") {
            // Both branches set visibility explicitly, so the floor row and consulting button
            // never keep a state from an earlier bind.
            helper.setVisibility(R.id.ll_floor_normal, View.GONE)
            helper.setVisibility(R.id.btn_consulting_floor, View.GONE)
        } else {
            helper.setVisibility(R.id.ll_floor_normal, View.VISIBLE)
            helper.setVisibility(R.id.btn_consulting_floor, View.VISIBLE)
        }
    }

    /**
     * 价格信息展示，由于深圳城市与非深圳显示不同，区分布局
     */
    private fun setShowView(helper: ItemHelper, isSzSecondHouseSale: Boolean, item: SecondHandHouseDetailBean, roomHallStr: String, buildAreaStr: String) {
        //显示非深圳布局
        helper.setVisibility(R.id.layout_other, if (isSzSecondHouseSale) View.GONE else View.VISIBLE)
        //显示深圳布局
        helper.setVisibility(R.id.layout_normal_sz, if (isSzSecondHouseSale) View.VISIBLE else View.GONE)

        //设置非深圳二手房不同的方案UI
        setUnSzPolicyUi(helper, item, roomHallStr, buildAreaStr)
    }

    /**
     * 设置非深圳二手房不同方案下的图
     */
    private fun setUnSzPolicyUi(helper: ItemHelper, item: SecondHandHouseDetailBean, roomHallStr: String, buildAreaStr: String) {
        // Type 1 shows the general group without the notice; types 2, 3 and 4 show it with the
        // notice, and type 4 shows placeholder text instead of a price; type 5 shows the Shenzhen
        // group with the notice; any other value changes no group visibility at all.
        val guidePriceShowType = item.data.secondHouse.guidePriceShowType
        //方案1（显示售价）
        if (guidePriceShowType == 1) {
            helper.setVisibility(R.id.layout_group_sz, View.GONE)
            helper.setVisibility(R.id.layout_group, View.VISIBLE)
            helper.setVisibility(R.id.cl_notice, View.GONE)

            //售价
            helper.setText(R.id.tv_sale_price, setPriceText(helper, item))
            //设置户型
            helper.setText(R.id.tv_sale_house, roomHallStr)
            //设置面积
            helper.setText(R.id.tv_sale_size, buildAreaStr)
        } else if (guidePriceShowType == 2 || guidePriceShowType == 3 || guidePriceShowType == 4) {
            helper.setVisibility(R.id.layout_group_sz, View.GONE)
            helper.setVisibility(R.id.layout_group, View.VISIBLE)
            helper.setVisibility(R.id.cl_notice, View.VISIBLE)
            //售价，方案4无数据
            helper.setText(R.id.tv_sale_price, if (item.data.secondHouse.guidePriceShowType == 4) "暂无数据" else setPriceText(helper, item))
            //设置户型
            helper.setText(R.id.tv_sale_house, roomHallStr)
            //设置面积
            helper.setText(R.id.tv_sale_size, buildAreaStr)
        } else if (guidePriceShowType == 5) {
            helper.setVisibility(R.id.layout_group_sz, View.VISIBLE)
            helper.setVisibility(R.id.layout_group, View.GONE)
            helper.setVisibility(R.id.cl_notice, View.VISIBLE)
            //绑定户型
            helper.setText(R.id.tv_house_sz, roomHallStr)
            //绑定面积
            helper.setText(R.id.tv_size_sz, buildAreaStr)
        }

        //设置查看指导价文案，非方案1时显示出来
        if (item.data.secondHouse.guidePriceShowType != 1) {
            // Every type other than 1, including unknown values, gets guide price texts and a
            // clickable rules link.
            helper.setText(R.id.tv_guide_total_price, item.data.secondHouse.guideTotalPrice.getDefaultValueEmpty())
            helper.setText(R.id.tv_price, item.data.secondHouse.guidePrice.getDefaultValueEmpty())
            helper.addOnClickListener(R.id.tv_rules)
        }
    }

    /**
     * 售价拼接，“/”之后的文字缩小显示
     */
    private fun setPriceText(helper: ItemHelper, item: SecondHandHouseDetailBean): SpannableString {
        // The text is the total price (with a placeholder when empty), a slash, then the average
        // price with no decimals plus the yuan unit.
        val builder = StringBuffer()
        builder.append(CommonUtils.modifyTotalPrice(helper.itemView.context, item.data.secondHouse.price).getDefaultValueEmpty(defaultValue = "暂无数据"))
        builder.append("/")
        builder.append(CommonUtils.retainZeroDecimals(item.data.secondHouse.avgprice) + helper.itemView.context.resources.getString(R.string.yuan))
        val spannableString = SpannableString(builder.toString())
        // The 11dp span runs from the first "/" to the end; for a total text of 4 characters the
        // slash sits at index 4 and everything from there is shrunk, but a slash inside the total
        // text would move the start earlier.
        spannableString.setSpan(
                AbsoluteSizeSpan(11, true),
                builder.toString().indexOf("/"),
                builder.toString().length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }
}
