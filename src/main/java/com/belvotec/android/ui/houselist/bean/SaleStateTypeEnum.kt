/*
 * Lists sale states, each pairing a display name with the exact code string used to match it.
 */
package com.belvotec.android.ui.houselist.bean

enum class SaleStateTypeEnum(private val typeName: String, val typeValue: String) {
    FORSALE("待售","FORSALE"),
    RECOGNITION("认筹中","RECOGNITION"),
    SALE("销售中","SALE"),
    CLOSEORDER("尾盘","CLOSEORDER");

    companion object{
        /**
         * Returns the constant itself rather than its name; matching is case-sensitive, so "sale"
         * or null gives null.
         */
        fun getSaleStateType(typeValue: String?): SaleStateTypeEnum? {
            for (p in SaleStateTypeEnum.values()) {
                if (p.typeValue == typeValue) {
                    return p
                }
            }
            return null
        }
    }
}
