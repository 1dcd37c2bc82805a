/*
 * Carries the text and picture fields of a shared-house card as ten nullable strings. packData
 * writes each field under a key equal to its name, and parseData reads the same ten keys back, so
 * a sent card round-trips through CustomAttachment.toJson and CustomAttachParser. The getters and
 * setters hold no logic. Callers fill the fields before sending, and view code reads them after
 * parsing.
 */
package com.belvotec.android.nim.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared house card shown by HouseShareViewHolder. Whether it is a sale or a rental comes from
 * the message's remote extension (CASE_TYPE 1 sale, 2 rent), not from this attachment.
 */
public class HouseShareAttachment extends CustomAttachment {

    /** 标题 */
    private String title;
    /** 房源图片 */
    private String photo;
    /** 室 */
    private String houseroom;
    /** 厅 */
    private String houseting;
    /** 面积（㎡） */
    private String housearea;
    /** 价格 */
    private String houseprice;
    /** 价格单位 */
    private String housepriceunit;
    /** 楼盘/小区名 */
    private String buildname;
    /** 内容 */
    private String content;
    /** 内容前缀 */
    private String precontent;

    /**
     * Fixes the type to TYPE_HOUSE_SHARE (2), so toJson writes "type": 2 and CustomAttachParser
     * maps that number back to this class.
     */
    public HouseShareAttachment() {
        super(TYPE_HOUSE_SHARE);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHouseroom() {
        return houseroom;
    }

    public void setHouseroom(String houseroom) {
        this.houseroom = houseroom;
    }

    public String getHouseting() {
        return houseting;
    }

    public void setHouseting(String houseting) {
        this.houseting = houseting;
    }

    public String getHousearea() {
        return housearea;
    }

    public void setHousearea(String housearea) {
        this.housearea = housearea;
    }

    public String getHouseprice() {
        return houseprice;
    }

    public void setHouseprice(String houseprice) {
        this.houseprice = houseprice;
    }

    public String getHousepriceunit() {
        return housepriceunit;
    }

    public void setHousepriceunit(String housepriceunit) {
        this.housepriceunit = housepriceunit;
    }

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrecontent() {
        return precontent;
    }

    public void setPrecontent(String precontent) {
        this.precontent = precontent;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.optString("title", null);
        photo = data.optString("photo", null);
        houseroom = data.optString("houseroom", null);
        houseting = data.optString("houseting", null);
        housearea = data.optString("housearea", null);
        houseprice = data.optString("houseprice", null);
        housepriceunit = data.optString("housepriceunit", null);
        buildname = data.optString("buildname", null);
        content = data.optString("content", null);
        precontent = data.optString("precontent", null);
    }

    @Override
    protected JSONObject packData() {
        // With org.json, putting a null value removes the key, so unset fields are left out of the
        // data object and parse back as null.
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("photo", photo);
            object.put("houseroom", houseroom);
            object.put("houseting", houseting);
            object.put("housearea", housearea);
            object.put("houseprice", houseprice);
            object.put("housepriceunit", housepriceunit);
            object.put("buildname", buildname);
            object.put("content", content);
            object.put("precontent", precontent);
        } catch (JSONException e) {
            // put only throws for an invalid key or number, and all keys here are fixed strings,
            // so the object is always returned.
            e.printStackTrace();
        }
        return object;
    }
}
