// Plain stand-in for the NetEase IM SDK's MsgStatusEnum: delivery state of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum { draft, sending, success, fail, read, unread }
