/*
 * Shows a dialog anchored to the top of the screen where the user picks index categories from a
 * five-column grid. Each category the user selects adds its description to a numbered list below
 * the grid. Deselecting a category removes its description, and the list is hidden while it is
 * empty. The commit button only accepts between three and five selections. On a valid commit it
 * passes the grid adapter's selection string to an optional callback and closes the dialog. The
 * description adapter and the selection listener share one list of descriptions, which the
 * listener changes in place before asking the adapter to refresh.
 */
package com.belvotec.android.ui.exponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvotec.module_base.util.ResUtil;
import cn.com.belvotec.module_base.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.adapter.MidlandExponentItemSelectAdapter;
import com.belvotec.android.entity.MidlandExponentSelectItem;
import com.belvotec.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MidlandExponentDialog extends Dialog {

    /**
     * Holds ten category items in a fixed order. The third argument of each item is a key string,
     * separate from the localized title and description.
     */
    private List<MidlandExponentSelectItem> buyHouseItemList = new ArrayList<>();

    /**
     * Serves as the backing data of ExponentDescriptionAdapter. Descriptions are kept in the order
     * they were selected, and the contains checks keep them unique.
     */
    private List<String> mDecriptionArrays = new ArrayList<>();
    /**
     * Passed to the grid adapter after its listener is attached, so that earlier choices can start
     * out selected.
     */
    private String mPreSelectData;
    private int mHouseType;
    private String mCurrentCity;
    /**
     * Applied as the window's y offset. With top gravity, this sets the distance between the top
     * of the screen and the top of the dialog.
     */
    private int layoutBottom = 0;
    private OnExponentDataCallback mOnExponentDataCallback;
    private ExponentDescriptionAdapter mDescriptionAdapter;

    public MidlandExponentDialog(@NonNull Context context, String preSelectData, String currentCity, int houseType, int layoutBottom) {
        super(context, R.style.base_BottomDialog);
        mPreSelectData = preSelectData;
        mCurrentCity = currentCity;
        mHouseType = houseType;
        this.layoutBottom = layoutBottom;
    }

    /**
     * Calls show before returning, so onCreate has already run. The callback is only read when
     * commit is clicked, so it can still be set on the returned dialog.
     */
    public static MidlandExponentDialog showExpontDialog(Context mContext, String preSelectData, String currentCity, int houseType, int layoutBottom) {
        MidlandExponentDialog exponentDialog = new MidlandExponentDialog(mContext, preSelectData, currentCity, houseType, layoutBottom);
        exponentDialog.show();
        return exponentDialog;
    }

    /**
     * Runs once from onCreate. The list is never cleared, so calling init a second time would add
     * all ten items again.
     */
    private void init() {
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.hospitalNum),ResUtil.getString(R.string.hospitalNum_description),"hospitalNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.increaseNum),ResUtil.getString(R.string.increaseNum_description),"increaseNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.trafficNum),ResUtil.getString(R.string.trafficNum_description),"trafficNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.eduNum),ResUtil.getString(R.string.eduNum_description),"eduNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.bussnessNum),ResUtil.getString(R.string.bussnessNum_description),"bussnessNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.happyNum),ResUtil.getString(R.string.happyNum_description),"happyNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.propertyNum),ResUtil.getString(R.string.propertyNum_description),"propertyNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.comfortNum),ResUtil.getString(R.string.comfortNum_description),"comfortNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.noiseNum),ResUtil.getString(R.string.noiseNum_description),"noiseNum"));
        buyHouseItemList.add(new MidlandExponentSelectItem(ResUtil.getString(R.string.atmosphereNum),ResUtil.getString(R.string.atmosphereNum_description),"atmosphereNum"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        setContentView(R.layout.layout_select_midland_exponent);
        RecyclerView exponentRv = findViewById(R.id.rv_midland_exponent);
        // Adds 6dp on each side of every cell, which leaves 12dp between neighbouring columns.
        exponentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DisplayUtils.dp2px(6);
                outRect.right = DisplayUtils.dp2px(6);
            }
        });
        RecyclerView exponentDescriptionRv = findViewById(R.id.rv_midland_exponent_description);
        // Starts hidden until at least one description is in the list.
        exponentDescriptionRv.setVisibility(View.GONE);
        exponentDescriptionRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every description except the first gets a 10dp gap above it, so the list begins
                // flush with its container.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DisplayUtils.dp2px(10);
                } else {
                    outRect.top = 0;
                }
            }
        });
        mDescriptionAdapter = new ExponentDescriptionAdapter();
        exponentDescriptionRv.setAdapter(mDescriptionAdapter);

        // With five columns, the ten categories fill two rows.
        exponentRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        final MidlandExponentItemSelectAdapter midlandExponentAdapter = new MidlandExponentItemSelectAdapter(buyHouseItemList);
        midlandExponentAdapter.setSelectExponentListener(new MidlandExponentItemSelectAdapter.OnItemSelectExponentListener() {
            @Override
            public void onItemSelect(boolean isSelecte, MidlandExponentSelectItem selectItem) {
                String description = selectItem.getDescription();
                if (isSelecte) {
                    // Duplicates are detected by description text. Two categories with the same
                    // description would share one entry.
                    if (!mDecriptionArrays.contains(description)) {
                        mDecriptionArrays.add(selectItem.getDescription());
                        mDescriptionAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Removes the entry by value. The index check skips the refresh when the
                    // description was never listed.
                    int curPosition = mDecriptionArrays.indexOf(description);
                    if (curPosition > -1){
                            mDecriptionArrays.remove(description);
                            mDescriptionAdapter.notifyDataSetChanged();
                    }
                }
                // Visibility is recomputed after every change, so removing the last description
                // hides the list again.
                exponentDescriptionRv.setVisibility(mDecriptionArrays.size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setAllItemSelect(List<MidlandExponentSelectItem> selectItem) {
                // Only adds descriptions and never removes any. An empty list skips the refresh
                // but still updates the visibility.
                if (selectItem.size() > 0) {
                    for (MidlandExponentSelectItem item : selectItem) {
                        if (mDecriptionArrays.contains(item.getDescription())) continue;
                        mDecriptionArrays.add(item.getDescription());
                    }
                    mDescriptionAdapter.notifyDataSetChanged();
                }
                exponentDescriptionRv.setVisibility(mDecriptionArrays.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        exponentRv.setAdapter(midlandExponentAdapter);
        findViewById(R.id.btn_midland_exponent_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts 3 to 5 selections. For example, 2 or 6 selections show the hint toast
                // and keep the dialog open, while 4 selections go on to the callback.
                if (midlandExponentAdapter.getSelectedCount() < 3|| midlandExponentAdapter.getSelectedCount() >5) {
                    ToastUtil.shortToast(getContext().getString(R.string.select_midland_exponent_count_tip));
                    return;
                }
                String mSeachStr = midlandExponentAdapter.getSelectItemStr();
                // The callback is optional. The dialog is dismissed whether or not a callback is
                // set.
                if (mOnExponentDataCallback != null) mOnExponentDataCallback.onExponentDataCallback(mSeachStr);
                dismiss();
            }
        });
        midlandExponentAdapter.setSelectData(mPreSelectData);
        Window window = getWindow();
        // Top gravity makes layoutParams.y an offset measured down from the top of the screen.
        window.getAttributes().gravity = Gravity.TOP;
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.y = layoutBottom;
        // FLAG_DIM_BEHIND is set, but with a dim amount of zero, so the content behind the dialog
        // stays undimmed.
        layoutParams.dimAmount = 0.0f;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(true);
    }

    public void setOnExponentDataCallback(OnExponentDataCallback onExponentDataCallback) {
        mOnExponentDataCallback = onExponentDataCallback;
    }

    /**
     * Declared as an inner class so it can pass the dialog's description list to the base adapter.
     * Changes made by the selection listener then appear after notifyDataSetChanged.
     */
    private class ExponentDescriptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ExponentDescriptionAdapter() {
            super(R.layout.layout_exponent_description_item, mDecriptionArrays);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // The badge shows the 1-based position, so the third description listed is labelled
            // "3".
            baseViewHolder.setText(R.id.bg_tv, String.valueOf(baseViewHolder.getLayoutPosition()+1));
            baseViewHolder.setText(R.id.item_desription_tv, s);
        }

    }

    /**
     * Receives the grid adapter's selection string, and only after a commit with 3 to 5
     * selections.
     */
    public interface OnExponentDataCallback {
        void onExponentDataCallback(String selectItemStr);
    }

}
