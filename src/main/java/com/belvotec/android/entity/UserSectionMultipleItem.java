/*
 * A section-list entry for a multi-type adapter. One constructor builds a header row holding a
 * title and a display flag; the other builds a content row holding an ActivityItem and its layout
 * type.
 */
package com.belvotec.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class UserSectionMultipleItem extends SectionMultiEntity<ActivityItem> implements MultiItemEntity {

    public static final int TEXT_WITH_ARROW = 1;//箭头
    public static final int TEXT_WITH_IMAGE_70 = 2;//70*70
    public static final int TEXT_WITH_IMAGE_100 = 3;//100*100
    public static final int TEXT_WITH_IMAGE_106 = 4;//106*106

    private int itemType;//条目类型
    private ActivityItem activityItem;//条目实体
    private boolean shwoTitle;//是否显示标题

    /**
     * 头部实体
     */
    public UserSectionMultipleItem(boolean isHeader,String header,boolean shwoTitle) {
        // A header never sets itemType, so getItemType() returns 0 for it, a value that none of
        // the constants use.
        super(isHeader,header);
        this.shwoTitle = shwoTitle;
    }

    /**
     * 条目实体
     */
    public UserSectionMultipleItem(int itemType,ActivityItem activityItem) {
        // Passes the item to the section base and also keeps it in activityItem. shwoTitle stays
        // false for content rows.
        super(activityItem);
        this.activityItem = activityItem;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isShwoTitle() {
        return shwoTitle;
    }
}
