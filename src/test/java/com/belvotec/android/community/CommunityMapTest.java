package com.belvotec.android.community;

import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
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
 * Issue 11: the community list and detail from the home page's "找小区", find house on a map
 * from the home menu, and the Hong Kong home by its app route — against stubs/server.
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

    /** Jobs 23, 24: home "找小区" lists the city's communities; one opens its detail. */
    @Test
    public void communityListShowsTheCityCommunitiesAndOneOpens() {
        host = Trade.launch();
        assertTrue("home shows the 找小区 card", waitFor(host, "找小区", 5000));
        host.tap("text=找小区");
        waitForScreen(host, "ui.community.CommunityListActivity", 3000);
        assertTrue("a Shenzhen community is listed", waitFor(host, "云栖花园", 5000));
        show(host, "community list");
        assertNull("a Guangzhou one is not", host.find("text=枫丹雅居"));

        host.tap("text=云栖花园");
        waitForScreen(host, "ui.community.CommunityActivity", 3000);
        host.pump(2500);
        show(host, "community detail");
        assertEquals("云栖花园", ((TextView) host.current().findViewById(R.id.community_name_tv)).getText().toString());
    }

    /** Job 57: home "地图找房" shows the server's region markers at the city zoom. */
    @Test
    public void mapFindHouseShowsRegionMarkersFromTheServer() throws Exception {
        host = Trade.launch();
        assertTrue(waitFor(host, "地图找房", 5000));
        host.tap("text=地图找房");
        waitForScreen(host, "ui.map.activity.MapFindHouseActivity", 3000);
        host.pump(3000);
        show(host, "map");
        List<MarkerExtraInfo> markers = markers();
        System.out.println("[trade] markers " + markers.size());
        for (MarkerExtraInfo m : markers) {
            System.out.println("[trade] marker " + m.getRank() + " " + m.getAreaName() + " " + m.getHouseCount());
        }
        assertTrue(markers.size() > 0);
    }

    /** Job 43: the Hong Kong new-house home by its app route lists the new projects. */
    @Test
    public void hongKongHomeByItsRouteListsNewProjects() {
        host = Trade.launch();
        Trade.route(host, "fcapp://hongkong/home?houseType=hk_newHouses");
        waitForScreen(host, "ui.hongkong.HongKongActivity", 3000);
        host.pump(3000);
        show(host, "hk home");
        assertTrue(waitFor(host, "湾仔新盘1期", 3000));
    }

    /** The markers on the stand-in map of the current screen. */
    private List<MarkerExtraInfo> markers() throws Exception {
        MapView view = find(host.current().getWindow().getDecorView(), MapView.class);
        BaiduMap map = view.getMap();
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<MarkerExtraInfo> out = new ArrayList<>();
        for (Object o : (List<?>) f.get(map)) {
            Overlay overlay = (Overlay) o;
            if (overlay.getExtraInfo() != null && overlay.getExtraInfo().getSerializable("info") != null) {
                out.add((MarkerExtraInfo) overlay.getExtraInfo().getSerializable("info"));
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
