/*
 * Serializable record of a user action and its house parameters, so it can travel through Intent
 * extras or other Java serialization. The outer object holds an action string and an optional
 * nested parameter object; the nested class stores every house attribute as a string that starts
 * empty, so reading an untouched field yields an empty string rather than null. Both classes
 * override toString for readable logging, and the outer toString embeds the nested one's output.
 */
package com.belvotec.android.entity;

import java.io.Serializable;

public class HouseInfo implements Serializable {

    /**
     * Starts null; no default is assigned, unlike the nested fields.
     */
    private String userAction;
    /**
     * Null until set; callers reading nested fields must check this first or risk a
     * NullPointerException.
     */
    private ActionParamBean actionParam;


    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public ActionParamBean getActionParam() {
        return actionParam;
    }

    public void setActionParam(ActionParamBean actionParam) {
        this.actionParam = actionParam;
    }

    @Override
    public String toString() {
        // actionParam may be unset; concatenation then prints it as "null".
        return "HouseInfo{" +
                "userAction='" + userAction + '\'' +
                ", actionParam=" + actionParam +
                '}';
    }

    /**
     * Must itself be Serializable, because serializing a HouseInfo writes this field and a
     * non-serializable value there would throw NotSerializableException.
     */
    public static class ActionParamBean implements Serializable{

        /**
         * Every field starts as an empty string, so getters return empty text by default; a setter
         * or deserializer passing null replaces that default with null.
         */
        private String houseAddr = "";
        private String houseAvgPrice = "";
        private String housePic = "";
        /**
         * Prices, area and identifiers are kept as strings, so no parsing or rounding happens here
         * and any formatting in the source text is passed through unchanged.
         */
        private String housePrice = "";
        private String houseTitle = "";
        private String houseUrl = "";
        private String houseValue = "";
        private String houseArea = "";
        private String houseGeography = "";
        private String houseTypeValue = "";
        private String houseCity = "";
        private String houseReferencePrice = "";
        private String houseId = "";
        private String houseListingType = "";
        private String houseFid = "";
        private String cityCore = "";
        private String priceShowType = "";

        /**
         * Each getter returns its field directly with no trimming or fallback, so whatever the
         * last setter stored, including null, is what callers see.
         */
        public String getHouseAddr() {
            return houseAddr;
        }

        /**
         * Each setter stores its argument as given without checks, so an empty string and null
         * stay distinct values after setting.
         */
        public void setHouseAddr(String houseAddr) {
            this.houseAddr = houseAddr;
        }

        public String getHouseAvgPrice() {
            return houseAvgPrice;
        }

        public void setHouseAvgPrice(String houseAvgPrice) {
            this.houseAvgPrice = houseAvgPrice;
        }

        public String getHousePic() {
            return housePic;
        }

        public void setHousePic(String housePic) {
            this.housePic = housePic;
        }

        public String getHousePrice() {
            return housePrice;
        }

        public void setHousePrice(String housePrice) {
            this.housePrice = housePrice;
        }

        public String getHouseTitle() {
            return houseTitle;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getHouseUrl() {
            return houseUrl;
        }

        public void setHouseUrl(String houseUrl) {
            this.houseUrl = houseUrl;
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

        public String getHouseGeography() {
            return houseGeography;
        }

        public void setHouseGeography(String houseGeography) {
            this.houseGeography = houseGeography;
        }

        public String getHouseTypeValue() {
            return houseTypeValue;
        }

        public void setHouseTypeValue(String houseTypeValue) {
            this.houseTypeValue = houseTypeValue;
        }

        public String getHouseCity() {
            return houseCity;
        }

        public void setHouseCity(String houseCity) {
            this.houseCity = houseCity;
        }

        public String getHouseReferencePrice() {
            return houseReferencePrice;
        }

        public void setHouseReferencePrice(String houseReferencePrice) {
            this.houseReferencePrice = houseReferencePrice;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseListingType() {
            return houseListingType;
        }

        public void setHouseListingType(String houseListingType) {
            this.houseListingType = houseListingType;
        }

        public String getHouseFid() {
            return houseFid;
        }

        public void setHouseFid(String houseFid) {
            this.houseFid = houseFid;
        }

        public String getCityCore() {
            return cityCore;
        }

        public void setCityCore(String cityCore) {
            this.cityCore = cityCore;
        }

        public String getPriceShowType() {
            return priceShowType;
        }

        public void setPriceShowType(String priceShowType) {
            this.priceShowType = priceShowType;
        }

        /**
         * Wraps each value in single quotes so empty strings remain visible in logs.
         */
        @Override
        public String toString() {
            // Example: a fresh object with only houseId set to 42 prints
            // ActionParamBean{houseAddr='', houseAvgPrice='', and so on, with houseId='42' among
            // the quoted empty values.
            return "ActionParamBean{" +
                    "houseAddr='" + houseAddr + '\'' +
                    ", houseAvgPrice='" + houseAvgPrice + '\'' +
                    ", housePic='" + housePic + '\'' +
                    ", housePrice='" + housePrice + '\'' +
                    ", houseTitle='" + houseTitle + '\'' +
                    ", houseUrl='" + houseUrl + '\'' +
                    ", houseValue='" + houseValue + '\'' +
                    ", houseArea='" + houseArea + '\'' +
                    ", houseGeography='" + houseGeography + '\'' +
                    ", houseTypeValue='" + houseTypeValue + '\'' +
                    ", houseCity='" + houseCity + '\'' +
                    ", houseReferencePrice='" + houseReferencePrice + '\'' +
                    ", houseId='" + houseId + '\'' +
                    ", houseListingType='" + houseListingType + '\'' +
                    ", houseFid='" + houseFid + '\'' +
                    ", cityCore='" + cityCore + '\'' +
                    '}';
        }
    }
}
