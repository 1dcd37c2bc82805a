/*
 * Shows filter labels as a multi-select row and converts the selection to and from a
 * SelectionResult. Selected rows are kept as data indices in mSelectedPositions. convert styles
 * each row by whether its index is in the set, setSelectionPosition toggles one index, and both
 * result methods walk getData() by index. mKey is the single key written into and read from the
 * result maps.
 */
package com.belvotec.android.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cn.com.belvotec.module_base.util.ResUtil;

import com.belvotec.android.R;
import com.belvotec.android.ui.selection.bean.SelectionBean;
import com.belvotec.android.ui.selection.result.SelectionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 房源列表顶部的标签行（多选），与筛选栏“更多”中同一个筛选键（如 lightSpot）保持一致
 * <p>
 * The selection result has the筛选 format of the "more" panel: resultMap {key: values joined
 * with ","} and names {key: names joined with "|"}. No selection gives the value "" for the key,
 * which removes it from the stored "more" result.
 */
public class HouseLabelAdapter extends BaseQuickAdapter<SelectionBean.SelectionItemData, BaseViewHolder> {

    /**
     * The single key this row reads from and writes to in resultMap and in the names map.
     */
    private final String mKey;
    /** 选中的位置，按行顺序 */
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();

    public HouseLabelAdapter(String key, List<SelectionBean.SelectionItemData> data) {
        super(R.layout.item_screen_more_basic_layout, data);
        mKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectionBean.SelectionItemData item) {
        helper.setText(R.id.item_content_tv, item.getName());
        helper.setGone(R.id.item_content_label_new, false);
        TextView content = helper.getView(R.id.item_content_tv);
        // The layout position counts adapter header views; subtracting them gives the data index
        // that the set holds.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (mSelectedPositions.contains(position)) {
            content.setTextColor(ResUtil.getColor(R.color.color_121212));
            content.setBackgroundResource(R.drawable.bg_round_8_dabb84_fill);
        } else {
            content.setTextColor(ResUtil.getColor(R.color.color_333333));
            content.setBackgroundResource(R.drawable.bg_round_8_f0f2f5_fill);
        }
    }

    /**
     * 点击标签：选中或取消该位置
     */
    public void setSelectionPosition(int position) {
        if (mSelectedPositions.contains(position)) {
            // Set has no remove(int), so the int is boxed and removed by value, not by index.
            mSelectedPositions.remove(position);
        } else {
            mSelectedPositions.add(position);
        }
        // Every row is rebound, so the toggled one changes style.
        notifyDataSetChanged();
    }

    /**
     * 当前选择对应的筛选结果
     */
    public SelectionResult getSelectionResult() {
        List<String> values = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<SelectionBean.SelectionItemData> data = getData();
        // Walks the data, so values come out in row order whatever order they were picked in.
        // Example: rows A(v1), B(v2), C(v3), picked C then A, give "v1,v3" and "A|C".
        for (int i = 0; i < data.size(); i++) {
            if (mSelectedPositions.contains(i)) {
                values.add(data.get(i).getValue());
                names.add(data.get(i).getName());
            }
        }
        String name = TextUtils.join("|", names);
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(mKey, TextUtils.join(",", values));
        HashMap<String, String> resultNames = new HashMap<>();
        resultNames.put(mKey, name);
        // The joined names are passed twice: as the display name and under mKey inside
        // MoreResultNameData.
        return new SelectionResult(resultMap, name, -1,
                new SelectionResult.MoreResultNameData(resultNames), null, null, false, null, 0);
    }

    /**
     * 按筛选栏“更多”的结果恢复选中状态：取 resultMap 中本标签键的值（逗号分隔）；null 时全部取消
     */
    public void setSelectionResult(SelectionResult selectionResult) {
        // Cleared first, so a null result, a missing key or an empty value leaves nothing
        // selected.
        mSelectedPositions.clear();
        String value = null;
        if (selectionResult != null && selectionResult.getResultMap() != null) {
            value = selectionResult.getResultMap().get(mKey);
        }
        if (!TextUtils.isEmpty(value)) {
            List<String> selected = new ArrayList<>();
            for (String v : value.split(",")) {
                // Trimmed, so "a, b" matches the values a and b. Values with no matching row are
                // ignored, and every row whose value matches is selected.
                selected.add(v.trim());
            }
            List<SelectionBean.SelectionItemData> data = getData();
            for (int i = 0; i < data.size(); i++) {
                if (selected.contains(data.get(i).getValue())) {
                    mSelectedPositions.add(i);
                }
            }
        }
        notifyDataSetChanged();
    }
}
