/*
 * Binds the header card of a community detail screen: initView installs one child-click handler,
 * and bindData fills in prices, collection state, descriptive fields and the index grids from
 * item.data. The two methods share holder fields: bindData sets isCollect and mCount, the like
 * click reads isCollect, and the callback that bindData hands to the hosting activity changes
 * both. The handler switches on the ids that bindData registers with addOnClickListener. The
 * activity is reached by casting the item view's context to
 * CommunityDetailItemHolderClickListener, so these hooks do nothing when the context does not
 * implement it.
 */
package com.belvotec.android.ui.community.holder

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.getYear
import cn.com.belvotec.module_base.util.parseInt

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.callback.CommunityDetailItemHolderCallback
import com.belvotec.android.ui.community.callback.CommunityDetailItemHolderClickListener
import com.belvotec.android.ui.housedetails.secondHouse.adapter.MidlandIndexAdapter
import com.belvotec.android.ui.map.activity.HouseMapActivity

class CommunityDetailItemHolder : AsyncRvAdapterKt.ItemHolder<CommunintyDetailBean>() {
    /**
     * Last collection state this holder has seen, either from bindData or from the activity
     * callback; it is sent unchanged to attention() on a like click.
     */
    private var isCollect = false
    /**
     * Displayed follower count; it starts from collectionNum and moves by one on each callback.
     */
    private var mCount = 0
    /**
     * Index grid adapters, built the first time a bind has enough entries; no shown code sets them
     * back to null.
     */
    private var midlandIndexTopAdapter: MidlandIndexAdapter? = null
    private var midlandIndexBottomAdapter: MidlandIndexAdapter? = null

    override fun initView(helper: ItemHelper, item: CommunintyDetailBean) {
        val activity = helper.itemView.context
        // One listener for all child clicks, which reads the item at the clicked position instead
        // of the item passed to initView.
        helper.setOnItemChildClickListener { adapter, view, position ->
            val detailBean = adapter.getItem(position) as CommunintyDetailBean
            when (view.id) {
                R.id.address_location_tv -> {
                    // Opens the map at mapx/mapy with the community name and a fixed POI label.
                    HouseMapActivity.startMySelf(activity, detailBean.data.mapx, detailBean.data.mapy, detailBean.data.name, "门店")
                }
                R.id.community_like_layout -> {
                    // Because of as?, a context that does not implement the listener turns this
                    // click into a no-op.
                    val listener = activity as? CommunityDetailItemHolderClickListener
                    listener?.attention(isCollect)
                }
                R.id.ll_midland_index_more -> {
                    val llMidlandIndexMore = helper.findViewById<LinearLayout>(R.id.ll_midland_index_more)
                    val tvMidlandIndexText = helper.findViewById<TextView>(R.id.tv_midland_index_text)
                    // The expansion state lives in the view tag; a missing or non-Boolean tag
                    // counts as collapsed, so the first click expands the bottom grid.
                    val isExpand = llMidlandIndexMore.tag as? Boolean
                    if (isExpand == true) { // 如果处于展开状态
                        helper.setVisibility(R.id.recycler_midland_index_bottom, View.GONE)
                        llMidlandIndexMore.tag = false
                        val drawable: Drawable = ResUtil.getDrawable(R.drawable.ic_arrow_down_gray)
                        // setCompoundDrawables draws with the bounds already set on the drawable,
                        // so it is sized to its minimum width and height first, otherwise it would
                        // have no size.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvMidlandIndexText.setCompoundDrawables(null, null, drawable, null)
                        tvMidlandIndexText.text = "展开更多指数"
                    } else {
                        helper.setVisibility(R.id.recycler_midland_index_bottom, View.VISIBLE)
                        llMidlandIndexMore.tag = true
                        val drawable: Drawable = ResUtil.getDrawable(R.drawable.ic_arrow_up_gray)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvMidlandIndexText.setCompoundDrawables(null, null, drawable, null)
                        tvMidlandIndexText.text = "收起更多指数"
                    }
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, item: CommunintyDetailBean) {
//        判断是否是新盘客
        val isNewPankeMgr = MyApplication.getInstance().pankeVersion == "v2"
        Log.d("CommunintyDetailBean", item.toString())
        val detailData = item.data
        val buildTime = detailData.buildTime.getYear()
//        显示隐藏 二手房 和 深住 单价
        helper.setVisibility(R.id.cl_other_price_view, if (isNewPankeMgr) View.GONE else View.VISIBLE)
        helper.setVisibility(R.id.cl_sz_price_view, if (isNewPankeMgr) View.VISIBLE else View.GONE)

//        均价
        if (isNewPankeMgr) {
            // New layout: an empty price shows the no-data text and hides the unit; otherwise the
            // integer that parseInt returns is shown.
            if (TextUtils.isEmpty(detailData.avgPrice)) {
                helper.setText(R.id.community_price_sz_tv, "暂无数据")
                helper.setViewGone(R.id.community_price_unit_sz_tv)
            } else {
                helper.setText(R.id.community_price_sz_tv, detailData.avgPrice.parseInt().toString())
                helper.setViewVisible(R.id.community_price_unit_sz_tv)
            }
        } else {
            // The older layout treats "0" like empty, so a zero average price also shows the
            // no-data text.
            if (!TextUtils.isEmpty(detailData.avgPrice) && detailData.avgPrice != "0") {
                helper.setText(
                    cn.com.belvotec.mobile.R.id.community_price_tv,
                    detailData.avgPrice.getDefaultValueEmpty(R.string.community_average_price, "--")
                )
            } else {
                helper.setText(cn.com.belvotec.mobile.R.id.community_price_tv, "暂无数据")
            }
            // Sale and rent counts use the same count resource, with "--" passed as the empty
            // fallback.
            helper.setText(
                R.id.community_sale_count_tv,
                detailData.saleCount.getDefaultValueEmpty(R.string.community_sale_count, "--")
            )
                .setText(
                    R.id.community_renting_count_tv,
                    detailData.rentCount.getDefaultValueEmpty(R.string.community_sale_count, "--")
                )
        }

        // Seeds the holder state from the bean so that the callback and the like click start from
        // these values.
        mCount = detailData.collectionNum
        isCollect = detailData.isCollection
        helper.setImageResource(
            R.id.community_like_img,
            if (detailData.isCollection) R.drawable.ic_attention_select else R.drawable.ic_attention_normal
        )
        helper.setText(
            R.id.community_like_text,
            if (detailData.isCollection) helper.itemView.context.getString(R.string.already_attention) else helper.itemView.context.getString(
                R.string.attention
            )
        )
        // Shows the first count from collectionNum; later updates in the callback use mCount
        // instead.
        helper.setText(
            R.id.community_like_num,
            helper.itemView.context.getString(R.string.attation_num, detailData.collectionNum.toString())
        )


        // Each text field passes "--" as the empty fallback, together with either a format
        // resource or 0.
        helper.setText(R.id.community_detail_name_tv, detailData.name.getDefaultValueEmpty(0, "--"))
            .setText(R.id.community_other_name_tv, "别名：${detailData.registerName.getDefaultValueEmpty(0, "--")}")
            .setText(R.id.community_building_date_tv, buildTime.getDefaultValueEmpty(R.string.community_build_time, "--"))
            .setText(R.id.community_propertyType_tv, detailData.propertyTypes.getDefaultValueEmpty(0, "--"))
            .setText(R.id.realEstateAddress_tv, detailData.address.getDefaultValueEmpty(0, "--"))
            .setText(R.id.community_company_tv, detailData.developer.getDefaultValueEmpty(0, "--"))
            .setText(R.id.community_property_company_tv, detailData.propertyCompany.getDefaultValueEmpty(0, "--"))
            .setText(R.id.community_year_tv, detailData.year.getDefaultValueEmpty(R.string.house_build_year_unit, "--"))
            .setText(R.id.community_plotRatio_tv, detailData.plotRatio.run {
                // Plot ratio shows -- when null or empty, otherwise its raw value.
                if (isNullOrEmpty()) {
                    "--"
                } else {
                    this.toString()
                }
            })
            .setText(R.id.community_greenRatio_tv, detailData.greenRatio.run {
                // Green ratio gets a percent sign appended, so "35" becomes "35%".
                if (isNullOrEmpty()) {
                    "--"
                } else {
                    "${this}%"
                }
            })
            .setText(
                R.id.community_managementCharge_tv,
                detailData.managementCharge.getDefaultValueEmpty(R.string.community_average_price, "--")
            )
            .setText(R.id.community_build_are_rv, detailData.gardenArea.getDefaultValueEmpty(R.string.house_area_unit, "--"))
            .setText(R.id.community_project_cover_tv, detailData.roomQuantity.getDefaultValueEmpty(R.string.community_sale_count, "--"))
            .setText(R.id.community_build_type_name_name, detailData.buildTypeName.getDefaultValueEmpty(0, "--"))

        // The alias line is hidden when it equals the name; since Kotlin == treats two nulls as
        // equal, null for both also hides it.
        helper.setVisibility(R.id.community_other_name_tv, if (detailData.name == detailData.registerName) View.GONE else View.VISIBLE)

        (helper.itemView.context as? CommunityDetailItemHolderClickListener)?.setCallBack(object : CommunityDetailItemHolderCallback {
            // Called by the activity with the new state; it updates the icon, text and count
            // without a full rebind.
            override fun callBack(isCollectStatus: Boolean) {
                isCollect = isCollectStatus
                helper.setImageResource(
                    R.id.community_like_img,
                    if (isCollectStatus) R.drawable.ic_attention_select else R.drawable.ic_attention_normal
                )
                helper.setText(
                    R.id.community_like_text,
                    if (isCollectStatus) helper.itemView.context.getString(R.string.already_attention) else helper.itemView.context.getString(
                        R.string.attention
                    )
                )
                // The count moves by one on every call: with collectionNum 5, true gives 6 and a
                // following false gives 5 again; two calls in a row with the same state still move
                // it each time.
                if (isCollectStatus) {
                    mCount++
                } else {
                    mCount--
                }
                helper.setText(R.id.community_like_num, helper.itemView.context.getString(R.string.attation_num, mCount))
            }
        })

        // These registrations pair with the child-click handler in initView, which switches on the
        // same ids.
        helper.addOnClickListener(R.id.address_location_tv)
        helper.addOnClickListener(R.id.community_like_layout)
        //盘客
        val midlandIndexDatas = detailData.midlandNumList
        // The index section needs at least three entries; with fewer it is hidden entirely.
        if (midlandIndexDatas != null && midlandIndexDatas.size >= 3) {
            helper.setVisibility(R.id.ll_midland_index, View.VISIBLE)
            helper.addOnClickListener(R.id.ll_midland_index_more)
            // Adapters are built only on the first bind that qualifies; later binds of this holder
            // keep the data given to them then.
            if (midlandIndexTopAdapter == null) {
                midlandIndexTopAdapter = MidlandIndexAdapter()
                // The first three entries, taken from a copy of the list, fill the three-column
                // top grid.
                midlandIndexTopAdapter!!.setData(midlandIndexDatas!!.toMutableList().subList(0, 3))
                helper.findViewById<RecyclerView>(R.id.recycler_midland_index_top).run {
                    layoutManager = GridLayoutManager(helper.itemView.context, 3)
                    adapter = midlandIndexTopAdapter
                }
            }
            // Entries past the third go to the collapsible bottom grid: with 7 entries, indices 3
            // to 6 fill it as one full row of three and a second row of one.
            if (midlandIndexBottomAdapter == null && midlandIndexDatas!!.size > 3) {
                midlandIndexBottomAdapter = MidlandIndexAdapter()
                midlandIndexBottomAdapter!!.setData(
                    midlandIndexDatas.toMutableList().subList(3, midlandIndexDatas.size)
                )
                helper.findViewById<RecyclerView>(R.id.recycler_midland_index_bottom).run {
                    layoutManager = GridLayoutManager(helper.itemView.context, 3)
                    adapter = midlandIndexBottomAdapter
                }
            }
        } else {
            helper.setVisibility(R.id.ll_midland_index, View.GONE)
        }
    }
}
