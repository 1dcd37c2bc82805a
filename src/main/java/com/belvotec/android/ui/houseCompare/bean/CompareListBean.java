/*
 * Carries one page of houses the user can pick for comparison, as a list of DataBean. Each
 * DataBean holds the house fields as strings plus a local select flag. It moves between screens
 * through Parcelable, where the protected Parcel constructor reads back exactly what writeToParcel
 * wrote. It takes part in BaseEditAdapter editing through the EditBean methods isCheckSelect and
 * setCheckSelect. Every selection accessor, whether named select or checkSelect, reads or writes
 * the same select field.
 */
package com.belvotec.android.ui.houseCompare.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.belvotec.module_base.bean.BaseBean;

import com.belvotec.android.base.BaseEditAdapter;

import java.util.List;

/**
 * 房源对比候选列表（userHouseRecord/list 浏览记录、userHouseCollection/list 我的关注，二手房）。
 * One page of houses sits under data.
 */
public class CompareListBean extends BaseBean {

    /**
     * Null until set. getData returns the list itself, so changes made to it show in this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One house that can be compared. select is local state (picked for comparison) and is read
     * as isSelect, select and isCheckSelect.
     */
    public static class DataBean implements BaseEditAdapter.EditBean, Parcelable {
        /** 房源id */
        private String houseId;
        /** 标题 */
        private String houseTitle;
        /** 小区名 */
        private String houseSpreadname;
        /** 封面图 */
        private String houseImgUrl;
        /** VR地址 */
        private String vrUrl;
        /** 区域 */
        private String houseRegion;
        /** 户型 */
        private String houseValue;
        /** 室 */
        private String houseRooms;
        /** 厅 */
        private String houseHalls;
        /** 面积 */
        private String houseArea;
        /** 亮点，逗号分隔 */
        private String lightSpot;
        /** 总价 */
        private String housePrice;
        /** 均价 */
        private String houseAvgPrice;
        /** 是否已下架 "1" 已下架 */
        private String isLower;
        /** 是否选中对比（本地状态） */
        private boolean select;

        /**
         * Leaves every string null and select false, for callers that build a bean field by field.
         */
        public DataBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them: fourteen strings, then the flag
         * as one byte. Moving or adding a field on one side only shifts every later value into the
         * wrong field.
         */
        protected DataBean(Parcel in) {
            houseId = in.readString();
            houseTitle = in.readString();
            houseSpreadname = in.readString();
            houseImgUrl = in.readString();
            vrUrl = in.readString();
            houseRegion = in.readString();
            houseValue = in.readString();
            houseRooms = in.readString();
            houseHalls = in.readString();
            houseArea = in.readString();
            lightSpot = in.readString();
            housePrice = in.readString();
            houseAvgPrice = in.readString();
            isLower = in.readString();
            // Any non-zero byte counts as selected; writeToParcel only ever writes 1 or 0.
            select = in.readByte() != 0;
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds a DataBean from a
         * Parcel, for example from Intent extras.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor. Both sides use
            // writeString/readString, which keep null strings as null.
            dest.writeString(houseId);
            dest.writeString(houseTitle);
            dest.writeString(houseSpreadname);
            dest.writeString(houseImgUrl);
            dest.writeString(vrUrl);
            dest.writeString(houseRegion);
            dest.writeString(houseValue);
            dest.writeString(houseRooms);
            dest.writeString(houseHalls);
            dest.writeString(houseArea);
            dest.writeString(lightSpot);
            dest.writeString(housePrice);
            dest.writeString(houseAvgPrice);
            dest.writeString(isLower);
            // The flag goes last, as 1 or 0, matching the final readByte in the Parcel
            // constructor.
            dest.writeByte((byte) (select ? 1 : 0));
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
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

        public String getHouseRegion() {
            return houseRegion;
        }

        public void setHouseRegion(String houseRegion) {
            this.houseRegion = houseRegion;
        }

        public String getHouseValue() {
            return houseValue;
        }

        public void setHouseValue(String houseValue) {
            this.houseValue = houseValue;
        }

        public String getHouseRooms() {
            return houseRooms;
        }

        public void setHouseRooms(String houseRooms) {
            this.houseRooms = houseRooms;
        }

        public String getHouseHalls() {
            return houseHalls;
        }

        public void setHouseHalls(String houseHalls) {
            this.houseHalls = houseHalls;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getLightSpot() {
            return lightSpot;
        }

        public void setLightSpot(String lightSpot) {
            this.lightSpot = lightSpot;
        }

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

        public String getIsLower() {
            return isLower;
        }

        public void setIsLower(String isLower) {
            this.isLower = isLower;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Same value as isSelect. The two names read one field, so either one reflects setSelect.
         */
        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * EditBean view of the same flag: after setCheckSelect(true), isSelect() and getSelect()
         * also return true.
         */
        @Override
        public boolean isCheckSelect() {
            return select;
        }

        /**
         * Writes the same field that setSelect writes, so a selection made through the editing
         * adapter is what writeToParcel carries, and the Parcel copy keeps it.
         */
        @Override
        public void setCheckSelect(boolean isSelect) {
            this.select = isSelect;
        }
    }
}
