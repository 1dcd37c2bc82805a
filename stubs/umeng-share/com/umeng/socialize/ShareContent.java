// Plain stand-in for the Umeng share SDK's ShareContent: text and media of one share.
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {
    public String mText;
    public BaseMediaObject mMedia;
}
