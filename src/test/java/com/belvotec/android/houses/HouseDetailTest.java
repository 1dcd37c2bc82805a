/*
 * Robolectric tests that drive the app's house detail screens the way a user does: each test
 * starts the app through HouseFlow, reaches a list or community page, taps rows and buttons on the
 * AppHost, and checks the screen in front, its texts and the intents it starts against the seed
 * data read through Seed. The host field holds the one running app of a test, and tearDown stops
 * it. Each private helper reads host.current(), so it only works after the step that brings the
 * expected screen to the front. Waits pump the host in small steps against a wall-clock deadline
 * instead of sleeping.
 */
package com.belvotec.android.houses;

import com.belvotec.android.deal.Trade;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.houses.HouseFlow.dump;
import static com.belvotec.android.deal.Trade.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * House details from the house lists and the community pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseDetailTest {
    /**
     * The running app of the current test, null until a test launches it; every helper below reads
     * its current screen.
     */
    private AppHost host;

    /**
     * Runs after each test, a failed one too; the null check covers a test that failed before
     * launch returned, so stop is only called on a started host.
     */
    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** The first second-hand house of the list opens its detail with the server's community, title and price. */
    @Test
    public void secondHandHouseFromTheListShowsItsDetail() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        // Row 0 is the first house in the server's order; every second-hand detail test here
        // expects that same house by its title.
        tapRow(0);
        assertEquals("ui.housedetails.secondHouse.SecondHandHouseDetailActivity", name(host.current()));
        // Pumps for up to 5 seconds until the title the detail loads from the server shows, so the
        // finds below read a filled screen.
        assertTrue(Trade.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        dump(host, "second-hand detail");
        assertEquals("the toolbar names the community", "半山悦府", text(R.id.tv_title));
        // A text= find matches a view's whole text, so both the number and the unit must match
        // exactly.
        assertNotNull("the total price, the server's yuan shown in 万", host.find("text=989万"));
        assertNotNull("the floor's level, then the total floors once", host.find("text=中楼层/共21层"));
        // The index score sits lower in the detail and is not laid out until the lists scroll, so
        // without reveal the find would give null and the cast would throw.
        reveal("tv_index_num");
        String score = ((TextView) host.find("tv_index_num")).getText().toString();
        // One or more digits only; an empty or decimal score fails.
        assertTrue("an index shows its score: " + score, score.matches("\\d+"));
    }

    /** The first new house of the list opens its detail with the project's name and average price. */
    @Test
    public void newHouseFromTheListShowsItsDetail() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "新房");
        tapRow(0);
        assertEquals("ui.housedetails.newhouse.NewHouseDetailsActivity", name(host.current()));
        assertTrue(Trade.waitFor(host, "蛇口·未来城", 5000));
        dump(host, "new-house detail");
        assertNotNull("the average price", host.find("text=100714元/m²"));
        // the project's property info
        host.tap("tv_house_detail");
        assertEquals("ui.house.activity.HousePropertyInfoDetailActivity", name(host.current()));
        dump(host, "property info");
        // The expected texts come from the seed record N0045, the project the first new-house row
        // opens, so they follow the data the server serves.
        JsonObject project = Seed.house("N0045");
        for (String k : new String[]{"openTime", "deliverTime", "developer", "address"}) {
            // Each field must show as a view's whole text equal to the seed string; a value the
            // screen formats differently fails here.
            assertNotNull(k, host.find("text=" + Seed.s(project, k)));
        }
        assertNotNull("the greening rate with one unit", host.find("text=35%"));
        assertNotNull("the property fee with one unit", host.find("text=4.5元/㎡/月"));
        // the recommended projects' rows show each project's name
        host.back();
        // reveal stops as soon as the tip shows, so the extra scrollAll and pump move the
        // recommended rows below it into view.
        reveal("tv_recommend_house_tip");
        scrollAll(host.current().getWindow().getDecorView());
        host.pump(200);
        int named = 0;
        // Counts the city's other new projects whose name is on screen; the opened project is
        // skipped so its own title can't count. One match is enough, since only laid-out rows can
        // be found.
        for (JsonObject h : Seed.houses("深圳", "new")) {
            if (!"N0045".equals(Seed.s(h, "id")) && host.find("text=" + Seed.s(h, "spreadName")) != null) {
                named++;
            }
        }
        assertTrue("recommended projects by name: " + host.texts(), named > 0);
    }

    /** The new-house banner's video page opens the player with the house's videos, the same after the login reloads the detail. */
    @Test
    public void newHouseBannerVideosStayTheSameAfterTheLoginReload() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "新房");
        tapRow(0);
        assertTrue(Trade.waitFor(host, "蛇口·未来城", 5000));
        // Gives the banner time to load its media before the video page is tapped.
        host.pump(1500);
        int videos = bannerVideos();
        assertTrue("the house has videos", videos > 0);
        // Following while logged out leads to the login; loginHere completes that login from the
        // current screen, after which the detail reloads.
        host.tap("iv_collect");
        host.pump(1000);
        Trade.loginHere(host, HouseFlow.MOBILE);
        // The login must return to the same detail screen rather than leave it.
        assertEquals("ui.housedetails.newhouse.NewHouseDetailsActivity", name(host.current()));
        host.pump(2500);
        // Same count as before the login: the reload must neither drop nor repeat the banner's
        // videos.
        assertEquals(videos, bannerVideos());
    }

    /** Taps the banner's video page; the number of videos the player is given. */
    private int bannerVideos() {
        host.tap("iv_video_banner");
        Trade.waitForScreen(host, "ui.shortvideo.ShortVideoPlayerActivity", 3000);
        // Reads the list from the intent that started the player; a missing extra throws here
        // rather than giving 0.
        int n = host.current().getIntent().getParcelableArrayListExtra("extra_video_data_list").size();
        // the player's mobile-data question: 取消 leaves the player
        host.tap("text=取消");
        host.pump(1000);
        return n;
    }

    /** In Shenzhen a second-hand house the server marks look-only (showAppreciateFlag 0) opens the look-only detail. */
    @Test
    public void lookOnlyHouseOpensTheLookOnlyDetail() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        host.tap("text=区域");
        assertTrue(Trade.waitFor(host, "罗湖区", 3000));
        host.tap("text=罗湖区");
        host.tap("text=确定");
        // The region's houses in seed order, the order the filtered list is expected to hold, so
        // an index here is the row's position there.
        List<JsonObject> luohu = new ArrayList<>();
        for (JsonObject h : Seed.houses("深圳", "sale")) {
            if ("罗湖区".equals(Seed.s(h, "preAreaName"))) {
                luohu.add(h);
            }
        }
        int at = -1;
        // Later matches overwrite at, so it ends on the last look-only house of the region; a
        // house without an onlyLook field counts as not look-only.
        for (int i = 0; i < luohu.size(); i++) {
            if (luohu.get(i).has("onlyLook") && luohu.get(i).get("onlyLook").getAsBoolean()) {
                at = i;
            }
        }
        assertTrue("the seed has a look-only house in the region", at >= 0);
        // Waits until the list holds exactly the region's count, so a row of the earlier
        // unfiltered list is never tapped at that position.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list().getAdapter().getItemCount() != luohu.size()) {
            host.pump(200);
        }
        // tapRow only finds laid-out view holders, so the list is scrolled to the row first.
        list().scrollToPosition(at);
        host.pump(300);
        tapRow(at);
        assertEquals("ui.housedetails.onlylook.OnlyLookHouseActivity", name(host.current()));
        assertTrue(Trade.waitFor(host, "翠湖名邸", 5000));
        dump(host, "look-only detail");
    }

    /** A photo of the detail opens the gallery, and its "all" the album grid. */
    @Test
    public void detailPhotoOpensGalleryAndAlbum() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        tapRow(0);
        assertTrue(Trade.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        assertNotNull("photo and plan tabs show", host.find("photo_rbtn"));
        assertNull("the house has no VR, so no VR tab", host.find("vr_rbtn"));
        host.tap("iv_banner");
        host.pump(1000);
        assertEquals("ui.housedetails.newhouse.HouseDetailBannerDetailActivity", name(host.current()));
        dump(host, "gallery");
        // The title gives the photo's room, then its place among that room's photos: the first of
        // two here.
        assertEquals("the first of the server's two living-room photos", "客厅(1/2)", text(R.id.tv_title));
        assertNotNull("a tab per room with its count", host.find("text=户型图(1)"));
        host.tap("iv_show_all");
        host.pump(1000);
        assertEquals("ui.housedetails.newhouse.HouseImageSelectActivity", name(host.current()));
        dump(host, "album");
        assertNotNull(host.find("text=客厅(2)"));
        // a photo of the album shows in the gallery the album was opened from, which back then leaves
        ((RecyclerView) host.find("item_recycler_view")).getChildAt(1).performClick();
        host.pump(800);
        assertEquals("ui.housedetails.newhouse.HouseDetailBannerDetailActivity", name(host.current()));
        assertEquals("客厅(2/2)", text(R.id.tv_title));
        host.back();
        assertEquals("ui.housedetails.secondHouse.SecondHandHouseDetailActivity", name(host.current()));
    }

    /** The detail's evaluation card (shown for more than one) opens all the agents' evaluations of the house. */
    @Test
    public void detailEvaluationsOpenTheirList() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        tapRow(0);
        assertTrue(Trade.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        RecyclerView detail = (RecyclerView) host.current().findViewById(R.id.second_hand_house_rv);
        // Scrolls the detail one position at a time and stops once the more-link is laid out; if
        // it never shows, the loop ends at the last item and the cast below fails on null.
        for (int i = 0; i < detail.getAdapter().getItemCount() && host.find("tv_look_more") == null; i++) {
            detail.scrollToPosition(i);
            host.pump(200);
        }
        // The count in brackets is the number of evaluations, two for this house.
        assertEquals("查看全部(2)", ((TextView) host.find("tv_look_more")).getText().toString());
        host.tap("tv_look_more");
        host.pump(1500);
        assertEquals("ui.housedetails.secondHouse.HouseEvaluationListActivity", name(host.current()));
        dump(host, "evaluations");
        // Every agent id of seed house S0001 must show that agent's name; agent() gives null for
        // an id the seed agents don't hold.
        for (com.google.gson.JsonElement agent : Seed.house("S0001").getAsJsonArray("agentIds")) {
            assertNotNull("the evaluation of each of the house's agents", host.find("text=" + Seed.s(agent(agent.getAsString()), "name")));
        }
    }

    /**
     * A logged-in user follows a house and asks a price-drop
     * reminder for it (a second ask changes it), then compares two houses seen before, picked from
     * the browsing history; the followed tab holds the followed house only.
     */
    @Test
    public void priceDropReminderThenCompareOfViewedHouses() {
        host = HouseFlow.launchLoggedIn();
        HouseFlow.homeTab(host);
        HouseFlow.openMenu(host, "二手房");
        // Row 1 is opened before row 0 so both houses are in the browsing history that the compare
        // picker reads later.
        tapRow(1);
        assertTrue(Trade.waitFor(host, "海岸雅苑 3室2厅 东南 学区房", 5000));
        host.back();
        tapRow(0);
        assertTrue(Trade.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        // the user follows the house
        host.tap("iv_collect");
        host.pump(500);
        // Only the latest toast is read, so each check must follow the action that shows it with
        // no other toast in between.
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the price-drop reminder, asked for the house on the user's masked mobile
        host.tap("btn_consulting_price_reduction");
        dump(host, "price drop");
        // The subscription line shows the logged-in mobile with its middle digits masked.
        assertNotNull(host.find("text=订阅账号：138****5678"));
        host.tap("btn_subscribe");
        host.pump(1000);
        assertEquals("订阅成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A second subscribe on the same house must report a change, not a new subscription.
        host.tap("btn_subscribe");
        host.pump(1000);
        assertEquals("a second request changes the kept reminder", "修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        host.back();

        host.tap("iv_compared");
        host.pump(1500);
        dump(host, "compare list");
        assertNotNull("the browsing history holds both houses seen", host.find("text=海岸雅苑 3室2厅 东南 学区房"));
        host.tap("text=我的关注");
        host.pump(1000);
        dump(host, "following");
        assertNotNull("the followed house", host.find("text=半山悦府 2室1厅 北 带装修"));
        // The house that was seen but not followed must be absent from the followed tab.
        assertNull("only the followed house", host.find("text=海岸雅苑 3室2厅 东南 学区房"));
        host.tap("text=浏览历史");
        host.pump(500);
        // byId searches shown views only, so it finds the history tab's list and not a hidden
        // tab's list with the same id.
        RecyclerView picks = (RecyclerView) HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.recylerview);
        // Picks the first two history entries; an entry not laid out gives a null view holder and
        // the click throws.
        for (int i = 0; i < 2; i++) {
            picks.findViewHolderForAdapterPosition(i).itemView.performClick();
            host.pump(300);
        }
        host.tap("text=开始对比2套房源");
        host.pump(1500);
        assertEquals("ui.houseCompare.activity.HouseCompareActivity", name(host.current()));
        dump(host, "compare");
        List<String> texts = host.texts();
        // indexOf gives each text's first position, so each pair must sit side by side, the first
        // house's value right before the second's, e.g. 989 directly followed by 805.
        assertTrue("both communities side by side", texts.indexOf("海岸雅苑") == texts.indexOf("半山悦府") + 1);
        assertTrue("and their total prices", texts.indexOf("805") == texts.indexOf("989") + 1);
        assertTrue(texts.contains("总价(万)"));
    }

    /**
     * A community's house-type card opens all its house types, one of which opens
     * the type's detail with the community's house of that type.
     */
    @Test
    public void communityHouseTypesAndOneTypesDetail() {
        host = HouseFlow.launch();
        // This entry opens the community list, from which one community is opened by name.
        assertTrue(Trade.waitFor(host, "去看看", 5000));
        host.tap("text=去看看");
        assertTrue(Trade.waitFor(host, "云栖花园", 5000));
        host.tap("text=云栖花园");
        host.pump(2000);
        RecyclerView rv = (RecyclerView) host.current().findViewById(R.id.community_rv);
        // Same stepwise scroll as for the evaluations: stops once the house-type count is laid
        // out.
        for (int i = 0; i < rv.getAdapter().getItemCount() && host.find("eatate_unit_count_tv") == null; i++) {
            rv.scrollToPosition(i);
            host.pump(200);
        }
        host.tap("eatate_unit_count_tv");
        host.pump(1500);
        assertEquals("ui.housetype.HouseTypeAllActivity", name(host.current()));
        dump(host, "house types");
        // the community's two houses (one for sale, one to rent) make its two types
        assertNotNull(host.find("text=2室1厅1卫"));
        assertNotNull(host.find("text=3室1厅2卫"));
        // The community's house for sale gives the type its price, in 万.
        assertNotNull("the price of the type's house for sale", host.find("text=297万"));
        host.tap("text=2室1厅1卫");
        host.pump(1500);
        assertEquals("ui.housetype.HouseTypeDetailActivity", name(host.current()));
        dump(host, "house type detail");
        assertNotNull("the community's house of the type", host.find("text=2室1厅1卫/66.79㎡/东南/云栖花园"));
    }

    /**
     * The second-hand detail's buttons: call dials the house's first agent, share's "copy link" copies the house's
     * link the server gives, booking opens the booking of the house, and chat sends the house to
     * the first agent and opens that chat.
     */
    @Test
    public void secondHandDetailCallsSharesBooksAndChats() {
        host = HouseFlow.launchLoggedIn();
        HouseFlow.homeTab(host);
        HouseFlow.openMenu(host, "二手房");
        tapRow(0);
        assertTrue(Trade.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        // The first agent id of the seed house, whom both the call and the chat must reach.
        JsonObject first = agent(Seed.house("S0001").getAsJsonArray("agentIds").get(0).getAsString());

        host.find("tv_phone_call").performClick();
        // The dial intent is taken from the application's record of started activities;
        // getNextStartedActivity consumes it.
        android.content.Intent dial = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("the first agent's mobile", "tel:" + Seed.s(first, "mobile"), dial.getDataString());

        host.tap("iv_share");
        host.pump(1000);
        // The share sheet is a PopupWindow, so it is read from the application's shadow rather
        // than found on the screen.
        android.widget.PopupWindow share = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the share sheet shows", share != null && share.isShowing());
        share.getContentView().findViewById(R.id.dialog_share_copy).performClick();
        assertEquals("复制成功", Trade.toast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) host.current().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Only the end of the link is checked, so the test holds whatever address the server puts
        // before it.
        assertTrue("the house's link", clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/houseShare?id=S0001"));

        host.pump(1200);
        host.tap("ll_booking_house");
        host.pump(1000);
        assertEquals("ui.booking.BookingRoomActivity", name(host.current()));
        dump(host, "booking");
        JsonObject house = Seed.house("S0001");
        // Builds the expected line from the seed, e.g. bedroom 3.0, livingroom 2.0, bathroom 1.0
        // and area "89" give 3室2厅1卫 89㎡; the int casts keep a .0 out of the text.
        assertTrue("the booking shows the house", Trade.waitFor(host, (int) Seed.d(house, "bedroom") + "室" + (int) Seed.d(house, "livingroom") + "厅"
                + (int) Seed.d(house, "bathroom") + "卫 " + Seed.s(house, "area") + "㎡", 3000));
        assertEquals("a house for sale shows its total price", Seed.s(house, "price"), text(R.id.tv_house_total_price));
        host.back();

        host.pump(1200);
        host.tap("tv_online_call");
        host.pump(1000);
        // The chat screen comes from the chat library outside the app's package, so its full class
        // name is compared.
        assertEquals("com.netease.nim.uikit.business.session.activity.P2PMessageActivity", host.current().getClass().getName());
        // The account extra must be the first agent's chat account from the seed.
        assertEquals("the chat with the first agent", Seed.s(first, "neteaseAccid"), host.current().getIntent().getStringExtra("account"));
        dump(host, "chat");
    }

    /**
     * A house type's detail shows six of the community's houses of that type and an "all"
     * that lists every one of them; one opens its detail.
     */
    @Test
    public void houseTypeListsAllHousesOfItsType() {
        host = HouseFlow.launch();
        assertTrue(Trade.waitFor(host, "去看看", 5000));
        host.tap("text=去看看");
        assertTrue(Trade.waitFor(host, "星河湾畔", 5000));
        host.tap("text=星河湾畔");
        host.pump(2000);
        reveal("eatate_unit_count_tv");
        host.tap("eatate_unit_count_tv");
        host.pump(1500);
        assertEquals("ui.housetype.HouseTypeAllActivity", name(host.current()));
        host.tap("text=3室2厅2卫");
        host.pump(1500);
        assertEquals("ui.housetype.HouseTypeDetailActivity", name(host.current()));
        List<String> same = new ArrayList<>();
        // Collects the seed houses of community G004 with three bedrooms, in seed order; each id
        // drops its first letter and is parsed, so leading zeros go, e.g. S0012 becomes "0012",
        // then 12, then "12", matching getSaleId. A non-digit remainder would make parseInt throw.
        for (com.google.gson.JsonElement e : Seed.array("houses")) {
            JsonObject h = e.getAsJsonObject();
            if ("G004".equals(Seed.s(h, "gardenId")) && Seed.d(h, "bedroom") == 3) {
                same.add(String.valueOf(Integer.parseInt(Seed.s(h, "id").substring(1))));
            }
        }
        // More than six are needed so the detail's six differ from the full list.
        assertTrue("the seed holds more than six of the type", same.size() > 6);
        reveal("btn_all_house");
        RecyclerView six = (RecyclerView) host.find("house_recycler");
        // The detail's list holds exactly six houses of the type.
        assertEquals("six of them on the type's detail", 6, six.getAdapter().getItemCount());
        host.tap("btn_all_house");
        host.pump(1500);
        assertEquals("ui.housetype.HouseTypeSameTypeHouseActivity", name(host.current()));
        dump(host, "same type");
        RecyclerView all = (RecyclerView) host.find("house_rv");
        List<String> shown = new ArrayList<>();
        // Reads the adapter's data, not the views, so rows not laid out are counted too.
        for (Object o : ((com.belvotec.android.base.AsyncRvAdapterKt<?>) all.getAdapter()).getData()) {
            shown.add(String.valueOf(((com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean) o).getSaleId()));
        }
        // The same ids in the same order as the seed.
        assertEquals("every house of the type", same, shown);
        // Position 0 is laid out at the top without a scroll.
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.pump(1500);
        assertEquals("ui.housedetails.onlylook.OnlyLookHouseActivity", name(host.current()));
        assertTrue(Trade.waitFor(host, "星河湾畔", 5000));
    }

    /** Scrolls the screen's lists down until the view with this id shows. */
    private void reveal(String id) {
        // At most 20 rounds of one scrollAll each, stopping as soon as the view is found; a view
        // that never shows fails the test with its id.
        for (int i = 0; i < 20 && host.find(id) == null; i++) {
            scrollAll(host.current().getWindow().getDecorView());
            host.pump(200);
        }
        assertNotNull("shown: " + id, host.find(id));
    }

    /**
     * Walks the whole view tree and scrolls every shown RecyclerView, nested ones included, by 400
     * pixels; a list already at its end stays put.
     */
    private static void scrollAll(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            v.scrollBy(0, 400);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                scrollAll(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * First seed agent with this id, or null when none has it.
     */
    private static JsonObject agent(String id) {
        for (com.google.gson.JsonElement e : Seed.array("agents")) {
            if (id.equals(Seed.s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Looks among shown views only, so a screen covering the list makes this fail instead of
     * returning a hidden list.
     */
    private RecyclerView list() {
        View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
        assertNotNull("a shown house list", v);
        return (RecyclerView) v;
    }

    /** The user taps the list's row at the position once the list has loaded. */
    private void tapRow(int position) {
        // Waits up to 5 seconds for the row's view holder, which exists only once the list has
        // loaded and laid out that position.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list().findViewHolderForAdapterPosition(position) == null) {
            host.pump(200);
        }
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", row);
        // Clicks the row's view directly, then pumps 1.5 seconds for the next screen to come up.
        row.itemView.performClick();
        host.pump(1500);
    }

    /**
     * Looks the id up on the current screen; a missing view or one that isn't a TextView throws
     * rather than giving an empty text.
     */
    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }
}
