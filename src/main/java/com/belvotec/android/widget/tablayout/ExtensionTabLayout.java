/*
 * Resizes and spaces the tab views of a Material TabLayout by reading its private mTabStrip field
 * through reflection, then giving each tab child new LinearLayout params built from its text
 * width. setIndicatorAuto overloads and setIndicatorAutoMax differ only in how they pick each
 * tab's side margins. setMaxAuto sets a flag so that onLayout runs setIndicatorAutoMax once, after
 * the strip has a measured width. All reflective methods catch only NoSuchFieldException and
 * IllegalAccessException and print them, so a missing field stops the loop part way, with earlier
 * tabs already changed.
 */
package com.belvotec.android.widget.tablayout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belvotec.android.utils.PhoneCompat;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.lang.reflect.Field;

public class ExtensionTabLayout extends TabLayout {
    /**
     * Set by setMaxAuto and cleared by onLayout, so each setMaxAuto call yields one
     * setIndicatorAutoMax pass.
     */
    private boolean maxAuto;

    public ExtensionTabLayout(Context context) {
        this(context, null);
    }

    public ExtensionTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtensionTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final Tab tab) {

            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });


    }

    /**
     * Applies margin as the icon's bottom margin on every current tab; the value is used as pixels
     * as given, unlike the dp conversion in setIndicatorAuto(Context, int, int). Tabs added later
     * are not touched.
     */
    public void setDefaultGapTextIcon(int margin) {
        try {
            // The tab views are reached through TabLayout's private mTabStrip field
            Field field = getClass().getSuperclass().getDeclaredField("mTabStrip");
            if (field != null) {
                field.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) field.get(this);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    Field iconViewField = tabView.getClass().getDeclaredField("mIconView");
                    if (iconViewField != null) {
                        iconViewField.setAccessible(true);
                        ImageView iconView = (ImageView) iconViewField.get(tabView);
                        // The icon's existing params are changed in place, so requestLayout is
                        // what makes the new margin take effect.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
                        layoutParams.bottomMargin = margin;
                        tabView.requestLayout();
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each tab's width to its text's pixel width and uses margin (dp) on the right and
     * extension (dp) on the left of every tab.
     */
    public void setIndicatorAuto(Context context, int margin, int extension) {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mTabStrip");
            if (field != null) {
                field.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) field.get(this);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    // The measured width is not used here; only the measure call itself runs.
                    getViewWidth(tabView);
                    Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                    int ex = 0;
                    if (textViewField != null) {
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);

                        // Measures the text with a Paint set to the TextView's text size, so the
                        // width works even before the tab is laid out; other Paint settings such
                        // as typeface stay at defaults.
                        Paint paint = new Paint();
                        paint.setTextSize(mTextView.getTextSize());
                        ex = (int) paint.measureText(mTextView.getText().toString());
                    }
                    // Width ex with weight 1: under LinearLayout rules any leftover strip space is
                    // shared equally on top of each tab's text width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    layoutParams.width = ex;
                    layoutParams.rightMargin = PhoneCompat.dp2px(context, margin);
                    layoutParams.leftMargin = PhoneCompat.dp2px(context, extension);
                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A selected-tab indicator height of 0 hides the indicator.
     */
    public void setHideIndicator() {
        setSelectedTabIndicatorHeight(0);
    }

    /**
     * Centres each tab's text in the width the tab would take unconstrained, turning the
     * difference into equal left and right margins.
     */
    public void setIndicatorAuto() {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mTabStrip");
            if (field != null) {
                field.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) field.get(this);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    // Padding is cleared first so this unconstrained measure covers content only.
                    int paddingAll = getViewWidth(tabView);
                    Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                    int ex = 0;
                    if (textViewField != null) {
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
                        // The TextView is switched to WRAP_CONTENT so its measured width follows
                        // its text.
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        ex = mTextView.getWidth();
                        // A width of 0 means the TextView has not been laid out; measure(0, 0)
                        // passes UNSPECIFIED specs of size 0, so it measures to its content.
                        if (ex == 0) {
                            mTextView.measure(0, 0);
                            ex = mTextView.getMeasuredWidth();
                        }
                    }
                    // Example: tab wants 121 px, text is 80 px, so (121 - 80) / 2 = 20 px per
                    // side, integer division dropping the odd pixel.
                    int sideMargin = (paddingAll - ex) / 2;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    layoutParams.width = ex;
                    // When the tab and text widths are equal the margin would be 0, so a 20 dp
                    // fallback is used on each side instead.
                    layoutParams.rightMargin = (sideMargin == 0) ? ScreenUtil.dip2px(20) : sideMargin;
                    layoutParams.leftMargin = (sideMargin == 0) ? ScreenUtil.dip2px(20) : sideMargin;
                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as setIndicatorAuto(), and also attaches onTouchListener to every tab when it is
     * not null.
     */
    public void setIndicatorAuto(final OnTouchListener onTouchListener) {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mTabStrip");
            if (field != null) {
                field.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) field.get(this);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    int paddingAll = getViewWidth(tabView);
                    Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                    int ex = 0;
                    if (textViewField != null) {
                        textViewField.setAccessible(true);
                        final TextView mTextView = (TextView) textViewField.get(tabView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        ex = mTextView.getWidth();
                        if (ex == 0) {
                            mTextView.measure(0, 0);
                            ex = mTextView.getMeasuredWidth();
                        }
                    }
                    if (onTouchListener != null) {
                        // The tag holds the tab's index so the shared listener can tell tabs apart
                        // through getTag.
                        tabView.setTag(i);
                        tabView.setOnTouchListener(onTouchListener);
                    }
                    int sideMargin = (paddingAll - ex) / 2;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    layoutParams.width = ex;
                    layoutParams.rightMargin = (sideMargin == 0) ? ScreenUtil.dip2px(20) : sideMargin;
                    layoutParams.leftMargin = (sideMargin == 0) ? ScreenUtil.dip2px(20) : sideMargin;
                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the flag; the work happens in the next onLayout, when the strip's measured width
     * is known.
     */
    public void setMaxAuto() {
        maxAuto = true;
    }

    /**
     * Divides the strip's measured width equally into one column per tab and centres each tab's
     * text in its column.
     */
    public void setIndicatorAutoMax() {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mTabStrip");
            if (field != null) {
                field.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) field.get(this);
                // Example: a 1080 px strip with 4 tabs gives 270 px columns; text 150 px wide then
                // gets (270 - 150) / 2 = 60 px per side. With no tabs this division throws
                // ArithmeticException, which the catches below do not handle; before measurement
                // the width is 0, giving negative margins.
                int columnWidth = mTabStrip.getMeasuredWidth() / mTabStrip.getChildCount();
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                    int ex = 0;
                    if (textViewField != null) {
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        ex = mTextView.getWidth();
                        if (ex == 0) {
                            mTextView.measure(0, 0);
                            ex = mTextView.getMeasuredWidth();
                        }
                    }
                    int sideMargin = (columnWidth - ex) / 2;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    layoutParams.width = ex;
                    // Same 20 dp fallback as setIndicatorAuto() when text exactly fills its
                    // column.
                    layoutParams.rightMargin = (sideMargin == 0) ? ScreenUtil.dip2px(20) : sideMargin;
                    layoutParams.leftMargin = (sideMargin == 0) ? ScreenUtil.dip2px(20) : sideMargin;
                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the width the view wants with no size limit, measuring it with UNSPECIFIED specs on
     * both axes.
     */
    private int getViewWidth(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }


    /**
     * Runs the deferred setIndicatorAutoMax after the superclass has laid out the strip, so its
     * measured width is available.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (maxAuto) {
            // The flag is cleared before the call, so the layout pass triggered by the new tab
            // params does not run setIndicatorAutoMax again.
            maxAuto = false;
            setIndicatorAutoMax();
        }
    }
}
