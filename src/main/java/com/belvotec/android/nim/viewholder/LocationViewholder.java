/*
 * Shows a location message in the chat list, with a title, a subtitle and a map preview image
 * taken from the message's location attachment. The base class drives the calls.
 * inflateContentView caches the views, and bindContentView fills them for each message and stores
 * the attachment. onItemClick reads that stored attachment, so a tap does something only after a
 * bind. On a tap it either opens a detail screen with the coordinates or, if location services are
 * off, shows a dialog that offers the system location settings.
 */
package com.belvotec.android.nim.viewholder;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvotec.android.R;
import com.belvotec.android.nim.location.activity.LocationInformationActivity;
import com.belvotec.android.nim.location.helper.NimLocationManager;
import com.belvotec.android.nim.session.extension.LocationAttchment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.net.URISyntaxException;

public class LocationViewholder extends MsgViewHolderBase {
    private TextView mTvContent;
    private TextView mTvSubTitle;
    private ImageView mImgPic;
    /**
     * Set on every bind and read by onItemClick. It stays null until the first bind, and the click
     * handler checks for that.
     */
    private LocationAttchment attachment;

    public LocationViewholder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void inflateContentView() {
        // Looked up once per holder; each later bind reuses these references for whichever message
        // the holder now shows.
        mTvContent = findViewById(R.id.tv_content);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mImgPic = findViewById(R.id.img_pic);
    }

    @Override
    public void bindContentView() {
        attachment = (LocationAttchment) message.getAttachment();
        message.getRemoteExtension();

        // The title is hidden when it is null, empty or only whitespace, so a title of "  " gives
        // GONE.
        if (TextUtils.isEmpty(attachment.getAddTitle()) || TextUtils.isEmpty(attachment.getAddTitle().trim())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setText(attachment.getAddTitle());
            mTvContent.setVisibility(View.VISIBLE);
        }

        // The subtitle is shown only when both the title and the subtitle are non-empty, so a
        // subtitle alone stays hidden.
        if (TextUtils.isEmpty(attachment.getAddTitle()) || TextUtils.isEmpty(attachment.getSubTilte())) {
            mTvSubTitle.setVisibility(View.GONE);
        } else {
            mTvSubTitle.setText(attachment.getSubTilte());
            mTvSubTitle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(attachment.getPath())){
            Glide.with(context).load(attachment.getPath()).apply(new RequestOptions()).into(mImgPic);
        }

        // If both a local path and an image URL are set, both loads target the same view, and
        // Glide's later request replaces the earlier one, so the URL image is shown.
        if (!TextUtils.isEmpty(attachment.getImgUrl())){
            Glide.with(context).load(attachment.getImgUrl()).apply(new RequestOptions()).into(mImgPic);
        }

        // A recycled holder may still show the previous message's image or have a load pending;
        // clearing cancels that load and blanks the view.
        if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getImgUrl())) {
            Glide.with(context).clear(mImgPic);
            mImgPic.setImageDrawable(null);
        }
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        if (attachment == null) {
            return;
        }
        // This branch returns before the launch below, so the detail screen opens only when
        // location is enabled.
        if (!NimLocationManager.isLocationEnable(context)) {
            EasyAlertDialog alertDialog = new EasyAlertDialog(context);
            alertDialog.setMessage("位置服务未开启\n位置权限使用说明：获得自身所在定位");
            alertDialog.addNegativeButton("取消", -99999999, -1e8f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.addPositiveButton("设置", -99999999, -1e8f, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Starting settings can throw if no activity handles the action; the failure
                    // is only logged and the tap ends.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e("LOC", "start ACTION_LOCATION_SOURCE_SETTINGS error");
                    }
                }
            });
            alertDialog.show();
            return;
        }

        // The coordinates are passed longitude first, then latitude.
        context.startActivity(LocationInformationActivity.call2LocationInformationActivity(context, attachment.getAddTitle(), attachment.getSubTilte(), attachment.getLongitude(), attachment.getLatitude()));
    }

    private void startBaiduMap(double lat, double lng, Context context) {
        Intent intent = null;
        try {
            // Longitude is put before latitude in the location parameter. If parsing throws,
            // intent stays null.
            intent = Intent.getIntent("intent://map/navi?location=" + lng + "," + lat + "&type=TIME&" +
                    "src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The map app is launched only when its package check passes; otherwise a short toast is
        // shown.
        if (isInstallByread("com.baidu.BaiduMap")) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 检测某个应用是否安装
     */
    private boolean isInstallByread(String packageName) {
        // Treats the package as installed when its directory exists under the fixed data path.
        return new File("/data/data/" + packageName).exists();
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_location_viewholder;
    }

    @Override
    protected boolean isShowBubble() {
        // Returning false makes the content draw without the chat bubble background.
        return false;
    }
}
