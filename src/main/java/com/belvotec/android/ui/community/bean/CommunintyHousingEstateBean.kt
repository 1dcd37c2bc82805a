/*
 * Holds a list of the package-level Data type, fully qualified so the nested Data is bypassed.
 */
package com.belvotec.android.ui.community.bean

data class CommunintyHousingEstateBean(val data: List<com.belvotec.android.ui.community.bean.Data>) : CommunintyBean() {
    data class Data(val placeholder: String? = null)
}
