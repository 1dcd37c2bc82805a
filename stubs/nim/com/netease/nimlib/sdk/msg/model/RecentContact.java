// Plain stand-in for the NetEase IM SDK's RecentContact: one conversation of the recent list, with its
// last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface RecentContact {
    String getContactId();
    String getFromAccount();
    String getFromNick();
    SessionTypeEnum getSessionType();
    String getRecentMessageId();
    MsgTypeEnum getMsgType();
    MsgStatusEnum getMsgStatus();
    int getUnreadCount();
    String getContent();
    long getTime();
    MsgAttachment getAttachment();
    Map<String, Object> getExtension();
    void setExtension(Map<String, Object> extension);
    long getTag();
    void setTag(long tag);
}
