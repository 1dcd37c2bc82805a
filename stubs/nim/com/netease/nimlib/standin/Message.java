// Part of the NetEase IM SDK stand-in (not an SDK class): the IMMessage kept by the in-memory IM.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

final class Message implements IMMessage {
    final String uuid;
    final String sessionId;
    final SessionTypeEnum sessionType;
    final String fromAccount;
    final MsgTypeEnum msgType;
    final String content;
    final MsgAttachment attachment;
    final MsgDirectionEnum direct;
    long time;
    MsgStatusEnum status;
    final Map<String, Object> remoteExtension = new HashMap<>();
    Map<String, Object> pushPayload;
    String pushContent;

    Message(String uuid, String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
            String content, MsgAttachment attachment, long time, MsgDirectionEnum direct, MsgStatusEnum status) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
        this.direct = direct;
        this.status = status;
    }

    @Override public String getUuid() { return uuid; }
    @Override public boolean isTheSame(IMMessage m) { return m != null && uuid.equals(m.getUuid()); }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public String getContent() { return content; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public long getTime() { return time; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public String getPushContent() { return pushContent; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    @Override public void setPushPayload(Map<String, Object> payload) { pushPayload = payload; }
}
