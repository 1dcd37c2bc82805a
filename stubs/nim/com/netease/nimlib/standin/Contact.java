// Part of the NetEase IM SDK stand-in (not an SDK class): the RecentContact kept by the in-memory IM.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

final class Contact implements RecentContact {
    final String contactId;
    Message last;
    int unread;

    Contact(String contactId) {
        this.contactId = contactId;
    }

    @Override public String getContactId() { return contactId; }
    @Override public MsgTypeEnum getMsgType() { return last == null ? MsgTypeEnum.undef : last.msgType; }
    @Override public int getUnreadCount() { return unread; }
    @Override public String getContent() { return last == null ? "" : last.content; }
    @Override public long getTime() { return last == null ? 0 : last.time; }
}
