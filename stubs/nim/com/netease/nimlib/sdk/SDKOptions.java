// Plain stand-in for the NetEase IM SDK's SDKOptions: the IM options (the app passes the defaults; the
// in-memory IM has nothing to configure).
package com.netease.nimlib.sdk;

public class SDKOptions {
}
