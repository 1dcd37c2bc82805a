/*
 * Defines the module-type codes "1" to "10" as decimal strings. Source-retained @StringDef lets
 * lint reject any other String where @ModuleType is applied.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ModuleType.HOUSE_LIST,
        ModuleType.HOME_RECOMMEND_LIST,
        ModuleType.THEME_HOUSE_LIST,
        ModuleType.HOUSE_DETAIL_RECOMMEND_LIST,
        ModuleType.SEARCH_LIST,ModuleType.SEARCH_RECOMMEND_LIST,
        ModuleType.SAME_COMMUNITY_LIST,ModuleType.NEW_HOUSE_DETAIL_RECOMMEND_LIST,ModuleType.DIY_HOUSE_LIST
        ,ModuleType.COMMUNITY_LIST})

//模块类型(埋点时用到类型 type)
public @interface ModuleType {

    //房源列表 type
    String HOUSE_LIST = "1";
    //首页推荐列表 type
    String HOME_RECOMMEND_LIST = "2";
    //专题房源列表
    String THEME_HOUSE_LIST = "3";
    //房源详情页推荐列表
    String HOUSE_DETAIL_RECOMMEND_LIST = "4";
    /** 搜索列表**/
    String SEARCH_LIST = "5";
    /** 搜索结果没有推荐**/
    String SEARCH_RECOMMEND_LIST = "6";
    //同小区成交
    String SAME_COMMUNITY_LIST = "7";
    // Each value in this set is distinct, so a new entry needs the next unused number, "11".
    String NEW_HOUSE_DETAIL_RECOMMEND_LIST = "8";
    //栏位搜索
    String DIY_HOUSE_LIST = "9";
    //小区列表
    String COMMUNITY_LIST = "10";

}
