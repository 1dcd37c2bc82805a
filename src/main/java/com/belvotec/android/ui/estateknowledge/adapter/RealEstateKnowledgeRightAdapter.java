/*
 * Binds a sectioned list of knowledge entries. Each section header shows the item's header text.
 * View type 1 shows a title, an optional value and a label string. View type 2 is inflated from
 * its layout but no data is bound to it.
 */
package com.belvotec.android.ui.estateknowledge.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.pk.entity.KnowledgeMultipleItem;
import com.belvotec.android.widget.SeparateTextView;

import java.util.List;

public class RealEstateKnowledgeRightAdapter extends BaseSectionMultiItemQuickAdapter<KnowledgeMultipleItem, BaseViewHolder> {

    public RealEstateKnowledgeRightAdapter(int headLayoutResId, List<KnowledgeMultipleItem> data) {
        super(headLayoutResId, data);
        // The numbers 1 and 2 must match the item types that KnowledgeMultipleItem reports,
        // because convert switches on the same values to decide what to bind.
        addItemType(1, R.layout.item_knowledge_normal);
        addItemType(2, R.layout.item_knowledge_bottom);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, KnowledgeMultipleItem item) {
        helper.setText(R.id.head_knowledge_title, item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeMultipleItem item) {
        switch (helper.getItemViewType()){

            case 1:
                helper.setText(R.id.item_knowledge_normal_title,item.t.getTitle());
                // The value view is hidden whenever the value is empty, so a row whose value is ""
                // shows only its title and labels.
                helper.setGone(R.id.item_knowledge_normal_value,!TextUtils.isEmpty(item.t.getValue()));
                helper.setText(R.id.item_knowledge_normal_value,item.t.getValue());
                SeparateTextView mLableTv = helper.getView(R.id.lableTv);
                mLableTv.setText(item.t.getLabels());
                break;
            // Bottom rows are static layouts, so there is nothing to bind.
            case 2:
                break;
        }


    }
}
