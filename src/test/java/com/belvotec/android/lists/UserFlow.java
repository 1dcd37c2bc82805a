package com.belvotec.android.lists;


import com.belvotec.android.MyApplication;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import cn.com.belvotec.module_base.util.PreferenceHelper;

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
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        // a start after the consent sets up IM, map and location in MyApplication.onCreate, which ran before it was given here
        ((MyApplication) RuntimeEnvironment.getApplication()).initOtherSDK();
        AppHost host = Trade.launch();
        closePopups(host);
        return host;
    }

    /** Launches and logs in from the Mine tab; ends on the Mine tab of NavigationActivity. */
    static AppHost launchLoggedIn() {
        AppHost host = launch();
        Trade.login(host, MOBILE);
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
