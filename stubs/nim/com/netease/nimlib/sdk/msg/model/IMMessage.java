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
    MsgTypeEnum getMsgType();
    String getContent();
    MsgAttachment getAttachment();
    long getTime();
    MsgDirectionEnum getDirect();
    MsgStatusEnum getStatus();
    /** Never null in the stand-in (an empty map when the message has none). */
    Map<String, Object> getRemoteExtension();
    String getPushContent();
    void setPushContent(String pushContent);
    Map<String, Object> getPushPayload();
    void setPushPayload(Map<String, Object> payload);
}
