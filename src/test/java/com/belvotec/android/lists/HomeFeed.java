package com.belvotec.android.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;

import static org.junit.Assert.assertNotNull;

/** Reads what the home feed shows. */
final class HomeFeed {
    private HomeFeed() {
    }

    /** The title of the first house row the home feed shows (house rows show it in tv_title). */
    static String firstHouseTitle(AppHost host) {
        TextView t = first(host.current().getWindow().getDecorView(), R.id.tv_title);
        assertNotNull("a house row on the home feed", t);
        return t.getText().toString().trim();
    }

    private static TextView first(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && v instanceof TextView && ((TextView) v).getText().toString().contains("室")) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = first(((ViewGroup) v).getChildAt(i), id);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
