/*
 * Wraps a KnowledgeItem for a sectioned multi-type list. The header constructor leaves itemType at
 * 0, so header rows report 0 from getItemType and data rows report the type they were given.
 */
package com.belvotec.android.pk.entity;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * 房产知识分组列表的一行：分组标题，或类型为 itemType 的一条知识（1 普通行，2 底部行）
 */
public class KnowledgeMultipleItem extends SectionMultiEntity<KnowledgeItem> {

    private int itemType;

    /** 分组标题行 */
    public KnowledgeMultipleItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /** 数据行 */
    public KnowledgeMultipleItem(int itemType, KnowledgeItem item) {
        super(item);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
