package com.belvotec.android.ui.housedetails.onlylook.holder

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookTipBean

/**
 * 优质二手房详情 -- 页尾提示
 * The layout carries the standing tip text; a non-empty str from the bean replaces it.
 */
class OnlyLookTipHolder : ItemHolder<OnlyLookTipBean>() {
    override fun bindData(helper: ItemHelper, item: OnlyLookTipBean) {
        if (item.str.isNotEmpty()) {
            helper.setText(R.id.tv_tip, item.str)
        }
    }
}
