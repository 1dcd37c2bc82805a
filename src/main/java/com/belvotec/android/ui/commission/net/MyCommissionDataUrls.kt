/*
 * Holds the relative request path, which is resolved against the model's base URL.
 */
package com.belvotec.android.ui.commission.net

/**
 * @description : url
 */
interface MyCommissionDataUrls {
    companion object{
        const val GET_CONSIGNATION_URL = "consignation/list"//获取我的委托信息
    }
}
