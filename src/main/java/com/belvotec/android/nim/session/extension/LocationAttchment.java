/*
 * Serializes a location message for the chat attachment layer. packData writes the six fields into
 * a JSONObject and parseData reads them back under the same keys, so a key renamed in one method
 * must be renamed in the other. Setters fill the fields before packing, and the getters expose
 * what arrived after parsing.
 */
package com.belvotec.android.nim.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location message: place title and address, the map snapshot (local path when sent, image URL
 * when received) and the coordinates.
 */
public class LocationAttchment extends CustomAttachment {

    /** 地点名称 */
    private String addTitle;
    /** 详细地址 */
    private String subTilte;
    /** 地图截图本地路径 */
    private String path;
    /** 地图截图地址 */
    private String imgUrl;
    /** 经度 */
    private double longitude;
    /** 纬度 */
    private double latitude;

    public LocationAttchment() {
        // Fixes the attachment type; with no other constructor, every instance is a location.
        super(TYPE_LOCATION);
    }

    public String getAddTitle() {
        return addTitle;
    }

    public void setAddTitle(String addTitle) {
        this.addTitle = addTitle;
    }

    public String getSubTilte() {
        return subTilte;
    }

    public void setSubTilte(String subTilte) {
        this.subTilte = subTilte;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The null fallback makes a missing key give null rather than an empty string.
        addTitle = data.optString("addTitle", null);
        subTilte = data.optString("subTilte", null);
        path = data.optString("path", null);
        imgUrl = data.optString("imgUrl", null);
        // A missing or non-numeric coordinate becomes 0, which can't be told apart from a real 0.
        longitude = data.optDouble("longitude", 0);
        latitude = data.optDouble("latitude", 0);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out and
            // parses back as null.
            object.put("addTitle", addTitle);
            object.put("subTilte", subTilte);
            object.put("path", path);
            object.put("imgUrl", imgUrl);
            // put throws JSONException for a NaN or infinite double; the catch then returns an
            // object holding only the keys put before the failing one.
            object.put("longitude", longitude);
            object.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
