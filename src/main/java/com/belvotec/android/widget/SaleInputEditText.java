/*
 * Text field that removes every character outside ASCII letters, digits and the range U+4E00 to
 * U+9FA5 after each change. onTextChanged runs the whole text through stringFilter and writes the
 * result back, with the cursor at its end, only when it differs. The watcher is attached only by
 * the two-argument constructor, the one used when the view is inflated from layout XML.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SaleInputEditText extends AppCompatEditText {
    public SaleInputEditText(Context context) {
        super(context);
    }

    public SaleInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        listener();
    }

    public SaleInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void listener() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String temp = getText().toString();
                String filterStr = stringFilter(temp.toString());
                // Comparing first ends the loop that setText starts: setText calls this watcher
                // again, but filtered text passes through stringFilter unchanged, so no second
                // setText follows.
                if (!temp.equals(filterStr)) {
                    setText(filterStr);
                    //Set the cursor position at last
                    setSelection(filterStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     *   filter string: keeps only letters, digits and CJK characters
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Disallowed characters are deleted, not replaced; "ab c-1" becomes "abc1".
        String tempStr = m.replaceAll("");
        return tempStr.trim();
    }
}
