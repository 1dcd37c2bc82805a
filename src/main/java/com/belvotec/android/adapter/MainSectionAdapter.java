/*
 * Binds a menu grid where each UserMultipleItem's type picks one of two layouts and its activity
 * item supplies the title and the icon.
 */
package com.belvotec.android.adapter;

import com.belvotec.android.R;
import com.belvotec.android.entity.UserMultipleItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页菜单宫格（图标 + 标题），点击由页面处理
 * <p>
 * Type 1 uses the 70 layout and type 2 the 100 layout, as in the mine page's menu.
 */
public class MainSectionAdapter extends BaseMultiItemQuickAdapter<UserMultipleItem, BaseViewHolder> {

    public MainSectionAdapter(List<UserMultipleItem> data) {
        super(data);
        // Both layouts must contain tv_title and iv_icon, since convert binds the same two views
        // for either type.
        addItemType(UserMultipleItem.TEXT_WITH_IMAGE_70, R.layout.item_text_with_icon_70);
        addItemType(UserMultipleItem.TEXT_WITH_IMAGE_100, R.layout.item_text_with_icon_100);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMultipleItem item) {
        holder.setText(R.id.tv_title, item.getActivityItem().getTitle());
        holder.setImageResource(R.id.iv_icon, item.getActivityItem().getImageRes());
    }
}
