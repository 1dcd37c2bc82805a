package com.belvotec.android.nim.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * House card sent to an agent: data is the HouseInfo of the house as a JSON string, which
 * MsgViewHolderDiy parses back with Gson.
 */
public class HouseDiyAttachment extends CustomAttachment {

    private static final String KEY_DATA = "data";

    private String data;

    public HouseDiyAttachment() {
        super(TYPE_HOUSE_DIY);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data.optString(KEY_DATA, null);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
