/*
 * Tests the filter popups against the seeded data in Robolectric. Each test launches the app
 * through Trade, opens a filter tab with tab, chooses options with pick, and usually confirms with
 * btn_commit. It then compares the list's row ids, read from the RecyclerView adapter by
 * waitForRows, with ids computed from the Seed JSON by the same rule the filter should apply.
 * Expected ids for the community and Hong Kong lists are ordered lists in seed order; house types
 * are compared as sorted sets. The host field is shared with tearDown, which stops the app after
 * every test.
 */
package com.belvotec.android.houses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.base.AsyncRvAdapterKt;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.community.bean.CommunityEstateListBean;
import com.belvotec.android.ui.community.bean.GardenListBean;
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean;
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean;
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem;
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;

import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static com.belvotec.android.houses.HouseFlow.dump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The filter popups opened from the filter bars of the lists that
 * carry them: the community list, a community's house types and the Hong Kong homes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FilterTest {
    /**
     * Each test assigns this field; tearDown checks it for null in case a test failed before the
     * launch.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** The community list's 类型 popup keeps the communities with an apartment for sale or rent. */
    @Test
    public void communityTypeKeepsTheCommunitiesWithApartments() {
        host = Trade.launch();
        host.tap("text=去看看");
        waitForScreen(host, "ui.community.CommunityListActivity", 3000);
        List<String> city = new ArrayList<>();
        List<String> apartments = new ArrayList<>();
        // Builds two expected lists in seed order: all the city's communities, and those with at
        // least one apartment of kind sale or rent.
        for (JsonElement e : Seed.array("communities")) {
            JsonObject g = e.getAsJsonObject();
            if ("深圳".equals(Seed.s(g, "cityName"))) {
                city.add(Seed.s(g, "id"));
                if (has(h -> Seed.s(h, "gardenId").equals(Seed.s(g, "id")) && "公寓".equals(Seed.s(h, "usage"))
                        && ("sale".equals(Seed.s(h, "kind")) || "rent".equals(Seed.s(h, "kind"))))) {
                    apartments.add(Seed.s(g, "id"));
                }
            }
        }
        // Checks the unfiltered list first, so that the later assertion shows the effect of the
        // filter rather than of the data.
        assertEquals("all the city's communities first", city, waitForRows(R.id.rv_community_list, city.size()));
        tab("类型");
        pick("公寓");
        host.tap("btn_commit");
        assertEquals("the communities with an apartment", apartments, waitForRows(R.id.rv_community_list, apartments.size()));
    }

    /**
     * A community's house types narrowed by the 户型 (two choices), 面积 and 价格 popups; a
     * price keeps the homes for sale only.
     */
    @Test
    public void houseTypeFiltersNarrowACommunitysTypes() {
        host = Trade.launch();
        host.tap("text=去看看");
        assertEquals(true, waitFor(host, "海岸雅苑", 5000));
        host.tap("text=海岸雅苑");
        waitForScreen(host, "ui.community.CommunityActivity", 3000);
        // Gives the community screen time to load before its list is searched.
        host.pump(1500);
        RecyclerView rv = (RecyclerView) host.current().findViewById(R.id.community_rv);
        // A RecyclerView creates only the rows near the viewport, so it scrolls one position at a
        // time until the unit-count view exists, stopping at the last item.
        for (int i = 0; i < rv.getAdapter().getItemCount() && host.find("eatate_unit_count_tv") == null; i++) {
            rv.scrollToPosition(i);
            host.pump(200);
        }
        host.tap("eatate_unit_count_tv");
        waitForScreen(host, "ui.housetype.HouseTypeAllActivity", 3000);
        // Houses with 0 bedrooms are excluded from the expected house types.
        Predicate<JsonObject> garden = h -> "G002".equals(Seed.s(h, "gardenId")) && Seed.d(h, "bedroom") > 0;
        // Compared as sets, so the order of the rows is not asserted.
        assertEquals(houseNums(garden), sorted(waitForRows(R.id.recycler, houseNums(garden).size())));

        tab("户型");
        pick("二室");
        pick("三室");
        host.tap("btn_commit");
        // Each predicate is built with and on the previous one, because every committed popup
        // narrows the rows left by the earlier filters.
        Predicate<JsonObject> rooms = garden.and(h -> Seed.d(h, "bedroom") == 2 || Seed.d(h, "bedroom") == 3);
        assertEquals("two and three rooms", houseNums(rooms), sorted(waitForRows(R.id.recycler, houseNums(rooms).size())));

        tab("面积");
        pick("70㎡以下");
        host.tap("btn_commit");
        Predicate<JsonObject> small = rooms.and(h -> Seed.d(h, "area") <= 70);
        assertEquals("of those, up to 70㎡", houseNums(small), sorted(waitForRows(R.id.recycler, houseNums(small).size())));

        tab("价格");
        pick("500万以上");
        host.tap("btn_commit");
        // A price choice also drops the homes that are not listed as SALE.
        Predicate<JsonObject> dear = small.and(h -> "SALE".equals(Seed.s(h, "listingType")) && Seed.d(h, "price") >= 500);
        assertEquals("of those, the homes for sale from 500万", houseNums(dear), sorted(waitForRows(R.id.recycler, houseNums(dear).size())));
    }

    /**
     * The Hong Kong new-house home's 户型 popup (the top choice takes every
     * larger count) then its 更多 area narrow the new projects.
     */
    @Test
    public void roomsAndMoreNarrowTheHongKongNewProjects() {
        host = Trade.hongKongHome("hk_newHouses");
        List<String> all = hk("hkNewHouses", "id", n -> true);
        assertEquals(all, waitForRows(R.id.rv_house_list, all.size()));

        tab("户型");
        // This popup applies the pick straight away; no btn_commit tap follows it.
        pick("四房及以上");
        List<String> four = hk("hkNewHouses", "id", n -> Seed.d(n, "roomMax") >= 4);
        assertEquals("the projects with four rooms or more", four, waitForRows(R.id.rv_house_list, four.size()));

        tab("更多");
        pick("400-700呎");
        host.tap("btn_commit");
        // The area range is tested against each project's areaMin only, inclusive at both ends.
        List<String> mid = hk("hkNewHouses", "id", n -> Seed.d(n, "roomMax") >= 4 && Seed.d(n, "areaMin") >= 400 && Seed.d(n, "areaMin") <= 700);
        assertEquals("of those, from 400 to 700 ft²", mid, waitForRows(R.id.rv_house_list, mid.size()));
    }

    /**
     * The Hong Kong estates home narrowed by region (two districts), a typed building
     * age, a price per ft² option (a typed maximum under the minimum is refused) and a typed area
     * (likewise), down to none. On a 360x800dp phone: below the estates home's header a 640dp
     * screen leaves the price popup no room for its options.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void regionAgePriceAndAreaNarrowTheHongKongEstates() {
        host = Trade.hongKongHome("hk_community");
        List<String> all = hk("hkEstates", "estateId", e -> true);
        assertEquals(all, waitForRows(R.id.rv_house_list, all.size()));

        tab("区域");
        assertEquals(true, waitFor(host, "港岛", 3000));
        pick("港岛");
        pick("中西区");
        pick("湾仔");
        host.tap("btn_commit");
        // The two picked districts correspond to these smDistrictId values in the seed.
        Predicate<JsonObject> island = e -> "HK11".equals(Seed.s(e, "smDistrictId")) || "HK12".equals(Seed.s(e, "smDistrictId"));
        assertEquals("the estates of the two districts", hk("hkEstates", "estateId", island),
                waitForRows(R.id.rv_house_list, hk("hkEstates", "estateId", island).size()));

        tab("楼龄");
        host.type("et_min_age", "10");
        host.type("et_max_age", "30");
        host.tap("btn_commit");
        Predicate<JsonObject> young = island.and(e -> age(e) >= 10 && age(e) <= 30);
        assertEquals("of those, 10 to 30 years old", hk("hkEstates", "estateId", young),
                waitForRows(R.id.rv_house_list, hk("hkEstates", "estateId", young).size()));

        tab("价格");
        // A maximum below the minimum is refused with a toast, and the rows stay as they were.
        host.type("et_min_price", "20000");
        host.type("et_max_price", "10000");
        host.tap("btn_commit");
        assertEquals("最高价需大于最低价", Trade.toast());
        host.type("et_min_price", "11300");
        host.type("et_max_price", "13800");
        host.tap("btn_commit");
        // The tab label shows the committed typed range in 万, for example 11300 as 1.13. Tapping
        // it reopens the popup so the two fields can be read back.
        tab("1.13 - 1.38万");
        assertEquals("a typed range comes back as typed", "11300-13800",
                ((TextView) host.find("et_min_price")).getText() + "-" + ((TextView) host.find("et_max_price")).getText());
        // The expectation has no lower bound, so picking a preset replaces the typed range instead
        // of adding to it.
        pick("1.2万以下");
        host.tap("btn_commit");
        Predicate<JsonObject> cheap = young.and(e -> Seed.d(e, "avgNetFtPrice") <= 12000);
        assertEquals("of those, up to 12000 per ft²", hk("hkEstates", "estateId", cheap),
                waitForRows(R.id.rv_house_list, hk("hkEstates", "estateId", cheap).size()));

        tab("面积");
        host.type("et_min_area", "500");
        host.type("et_max_area", "400");
        host.tap("btn_commit");
        assertEquals("最大面积需大于最小面积", Trade.toast());
        host.type("et_min_area", "450");
        host.type("et_max_area", "1000");
        host.tap("btn_commit");
        // Confirms from the seed that the filter really matches nothing, so the empty-state text
        // that follows is the expected result.
        assertEquals("no estate's smallest home is that large", 0, hk("hkEstates", "estateId", cheap.and(e -> Seed.d(e, "minArea") >= 450)).size());
        assertEquals(true, waitFor(host, "暂无数据", 5000));
    }

    /** The Hong Kong rent home's bedroom (户型) popup keeps the homes to let with that many bedrooms. */
    @Test
    public void bedroomsNarrowTheHongKongHomesToLet() {
        host = Trade.launch();
        Trade.homeMenu(host, "香港租盘");
        waitForScreen(host, "ui.hongkong.HongKongRentActivity", 3000);
        // The seed's rent flag separates the homes to let from the others in hkHouses.
        List<String> toLet = hk("hkHouses", "serialNo", h -> h.get("rent").getAsBoolean());
        assertEquals(toLet, waitForRows(R.id.rv_house_list, toLet.size()));
        tab("户型");
        pick("三房");
        host.tap("btn_commit");
        List<String> three = hk("hkHouses", "serialNo", h -> h.get("rent").getAsBoolean() && Seed.d(h, "room") == 3);
        assertEquals("the three-bedroom homes to let", three, waitForRows(R.id.rv_house_list, three.size()));
    }

    // ---- the filter bar and its popups

    /** Taps the filter bar's tab of that name; the popup opens below it. */
    private void tab(String label) {
        // The pause gives the popup time to open before pick searches it.
        tapText(host.find("selection_view"), label);
        host.pump(800);
    }

    /** Taps an option of the open popup, scrolling its lists down to it as a user does. */
    private void pick(String option) {
        View popup = host.find("selection_container");
        assertNotNull("a popup shows", popup);
        // Makes up to five rounds of scrolling every list in the popup by 150 pixels; if the
        // option is still hidden after that, tapText fails the assertion.
        for (int i = 0; i < 5 && findText(popup, option) == null; i++) {
            scrollLists(popup);
            host.pump(200);
        }
        tapText(popup, option);
    }

    /**
     * Recurses through every ViewGroup and scrolls each RecyclerView it finds, not only the one
     * holding the option.
     */
    private static void scrollLists(View v) {
        if (v instanceof RecyclerView) {
            v.scrollBy(0, 150);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private void tapText(View scope, String text) {
        assertNotNull("shown: " + text, scope);
        View v = findText(scope, text);
        assertNotNull("'" + text + "' in " + host.texts(), v);
        // Labels are often not clickable themselves, so it climbs to the nearest clickable
        // ancestor. If none is clickable, the click goes to the topmost View.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.pump(500);
    }

    /**
     * Depth-first search in child order that returns the first match. Hidden subtrees are skipped,
     * and EditTexts are excluded so that typed input equal to an option's text does not match. The
     * text is compared exactly after trimming.
     */
    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // ---- reading the lists

    /** Waits until the list holds that many rows; gives their ids, top to bottom. */
    private List<String> waitForRows(int listId, int size) {
        // Waits at most 5 seconds. After that it returns whatever is present, possibly null or the
        // wrong size, and leaves the mismatch to the caller's assertEquals.
        long end = System.currentTimeMillis() + 5000;
        List<String> rows = rows(listId);
        while (System.currentTimeMillis() < end && (rows == null || rows.size() != size)) {
            host.pump(200);
            rows = rows(listId);
        }
        // Reads the rows again after a further pause, so a change that arrives just after the
        // count matches is still seen.
        host.pump(300);
        rows = rows(listId);
        dump(host, "rows " + rows);
        return rows;
    }

    private List<String> rows(int listId) {
        View v = HouseFlow.byId(host.current().getWindow().getDecorView(), listId);
        if (v == null || ((RecyclerView) v).getAdapter() == null) {
            return null;
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) v).getAdapter();
        // Only BaseQuickAdapter and AsyncRvAdapterKt are handled; any other adapter type throws
        // ClassCastException from the cast.
        List<?> data = adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData() : ((AsyncRvAdapterKt<?>) adapter).getData();
        List<String> out = new ArrayList<>();
        for (Object o : data) {
            // Multi-type items are unwrapped to their content before the type checks; items of
            // unknown types add no id.
            Object c = o instanceof HongKongHouseMultipleItem ? ((HongKongHouseMultipleItem) o).getContent() : o;
            if (c instanceof GardenListBean.DataBean) {
                out.add(((GardenListBean.DataBean) c).getId());
            } else if (c instanceof CommunityEstateListBean.DataBean) {
                CommunityEstateListBean.DataBean b = (CommunityEstateListBean.DataBean) c;
                // Uses the sale id, or the lease id when the sale id is 0.
                out.add(String.valueOf(b.getSaleId() != 0 ? b.getSaleId() : b.getLeaseId()));
            } else if (c instanceof HongKongHouseListBean.DataBean) {
                out.add(((HongKongHouseListBean.DataBean) c).getEstateId());
            } else if (c instanceof HongKongCommunityListBean.DataBean) {
                out.add(((HongKongCommunityListBean.DataBean) c).getEstateId());
            } else if (c instanceof HongKongSecondHouseListBean) {
                out.add(((HongKongSecondHouseListBean) c).getSerialNo());
            }
        }
        return out;
    }

    // ---- what the seed says

    private static boolean has(Predicate<JsonObject> house) {
        for (JsonElement e : Seed.array("houses")) {
            if (house.test(e.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    /** The numbers the server gives the houses that pass (their ids' digits), in order. */
    private static TreeSet<String> houseNums(Predicate<JsonObject> keep) {
        TreeSet<String> out = new TreeSet<>();
        for (JsonElement e : Seed.array("houses")) {
            if (keep.test(e.getAsJsonObject())) {
                // Strips the non-digits and parses the rest to drop leading zeros; for example,
                // "H007" becomes "7". The TreeSet sorts these as strings, and sorted builds the
                // same ordering for the rows.
                out.add(String.valueOf(Integer.parseInt(Seed.s(e.getAsJsonObject(), "id").replaceAll("\\D", ""))));
            }
        }
        return out;
    }

    private static TreeSet<String> sorted(List<String> rows) {
        // Keeps null as null, so a list that never appeared fails the comparison with null.
        return rows == null ? null : new TreeSet<>(rows);
    }

    /**
     * Returns the idKey values of the passing entries, in seed order.
     */
    private static List<String> hk(String key, String idKey, Predicate<JsonObject> keep) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Seed.array(key)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(Seed.s(e.getAsJsonObject(), idKey));
            }
        }
        return out;
    }

    /** An estate's age as the server counts it (from 2024). */
    private static int age(JsonObject estate) {
        // Subtracts the year in the first four characters of firstOpDate from the fixed year in
        // the code.
        return 2024 - Integer.parseInt(Seed.s(estate, "firstOpDate").substring(0, 4));
    }
}
