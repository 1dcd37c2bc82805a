// Plain stand-in for the NetEase IM UIKit's MsgViewHolderUnknown: a message kind without its own view.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderUnknown extends MsgViewHolderText {
    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override protected String getDisplayText() {
        return "[" + message.getMsgType() + "]";
    }
}
