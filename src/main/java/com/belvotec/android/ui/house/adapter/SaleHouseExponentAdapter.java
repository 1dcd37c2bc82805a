/*
 * Binds each SaleHouseExponent to a list row through BaseQuickAdapter: a label, the score text and
 * a progress bar set to the score. SaleHouseExponent holds a raw key and a score string.
 * getExponentName turns the ten known keys into Chinese labels for display.
 */
package com.belvotec.android.ui.house.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;

import java.util.List;

public class SaleHouseExponentAdapter extends BaseQuickAdapter<SaleHouseExponentAdapter.SaleHouseExponent, BaseViewHolder> {

    public SaleHouseExponentAdapter(int layoutResId, @Nullable List<SaleHouseExponent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleHouseExponent item) {
        helper.setText(R.id.tv_exponent, item.getExponentName());
        helper.setText(R.id.tv_exponent_score, item.getScore());
        // Integer.valueOf needs the score to be a whole-number string; something like "7.5" or
        // null throws NumberFormatException while the row is bound.
        helper.setProgress(R.id.pb_score, Integer.valueOf(item.getScore()));

    }

    /**
     * getName returns the raw key, such as "eduNum". getExponentName returns the label shown on
     * screen.
     */
    public static class SaleHouseExponent {
        String name;
        String score;

        public SaleHouseExponent(String name, String score) {
            this.name = name;
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * An empty or null name yields "" before the switch, which also keeps a null out of the
         * switch on strings.
         */
        public String getExponentName() {
            if (TextUtils.isEmpty(name)) return "";
            switch (name) {
                case "hospitalNum":
                    return "医疗指数";
                case "atmosphereNum":
                    return "空气指数";
                case "trafficNum":
                    return "交通指数";
                case "eduNum":
                    return "教育指数";
                case "increaseNum":
                    return "价值指数";
                case "propertyNum":
                    return "物业指数";
                case "comfortNum":
                    return "舒适指数";
                case "happyNum":
                    return "娱乐指数";
                case "noiseNum":
                    return "静谧指数";
                case "bussnessNum":
                    return "商业指数";
            }

            return score;
        }

    }
}
