/*
 * Builds the pop-up that an MPAndroidChart chart shows when a bar or line point is highlighted.
 * typeLine chooses one of two modes: price per square foot with an optional event note, or
 * registration count. All text comes from the single PropertyPricesTrendBean and event string
 * given to the constructor, not from the highlighted Entry, so every point shows the same values.
 * The views are filled once at construction and again on each refreshContent.
 */
package com.belvotec.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.belvotec.android.R;
import com.belvotec.android.ui.hongkong.bean.PropertyPricesTrendBean;

/**
 *@description 点击图表柱状图or线，展示的视图
 */
public class ChartMarkView extends MarkerView {

    /**
     * Values for typeLine. Any other value leaves the layout text unchanged.
     */
    public static final int FOOT_PRICE = 1;
    public static final int VOLUME = 2;

    /**
     * Supplies every displayed value; refreshContent does not replace it.
     */
    private PropertyPricesTrendBean mPropertyPricesTrendModel;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvEvent;
    private int typeLine;
    private String mEventContent;

    public ChartMarkView(Context context, PropertyPricesTrendBean propertyPricesTrendModel,int typeline, String mEventContent) {
        super(context, R.layout.layout_mark_view);
        this.mPropertyPricesTrendModel = propertyPricesTrendModel;
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvEvent = findViewById(R.id.tv_event);
        this.typeLine = typeline;
        this.mEventContent = mEventContent;
        setContent();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        // Uses nothing from e or highlight beyond the base call, so this only redraws from the
        // stored bean.
        setContent();
    }

    private void setContent(){
        if (typeLine == FOOT_PRICE) {//呎价线
            mTvTitle.setText(mPropertyPricesTrendModel.getYearOfDay());
            mTvContent.setText("呎价：$"+mPropertyPricesTrendModel.getAvgNetFtPrice());
            // The coloured shape before the text marks which series the pop-up belongs to.
            Drawable drawablePrice = getResources().getDrawable(R.drawable.shape_hk_price);
            drawablePrice.setBounds(0, 0, drawablePrice.getMinimumWidth(), drawablePrice.getMinimumHeight());
            mTvContent.setCompoundDrawablesWithIntrinsicBounds(drawablePrice, null,null,null);
            // The padding is given in pixels.
            mTvContent.setCompoundDrawablePadding(5);//设置图片和text之间的间距

            // TextUtils.isEmpty treats null and "" alike, so either one hides the event line.
            if (TextUtils.isEmpty(mEventContent)) {
                mTvEvent.setVisibility(View.GONE);
            }else {
                mTvEvent.setVisibility(View.VISIBLE);
                mTvEvent.setText(mEventContent);
            }
        }else if (typeLine == VOLUME){//注册量线
            mTvTitle.setText("注册量");
            Drawable drawableCount = getResources().getDrawable(R.drawable.shape_hk_count);
            drawableCount.setBounds(0, 0, drawableCount.getMinimumWidth(), drawableCount.getMinimumHeight());
            mTvContent.setCompoundDrawablesWithIntrinsicBounds(drawableCount, null,null,null);
            mTvContent.setCompoundDrawablePadding(5);
            mTvContent.setText(mPropertyPricesTrendModel.getTotalTxCount() + "宗");
        }
    }

    @Override
    public MPPointF getOffset() {
        // Returns the base offset unchanged.
        return super.getOffset();
    }
}
