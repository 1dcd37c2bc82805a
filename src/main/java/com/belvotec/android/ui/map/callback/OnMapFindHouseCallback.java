/*
 * Callback that passes a boxed Boolean expanded state, so callers may pass null.
 */
package com.belvotec.android.ui.map.callback;

public interface OnMapFindHouseCallback {
    /**
     * 布局状态更新方法更新
     */
    void updateHouseContentExpand(Boolean isExpand);
}
