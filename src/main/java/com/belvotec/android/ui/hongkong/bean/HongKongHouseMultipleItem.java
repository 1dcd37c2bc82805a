/*
 * Pairs an arbitrary content object with an int type code that getItemType reports to a multi-type
 * adapter. Callers must cast getContent back to the class that matches the code.
 */
package com.belvotec.android.ui.hongkong.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HongKongHouseMultipleItem implements MultiItemEntity {

    /**
     * These are not final, so they cannot serve as switch case labels and can be reassigned at
     * runtime.
     */
    public static int TYPE_SECOND_HOUSE = 1;
    public static int TYPE_NEW_HOUSE = 0;
    public static int TYPE_RENT_HOUSE = 2;

    private int mType;
    private Object mContent;

    public HongKongHouseMultipleItem(int mType, Object content) {
        this.mType = mType;
        this.mContent = content;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public Object getContent() {
        return mContent;
    }

    public void setItemType(int mType) {
        this.mType = mType;
    }
}
