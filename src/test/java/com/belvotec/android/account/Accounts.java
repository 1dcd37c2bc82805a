package com.belvotec.android.account;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvotec.android.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.SPUtil;

/** The steps the account tests share: a start past the consent, and a login by SMS code. */
final class Accounts {
    private Accounts() {
    }

    /** Starts the app as a returning user who has agreed to the privacy terms: splash, then home. */
    static AppHost launchToHome() {
        Application app = RuntimeEnvironment.getApplication();
        freshPreferences();
        PreferenceHelper.getInstance(app).setAgreePrivacyAgreement(true);
        SPUtil.saveInt("ml_spash_version", 1);
        SPUtil.saveInt("ml_guide_version", 1);
        AppHost host = AppHost.launch();
        host.pump(3000);
        closePopup(host);
        return host;
    }

    /**
     * Each test is a fresh app process: the preference singleton kept by an earlier test in this
     * JVM (holding that test's login) is dropped, as a new process would not have it.
     */
    static void freshPreferences() {
        try {
            java.lang.reflect.Field f = PreferenceHelper.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The home page's popup of the day, closed as a user does. */
    static void closePopup(AppHost host) {
        for (int i = 0; i < 3; i++) {
            // back on the home screen the first time, the anti-fraud reminder asks to be read
            if (host.find("tv_confirm") != null) {
                host.tap("tv_confirm");
            } else if (host.find("img_present_close") != null) {
                host.tap("img_present_close");
            } else if (host.find("iv_close") != null && host.find("tv_date_day") != null) {
                // the once-a-day welcome card of the Mine tab
                host.tap("iv_close");
            } else {
                return;
            }
        }
    }

    /** From any screen that opened LoginActivity: phone, agreement, code request. */
    static void requestCode(AppHost host, String mobile) {
        host.type("phone_et", mobile);
        if (!((android.widget.CheckBox) host.find("cb_agreement")).isChecked()) {
            host.tap("cb_agreement");
        }
        host.tap("btn_get_code");
        host.pump(1000);
    }

    /** Types the code into the six boxes of the verify screen, as the keyboard does. */
    static void enterCode(AppHost host, String code) {
        EditText input = firstEditText(host.find("et_verfifycode"));
        input.setText("");
        input.setText(code);
        host.pump(1500);
    }

    /** Opens login through the follow tab (which needs a login) and logs in with the server's code. */
    /** Opens the Mine tab, closing its welcome card when it shows. */
    static void openMine(AppHost host) {
        host.tap("text=我的");
        host.pump(500);
        closePopup(host);
    }

    static void loginFromHome(AppHost host, String mobile) {
        host.tap("text=关注");
        requestCode(host, mobile);
        enterCode(host, host.server.lastCode(mobile));
        host.pump(1000);
        closePopup(host);
    }

    static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
