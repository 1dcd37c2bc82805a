/*
 * Shows each recommended city as one row of item_popular_city, passing the city name through
 * CommonUtils.modifyEmptyString before setting it on tv_city.
 */
package com.belvotec.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.entity.Response.PopularCityResponse;
import com.belvotec.android.utils.CommonUtils;

import java.util.List;

/**
 * @Description 为您推荐城市适配器
 */
public class PopularCityAdapter extends BaseQuickAdapter<PopularCityResponse.PopularCity, BaseViewHolder> {

    /**
     * Every row uses item_popular_city, so that layout must contain tv_city.
     */
    public PopularCityAdapter(List<PopularCityResponse.PopularCity> data) {
        super(R.layout.item_popular_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularCityResponse.PopularCity item) {
        helper.setText(R.id.tv_city, CommonUtils.modifyEmptyString(item.getCityName()));

    }
}
