// Plain stand-in for the NetEase IM SDK's RecentContact: one conversation of the recent list, with its
// last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public interface RecentContact {
    String getContactId();
    MsgTypeEnum getMsgType();
    int getUnreadCount();
    String getContent();
    long getTime();
}
