// Plain stand-in for the NetEase IM UIKit's MsgViewHolderText: a text message in a TextView.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override protected int getContentResId() { return 0; }

    @Override protected void inflateContentView() {
        bodyTextView = new TextView(context);
        bodyTextView.setTextSize(15);
        bodyTextView.setTextColor(Color.BLACK);
        bodyTextView.setMaxWidth(dp(240));
        contentContainer.addView(bodyTextView);
    }

    @Override protected void bindContentView() {
        bodyTextView.setText(getDisplayText());
    }

    protected String getDisplayText() {
        return message.getContent() == null ? "" : message.getContent();
    }
}
