/*
 * Binds and handles clicks for the policy header of a second-hand house detail item, reading every
 * value from the bean's data.secondHouse. initView sets one child-click listener that routes by
 * view id: a license image dialog, web pages, the community screen, a phone dial, or consult
 * callbacks on the host context. bindData writes the title, layout, area, price and agent rows,
 * and registers click ids so that the listener receives them. The two methods share no fields and
 * only read the same bean. The activity actions cast the item view's context, so they need an
 * Activity, and a FragmentActivity for the image dialog.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.housedetails.newhouse.adapter.ActiveBannerAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHousePriceReductionClickListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.view.fragment.BigImageDialogFragment
import com.belvotec.android.widget.SeparateTextView

/**
 * @desc 二手房详情头部（政策）
 */
class SecondHandHousePolicyHeadHolder : BaseSecondHandHouseHeadHolder<SecondHandHouseDetailBean>() {

    /**
     * Calls the base setup first, then sets the child-click listener; secondHouse is captured
     * here, so clicks read the bean passed to this call.
     */
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseDetailBean) {
        super.initView(helper, item)
        val context = helper.itemView.context
        val secondHouse = item.data.secondHouse
        helper.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.tv_see_owner_page -> {//查看营业执照大图
                    // With no license image there is nothing to show, so the click is ignored
                    // rather than opening an empty viewer.
                    if (secondHouse.businessLiciense.isNullOrEmpty()) {
                        return@setOnItemChildClickListener
                    }
                    val dialog = BigImageDialogFragment()
                    // Opens the viewer at index 0 of a one-element list holding the license value.
                    dialog.setData(0, arrayListOf<String>().apply { add(secondHouse.businessLiciense) })
                    dialog.show((context as FragmentActivity).supportFragmentManager, "BigImage")
                }
                R.id.click_property_container_normal -> {
                    //点击查看经纪人证网页
                    AppWebActivity.startMySelf(context as Activity, secondHouse.sfzxurl, "经纪人证")
                }
                R.id.btn_look_community_detail -> {
                    val context = helper.itemView.context
                    val intent = Intent(helper.itemView.context, CommunityActivity::class.java)
                    // The community screen gets the garden id under the "id" extra.
                    intent.putExtra("id", item.data.secondHouse.gardenid)
                    context.startActivity(intent)
                }
                R.id.tv_inspection -> {
                    // A single report opens straight in the web page; two or more go through the
                    // popup, which offers only the first two entries.
                    val list = secondHouse.szfdcHouseConditionReportUrls
                    if (list.isNullOrEmpty()) {
                        return@setOnItemChildClickListener
                    }
                    if (list.size == 1) {
                        AppWebActivity.startMySelf(context as Activity, list[0], "")
                    } else {
                        showInspectionReportPopup(context as Activity, list)
                    }
                }
                R.id.tv_concealed_concerns -> {
                    // Dials a fixed number through CommonUtils.
                    CommonUtils.onSystemDial(
                        context,
                        "075500000000"
                    )
                }
                // Because of the as? cast, the click does nothing when the context does not
                // implement the listener; the two consult buttons differ only in the code string
                // they pass.
                R.id.btn_consulting_floor -> {
                    (context as? SecondHandHousePriceReductionClickListener)?.consultingPriceClick("29")
                }
                R.id.btn_monthly_consulting -> {
                    (context as? SecondHandHousePriceReductionClickListener)?.consultingPriceClick("30")
                }
                R.id.btn_consulting_price_reduction -> {
                    (context as? SecondHandHousePriceReductionClickListener)?.priceReductionClick()
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseDetailBean) {
        val context = helper.itemView.context
        item.data?.apply {
            val secondHouse = item.data.secondHouse
            helper.setText(R.id.tv_secondHouse_title,
                secondHouse.advTitle.getDefaultValueEmpty(defaultValue = "--")
            )
            // Joins each non-empty count with its unit string, with no separator between parts;
            // for example, bedroom "3", empty livingroom and bathroom "2" yield the bedroom part
            // directly followed by the bathroom part.
            val sbHxStr = StringBuilder()
            if (!TextUtils.isEmpty(secondHouse.bedroom)) {
                sbHxStr.append(secondHouse.bedroom + context.resources.getString(R.string.bedroom))
            }
            if (!TextUtils.isEmpty(secondHouse.livingroom)) {
                sbHxStr.append(secondHouse.livingroom + context.resources.getString(R.string.livingroom))
            }
            if (!TextUtils.isEmpty(secondHouse.bathroom)) {
                sbHxStr.append(secondHouse.bathroom + context.resources.getString(R.string.bathroom))
            }
            helper.setText(R.id.tv_type, sbHxStr)

            //建筑面积
            helper.setText(R.id.tv_area,
                context.resources.getString(
                    R.string.m2,
                    CommonUtils.retainTwoDecimalsClear(secondHouse.buildAreaDecimal)
                ).getDefaultValueEmpty(defaultValue = "--")
            )

            // The activity banner stub is filled by ActiveBannerAdapter from item.data.active.
            ActiveBannerAdapter.bindActiveStub(helper.itemView, item.data.active)

            //支持标签
            helper.findViewById<SeparateTextView>(R.id.support_stv)
                .text = cutOutLabelString(secondHouse.description, 5)

            //经纪人信息
            //姓名
            helper.setVisibility(
                R.id.click_property_container_normal,
                if (item.data.secondHouse.agentName.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )

            // The broker certificate row is shown only when there is a URL for the click handler
            // to open.
            helper.setVisibility(
                R.id.layout_property_container_normal,
                if (item.data.secondHouse.sfzxurl.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
            // Hidden when there are no report URLs, which matches the early return in the click
            // handler.
            helper.setVisibility(
                R.id.tv_inspection,
                if (item.data.secondHouse.szfdcHouseConditionReportUrls.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )

            /**
             * complianceRecordStatus
             * 1 已合规备案
             * 2 未合规备案
             * 3 房源发布机构
             */
            val agentTeamName: String =
                when (item.data.secondHouse.complianceRecordStatus) {
                    1 -> "房源发布机构（已合规备案）"
                    2 -> "房源发布机构（未合规备案）"
                    3 -> "房源发布机构"
                    else -> ""
                }

            helper.setText(R.id.tv_company, agentTeamName)

            helper.setVisibility(
                R.id.tv_see_owner_page,
                if (agentTeamName.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )

            // The reference container needs both an agent name and a known compliance status; if
            // either is missing it is hidden.
            if (item.data.secondHouse.agentName.isNullOrEmpty()
                || agentTeamName.isEmpty()
            ) {
                helper.setVisibility(
                    R.id.layout_reference_container_normal_policy,
                    View.GONE
                )
            } else helper.setVisibility(R.id.layout_reference_container_normal_policy, View.VISIBLE)

            // The placeholder remains when priceShowType is neither "1" nor "2". With "1", price
            // is formatted by modifyTotalPrice and falls back to the placeholder if the result is
            // empty. With "2", guideTotalPrice is shown as given.
            var total = "暂无数据"
            when (item.data.secondHouse.priceShowType) {
                "1" -> {
                    val orginPrice = item.data.secondHouse.price
                    val formattedTotal =
                        CommonUtils.modifyTotalPrice(helper.itemView.context, orginPrice)

                    // 暂无数据
                    total = formattedTotal.getDefaultValueEmpty(defaultValue = "暂无数据")
                }
                "2" -> {
                    total = item.data.secondHouse.guideTotalPrice
                }
            }

            //价格展示类型为 2 时显示指导总价，否则展示总价
            helper.setText(R.id.tv_total_price,total)

            // Registers these ids as child-click sources so that initView's listener is called for
            // them.
            helper.addOnClickListener(R.id.tv_see_owner_page)
            helper.addOnClickListener(R.id.tv_concealed_concerns)
            helper.addOnClickListener(R.id.click_property_container_normal)
            helper.addOnClickListener(R.id.btn_consulting_price_reduction)
            helper.addOnClickListener(R.id.tv_inspection)

            //户型面积信息
            initHouseInfo(helper, item)
        }
    }

    /**
     * Shows a bottom popup with two report buttons and a cancel button; each button closes the
     * popup after it acts.
     */
    private fun showInspectionReportPopup(
        context: Activity,
        data: List<String>,
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_house_detail_inspection, null)
        val btnUrl1 = contentView.findViewById(R.id.btn_url1) as TextView
        val btnUrl2 = contentView.findViewById(R.id.btn_url2) as TextView
        val popuCancel = contentView.findViewById(R.id.popuCancel) as TextView
        // The transparent background together with outside touch lets a tap outside close the
        // popup; it is shown immediately at the bottom of the activity's decor view.
        val window = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
            isOutsideTouchable = true
            showAtLocation(context.window.decorView, Gravity.BOTTOM, 0, 0)
        }
        // Dims the activity window to 0.6 alpha while the popup is open; the dismiss listener
        // restores 1.0 whichever way the popup closes.
        val attributes: WindowManager.LayoutParams = context.window.attributes
        attributes.alpha = 0.6f
        context.window.attributes = attributes
        window.setOnDismissListener {
            attributes.alpha = 1.0f
            context.window.attributes = attributes
        }
        // The second button reads data[1], so the caller must pass at least two entries; initView
        // only calls this when the list has more than one.
        btnUrl1.setOnClickListener {
            AppWebActivity.startMySelf(context, data[0], "")
            window.dismiss()
        }
        btnUrl2.setOnClickListener {
            AppWebActivity.startMySelf(context, data[1], "")
            window.dismiss()
        }
        popuCancel.setOnClickListener {
            window.dismiss()
        }
    }

}
