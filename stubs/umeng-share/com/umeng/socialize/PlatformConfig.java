// Plain stand-in for the Umeng share SDK's PlatformConfig: keeps the platform app ids and file
// provider names (nothing reads them here).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String> values = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) { values.put("weixin.id", appId); }
    public static void setWXFileProvider(String authority) { values.put("weixin.provider", authority); }
    public static void setQQZone(String appId, String appKey) { values.put("qq.id", appId); }
    public static void setQQFileProvider(String authority) { values.put("qq.provider", authority); }
    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) { values.put("sina.id", appKey); }
    public static void setSinaFileProvider(String authority) { values.put("sina.provider", authority); }
}
