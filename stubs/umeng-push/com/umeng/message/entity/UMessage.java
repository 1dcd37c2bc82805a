// Plain stand-in for the Umeng push SDK's UMessage: a push message (title, text, custom data, extras).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
