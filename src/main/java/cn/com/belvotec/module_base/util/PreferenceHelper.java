/*
 * Keeps login session data and app-wide flags in two SharedPreferences files behind one lazily
 * created singleton. Login responses are unpacked by setLoginData into one user-file entry per
 * field, and callers read them back through typed getters. Values for the signed-in user live in
 * the secret file, which clearUserData wipes in one step. Flags such as privacy consent, device
 * token and search history live in the application file, which that call leaves alone. Every
 * setter writes with apply, so getters see the new value at once while the disk write finishes in
 * the background.
 */
package cn.com.belvotec.module_base.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.belvotec.module_base.bean.LoginDataBean;
import cn.com.belvotec.module_base.bean.response.LoginResponse;

public class PreferenceHelper {

    /**
     * Name of the file for app-wide settings; clearUserData never touches it, so these values
     * outlive a logout.
     */
    public static final String SP_APPLICATION = "sp_application";
    /**
     * Name of the file for per-user session values; clearUserData empties it as a whole.
     */
    public static final String SP_SECRET = "sp_secret";

    /**
     * Read from the user file, so after clearUserData the key is gone and isFirstEnter falls back
     * to true again.
     */
    private static final String PREF_KEY_FIRST_ENTER = "PREF_KEY_FIRST_ENTER";
    //标签选择页 开关
    private static final String PREF_KEY_SHOW_LABEL_SELECT = "PREF_KEY_SHOW_LABEL_SELECT";
    //deviceToken
    private static final String PREF_KEY_DEVICE_TOKEN = "PREF_KEY_DEVICE_TOKEN";
    //登录方式
    private static final String PREF_KEY_LOGIN_TYPE = "PREF_KEY_LOGIN_TYPE";
    //NPCId
    private static final String PREF_KEY_NPC_ID = "PREF_KEY_NPC_ID";
    //NPC头像
    private static final String PREF_KEY_NPC_AVATAR = "PREF_KEY_NPC_AVATAR";
    //中原指数查询城市列表
    private static final String PREF_KEY_SHOW_MIDLAND_EXPONENT_CITY_LIST = "PREF_KEY_SHOW_MIDLAND_EXPONENT_CITY_LIST";
    //搜索历史
    private static final String PREF_KEY_SEARCH_HISTORY = "PREF_KEY_SEARCH_HISTORY";
    //是否同意隐私协议
    private static final String PREF_KEY_AGREE_PRIVACY_AGREEMENT = "PREF_KEY_AGREE_PRIVACY_AGREEMENT";
    //省流量-WIFI播放视频逻辑是否勾选
    private static final String PREF_KEY_AGREE_WIFI_PLAY_VIDEO = "PREF_KEY_AGREE_WIFI_PLAY_VIDEO";
    //灰度页标识
    private static final String PREF_KEY_GRAY_PAGE = "PREF_KEY_GRAY_PAGE";
    //第一次进入房源详情页面标识
    private static final String PREF_KEY_FIRST_INTO_HOUSE_DETAIL = "PREF_KEY_FIRST_INTO_HOUSE_DETAIL";
    //防诈骗提醒标识
    private static final String FIRST_ANTI_FRAUD_REMINDER = "FIRST_ANTI_FRAUD_REMINDER";

    /**
     * Keys from here to the end of the block are written to the user file and are therefore
     * removed by clearUserData.
     */
    private static final String PREF_KEY_TOKEN = "PREF_KEY_TOKEN";
    private static final String PREF_KEY_PUSH_ID = "PREF_KEY_PUSH_ID";
    private static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    private static final String PREF_KEY_USER_NAME = "PREF_KEY_USER_NAME";
    private static final String PREF_KEY_USER_HEAD_IMG = "PREF_KEY_USER_HEAD_IMG";
    private static final String PREF_KEY_AUTH_HEAD_IMG = "PREF_KEY_AUTH_HEAD_IMG";
    private static final String PREF_KEY_USER_MOBILE = "PREF_KEY_USER_MOBILE";
    private static final String PREF_KEY_USER_WEIBO = "PREF_KEY_USER_WEIBO";
    private static final String PREF_KEY_USER_QQ = "PREF_KEY_USER_QQ";
    private static final String PREF_KEY_USER_WECHAT = "PREF_KEY_USER_WECHAT";
    private static final String PREF_KEY_USER_LABEL = "PREF_KEY_USER_LABEL";
    private static final String PREF_KEY_USER_IM_IDENTIFIER = "PREF_KEY_USER_IM_IDENTIFIER";
    private static final String PREF_KEY_USER_IM_USER_SIG = "PREF_KEY_USER_IM_USER_SIG";
    private static final String PREF_KEY_USER_INVITE_CODE = "PREF_KEY_USER_INVITE_CODE";
    private static final String PREF_KEY_USER_OPENID = "PREF_KEY_USER_OPENID";
    private static final String PREF_KEY_USER_UNIONID = "PREF_KEY_USER_UNIONID";
    private static final String PREF_KEY_USER_ACCESS_TOKEN = "PREF_KEY_USER_ACCESS_TOKEN";
    private static final String PREF_KEY_HK_AGENT_LIST_CHAT_URL = "PREF_KEY_HK_AGENT_LIST_CHAT_URL";


    /**
     * Volatile is what makes the double-checked locking in getInstance correct: other threads
     * cannot see a reference to a half-built instance.
     */
    private static volatile PreferenceHelper mInstance;

    private SharedPreferences mUserPreference;
    private SharedPreferences mAppPreference;

    /**
     * Uses the application context, so the long-lived singleton keeps no reference to an activity
     * passed in by a caller.
     */
    private PreferenceHelper(Context ctx) {
        mUserPreference = ctx.getApplicationContext().getSharedPreferences(SP_SECRET, Context.MODE_PRIVATE);
        mAppPreference = ctx.getApplicationContext().getSharedPreferences(SP_APPLICATION, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used to open the files; every later call returns the same
     * instance and ignores its argument.
     */
    public static PreferenceHelper getInstance(Context ctx) {
        // The unsynchronized check avoids taking the lock once the instance exists; the second
        // check inside the lock stops two racing threads from each creating one.
        if (null == mInstance) {
            synchronized (PreferenceHelper.class) {
                if (null == mInstance) {
                    mInstance = new PreferenceHelper(ctx);
                }
            }
        }
        return mInstance;
    }

    public boolean isFirstEnter() {
        // Defaults to true when the key is absent, which covers both a fresh install and any point
        // after clearUserData.
        return mUserPreference.getBoolean(PREF_KEY_FIRST_ENTER, true);
    }

    public void setToken(String token) {
        mUserPreference.edit().putString(PREF_KEY_TOKEN, token).apply();
    }

    public String getToken() {
        // An empty string means no token is stored, either never set or cleared on logout.
        return mUserPreference.getString(PREF_KEY_TOKEN, "");
    }

    public String getPushID() {
        return mUserPreference.getString(PREF_KEY_PUSH_ID, "");
    }

    /**
     * The numeric id is kept as text, so 42 is stored as "42"; getUserID returns "" rather than a
     * number when nothing is stored.
     */
    public void setUserID(int userId) {
        mUserPreference.edit().putString(PREF_KEY_USER_ID, String.valueOf(userId)).apply();
    }

    public String getUserID() {
        return mUserPreference.getString(PREF_KEY_USER_ID, "");
    }

    public void setUserName(String userName) {
        mUserPreference.edit().putString(PREF_KEY_USER_NAME, userName).apply();
    }

    public String getUserName() {
        return mUserPreference.getString(PREF_KEY_USER_NAME, "");
    }


    public void setUserHeadImage(String userHeadImage) {
        mUserPreference.edit().putString(PREF_KEY_USER_HEAD_IMG, userHeadImage).apply();
    }

    public String getUserHeadImage() {
        return mUserPreference.getString(PREF_KEY_USER_HEAD_IMG, "");
    }

    public void setUserMobile(String userMobile) {
        mUserPreference.edit().putString(PREF_KEY_USER_MOBILE, userMobile).apply();
    }

    public String getUserMobile() {
        return mUserPreference.getString(PREF_KEY_USER_MOBILE, "");
    }

    public void setUserWechat(String userWechat) {
        mUserPreference.edit().putString(PREF_KEY_USER_WECHAT, userWechat).apply();
    }


    public String getUserWechat() {
        return mUserPreference.getString(PREF_KEY_USER_WECHAT, "");
    }

    public void setUserWeibo(String userWeibo) {
        mUserPreference.edit().putString(PREF_KEY_USER_WEIBO, userWeibo).apply();
    }

    public String getUserWeibo() {
        return mUserPreference.getString(PREF_KEY_USER_WEIBO, "");
    }

    public void setUserQQ(String userQQ) {
        mUserPreference.edit().putString(PREF_KEY_USER_QQ, userQQ).apply();
    }

    public String getUserQQ() {
        return mUserPreference.getString(PREF_KEY_USER_QQ, "");
    }

    public void setUserInviteCode(String inviteCode) {
        mUserPreference.edit().putString(PREF_KEY_USER_INVITE_CODE, inviteCode).apply();
    }


    /**
     * Holds the label selection as one string; the LoginResponse overload of setLoginData fills it
     * with the toString of a non-string value.
     */
    public void setUserLable(String select_label) {
        mUserPreference.edit().putString(PREF_KEY_USER_LABEL, select_label).apply();
    }

    public String getUserLable() {
        return mUserPreference.getString(PREF_KEY_USER_LABEL, "");
    }

    public void setUserIMIdentifier(String imIdentifier) {
        mUserPreference.edit().putString(PREF_KEY_USER_IM_IDENTIFIER, imIdentifier).apply();
    }

    public String getUseIMIdentifier() {
        return mUserPreference.getString(PREF_KEY_USER_IM_IDENTIFIER, "");
    }

    public void setUserIMUserSig(String imUserSig) {
        mUserPreference.edit().putString(PREF_KEY_USER_IM_USER_SIG, imUserSig).apply();
    }

    public String getIMUserSig() {
        return mUserPreference.getString(PREF_KEY_USER_IM_USER_SIG, "");
    }

    public void setUserUnAuthHeadImg(String headImg) {
        mUserPreference.edit().putString(PREF_KEY_AUTH_HEAD_IMG, headImg).apply();
    }

    public String getUserUnAuthHeadImg() {
        return mUserPreference.getString(PREF_KEY_AUTH_HEAD_IMG, "");
    }

    //香港经纪人列表聊天链接
    public void setHKAgentChatListUrl(String chatListUrl) {
        mUserPreference.edit().putString(PREF_KEY_HK_AGENT_LIST_CHAT_URL, chatListUrl).apply();
    }

    public String getHKAgentChatListUrl() {
        return mUserPreference.getString(PREF_KEY_HK_AGENT_LIST_CHAT_URL, "");
    }


    /**
     * Does nothing when the response or its data is null, so values already stored stay in place.
     * Otherwise it overwrites all thirteen user fields. A null string field becomes "", so getters
     * cannot tell a missing value from an empty one.
     */
    public void setLoginData(LoginResponse loginBean) {
        if (loginBean != null && loginBean.getData() != null) {
            LoginResponse.DataBean dataBean = loginBean.getData();
            setUserID(dataBean.getUserId());
            setToken(dataBean.getToken() == null ? "" : dataBean.getToken());
            setUserName(dataBean.getUserName() == null ? "" : dataBean.getUserName());
            setUserHeadImage(dataBean.getHeadImg() == null ? "" : dataBean.getHeadImg());
            // The label comes from a non-string type here, so its toString text is what gets
            // stored and later returned by getUserLable.
            setUserLable(dataBean.getSelectLabel() == null ? "" : dataBean.getSelectLabel().toString());
            setUserInviteCode(dataBean.getInviteCode() == null ? "" : dataBean.getInviteCode());
            setUserMobile(dataBean.getMobile() == null ? "" : dataBean.getMobile());
            setUserWechat(dataBean.getWechat() == null ? "" : dataBean.getWechat());
            setUserQQ(dataBean.getQq() == null ? "" : dataBean.getQq());
            setUserWeibo(dataBean.getWeibo() == null ? "" : dataBean.getWeibo());
            setUserIMIdentifier(dataBean.getImIdentifier() == null ? "" : dataBean.getImIdentifier());
            setUserIMUserSig(dataBean.getImUsersig() == null ? "" : dataBean.getImUsersig());
            setUserUnAuthHeadImg(dataBean.getUnAuthHeadImg() == null ? "" : dataBean.getUnAuthHeadImg());
        }
    }

    /**
     * Same field-by-field mapping as the LoginResponse overload, except the label is already a
     * string and is stored as is.
     */
    public void setLoginData(LoginDataBean bean) {
        if (bean != null && bean.getData() != null) {
            LoginDataBean.DataBean dataBean = bean.getData();

            // The id is an int and needs no null guard; it goes through setUserID and is stored as
            // text.
            setUserID(dataBean.getUserId());
            setToken(dataBean.getToken() == null ? "" : dataBean.getToken());
            setUserName(dataBean.getUserName() == null ? "" : dataBean.getUserName());
            setUserHeadImage(dataBean.getHeadImg() == null ? "" : dataBean.getHeadImg());
            setUserLable(dataBean.getSelectLabel() == null ? "" : dataBean.getSelectLabel());
            setUserInviteCode(dataBean.getInviteCode() == null ? "" : dataBean.getInviteCode());
            setUserMobile(dataBean.getMobile() == null ? "" : dataBean.getMobile());
            setUserWechat(dataBean.getWechat() == null ? "" : dataBean.getWechat());
            setUserQQ(dataBean.getQq() == null ? "" : dataBean.getQq());
            setUserWeibo(dataBean.getWeibo() == null ? "" : dataBean.getWeibo());
            setUserIMIdentifier(dataBean.getImIdentifier() == null ? "" : dataBean.getImIdentifier());
            setUserIMUserSig(dataBean.getImUsersig() == null ? "" : dataBean.getImUsersig());
            setUserUnAuthHeadImg(dataBean.getUnAuthHeadImg() == null ? "" : dataBean.getUnAuthHeadImg());
        }
    }

    /**
     * Removes every key in the user file, including token, ids, IM credentials and the first-enter
     * flag. Privacy consent, device token and other app-file values are kept.
     */
    public void clearUserData() {
        mUserPreference.edit().clear().apply();
    }

    public String getShowMidlandExponentCityList() {
        // When nothing is stored, returns a comma-separated default of two city names, which
        // callers would need to split.
        return mAppPreference.getString(PREF_KEY_SHOW_MIDLAND_EXPONENT_CITY_LIST, "深圳,重庆");
    }


    public void setLabelSelectShow(boolean isInclude) {
        mAppPreference.edit().putBoolean(PREF_KEY_SHOW_LABEL_SELECT, isInclude).apply();
    }

    public void setDeviceToken(String deviceToken) {
        mAppPreference.edit().putString(PREF_KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    public String getDeviceToken() {
        return mAppPreference.getString(PREF_KEY_DEVICE_TOKEN, "");
    }

    public void setLoginType(String loginType) {
        mAppPreference.edit().putString(PREF_KEY_LOGIN_TYPE, loginType).apply();
    }

    public String getLoginType() {
        return mAppPreference.getString(PREF_KEY_LOGIN_TYPE, "");
    }

    public String getNpcId() {
        return mAppPreference.getString(PREF_KEY_NPC_ID, "");
    }

    public String getNpcAvatar() {
        return mAppPreference.getString(PREF_KEY_NPC_AVATAR, "");
    }

    public void setSearchHistory(String searchHistory) {
        mAppPreference.edit().putString(PREF_KEY_SEARCH_HISTORY, searchHistory).apply();
    }

    public String getSearchHistory() {
        return mAppPreference.getString(PREF_KEY_SEARCH_HISTORY, "");
    }

    public void setAgreePrivacyAgreement(boolean isAgree) {
        mAppPreference.edit().putBoolean(PREF_KEY_AGREE_PRIVACY_AGREEMENT, isAgree).apply();
    }

    public boolean getAgreePrivacyAgreement() {
        // Defaults to false, so the user counts as not having agreed until
        // setAgreePrivacyAgreement(true) has been stored.
        return mAppPreference.getBoolean(PREF_KEY_AGREE_PRIVACY_AGREEMENT, false);
    }

    public void setAgreeWifiPlayVideo(boolean isAgree) {
        mAppPreference.edit().putBoolean(PREF_KEY_AGREE_WIFI_PLAY_VIDEO, isAgree).apply();
    }

    public boolean getAgreeWifiPlayVideo() {
        // Defaults to false when no choice has been saved.
        return mAppPreference.getBoolean(PREF_KEY_AGREE_WIFI_PLAY_VIDEO, false);
    }

    public void setGrayPage(boolean isGrayPage) {
        mAppPreference.edit().putBoolean(PREF_KEY_GRAY_PAGE, isGrayPage).apply();
    }

    public boolean getGrayPage() {
        return mAppPreference.getBoolean(PREF_KEY_GRAY_PAGE, false);
    }

    public void setFirstIntoHouseDetail(boolean isFirstTime) {
        mAppPreference.edit().putBoolean(PREF_KEY_FIRST_INTO_HOUSE_DETAIL, isFirstTime).apply();
    }

    public boolean getFirstIntoHouseDetail() {
        // Defaults to true, so the first visit is detected until setFirstIntoHouseDetail(false) is
        // stored.
        return mAppPreference.getBoolean(PREF_KEY_FIRST_INTO_HOUSE_DETAIL, true);
    }

    public void setFirstAntiFraudReminder(boolean isFirstTime) {
        mAppPreference.edit().putBoolean(FIRST_ANTI_FRAUD_REMINDER, isFirstTime).apply();
    }

    public boolean getFirstAntiFraudReminder() {
        // Unlike the house-detail flag, this defaults to false when nothing has been stored.
        return mAppPreference.getBoolean(FIRST_ANTI_FRAUD_REMINDER, false);
    }

}
