/*
 * Holds the relative endpoint paths as compile-time constants, which the SearchApis GET
 * annotations require.
 */
package com.belvotec.android.ui.search.net

interface SearchUrls {
    //搜索
    companion object{
        const val GET_SEARCH_DATA_URL = "search/suggest"
        //Shop & Office
        const val GET_SHOP_OFFICE_SEARCH_DATA_URL = "search/getEsShopOfficeSuggestList"
    }
}
