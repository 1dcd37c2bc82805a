/*
 * Renders user menu entries in one of two icon layouts chosen by item type. Each row shows a title
 * and an icon, and disabled entries are dimmed.
 */
package com.belvotec.android.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.entity.UserMultipleItem;

import java.util.List;

public class UserAdapter extends BaseMultiItemQuickAdapter<UserMultipleItem, BaseViewHolder> {

    /**
     * Both registered layouts must contain tv_title, iv_icon and a view with the id parent.
     */
    public UserAdapter(List<UserMultipleItem> data) {
        super(data);
        addItemType(UserMultipleItem.TEXT_WITH_IMAGE_70, R.layout.item_text_with_icon_70);
        addItemType(UserMultipleItem.TEXT_WITH_IMAGE_100, R.layout.item_text_with_icon_100);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMultipleItem item) {
        holder.setText(R.id.tv_title, item.getActivityItem().getTitle());
        holder.setImageResource(R.id.iv_icon, item.getActivityItem().getImageRes());
        // Alpha is set in both branches because holders are reused. Without the 1.0f reset, a
        // recycled row could stay dimmed.
        if (item.getActivityItem().isEnable()) {
            holder.getView(R.id.parent).setAlpha(1.0f);
        } else {
            holder.getView(R.id.parent).setAlpha(0.5f);
        }
    }
}
