package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

/**
 * The values 0 to 18 are each used once. A new constant needs an unused value and an entry in this
 * list, or lint rejects it as an argument.
 */
@IntDef({HouseSelectionType.SELECTION_HOUSE_TYPE,
        HouseSelectionType.SELECTION_REGION_TYPE,
        HouseSelectionType.SELECTION_PRICE_TYPE,
        HouseSelectionType.SELECTION_MORE_TYPE,
        HouseSelectionType.SELECTION_SORT_TYPE,
        HouseSelectionType.SELECTION_COMMUNITY_HOUSE_TYPE,
        HouseSelectionType.SELECTION_AVG_PRICE_TYPE,
        HouseSelectionType.SELECTION_ROOM_TYPE,
        HouseSelectionType.SELECTION_HOUSE_AGE_TYPE,

        HouseSelectionType.SELECTION_HK_REGION_TYPE,
        HouseSelectionType.SELECTION_HOUSE_TYPE_ROOM,
        HouseSelectionType.SELECTION_HOUSE_TYPE_AREA,
        HouseSelectionType.SELECTION_HOUSE_TYPE_PRICE,
        HouseSelectionType.SELECTION_HK_COMMUNITY_REGION_TYPE,
        HouseSelectionType.SELECTION_HK_COMMUNITY_AREA,
        HouseSelectionType.SELECTION_HK_COMMUNITY_PRICE,
        HouseSelectionType.SELECTION_HK_COMMUNITY_AGE,
        HouseSelectionType.SELECTION_HK_SECOND_HOUSE_TYPE_ROOM,
        HouseSelectionType.SELECTION_HK_MORE_TYPE})
public @interface HouseSelectionType {
    static final int SELECTION_HOUSE_TYPE = 0;       //类型
    static final int SELECTION_REGION_TYPE = 1;      //区域
    static final int SELECTION_PRICE_TYPE = 2;       //总价
    static final int SELECTION_MORE_TYPE = 3;        //更多
    static final int SELECTION_SORT_TYPE = 4;        //排序
    static final int SELECTION_COMMUNITY_HOUSE_TYPE = 5;    //楼盘列表 类型
    // This is numbered 7 but declared before 6, so code must not assume declaration order matches
    // numeric order.
    static final int SELECTION_AVG_PRICE_TYPE = 7;    //楼盘列表 均价
    static final int SELECTION_ROOM_TYPE = 6;    //楼盘详情 房型
    static final int SELECTION_HOUSE_AGE_TYPE = 8;    //香港 房屋列表 楼盘列表 楼龄

    // The Hong Kong filters start at 9, after the mainland values 0 to 8.
    static final int SELECTION_HK_REGION_TYPE = 9;      //香港 房屋列表 区域
    static final int SELECTION_HOUSE_TYPE_ROOM = 10;//香港 房屋列表 房型
    static final int SELECTION_HOUSE_TYPE_AREA = 11;  //香港 房屋列表 面积
    static final int SELECTION_HOUSE_TYPE_PRICE = 12; //香港 房屋列表 价格

    static final int SELECTION_HK_COMMUNITY_REGION_TYPE = 13;//香港 楼盘列表 区域
    static final int SELECTION_HK_COMMUNITY_AREA = 14;  //香港 楼盘列表 面积
    static final int SELECTION_HK_COMMUNITY_PRICE = 15;  //香港 楼盘列表 价格
    static final int SELECTION_HK_COMMUNITY_AGE = 16;//香港 楼盘列表 楼龄

    static final int SELECTION_HK_SECOND_HOUSE_TYPE_ROOM = 17;  //香港 二手房列表 房型
    static final int SELECTION_HK_MORE_TYPE = 18;        //香港 更多
}
