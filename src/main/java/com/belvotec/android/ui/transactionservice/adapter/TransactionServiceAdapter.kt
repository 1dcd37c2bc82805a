/*
 * Renders transaction service entries as icon-and-title rows in a recycler list driven by
 * AsyncRvAdapterKt.
 */
package com.belvotec.android.ui.transactionservice.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.transactionservice.bean.TransactionServiceBean

class TransactionServiceAdapter : AsyncRvAdapterKt<TransactionServiceBean>() {

    override fun bindData(helper: ItemHelper, item: TransactionServiceBean) {
        helper.setImageResource(R.id.item_transaction_service_img, item.img)
        helper.setText(R.id.item_transaction_service_name, item.title)
    }

    /**
     * Every position uses the same row layout, so the position argument is ignored.
     */
    override fun getItemLayout(position: Int): Int = R.layout.item_transaction_service
}
