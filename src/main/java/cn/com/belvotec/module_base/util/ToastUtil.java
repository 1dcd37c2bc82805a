/*
 * Sets up the third-party toast library once with the application and a custom style, then shows
 * toasts through it. init must run before shortToast or longToast are used. The style reads its
 * text colour through ResUtil, which needs BaseApplication to be set up.
 */
package cn.com.belvotec.module_base.util;

import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;

import cn.com.belvotec.module_base.R;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastQQStyle;

public class ToastUtil {

    public static void init(Application application) {
        ToastUtils.init(application);
        // Overrides only the listed appearance values; everything else comes from the library's
        // ToastQQStyle.
        ToastUtils.initStyle(new ToastQQStyle(){
            @Override
            public int getTextColor() {
                return ResUtil.getColor(R.color.base_toast_color);
            }

            @Override
            public int getBackgroundColor() {
                // The leading bb pair is the alpha channel, so the background is translucent
                // black.
                return Color.parseColor("#bb000000");
            }

            @Override
            public int getCornerRadius() {
                return 3;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getPaddingLeft() {
                return 43;
            }

            @Override
            public int getPaddingTop() {
                return 10;
            }

            @Override
            public float getTextSize() {
                return 16;
            }

            @Override
            public int getYOffset() {
                // Vertical offset applied together with the bottom gravity, lifting the toast
                // above the bottom edge.
                return 200;
            }
        });
    }

    public static void shortToast(String text) {
        ToastUtils.show(text);
    }

    public static void longToast(String text) {
        // Calls the same library show method as shortToast, so any display duration is decided by
        // the library.
        ToastUtils.show(text);
    }

}
