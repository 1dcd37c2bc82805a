package com.belvotec.android.ui.themeHouse.net

interface ThemeHouseUrls {
    /**
     * Annotation arguments must be compile-time constants, hence const val.
     */
    companion object {
        /** 获取 二手房 or 租房 看房排行榜 */
        const val GET_THEME_SECOND_HOUSE_URL = "houseRank/secondHouse"

        /** 获取 新房 看房排行榜 */
        const val GET_THEME_NEW_HOUSE_URL = "houseRank/newHouse"
    }
}
