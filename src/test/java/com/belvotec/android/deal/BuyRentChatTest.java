/*
 * Each test here launches the app under Robolectric through an AppHost, opens a home-menu entry,
 * waits for that chat screen and its greeting, taps a house type and waits for the assistant's
 * answer. It then counts the rows of the conditions list on the current screen. The host field is
 * created by each test and stopped in tearDown, so no test relies on another's screens. Each step
 * waits or pumps before the next, because the answer and the form appear only after the looper has
 * run.
 */
package com.belvotec.android.deal;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.toast;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The buy and rent chats (更多服务 → 我要买房, 我要租房); the chosen house
 * type gets the assistant's answer and then the conditions form with that type's rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyRentChatTest {
    /**
     * Set by each test; it stays null if a test fails before launching, which is why tearDown
     * checks it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Looks the list up on the current activity rather than through host.find, and returns -1 when
     * the list or its adapter is missing, so a form that never appeared fails the count assertion
     * with -1 instead of a NullPointerException.
     */
    private int conditionRows() {
        RecyclerView rows = host.current().findViewById(R.id.condition_recylerview);
        return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    /** Buy chat, 二手房 → answer → budget, region, layout, age, area, renovation. */
    @Test
    public void buyChatSecondHandLeadsToItsConditions() {
        host = Trade.launch();
        Trade.homeMenu(host, "我要买房");
        waitForScreen(host, "ui.house.activity.BuyHouseActivity", 3000);
        assertTrue(waitFor(host, "您好，我是阿搜！请问您想买哪种房子？", 3000));
        host.tap("text=二手房");
        assertTrue("the assistant answers", waitFor(host, "好的，阿搜为您找到以下二手房", 4000));
        // The form follows the answer text, so the extra pump lets it be laid out before its rows
        // are counted.
        host.pump(2000);
        show(host, "buy conditions");
        assertEquals(6, conditionRows());

        // 户型: at most three; with three chosen, a chosen one can still be unselected
        int unselected = ContextCompat.getColor(host.current(), R.color.color_999999);
        // A chosen layout is recognised by a text color other than color_999999. Choosing 二室, 三室
        // and 四室 fills the three allowed slots, so 五室及以上 is refused with a toast and 三室 stays
        // chosen; unselecting 三室 frees a slot for 五室及以上.
        host.tap("text=二室");
        host.tap("text=三室");
        host.tap("text=四室");
        host.tap("text=五室及以上");
        assertEquals("最多可选三项", toast());
        assertNotEquals(unselected, ((TextView) host.find("text=三室")).getCurrentTextColor());
        host.tap("text=三室");
        assertEquals("三室 is unselected", unselected, ((TextView) host.find("text=三室")).getCurrentTextColor());
        host.tap("text=五室及以上");
        assertNotEquals("another can now be chosen", unselected, ((TextView) host.find("text=五室及以上")).getCurrentTextColor());
    }

    /** Rent chat, 商铺 → answer → budget, region, building age. */
    @Test
    public void rentChatShopLeadsToItsConditions() {
        host = Trade.launch();
        Trade.homeMenu(host, "我要租房");
        waitForScreen(host, "ui.house.activity.RentHouseActivity", 3000);
        assertTrue(waitFor(host, "您好，我是阿搜！请问您想租哪种房子？", 3000));
        host.tap("text=商铺");
        assertTrue("the assistant answers", waitFor(host, "好的，阿搜为您找到以下商铺", 4000));
        host.pump(2000);
        show(host, "rent conditions");
        assertEquals(3, conditionRows());
    }
}
