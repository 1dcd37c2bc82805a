/*
 * Robolectric tests that open the app's house lists from its start, apply filters, sorts, searches
 * and links, and compare what the list holds with the seed houses the server serves. Expected
 * results are built from Seed in seed order and compared as id lists through shownIds, so both
 * membership and order are checked. The waits pump the AppHost against a wall-clock deadline until
 * the adapter holds the expected count or order; waitForList and waitForOrder only wait, so the
 * assertEquals after them gives the failure. Every helper reads host.current(), the screen in
 * front when it is called.
 */
package com.belvotec.android.houses;

import com.belvotec.android.deal.Trade;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.entity.HouseMultipleItem;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.houselist.bean.NewHouseListBean;
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean;
import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.houses.HouseFlow.dump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** House lists and their filters and keyword search results, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseListTest {
    /**
     * The running app of the current test; each helper reads its current screen.
     */
    private AppHost host;

    /**
     * Stops the app after each test, a failed one too; a test that failed before launch returned
     * leaves host null and nothing to stop.
     */
    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** 二手房 from the home menu lists the city's second-hand houses, pages to the end, and a region narrows it. */
    @Test
    public void secondHandListPagesAndRegionFilterNarrowsIt() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        // All of the city's sale houses in seed order, the order the server pages them out.
        List<String> all = Seed.ids(Seed.houses("深圳", "sale"), h -> true);
        assertTrue(waitForList(20));
        // The first page is the first 20 of them; a seed with fewer than 20 houses would make
        // subList throw.
        assertEquals("the first page: 20 of the city's houses, in the server's order", all.subList(0, 20), shownIds());
        assertNotNull("the first row shows its community", host.find("text=半山悦府"));

        // One pull-up loads the second page; the seed's houses end there, so the list then equals
        // the full list.
        loadMore();
        assertEquals("the second page brings the rest", all, shownIds());
        // A further pull must add nothing, and the refresh layout must have turned paging off.
        loadMore();
        assertEquals(all, shownIds());
        assertFalse("paging ends when the houses do", loadMoreEnabled());

        host.tap("text=区域");
        assertTrue("the region popup lists the city's regions", Trade.waitFor(host, "福田区", 3000));
        host.tap("text=福田区");
        host.tap("text=确定");
        // The region filter keeps houses whose preAreaName matches, still in seed order.
        List<String> futian = Seed.ids(Seed.houses("深圳", "sale"), h -> "福田区".equals(Seed.s(h, "preAreaName")));
        assertTrue(waitForList(futian.size()));
        assertEquals("only the region's houses", futian, shownIds());
        dump(host, "futian");
    }

    /** 新房 and 租房 from the home menus list the city's new houses (closed sales left out) and its houses for rent. */
    @Test
    public void newHouseAndRentListsShowTheirKind() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "新房");
        // Houses with saleState CLOSEORDER are left out; any other state, or none, stays in.
        List<String> open = Seed.ids(Seed.houses("深圳", "new"), h -> !"CLOSEORDER".equals(Seed.s(h, "saleState")));
        // The wait's result is not asserted; the equality below fails instead if the count never
        // matches.
        waitForList(open.size());
        dump(host, "new list");
        assertEquals("the city's new houses still on sale", open, shownIds());
        host.back();
        HouseFlow.openMenu(host, "租房");
        List<String> rent = Seed.ids(Seed.houses("深圳", "rent"), h -> true);
        waitForList(rent.size());
        dump(host, "rent list");
        assertEquals("the city's houses for rent", rent, shownIds());
    }

    /** The list's search box finds the city's second-hand houses of a community by its name. */
    @Test
    public void keywordSearchListsTheMatchingHouses() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        host.tap("house_list_search_layout");
        assertEquals("ui.search.SearchActivity", Trade.name(host.current()));
        host.type("searchInputEt", "海岸雅苑");
        ((android.widget.EditText) host.find("searchInputEt")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.pump(1000);
        assertEquals("ui.houselist.activity.SearchHouseListActivity", Trade.name(host.current()));
        List<String> wanted = Seed.ids(Seed.houses("深圳", "sale"), h -> "海岸雅苑".equals(Seed.s(h, "name")));
        // with 20 or fewer found, the city's list follows them as a recommendation row
        List<String> city = Seed.ids(Seed.houses("深圳", "sale"), h -> true);
        List<String> found = null;
        List<String> recommended = null;
        // The search list holds a row of found houses and a recommendation row; the loop reads the
        // adapter's data until the recommendation row shows, for up to 5 seconds, keeping the last
        // found row's ids.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && recommended == null) {
            host.pump(200);
            View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
            // While the search runs the list may not exist yet or may have no adapter.
            if (v != null && ((RecyclerView) v).getAdapter() != null) {
                for (Object row : ((com.belvotec.android.base.AsyncRvAdapterKt<?>) ((RecyclerView) v).getAdapter()).getData()) {
                    if (row instanceof com.belvotec.android.ui.houselist.bean.SearchHouseDataBean) {
                        found = ids(((com.belvotec.android.ui.houselist.bean.SearchHouseDataBean) row).getDataBean().getListData());
                    } else if (row instanceof com.belvotec.android.ui.houselist.bean.SearchHouseRecommendBean) {
                        recommended = ids(((com.belvotec.android.ui.houselist.bean.SearchHouseRecommendBean) row).getDataBean().getListData());
                    }
                }
            }
        }
        dump(host, "search");
        assertEquals("only the community's houses", wanted, found);
        // The recommendation row holds the city list's first 20, so the city must have at least 20
        // sale houses.
        assertEquals("the first 20 of the city", city.subList(0, 20), recommended);

        // a keyword nothing matches: the empty result offers a subscription, confirmed by the code sent
        host.back();
        host.type("searchInputEt", "无此小区");
        ((android.widget.EditText) host.find("searchInputEt")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.pump(1500);
        dump(host, "no match");
        host.type("et_subscribe_phone", HouseFlow.MOBILE);
        host.tap("tv_subscribe_send");
        host.pump(500);
        // The code the test server sent to that mobile, read as the user would read the message;
        // null means none was sent.
        String code = host.server.lastCode(HouseFlow.MOBILE);
        assertNotNull("the server sent a code", code);
        host.type("et_subscribe_code", code);
        host.tap("tv_subscribe_submit");
        host.pump(500);
        // The toast shows only after the code is checked and the subscription is submitted.
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The links the server names for the home's themes open the new houses by average price and along the subway. */
    @Test
    public void newHousePriceAndSubwayListsFromTheirLinks() {
        host = HouseFlow.launch();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject h : Seed.houses("深圳", "new")) {
            if (!"CLOSEORDER".equals(Seed.s(h, "saleState"))) {
                open.add(h);
            }
        }
        // The theme's link comes from the seed and is opened as a link, so the test follows the
        // same route the home takes.
        openLink(Seed.s(theme("低总价好房"), "url"));
        assertEquals("ui.houselist.activity.NewHousePriceListActivity", Trade.name(host.current()));
        // Ascending by avgPrice; List.sort is stable, so equal prices keep seed order.
        open.sort(java.util.Comparator.comparingDouble(h -> Seed.d(h, "avgPrice")));
        waitForList(open.size());
        assertEquals("cheapest average price first", Seed.ids(open, h -> true), shownIds());
        com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) host.find("house_list_tablayout");
        // The second tab's label is checked before it is selected.
        assertEquals("价格从高到低", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        // Reversing the ascending list gives dearest first; equal prices end up in reverse seed
        // order, so the server must order ties the same way to pass.
        java.util.Collections.reverse(open);
        waitForList(open.size());
        host.pump(500);
        assertEquals("dearest first", Seed.ids(open, h -> true), shownIds());
        host.back();

        openLink(Seed.s(theme("近地铁房源"), "url"));
        assertEquals("ui.houselist.activity.NewHouseSubwayListActivity", Trade.name(host.current()));
        // A house counts as on the subway when it is not closed and either names a line or its
        // tags' JSON text contains the subway tag.
        List<String> subway = Seed.ids(Seed.houses("深圳", "new"), h -> !"CLOSEORDER".equals(Seed.s(h, "saleState"))
                && (!Seed.s(h, "line").isEmpty() || h.getAsJsonArray("tags").toString().contains("地铁沿线")));
        waitForList(subway.size());
        dump(host, "subway list");
        assertEquals("the new houses along a line", subway, shownIds());
    }

    /** A theme of the home opens its ranking: the city's newest new houses, in order. */
    @Test
    public void homeThemeOpensItsRanking() {
        host = HouseFlow.launch();
        host.tap("text=热门新盘");
        assertEquals("ui.themeHouse.ThemeHouseActivity", Trade.name(host.current()));
        List<JsonObject> news = Seed.houses("深圳", "new");
        // Sorts by publishTime compared as strings, newest first; string order matches time order
        // only for a fixed-width format such as ISO dates.
        news.sort(java.util.Comparator.comparing((JsonObject h) -> Seed.s(h, "publishTime")).reversed());
        assertTrue(Trade.waitFor(host, Seed.s(news.get(0), "spreadName"), 5000));
        dump(host, "theme");
        List<String> names = new ArrayList<>();
        for (JsonObject h : news) {
            names.add(Seed.s(h, "spreadName"));
        }
        // Keeps only the screen texts that are project names, in screen order; the first
        // names.size() of them must be every project newest first, and fewer shown names would
        // make subList throw.
        List<String> shown = new ArrayList<>(host.texts());
        shown.retainAll(names);
        assertEquals("TOP1 onwards, newest first", names, shown.subList(0, names.size()));
    }

    /**
     * On the rent list: a typed rent range (a maximum under the minimum is refused), the
     * sort, the "more" popup's rooms and the usage each narrow or order the list, down to none.
     */
    @Test
    public void rentListFiltersNarrowAndSortIt() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "租房");
        List<JsonObject> rent = Seed.houses("深圳", "rent");
        waitForList(rent.size());

        host.tap("text=价格");
        // A maximum under the minimum, which the commit must refuse with the toast checked below.
        host.type("et_min_price", "8000");
        host.type("et_max_price", "5000");
        host.tap("btn_commit");
        assertEquals("最高价需大于最低价", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        host.type("et_min_price", "5000");
        host.type("et_max_price", "8000");
        host.tap("btn_commit");
        List<JsonObject> want = new ArrayList<>();
        for (JsonObject h : rent) {
            // Both bounds are inclusive: a rent of exactly 5000 or 8000 stays.
            if (Seed.d(h, "rent") >= 5000 && Seed.d(h, "rent") <= 8000) {
                want.add(h);
            }
        }
        waitForList(want.size());
        assertEquals("rents from 5000 to 8000 yuan", Seed.ids(want, h -> true), shownIds());

        host.tap("text=排序");
        host.tap("text=租金从低到高");
        // Sorts the filtered houses by rent, ascending; the stable sort keeps seed order for equal
        // rents.
        want.sort(java.util.Comparator.comparingDouble(h -> Seed.d(h, "rent")));
        // Sorting keeps the count the same, so waitForList would return at once; this waits for
        // the order itself.
        waitForOrder(Seed.ids(want, h -> true));
        assertEquals("cheapest first", Seed.ids(want, h -> true), shownIds());

        host.tap("text=更多");
        host.tap("text=一室");
        host.tap("text=确定");
        // The one-room filter applies on top of the range and the sort, so the expected list keeps
        // the sorted order.
        List<String> one = Seed.ids(want, h -> Seed.d(h, "bedroom") == 1);
        waitForList(one.size());
        assertEquals("one-room homes of those", one, shownIds());

        host.tap("text=类型");
        host.tap("text=公寓");
        // No house left matches, so the screen shows its empty page rather than rows.
        assertTrue("none of them is an apartment: the empty page", Trade.waitFor(host, "暂无数据", 5000));
    }

    /** Mend 709fd6e2: a filter whose first page is empty clears the earlier rows and leaves the refresh idle. */
    @Test
    public void emptyFilterResultClearsTheList() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        // The unfiltered first page of 20 must be in place, so the filter has rows to clear.
        assertTrue(waitForList(20));
        host.tap("text=更多");
        host.tap("text=一室");
        host.tap("text=确定");
        assertTrue("no one-room house for sale: the empty page", Trade.waitFor(host, "暂无数据", 5000));
        // Lets the refresh layout settle after the empty page shows.
        host.pump(500);
        // the empty page covers the list (hidden, not shown)
        SmartRefreshLayout srl = host.current().findViewById(R.id.refreshContainer);
        // A refresh left in its loading state would not be None.
        assertEquals("the refresh is over", RefreshState.None, srl.getState());
        // Read from the adapter, so rows kept from the unfiltered 20 would count here even while
        // hidden.
        assertEquals("the earlier rows are gone", 0, ((RecyclerView) host.current().findViewById(R.id.rv_house_list)).getAdapter().getItemCount());
    }

    /** The list's 指数找房 takes 3 to 5 indexes (2 are refused), then the conditions, then loads the report. */
    @Test
    public void indexFindHousePicksThreeToFiveIndexes() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        host.tap("text=指数找房");
        // Two indexes only, below the minimum of three, so the commit shows the refusal toast.
        host.tap("text=医疗");
        host.tap("text=交通");
        host.tap("btn_midland_exponent_commit");
        assertEquals("请选择3到5项指标", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A third index makes the pick valid and moves on to the conditions.
        host.tap("text=教育");
        host.tap("btn_midland_exponent_commit");
        host.pump(500);
        assertNotNull("the conditions form lists the city's regions", host.find("text=福田区"));
        host.tap("text=福田区");
        host.tap("text=二室");
        // the hand-off to the matching screen (run in knowledge/IndexTest)
        host.find("btn_commit").performClick();
        // The started intent is taken from the application's record without the target screen
        // being run.
        android.content.Intent load = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belvotec.android.ui.exponent.ExponentLoadActivity", load.getComponent().getClassName());
        // The picked indexes arrive as one comma-joined string in the order they were tapped.
        assertEquals("the three indexes picked", "hospitalNum,trafficNum,eduNum", load.getStringExtra("extra_mid_type"));
        // The conditions travel as a serializable map, with the room count as a string.
        java.util.Map<?, ?> params = (java.util.Map<?, ?>) load.getSerializableExtra("extra_params");
        assertEquals("福田区", params.get("preAreaName"));
        assertEquals("2", params.get("bedroom"));
    }

    /** The community list's 楼龄 popup keeps the communities built within 20 years (the server counts from 2024). */
    @Test
    public void communityAgeFilterNarrowsTheCommunityList() {
        host = HouseFlow.launch();
        assertTrue(Trade.waitFor(host, "去看看", 5000));
        host.tap("text=去看看");
        assertTrue(Trade.waitFor(host, "海岸雅苑", 5000));
        host.tap("text=楼龄");
        host.tap("text=20年以内");
        List<String> names = new ArrayList<>();
        List<String> young = new ArrayList<>();
        for (com.google.gson.JsonElement e : Seed.array("communities")) {
            JsonObject g = e.getAsJsonObject();
            if ("深圳".equals(Seed.s(g, "cityName"))) {
                names.add(Seed.s(g, "name"));
                // buildYear is subtracted from the fixed year, so a difference of exactly 20 still
                // counts as young.
                if (2024 - Seed.d(g, "buildYear") <= 20) {
                    young.add(Seed.s(g, "name"));
                }
            }
        }
        // Waits for 海岸雅苑 to leave the screen, the sign that the filtered list replaced the full
        // one; if it stays, the loop simply ends after 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && host.find("text=海岸雅苑") != null) {
            host.pump(200);
        }
        host.pump(300);
        dump(host, "young communities");
        // The screen texts that are community names, in screen order; only laid-out rows show, so
        // just that many are compared from the front of the young list.
        List<String> shown = new ArrayList<>(host.texts());
        shown.retainAll(names);
        assertFalse(shown.isEmpty());
        // More names shown than young communities would make subList throw.
        assertEquals("the young ones, in order", young.subList(0, shown.size()), shown);
    }

    /**
     * From a search's 定制找房 entry a logged-in user writes a custom search
     * (first home, second-hand, two rooms), which then counts its
     * matching houses, and whose card shows the conditions.
     */
    @Test
    public void customSearchIsWrittenCountedAndShown() {
        host = HouseFlow.launchLoggedIn();
        HouseFlow.homeTab(host);
        HouseFlow.openMenu(host, "二手房");
        host.tap("house_list_search_layout");
        host.type("searchInputEt", "海岸雅苑");
        ((android.widget.EditText) host.find("searchInputEt")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.pump(1500);
        host.tap("tv_diy_house");
        host.pump(1000);
        assertEquals("ui.diyhouse.DiyHouseActivity", Trade.name(host.current()));
        host.tap("text=定制我的找房需求");
        host.pump(1000);
        assertEquals("ui.diyhouse.EditDiyActivity", Trade.name(host.current()));
        host.tap("text=首套");
        host.tap("text=二手房");
        host.tap("text=二室");
        host.tap("btn_commit");
        host.pump(1500);
        assertEquals("ui.diyhouse.DiyHouseActivity", Trade.name(host.current()));
        // The city's two-room sale houses counted into the expected line, e.g. 7 gives 为您找到7套二手房.
        int two = Seed.ids(Seed.houses("深圳", "sale"), h -> Seed.d(h, "bedroom") == 2).size();
        assertTrue("the city's two-room second-hand houses", Trade.waitFor(host, "为您找到" + two + "套二手房", 3000));
        host.tap("layout_diy_details");
        host.pump(1000);
        dump(host, "card");
        List<String> card = host.texts();
        // Each condition's value is the text that directly follows its label in screen order.
        assertEquals("首套", card.get(card.indexOf("是否首套") + 1));
        assertEquals("二手房", card.get(card.indexOf("买房类型") + 1));
        assertEquals("二室", card.get(card.indexOf("意向户型") + 1));
    }

    /** The subway tab: a line's station narrows the second-hand list to the houses of communities at that station. */
    @Test
    public void subwayStationNarrowsTheList() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        host.tap("text=区域");
        host.tap("text=地铁");
        assertTrue("the city's lines", Trade.waitFor(host, "2号线", 3000));
        host.tap("text=2号线");
        host.pump(300);
        host.tap("text=景田");
        host.tap("text=确定");
        // Communities indexed by id, so each house's line and station come from its community.
        java.util.Map<String, JsonObject> gardens = new java.util.HashMap<>();
        for (com.google.gson.JsonElement e : Seed.array("communities")) {
            gardens.put(Seed.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        // Both the line and the station of the house's community must match.
        List<String> jingtian = Seed.ids(Seed.houses("深圳", "sale"), h -> "2号线".equals(Seed.s(gardens.get(Seed.s(h, "gardenId")), "line"))
                && "景田".equals(Seed.s(gardens.get(Seed.s(h, "gardenId")), "station")));
        waitForList(jingtian.size());
        dump(host, "jingtian");
        assertEquals(jingtian, shownIds());
    }

    /** The map's 筛选 opens the full-screen filter page; two rooms chosen there narrow the map's houses. */
    @Test
    public void mapFilterPageNarrowsTheMapHouses() {
        host = HouseFlow.launch();
        host.tap("text=地图找房");
        List<JsonObject> sale = Seed.houses("深圳", "sale");
        // Before any filter the map's total names every sale house of the city.
        assertTrue(Trade.waitFor(host, "共" + sale.size() + "套房源", 5000));
        host.tap("ll_filter");
        assertEquals("ui.selection.HouseSelectionActivity", Trade.name(host.current()));
        host.tap("text=二室");
        host.tap("text=确定");
        // Confirming the filter page returns to the map rather than opening a list.
        assertEquals("ui.map.activity.MapFindHouseActivity", Trade.name(host.current()));
        int two = Seed.ids(sale, h -> Seed.d(h, "bedroom") == 2).size();
        assertTrue("the two-room houses only", Trade.waitFor(host, "共" + two + "套房源", 5000));
    }

    /**
     * Waits up to 5 seconds for the list's ids to equal the wanted order, and returns quietly when
     * time runs out.
     */
    private void waitForOrder(List<String> ids) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !ids.equals(shownIds())) {
            host.pump(200);
        }
    }

    /**
     * The seed theme with this title; a missing title fails the test at once with that title.
     */
    private static JsonObject theme(String title) {
        for (com.google.gson.JsonElement e : Seed.array("themes")) {
            if (title.equals(Seed.s(e.getAsJsonObject(), "title"))) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no theme " + title);
    }

    /** The app's route for a link the server serves, opened as the system opens a link. */
    private void openLink(String url) {
        // Starts a VIEW intent for the link from the current screen, so the app's link routing
        // picks the screen; 300 ms of pumping lets it come up.
        host.current().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        host.pump(300);
    }

    // ---- reading the list

    private RecyclerView list() {
        // Looks among shown views only, so a screen covering the list makes this fail instead of
        // returning a hidden list.
        View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
        assertNotNull("a shown house list", v);
        return (RecyclerView) v;
    }

    /**
     * null when no shown refresh layout exists; loadMore and loadMoreEnabled then fail when they
     * use it.
     */
    private SmartRefreshLayout refresh() {
        return (SmartRefreshLayout) HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.refreshContainer);
    }

    /**
     * Casts every item's content to the second-hand bean, so it serves the search rows, which hold
     * second-hand houses.
     */
    private static List<String> ids(List<HouseMultipleItem> items) {
        List<String> out = new ArrayList<>();
        for (HouseMultipleItem o : items) {
            out.add(((SecondHandHouseListBean.DataBean) o.getContent()).getNid());
        }
        return out;
    }

    /** The ids of the houses the list holds, top to bottom. */
    private List<String> shownIds() {
        List<String> out = new ArrayList<>();
        // The adapter's data covers every loaded row, not just the laid-out ones.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list().getAdapter();
        for (Object o : adapter.getData()) {
            // A row is either wrapped in HouseMultipleItem or is the bean itself; new-house beans
            // give their nid, and anything else is cast to the second-hand bean.
            Object c = o instanceof HouseMultipleItem ? ((HouseMultipleItem) o).getContent() : o;
            out.add(c instanceof NewHouseListBean.DataBean ? ((NewHouseListBean.DataBean) c).getNid()
                    : ((SecondHandHouseListBean.DataBean) c).getNid());
        }
        return out;
    }

    /**
     * True once the adapter count equals size exactly, after a further 300 ms for layout; on
     * timeout it prints the screen and returns false.
     */
    private boolean waitForList(int size) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
            // The list is looked up afresh each round because the screen in front may change while
            // the wait runs.
            if (v != null && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() == size) {
                host.pump(300);
                return true;
            }
            host.pump(200);
        }
        dump(host, "list not " + size);
        return false;
    }

    private boolean loadMoreEnabled() {
        // mEnableLoadMore is a private field of the refresh layout, read by reflection to tell
        // whether paging is still on.
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            f.setAccessible(true);
            return f.getBoolean(refresh());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user scrolls to the last row and drags on upwards: the refresh layout asks the list for its next page. */
    private void loadMore() {
        RecyclerView rv = list();
        int before = rv.getAdapter().getItemCount();
        // Scrolls to the last loaded row so the refresh layout sees the list at its end before the
        // drag.
        rv.scrollToPosition(before - 1);
        host.pump(300);
        SmartRefreshLayout srl = refresh();
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        // The drag starts at 80% of the layout's height, and ten moves of 30 pixels, 16 ms apart,
        // carry it 300 pixels up, e.g. from 800 to 500 on a 1000-pixel layout.
        float y = srl.getHeight() * 0.8f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
        long end = System.currentTimeMillis() + 3000;
        // Waits up to 3 seconds for the count to change; once the houses have run out it never
        // does, and the wait just runs out.
        while (System.currentTimeMillis() < end && list().getAdapter().getItemCount() == before) {
            host.pump(200);
        }
        // Gives the new rows and the layout's load-more finish time to settle.
        host.pump(800);
    }
}
