// Plain stand-in for the Umeng share SDK's Config: which WeChat mini-program version a share targets.
package com.umeng.socialize;

public class Config {
    /** 0 release, 1 test, 2 preview. */
    public static int miniType;

    public static void setMiniTest() { miniType = 1; }

    public static void setMiniPreView() { miniType = 2; }
}
