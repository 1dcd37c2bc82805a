package com.belvotec.android.community;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.belvotec.android.R;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.map.bean.MarkerExtraInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.deal.Trade.name;
import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The community list and detail from the home page's "找小区", find house on a map
 * from the home menu, and the Hong Kong homes from its 更多服务 — against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityMapTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Home "找小区" lists the city's communities; one opens its detail, its
     * houses for sale and its surroundings map.
     */
    @Test
    public void communityListShowsTheCityCommunitiesAndOneOpens() {
        host = Trade.launch();
        assertTrue("home shows the 找小区 card", waitFor(host, "找小区", 5000));
        host.tap("text=去看看");
        waitForScreen(host, "ui.community.CommunityListActivity", 3000);
        assertTrue("a Shenzhen community is listed", waitFor(host, "云栖花园", 5000));
        show(host, "community list");
        assertNull("a Guangzhou one is not", host.find("text=枫丹雅居"));

        host.tap("text=云栖花园");
        waitForScreen(host, "ui.community.CommunityActivity", 3000);
        host.pump(2500);
        show(host, "community detail");
        assertEquals("云栖花园", ((TextView) host.current().findViewById(R.id.community_name_tv)).getText().toString());

        // the houses block's "all" opens the community's houses for sale
        reveal("all_houseList_tv");
        host.tap("all_houseList_tv");
        waitForScreen(host, "ui.community.CommunityHouseListActivity", 3000);
        assertTrue(waitFor(host, "云栖花园 2室1厅 东南 随时看房", 3000));
        assertNull("no rent in the sale list", host.find("text=云栖花园 整租3室 押一付一"));
        host.back();
        // the address block's map opens the surroundings
        reveal("view_map_cover");
        host.tap("view_map_cover");
        waitForScreen(host, "ui.map.activity.HouseMapActivity", 3000);
        assertTrue(waitFor(host, "学校", 2000));
    }

    /** Scrolls the screen's lists down until the view with this id shows. */
    private void reveal(String id) {
        for (int i = 0; i < 15 && host.find(id) == null; i++) {
            for (androidx.recyclerview.widget.RecyclerView rv : all(host.current().getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class)) {
                rv.scrollBy(0, 400);
            }
            host.pump(200);
        }
        assertTrue("shown: " + id, host.find(id) != null);
    }

    private static <T> List<T> all(android.view.View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((android.view.ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Home "地图找房" shows the server's region markers at the city zoom, with the total
     * of their houses; tapping a region marker zooms in to its areas (rank by zoom level); the list
     * button lists the houses in sight.
     */
    @Test
    public void mapFindHouseShowsRegionMarkersThenAreasOfTheTappedRegion() throws Exception {
        host = Trade.launch();
        assertTrue(waitFor(host, "地图找房", 5000));
        host.tap("text=地图找房");
        waitForScreen(host, "ui.map.activity.MapFindHouseActivity", 3000);
        host.pump(3000);
        List<Marker> markers = markers();
        assertTrue("region markers are drawn", markers.size() > 1);
        int total = 0;
        Marker futian = null;
        for (Marker m : markers) {
            MarkerExtraInfo info = info(m);
            assertEquals("rank 1 at the city zoom", 1, info.getRank());
            assertTrue("a Shenzhen district: " + info.getAreaName(), SHENZHEN.contains(info.getAreaName()));
            total += info.getHouseCount();
            if ("福田区".equals(info.getAreaName())) {
                futian = m;
            }
        }
        assertTrue("the total is shown", waitFor(host, "共" + total + "套房源", 1000));

        tapOnMap(futian);
        host.pump(2500);
        show(host, "map areas");
        List<String> areas = new ArrayList<>();
        for (Marker m : markers()) {
            assertEquals("rank 2 after zooming in", 2, info(m).getRank());
            areas.add(info(m).getAreaName());
        }
        System.out.println("[trade] areas " + areas);
        assertTrue("Futian's areas are shown: " + areas, areas.contains("香蜜湖") && areas.contains("车公庙"));

        // the list button lists the houses in sight
        host.tap("iv_more");
        assertTrue(waitFor(host, "排序", 2500));
        assertTrue("the houses in sight are listed", waitFor(host, "海岸雅苑 3室2厅 东南 学区房", 2500));
        String row = host.texts().toString();
        assertTrue("with its total price and area: " + row, row.contains("805万") && row.contains("100.92㎡"));
    }

    private static final List<String> SHENZHEN = java.util.Arrays.asList("罗湖区", "福田区", "南山区", "宝安区", "龙岗区", "龙华区");

    private static MarkerExtraInfo info(Marker m) {
        return (MarkerExtraInfo) m.getExtraInfo().getSerializable("info");
    }

    /** A finger tap on the marker's place on the map. */
    private void tapOnMap(Marker marker) {
        MapView view = mapView();
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        p.y -= 5; // the marker's picture stands above its point
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.pump(300);
    }

    /** The Hong Kong new-house home from the home's 更多服务 lists the new projects; one opens. */
    @Test
    public void hongKongHomeFromMoreServicesListsNewProjects() {
        host = Trade.hongKongHome("hk_newHouses");
        host.pump(3000);
        show(host, "hk home");
        assertTrue(waitFor(host, "湾仔新盘1期", 3000));
        // a project opens its detail
        host.tap("text=湾仔新盘1期");
        waitForScreen(host, "ui.hongkong.HongKongHouseDetailActivity", 3000);
        assertTrue(waitFor(host, "湾仔新盘1期 New Project 1", 3000));
        host.back();

        // its "置业指南" menu opens the news list of that code
        assertTrue(waitFor(host, "置业指南", 2000));
        host.tap("text=置业指南");
        waitForScreen(host, "ui.hongkong.HongKongNewsListActivity", 3000);
        assertTrue("the guide news are listed", waitFor(host, "湾仔新盘1期 置业指南", 3000));
    }

    /**
     * The Hong Kong rent home (更多服务 → 香港租盘) lists the homes to let only.
     */
    @Test
    public void hongKongRentHomeListsHomesToLet() {
        host = Trade.launch();
        Trade.homeMenu(host, "香港租盘");
        waitForScreen(host, "ui.hongkong.HongKongRentActivity", 3000);
        host.pump(2000);
        show(host, "hk rent");
        assertTrue(waitFor(host, "海景台 2房 海景", 3000));
        assertNull("a home for sale is not listed", host.find("text=翠峰园 1房 海景"));
    }

    /**
     * The Hong Kong second-hand home (houseType hk_community) lists the estates; one
     * opens its detail.
     */
    @Test
    public void hongKongSecondHandHomeOpensAnEstate() {
        host = Trade.hongKongHome("hk_community");
        host.pump(2000);
        show(host, "hk estates");
        assertTrue(waitFor(host, "海景台", 3000));
        host.tap("text=海景台");
        waitForScreen(host, "ui.hongkong.HongKongCommunityDetailActivity", 3000);
        host.pump(2000);
        assertTrue(waitFor(host, "置业顾问", 2000));
        assertEquals("海景台", ((TextView) host.find("text=海景台")).getText().toString());
    }

    /**
     * The converters (the Hong Kong home's 换算工具): CNY→HKD with the server's rate,
     * the amount kept to 10 integer digits and 2 decimals (cut), and ft²→m² by 0.0929.
     */
    @Test
    public void hongKongConvertersUseTheServerRateAndTheAreaFactor() {
        host = Trade.hongKongHome("hk_newHouses");
        assertTrue(waitFor(host, "换算工具", 2000));
        host.tap("text=换算工具");
        waitForScreen(host, "ui.hongkong.HongKongConversionActivity", 3000);
        host.pump(2000);
        List<androidx.fragment.app.Fragment> pages =
                ((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        android.view.View money = pages.get(0).requireView();
        EditText amount = money.findViewById(R.id.et_number);
        TextView after = money.findViewById(R.id.tv_number_after);
        amount.setText("200");
        host.pump(200);
        assertEquals("217.4", after.getText().toString());
        amount.setText("12345678901.567");
        host.pump(200);
        assertEquals("1234567890.56", amount.getText().toString());
        // mend 280aa4f7: typed key by key, 0 then . then 5 stays 0.5
        amount.setText("");
        for (String key : new String[]{"0", ".", "5"}) {
            amount.getText().replace(amount.getSelectionStart(), amount.getSelectionEnd(), key);
            host.pump(100);
        }
        assertEquals("0.5", amount.getText().toString());
        assertEquals("0.54", after.getText().toString());

        android.view.View area = pages.get(1).requireView();
        ((EditText) area.findViewById(R.id.et_number)).setText("1000");
        host.pump(200);
        assertEquals("92.9", ((TextView) area.findViewById(R.id.tv_number_after)).getText().toString());
    }

    private MapView mapView() {
        return find(host.current().getWindow().getDecorView(), MapView.class);
    }

    /** The markers on the stand-in map of the current screen. */
    private List<Marker> markers() throws Exception {
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<Marker> out = new ArrayList<>();
        for (Object o : (List<?>) f.get(mapView().getMap())) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    private static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
