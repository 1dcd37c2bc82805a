// Working replacement for the VerificationCodeView library's VerificationCodeView, written from this project's calls.
package com.tuo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A row of boxes for a numeric verification code. A transparent EditText over the boxes takes
 * the typing; each typed digit shows in the next box. When all boxes are filled the listener's
 * inputComplete() is called, and deleteContent() after each deletion.
 *
 * Layout attributes, used when the app declares them (declare-styleable "VerificationCodeView"):
 * icv_et_number (box count, default 6), icv_et_width (box width, default 40dp),
 * icv_et_text_color, icv_et_text_size, icv_et_bg_normal, icv_et_bg_focus.
 */
public class VerificationCodeView extends RelativeLayout {

    private static final String[] ATTR_NAMES = {
            "icv_et_number", "icv_et_width", "icv_et_text_color", "icv_et_text_size",
            "icv_et_bg_normal", "icv_et_bg_focus"};

    private final LinearLayout mBoxes;
    private final EditText mEditText;
    private TextView[] mTextViews = new TextView[0];
    private InputCompleteListener inputCompleteListener;

    private int mEtNumber = 6;
    private int mEtWidth;
    private int mEtTextColor = Color.BLACK;
    private float mEtTextSize;
    private Drawable mEtBgNormal;
    private Drawable mEtBgFocus;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEtWidth = dp(40);
        mEtTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        readAttributes(context, attrs);

        mBoxes = new LinearLayout(context);
        mBoxes.setOrientation(LinearLayout.HORIZONTAL);
        mBoxes.setGravity(Gravity.CENTER_VERTICAL);
        addView(mBoxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showText();
                if (s.length() < before) {
                    if (inputCompleteListener != null) {
                        inputCompleteListener.deleteContent();
                    }
                } else if (s.length() == mEtNumber && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        buildBoxes();
    }

    /** Reads the icv_ attributes by name when the app's resources declare them. */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Unlike the library, which ships these attributes in its own resources, this replacement
        // looks each one up by name in the app's package. Any attribute the app does not declare
        // is skipped and keeps the default set in the constructor.
        int[] ids = new int[ATTR_NAMES.length];
        int found = 0;
        for (String name : ATTR_NAMES) {
            int id = getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id != 0) {
                ids[found++] = id;
            }
        }
        if (found == 0) {
            return;
        }
        int[] sorted = Arrays.copyOf(ids, found);
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < sorted.length; i++) {
                if (!a.hasValue(i)) {
                    continue;
                }
                String name = getResources().getResourceEntryName(sorted[i]);
                switch (name) {
                    case "icv_et_number":
                        mEtNumber = Math.max(1, a.getInteger(i, mEtNumber));
                        break;
                    case "icv_et_width":
                        mEtWidth = a.getDimensionPixelSize(i, mEtWidth);
                        break;
                    case "icv_et_text_color":
                        mEtTextColor = a.getColor(i, mEtTextColor);
                        break;
                    case "icv_et_text_size":
                        mEtTextSize = a.getDimension(i, mEtTextSize);
                        break;
                    case "icv_et_bg_normal":
                        mEtBgNormal = a.getDrawable(i);
                        break;
                    case "icv_et_bg_focus":
                        mEtBgFocus = a.getDrawable(i);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            a.recycle();
        }
    }

    private void buildBoxes() {
        mBoxes.removeAllViews();
        mTextViews = new TextView[mEtNumber];
        for (int i = 0; i < mEtNumber; i++) {
            if (i > 0) {
                mBoxes.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1f));
            }
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(mEtTextColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
            mTextViews[i] = box;
            mBoxes.addView(box, new LinearLayout.LayoutParams(mEtWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEtNumber)});
        showText();
    }

    /** Puts each typed character in its box and marks the box that takes the next one. */
    private void showText() {
        CharSequence text = mEditText.getText();
        for (int i = 0; i < mTextViews.length; i++) {
            TextView box = mTextViews[i];
            box.setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            boolean focus = i == Math.min(text.length(), mTextViews.length - 1);
            box.setBackground(focus ? focusBackground() : normalBackground());
        }
    }

    private Drawable normalBackground() {
        if (mEtBgNormal != null) {
            Drawable.ConstantState state = mEtBgNormal.getConstantState();
            return state != null ? state.newDrawable().mutate() : mEtBgNormal;
        }
        return boxDrawable(Color.parseColor("#DDDDDD"));
    }

    private Drawable focusBackground() {
        if (mEtBgFocus != null) {
            Drawable.ConstantState state = mEtBgFocus.getConstantState();
            return state != null ? state.newDrawable().mutate() : mEtBgFocus;
        }
        return boxDrawable(Color.parseColor("#666666"));
    }

    private Drawable boxDrawable(int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.TRANSPARENT);
        d.setStroke(Math.max(1, dp(1)), strokeColor);
        d.setCornerRadius(dp(4));
        return d;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private void showKeyboard() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The characters typed so far. */
    public String getInputContent() {
        return mEditText.getText().toString();
    }

    /** The number of boxes, that is the code's length. */
    public int getEtNumber() {
        return mEtNumber;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        /** All boxes are filled. */
        void inputComplete();

        /** A character was deleted. */
        void deleteContent();
    }
}
