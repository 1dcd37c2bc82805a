// Plain stand-in for the Umeng push Xiaomi channel's MiPushRegistar: there is no vendor channel here; does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean checkDevice) {
    }
}
