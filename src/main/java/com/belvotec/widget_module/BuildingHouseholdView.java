/*
 * Compound view that shows a title, a secondary "more" label and an optional list. Each
 * constructor inflates the same layout into this view and caches the three children, and the
 * setters style them and return this for chaining. The list stays hidden until
 * setLayoutManagerAndAdapter supplies both a layout manager and an adapter. The click and data
 * methods act on that adapter, so that method must be called first.
 */
package com.belvotec.widget_module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 楼盘户型view
 */
public class BuildingHouseholdView extends ConstraintLayout {
    private TextView titleTv;
    private TextView moreTv;
    private RecyclerView mRecyclerView;
    /**
     * Null until setLayoutManagerAndAdapter receives non-null arguments; setRecyclerViewData does
     * nothing while it is null.
     */
    private BaseQuickAdapter adapter;
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;


    public BuildingHouseholdView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout and returns this view, so initView
        // finds the children among its own descendants.
        initView(inflate(getContext(), R.layout.layout_building_household, this));
    }

    /**
     * XML inflation uses this constructor; like the others, it inflates the layout and binds
     * the child views the setters use.
     */
    public BuildingHouseholdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(inflate(getContext(), R.layout.layout_building_household, this));
    }

    public BuildingHouseholdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(inflate(getContext(), R.layout.layout_building_household, this));
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.tv_house_room_type_title);
        moreTv = view.findViewById(R.id.tv_house_room_type_more_title);
        mRecyclerView = view.findViewById(R.id.rv_house_room_type);

        // Hidden by default, so a view with no adapter shows only the two labels.
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp).
     */
    public BuildingHouseholdView setTitleTextSize(float size) {
        titleTv.setTextSize(size);
        return this;
    }

    public BuildingHouseholdView setTitleTextColor(@ColorInt int color) {
        titleTv.setTextColor(color);
        return this;
    }

    public BuildingHouseholdView setTitleText(String title) {
        titleTv.setText(title);
        return this;
    }

    public BuildingHouseholdView setMoreTextSize(float size) {
        moreTv.setTextSize(size);
        return this;
    }

    public BuildingHouseholdView setMoreTextColor(@ColorInt int color) {
        moreTv.setTextColor(color);
        return this;
    }

    public BuildingHouseholdView setMoreText(String title) {
        moreTv.setText(title);
        return this;
    }

    public BuildingHouseholdView setLayoutManagerAndAdapter(RecyclerView.LayoutManager manager, BaseQuickAdapter adapter) {
        // A null manager or adapter is ignored, which leaves the list hidden and any earlier
        // adapter in place.
        if (manager == null || adapter == null)
            return this;
        this.adapter = adapter;
        mRecyclerView.setVisibility(VISIBLE);
        // Turning off nested scrolling lets an enclosing scrolling container handle the scroll
        // instead of this list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(this.adapter);
        return this;
    }

    public BuildingHouseholdView setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        if(onItemClickListener != null) {
            // Needs setLayoutManagerAndAdapter to have stored an adapter first; a null listener
            // leaves the current one unchanged.
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    public void setRecyclerViewData(List listData) {
        if (adapter!=null)
        adapter.setNewData(listData);
    }
}
