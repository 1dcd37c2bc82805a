/*
 * Maps a paged list response whose data field holds the houses of one page. Each DataBean mixes
 * response fields with a single local selection flag, which the edit adapter reads and writes
 * through the EditBean interface. The fields are plain values behind getters and setters with no
 * parsing or checks, so formats such as the comma-separated lightSpot or the "1" flag in isLower
 * are left to callers.
 */
package com.belvotec.android.ui.collection.bean;

import cn.com.belvotec.module_base.bean.BaseBean;

import com.belvotec.android.base.BaseEditAdapter;

import java.util.List;

/**
 * 关注房源列表（userHouseCollection/list），浏览记录列表（userHouseRecord/list）也使用这一结构。
 * One page of houses sits under data.
 */
public class CollectionListBean extends BaseBean {

    /**
     * Stays null when the response has no data field, so callers must treat null and an empty list
     * alike.
     */
    private List<DataBean> data;

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One saved or browsed house. isLower is "1" when the house has been taken off the market.
     * isCheckSelect is local selection state of the manage mode and is not part of the response.
     */
    public static class DataBean implements BaseEditAdapter.EditBean {
        /** 记录id，取消关注/删除浏览记录时提交 */
        private String id;
        /** 房源id */
        private String houseId;
        /** 新房楼盘fid */
        private String fid;
        /** 城市索引 */
        private String cityCore;
        /** 城市 */
        private String cityName;
        /** 房源所在索引库 */
        private String solrCore;
        /** 租售类型 sale/rent */
        private String saleType;
        /** new_house / apartment / rent_apartment / shop / building */
        private String houseType;
        /** 物业类型编码 */
        private String propertyType;
        /** 物业类型名称 */
        private String buildType;
        /** 标题 */
        private String houseTitle;
        /** 楼盘/小区名 */
        private String houseSpreadname;
        /** 封面图 */
        private String houseImgUrl;
        /** VR地址 */
        private String vrUrl;
        /** 是否有视频 1有 */
        private int haveVedio;
        /** 区域 */
        private String houseRegion;
        /** 板块 */
        private String houseGeography;
        /** 户型 */
        private String houseValue;
        /** 面积 */
        private String houseArea;
        /** 朝向 */
        private String toward;
        /** 写字楼格局 */
        private String roompattern;
        /** 亮点，逗号分隔 */
        private String lightSpot;
        /** 总价 */
        private String housePrice;
        /** 均价 */
        private String houseAvgPrice;
        /** 是否已下架 "1" 已下架 */
        private String isLower;
        /** 管理模式下是否选中 */
        private transient boolean checkSelect;

        /**
         * Identifies the list record, not the house; the house itself is held in houseId.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The house id, kept apart from the record id, so both must be read when one entry is both
         * opened and removed.
         */
        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        /**
         * Plain string; nothing here ties it to cityName or checks that the two agree.
         */
        public String getCityCore() {
            return cityCore;
        }

        public void setCityCore(String cityCore) {
            this.cityCore = cityCore;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Returned as it arrived; any lookup keyed on it happens elsewhere.
         */
        public String getSolrCore() {
            return solrCore;
        }

        public void setSolrCore(String solrCore) {
            this.solrCore = solrCore;
        }

        public String getSaleType() {
            return saleType;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getBuildType() {
            return buildType;
        }

        public void setBuildType(String buildType) {
            this.buildType = buildType;
        }

        public String getHouseTitle() {
            return houseTitle;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getHouseSpreadname() {
            return houseSpreadname;
        }

        public void setHouseSpreadname(String houseSpreadname) {
            this.houseSpreadname = houseSpreadname;
        }

        /**
         * May be null or empty; no fallback image is chosen here.
         */
        public String getHouseImgUrl() {
            return houseImgUrl;
        }

        public void setHouseImgUrl(String houseImgUrl) {
            this.houseImgUrl = houseImgUrl;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        /**
         * An int, so a response without the field leaves the Java default 0, the same as no video.
         */
        public int getHaveVedio() {
            return haveVedio;
        }

        public void setHaveVedio(int haveVedio) {
            this.haveVedio = haveVedio;
        }

        public String getHouseRegion() {
            return houseRegion;
        }

        public void setHouseRegion(String houseRegion) {
            this.houseRegion = houseRegion;
        }

        public String getHouseGeography() {
            return houseGeography;
        }

        public void setHouseGeography(String houseGeography) {
            this.houseGeography = houseGeography;
        }

        public String getHouseValue() {
            return houseValue;
        }

        public void setHouseValue(String houseValue) {
            this.houseValue = houseValue;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getToward() {
            return toward;
        }

        public void setToward(String toward) {
            this.toward = toward;
        }

        public String getRoompattern() {
            return roompattern;
        }

        public void setRoompattern(String roompattern) {
            this.roompattern = roompattern;
        }

        /**
         * Returned as one string; no splitting or trimming happens here.
         */
        public String getLightSpot() {
            return lightSpot;
        }

        public void setLightSpot(String lightSpot) {
            this.lightSpot = lightSpot;
        }

        /**
         * Both prices stay strings, so no unit, rounding or number parsing is applied in this
         * bean.
         */
        public String getHousePrice() {
            return housePrice;
        }

        public void setHousePrice(String housePrice) {
            this.housePrice = housePrice;
        }

        public String getHouseAvgPrice() {
            return houseAvgPrice;
        }

        public void setHouseAvgPrice(String houseAvgPrice) {
            this.houseAvgPrice = houseAvgPrice;
        }

        /**
         * Returns a String despite the is prefix, so a test needs "1".equals(isLower()), and null
         * then reads as still on the market.
         */
        public String isLower() {
            return isLower;
        }

        public void setLower(String isLower) {
            this.isLower = isLower;
        }

        /**
         * The field is transient, so serializers that skip transient fields, such as Gson by
         * default, never write or read it, and a freshly parsed item starts unselected.
         */
        @Override
        public boolean isCheckSelect() {
            return checkSelect;
        }

        @Override
        public void setCheckSelect(boolean isSelect) {
            // Sets only the flag; nothing here redraws a row or counts the selection.
            this.checkSelect = isSelect;
        }
    }
}
