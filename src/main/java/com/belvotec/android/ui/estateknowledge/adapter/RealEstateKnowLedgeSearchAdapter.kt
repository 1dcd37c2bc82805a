/*
 * Shows each search result as one text row and colors the first match of the current keyword
 * inside the title. The keyword is held in the adapter and read at bind time, so changing it
 * through setKeyWord affects only rows bound afterwards. Matching is a case-sensitive substring
 * search.
 */
package com.belvotec.android.ui.estateknowledge.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean

class RealEstateKnowLedgeSearchAdapter: AsyncRvAdapterKt<KnowledgeListBean.DataBean>() {

    /**
     * Starts empty, so titles show uncolored until setKeyWord is called.
     */
    private var keyword: String = ""

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_knowledge_search
    }

    override fun bindData(helper: ItemHelper, data: KnowledgeListBean.DataBean) {

        // A null or empty title clears the row's text and returns.
        if(data.title.isNullOrEmpty()){
            helper.setText(R.id.tv_search_result, "")
            return
        }
        val spannable =
            SpannableString(data.title)

        if(keyword.isNullOrEmpty()){
            helper.setText(R.id.tv_search_result, data.title)
            return
        }

        // For example, title "loan rates" with keyword "rate" gives indexOf 5, so the span covers
        // 5 until 9 with an exclusive end, coloring exactly "rate".
        if(spannable.contains(keyword)){
            if(data.title.indexOf(keyword) < 0){
                helper.setText(R.id.tv_search_result, data.title)
                return
            }
            // highlight the first occurrence of the keyword
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF6666")),
                data.title.indexOf(keyword),
                data.title.indexOf(keyword) +keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The SpannableString must be passed here rather than data.title, or the color span
            // would not be shown.
            helper.setText(R.id.tv_search_result, spannable)
        }else{
            helper.setText(R.id.tv_search_result, data.title)
        }
    }

    /**
     * Does not refresh rows already on screen; they pick up the new keyword when rebound.
     */
    fun setKeyWord(keyword:String){
        this.keyword = keyword
    }

}
