// Plain stand-in for the Umeng share SDK's ShareAction: share() and open() complete without sharing
// anything: the callback hears onStart and onResult for the platform (open() uses the first platform
// of the display list), on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final ShareContent content = new ShareContent();
    private final List<ShareContent> contentList = new ArrayList<>();
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction withText(String text) { content.mText = text; return this; }
    public ShareAction withMedia(BaseMediaObject media) { content.mMedia = media; return this; }
    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public ShareAction setContentList(ShareContent... contents) {
        contentList.clear();
        if (contents != null) contentList.addAll(Arrays.asList(contents));
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        if (platforms != null) displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public void share() {
        complete(platform);
    }

    public void open() {
        complete(displayList.isEmpty() ? platform : displayList.get(0));
    }

    /**
     * Unlike the SDK, which hands the content to the chosen platform and reports its outcome, this
     * always reports success, never onError or onCancel, and never reads the text, media or
     * content list.
     */
    private void complete(final SHARE_MEDIA target) {
        final UMShareListener l = callback;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(target);
            l.onResult(target);
        });
    }
}
