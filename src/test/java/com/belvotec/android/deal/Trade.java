package com.belvotec.android.deal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvotec.android.host.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the tests of selling/renting, transactions, communities, Hong Kong and the map share: the
 * app started as a returning user (consent given, intro seen), a login the way the app does it
 * (Mine tab header, LoginActivity, LoginVerifyCodeActivity with the code the server sent), and
 * waiting for what a network answer puts on screen.
 */
public final class Trade {
    public static final String MOBILE = "13812345678";

    private Trade() {
    }

    /** Launches the app past splash/guide (not the jobs tested here) to NavigationActivity. */
    public static AppHost launch() {
        // the helper is a process-wide instance: no login is left from an earlier test
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).clearUserData();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        SPUtil.saveInt("ml_spash_version", 1);
        SPUtil.saveInt("ml_guide_version", 1000);
        AppHost host = AppHost.launch();
        host.pump(3000);
        assertEquals("ui.navigation.NavigationActivity", name(host.current()));
        closeDialog(host);
        return host;
    }

    /** Launches and logs in from the Mine tab; ends on the Mine tab of NavigationActivity. */
    public static AppHost launchLoggedIn() {
        AppHost host = launch();
        login(host, MOBILE);
        closeDialog(host);
        // back from the login, the home screen shows its anti-fraud reminder once: the user confirms it
        if (host.find("text=我知道了") != null) {
            host.tap("text=我知道了");
        }
        assertTrue("token kept", !token().isEmpty());
        return host;
    }

    /** From the home screen: logs in from the Mine tab with the code the server sent; ends on NavigationActivity. */
    public static void login(AppHost host, String mobile) {
        host.tap("text=我的");
        host.tap("mine_header");
        loginHere(host, mobile);
        assertEquals("ui.navigation.NavigationActivity", name(host.current()));
    }

    /** On the login screen: logs in with the code the server sent; the screen that asked for it is back. */
    public static void loginHere(AppHost host, String mobile) {
        assertEquals("ui.login.LoginActivity", name(host.current()));
        host.type("phone_et", mobile);
        ((CheckBox) host.find("cb_agreement")).setChecked(true);
        host.tap("btn_get_code");
        host.pump(1000);
        assertEquals("ui.login.LoginVerifyCodeActivity", name(host.current()));
        String code = host.server.lastCode(mobile);
        assertNotNull("the server sent a code", code);
        editIn(host.find("et_verfifycode")).setText(code);
        host.pump(2500);
    }

    /** The home page's pop-up (at most once a day) is closed with back, as a user does. */
    public static void closeDialog(AppHost host) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            host.back();
        }
    }

    public static String token() {
        String t = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken();
        return t == null ? "" : t;
    }

    /** From the home tab: opens the entry of that title on the 更多服务 page, as a user taps it. */
    public static void homeMenu(AppHost host, String title) {
        host.tap("text=更多服务");
        waitForScreen(host, "ui.navigation.HomeMenuMoreActivity", 3000);
        assertTrue("the 更多服务 page lists " + title, waitFor(host, title, 3000));
        host.tap("text=" + title);
        host.pump(1500);
    }

    /** Launches and opens the Hong Kong home of a house type (hk_newHouses, hk_community) from the home's 更多服务. */
    public static AppHost hongKongHome(String houseType) {
        AppHost host = launch();
        homeMenu(host, "hk_newHouses".equals(houseType) ? "香港新房" : "香港二手");
        waitForScreen(host, "ui.hongkong.HongKongActivity", 3000);
        return host;
    }

    public static String name(Activity a) {
        return a == null ? "(none)" : a.getClass().getName().replace("com.belvotec.android.", "");
    }

    public static EditText editIn(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the text (network answers come on other threads). */
    public static boolean waitFor(AppHost host, String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (host.find("text=" + text) != null) {
                return true;
            }
            host.pump(200);
        }
        return false;
    }

    /** Waits until the named activity is on top. */
    public static void waitForScreen(AppHost host, String screen, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !screen.equals(name(host.current()))) {
            host.pump(200);
        }
        assertEquals(screen, name(host.current()));
    }

    /** The last toast the app showed. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void show(AppHost host, String label) {
        System.out.println("[trade] " + label + " " + name(host.current()) + ": " + host.texts());
    }
}
