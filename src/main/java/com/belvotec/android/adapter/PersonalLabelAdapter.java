/*
 * Mixes section headers and labels in one adapter by giving header entries their own view type.
 * getDefItemViewType marks header entries, onCreateDefViewHolder inflates the head layout for that
 * type, and onBindViewHolder binds it directly, so only label entries reach convert. Label rows
 * show the selected state and pass check-mark taps to the page's child-click listener.
 */
package com.belvotec.android.adapter;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.belvotec.android.R;
import com.belvotec.android.entity.PersonalLabelSection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 专属标签列表：分组标题行 + 标签行
 * <p>
 * Header entries use the section head layout and span the whole row; label entries use the item
 * layout and show the label name (tv_title) and a check mark (iv_check, registered for child
 * clicks; the page changes the selection).
 */
public class PersonalLabelAdapter extends BaseQuickAdapter<PersonalLabelSection, BaseViewHolder> {

    /**
     * Used only to compare item view types in this adapter, so it must differ from every other
     * type the adapter returns.
     */
    private static final int SECTION_HEADER_VIEW = 0x00000444;

    private final int mSectionHeadResId;

    public PersonalLabelAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, List<PersonalLabelSection> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        PersonalLabelSection item = mData.get(position);
        // Entries flagged isHeader get the header type; null entries and labels keep the base
        // type.
        return item != null && item.isHeader ? SECTION_HEADER_VIEW : super.getDefItemViewType(position);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Counting the header type as fixed is what gives these rows the full span.
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // position includes adapter header views; subtracting them gives the data index.
            PersonalLabelSection item = getItem(position - getHeaderLayoutCount());
            if (item != null) {
                // Header rows bind only the title; convert, which reads item.t, never runs for
                // them.
                holder.setText(R.id.tv_title, item.header);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalLabelSection item) {
        helper.setText(R.id.tv_title, item.t.getLabel());
        // The icon follows the label's selected flag, so after the page changes the flag the row
        // must be rebound to show it.
        helper.setImageResource(R.id.iv_check, item.t.isSelected()
                ? R.drawable.ic_sale_house_checkbox_check_small
                : R.drawable.ic_sale_house_checkbox_small_uncheck);
        helper.addOnClickListener(R.id.iv_check);
    }
}
