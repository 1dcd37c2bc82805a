/*
 * Holds an IM identifier and the time of the last message for one conversation entry.
 */
package com.belvotec.android.entity;

/**
 * @Description: 管家 #私信 数据实体类
 */
public class AgentDataEntity {
    private String imId;
    private long lastMessageTime;

    public AgentDataEntity(String imId,  long lastMessageTime) {
        this.imId = imId;
        this.lastMessageTime = lastMessageTime;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }


    /**
     * Returns the primitive field autoboxed as Long, while the setter still takes a primitive
     * long.
     */
    public Long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long time) {
        this.lastMessageTime = time;
    }
}
