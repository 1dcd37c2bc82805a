/*
 * Wraps one list row for a multi-type adapter: an int type code paired with an untyped content
 * object. getItemType reports the code so the adapter can pick a row layout. The static codes
 * group by tens: sale and rent listings, their recommended variants, office, shop and map-search
 * rows.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HouseMultipleItem implements MultiItemEntity {

    public static int TYPE_NEW_HOUSE = 0;
    public static int TYPE_SECOND_HOUSE = 1;
    public static int TYPE_RENT_HOUSE = 2;

    public static int TYPE_NEW_HOUSE_RECOMMEND = 10;
    public static int TYPE_SECOND_HAND_HOUSE_RECOMMEND = 11;
    public static int TYPE_RENT_HOUSE_RECOMMEND = 12;

    public static int TYPE_OFFICE = 20;
    public static int TYPE_OFFICE_RECOMMEND = 22;

    public static int TYPE_OFFICE_RENT = 21;
    public static int TYPE_OFFICE_RENT_RECOMMEND = 23;

    public static int TYPE_SHOPPING = 30;
    public static int TYPE_SHOPPING_RECOMMEND = 32;

    public static int TYPE_SHOPPING_RENT = 31;
    public static int TYPE_SHOPPING_RENT_RECOMMEND = 33;

    public static int TYPE_MAP_FIND_NEW_HOUSE = 40;
    public static int TYPE_MAP_FIND_SECOND_HOUSE = 41;
    public static int TYPE_MAP_FIND_RENT_HOUSE = 42;


    /**
     * Can be changed through setItemType after construction, so one row can switch to a different
     * type code later.
     */
    private int mType;
    private Object mContent;

    public HouseMultipleItem(int type, Object content) {
        mType = type;
        mContent = content;
    }

    /**
     * Callers must cast the result to whatever type they stored for this row's code.
     */
    public Object getContent() {
        return mContent;
    }

    public void setItemType(int type) {
        mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
