/*
 * Binds HongKongSecondHouseListBean rows into the fixed item_hk_housing_resources layout, using
 * the same view ids that HongKongResourcesAdapter binds. Glide loads the cover image with the
 * default banner as placeholder and as error image. The price and room info arrive already
 * formatted by the bean's getters, and isRent chooses which price each row shows.
 */
package com.belvotec.android.ui.hongkong.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.belvotec.android.R;
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean;

import java.util.List;

public class HongKongSecondHouseListAdapter extends BaseQuickAdapter<HongKongSecondHouseListBean, BaseViewHolder> {

    private boolean isRent;

    /**
     * No initial data list is passed, so rows are supplied later through the base adapter's data
     * methods.
     */
    public HongKongSecondHouseListAdapter(boolean isRent) {
        super(R.layout.item_hk_housing_resources);
        this.isRent = isRent;
    }

    @Override
    protected void convert(BaseViewHolder helper, HongKongSecondHouseListBean item) {
        Context context = helper.itemView.getContext();
        // getPrice and getRentPrice never return empty; when a value is missing, they return a
        // "--" placeholder with the currency and unit.
        helper.setText(R.id.tv_resources_name, item.getHouseName())
                .setText(R.id.tv_resources_price, isRent ? item.getRentPrice() : item.getPrice())
                .setText(R.id.tv_resources_content, item.getRoomInfo());
        // Glide is bound to the row's context, and calling into() on a recycled ImageView cancels
        // any pending load for the item it showed before.
        Glide.with(context)
                .load(item.getOutlookWanDocPath())
                .placeholder(R.drawable.ic_hk_default_banner)
                .error(R.drawable.ic_hk_default_banner)
                .into((ImageView) helper.getView(R.id.iv_resources_photo));

        FlexboxLayout fl_tag = helper.getView(R.id.fl_tag);
        List<String> miscSells = item.getMiscSells();
        // Clears the tag chips left on this recycled row by the previous item.
        fl_tag.removeAllViewsInLayout();
        if (miscSells != null && miscSells.size() > 0) {
            for (String miscSell : miscSells) {
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.shape_tag_text);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_ffac62));
                textView.setPadding(10, 3, 10, 3);
                textView.setTextSize(12);
                textView.setText(miscSell);
                fl_tag.addView(textView);
                // The LayoutParams exist only after addView, so the 15px spacing margins can only
                // be set at this point.
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.bottomMargin = 15;
                layoutParams.rightMargin = 15;

            }
        }
    }
}
