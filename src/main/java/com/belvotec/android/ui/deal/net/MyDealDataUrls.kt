/*
 * Relative endpoint paths, kept as const values so the @POST annotations can use them.
 */
package com.belvotec.android.ui.deal.net

interface MyDealDataUrls {
    companion object {
        const val GET_CODE_URL = "transactionSchedule/getCode"
        const val VERIFICATION_DEAL_CODE_URL = "transactionSchedule/getList"
        const val GET_BUSINESS_STATUS = "appconfig/getBusinessStatusSet"
    }
}
