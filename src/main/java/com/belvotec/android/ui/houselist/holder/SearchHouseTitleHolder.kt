/*
 * Title row of the search-house list that carries only the custom-house button. It extends
 * ItemHolder directly and reads nothing from its bean. Its bindData only registers tv_diy_house,
 * so the child-click listener set in initView can start DiyHouseActivity from the row's own
 * context.
 */
package com.belvotec.android.ui.houselist.holder

import android.content.Context
import android.content.Intent
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.DiyHouseActivity
import com.belvotec.android.ui.houselist.bean.SearchHouseTitleBean

class SearchHouseTitleHolder: AsyncRvAdapterKt.ItemHolder<SearchHouseTitleBean>() {

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SearchHouseTitleBean) {
        super.initView(helper, item)

        //设置子控件的点击事件
        val context: Context = helper.itemView.context
        helper.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_diy_house ->{
                    val intent = Intent(context, DiyHouseActivity::class.java)
                    // The row's context is used as is, with no extra intent flags.
                    context.startActivity(intent)
                }
            }
        }
    }
    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SearchHouseTitleBean) {
        helper.addOnClickListener(R.id.tv_diy_house)
    }
}
