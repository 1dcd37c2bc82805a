// Plain stand-in for the NetEase IM SDK's QueryDirectionEnum: history query direction from an anchor.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum { QUERY_OLD, QUERY_NEW }
