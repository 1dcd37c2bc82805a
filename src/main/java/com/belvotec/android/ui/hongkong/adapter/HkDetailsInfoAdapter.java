/*
 * Binds each HkInfoBean to a list row by setting the title and content text, an icon background
 * from a drawable resource id, and a currency-unit label. The unit reads HK$ when the item's isHk
 * flag is set and ￥ otherwise, and it is hidden when the content equals either of two fixed
 * captions.
 */
package com.belvotec.android.ui.hongkong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.ui.hongkong.bean.HkInfoBean;

import java.util.List;

public class HkDetailsInfoAdapter extends BaseQuickAdapter<HkInfoBean, BaseViewHolder> {

    public HkDetailsInfoAdapter(int layoutResId, @Nullable List<HkInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HkInfoBean item) {
        // The title comes from getHkTitle, which may return the price instead of the stored title.
        helper.setText(R.id.tv_hk_title, item.getHkTitle())
                .setText(R.id.tv_hk_content, item.getHkContent());
        ImageView imageView = helper.getView(R.id.iv_hk_icon);
        // getHkPic must be a valid drawable id; 0 or an unknown id makes getDrawable throw
        // Resources.NotFoundException.
        imageView.setBackground(ContextCompat.getDrawable(helper.itemView.getContext(), item.getHkPic()));

        TextView tvUnit = helper.getView(R.id.tv_unit);
        // Each branch first makes the unit visible, so a recycled row that was hidden for an
        // earlier item shows its unit again.
        if (item.isHk()) {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText("HK$");
            // Content must be non-null here, because equals is called on it.
            if (item.getHkContent().equals("近30日成交") || item.getHkContent().equals("较上月")) {
                tvUnit.setVisibility(View.GONE);
            }
        } else {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText("￥");
            if (item.getHkContent().equals("近30日成交") || item.getHkContent().equals("较上月")) {
                tvUnit.setVisibility(View.GONE);
            }
        }


    }
}
