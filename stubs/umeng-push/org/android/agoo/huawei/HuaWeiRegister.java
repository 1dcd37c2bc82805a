// Plain stand-in for the Umeng push Huawei channel's HuaWeiRegister: there is no vendor channel here; does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
