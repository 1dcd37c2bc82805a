/*
 * Holds one knowledge entry: all four fields are final, set once in the constructor and only read
 * afterwards. The constructor checks nothing, so any of them may be null.
 */
package com.belvotec.android.pk.entity;

import java.io.Serializable;

/**
 * 房产知识列表的一条：标题、摘要、id、标签
 */
public class KnowledgeItem implements Serializable {
    private final String title;
    private final String value;
    private final String id;
    private final String labels;

    public KnowledgeItem(String title, String value, String id, String labels) {
        this.title = title;
        this.value = value;
        this.id = id;
        this.labels = labels;
    }

    public String getTitle() {
        return title;
    }

    /** 摘要，可为空 */
    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getLabels() {
        return labels;
    }
}
