// Working replacement for BaseRecyclerViewAdapterHelper 2.9.x's MultiItemEntity, written from this project's calls.
package com.chad.library.adapter.base.entity;

/** A list entry that tells a multi-type adapter which row type (and layout) it needs. */
public interface MultiItemEntity {
    int getItemType();
}
