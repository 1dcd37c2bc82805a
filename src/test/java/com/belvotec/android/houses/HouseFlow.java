package com.belvotec.android.houses;

import static com.belvotec.android.deal.Trade.name;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the house list and detail tests share: the app started as a returning user (consent given,
 * intro seen), a login the way the app does it (Mine tab → LoginActivity → LoginVerifyCodeActivity
 * with the code the server sent), and reading what a list shows.
 */
final class HouseFlow {
    static final String MOBILE = "13812345678";

    private HouseFlow() {
    }

    /** Launches the app past splash/guide (not the jobs under test here) to NavigationActivity. */
    static AppHost launch() {
        return Trade.launch();
    }

    /** Launches and logs in from the Mine tab; ends on the Mine tab of NavigationActivity. */
    static AppHost launchLoggedIn() {
        AppHost host = Trade.launch();
        Trade.login(host, MOBILE);
        return host;
    }

    /** The user closes a popup the home shows on arrival (an ad), as back does. */
    static void closeDialog(AppHost host) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("[flow] closes " + d.getClass().getName());
            host.back();
        }
    }

    /** Back to the home tab after the login, past the popups that greet a returning user (the anti-fraud reminder is confirmed). */
    static void homeTab(AppHost host) {
        closeDialog(host);
        if (host.find("text=我知道了") != null) {
            host.tap("text=我知道了");
        }
        host.tap("text=首页");
    }

    /** From the home tab's menu (a menu item named like 二手房) to the list it opens. */
    static void openMenu(AppHost host, String menu) {
        closeDialog(host);
        host.tap("text=" + menu);
        host.pump(1500);
        assertEquals("ui.houselist.activity.HouseListActivity", name(host.current()));
    }

    /** The first shown view with the id name, under v. */
    static View byId(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void dump(AppHost host, String label) {
        System.out.println("[dump " + label + "] " + name(host.current()) + " " + host.texts());
    }
}
