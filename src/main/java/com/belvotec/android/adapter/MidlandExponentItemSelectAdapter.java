/*
 * Multi-select list of indices whose state is an ordered list of picked item keys. Taps reach
 * toggle through the click listener set in the constructor; toggle rebinds the list and reports
 * the single change. setSelectData rebuilds the key list from a comma-joined string and reports
 * the whole selection. convert styles each row by whether its key is in the list.
 */
package com.belvotec.android.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cn.com.belvotec.module_base.util.ResUtil;

import com.belvotec.android.R;
import com.belvotec.android.entity.MidlandExponentSelectItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数找房的指数选择（多选）
 * <p>
 * A tap toggles an index. The selection keeps the order of picking, and getSelectItemStr joins
 * the picked keys with commas in that order, e.g. "eduNum,trafficNum".
 */
public class MidlandExponentItemSelectAdapter extends BaseQuickAdapter<MidlandExponentSelectItem, BaseViewHolder> {

    /**
     * 选择变化回调
     */
    public interface OnItemSelectExponentListener {
        /** 一项被选中或取消 */
        void onItemSelect(boolean isSelecte, MidlandExponentSelectItem selectItem);

        /** 预选数据设置完成，selectItem 为全部已选项 */
        void setAllItemSelect(List<MidlandExponentSelectItem> selectItem);
    }

    /**
     * Holds keys, not positions, so a row keeps its state if rows move; the insertion order is the
     * pick order that getSelectItemStr uses.
     */
    private final List<String> mSelectedKeys = new ArrayList<>();
    private OnItemSelectExponentListener mListener;

    public MidlandExponentItemSelectAdapter(List<MidlandExponentSelectItem> data) {
        super(R.layout.item_screen_more_basic_layout, data);
        // Toggling is wired here, so a page only needs setSelectExponentListener to follow
        // changes.
        setOnItemClickListener((adapter, view, position) -> toggle(position));
    }

    public void setSelectExponentListener(OnItemSelectExponentListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MidlandExponentSelectItem item) {
        helper.setText(R.id.item_content_tv, item.getTitle());
        helper.setGone(R.id.item_content_label_new, false);
        TextView content = helper.getView(R.id.item_content_tv);
        if (mSelectedKeys.contains(item.getKey())) {
            content.setTextColor(ResUtil.getColor(R.color.color_121212));
            content.setBackgroundResource(R.drawable.bg_round_8_dabb84_fill);
        } else {
            content.setTextColor(ResUtil.getColor(R.color.color_333333));
            content.setBackgroundResource(R.drawable.bg_round_8_f0f2f5_fill);
        }
    }

    private void toggle(int position) {
        MidlandExponentSelectItem item = getItem(position);
        // A position with no item is ignored.
        if (item == null) {
            return;
        }
        // The new state is worked out before the list changes, so the listener gets true for a
        // pick and false for an un-pick.
        boolean select = !mSelectedKeys.contains(item.getKey());
        if (select) {
            mSelectedKeys.add(item.getKey());
        } else {
            mSelectedKeys.remove(item.getKey());
        }
        // The list is rebound before the callback, so the rows are already restyled when the
        // listener runs.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemSelect(select, item);
        }
    }

    /**
     * 已选数量
     */
    public int getSelectedCount() {
        return mSelectedKeys.size();
    }

    /**
     * 已选指数键，按选择顺序以逗号连接；未选时为 ""
     */
    public String getSelectItemStr() {
        // Example: picking trafficNum and then eduNum gives "trafficNum,eduNum".
        return TextUtils.join(",", mSelectedKeys);
    }

    /**
     * 预选：selectData 为逗号连接的指数键（getSelectItemStr 的格式），未知的键忽略
     */
    public void setSelectData(String selectData) {
        mSelectedKeys.clear();
        List<MidlandExponentSelectItem> selected = new ArrayList<>();
        if (!TextUtils.isEmpty(selectData)) {
            // The outer loop follows selectData, so the pick order is the string's order. Example:
            // rows a, b, c and the string "c, a, x, c" give the keys [c, a]; x matches no row and
            // the second c is skipped.
            for (String key : selectData.split(",")) {
                String k = key.trim();
                for (MidlandExponentSelectItem item : getData()) {
                    if (item.getKey().equals(k) && !mSelectedKeys.contains(k)) {
                        mSelectedKeys.add(k);
                        selected.add(item);
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (mListener != null) {
            // Called even when nothing matched, in which case it gets an empty list.
            mListener.setAllItemSelect(selected);
        }
    }
}
