/*
 * Response of the recommended-city request: it adds to BaseResponse a list of entries that each
 * hold only a city name, filled and read through plain getters and setters.
 */
package com.belvotec.android.entity.Response;

import cn.com.belvotec.module_base.bean.response.BaseResponse;

import java.util.List;

/**
 * 为您推荐城市（热门城市）接口返回数据
 */
public class PopularCityResponse extends BaseResponse {

    /**
     * No default is set, so an absent list reads as null rather than empty.
     */
    private List<PopularCity> data;

    public List<PopularCity> getData() {
        return data;
    }

    public void setData(List<PopularCity> data) {
        this.data = data;
    }

    /**
     * 一个推荐城市
     */
    public static class PopularCity {
        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
