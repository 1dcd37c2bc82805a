/*
 * Renders a search-result row that holds a nested recommendation list and a button for building a
 * custom house. initView sets a child-click listener that opens DiyHouseActivity when the clicked
 * view's id is tv_diy_house. bindData fills the nested RecyclerView through the inherited
 * initRecycleView and registers tv_diy_house with addOnClickListener, which the listener matches
 * by id.
 */
package com.belvotec.android.ui.houselist.holder

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.DiyHouseActivity
import com.belvotec.android.ui.houselist.bean.SearchHouseRecommendBean

class SearchHouseRecommendHolder: BaseSearchHouseHolder<SearchHouseRecommendBean>() {

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SearchHouseRecommendBean) {
        super.initView(helper, item)
        //设置子控件的点击事件
        val context: Context = helper.itemView.context
        helper.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_diy_house ->{
                    val intent = Intent(context, DiyHouseActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SearchHouseRecommendBean) {
        // A null or empty list returns early, so neither the nested list nor the button
        // registration is set up for that row.
        if(item.dataBean.listData.isNullOrEmpty()){
            return
        }
        // The cast assumes rv_search_house_recommend_list is a RecyclerView in the layout; the
        // literal "6" is passed to initRecycleView unchanged.
        initRecycleView(helper, helper.findViewById(R.id.rv_search_house_recommend_list) as RecyclerView,item.dataBean.listData,"6")
        helper.addOnClickListener(R.id.tv_diy_house)
    }
}
