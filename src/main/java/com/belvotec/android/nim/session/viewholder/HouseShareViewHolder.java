/*
 * Renders a house-share chat message as a card with no chat bubble. inflateContentView looks up
 * the card's text and image views once. bindContentView, which relies on those lookups, then fills
 * them from the message's HouseShareAttachment and from the CASE_TYPE entry in the message's
 * remote extension. The layout comes from getContentResId, and taps use the base class click
 * handling unchanged.
 */
package com.belvotec.android.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvotec.android.R;
import com.belvotec.android.nim.session.extension.HouseShareAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class HouseShareViewHolder extends MsgViewHolderBase {


    public HouseShareViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private TextView mTvHouseType;
    private TextView mTvTitle;
    private TextView mTvHouseInfo;
    private TextView mTvHouseBuild;
    private TextView mTvHousePrice;
    private ImageView mImgPicture;



    /**
     * Returning false stops the base holder from wrapping the card in a chat bubble background.
     */
    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    public void inflateContentView() {
        // Each id must exist in the layout from getContentResId; a missing id leaves its field
        // null.
        mTvHouseType = findViewById(R.id.tv_house_type);
        mTvTitle = findViewById(R.id.tv_title);
        mImgPicture = findViewById(R.id.img_picture);
        mTvHouseInfo = findViewById(R.id.tv_house_info);
        mTvHouseBuild = findViewById(R.id.tv_house_build);
        mTvHousePrice = findViewById(R.id.tv_house_price);

    }

    @Override
    public void bindContentView() {
        HouseShareAttachment houseShareAttachment = (HouseShareAttachment) message.getAttachment();
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        // 1-出售  2-出租
        if ( remoteExtension.get("CASE_TYPE")!= null && 1 == Integer.valueOf(remoteExtension.get("CASE_TYPE").toString())) {
            // CASE_TYPE is parsed from its string form, so a stored 1 or "1" both pick the sale
            // label. A missing or other value leaves the type text as it was.
            mTvHouseType.setText("出售");
        } else if ( remoteExtension.get("CASE_TYPE")!= null && 2 == Integer.valueOf(remoteExtension.get("CASE_TYPE").toString())) {
            mTvHouseType.setText("出租");
            String priceunit = "";
            if (!TextUtils.isEmpty(houseShareAttachment.getHousepriceunit())) {
                priceunit = houseShareAttachment.getHousepriceunit();
            }

        }
        // The summary is built piece by piece. Room and hall appear only when both are present,
        // and area is added after a slash. For example, room 3, hall 2 and area 89 give
        // "3室2厅/89㎡", while area alone gives "/89㎡".
        String content = "";
        if (!TextUtils.isEmpty(houseShareAttachment.getHouseroom()) && !TextUtils.isEmpty(houseShareAttachment.getHouseting())) {
            content = content + houseShareAttachment.getHouseroom() + "室" + houseShareAttachment.getHouseting() + "厅";
        }
        if (!TextUtils.isEmpty(houseShareAttachment.getHousearea())) {
            content = content + "/" + houseShareAttachment.getHousearea() + "㎡";
        }
        mTvTitle.setText(houseShareAttachment.getTitle());
        if (!TextUtils.isEmpty(houseShareAttachment.getContent())) {
            mTvHouseInfo.setText(houseShareAttachment.getPrecontent());
        } else {
            mTvHouseInfo.setText(content);
        }
        // The build line shows the attachment content when precontent is non-empty, and the
        // building name otherwise.
        if (!TextUtils.isEmpty(houseShareAttachment.getPrecontent())) {
            mTvHouseBuild.setText(houseShareAttachment.getContent());
        } else {
            mTvHouseBuild.setText(houseShareAttachment.getBuildname());
        }

        mTvHousePrice.setText(houseShareAttachment.getHouseprice());
        // While the photo loads Glide shows the loading drawable, and if the load fails it shows
        // the failure drawable. Binding the request to the image view's context ties it to that
        // context's lifecycle.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_img_failed)
                .placeholder(R.drawable.ic_house_loading);
        Glide.with(mImgPicture.getContext())
                .load(houseShareAttachment.getPhoto())
                .apply(options)
                .into(mImgPicture);
    }

    /**
     * Adds no click behaviour of its own and only delegates to the base class.
     */
    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public int getContentResId() {
        return R.layout.viewholder_house_share;
    }


}
