/*
 * Drives the search results list, where each item is one of three SearchHouseListBean subtypes: a
 * title, a data list or a recommendation list. getItemLayout and bindData make the same type
 * check. The first picks the row layout, and the second hands the row to the matching holder class
 * through setItemHolder. An item of any other subtype gets layout id 0 and no holder.
 */
package com.belvotec.android.ui.houselist.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.houselist.bean.SearchHouseDataBean
import com.belvotec.android.ui.houselist.bean.SearchHouseListBean
import com.belvotec.android.ui.houselist.bean.SearchHouseRecommendBean
import com.belvotec.android.ui.houselist.bean.SearchHouseTitleBean
import com.belvotec.android.ui.houselist.callback.HouseSearchCallBack
import com.belvotec.android.ui.houselist.holder.SearchHouseDataHolder
import com.belvotec.android.ui.houselist.holder.SearchHouseRecommendHolder
import com.belvotec.android.ui.houselist.holder.SearchHouseTitleHolder

/**
 * <p>Title:SearchHouseListAdapter</p>
 * <p>Description: 搜索结果适配器
 * </p>
 */
class SearchHouseListAdapter(val houseType: String,val fragment:HouseSearchCallBack) :
    AsyncRvAdapterKt<SearchHouseListBean>() {
    /**
     * The layout chosen here must pair with the holder class that bindData picks for the same
     * type, so adding a new bean subtype means extending both when blocks.
     */
    override fun getItemLayout(position: Int): Int {
        val indexData = getItem(position)
        return when (indexData) {
            is SearchHouseTitleBean -> {
                R.layout.layout_search_house_title
            }
            is SearchHouseDataBean -> {
                R.layout.layout_search_house_data_list
            }
            is SearchHouseRecommendBean -> {
                R.layout.layout_search_house_recommend_list
            }
            else -> {
                0
            }
        }
    }

    /**
     * This method sets no views itself; it only names the holder class that matches the item's
     * runtime type.
     */
    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, data: SearchHouseListBean) {
        when (data) {
            is SearchHouseTitleBean -> {
                helper.setItemHolder(SearchHouseTitleHolder::class.java)
            }
            is SearchHouseDataBean -> {
                helper.setItemHolder(SearchHouseDataHolder::class.java)
            }
            is SearchHouseRecommendBean -> {
                helper.setItemHolder(SearchHouseRecommendHolder::class.java)
            }
            else -> {
            }
        }
    }
}
