/*
 * Renders a sectioned user menu. Header rows use the layout passed to the constructor, and content
 * rows use one of three layouts picked by item type. Headers show their title only when
 * isShwoTitle() is true. Content rows bind a title plus either a secondary text or an icon from
 * the wrapped entry t.
 */
package com.belvotec.android.adapter;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.entity.UserSectionMultipleItem;

import java.util.List;

public class UserSectionAdapter extends BaseSectionMultiItemQuickAdapter<UserSectionMultipleItem, BaseViewHolder> {

    /**
     * The header layout given as sectionHeadResId must contain tv_title, because convertHead
     * writes the header text there.
     */
    public UserSectionAdapter(int sectionHeadResId, List<UserSectionMultipleItem> data) {
        super(sectionHeadResId, data);
        addItemType(UserSectionMultipleItem.TEXT_WITH_ARROW, R.layout.item_text_with_arrow);
        addItemType(UserSectionMultipleItem.TEXT_WITH_IMAGE_106, R.layout.item_text_with_icon_106);
        addItemType(UserSectionMultipleItem.TEXT_WITH_IMAGE_70, R.layout.item_text_with_icon_70);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UserSectionMultipleItem item) {
        helper.setText(R.id.tv_title, item.header);
        helper.setGone(R.id.tv_title, item.isShwoTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSectionMultipleItem item) {
        // The switch uses the holder's view type, which equals the type registered with
        // addItemType. A type with no matching case is left unbound.
        switch (helper.getItemViewType()) {
            // The arrow layout must provide tv_other for the secondary text.
            case UserSectionMultipleItem.TEXT_WITH_ARROW:
                helper.setText(R.id.tv_title, item.t.getTitle());
                helper.setText(R.id.tv_other, item.t.getOthers());
                break;
            case UserSectionMultipleItem.TEXT_WITH_IMAGE_70:
                helper.setText(R.id.tv_title, item.t.getTitle());
                helper.setImageResource(R.id.iv_icon, item.t.getImageRes());
                break;
            case UserSectionMultipleItem.TEXT_WITH_IMAGE_100:
                helper.setText(R.id.tv_title, item.t.getTitle());
                helper.setImageResource(R.id.iv_icon, item.t.getImageRes());
                break;
            case UserSectionMultipleItem.TEXT_WITH_IMAGE_106:
                helper.setText(R.id.tv_title, item.t.getTitle());
                helper.setImageResource(R.id.iv_icon, item.t.getImageRes());
                break;
            default:
                break;
        }
    }
}
