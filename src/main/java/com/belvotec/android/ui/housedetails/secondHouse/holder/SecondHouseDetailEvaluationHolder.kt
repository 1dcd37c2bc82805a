/*
 * Binds the house-review card of a second-hand or rental detail list. It shows the first agent
 * review with the agent's avatar, name and time, a nested list of titled review sections, a
 * see-all link and a collapsible expander. bindData builds the sections according to the adapter's
 * listingType, fills the nested RecyclerView, and uses that view's tag to record whether the list
 * is clipped to a fixed height. The click handler from initView reads the tag to expand the list,
 * or opens HouseEvaluationListActivity with the listing nid and listingType.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.HouseEvaluationListActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.HouseEvaluationAdapter
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.EvaluationData
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.utils.DisplayUtils

/**
 * 二手房/租房 房评
 */
class SecondHouseDetailEvaluationHolder : AsyncRvAdapterKt.ItemHolder<SecondHouseEvaluationBean>() {

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHouseEvaluationBean) {
        super.initView(helper, item)
        helper.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

                // The list expands only when the tag is true: its height becomes WRAP_CONTENT and
                // the tag becomes false. If the tag is false, the params are reassigned unchanged
                // and the more row is still hidden. If the tag is not a Boolean, nothing happens.
                R.id.layout_more -> {
                    val view = helper.findViewById<RecyclerView>(R.id.recycler_evaluation)
                    (view.tag as? Boolean)?.also { hasTag ->
                        val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams
                        if (hasTag) {
                            view.tag = false
                            layoutParams?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        }
                        view.layoutParams = layoutParams
                        helper.setVisibility(R.id.layout_more, View.GONE)
                    }
                }

                R.id.btn_all, R.id.tv_look_more -> {
                    // The list screen opens only when the owning adapter is a
                    // SecondHandHouseDetailsAdapter, because listingType comes from it. With any
                    // other adapter the click is ignored.
                    val adapter = helper.adapter as? SecondHandHouseDetailsAdapter ?: return@setOnItemChildClickListener
                    HouseEvaluationListActivity.startMySelf(helper.itemView.context, item.data.nid, adapter.listingType)
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHouseEvaluationBean) {
        // comment[0] is read directly, so the comment list must hold at least one entry.
        val evaluationInfo = item.data.comment[0]
        // The see-all link and button appear only when count is above 1, so a count of 4 shows
        // "查看全部(4)". A count of 0 or 1 hides both.
        if (item.data.count > 1) {
            helper.setVisibility(R.id.tv_look_more, View.VISIBLE)
            helper.setVisibility(R.id.btn_all, View.VISIBLE)
            helper.setText(R.id.tv_look_more, "查看全部(${item.data.count})")
        } else {
            helper.setVisibility(R.id.tv_look_more, View.GONE)
            helper.setVisibility(R.id.btn_all, View.GONE)
        }
        helper.findViewById<ImageView>(R.id.iv_agent_head).loadAgentCircle(
            url = evaluationInfo.agentPhoto,
            dpValue = 50f,
            placeholderId = R.drawable.ic_midland_default_head,
            errorResId = R.drawable.ic_midland_default_head,
            emptyRes = R.drawable.ic_midland_default_head
        )
        val agentName = evaluationInfo.agentName
        helper.setText(R.id.tv_agent_name, agentName.getDefaultValueEmpty())
        helper.setText(R.id.tv_agent_evaluation_time, evaluationInfo.createTime)
        val context = helper.itemView.context as Activity
        val recyclerView = helper.findViewById<RecyclerView>(R.id.recycler_evaluation)
        recyclerView.isNestedScrollingEnabled = false
        // A new layout manager and a new HouseEvaluationAdapter are created on every bind,
        // replacing those left by the previous item.
        recyclerView.layoutManager = LinearLayoutManager(context)
        val data = buildData(helper, item)
        val adapter = HouseEvaluationAdapter()
        adapter.data = data
        recyclerView.adapter = adapter
        val visibility = getMoreVisibility(data)
        helper.setVisibility(R.id.layout_more, visibility)
        val layoutParams = recyclerView.layoutParams as? ConstraintLayout.LayoutParams
        // When the sections need the more row, the list is clipped to 121dp and tagged true so the
        // initView handler can expand it. Otherwise it wraps its content and is tagged false.
        if (visibility == View.VISIBLE) {
            recyclerView.tag = true
            layoutParams?.height = DisplayUtils.dp2px(121)
        } else {
            recyclerView.tag = false
            layoutParams?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        recyclerView.layoutParams = layoutParams

        helper.addOnClickListener(R.id.btn_all)
        helper.addOnClickListener(R.id.tv_look_more)
        helper.addOnClickListener(R.id.layout_more)
    }

    /**
     * Only section values are counted, titles excluded. Above 80 characters in total the more row
     * shows: values of 50 and 31 characters (81) show it, 50 and 30 (80) hide it.
     */
    private fun getMoreVisibility(data: MutableList<EvaluationData>): Int {
        val strBuffer = StringBuffer()
        for (datum in data) {
            strBuffer.append(datum.value)
        }
        return if (strBuffer.toString().length > 80) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns an empty list when the adapter is not a SecondHandHouseDetailsAdapter, and
     * getMoreVisibility then returns GONE. Sections are added in a fixed order, and any whose text
     * is null or empty is skipped. For "SALE" the first two sections use sale titles; any other
     * listing type uses the alternative titles.
     */
    private fun buildData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHouseEvaluationBean): MutableList<EvaluationData> {
        val adapter = helper.adapter as? SecondHandHouseDetailsAdapter
        val evaluationInfo = item.data.comment[0]
        val mData = mutableListOf<EvaluationData>()
        if (adapter == null) {
            return mData
        }

        // 核心卖点 / 房屋优势
        evaluationInfo.coreInfo.takeIf { !it.isNullOrEmpty() }?.also {
            mData.add(EvaluationData(if (adapter.listingType == "SALE") "核心卖点" else "房屋优势", evaluationInfo.coreInfo))
        }

        //装修描述 / 房屋配套
        evaluationInfo.fitmentInfo.takeIf { !it.isNullOrEmpty() }?.also {
            mData.add(EvaluationData(if (adapter.listingType == "SALE") "装修描述" else "房屋配套", evaluationInfo.fitmentInfo))
        }

        // 户型介绍
        evaluationInfo.roomInfo.takeIf { !it.isNullOrEmpty() }?.also {
            mData.add(EvaluationData("户型介绍", evaluationInfo.roomInfo))
        }

        // 税费解析
        evaluationInfo.taxInfo.takeIf { !it.isNullOrEmpty() }?.also {
            // The tax section is added only for "SALE". Other listing types leave out taxInfo even
            // when it is present.
            if (adapter.listingType == "SALE") mData.add(EvaluationData("税费解析", evaluationInfo.taxInfo))
        }
        return mData
    }
}
