// Plain stand-in for the NetEase IM UIKit's EasyAlertDialog: a dialog with a message and up to two
// buttons, built in code. A colour of -99999999 or a size of -1e8 means the default.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyAlertDialog extends Dialog {
    public static final int NO_TEXT_COLOR = -99999999;
    public static final float NO_TEXT_SIZE = -1e8f;

    private CharSequence message;
    private final LinearLayout buttons;
    private Button positive, negative;

    public EasyAlertDialog(Context context) {
        super(context);
        buttons = new LinearLayout(context);
    }

    public void setMessage(CharSequence message) { this.message = message; }

    public void addPositiveButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        positive = button(text, color, size, listener);
    }

    public void addNegativeButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        negative = button(text, color, size, listener);
    }

    private Button button(CharSequence text, int color, float size, View.OnClickListener listener) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setBackgroundColor(Color.TRANSPARENT);
        if (color != NO_TEXT_COLOR) b.setTextColor(color);
        if (size != NO_TEXT_SIZE) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        b.setOnClickListener(listener);
        return b;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        float d = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (20 * d), (int) (16 * d), (int) (20 * d), (int) (8 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);
        if (message != null) {
            TextView m = new TextView(c);
            m.setText(message);
            m.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            m.setTextColor(Color.DKGRAY);
            m.setGravity(Gravity.CENTER);
            m.setPadding(0, (int) (8 * d), 0, (int) (12 * d));
            root.addView(m);
        }
        buttons.setGravity(Gravity.CENTER);
        if (negative != null) buttons.addView(negative, new LinearLayout.LayoutParams(0, -2, 1));
        if (positive != null) buttons.addView(positive, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
