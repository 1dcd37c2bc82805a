// Working replacement for the hjq Toast library's ToastUtils, written from this project's calls.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.ToastQQStyle;

/**
 * Shows toasts from any thread with the application context. A new toast replaces the one still
 * showing. The style's position always applies; its colours, corners, paddings and text size
 * apply where the system still lets an app restyle a text toast.
 */
public final class ToastUtils {

    private static Application sApplication;
    private static IToastStyle sStyle = new ToastQQStyle();
    private static Toast sToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void initStyle(IToastStyle style) {
        if (style != null) {
            sStyle = style;
        }
    }

    /** Shows the text as a toast (short for up to 20 characters, long otherwise); empty text is ignored. */
    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(application) was not called");
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(sApplication, text, duration);
        applyStyle(toast);
        sToast = toast;
        toast.show();
    }

    @SuppressWarnings("deprecation")
    private static void applyStyle(Toast toast) {
        IToastStyle style = sStyle;
        int gravity = style.getGravity();
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        toast.setGravity(gravity, 0, dp(style.getYOffset()));
        View view = toast.getView();
        if (view == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(dp(style.getCornerRadius()));
        view.setBackground(background);
        view.setPadding(dp(style.getPaddingLeft()), dp(style.getPaddingTop()),
                dp(style.getPaddingLeft()), dp(style.getPaddingTop()));
        TextView message = view.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(style.getTextColor());
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
        }
    }

    private static int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                sApplication.getResources().getDisplayMetrics()));
    }
}
