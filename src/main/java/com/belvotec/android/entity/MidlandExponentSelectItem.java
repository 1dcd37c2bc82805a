/*
 * Immutable value object: the constructor sets the title, description and key once, and the three
 * getters only read them back, so an item cannot change after it is built.
 */
package com.belvotec.android.entity;

/**
 * 指数找房里可选的一项指数：名称、说明和提交时使用的指数键（如 "eduNum"）
 */
public class MidlandExponentSelectItem {
    private final String title;
    private final String description;
    private final String key;

    public MidlandExponentSelectItem(String title, String description, String key) {
        this.title = title;
        this.description = description;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }
}
