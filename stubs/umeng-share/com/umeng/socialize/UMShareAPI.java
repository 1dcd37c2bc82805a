// Plain stand-in for the Umeng share SDK's UMShareAPI: there is no social platform here. Social
// sign-in (getPlatformInfo) completes with the account given by the system properties social.uid and
// social.name (optional social.icon), under the keys the SDK uses (uid, openid, unionid, accessToken,
// access_token, name, screen_name, iconurl, gender); without social.uid it reports onCancel.
// deleteOauth completes at once. Answers reach the listener on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        handler.post(() -> {
            listener.onStart(platform);
            String uid = System.getProperty("social.uid");
            if (uid == null || uid.trim().isEmpty()) {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                return;
            }
            uid = uid.trim();
            String name = System.getProperty("social.name", uid);
            String token = UUID.nameUUIDFromBytes((platform + ":" + uid).getBytes()).toString();
            Map<String, String> data = new HashMap<>();
            data.put("uid", uid);
            data.put("openid", uid);
            data.put("unionid", uid);
            data.put("accessToken", token);
            data.put("access_token", token);
            data.put("name", name);
            data.put("screen_name", name);
            data.put("iconurl", System.getProperty("social.icon", ""));
            data.put("profile_image_url", System.getProperty("social.icon", ""));
            data.put("gender", "");
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        handler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
