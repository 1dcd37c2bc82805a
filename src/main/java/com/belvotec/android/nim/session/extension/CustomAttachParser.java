/*
 * Rebuilds a custom message attachment from its JSON: the "type" number picks the subclass, and
 * that subclass fills itself from the "data" object.
 */
package com.belvotec.android.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * Turns the attachment JSON of a received custom message ({"type": .., "data": {..}}) back into
 * the matching attachment. Register it with MsgService.registerCustomAttachmentParser.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            // A missing or non-numeric type reads as 0, which matches no case, so the message gets
            // no attachment.
            int type = object.optInt("type");
            switch (type) {
                case CustomAttachment.TYPE_HOUSE_DIY:
                    attachment = new HouseDiyAttachment();
                    break;
                case CustomAttachment.TYPE_HOUSE_SHARE:
                    attachment = new HouseShareAttachment();
                    break;
                case CustomAttachment.TYPE_LOCATION:
                    attachment = new LocationAttchment();
                    break;
                default:
                    return null;
            }
            // A missing "data" object passes null, which fromJson skips, so the fields keep their
            // defaults.
            attachment.fromJson(object.optJSONObject("data"));
        } catch (Exception e) {
            // Invalid JSON leaves attachment null. An error thrown inside fromJson returns the
            // attachment filled only up to that point.
            e.printStackTrace();
        }
        return attachment;
    }
}
