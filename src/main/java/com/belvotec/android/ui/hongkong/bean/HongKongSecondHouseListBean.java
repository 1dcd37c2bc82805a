/*
 * Holds one second-hand house listing, mostly as raw strings and lists, and turns a few of those
 * values into display text. getPrice, getRentPrice and getRoomInfo build the strings that
 * HongKongSecondHouseListAdapter writes into each row, putting placeholders in for missing values.
 * Every other accessor returns its field unchanged.
 */
package com.belvotec.android.ui.hongkong.bean;

import android.text.TextUtils;

import com.belvotec.android.utils.AreaUtils;
import com.belvotec.android.utils.RateUtils;

import java.util.List;

public class HongKongSecondHouseListBean {


    /**
     * Together with vrCount, this is a primitive int, so it reads 0 when the source gives no
     * value.
     */
    private int aiDecorateCount;
    private String area;
    private String bedroom;
    private String houseAge;
    private String houseName;
    private int id;
    private String intSmDistrictName;
    /**
     * This single string is kept alongside the miscSells list; HongKongSecondHouseListAdapter
     * builds its tag chips from miscSells, not from this field.
     */
    private String miscSell;
    private String netArea;
    private String netAreaOverArea;
    private String orientationName;
    /**
     * Passed as-is to Glide's load in HongKongSecondHouseListAdapter, where a failed load shows
     * the default banner.
     */
    private String outlookWanDocPath;
    private String price;
    private String rentPrice;
    private String serialNo;
    private String sittingRoom;
    private String tags;
    private int vrCount;
    private List<String> miscSells;
    /**
     * Two accessor pairs, getvRs/setvRs and getVRs/setVRs, both read and write this one field, so
     * either name sees the same list.
     */
    private List<?> vRs;
    private List<?> aiDecorates;
    private List<String> tagList;

    public List<?> getvRs() {
        return vRs;
    }

    public void setvRs(List<?> vRs) {
        this.vRs = vRs;
    }

    public String getOrientationName() {
        return orientationName;
    }

    public void setOrientationName(String orientationName) {
        this.orientationName = orientationName;
    }

    public int getAiDecorateCount() {
        return aiDecorateCount;
    }

    public void setAiDecorateCount(int aiDecorateCount) {
        this.aiDecorateCount = aiDecorateCount;
    }

    public List<?> getAiDecorates() {
        return aiDecorates;
    }

    public void setAiDecorates(List<?> aiDecorates) {
        this.aiDecorates = aiDecorates;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBedroom() {
        return bedroom;
    }

    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }

    public String getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntSmDistrictName() {
        return intSmDistrictName;
    }

    public void setIntSmDistrictName(String intSmDistrictName) {
        this.intSmDistrictName = intSmDistrictName;
    }

    public String getMiscSell() {
        return miscSell;
    }

    public void setMiscSell(String miscSell) {
        this.miscSell = miscSell;
    }

    public List<String> getMiscSells() {
        return miscSells;
    }

    public void setMiscSells(List<String> miscSells) {
        this.miscSells = miscSells;
    }

    public String getNetArea() {
        return netArea;
    }

    public void setNetArea(String netArea) {
        this.netArea = netArea;
    }

    public String getNetAreaOverArea() {
        return netAreaOverArea;
    }

    public void setNetAreaOverArea(String netAreaOverArea) {
        this.netAreaOverArea = netAreaOverArea;
    }

    public String getOutlookWanDocPath() {
        return outlookWanDocPath;
    }

    public void setOutlookWanDocPath(String outlookWanDocPath) {
        this.outlookWanDocPath = outlookWanDocPath;
    }

    public String getPrice() {
        // A null or empty price gives "HK$ --萬".
        if(TextUtils.isEmpty(price)){
            return "HK$ --萬";
        }
        // The converted value from RateUtils.getWanPrice is wrapped as "HK$ <value>萬". If the
        // conversion throws any exception, the raw price is returned with no prefix or unit, so a
        // row can show a bare number.
        try {
            return "HK$ " + RateUtils.getInstance().getWanPrice(price) + "萬";
        }catch (Exception e){
            return price;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRentPrice() {
        // A missing rent gives "HK$ --元/月". Unlike the sale price, rent is used with no
        // conversion, so rentPrice "18000" gives "HK$ 18000元/月".
        if(TextUtils.isEmpty(rentPrice)){
             return "HK$ --元/月";
        }
        return "HK$ " + rentPrice + "元/月";
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSittingRoom() {
        return sittingRoom;
    }

    public void setSittingRoom(String sittingRoom) {
        this.sittingRoom = sittingRoom;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<?> getVRs() {
        return vRs;
    }

    public void setVRs(List<?> vRs) {
        this.vRs = vRs;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    /**
     * Only sittingRoom ("0") and orientationName ("--") have fallbacks; a null bedroom or houseAge
     * is appended as the text "null". Area goes through AreaUtils.getFeet before "㎡" is added. For
     * example, bedroom "3", sittingRoom null, houseAge "15" and an empty orientation give "3房0厅 |
     * <getFeet result>㎡ | 15年 | --".
     */
    public String getRoomInfo(){
        StringBuilder sb = new StringBuilder();
        sb.append(bedroom).append("房")
                .append(TextUtils.isEmpty(sittingRoom)?"0":sittingRoom).append("厅").append(" | ")
                .append(AreaUtils.getFeet(area)).append("㎡").append(" | ")
                .append(houseAge).append("年").append(" | ")
                .append(TextUtils.isEmpty(orientationName)?"--":orientationName);
       return sb.toString();
    }
}
