package com.belvotec.android.lists;

import static com.belvotec.android.deal.Trade.editIn;
import static com.belvotec.android.deal.Trade.name;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvotec.android.MyApplication;
import com.belvotec.android.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the tests of the personal lists, agents, bookings, IM and web share: the app started as a
 * returning user (consent given, intro seen), and a login the way the app does it, from the Mine
 * tab's header through LoginActivity and LoginVerifyCodeActivity with the code the server sent.
 */
final class UserFlow {
    static final String MOBILE = "13912345678";

    private UserFlow() {
    }

    /** Launches the app past splash/guide (not the job under test here) to NavigationActivity. */
    static AppHost launch() {
        // PreferenceHelper is a process-wide singleton: start each test with no user logged in
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).clearUserData();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        // a start after the consent sets up IM, map and location in MyApplication.onCreate, which ran before it was given here
        ((MyApplication) RuntimeEnvironment.getApplication()).initOtherSDK();
        SPUtil.saveInt("ml_spash_version", 1);
        SPUtil.saveInt("ml_guide_version", 1000);
        AppHost host = AppHost.launch();
        host.pump(3000);
        assertEquals("ui.navigation.NavigationActivity", name(host.current()));
        closePopups(host);
        return host;
    }

    /** Launches and logs in from the Mine tab; ends on the Mine tab of NavigationActivity. */
    static AppHost launchLoggedIn() {
        AppHost host = launch();
        host.tap("text=我的");
        host.tap("mine_header");
        assertEquals("ui.login.LoginActivity", name(host.current()));
        host.type("phone_et", MOBILE);
        ((CheckBox) host.find("cb_agreement")).setChecked(true);
        host.tap("btn_get_code");
        host.pump(1000);
        assertEquals("ui.login.LoginVerifyCodeActivity", name(host.current()));
        String code = host.server.lastCode(MOBILE);
        assertNotNull("the server sent a code", code);
        EditText box = editIn(host.find("et_verfifycode"));
        box.setText(code);
        host.pump(2500);
        assertEquals("ui.navigation.NavigationActivity", name(host.current()));
        closePopups(host);
        assertTrue("token kept", !PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken().isEmpty());
        return host;
    }

    /** Closes the home screen's popups (daily window, after-login present, anti-fraud reminder) as a user does. */
    static void closePopups(AppHost host) {
        for (int i = 0; i < 3 && host.root() != host.current().getWindow().getDecorView(); i++) {
            if (host.find("img_present_close") != null) {
                host.tap("img_present_close");
            } else if (host.find("text=我知道了") != null) {
                host.tap("text=我知道了");
            } else {
                host.back();
            }
        }
    }

}
