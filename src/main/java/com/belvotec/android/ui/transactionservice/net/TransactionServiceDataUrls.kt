/*
 * Holds the relative endpoint path that the contact request's @POST annotation uses.
 */
package com.belvotec.android.ui.transactionservice.net

interface TransactionServiceDataUrls {
    companion object {
        const val GET_TRANSACTION_SERVICE_CONTACT_URL = "appconfig/service/getMobile"
    }
}
