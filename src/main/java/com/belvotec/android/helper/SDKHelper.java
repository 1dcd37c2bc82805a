/*
 * Sets up the Umeng analytics and push SDKs, the share platform keys and the Xiaomi and Huawei
 * push channels. preInit passes only the app key and channel, while initPushSDK does the full
 * setup. It registers for push, saves the returned device token to preferences and installs two
 * handlers: one builds each shown notification on a channel picked from the message type, and one
 * opens a knowledge detail screen when a knowledge notice is tapped. Both init methods take the
 * channel from getChannelName, which falls back to "midland".
 */
package com.belvotec.android.helper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.ResUtil;

import com.belvotec.android.R;
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeDetailsActivity;
import com.belvotec.android.utils.Logger;
import com.belvotec.android.utils.NimUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONObject;

public class SDKHelper {

    /**
     * Used only to tag the log line for a failed push registration.
     */
    private static final String TAG = SDKHelper.class.getSimpleName();

    /**
     * 初始化SDK
     */
    public static void preInit(Context context) {
        // Passes only the app key and the manifest channel; the push secret and device type are
        // supplied later by initPushSDK.
        UMConfigure.preInit(context,
                ResUtil.getString(R.string.umeng_appid),
                getChannelName(context));
    }

    /**
     * 初始化 友盟 推送 SDK
     */
    public static void initPushSDK(final Context context) {
        // Full init with the same app key and channel plus the phone device type and push secret;
        // the PushAgent calls below come after it.
        UMConfigure.init(
                context,
                ResUtil.getString(R.string.umeng_appid),
                getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE,
                ResUtil.getString(R.string.umeng_push_secret)
        );

        //设置统计方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        //微信配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.belvotec.android.fileprovider");
        // QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.belvotec.android.fileprovider");
        // 微博配置
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.belvotec.android.fileprovider");

        //注册push服务，注册成功会返回device token
        final PushAgent pushAgent = PushAgent.getInstance(context);
        // Registration runs asynchronously. On success the token overwrites any stored one; on
        // failure the error is only logged and the stored token is left as it was.
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                PreferenceHelper.getInstance(context).setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "u-push register failure：--> code:" + errCode + ",desc:" + errDesc);
            }
        });
        // Vendor channels are registered only in the main process, so other processes that run
        // this init skip the Xiaomi and Huawei setup.
        if (isMainProcess(context)) {
           registerDeviceChannel(context);
        }
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Logger.d("getNotification:"+msg.title);

                // Stays DEFAULT_RING unless the message has extras, a non-empty custom payload and
                // the live broadcast appointment type; for example,
                // "notice_of_real_estate_knowledge" keeps DEFAULT_RING.
                String channelId = "DEFAULT_RING";

                if (msg!=null&&msg.extra!=null&&!TextUtils.isEmpty(msg.custom)) {
                    String messageType = msg.extra.get("messageType");
                    if ("the_live_broadcast_of_the_appointment_begins".equals(messageType)) {
                        channelId = "CUSTOM_RING";
                    }
                }

                // Channels exist only from API 26. Creating a channel whose id already exists does
                // not apply most of the new settings, so the first creation of each of the two ids
                // decides how it behaves.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Both channel ids use the package name as their visible name, so the two look
                    // alike in system settings.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getPackageName(),NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
                    notificationChannel.enableLights(true);//闪光
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);  //锁屏不显示通知
                    notificationChannel.setLightColor(Color.GREEN);//指定闪光是的颜色
                    notificationChannel.canShowBadge();//桌面ICON红点
                    notificationChannel.enableVibration(true);//设置是否应在此渠道的通知出现时振动。
                    notificationChannel.getAudioAttributes(); //获取系统通知响音
                    notificationChannel.getGroup();
                    notificationChannel.setBypassDnd(true); //设置可绕过，请勿打扰模式
                    //设置振动模式
                    notificationChannel.setVibrationPattern(new long[]{100, 100, 200});
                    notificationChannel.shouldShowLights();
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Below API 26 the channel id is ignored. Auto cancel removes the notification
                // once it is tapped.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId)
                        .setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setSmallIcon(R.mipmap.ic_midland_launcher)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);
                return builder.build();
            }
        });

        /**
         * 通知栏按钮的自定义和点击后的回调方法
         */
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Without extras or a custom payload, nothing is opened and only the final log
                // runs.
                if (uMessage!=null&&uMessage.extra!=null&&!TextUtils.isEmpty(uMessage.custom)) {
                    Logger.d("extra:"+uMessage.extra+",custom:"+uMessage.custom);

                    // Checked first because a switch on a null string throws NullPointerException.
                    if(uMessage.extra.get("messageType")!=null) {
                        String messageType = uMessage.extra.get("messageType");

                        switch (messageType) {
                            case "notice_of_real_estate_knowledge": {
                                try {
                                    // Bad JSON or a missing houseKnowledgeId throws JSONException;
                                    // it is caught and logged, so the tap opens nothing.
                                    JSONObject customData = new JSONObject(uMessage.custom);
                                    String houseKnowledgeId = customData.getString("houseKnowledgeId");
                                    RealEstateKnowledgeDetailsActivity.Companion.startNewTask(context, houseKnowledgeId);
                                } catch (Exception e) {
                                    Logger.d(e.toString());
                                }
                                break;
                            }
                            // Any other message type is ignored.
                            default:
                        }
                    }
                }
                Logger.d("dealWithCustomAction");
            }
        });
    }

    /**
     * Each brand check is independent, so a device reported as both brands would register both
     * channels.
     */
    private static void registerDeviceChannel(Context context) {
        //小米通道
        if (NimUtils.isBrandXiaoMi()) {
            // The Xiaomi app id and key come from string resources.
            MiPushRegistar.register(context, ResUtil.getString(R.string.mi_appid),
                    ResUtil.getString(R.string.mi_appkey), false);
        }
        //华为厂商通道
        if (NimUtils.isBrandHuawei()) {
            // The Huawei registrar needs an Application, so the application context is cast to
            // one.
            HuaWeiRegister.register((Application) context.getApplicationContext());
        }
    }

    /**
     * 是否是主进程 是：true
     */
    public static boolean isMainProcess(Context context) {
        // Delegates the main-process check entirely to the Umeng utility.
        return UMUtils.isMainProgress(context);
    }

    /**
     * 读取渠道值
     */
    public static String getChannelName(Context context) {
        // A null context returns null rather than the "midland" default.
        if (context == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Reads the UMENG_CHANNEL value from the application's manifest meta-data.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        Object channelValue = applicationInfo.metaData.get("UMENG_CHANNEL");
                        // String concatenation turns a non-string value, such as a numeric 123,
                        // into "123".
                        channelName = channelValue != null ? channelValue + "" : null;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only printed, and the method then falls through to the default.
            e.printStackTrace();
        }
        // Missing meta-data, a missing key or an empty value all yield "midland".
        return TextUtils.isEmpty(channelName) ? "midland" : channelName;
    }
}
