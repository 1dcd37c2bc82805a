/*
 * Static shortcuts that resolve strings, arrays, colours and drawables through the BaseApplication
 * singleton, so callers need no Context. They work only once that application instance exists. The
 * ActivityCompat calls handle colour and drawable lookup across API levels.
 */
package cn.com.belvotec.module_base.util;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.app.ActivityCompat;

import cn.com.belvotec.module_base.app.BaseApplication;

public class ResUtil {

    public static String getString(int resId) {
        return BaseApplication.Companion.getInstance().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.Companion.getInstance().getResources().getStringArray(resId);
    }

    /**
     * Reads an integer-array resource and returns the literal values it holds.
     */
    public static  int[] getIntegerArray(int resId) {
        return BaseApplication.Companion.getInstance().getResources().getIntArray(resId);
    }

    /**
     * Reads an array whose items are resource references and returns their ids. An item that is
     * not a reference gives 0, so three items with a bad middle one yield [id1, 0, id3].
     */
    public static int[] getIntArray(int resId) {
        TypedArray nowResIds = BaseApplication.Companion.getInstance().getResources().obtainTypedArray(resId);
        int[] result = new int[nowResIds.length()];//声明一个数组
        for(int i=0;i<nowResIds.length();i++){//遍历
            int id = nowResIds.getResourceId(i, 0);//获取资源id
            if(id!=0){//获得成功
                result[i]=id;//放入整形数组中
            }
        }
        // Recycling returns the TypedArray to the framework pool; it must come after the last
        // read.
        nowResIds.recycle();
        return result;
    }

    public static String getString(int resId, Object... args) {
        return BaseApplication.Companion.getInstance().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ActivityCompat.getColor(BaseApplication.Companion.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ActivityCompat.getDrawable(BaseApplication.Companion.getInstance(), resId);
    }

}
