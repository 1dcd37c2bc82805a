/*
 * Fills shop and office search result rows. Each row shows its type label, a count text and the
 * same search string in the name view. That string is held in one field shared by all rows.
 * setSearchData replaces it and rebinds the whole list. The type label's background and text color
 * are picked from four fixed type strings.
 */
package com.belvotec.android.widget.search.adapter

import androidx.core.content.ContextCompat

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.search.bean.SearchDataBean

/**
 * description: 商铺 写字楼 搜索结果
 */
class SearchShopOfficeDataAdapter : AsyncRvAdapterKt<SearchDataBean.Data>() {

    /**
     * Stays empty until setSearchData is called, so rows bound before then show a blank name.
     */
    private var searchStr = ""

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SearchDataBean.Data) {
        helper.setText(R.id.item_search_data_type, item.typeStr)
        helper.setText(R.id.item_search_data_name, searchStr)
        // A null count is treated as 0, which shows the no-listings text.
        helper.setText(R.id.item_search_data_num, numFoundChange(item.numFound ?: 0))

        // Only these four type strings restyle the label; any other value leaves its background
        // and color as they were.
        when (item.typeStr) {
            "买商铺", "租商铺" -> {
                // 商铺
                helper.setBackgroundResource(
                    R.id.item_search_data_type,
                    R.drawable.bg_round_180_e6eafa_fill
                )
                helper.setTextColor(
                    R.id.item_search_data_type, ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_7D96FA
                    )
                )
            }
            "买写字楼", "租写字楼" -> {
                // 写字楼
                helper.setBackgroundResource(
                    R.id.item_search_data_type,
                    R.drawable.bg_round_180_e0f0ff_fill
                )
                helper.setTextColor(
                    R.id.item_search_data_type, ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_61AAF2
                    )
                )
            }
        }
    }

    /**
     * For example, 3 gives "3套"; 0 or any negative value gives "暂无房源".
     */
    private fun numFoundChange(num: Int): String = if (num > 0) "$num" + "套" else "暂无房源"

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_shop_office_search_data
    }

    fun setSearchData(searchStr: String) {
        this.searchStr = searchStr
        // Every row shows searchStr, so all rows are rebound, not only changed ones.
        notifyDataSetChanged()
    }

}
