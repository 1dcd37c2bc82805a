package com.belvotec.android.knowledge;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.deal.Trade.name;
import static com.belvotec.android.deal.Trade.toast;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Index matching from the second-hand list's 指数找房 (the loading screen plays its GIF
 * and opens the report when it ends), a ranked community's house cards, the report saved, listed
 * under Mine's 房源报告, reopened and deleted there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IndexTest {
    private static final String NO_HOMES = "呜呜~数据库暂时没有您想要的房源，返回搜索更多精彩房源！";
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    private String shown() {
        return String.join("|", host.texts());
    }

    /** From the home tab: 二手房 → 指数找房 → 医疗, 交通, 教育 → 福田区 and the rooms → the loading screen. */
    private void matchIndexes(String rooms) {
        host.tap("text=二手房");
        host.pump(1500);
        host.tap("text=指数找房");
        host.tap("text=医疗");
        host.tap("text=交通");
        host.tap("text=教育");
        host.tap("btn_midland_exponent_commit");
        host.pump(500);
        host.tap("text=福田区");
        host.tap("text=" + rooms);
        // the loading screen's window is shown, as on a device, so its GIF drawable is visible and
        // plays (Robolectric marks windows visible only in native graphics mode; showing every
        // window would keep its paused clock busy with the report's endless animations)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            host.tap("btn_commit");
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        assertEquals("ui.exponent.ExponentLoadActivity", name(host.current()));
    }

    /** The report's pages are swiped: its second page lists the ranked communities. */
    private void toCommunities() {
        ((RecyclerView) host.find("rv_exponent")).scrollToPosition(1);
        host.pump(500);
    }

    private static JsonObject seed() {
        return JsonParser.parseReader(new InputStreamReader(IndexTest.class.getResourceAsStream("/server/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The seed's second-hand houses of a community, in seed order. */
    private static List<JsonObject> saleHousesOf(String garden) {
        JsonObject seed = seed();
        String id = null;
        for (JsonElement g : seed.getAsJsonArray("communities")) {
            if (garden.equals(g.getAsJsonObject().get("name").getAsString())) {
                id = g.getAsJsonObject().get("id").getAsString();
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("houses")) {
            JsonObject h = e.getAsJsonObject();
            if ("sale".equals(h.get("kind").getAsString()) && h.get("gardenId").getAsString().equals(id)) {
                out.add(h);
            }
        }
        return out;
    }

    /**
     * The GIF plays to its end and the report ranks the 福田区 communities with two-room
     * homes (the seed has 半山悦府 ×2, 晴川苑 and 海岸雅苑).
     */
    @Test
    public void indexMatchingRanksTheCommunitiesWithMatchingHomes() {
        host = Trade.launch();
        matchIndexes("二室");
        waitForScreen(host, "ui.exponent.ExponentActivity", 8000);
        assertTrue(shown(), shown().contains("阿搜通过美联指数，在茫茫房海中为您筛选出3个得分最高的小区，赶快去看看吧！"));
        toCommunities();
        String s = shown();
        assertTrue(s, s.contains("半山悦府|2套符合要求") && s.contains("晴川苑|1套符合要求") && s.contains("海岸雅苑|1套符合要求"));
        assertFalse("no community without a two-room home", s.contains("橡树里") || s.contains("星河湾畔"));
    }

    /** A ranked community opens the cards of its second-hand homes, paged by the arrows. */
    @Test
    public void aRankedCommunityShowsItsHomesAsCards() {
        host = Trade.launch();
        matchIndexes("二室");
        waitForScreen(host, "ui.exponent.ExponentActivity", 8000);
        toCommunities();
        host.tap("text=半山悦府");
        host.pump(1500);
        assertEquals("ui.exponent.ExponentHousePreviewActivity", name(host.current()));
        List<JsonObject> homes = saleHousesOf("半山悦府");
        assertTrue(shown(), shown().contains("1/" + homes.size()));
        for (JsonObject h : homes) {
            assertTrue(shown(), shown().contains(h.get("title").getAsString()));
        }
        assertNull("the first card has no left arrow", host.find("iv_leftPosition"));
        host.tap("iv_rightPosition");
        assertTrue(shown(), shown().contains("2/" + homes.size()));
    }

    /**
     * The report is saved, listed under Mine's 房源报告 with its conditions,
     * reopened there (the same communities, no save button), and deleted.
     */
    @Test
    public void savedReportIsListedReopenedAndDeleted() {
        host = Trade.launchLoggedIn();
        host.tap("text=首页");
        matchIndexes("二室");
        waitForScreen(host, "ui.exponent.ExponentActivity", 8000);
        host.tap("tv_actionbar_right");
        host.pump(1000);
        assertEquals("保存成功，可在个人中心的房源报告中查看", toast());
        assertNull("saved once: the button goes", host.find("tv_actionbar_right"));

        host.back();
        host.back();
        host.tap("text=我的");
        host.tap("text=房源报告");
        assertEquals("ui.exponentreport.ExponentReportListActivity", name(host.current()));
        assertTrue(shown(), waitFor(host, "NO.BG", 5000));
        String s = shown();
        assertTrue(s, s.contains("福田区") && s.contains("二室"));

        host.tap("text=福田区");
        waitForScreen(host, "ui.exponent.ExponentActivity", 8000);
        assertTrue(shown(), shown().contains("筛选出3个得分最高的小区"));
        assertNull("a listed report is not saved again", host.find("tv_actionbar_right"));
        host.back();

        // the list's buttons take one tap in 800 ms: the user taps at a user's pace
        host.tap("tv_right");
        host.pump(800);
        host.tap("tv_delete_all");
        assertEquals("nothing picked: nothing deleted", "请选择至少一项", toast());
        host.tap("text=福田区");
        host.pump(800);
        host.tap("tv_delete_all");
        host.pump(1500);
        assertFalse(shown(), shown().contains("NO.BG"));
    }

    /** Index matching's failure path: no 福田区 community has a one-room home: the toast, the failure GIF, and the screen closes. */
    @Test
    public void noMatchingHomeShowsTheFailureAndCloses() {
        host = Trade.launch();
        matchIndexes("一室");
        waitForScreen(host, "ui.houselist.activity.HouseListActivity", 8000);
        assertEquals(NO_HOMES, toast());
    }

    /** Saving needs a login: a guest's 保存 opens the login screen. */
    @Test
    public void aGuestsSaveAsksForTheLogin() {
        host = Trade.launch();
        matchIndexes("二室");
        waitForScreen(host, "ui.exponent.ExponentActivity", 8000);
        host.tap("tv_actionbar_right");
        assertEquals("ui.login.LoginActivity", name(host.current()));
    }

    /**
     * The agent micro-shop's only input is the extra agentId, which no route or screen of
     * the app sets (its app route passes only the link). Started as the device starts an exported
     * screen from a web page's intent: link with that extra, it shows the agent and its homes: the
     * sale tab counts new homes still on sale and second-hand homes, the rent tab the rentals.
     */
    @Test
    public void agentShopWithAnAgentShowsTheAgentAndItsSaleAndRentHomes() throws Exception {
        host = Trade.launch();
        android.content.Intent link = android.content.Intent.parseUri(
                "intent://user/agentShop#Intent;scheme=fcapp;S.agentId=A001;end", android.content.Intent.URI_INTENT_SCHEME);
        link.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
        host.current().startActivity(link);
        host.pump(1500);
        assertEquals("ui.agentshop.AgentShopActivity", name(host.current()));
        assertTrue(shown(), waitFor(host, "王晓明", 5000));
        int sale = 0;
        int rent = 0;
        String rentTitle = null;
        for (JsonElement e : seed().getAsJsonArray("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.getAsJsonArray("agentIds").toString().contains("\"A001\"")) {
                continue;
            }
            String kind = h.get("kind").getAsString();
            if ("sale".equals(kind) || "new".equals(kind) && !"CLOSEORDER".equals(h.get("saleState").getAsString())) {
                sale++;
            } else if ("rent".equals(kind)) {
                rent++;
                rentTitle = rentTitle == null ? h.get("title").getAsString() : rentTitle;
            }
        }
        String s = shown();
        assertTrue(s, s.contains("南山科技园店") && s.contains("出售(" + sale + ")") && s.contains("出租(" + rent + ")"));
        host.tap("houseListRentNum");
        assertTrue(shown(), shown().contains(rentTitle));
    }
}
