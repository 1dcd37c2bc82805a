package com.belvotec.android.base;

/**
 * Selection flag of an item in an edit (manage) list, declared in Java so that Kotlin items can
 * implement it with isCheckSelect()/setCheckSelect() while adapters read and write it with
 * property syntax (item.isCheckSelect). BaseEditAdapter.EditBean extends it.
 */
public interface EditCheckBean {

    boolean isCheckSelect();

    void setCheckSelect(boolean isSelect);
}
