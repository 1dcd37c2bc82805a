/*
 * Maps numeric-string property type codes to their display names.
 */
package com.belvotec.android.ui.houselist.bean

enum class PropertyTypeEnum(private val typeName: String, val typeValue: String) {
    RESIDENCE("住宅", "1"),
    OFFICEBUILDING("写字楼", "2"),
    SHOPS("商铺", "3"),
    APARTMENT("公寓", "4"),
    VILLA("别墅", "5"),
    INDUSTRY("工业", "6");

    companion object {
        /**
         * Scans constants in declaration order and returns the name whose typeValue equals the
         * argument, e.g. "4" gives APARTMENT's name; null or unknown codes give null.
         */
        fun getPropertyType(typeValue: String?): String? {
            for (p in PropertyTypeEnum.values()) {
                if (p.typeValue == typeValue) {
                    return p.typeName
                }
            }
            return null
        }
    }
}
