/*
 * Static helpers that an Android UI calls for several jobs: building ordered menu-entry lists,
 * showing loading and permission dialogs, tinting the status bar, opening system screens (dialer,
 * app store, settings), creating notification channels, and turning prices, decimals and label
 * lists into display text. The class keeps no instance state. Its only shared data are two
 * precompiled regex patterns and the selected city, which is read from the location singleton each
 * time a menu list is built. The price helpers form a chain: the String total is validated and
 * parsed, then divided into ten-thousands when large, then passed to the DecimalFormat wrappers.
 */
package com.belvotec.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.belvotec.module_base.singleton.LocationSingleton;

import com.belvotec.android.R;
import com.belvotec.android.base.web.AppWebActivity;
import com.belvotec.android.entity.ActivityItem;
import com.belvotec.android.entity.UserMultipleItem;
import com.belvotec.android.entity.UserSectionMultipleItem;
import com.belvotec.android.ui.about.AboutActivity;
import com.belvotec.android.ui.agent.MyAgentActivity;
import com.belvotec.android.ui.browserecord.BrowseRecordActivity;
import com.belvotec.android.ui.calculator.CalculatorActivity;
import com.belvotec.android.ui.collection.CollectionListActivity;
import com.belvotec.android.ui.commission.MyCommissionActivity;
import com.belvotec.android.ui.deal.MyDealActivity;
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeActivity;
import com.belvotec.android.ui.exponentreport.ExponentReportListActivity;
import com.belvotec.android.ui.feedback.FeedBackActivity;
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity;
import com.belvotec.android.ui.houselist.activity.HouseListActivity;
import com.belvotec.android.ui.invitation.MyInvitationActivity;
import com.belvotec.android.ui.live.HouseLiveActivity;
import com.belvotec.android.ui.map.activity.MapFindHouseActivity;
import com.belvotec.android.ui.mybooking.MyBookingActivity;
import com.belvotec.android.ui.setting.SettingActivity;
import com.belvotec.android.ui.transactionservice.TransactionServiceActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.HttpException;

/**
 * 通用工具类
 */
public class CommonUtils {

    private static Pattern PATTERN_INTEGER = Pattern.compile("^[-\\+]?[\\d]*$");
    /**
     * Compiled once and reused by isDouble; accepts an optional leading sign followed by any run
     * of digits and dots, so "12.5" and "-3" match but "1e5" does not.
     */
    private static Pattern PATTERN_DOUBLE = Pattern.compile("^[-\\+]?[.\\d]*$");

    /**
     * 记载等待进度条对话框
     *
     * @param context 上下文对象
     * @return 对话框
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog loadingDialog = new android.app.ProgressDialog(context);
        // show() runs before setContentView. Showing the dialog triggers its creation, which
        // installs the default progress layout, and the custom layout set afterwards then replaces
        // it.
        loadingDialog.show();
        if (loadingDialog.getWindow() != null) {
            // A ColorDrawable with color 0 is fully transparent, so only the custom layout is
            // drawn and not the default dialog frame. getWindow() is checked for null before it is
            // used.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        loadingDialog.setContentView(R.layout.progress_dialog);// loading的xml文件
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        // Together with setCancelable(false), only code holding the returned dialog can close it,
        // so callers must keep the reference and dismiss it themselves.
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    /**
     * 显示权限对话框
     *
     * @param context 上下文对象
     */
    public static AlertDialog showPermissionsDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // The message argument is inserted into the formatted string resource. The negative button
        // delegates to the caller's listener, while the positive button handles itself. The dialog
        // is already showing when it is returned.
        return new AlertDialog.Builder(context)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(context.getResources().getString(R.string.permissions_never_ask_message, message))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name makes the
                        // details-settings screen open on this app's page, where the user can
                        // grant permissions.
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .show();
    }

    /**
     * 生成主页菜单列表
     *
     * @return 主页菜单列表
     */
    public static List<UserMultipleItem> getMainMenuList() {
        // Each call returns a fresh list whose insertion order is the display order. Entries are
        // built with TEXT_WITH_IMAGE_70 and wrap an ActivityItem holding a title, an icon and a
        // target.
        List<UserMultipleItem> homeCircularMenuItemList = new ArrayList<>();
        homeCircularMenuItemList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("美联管家", R.drawable.icon_home_housekeeper, AppWebActivity.class)));
        homeCircularMenuItemList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("直播看房", R.drawable.icon_home_live, true, HouseLiveActivity.class)));
        homeCircularMenuItemList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("大湾区找房", R.drawable.icon_home_dawan, AppWebActivity.class)));
        homeCircularMenuItemList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("地图找房", R.drawable.icon_home_map, MapFindHouseActivity.class)));
        // The item is added for every selected city other than exactly "珠海". Because "珠海横琴"
        // already passes the first clause, it gets the item too.
        if (!LocationSingleton.Companion.get().getSelectCity().equals("珠海") || LocationSingleton.Companion.get().getSelectCity().equals("珠海横琴")) {
            homeCircularMenuItemList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                    new ActivityItem("交易服务", R.drawable.icon_home_transmit, TransactionServiceActivity.class)));
        }
        homeCircularMenuItemList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("房贷计算", R.drawable.icon_home_calculator, CalculatorActivity.class)));
        return homeCircularMenuItemList;
    }

    /**
     * 生成用户个人页个人信息栏菜单列表
     *
     * @return 个人信息栏菜单列表
     */
    public static List<UserMultipleItem> getUserMineList() {
        List<UserMultipleItem> mineList = new ArrayList<>();
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("我的关注", R.drawable.ic_mycollection, true, CollectionListActivity.class)));
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("我的经纪人", R.drawable.ic_myagent, true, MyAgentActivity.class)));
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("我的预约", R.drawable.ic_mybooking, true, MyBookingActivity.class)));
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_70,
                new ActivityItem("我的卡券", R.drawable.ic_mycard, true, null, false)));
        return mineList;
    }

    /**
     * 生成买卖租相关菜单列表
     *
     * @param context 上下文对象
     * @return 买卖租菜单列表
     */
    public static List<UserMultipleItem> getUserTypeList(Activity context) {
        List<UserMultipleItem> mineList = new ArrayList<>();
        // The target is produced by calling HouseListActivity's startMySelf while the list is
        // being built, with "SALE" here and "RENT" on the next entry. The Activity passed in is
        // therefore used at construction time, not when the item is tapped.
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_100,
                new ActivityItem("我要买房", R.drawable.icon_home_by_house, false, HouseListActivity.Companion.startMySelf(context, "SALE"))));
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_100,
                new ActivityItem("我要租房", R.drawable.icon_home_rent_home, false, HouseListActivity.Companion.startMySelf(context, "RENT"))));
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_100,
                new ActivityItem("我要卖房", R.drawable.icon_home_want_sell, true, MineSaleRentHouseActivity.class)));
        mineList.add(new UserMultipleItem(UserMultipleItem.TEXT_WITH_IMAGE_100,
                new ActivityItem("我要出租", R.drawable.icon_home_want_rent, true, MineSaleRentHouseActivity.class)));
        return mineList;
    }

    /**
     * 生成用户个人页个人信息栏菜单列表
     *
     * @param context 上下文对象
     * @return 个人信息栏菜单列表
     */
    public static List<UserSectionMultipleItem> getUserSectionList(Context context) {
        List<UserSectionMultipleItem> mineList = new ArrayList<>();
        // Entries built with the boolean-first constructor are section headers that are
        // interleaved with normal items. Everything added until the next header is listed under
        // this title.
        mineList.add(new UserSectionMultipleItem(true, "美好生活", true));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("浏览记录", R.drawable.ic_browse_record, true, BrowseRecordActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("房源报告", R.drawable.ic_house_report, true, ExponentReportListActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("交易进度", R.drawable.ic_transaction_progress, true, MyDealActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("管理委托", R.drawable.ic_management_commission, true, MyCommissionActivity.class)));
        mineList.add(new UserSectionMultipleItem(true, "联结你我", true));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("美联管家", R.drawable.ic_midland_housekeeper, AppWebActivity.class)));
        // Unlike getMainMenuList, only the exact city "珠海" is tested here, so "珠海横琴" also gets
        // this entry.
        if (!LocationSingleton.Companion.get().getSelectCity().equals("珠海")) {
            mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                    new ActivityItem("交易服务", R.drawable.ic_transaction, TransactionServiceActivity.class)));
        }
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("房产知识", R.drawable.ic_house_knowledge, RealEstateKnowledgeActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_IMAGE_106,
                new ActivityItem("邀请", R.drawable.ic_invite, true, MyInvitationActivity.class)));
        // This header reuses the previous title text but passes false as its last argument, unlike
        // the two headers before it.
        mineList.add(new UserSectionMultipleItem(true, "联结你我", false));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_ARROW,
                new ActivityItem(context.getString(R.string.feedback), R.drawable.ic_asou, FeedBackActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_ARROW,
                new ActivityItem(context.getString(R.string.about), "3.9.7", R.drawable.ic_asou, AboutActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_ARROW,
                new ActivityItem("给美联好评", R.drawable.ic_asou, false, getMarkIntent(context, context.getPackageName()))));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_ARROW,
                new ActivityItem("隐私政策", R.drawable.ic_asou, false, AppWebActivity.class)));
        mineList.add(new UserSectionMultipleItem(UserSectionMultipleItem.TEXT_WITH_ARROW,
                new ActivityItem(context.getString(R.string.settings), R.drawable.ic_asou, true, SettingActivity.class)));
        return mineList;
    }

    /**
     * 设定沉侵式状态栏图标颜色
     *
     * @param activity 当前Activity
     * @param isDark   是否使用深色图标
     */
    public static void setStatusBarIconColor(Activity activity, boolean isDark) {
        View decorView = activity.getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so each branch must repeat
        // LAYOUT_FULLSCREEN to keep content laid out under the status bar.
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, which suit a light background.
        if (isDark) {//设置状态栏亮色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {//设置状态栏暗色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * statusColor is a color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor. On versions below Lollipop the method does nothing.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window only paints the color passed to setStatusBarColor when the
            // translucent-status flag is cleared and the window is allowed to draw the system bar
            // backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        }
    }

    /**
     * 拨打系统电话
     *
     * @param context     上下文
     * @param phoneNumber 待拨打的电话
     */
    public static void onSystemDial(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is concatenated after "tel:" as given, with no encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets the intent start from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获得应用市场Intent
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 市场Intent
     */
    public static Intent getMarkIntent(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    /**
     * 跳转到APP设置 通知 调整界面，失败时跳转到应用详情设置
     *
     * @param context 上下文
     */
    public static void onGoAppNotificationSetting(Context context) {
        try {
            Intent intent = new Intent();
            // The action and extra keys are given as raw strings. The package and uid are each
            // supplied under two different keys, so the settings screen receives the app's
            // identity under whichever key names it reads.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);

        }
    }

    /**
     * 初始化空字符串，防止空指针异常
     *
     * @param str 待格式化的字符串
     * @return 被格式化后的字符串
     */
    public static String modifyEmptyString(String str) {
        // Delegates with an empty default, so the result is never null: null or "" becomes "", and
        // any other string is returned unchanged.
        return modifyEmptyString(str, "");
    }

    /**
     * 初始化空字符串，防止空指针异常
     *
     * @param str    待格式化的字符串
     * @param modify 默认值
     * @return 被格式化后的字符串
     */
    public static String modifyEmptyString(String str, String modify) {
        if (TextUtils.isEmpty(str)) {
            // A null default is itself replaced by "", so this overload also never returns null.
            return modify == null ? "" : modify;
        } else {
            return str;
        }
    }

    /**
     * 格式化null字符串
     *
     * @param str    待格式化的字符串
     * @param modify 默认值
     * @return 被格式化后的字符串
     */
    public static String modifyNullString(String str, String modify) {
        if (TextUtils.isEmpty(str)) {
            return modify == null ? "" : modify;
        } else if (str.contains("null")) {
            return str.replace("null", modify == null ? "" : modify);
        } else {
            return str;
        }
    }

    /**
     * 解析错误信息
     *
     * @param throwable 异常
     * @return 提示内容
     */
    public static String getNetworkErrorMsg(Throwable throwable) {
        String message = "网络错误，请稍后重试";
        // Exceptions that are not HttpException, and HTTP codes not listed below, keep the generic
        // network message. A 404 shares the message for 500.
        if (throwable instanceof HttpException) {
            int httpErrorCode = ((HttpException) throwable).code();
            switch (httpErrorCode) {
                case 400:
                    message = "错误请求，当前请求无法被服务器理解";
                    break;
                case 401:
                    message = "未授权，访问被拒绝";
                    break;
                case 500:
                case 404:
                    message = "服务器异常，请稍后再试";
                    break;
                case 405:
                    message = "请求方法不允许";
                    break;
                case 408:
                    message = "连接超时，请稍后再试";
                    break;
                case 503:
                    message = "服务不可用，请稍后再试";
                    break;
                case 504:
                    message = "网关超时，请稍后再试";
                    break;
            }
        }
        return message;
    }

    /**
     * 按指定格式保留小数处理
     *
     * @param value       待处理的数值
     * @param decimalType 格式
     * @return 格式化后的数值，失败时为空字符串
     */
    public static String retainDecimals(Double value, String decimalType) {
        // The DecimalFormat is built outside the try block, so an invalid pattern throws to the
        // caller. Only failures in format, such as a null value, which DecimalFormat rejects as
        // not a Number, are turned into "".
        DecimalFormat df = new DecimalFormat(decimalType);
        try {
            // DecimalFormat rounds HALF_EVEN by default, so with pattern "#" the value 2.5 gives
            // "2" and 3.5 gives "4".
            return df.format(value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按指定格式向下舍入保留小数处理
     *
     * @param value       待处理的数值
     * @param decimalType 格式
     * @return 格式化后的数值，失败时为空字符串
     */
    public static String retainDecimalsDown(Double value, String decimalType) {
        DecimalFormat df = new DecimalFormat(decimalType);
        // RoundingMode.DOWN truncates toward zero, so with "##0.##" the value 1.239 gives "1.23"
        // and -1.239 gives "-1.23".
        df.setRoundingMode(RoundingMode.DOWN);
        try {
            return df.format(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String retainZeroDecimals(Double value) {
        return retainDecimals(value, "#");
    }

    public static String retainOneDecimals(Double value) {
        return retainDecimals(value, "0.0");
    }

    public static String retainTwoDecimals(Double value) {
        return retainDecimals(value, "0.00");
    }

    public static String retainTwoDecimalsClear(Double value) {
        // The "#" positions after the point are optional digits, so trailing zeros are dropped:
        // 2.50 gives "2.5", 3.0 gives "3", and 0.456 gives "0.46".
        return retainDecimals(value, "##0.##");
    }

    public static String retainFourDecimalsClearDown(Double value) {
        // This allows up to four decimals with truncation instead of rounding, so 1.23456 gives
        // "1.2345".
        return retainDecimalsDown(value, "##0.####");
    }

    /**
     * 保留2位小数清除0
     *
     * @param value 待处理的数值
     * @return 两位小数数值
     */
    public static String retainTwoDecimalsClearDown(Double value) {
        return retainDecimalsDown(value, "##0.##");
    }

    /**
     * 格式化总价文字
     *
     * @param context Context对象
     * @param total   待格式化的总价
     */
    public static String modifyTotalPrice(Context context, String total) {
        // isDigitsOnly accepts only unsigned whole numbers. Inputs such as "12.5", "-3", "" or
        // null fall through to the default money string.
        if (!TextUtils.isEmpty(total) && TextUtils.isDigitsOnly(total)) {
            return modifyTotalPrice(context, Double.valueOf(total));
        } else {
            return context.getResources().getString(R.string.default_money);
        }
    }

    /**
     * 格式化总价文字
     *
     * @param context Context对象
     * @param total   待格式化的总价
     */
    public static String modifyTotalPrice(Context context, double total) {
        // Totals strictly above 10000 are shown in ten-thousands with at most two decimals, so
        // 1234567 becomes "123.46" followed by the ten-thousand suffix. Exactly 10000 is not above
        // the limit and becomes "10000" followed by the yuan suffix, with any fraction discarded
        // by the int cast.
        return total > 10000d ?
                retainTwoDecimalsClear(total / 10000d) + context.getResources().getString(R.string.ten_thousand_yuan) : (int) total + context.getResources().getString(R.string.yuan);
    }

    /**
     * 格式化单价文字
     *
     * @param context Context对象
     * @param avg     待格式化的单价
     */
    public static String modifyAvgPrice(Context context, double avg) {
        String unitPrice = context.getResources().getString(R.string.default_unit_price);
        // The int cast truncates, so an average of 0.9 becomes 0 and, like any zero or negative
        // value, keeps the default unit-price text.
        int uPrice = (int) avg;
        if (uPrice > 0) {
            unitPrice = uPrice + context.getResources().getString(R.string.unit_price_m2);
        }
        return unitPrice;
    }

    /**
     * Keeps at most maxMumber comma-separated labels. For example, "a,b,c" with 2 builds "a,b,"
     * and then cuts at the last comma to return "a,b". A count of 0 or less leaves the builder
     * empty and returns "". split drops trailing empty fields, so "a,b," counts as two labels.
     */
    public static String CutOutLabelString(String labelString, int maxMumber) {
        if (TextUtils.isEmpty(labelString)) return "";
        String[] splitStr = labelString.split(",");
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < Math.min(maxMumber, splitStr.length); ++i) {
            str.append(splitStr[i]).append(",");
        }
        // The cut is made at the last comma, which is always the separator appended after the
        // final kept label. The empty check stops substring being called with index -1.
        return str.length() == 0 ? "" : str.toString().substring(0, str.toString().lastIndexOf(","));
    }

    /**
     * 电话号码长度是否在8到11位之间
     *
     * @param input 输入的字符串
     * @return 非空且长度符合时返回 true；否则返回 false
     */
    public static boolean isPhoneNumberCorrect(String input) {
        if (TextUtils.isEmpty(input)) return false;
        // Only the length is checked, so any 8 to 11 characters pass, including non-digits.
        return input.length() <= 11 && input.length() >= 8;
    }

    /**
     * 判断字符串是否为数值
     *
     * @param str 待判断的字符串
     */
    public static boolean isDouble(String str) {
        // Both null and "" are rejected here before the regex runs, because the pattern's "*"
        // would otherwise let "" match.
        if (null == str || "".equals(str)) {
            return false;
        }
        return PATTERN_DOUBLE.matcher(str).matches();
    }

    /**
     * 创建推送通知渠道
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 int importance, Uri soundUri, boolean enableVibration,
                                                 boolean enableLights) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // If a channel with this id already exists, the method returns without changing it, so
        // repeated calls, for example at each startup, leave the first configuration in place.
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
        if (notificationChannel != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        // A null soundUri makes the channel silent. A non-null one plays with the platform's
        // default notification audio attributes.
        if (soundUri == null)
            channel.setSound(null, null);
        else
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        if (enableVibration) {
            // The array is passed to setVibrationPattern as a fixed vibration pattern and is only
            // set when enableVibration is true.
            long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(pattern);
        }
        if (enableLights) {
            channel.enableLights(true);
            // The light color comes from the colorMain resource and is applied only when lights
            // are enabled.
            channel.setLightColor(context.getColor(R.color.colorMain));
        }
        // The channel's settings must all be configured before this call, because it registers the
        // channel with those settings.
        notificationManager.createNotificationChannel(channel);

    }

    /**
     * Description: 添加来源参数 from
     *
     * @param url    原url
     * @param source 来源
     * @return 加参的url
     */
    public static String appendFromParameter(String url, String source) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // A URL that already has a query string gets "&from=", and any other URL gets "?from=".
        // For example, "page?id=1" becomes "page?id=1&from=x", and "page" becomes "page?from=x".
        // The source is appended without encoding.
        if (url.contains("?")) {
            sb.append("&from=");
        } else {
            sb.append("?from=");
        }
        sb.append(source);
        return sb.toString();
    }
}
