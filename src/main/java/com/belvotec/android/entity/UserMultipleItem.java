/*
 * Wraps an ActivityItem with a layout type, so a multi-type adapter can pick the view for each row
 * from getItemType().
 */
package com.belvotec.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserMultipleItem implements MultiItemEntity {

    public static final int TEXT_WITH_IMAGE_70 = 1;
    public static final int TEXT_WITH_IMAGE_100 = 2;

    /**
     * Set once in the constructor with no check. Values other than the two constants above are
     * accepted and returned unchanged.
     */
    private int mType;
    private ActivityItem mActivityItem;

    public UserMultipleItem(int type, ActivityItem activityItem) {
        this.mType = type;
        this.mActivityItem = activityItem;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public ActivityItem getActivityItem() {
        return mActivityItem;
    }

    public void setActivityItem(ActivityItem activityItem) {
        this.mActivityItem = activityItem;
    }
}
