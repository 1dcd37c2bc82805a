/*
 * Binds house summaries from a community detail response to list rows. Each row gets a cover
 * image, using the same default banner drawable for all three fallback arguments, plus the name,
 * one price, the room info and a wrap-around row of tag chips. The isRent flag given at
 * construction chooses the rent price or the sale price for every row, and the tag chips are
 * rebuilt from scratch on each bind.
 */
package com.belvotec.android.ui.hongkong.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.belvotec.module_base.image.ImageUtilKtKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.belvotec.android.R;
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailDataBean;

import java.util.List;

public class HongKongResourcesAdapter extends BaseQuickAdapter<HongKongCommunityDetailDataBean.Top8HouseVosDTO, BaseViewHolder> {

    /**
     * Has no setter, so switching a list between sale and rent prices needs a new adapter.
     */
    private boolean isRent;

    public HongKongResourcesAdapter(int layoutResId, @Nullable List<HongKongCommunityDetailDataBean.Top8HouseVosDTO> data, boolean isRent) {
        super(layoutResId, data);
        this.isRent = isRent;
    }

    @Override
    protected void convert(BaseViewHolder helper, HongKongCommunityDetailDataBean.Top8HouseVosDTO item) {
        ImageView ivPhoto = helper.getView(R.id.iv_resources_photo);
        ImageUtilKtKt.loadImage(ivPhoto, item.getOutlookWanDocPath(), R.drawable.ic_hk_default_banner,
                R.drawable.ic_hk_default_banner, R.drawable.ic_hk_default_banner);
        helper.setText(R.id.tv_resources_name, item.getHouseName())
                .setText(R.id.tv_resources_price, isRent ? item.getRentPrice() : item.getPrice())
                .setText(R.id.tv_resources_content, item.getRoomInfo());

        FlexboxLayout flTag = helper.getView(R.id.fl_tag);
        List<String> miscSells = item.getMiscSells();
        // recycled views still hold the previous item's tags
        flTag.removeAllViewsInLayout();
        // A null or empty tag list leaves the cleared container empty.
        if (miscSells != null && miscSells.size() > 0) {
            for (String miscSell : miscSells) {
                // Each chip is created in code, with 12sp text and padding of 10px horizontally
                // and 3px vertically given in raw pixels rather than dp.
                TextView textView = new TextView(helper.itemView.getContext());
                textView.setBackgroundResource(R.drawable.shape_tag_text);
                textView.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_ffac62));
                textView.setPadding(10, 3, 10, 3);
                textView.setTextSize(12);
                textView.setText(miscSell);
                flTag.addView(textView);
                // The margins are set after addView because FlexboxLayout supplies the child's
                // LayoutParams when it is added; before that, getLayoutParams is null. The 15px
                // right and bottom margins space the chips apart when they wrap.
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.bottomMargin = 15;
                layoutParams.rightMargin = 15;

            }
        }
    }
}
