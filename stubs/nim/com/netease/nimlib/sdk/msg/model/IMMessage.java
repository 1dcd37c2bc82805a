// Plain stand-in for the NetEase IM SDK's IMMessage: one chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();
    boolean isTheSame(IMMessage message);
    String getSessionId();
    SessionTypeEnum getSessionType();
    String getFromAccount();
    String getFromNick();
    MsgTypeEnum getMsgType();
    String getContent();
    void setContent(String content);
    MsgAttachment getAttachment();
    void setAttachment(MsgAttachment attachment);
    long getTime();
    MsgDirectionEnum getDirect();
    void setDirect(MsgDirectionEnum direct);
    MsgStatusEnum getStatus();
    void setStatus(MsgStatusEnum status);
    Map<String, Object> getRemoteExtension();
    void setRemoteExtension(Map<String, Object> extension);
    Map<String, Object> getLocalExtension();
    void setLocalExtension(Map<String, Object> extension);
    String getPushContent();
    void setPushContent(String pushContent);
    Map<String, Object> getPushPayload();
    void setPushPayload(Map<String, Object> payload);
    boolean isRemoteRead();
}
