/*
 * Models a response holding a city and contact lists for five service categories, each list made
 * of Contact rows whose type defaults to fixed.
 */
package com.belvotec.android.ui.transactionservice.bean

import cn.com.belvotec.module_base.bean.BaseBean

class TransactionServiceContactBean(val data: DataBean) : BaseBean() {

    data class Contact(
        var type: String = FIXED,
        val number: String,
        val name: String
    ) {

        companion object {
            /**
             * These are the type values; the contact adapter compares against the literal "mobile"
             * rather than MOBILE.
             */
            val FIXED = "fixed"
            val MOBILE = "mobile"
        }
    }

    data class DataBean(
        val city: String,
        val loanInfo: List<Contact>,
        val guaranteeInfo: List<Contact>,
        val assessmentInfo: List<Contact>,
        val assignedInfo: List<Contact>,
        val foreclosureInfo: List<Contact>
    )

}
