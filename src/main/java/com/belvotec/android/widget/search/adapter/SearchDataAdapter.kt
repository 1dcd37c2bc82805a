/*
 * Fills each search result row: the keyword goes into the name view with the first occurrence of
 * the search term colored, the area line shows only when an area part is present, and the count
 * shows only when it is not zero. getItemLayout gives the row layout that bindData fills.
 */
package com.belvotec.android.widget.search.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import cn.com.belvotec.module_base.util.defaultValue
import cn.com.belvotec.module_base.util.defaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.search.bean.SearchDataBean

/**
 * description: 搜索结果
 */
class SearchDataAdapter : AsyncRvAdapterKt<SearchDataBean.Data>() {
    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SearchDataBean.Data) {
        val ss = SpannableString(item.keyword)
        if(item.searchName != null) {
            // 高亮关键字中匹配的搜索词
            if(item.keyword!!.contains(item!!.searchName!!) && item.keyword!!.indexOf(item!!.searchName!!)>=0) {
                ss.setSpan(
                    ForegroundColorSpan( Color.parseColor("#B3986B")),
                    item.keyword!!.indexOf(item!!.searchName!!),
                    (item.keyword!!.indexOf( item!!.searchName!!) +  item!!.searchName!!.length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                helper.setText(R.id.item_search_data_name,ss)
            }else {
                // With no match, the keyword is shown as plain text.
                helper.setText(R.id.item_search_data_name,item.keyword)
            }
        }
        // 根据preAreaName areaName判断地址的显示隐藏
        helper.setVisibility(R.id.item_search_data_address,if ( (!item.preAreaName.isNullOrEmpty()) || (!item.areaName.isNullOrEmpty()) ) View.VISIBLE else View.GONE)
        // 根据numFound 判断套数的是否显示
        helper.setVisibility(R.id.item_search_data_num,if (item.numFound != 0 ) View.VISIBLE else View.GONE)
        // Both area parts are joined with a single space, so the text keeps a leading or trailing
        // space when only one part is set.
        helper.setText(R.id.item_search_data_address,"${item.preAreaName.defaultValueEmpty()} ${item.areaName.defaultValueEmpty()}")
            .setText(R.id.item_search_data_type,item.typeName.defaultValue())
            .setText(R.id.item_search_data_num,"${item.numFound}套")
    }

    /**
     * Every position uses the same layout.
     */
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_search_data
    }


}
