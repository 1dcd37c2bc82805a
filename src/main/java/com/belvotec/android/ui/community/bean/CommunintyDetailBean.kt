/*
 * Carries one value of the package-level Data type as a CommunintyBean variant; the fully
 * qualified name is needed because the nested Data would otherwise take precedence inside this
 * class.
 */
package com.belvotec.android.ui.community.bean

data class CommunintyDetailBean(val data: com.belvotec.android.ui.community.bean.Data) : CommunintyBean() {
    data class Data(
        val cityName: String?,
        val address: String?,
        val name: String,
        val mapx: String,
        val mapy: String,
        val gardenId: String
    )
}
