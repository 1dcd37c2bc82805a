/*
 * These tests drive the commission chat one step at a time: each helper fills a step's fields,
 * taps its commit button and pumps the looper so the next step appears. upToPrice builds on
 * upToArea, so the tests reach the area or price step with the same community, address and room
 * entries. The host is created per test with a logged-in launch and stopped in tearDown. pickDate
 * answers the date dialogs that the online path opens, and the later assertions read either toasts
 * or texts on the current screen.
 */
package com.belvotec.android.deal;

import com.belvotec.android.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Calendar;

import static com.belvotec.android.deal.Trade.name;
import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.toast;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A logged-in owner sells a house through the chat-style commission steps of
 * MineSaleRentHouseActivity, against stubs/server; the commission the server keeps shows in My
 * commissions. Then the price and date rules of those steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SellRentTest {
    /**
     * Null until a test launches; tearDown stops it only when set.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** Mine tab entry ("我要卖房", "我要出租") → the chat steps up to the area input. */
    private void upToArea(String entry, String community) {
        host.tap("text=" + entry);
        waitForScreen(host, "ui.house.activity.MineSaleRentHouseActivity", 3000);
        host.pump(2000);
        show(host, entry);
        // The property-type step is tapped only when the screen offers 住宅, so the helper also
        // works when the chat goes straight to the community step.
        if (host.find("text=住宅") != null) {
            host.tap("text=住宅");
            host.pump(1500);
        }
        show(host, "community step");
        // Only the first two characters are typed, e.g. 云栖 for 云栖花园, so the server's search must
        // match the full name from a prefix; a name shorter than two characters would throw here.
        host.type("et_community_input", community.substring(0, 2));
        host.tap("btn_community_commit");
        assertTrue("the search finds the community", waitFor(host, community, 4000));
        host.tap("text=" + community);
        host.pump(1500);
        show(host, "roof step");
        // Building 3, unit 2, floor 12, flat 1201 fill every field of the address step before it
        // is committed.
        host.type("et_house_building", "3");
        host.type("et_house_unit_input", "2");
        host.type("et_house_building_floor", "12");
        host.type("et_house_number_input", "1201");
        host.tap("btn_roof_beam_commit");
        host.pump(1500);
        show(host, "area step");
    }

    /** The chat steps up to the price input (shared by the tests). */
    private void upToPrice(String entry, String community) {
        upToArea(entry, community);
        // Area 89 with 3 rooms, 2 living rooms and 1 bathroom is what My commissions later shows
        // as 3室2厅1卫 89.
        host.type("et_area", "89");
        host.type("et_room_count", "3");
        host.type("et_living_room_count", "2");
        host.type("et_bathroom_count", "1");
        host.tap("btn_submit");
        host.pump(2500);
        show(host, "price step");
    }

    @Test
    public void soldHouseShowsInMyCommissions() {
        host = Trade.launchLoggedIn();
        upToPrice("我要卖房", "云栖花园");
        // 350 is typed in 万; My commissions lists it in yuan as 3500000.0 (350 × 10000).
        host.type("et_price_input", "350");
        host.tap("btn_price_commit");
        host.pump(2000);
        show(host, "online/offline step");
        host.tap("tv_onsite_trading");
        host.pump(2500);
        show(host, "success");
        assertTrue("the success step says the commission arrived", waitFor(host, "已经收到您的委托信息", 3000));

        // Going back may stop at an exit confirmation instead of returning to the navigation
        // screen, so 确认退出 is tapped only when that screen is not yet current.
        host.back();
        host.pump(500);
        show(host, "after back");
        if (!"ui.navigation.NavigationActivity".equals(name(host.current()))) {
            host.tap("text=确认退出");
            host.pump(500);
        }
        assertEquals("ui.navigation.NavigationActivity", name(host.current()));
        host.tap("text=管理委托");
        waitForScreen(host, "ui.commission.MyCommissionActivity", 3000);
        assertTrue("the commission is listed under review", waitFor(host, "云栖花园", 4000));
        show(host, "my commissions");
        assertTrue(host.find("text=3室2厅1卫 89") != null);
        assertTrue(host.find("text=到店委托") != null);
        assertTrue("the price typed in 万 is kept in yuan", host.find("text=3500000.0") != null);
    }

    /**
     * The rules of the steps: area and room counts, the price step's two-way unit-price /
     * total-price calculator (sale: total in 万 = unit price × area / 10000, truncated), an empty
     * price, and the commission period of the online path (end after start, at least 30 days).
     */
    @Test
    public void commissionStepsCheckAreaPriceAndDates() {
        host = Trade.launchLoggedIn();
        upToArea("我要卖房", "海岸雅苑");
        // Both 0 and a lone dot are rejected with the same toast before the room counts are
        // checked.
        host.type("et_area", "0");
        host.tap("btn_submit");
        assertEquals("请输入正确的面积", toast());
        host.type("et_area", ".");
        host.tap("btn_submit");
        assertEquals("请输入正确的面积", toast());
        host.type("et_area", "100");
        // With every room count at 0 the step is refused; changing only the room count to 2 is
        // enough to pass.
        host.type("et_room_count", "0");
        host.type("et_living_room_count", "0");
        host.type("et_bathroom_count", "0");
        host.tap("btn_submit");
        assertEquals("请输入有效数字", toast());
        host.type("et_room_count", "2");
        host.tap("btn_submit");
        host.pump(2500);
        show(host, "price step");

        // Committing before any price is entered is refused with a toast and keeps the price step.
        host.tap("btn_price_commit");
        assertEquals("请输入您期望的总价", toast());

        host.tap("arrow_div");
        host.pump(500);
        show(host, "price expanded");
        EditText unit = (EditText) host.find("et_avg_price_input");
        EditText total = (EditText) host.find("et_expand_price_input");
        // The focused field is the one being typed into and the other is recomputed. With area
        // 100, unit price 35050 gives 35050 × 100 / 10000 = 350.5 万, truncated to 350; total 420 万
        // gives 420 × 10000 / 100 = 42000.
        unit.requestFocus();
        unit.setText("35050");
        host.pump(100);
        assertEquals("350", total.getText().toString());
        total.requestFocus();
        total.setText("420");
        host.pump(100);
        assertEquals("42000", unit.getText().toString());

        host.tap("btn_price_commit");
        host.pump(1500);
        host.tap("tv_online_trading");
        host.pump(2500);
        show(host, "commission terms");
        // Start is today. An end 10 days later is refused as under 30 days, an end one day before
        // the start as a wrong period, and an end 40 days later passes to the ID step.
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 10);
        pickDate("tv_start_time", start);
        pickDate("tv_end_time", end);
        host.tap("btn_input_commission_info_next");
        assertEquals("委托时间不小于30天", toast());
        Calendar before = (Calendar) start.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        pickDate("tv_end_time", before);
        host.tap("btn_input_commission_info_next");
        assertEquals("输入的委托期限有误", toast());
        Calendar later = (Calendar) start.clone();
        later.add(Calendar.DAY_OF_MONTH, 40);
        pickDate("tv_end_time", later);
        host.tap("btn_input_commission_info_next");
        host.pump(1500);
        show(host, "id card step");
        assertTrue("the ID step follows", waitFor(host, "请您根据提示上传相关证件", 3000));
    }

    /** Renting out: after the area and rooms the chat asks for the rent, not the sale price. */
    @Test
    public void rentAsksForTheRentAfterTheArea() {
        host = Trade.launchLoggedIn();
        upToPrice("我要出租", "云栖花园");
        assertTrue("the chat asks for the rent", waitFor(host, "您期望的租金是多少？", 3000));
        assertTrue("not for a sale price", host.find("text=您期望的售价是多少？") == null);
    }

    /** Taps a date field and picks the day in its date picker, as a user does. */
    private void pickDate(String field, Calendar day) {
        host.tap(field);
        // The tap must open a DatePickerDialog, taken as the latest dialog; Calendar's zero-based
        // month fits updateDate directly, and the positive button delivers the date as a user's
        // confirmation would.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(200);
    }
}
