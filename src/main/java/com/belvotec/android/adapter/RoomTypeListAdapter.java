/*
 * Binds floor-plan entries to list rows: a thumbnail, an area and orientation line, an approximate
 * price, a room-count line and a property label. Each text field is optional and is skipped or
 * blanked when empty. getAllImageList returns the same items' image paths in adapter order.
 */
package com.belvotec.android.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotec.android.R;
import com.belvotec.android.ui.housedetails.newhouse.bean.RoomTypeDataBean;
import com.belvotec.android.utils.CommonUtils;
import com.belvotec.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeListAdapter extends BaseQuickAdapter<RoomTypeDataBean, BaseViewHolder> {

    /**
     * Lets a caller supply its own row layout. convert still looks up iv_thumb,
     * tv_area_and_direction, tv_price, tv_room and tv_property, so that layout must contain all of
     * them.
     */
    public RoomTypeListAdapter(int layoutResId, List<RoomTypeDataBean> data) {
        super(layoutResId, data);
    }

    public RoomTypeListAdapter(List<RoomTypeDataBean> data) {
        super(R.layout.item_room_type, data);
    }

    public RoomTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomTypeDataBean item) {
        ImageView imgView = holder.getView(R.id.iv_thumb);
        // One default drawable serves both as the placeholder while loading and as the image shown
        // when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_pic_default)
                .placeholder(R.drawable.ic_pic_default)
                .centerCrop();
        Glide.with(mContext).load(item.getImgPath()).apply(requestOptions).into(imgView);

        // Area and orientation share one line, and the area part ends with four spaces as a
        // separator. For example, area "89" and toward "南" give "建面:", then the m2 string for 89,
        // then the spaces, then "朝向:南". With both fields empty the line is blank.
        StringBuilder areaAndDireSb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getBuildarea())) {
            areaAndDireSb.append("建面:").append(mContext.getResources().getString(R.string.m2, item.getBuildarea())).append("    ");
        }
        if (!TextUtils.isEmpty(item.getToward())) {
            areaAndDireSb.append("朝向:").append(item.getToward());
        }
        holder.setText(R.id.tv_area_and_direction, areaAndDireSb.toString());

        // With no price, tv_price is set to empty text.
        if (!TextUtils.isEmpty(item.getValprice())) {
            String valPriceStr;
            // A price that is not numeric makes Double.valueOf throw. The catch logs it and shows
            // the raw string inside the same "约…万/套" wrapper instead of failing the bind.
            try {
                valPriceStr = CommonUtils.retainZeroDecimals(Double.valueOf(item.getValprice()));
            } catch (Exception e) {
                Logger.d(e.toString());
                valPriceStr = item.getValprice();
            }
            holder.setText(R.id.tv_price, "约" + valPriceStr + "万/套");
        } else {
            holder.setText(R.id.tv_price, "");
        }

        // Each count gets its unit and missing parts are skipped. For example, rooms "3", halls
        // "2" and empty toilets give "3房2厅".
        StringBuilder roomSb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getRooms())) {
            roomSb.append(item.getRooms() + "房");
        }
        if (!TextUtils.isEmpty(item.getHalls())) {
            roomSb.append(item.getHalls() + "厅");
        }
        if (!TextUtils.isEmpty(item.getToilets())) {
            roomSb.append(item.getToilets() + "卫");
        }
        holder.setText(R.id.tv_room, roomSb.toString());
        if (!TextUtils.isEmpty(item.getRoomPropertype())) {
            holder.setText(R.id.tv_property, item.getRoomPropertype());
            // In this adapter library's BaseViewHolder the setGone flag is the visibility. The
            // room line is therefore hidden only for 写字楼 and 商铺, and shown for any other type or
            // when no type is given.
            if ("写字楼".equals(item.getRoomPropertype()) || "商铺".equals(item.getRoomPropertype())) {
                holder.setGone(R.id.tv_room, false);
            } else {
                holder.setGone(R.id.tv_room, true);
            }
        } else {
            holder.setGone(R.id.tv_room, true);
        }
    }

    /**
     * Returns one path per item in adapter order, so index i matches position i. Null paths are
     * added as they are, and an empty adapter gives an empty list.
     */
    public List<String> getAllImageList() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            paths.add(getData().get(i).getImgPath());
        }
        return paths;
    }
}
