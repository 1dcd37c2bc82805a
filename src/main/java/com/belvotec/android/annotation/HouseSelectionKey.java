/*
 * Plain string keys for house list filter selections; with no StringDef, nothing checks them.
 * Several values differ from their constant names: SELECTION_KEY_HOUSESET is "frentfacilities",
 * SELECTION_KEY_SALESTATU is "saleType", SELECTION_KEY_BUILDTYPE is "floorType" and
 * SELECTION_KEY_HOUSETYPE is "roompattern". Code must therefore match on the value. Each value
 * must stay unique; for example, SELECTION_KEY_ROOM ("bedroom") and SELECTION_KEY_ROOM_NUM
 * ("roomNum") are separate keys.
 */
package com.belvotec.android.annotation;

public @interface HouseSelectionKey {
    String SELECTION_KEY_HOUSESET = "frentfacilities";
    String SELECTION_KEY_ORDER = "order";
    String SELECTION_KEY_DIRECTION = "direction";
    String SELECTION_KEY_HOUSEAGE = "houseAge";
    String SELECTION_KEY_AREA = "area";
    String SELECTION_KEY_SALESTATU = "saleType";
    String SELECTION_KEY_AVERAGEPRICE = "averagePrice";
    String SELECTION_KEY_MONTHLYPRICE = "monthlyPrice";
    String SELECTION_KEY_TOTALPRICE = "totalPrice";
    String SELECTION_KEY_BUILDTYPE = "floorType";
    String SELECTION_KEY_ROOM_NUM = "roomNum";
    String SELECTION_KEY_LIGHTSPOT = "lightSpot";
    String SELECTION_KEY_HOUSESTRUCT = "roomstructural";
    String SELECTION_KEY_DECORATION = "decoration";
    String SELECTION_KEY_HOUSETYPE = "roompattern";
    /**
     * 热门使用
     */
    String SELECTION_KEY_USEAGE = "propertyType";
    /**
     * 卧室个数
     */
    String SELECTION_KEY_ROOM = "bedroom";
    /**
     * 租房总租金
     */
    String SELECTION_KEY_TOTAL_PRICE_RANGE = "totalPriceRange";
    /**
     * 合租房租
     */
    String SELECTION_KEY_JOINT_BEDROOM = "jointBedroom";
    /**
     * 整租房租
     */
    String SELECTION_KEY_ENTIRE_BEDROOM = "entireBedroom";

    /**
     * 面积范围
     */
    String SELECTION_KEY_AREA_RANGE = "areaRange";


}
