/*
 * Renders a custom house-listing chat message and opens the matching details screen when it is
 * tapped. bindContentView decodes the attachment's JSON data with Gson into a HouseInfo and keeps
 * it in a field. It then fills the title, info, price, type and image views from that object's
 * action parameters, and the price show type decides which price views are visible. onItemClick
 * reads the stored HouseInfo, so it acts only after a bind has decoded one. New houses open the
 * new-house details screen, and any other non-empty type opens the second-hand details screen.
 */
package com.belvotec.android.nim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.belvotec.module_base.image.ImageUtilKtKt;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belvotec.android.R;
import com.belvotec.android.entity.HouseInfo;
import com.belvotec.android.nim.session.extension.HouseDiyAttachment;
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity;
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderDiy extends MsgViewHolderBase {
    private TextView houseTitleTv;
    private TextView houseInfoTv;
    private TextView housePriceTv;
    private TextView houseAvgPriceTv;
    private TextView houseTypeTv;
    private ImageView houseImage;

    /**
     * Both fields are set in bindContentView and kept so onItemClick can act on the most recently
     * bound listing.
     */
    private HouseDiyAttachment houseDiyAttachment;
    private HouseInfo houseInfo;

    public MsgViewHolderDiy(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void inflateContentView() {
        houseTitleTv = view.findViewById(R.id.tv_house_title);
        houseInfoTv = view.findViewById(R.id.tv_house_info);
        houseAvgPriceTv = view.findViewById(R.id.tv_house_avg_price);
        housePriceTv = view.findViewById(R.id.tv_house_price);
        houseTypeTv = view.findViewById(R.id.tv_house_type);
        houseImage = view.findViewById(R.id.img_house);
    }

    @Override
    public void bindContentView() {
        // With no attachment the method returns early, leaving the views and houseInfo from any
        // earlier bind untouched.
        if (message.getAttachment() == null) {
            return ;
        }
        houseDiyAttachment = (HouseDiyAttachment) message.getAttachment();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which the next check handles; malformed JSON
        // throws instead.
        houseInfo = gson.fromJson(houseDiyAttachment.getData(), HouseInfo.class);
        if (houseInfo != null) {
            if (houseInfo.getActionParam() != null) {
                // Only the exact value "newHouses" counts as a new house; any other value,
                // including null, takes the second-hand branches.
                boolean isNewHouse = "newHouses".equals(houseInfo.getActionParam().getHouseTypeValue());
                houseTitleTv.setText(houseInfo.getActionParam().getHouseTitle() != null ? houseInfo.getActionParam().getHouseTitle() : "");
                if (isNewHouse) {
                    String houseArea = buildNewHouseArea(houseInfo);
                    houseInfoTv.setText(!TextUtils.isEmpty(houseArea) ? houseArea : "");
                } else {
                    houseInfoTv.setText(!TextUtils.isEmpty(houseInfo.getActionParam().getHouseValue()) ? houseInfo.getActionParam().getHouseValue() : "");
                }
                // Empty prices clear the text views.
                houseAvgPriceTv.setText(!TextUtils.isEmpty(houseInfo.getActionParam().getHouseAvgPrice()) ? houseInfo.getActionParam().getHouseAvgPrice() : "");
                housePriceTv.setText(!TextUtils.isEmpty(houseInfo.getActionParam().getHousePrice()) ? houseInfo.getActionParam().getHousePrice() : "");
                // With no type value the type label keeps whatever text it already had.
                if (!TextUtils.isEmpty(houseInfo.getActionParam().getHouseTypeValue())) {
                    houseTypeTv.setText(isNewHouse ? "新房" : "二手房");
                }
                if (!TextUtils.isEmpty(houseInfo.getActionParam().getHousePic())) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.ic_pic_default)
                            .placeholder(R.drawable.ic_pic_default);
                    // Every occurrence of "size" in the URL is replaced with 450X300. For example,
                    // ".../size/a.jpg" becomes ".../450X300/a.jpg".
                    if (houseInfo.getActionParam().getHousePic().contains("size")) {
                        String size = "450X300";
                        String photoUrl = houseInfo.getActionParam().getHousePic().replace("size", size);
                       ImageUtilKtKt.loadImage(houseImage,photoUrl,options);
                    }else {
                        ImageUtilKtKt.loadImage(houseImage,houseInfo.getActionParam().getHousePic(),options);
                    }
                } else {
                    // With no picture URL the default drawable is set directly, and no load
                    // request is made.
                    houseImage.setImageResource(R.drawable.ic_pic_default);
                }
                // The reference price is written into housePriceTv only for show type 2, replacing
                // the price bound above.
                String housePrice = houseInfo.getActionParam().getHouseReferencePrice();
                String priceShowType = houseInfo.getActionParam().getPriceShowType();
                // With no show type, both price views are shown.
                if (TextUtils.isEmpty(priceShowType)) {
                    housePriceTv.setVisibility(View.VISIBLE);
                    houseAvgPriceTv.setVisibility(View.VISIBLE);
                    return ;
                }
                // Show type 1 keeps both prices as bound. Type 2 hides the average and shows the
                // reference price. Types 3, 0 and any unlisted value hide the average and show the
                // no-data text.
                switch (priceShowType) {
                    case "1":
                        housePriceTv.setVisibility(View.VISIBLE);
                        houseAvgPriceTv.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        //参考总价
                        housePriceTv.setVisibility(View.VISIBLE);
                        houseAvgPriceTv.setVisibility(View.GONE);
                        housePriceTv.setText(housePrice);
                        break;
                    case "3":
                    case "0":
                    default:
                        //未知类型
                        housePriceTv.setVisibility(View.VISIBLE);
                        houseAvgPriceTv.setVisibility(View.GONE);
                        housePriceTv.setText("暂无数据");
                        break;
                }
            }
        }


    }

    /**
     * Joins area and geography with a hyphen. For example, area "A" with geography "B" gives
     * "A-B"; area alone gives "A-", geography alone gives "B", and neither gives an empty string.
     * It reads getActionParam without a null check, relying on the caller having checked it.
     */
    private String buildNewHouseArea(HouseInfo houseInfo) {
        StringBuilder houseAreaInfo = new StringBuilder();
        if (!TextUtils.isEmpty(houseInfo.getActionParam().getHouseArea())) {
            houseAreaInfo.append(houseInfo.getActionParam().getHouseArea());
        }

        if (!TextUtils.isEmpty(houseAreaInfo.toString())) {
            houseAreaInfo.append("-");
        }

        if (!TextUtils.isEmpty(houseInfo.getActionParam().getHouseGeography())) {
            houseAreaInfo.append(houseInfo.getActionParam().getHouseGeography());
        }

        return houseAreaInfo.toString();
    }

    @Override
    public void onItemClick() {
        // A tap before a bind has decoded a listing, or on a listing without action parameters,
        // does nothing.
        if (houseInfo == null || houseInfo.getActionParam() == null) {
            return;
        }
        HouseInfo.ActionParamBean actionParam = houseInfo.getActionParam();
        if (!TextUtils.isEmpty(actionParam.getHouseTypeValue())) {
            if (actionParam.getHouseTypeValue().equals("newHouses")) {
                // The new-house screen gets the house id, the fid and two empty strings. The
                // second-hand screen gets the type value itself, the id and the listing type.
                context.startActivity(NewHouseDetailsActivity.Companion.getStartIntent(context,actionParam.getHouseId(),actionParam.getHouseFid(),"",""));
            } else {
                SecondHandHouseDetailActivity.Companion.startMySelf(context,actionParam.getHouseTypeValue(),actionParam.getHouseId(),actionParam.getHouseListingType());
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_diy;
    }
    /**
     * White bubble drawables replace the base class's left and right backgrounds.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.chat_other_bubble_white;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.chat_self_bubble_white;
    }

}
