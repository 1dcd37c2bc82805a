/*
 * Answers questions about the running app and other installed apps through the PackageManager, and
 * opens this app's system settings page. The version getters read through the BaseApplication
 * instance and turn failures into defaults. getAppName and isAppInstalled use the caller's
 * context.
 */
package cn.com.belvotec.module_base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cn.com.belvotec.module_base.app.BaseApplication;

/**
 * App 信息工具：版本号、版本名、包名、应用名、是否安装、跳转应用设置
 *
 * The versions are read from the package manager of the running application (BaseApplication),
 * so they follow the manifest's versionCode / versionName.
 */
public class AppUtils {

    private AppUtils() {
    }

    private static Context app() {
        return BaseApplication.Companion.getInstance();
    }

    /**
     * Any failure, such as the package lookup throwing, gives null, which the version getters turn
     * into their defaults.
     */
    private static PackageInfo packageInfo() {
        try {
            Context context = app();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 版本号，字符串形式，例如 "1"；读取失败时为 "0"
     */
    @SuppressWarnings("deprecation")
    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        // versionCode is the deprecated int field, so a versionCode of 12 gives "12".
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * 版本名，例如 "1.0.0"；读取失败时为 ""
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // A missing versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 包名
     */
    public static String getPackageName() {
        return app().getPackageName();
    }

    /**
     * 应用名（清单中的 label）
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            // Any exception, such as the package not being found, gives "".
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty input answers false without asking the PackageManager.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent or not
            // visible to this app, which means false here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开本应用的系统设置页（权限被永久拒绝时引导用户手动开启）
     */
    public static void jumpToAppSetting(Context context) {
        context.startActivity(settingIntent(context));
    }

    /**
     * 以 startActivityForResult 打开本应用的系统设置页，返回时回调 requestCode
     */
    public static void jumpToAppSetting(Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(settingIntent(activity), requestCode);
    }

    private static Intent settingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names this app, so the details page of this app opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
