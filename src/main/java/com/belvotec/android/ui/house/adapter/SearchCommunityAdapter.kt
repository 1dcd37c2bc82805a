/*
 * Binds each hot community item to a one-row layout that shows its gardenname in tv_content, using
 * BaseQuickAdapter's convert callback.
 */
package com.belvotec.android.ui.house.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.house.bean.HotCommnunityBean

class SearchCommunityAdapter : BaseQuickAdapter<HotCommnunityBean.HotCommunityData, BaseViewHolder>(R.layout.item_search_community_layout) {
    override fun convert(helper: BaseViewHolder, item: HotCommnunityBean.HotCommunityData) {
        helper.setText(R.id.tv_content, item.gardenname)
    }

}
