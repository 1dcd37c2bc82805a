/*
 * Lists agent evaluations: each item shows the agent's photo, name and time, plus an inner list of
 * that agent's evaluation texts. bindData turns the item into EvaluationData rows through
 * buildData and hands them to a new HouseEvaluationAdapter on the nested RecyclerView. The
 * listingType given at construction decides which row labels are used and whether the tax row can
 * appear.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import android.app.Activity
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.EvaluationData
import com.belvotec.android.ui.housedetails.secondHouse.bean.EvaluationListBean

class HouseEvaluationListAdapter(val listingType: String) :
    AsyncRvAdapterKt<EvaluationListBean>() {


    /**
     * Rows follow a fixed order, and null or empty fields are skipped. For example, a non-SALE
     * item with only coreInfo and taxInfo set yields a single row, because the tax row is added
     * for SALE only.
     */
    private fun buildData(data: EvaluationListBean): List<EvaluationData> {
        return mutableListOf<EvaluationData>().apply {
            if (!data.coreInfo.isNullOrEmpty()) {
                add(EvaluationData(if (listingType == "SALE") "核心卖点" else "房屋优势", data.coreInfo))
            }
            if (!data.fitmentInfo.isNullOrEmpty()) {
                add(EvaluationData(if (listingType == "SALE") "装修描述" else "房屋配套", data.fitmentInfo))
            }
            if (!data.roomInfo.isNullOrEmpty()) {
                add(EvaluationData("户型介绍", data.roomInfo))
            }
            if (!data.taxInfo.isNullOrEmpty() && listingType == "SALE") {
                add(EvaluationData("税费解析", data.taxInfo))
            }
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_house_evaluation_list
    }

    override fun bindData(helper: ItemHelper, item: EvaluationListBean) {
        helper.findViewById<ImageView>(R.id.iv_agent_head)
            .loadAgentCircle(
                item.agentPhoto, 50.0f, R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head, R.drawable.ic_midland_default_head
            )
        helper.setText(R.id.tv_agent_name, item.agentName.getDefaultValueEmpty())
        helper.setText(R.id.tv_agent_evaluation_time, item.createTime)
        // The cast requires the row's context to be an Activity; any other context throws
        // ClassCastException here.
        val mContext = helper.itemView.context as Activity

        val rvEvaluation = helper.findViewById<RecyclerView>(R.id.recycler_evaluation)
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        rvEvaluation.isNestedScrollingEnabled = false
        rvEvaluation.layoutManager = LinearLayoutManager(mContext)
        // A new layout manager and adapter are created on every bind, replacing whatever a
        // recycled view held before.
        val mList = buildData(item)
        val adapter = HouseEvaluationAdapter()
        adapter.setData(mList)
        rvEvaluation.adapter = adapter

    }
}
