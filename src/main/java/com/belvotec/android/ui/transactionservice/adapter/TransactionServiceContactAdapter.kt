/*
 * Shows each contact as a row with a phone-type icon and a single label built from name and
 * number. bindData chooses the icon from the contact's type string, and registers the ll_phone
 * container through addOnClickListener.
 */
package com.belvotec.android.ui.transactionservice.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.transactionservice.bean.TransactionServiceContactBean
import com.belvotec.android.utils.CommonUtils

class TransactionServiceContactAdapter : AsyncRvAdapterKt<TransactionServiceContactBean.Contact>() {

    override fun bindData(
        helper: ItemHelper,
        contact: TransactionServiceContactBean.Contact
    ) {
        // Only the exact lowercase string "mobile" gets the mobile icon; "fixed" and any other
        // value get the phone icon.
        if ("mobile" == contact.type) {
            helper.setImageResource(
                R.id.iv_phone_type,
                R.drawable.ic_transaction_service_mobile
            )
        } else {
            helper.setImageResource(
                R.id.iv_phone_type,
                R.drawable.ic_transaction_service_phone
            )
        }
        // Name and number are concatenated with no separator, each first passed through
        // CommonUtils.modifyEmptyString.
        helper.setText(
            R.id.tv_phone,
            CommonUtils.modifyEmptyString(contact.name) + CommonUtils.modifyEmptyString(contact.number)
        )
        helper.addOnClickListener(R.id.ll_phone)
    }

    override fun getItemLayout(position: Int): Int =
        R.layout.item_transaction_service_contact
}
