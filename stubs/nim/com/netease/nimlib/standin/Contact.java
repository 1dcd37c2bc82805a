// Part of the NetEase IM SDK stand-in (not an SDK class): the RecentContact kept by the in-memory IM.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

final class Contact implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    Message last;
    int unread;
    Map<String, Object> extension;
    long tag;

    Contact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override public String getContactId() { return contactId; }
    @Override public String getFromAccount() { return last == null ? null : last.fromAccount; }
    @Override public String getFromNick() { return getFromAccount(); }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getRecentMessageId() { return last == null ? null : last.uuid; }
    @Override public MsgTypeEnum getMsgType() { return last == null ? MsgTypeEnum.undef : last.msgType; }
    @Override public MsgStatusEnum getMsgStatus() { return last == null ? MsgStatusEnum.success : last.status; }
    @Override public int getUnreadCount() { return unread; }
    @Override public String getContent() { return last == null ? "" : last.content; }
    @Override public long getTime() { return last == null ? 0 : last.time; }
    @Override public MsgAttachment getAttachment() { return last == null ? null : last.attachment; }
    @Override public Map<String, Object> getExtension() { return extension; }
    @Override public void setExtension(Map<String, Object> extension) { this.extension = extension; }
    @Override public long getTag() { return tag; }
    @Override public void setTag(long tag) { this.tag = tag; }
}
