// Working replacement for BaseRecyclerViewAdapterHelper 2.9.x's SectionMultiEntity, written from this project's calls.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A section entry for multi-type section lists: a header (with a title) or an item wrapping a
 * value; items say their row type through {@link MultiItemEntity#getItemType()}.
 */
public abstract class SectionMultiEntity<T> implements Serializable, MultiItemEntity {
    public boolean isHeader;
    public T t;
    public String header;

    /** Header entry carrying only its title. */
    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /** Item entry wrapping one value. */
    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
