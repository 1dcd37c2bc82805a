package com.belvotec.android.lists;

import com.belvotec.android.deal.Trade;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter;
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseLookBean;
import com.belvotec.android.ui.housedetails.secondHouse.bean.WatchRecordBean;
import com.belvotec.android.ui.lookhistory.LookHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import cn.com.belvotec.module_base.util.PreferenceHelper;

import static com.belvotec.android.deal.Trade.name;
import static com.belvotec.android.deal.Trade.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Agents, booking, viewings and personal lists, each from the app's start with a user
 * logged in the way the app does it, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalListsTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * From the home feed, the first second-hand house: opens its detail screen and gives its
     * community name (feed rows read "community rooms orientation tag").
     */
    private String openFirstSecondHandHouse() {
        host.tap("text=首页");
        UserFlow.closePopups(host);
        assertTrue("home feed shows a house", waitFor(host, "室", 5000));
        String title = HomeFeed.firstHouseTitle(host);
        host.tap("text=" + title);
        host.pump(2000);
        assertEquals("ui.housedetails.secondHouse.SecondHandHouseDetailActivity", name(host.current()));
        return title.split(" ")[0];
    }

    /** Follow a house from its detail, see it (and in the Follow tab), cancel it. */
    @Test
    public void collectedHouseShowsInMyFollowsAndTheFollowTabUntilCancelled() throws Exception {
        host = UserFlow.launchLoggedIn();
        String title = openFirstSecondHandHouse();
        host.tap("iv_collect");
        host.pump(1000);
        host.back();
        host.pump(500);

        // a house to let is followed too, so My follows has a 二手房 and a 租房 tab
        String token = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken();
        post(host.server.url() + "/zfapi/api/userHouseCollection/save", "token=" + token + "&houseId=R0025");
        host.tap("text=我的");
        host.tap("text=我的关注");
        assertEquals("ui.collection.CollectionListActivity", name(host.current()));
        assertTrue("the followed house is listed", waitFor(host, title, 5000));

        // the ticks of a tab that is left are dropped: back on it, nothing is ticked to cancel
        host.tap("tv_right");
        ((CheckBox) host.find("cb_selected_all")).setChecked(true);
        host.tap("text=租房");
        host.tap("text=二手房");
        host.pump(900);

        host.tap("tv_right");
        host.pump(900);
        host.tap("tv_delete_all");
        assertEquals("请选择房源", Trade.toast());
        ((CheckBox) host.find("cb_selected_all")).setChecked(true);
        host.pump(900); // clicks closer than 800 ms apart count as one (@DoubleClick)
        host.tap("tv_delete_all");
        host.pump(1500);
        assertNull("cancelled house is gone", host.find("text=" + title));
        host.back();

        // the Follow tab lists what is followed: follow again from the detail, then look there
        openFirstSecondHandHouse();
        host.tap("iv_collect");
        host.pump(1000);
        host.back();
        host.tap("text=关注");
        assertTrue("the Follow tab lists the house", waitFor(host, title, 5000));
    }

    /** Book a viewing of a house, then My bookings shows it as pending. */
    @Test
    public void bookedViewingShowsInMyBookings() {
        host = UserFlow.launchLoggedIn();
        String title = openFirstSecondHandHouse();
        host.tap("ll_booking_house");
        host.pump(1500);
        assertEquals("ui.booking.BookingRoomActivity", name(host.current()));
        host.type("frg_live_book_message_et", "周末看房");
        host.tap("frg_live_book_reservation_btn");
        host.pump(1500);
        assertEquals("ui.booking.AppointmentDetailsActivity", name(host.current()));
        host.back(); // the booking screen closed itself: back to the house, then home
        host.back();

        host.tap("text=我的");
        host.tap("text=我的预约");
        assertEquals("ui.mybooking.MyBookingActivity", name(host.current()));
        assertTrue("the booking is listed", waitFor(host, "预约中", 5000));

        // booking the same house again while pending is refused by the server
        host.back();
        openFirstSecondHandHouse();
        host.tap("ll_booking_house");
        host.pump(1500);
        host.tap("frg_live_book_reservation_btn");
        host.pump(1500);
        assertEquals("ui.booking.BookingRoomActivity", name(host.current()));
    }

    /** Find an agent, follow them, and My agents lists them. */
    @Test
    public void followedAgentShowsInMyAgents() {
        host = UserFlow.launchLoggedIn();
        host.tap("text=我的经纪人");
        assertEquals("ui.agent.MyAgentActivity", name(host.current()));
        host.tap("tv_find_agent");
        assertEquals("ui.agent.FindAgentActivity", name(host.current()));
        assertTrue("agents of the city listed", waitFor(host, "王晓明", 5000));
        host.tap("layout_collected");
        host.pump(1000);
        assertTrue(waitFor(host, "已关注", 3000));
        host.back();
        assertEquals("ui.agent.MyAgentActivity", name(host.current()));
        assertTrue("followed agent listed", waitFor(host, "王晓明", 5000));
    }

    /**
     * The campaign list's link opens the agent micro-shop through its app route; the shop
     * takes its agent from the link's agentId (A001 in the seed: 7 second-hand homes and 3 new
     * projects still selling, 5 homes to let).
     */
    @Test
    public void agentShopOpensFromItsCampaignLink() {
        host = UserFlow.launchLoggedIn();
        host.tap("mine_header");
        host.pump(800);
        host.tap("tv_activity");
        assertTrue(waitFor(host, "金牌经纪人微店", 5000));
        View row = host.find("text=金牌经纪人微店");
        while (row.findViewById(R.id.item_activity_list_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_activity_list_btn).performClick();
        host.pump(2500);
        assertEquals("ui.agentshop.AgentShopActivity", name(host.current()));
        assertTrue(waitFor(host, "王晓明", 3000));
        assertEquals("出售(10)", ((TextView) host.find("houseListSaleNum")).getText().toString());
        assertEquals("出租(5)", ((TextView) host.find("houseListRentNum")).getText().toString());
    }

    /** A house looked at shows in Browse records; clearing removes it. */
    @Test
    public void viewedHouseShowsInBrowseRecords() {
        host = UserFlow.launchLoggedIn();
        String title = openFirstSecondHandHouse();
        host.back();
        host.tap("text=我的");
        host.tap("text=浏览记录");
        assertEquals("ui.browserecord.BrowseRecordActivity", name(host.current()));
        assertTrue("the viewed house is listed", waitFor(host, title, 5000));
    }

    /** A commission the user made is listed under its status tab. */
    @Test
    public void commissionShowsInMyCommissions() throws Exception {
        host = UserFlow.launchLoggedIn();
        String token = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken();
        post(host.server.url() + "/zfapi/api/consignation/save", "token=" + token + "&houseGraden="
                + URLEncoder.encode("翠湖名邸", "UTF-8") + "&houseArea=89&housePrice=520&consignationType=sale&houseRooms=3&houseHalls=2&houseToilets=1");
        host.tap("text=管理委托");
        assertEquals("ui.commission.MyCommissionActivity", name(host.current()));
        assertTrue("the commission is listed under review", waitFor(host, "翠湖名邸", 5000));
    }

    /** A logged-out user who taps a Mine entry that needs login gets the login screen. */
    @Test
    public void mineEntriesNeedLogin() {
        host = UserFlow.launch();
        host.tap("text=我的");
        host.tap("text=我的预约");
        assertEquals("ui.login.LoginActivity", name(host.current()));
        host.back();
        UserFlow.closePopups(host);
        host.tap("text=关注");
        assertEquals("the Follow tab needs login", "ui.login.LoginActivity", name(host.current()));
    }

    /** Searching agents by name lists only the matching ones; an unknown name lists none. */
    @Test
    public void searchAgentByName() {
        host = UserFlow.launchLoggedIn();
        host.tap("text=我的经纪人");
        host.tap("tv_find_agent");
        host.pump(900); // clicks closer than 800 ms apart count as one (@DoubleClick)
        host.tap("layout_search");
        assertEquals("ui.agent.SearchAgentActivity", name(host.current()));
        host.type("mInputEt", "李嘉怡");
        host.tap("mSearchBtn");
        assertTrue("the matching agent", waitFor(host, "李嘉怡", 5000));
        assertNull("no other agent", host.find("text=王晓明"));
        host.type("mInputEt", "不存在的人");
        host.tap("mSearchBtn");
        host.pump(1500);
        assertNull(host.find("text=李嘉怡"));
    }

    /** The transaction-service grid opens the city's contacts of the service tapped. */
    @Test
    public void transactionServiceShowsTheServiceContacts() {
        host = UserFlow.launch();
        host.tap("text=我的");
        host.tap("text=交易服务");
        assertEquals("ui.transactionservice.TransactionServiceActivity", name(host.current()));
        assertTrue(waitFor(host, "贷款咨询", 5000));
        host.tap("text=贷款咨询");
        assertTrue("the loan contacts of the city", waitFor(host, "0755-86000001", 3000));
        assertNull("not another service's contacts", host.find("text=0755-86000002"));
    }

    /** Once the viewing took place, the booking is rated from My bookings. */
    @Test
    public void viewingIsRatedFromMyBookings() throws Exception {
        host = UserFlow.launchLoggedIn();
        openFirstSecondHandHouse();
        host.tap("ll_booking_house");
        host.pump(1500);
        host.tap("frg_live_book_reservation_btn");
        host.pump(1500);
        host.back();
        host.back();
        // the agent marks the viewing done on the backend
        String token = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken();
        String list = post(host.server.url() + "/zfapi/api/userreservation/list", "token=" + token + "&reservationStatus=pending&page=1");
        String id = com.google.gson.JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        post(host.server.url() + "/zfapi/api/userreservation/videoLooked", "token=" + token + "&id=" + id);

        host.tap("text=我的");
        host.tap("text=我的预约");
        host.tap("text=已处理");
        assertTrue(waitFor(host, "去评价", 5000));
        host.tap("text=去评价");
        assertEquals("ui.mybooking.TakeLookEvaluationActivity", name(host.current()));
        host.pump(1000);
        ((android.widget.RatingBar) host.find("bottom_take_look_evaluation_service_rb")).setRating(5);
        ((android.widget.RatingBar) host.find("bottom_take_look_evaluation_skill_rb")).setRating(4);
        ((android.widget.RatingBar) host.find("bottom_house_take_look_evaluation_service_rb")).setRating(4);
        host.tap("bottom_take_look_evaluation_btn");
        host.pump(1500);
        assertEquals("ui.mybooking.MyBookingActivity", name(host.current()));
        host.back();
        host.tap("text=我的预约");
        host.tap("text=已处理");
        assertTrue("rated booking offers its rating", waitFor(host, "查看评价", 5000));
    }

    /** Live viewing lists the houses looked at; one of them is booked for a live viewing. */
    @Test
    public void liveViewingBooksALookedAtHouse() {
        host = UserFlow.launchLoggedIn();
        String community = openFirstSecondHandHouse();
        host.back();
        host.tap("text=更多服务");
        assertTrue(waitFor(host, "直播看房", 5000));
        host.tap("text=直播看房");
        assertEquals("ui.live.HouseLiveActivity", name(host.current()));
        assertTrue("the house looked at is listed", waitFor(host, community, 5000));
        host.tap("live_ll");
        host.pump(1500);
        assertEquals("ui.booking.BookingRoomActivity", name(host.current()));
    }

    /** The house's VR picture opens the VR viewing titled with the house's rooms. */
    @Test
    public void vrViewingOfAHouse() {
        host = UserFlow.launch();
        host.tap("text=首页");
        // the seed gives this house (the feed's second) a VR tour; the first one has none
        assertTrue(waitFor(host, "海岸雅苑 3室2厅", 5000));
        host.tap("text=海岸雅苑 3室2厅");
        host.pump(2000);
        host.tap("vr_banner");
        assertEquals("ui.vr.VRActivity", name(host.current()));
        assertTrue("the VR title names the house", waitFor(host, "海岸雅苑 3室2厅2卫", 5000));
        String url = shadowOf((android.webkit.WebView) host.find("webview")).getLastLoadedUrl();
        assertTrue(url, url.contains("/zfapi/api/staticResource/vr?houseId=S0002&top_height="));

        // a tour address without a query gets the height as its query
        String bare = url.substring(0, url.indexOf('?'));
        host.back();
        com.belvotec.android.ui.vr.VRActivity.Companion.startMySelf(host.current(), bare, "AN_JU_KE", "secondHouses", "SALE", "S0002");
        assertTrue(waitFor(host, "海岸雅苑 3室2厅2卫", 5000));
        String loaded = shadowOf((android.webkit.WebView) host.find("webview")).getLastLoadedUrl();
        assertTrue(loaded, loaded.matches(java.util.regex.Pattern.quote(bare) + "\\?top_height=\\d+"));
    }

    /**
     * A house's viewing history, opened as the detail's (hidden) link does, lists the
     * agents' viewings the backend keeps for the house, newest first, and the 7- and 30-day counts.
     */
    @Test
    public void viewingHistoryOfAHouse() {
        host = UserFlow.launch();
        openFirstSecondHandHouse();
        SecondHandHouseDetailsAdapter detail = (SecondHandHouseDetailsAdapter) ((RecyclerView) host.find("second_hand_house_rv")).getAdapter();
        WatchRecordBean watch = null;
        for (Object item : detail.getData()) {
            if (item instanceof SecondHandHouseLookBean) {
                watch = ((SecondHandHouseLookBean) item).getData();
            }
        }
        LookHistoryActivity.Companion.startMySelf(host.current(), watch.getHouseId(), detail.getListingType(), watch.getSeven(), watch.getThirty(), detail.getMHouseInfo());
        host.pump(1500);
        assertEquals("ui.lookhistory.LookHistoryActivity", name(host.current()));
        // the seed's viewings of S0001: 5, 6, 17, 28 and 39 days ago, by its agents 张志强 and 陈文博
        assertEquals("S0001", watch.getHouseId());
        assertEquals("2", ((TextView) host.find("look_history_seven_num")).getText().toString());
        assertEquals("4", ((TextView) host.find("look_history_thirty_num")).getText().toString());
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) host.find("look_history_recycler");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.item_look_time)).getText() + " " + ((TextView) row.findViewById(R.id.item_look_agent_name)).getText());
        }
        List<String> seen = new ArrayList<>();
        String[] agents = {"张志强", "张志强", "陈文博", "张志强", "陈文博"};
        int[] daysAgo = {5, 6, 17, 28, 39};
        for (int i = 0; i < daysAgo.length; i++) {
            seen.add(new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() - daysAgo[i] * 86400000L)) + " " + agents[i]);
        }
        assertEquals(seen, rows);
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
