/*
 * Carries a comparison-detail response as a BaseResponse holding a list of DataBean records, each
 * with twenty-five String fields and plain getters and setters. Nothing converts or checks values.
 * Numeric-looking fields such as price, buildArea and avgprice stay as text, so callers must parse
 * them and handle null or non-numeric strings themselves.
 */
package com.belvotec.android.entity.Response;

import cn.com.belvotec.module_base.bean.response.BaseResponse;

import java.util.List;

/**
 * Neither this class nor DataBean declares Serializable, unlike the beans in ExponentResponse. If
 * BaseResponse is Serializable, writing an instance whose data list holds any record through Java
 * serialization throws NotSerializableException, because DataBean is not serializable.
 */
public class HouseCompareDetailResponse extends BaseResponse {


    /**
     * Null until setData is called. getData returns this same list, so changes made by callers
     * show through, and records keep whatever order the list was given in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, including price, avgprice, firstPay, monthSupply, buildArea,
     * greenratio and plotratio, so numeric comparison needs parsing first. As strings, "9" sorts
     * after "12.5" because '9' is greater than '1'.
     */
    public static class DataBean {

        /**
         * Stored as given; nothing here keeps nid unique across the list, so two records may share
         * one.
         */
        private String nid;
        private String gardenname;
        private String firstPay;
        private String monthSupply;
        private String houseType;
        private String buildArea;
        private String price;
        private String floor;
        private String direction;
        private String decoration;
        private String roomstructural;
        private String righttype;
        private String propertystatus;
        private String avgprice;
        private String buildtime;
        private String propertyType;
        private String buildingquantity;
        private String roomquantity;
        private String greenratio;
        private String plotratio;
        private String developer;
        private String propertycompany;
        private String managementcharge;
        private String lineinfo;
        private String evevator;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getGardenname() {
            return gardenname;
        }

        public void setGardenname(String gardenname) {
            this.gardenname = gardenname;
        }

        public String getFirstPay() {
            return firstPay;
        }

        public void setFirstPay(String firstPay) {
            this.firstPay = firstPay;
        }

        public String getMonthSupply() {
            return monthSupply;
        }

        public void setMonthSupply(String monthSupply) {
            this.monthSupply = monthSupply;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getBuildArea() {
            return buildArea;
        }

        public void setBuildArea(String buildArea) {
            this.buildArea = buildArea;
        }

        /**
         * Returns the raw text; null means the value was never set.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getDecoration() {
            return decoration;
        }

        public void setDecoration(String decoration) {
            this.decoration = decoration;
        }

        public String getRoomstructural() {
            return roomstructural;
        }

        public void setRoomstructural(String roomstructural) {
            this.roomstructural = roomstructural;
        }

        public String getRighttype() {
            return righttype;
        }

        public void setRighttype(String righttype) {
            this.righttype = righttype;
        }

        public String getPropertystatus() {
            return propertystatus;
        }

        public void setPropertystatus(String propertystatus) {
            this.propertystatus = propertystatus;
        }

        public String getAvgprice() {
            return avgprice;
        }

        public void setAvgprice(String avgprice) {
            this.avgprice = avgprice;
        }

        public String getBuildtime() {
            return buildtime;
        }

        public void setBuildtime(String buildtime) {
            this.buildtime = buildtime;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getBuildingquantity() {
            return buildingquantity;
        }

        public void setBuildingquantity(String buildingquantity) {
            this.buildingquantity = buildingquantity;
        }

        public String getRoomquantity() {
            return roomquantity;
        }

        public void setRoomquantity(String roomquantity) {
            this.roomquantity = roomquantity;
        }

        public String getGreenratio() {
            return greenratio;
        }

        public void setGreenratio(String greenratio) {
            this.greenratio = greenratio;
        }

        public String getPlotratio() {
            return plotratio;
        }

        public void setPlotratio(String plotratio) {
            this.plotratio = plotratio;
        }

        public String getDeveloper() {
            return developer;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public String getPropertycompany() {
            return propertycompany;
        }

        public void setPropertycompany(String propertycompany) {
            this.propertycompany = propertycompany;
        }

        public String getManagementcharge() {
            return managementcharge;
        }

        public void setManagementcharge(String managementcharge) {
            this.managementcharge = managementcharge;
        }

        public String getLineinfo() {
            return lineinfo;
        }

        public void setLineinfo(String lineinfo) {
            this.lineinfo = lineinfo;
        }

        /**
         * Last of the twenty-five accessor pairs. Like the others, its setter stores whatever
         * reference it is given, null included, and its getter returns it unchanged.
         */
        public String getEvevator() {
            return evevator;
        }

        public void setEvevator(String evevator) {
            this.evevator = evevator;
        }
    }
}
