/*
 * Relative endpoint paths for second-hand house keyword search, default community name lookup and
 * sale entrustment.
 */
package com.belvotec.android.ui.house.net;

public interface SearchCommunityUrls {


    //社区搜索关键字
    String HOUSE_SEARCH_KEY_BY_NAME = "house/secondHouse/searchHouseLikeKeyword";

    //获取选择社区的默认名字
    String HOUSE_SECONDHOUSE_COMMUNITY = "house/secondHouse/defaultHouseName";

    //	委托发布
    String HOUSE_ENTRUST_SALE = "house/secondHouse/entrustSale";


}
