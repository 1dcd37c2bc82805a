// Working replacement for BaseRecyclerViewAdapterHelper 2.9.x's SectionEntity, written from this project's calls.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** A list entry that is either a section header (with a title) or an item wrapping a value. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    /** Header entry carrying only its title. */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /** Item entry wrapping one value. */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
