/*
 * Wraps any content object with an integer view type for a multi-type list adapter, which asks
 * getItemType to choose a layout. The type is fixed in the constructor but can be changed later
 * with setItemType, and the content is returned as a plain Object the caller must cast.
 */
package com.belvotec.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 房源信息 MultiItemEntity
 */

public class HouseMultipleItem implements MultiItemEntity {
    /**
     * Codes are grouped by tens: 0 to 3 for listings, 10 to 12 recommendations, 20 to 23 office,
     * 30 to 33 shop and 40 to 42 map markers.
     */
    public static int TYPE_NEW_HOUSE = 0;
    public static int TYPE_SECOND_HOUSE = 1;
    public static int TYPE_RENT_HOUSE = 2;
    public static int TYPE_ONLY_LOOK_SECOND_HOUSE = 3;

    public static int TYPE_NEW_HOUSE_RECOMMEND = 10;
    public static int TYPE_SECOND_HAND_HOUSE_RECOMMEND = 11;
    public static int TYPE_RENT_HOUSE_RECOMMEND = 12;

    public static int TYPE_OFFICE = 20;
    public static int TYPE_OFFICE_RENT = 21;
    public static int TYPE_OFFICE_RECOMMEND = 22;
    public static int TYPE_OFFICE_RENT_RECOMMEND = 23;

    public static int TYPE_SHOPPING = 30;
    public static int TYPE_SHOPPING_RENT = 31;
    public static int TYPE_SHOPPING_RECOMMEND = 32;
    public static int TYPE_SHOPPING_RENT_RECOMMEND = 33;

    /**
     * 找房Fragment地图上的标记
     */
    public static int TYPE_MAP_FIND_NEW_HOUSE = 40;
    public static int TYPE_MAP_FIND_SECOND_HOUSE = 41;
    public static int TYPE_MAP_FIND_RENT_HOUSE = 42;

    /**
     * Returned unchanged by getItemType, so the adapter's layout choice follows the last value
     * set.
     */
    private int mType;
    private Object mContent;

    public HouseMultipleItem(int type, Object content) {
        mType = type;
        mContent = content;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    /**
     * No type check is made, so a cast that doesn't match the stored object fails with
     * ClassCastException at the caller.
     */
    public Object getContent() {
        return mContent;
    }

    /**
     * Changing the type of an item already shown affects only layouts chosen after that point.
     */
    public void setItemType(int mType) {
        this.mType = mType;
    }

}
