package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

/**
 * @Decription 首页红点数据类型
 */
@StringDef({
        // Selects which page's badge data is meant: home page or message page.
        DeedFrameType.HOME_PAGE,
        DeedFrameType.INFO_PAGE
        })
public @interface DeedFrameType {
    /**
     * 首页 不同角色不同的红点
     */
    String HOME_PAGE = "homePage";
    /**
     * 消息页 不同角色 问 与 回复红点
     */
    String INFO_PAGE = "infoPage";
}
