/*
 * Builds share payloads for the Umeng social SDK and shows them to the user. Most public entry
 * points replace empty inputs, wrap title, link, description and thumbnail in a UMWeb link card,
 * and for WeChat mini-program sharing also build a UMMin through miniBuild. They then hand these
 * to showDialog or showDialogWithHead, which pop up a bottom sheet with copy, WeChat, Moments and
 * cancel rows. A row either copies text to the clipboard or starts a ShareAction whose result goes
 * to the shared umShareListener, and each row closes the sheet. The share overload with a flag and
 * shareImage skip the custom sheet and open the SDK's own platform panel instead.
 */
package com.belvotec.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.belvotec.module_base.util.ResUtil;
import cn.com.belvotec.module_base.util.ToastUtil;

import com.belvotec.android.BuildConfig;
import com.belvotec.android.R;
import com.belvotec.android.ui.community.bean.CommunityShareBean;
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean;
import com.belvotec.android.ui.housedetails.secondHouse.callback.ShareClickCallback;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * Lazily created by getInstance; besides this the class keeps only umShareListener, which
     * every share call reuses.
     */
    private static ShareUtils instance;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                instance = new ShareUtils();
            }
        }
        return instance;
    }

    /**
     * 分享
     */
    public void share(Activity activity, String title, String url, String desc, String img) {
        // A null or empty argument becomes a single space, so the link card never gets empty text;
        // e.g. title null gives text " ".
        String text = " ";
        if (!TextUtils.isEmpty(title)) {
            text = title;
        }
        String imgUrl = " ";
        if (!TextUtils.isEmpty(img)) {
            imgUrl = img;
        }
        String ur = " ";
        if (!TextUtils.isEmpty(url)) {
            ur = url;
        }
        String des = " ";
        if (!TextUtils.isEmpty(desc)) {
            des = desc;
        }

        UMWeb web = new UMWeb(ur);
        web.setTitle(text);//标题
        // Checks the original img, not the padded one: a network image becomes the thumbnail with
        // http upgraded to https, otherwise the bundled share logo is used.
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(activity, replaceHttps(imgUrl)));//缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_share_logo));//缩略图
        }
        web.setDescription(des);//描述

        // The copy row gets the raw url argument rather than the padded ur; with no mini card and
        // mode 1, both WeChat rows send the link card.
        showDialog(activity, TextUtils.isEmpty(title) ? "" : title, web, url, null, 1, false, null, null);
    }

    /**
     * Like share, but also builds a mini-program card opening path; mode picks what Moments
     * receives: 1 sends the link card, any other value sends the mini card.
     */
    public void shareOfMini(Activity activity, String title, String url, String desc, String img, String path, int mode) {
        String text = " ";
        if (!TextUtils.isEmpty(title)) {
            text = title;
        }
        String imgUrl = " ";
        if (!TextUtils.isEmpty(img)) {
            imgUrl = img;
        }
        String shareUrl = " ";
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
        }
        String des = " ";
        if (!TextUtils.isEmpty(desc)) {
            des = desc;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(text);//标题
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(activity, replaceHttps(imgUrl)));//缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_share_logo));//缩略图
        }
        web.setDescription(des);//描述

        // The mini card reuses the padded link, title and description; resource id 0 makes
        // miniBuild fall back to the default picture when img is empty.
        UMMin umMin = miniBuild(activity, shareUrl, img, text, des, path,
                ResUtil.getString(R.string.mini_username), 0);

        showDialog(activity, TextUtils.isEmpty(text) ? "" : text, web, shareUrl, umMin, mode, false, null, null);
    }

    /**
     * Reads everything from bean.getData(), so bean and its data must be non-null; the mini path
     * comes from getWeChatUrl and the extra generate row is shown.
     */
    public void shareOfMini(Activity activity, HouseDetailShareBean bean, ShareClickCallback callback) {
        HouseDetailShareBean.DataBean data = bean.getData();
        String text = " ";
        if (!TextUtils.isEmpty(data.getTitle())) {
            text = data.getTitle();
        }
        String url = " ";
        if (!TextUtils.isEmpty(data.getHouseLinkUrl())) {
            url = data.getHouseLinkUrl();
        }
        String des = " ";
        if (!TextUtils.isEmpty(data.getDescription())) {
            des = data.getDescription();
        }
        String str = " ";
        if (!TextUtils.isEmpty(data.getWxGenerateUrl())) {
            str = data.getWxGenerateUrl();
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(text);//标题
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            web.setThumb(new UMImage(activity, replaceHttps(data.getImgUrl())));//缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_share_logo));//缩略图
        }
        web.setDescription(des);//描述
        StringBuilder sb = new StringBuilder();
        sb.append(text)
                .append(" ")
                .append(str);

        UMMin umMin = miniBuild(activity, url, data.getImgUrl(), text, des, data.getWeChatUrl(),
                ResUtil.getString(R.string.mini_username), 0);

        // Mode 1 keeps Moments on the link card; the copy row copies url, which is a single space
        // when the bean has no house link.
        showDialog(activity, TextUtils.isEmpty(text) ? "" : text, web, url, umMin, 1, true, sb.toString(), callback);
    }

    /**
     * 分享
     */
    public void shareWithHead(Activity activity, String title, String url, String desc, String img, String share4LinkUrlDes) {
        String text = " ";
        if (!TextUtils.isEmpty(title)) {
            text = title;
        }
        String imgUrl = " ";
        if (!TextUtils.isEmpty(img)) {
            imgUrl = img;
        }
        String ur = " ";
        if (!TextUtils.isEmpty(url)) {
            ur = url;
        }
        String des = " ";
        if (!TextUtils.isEmpty(desc)) {
            des = desc;
        }

        UMWeb web = new UMWeb(ur);
        web.setTitle(text);//标题
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(activity, replaceHttps(imgUrl)));//缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_share_logo));//缩略图
        }
        web.setDescription(des);//描述

        showDialogWithHead(activity, TextUtils.isEmpty(title) ? "" : title, web, url, share4LinkUrlDes);
    }

    /**
     * Both cards use the fixed aerial logo as thumbnail; the copy row copies
     * data.getShareUrlDes(), not url, and the callback receives the row codes.
     */
    public void shareOfAerial(Activity activity, CommunityShareBean sd, String url, ShareClickCallback callback) {
        CommunityShareBean.DataBean data = sd.getData();
        String text = " ";
        if (!TextUtils.isEmpty(data.getTitle())) {
            text = data.getTitle();
        }
        String shareUrl = " ";
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
        }
        String des = " ";
        if (!TextUtils.isEmpty(data.getDescription())) {
            des = data.getDescription();
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(text);//标题

        web.setThumb(new UMImage(activity, R.mipmap.ic_share_aerial_logo));//缩略图
        web.setDescription(des);//描述

        // An empty img together with the aerial logo id makes miniBuild choose that logo.
        UMMin umMin = miniBuild(activity, shareUrl, "", text, des, data.getWeChatUrl(),
                ResUtil.getString(R.string.mini_username), R.mipmap.ic_share_aerial_logo);
        showDialog(activity, TextUtils.isEmpty(text) ? "" : text, web, data.getShareUrlDes(), umMin, 1, false, null, callback);
    }

    /**
     * 展示分享对话框
     *
     * @param activity      当前activity
     * @param umWeb         分享url对象
     * @param shareUrl      分享的url
     * @param isShowCopyUrl 是否显示复制微信
     * @param wxGenerate    复制到剪贴板的文本
     */
    private void showDialog(final Activity activity, String text, final UMWeb umWeb, final String shareUrl,
                            final UMMin umMin, int mode, boolean isShowCopyUrl, final String wxGenerate,
                            final ShareClickCallback callback) {

        // This attributes object is kept so the dismiss listener can restore alpha on the same
        // instance.
        final android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_share, null);

        LinearLayout llShareCopy = view.findViewById(R.id.dialog_share_copy);
        LinearLayout llShareWeiChat = view.findViewById(R.id.dialog_share_weichat);
        LinearLayout llWxGenerate = view.findViewById(R.id.dialog_share_wx_generate);
        // The generate row appears only when isShowCopyUrl is true; clicking it copies wxGenerate.
        if (isShowCopyUrl) {
            llWxGenerate.setVisibility(View.VISIBLE);
        } else {
            llWxGenerate.setVisibility(View.GONE);
        }
        Button btnShareCancel = view.findViewById(R.id.dialog_share_cancel);
        LinearLayout llShareWeiChatCircle = view.findViewById(R.id.dialog_share_wechat_circle);
        // Full-width popup sized to its content; the transparent background together with
        // outside-touchable lets a tap outside close it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        //此时按照屏幕宽度与做定位，高度自适应（也可设置其他的自适应）
        popupWindow.showAtLocation(inflater.inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);

        // Dims the activity to 60% while the sheet is open; onDismiss resets alpha to 1, and since
        // each row calls dismiss, the dim is undone on those paths too.
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        // Reports code "4" to the callback, then copies shareUrl as plain text.
        llShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.clickCallback("4");
                }
                ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", shareUrl);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.shortToast("复制成功");
                popupWindow.dismiss();
            }
        });
        // Unlike the other action rows, this one does not notify the callback.
        llWxGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", wxGenerate);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.shortToast("复制成功");
                popupWindow.dismiss();
            }
        });
        // Code "2": with no mini card the link card and text go to WeChat chat, otherwise
        // shareMini sends the mini card.
        llShareWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.clickCallback("2");
                }
                if (umMin == null) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(text).withMedia(umWeb)
                            .setCallback(umShareListener).share();
                } else {
                    shareMini(activity, umMin);
                }
                popupWindow.dismiss();
            }
        });
        llShareWeiChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.clickCallback("3");
                }
                // Code "3": mode 1 forces the link card even when a mini card exists; e.g.
                // shareOfMini with mode 0 goes to shareMiniCircle.
                if (umMin == null || mode == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(text).withMedia(umWeb)
                            .setCallback(umShareListener).share();
                    popupWindow.dismiss();
                } else {
                    shareMiniCircle(activity, umMin);
                    popupWindow.dismiss();
                }
            }
        });
        btnShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 展示分享复制链接替换首部功能
     *
     * @param share4LinkUrlDes 复制链接时拼接在分享url前面的首部
     */
    private void showDialogWithHead(final Activity activity, String text, final UMWeb umWeb, final String shareUrl, String share4LinkUrlDes) {

        // Same sheet as showDialog, but with no callback, no mini card and the generate row always
        // hidden.
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_share, null);

        LinearLayout llShareCopy = view.findViewById(R.id.dialog_share_copy);
        LinearLayout llShareWeiChat = view.findViewById(R.id.dialog_share_weichat);
        LinearLayout llWxGenerate = view.findViewById(R.id.dialog_share_wx_generate);
        llWxGenerate.setVisibility(View.GONE);
        LinearLayout llShareWeiChatCircle = view.findViewById(R.id.dialog_share_wechat_circle);
        Button btnShareCancel = view.findViewById(R.id.dialog_share_cancel);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        //此时按照屏幕宽度与做定位，高度自适应（也可设置其他的自适应）
        popupWindow.showAtLocation(inflater.inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);

        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        llShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label",
                        TextUtils.isEmpty(share4LinkUrlDes) ? shareUrl : share4LinkUrlDes + shareUrl);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.shortToast("复制成功");
                popupWindow.dismiss();
            }
        });
        llShareWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(text).withMedia(umWeb)
                        .setCallback(umShareListener).share();
                popupWindow.dismiss();
            }
        });
        llShareWeiChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(text).withMedia(umWeb)
                        .setCallback(umShareListener).share();
                popupWindow.dismiss();
            }
        });
        btnShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 分享
     */
    public void share(Activity activity, String title, String url, String desc, String img, boolean flag) {
        // Empty inputs become "" here, unlike the single space used elsewhere, and the fallback
        // thumbnail is the launcher icon.
        if (TextUtils.isEmpty(title))
            title = "";
        if (TextUtils.isEmpty(img))
            img = "";
        if (TextUtils.isEmpty(url))
            url = "";
        if (TextUtils.isEmpty(desc))
            desc = "";

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(activity, replaceHttps(img)));//缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_midland_launcher));//缩略图
        }
        web.setDescription(desc);//描述

        // A second card meant for Moments uses the description as its title.
        UMWeb circleWeb = new UMWeb(url);
        circleWeb.setTitle(desc);//标题
        if (!TextUtils.isEmpty(img)) {
            circleWeb.setThumb(new UMImage(activity, replaceHttps(img)));//缩略图
        } else {
            circleWeb.setThumb(new UMImage(activity, R.mipmap.ic_midland_launcher));//缩略图
        }
        circleWeb.setDescription(desc);//描述

        ShareContent weishare = new ShareContent();
        weishare.mMedia = web;

        ShareContent circleShare = new ShareContent();
        circleShare.mMedia = circleWeb;
        // Opens the SDK panel offering WeChat, Moments, QQ and Sina Weibo, with both contents
        // passed in this order.
        new ShareAction(activity)
                .setContentList(weishare, circleShare)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * 分享图片
     */
    public void shareImage(Activity activity, Bitmap bitmap) {
        // Wraps the bitmap as image media with SCALE compression; the panel offers the same four
        // platforms and sends the fixed text "hello".
        UMImage image = new UMImage(activity, bitmap);//位图
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        new ShareAction(activity)
                .withText("hello")
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Shared by every ShareAction in this class: start and cancel are ignored, while success
        // and failure are only logged.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.d("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.d("分享失败:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Thumbnail priority: network image upgraded to https, then imgResId when nonzero, then the
     * default detail picture; e.g. img "" with id 0 gives the default. userName names the target
     * mini program, path the page it opens.
     */
    public UMMin miniBuild(Activity activity, String webpageUrl, String img, String text, String des, String path, String userName, int imgResId) {

        UMMin umMin = new UMMin(webpageUrl);

        if (!TextUtils.isEmpty(img)) {
            umMin.setThumb(new UMImage(activity, replaceHttps(img)));//缩略图
        } else if (imgResId != 0) {
            umMin.setThumb(new UMImage(activity, imgResId));//缩略图
        } else {
            umMin.setThumb(new UMImage(activity, R.drawable.ic_detail_pic_default));//缩略图
        }
        umMin.setTitle(text);  //标题
        umMin.setDescription(des);  //描述
        umMin.setPath(path);  //分享路径
        umMin.setUserName(userName);  //小程序的ID

        return umMin;
    }

    public void shareMini(Activity activity, UMMin umMin) {
        // WECHAT_MINI_FLAG picks the mini-program build: 1 selects test, 2 selects preview, and 3
        // or any other value leaves the SDK setting as it is before sending the mini card to
        // WeChat chat.
        if (BuildConfig.WECHAT_MINI_FLAG != 3) {
            if (BuildConfig.WECHAT_MINI_FLAG == 1) {
                Config.setMiniTest();
            } else if (BuildConfig.WECHAT_MINI_FLAG == 2) {
                Config.setMiniPreView();
            }
        }
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();

    }

    public void shareMiniCircle(Activity activity, UMMin umMin) {
        // Same flag handling as shareMini, but the mini card goes to Moments.
        if (BuildConfig.WECHAT_MINI_FLAG != 3) {
            if (BuildConfig.WECHAT_MINI_FLAG == 1) {
                Config.setMiniTest();
            } else if (BuildConfig.WECHAT_MINI_FLAG == 2) {
                Config.setMiniPreView();
            }
        }
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();

    }

    /**
     * 替换https
     */
    private String replaceHttps(String img) {
        if (img.startsWith("http") && !img.startsWith("https")) {
            img = img.replaceFirst("http", "https");
        }
        return img;
    }
}
