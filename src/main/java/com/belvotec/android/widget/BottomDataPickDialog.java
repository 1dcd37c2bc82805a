package com.belvotec.android.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A date picker dialog that sits at the bottom of the screen across its full width.
 * month is 0-based, as in DatePickerDialog.
 */
public class BottomDataPickDialog extends DatePickerDialog {

    public BottomDataPickDialog(Context context, int themeResId, OnDateSetListener listener,
                                int year, int month, int dayOfMonth) {
        super(context, themeResId, listener, year, month, dayOfMonth);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
