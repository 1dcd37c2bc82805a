/*
 * Holds the relative endpoint paths, all under customizeHouse/, that DiyHouseApis uses in its POST
 * annotations.
 */
package com.belvotec.android.ui.diyhouse.net

interface DiyHouseUrls {

    /**
     * The paths are declared const in a companion so the annotations can use them as compile-time
     * constants.
     */
    companion object {
        /** 获取定制卡池条件配置 **/
        const val GET_CONFIG_URL = "customizeHouse/getConfig"

        /** 添加/修改卡池配置保存  **/
        const val SAVE_OR_UPDATE_CONFIG_URL = "customizeHouse/saveOrUpdate"

        /** 删除定制卡池配置  **/
        const val REMOVE_CONFIG_URL = "customizeHouse/removeConfig"

        /** 卡池房源列表  **/
        const val GET_HOUSE_LIST = "customizeHouse/houseList"

        /** 卡池房源列表订阅  **/
        const val SUBSCRIBE = "customizeHouse/subscribe"


    }

}
