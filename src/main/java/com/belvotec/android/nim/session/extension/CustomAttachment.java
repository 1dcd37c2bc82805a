package com.belvotec.android.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's custom IM message attachments. On the wire an attachment is
 * {"type": type, "data": {...}}; subclasses fill and read the data object.
 */
public abstract class CustomAttachment implements MsgAttachment {

    /** 房源卡片（房源信息 JSON） */
    public static final int TYPE_HOUSE_DIY = 1;
    /** 分享房源 */
    public static final int TYPE_HOUSE_SHARE = 2;
    /** 位置 */
    public static final int TYPE_LOCATION = 3;

    private final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Fills this attachment from the data object of a received message.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            JSONObject data = packData();
            if (data != null) {
                object.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
