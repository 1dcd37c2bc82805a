package com.belvotec.android.community;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.belvotec.android.R;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.map.bean.MarkerExtraInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community photo gallery and album, the Hong Kong agents, agent chat
 * and media gallery and the houses of a community tapped on the map, each
 * reached from the app's start against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityMediaTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * On the map, a district zooms in to its areas and an area zooms in to its communities
     * (rank 3); a community lists its houses for sale, and its aerial button opens the aerial view.
     */
    @Test
    public void mapAreaZoomsInToItsCommunitiesAndOneListsItsHouses() throws Exception {
        host = Trade.launch();
        assertTrue(waitFor(host, "地图找房", 5000));
        host.tap("text=地图找房");
        waitForScreen(host, "ui.map.activity.MapFindHouseActivity", 3000);
        host.pump(3000);
        tapOnMap(marker("福田区"));
        host.pump(2500);
        tapOnMap(marker("香蜜湖"));
        host.pump(2500);
        show(host, "map communities");
        List<String> names = new ArrayList<>();
        for (Marker m : markers()) {
            assertEquals("community markers after zooming in to an area", 3, info(m).getRank());
            names.add(info(m).getGardenName());
        }
        assertTrue("香蜜湖's community in sight: " + names, names.contains("半山悦府"));

        tapOnMap(gardenMarker("半山悦府"));
        host.pump(2500);
        show(host, "community houses");
        assertEquals("半山悦府", ((TextView) host.find("tv_garden_name")).getText().toString());
        assertEquals("共找到3套房源", ((TextView) host.find("tv_result_count")).getText().toString());
        assertEquals("its houses for sale, not the one to let",
                java.util.Arrays.asList("半山悦府 2室1厅 北 带装修", "半山悦府 2室1厅 南北 南北通透", "半山悦府 4室2厅 南 带装修"), listed());

        host.tap("btn_aerial");
        waitForScreen(host, "ui.community.AerialActivity", 3000);
        assertTrue(page(findWeb()).contains("半山悦府 航拍全景"));

        // back on the map with the community's list open: back hides the list first
        host.back();
        host.pump(500);
        assertNotNull("the community's list is open", host.find("house_content_frame"));
        host.back();
        waitForScreen(host, "ui.map.activity.MapFindHouseActivity", 1000);
        assertNull("the list is hidden", host.find("house_content_frame"));
    }

    /**
     * A community's banner opens its gallery, one tab per picture kind with its count
     * (the aerial one first), titled with the page; the aerial tab opens the aerial view; show-all
     * lists the album by kind, and a picture there opens the gallery at its kind and place.
     */
    @Test
    public void communityGalleryTabsAndAlbum() {
        host = Trade.launch();
        assertTrue(waitFor(host, "找小区", 5000));
        host.tap("text=去看看");
        waitForScreen(host, "ui.community.CommunityListActivity", 3000);
        assertTrue(waitFor(host, "云栖花园", 5000));
        revealText("半山悦府");
        host.tap("text=半山悦府");
        waitForScreen(host, "ui.community.CommunityActivity", 3000);
        host.pump(2500);
        host.tap("aerial_photo_rbtn");
        host.tap("iv_banner");
        waitForScreen(host, "ui.community.CommunityBannerDetailActivity", 3000);
        host.pump(500);
        show(host, "gallery");
        assertEquals(java.util.Arrays.asList("航拍(1)", "外景图(2)", "实景图(3)", "效果图(1)", ""), tabs());
        assertEquals("外景图(1/2)", title());
        host.tap("text=实景图(3)");
        assertEquals("实景图(1/3)", title());
        swipeShownPager();
        assertEquals("实景图(2/3)", title());
        host.tap("text=航拍(1)");
        assertEquals("航拍", title());
        host.tap("aerial_img");
        waitForScreen(host, "ui.community.AerialActivity", 3000);
        assertEquals("半山悦府", ((TextView) host.find("tv_title")).getText().toString());
        host.back();

        // the album
        host.tap("iv_show_all");
        waitForScreen(host, "ui.community.CommunityImageSelectActivity", 3000);
        host.pump(500);
        show(host, "album");
        assertEquals("户型图(1个)", title());
        for (String row : new String[]{"航拍(1)", "外景图(2)", "实景图(3)", "效果图(1)"}) {
            revealText(row);
        }
        ((RecyclerView) host.find("recycler")).scrollToPosition(0);
        host.pump(300);
        // the third live-action picture
        this.<RecyclerView>byId(host.current().getWindow().getDecorView(), R.id.item_recycler_view).get(2).getChildAt(2).performClick();
        host.pump(800);
        assertEquals("ui.community.CommunityBannerDetailActivity", Trade.name(host.current()));
        show(host, "gallery from album");
        assertEquals("the gallery the album was opened from", java.util.Arrays.asList("航拍(1)", "外景图(2)", "实景图(3)", "效果图(1)", ""), tabs());
        TabLayout tabs = (TabLayout) host.find("banner_tablayout");
        assertEquals("the picture's kind", 2, tabs.getSelectedTabPosition());
        assertEquals("the picture's place", 2, shownPager().getCurrentItem());
    }

    /**
     * Without an aerial view: the banner shows no aerial switch and the gallery no aerial
     * tab; the layout tab has no name.
     */
    @Test
    public void communityWithoutAerialHasNoAerialTab() {
        host = Trade.launch();
        assertTrue(waitFor(host, "找小区", 5000));
        host.tap("text=去看看");
        waitForScreen(host, "ui.community.CommunityListActivity", 3000);
        assertTrue(waitFor(host, "云栖花园", 5000));
        host.tap("text=云栖花园");
        waitForScreen(host, "ui.community.CommunityActivity", 3000);
        host.pump(2500);
        assertNull("no aerial switch", host.find("banner_rgroup"));
        host.tap("iv_banner");
        waitForScreen(host, "ui.community.CommunityBannerDetailActivity", 3000);
        host.pump(500);
        assertEquals(java.util.Arrays.asList("外景图(2)", "实景图(3)", "效果图(1)", ""), tabs());
        assertEquals("外景图(1/2)", title());
    }

    /**
     * An estate with more than three agents links to all its agents (those serving its
     * district); the estate's online chat opens the first agent's chat page with the bridge.
     */
    @Test
    public void hongKongEstateAgentsAndChat() throws Exception {
        host = Trade.hongKongHome("hk_community");
        assertTrue(waitFor(host, "海景台", 3000));
        host.tap("text=海景台");
        waitForScreen(host, "ui.hongkong.HongKongCommunityDetailActivity", 3000);
        host.pump(2000);
        revealId("tv_all_agent");
        host.tap("tv_all_agent");
        waitForScreen(host, "ui.hongkong.HongKongAgentListActivity", 3000);
        host.pump(1500);
        show(host, "agents");
        for (String agent : new String[]{"陈家豪 Ivan Chan", "林美玲 Mandy Lam", "黄志明 Jimmy Wong", "梁俊杰 Kit Leung"}) {
            assertNotNull("an agent of 港岛: " + agent, host.find("text=" + agent));
        }
        assertNull("an agent of 九龙 only is not", host.find("text=何嘉欣 Kelly Ho"));
        host.back();

        // the estate's online chat
        host.tap("ll_agent_online");
        host.pump(1500);
        waitForScreen(host, "ui.hongkong.HongKongAgentChatActivity", 3000);
        WebView web = findWeb();
        assertTrue(page(web).contains("陈家豪 Ivan Chan"));
        assertNotNull("the page gets the mid_calculator bridge", shadowOf(web).getJavascriptInterface("mid_calculator"));
    }

    /** An estate with three agents or fewer lists them all on its page, with no link to more. */
    @Test
    public void hongKongEstateWithFewAgentsHasNoAllAgentsLink() {
        host = Trade.hongKongHome("hk_community");
        assertTrue(waitFor(host, "海景台", 3000));
        revealText("维港轩");
        host.tap("text=维港轩");
        waitForScreen(host, "ui.hongkong.HongKongCommunityDetailActivity", 3000);
        host.pump(2000);
        revealText("吴淑仪 Shirley Ng");
        assertNotNull("新界's other agent", host.find("text=黄志明 Jimmy Wong"));
        assertNull("no link to more agents", host.find("tv_all_agent"));
    }

    /**
     * A new project's banner opens its media gallery (one tab per kind with its count); its
     * video plays in the player; the album lists the media by kind and a picture there opens the
     * gallery at it.
     */
    @Test
    public void hongKongMediaGalleryAndAlbum() {
        host = Trade.hongKongHome("hk_newHouses");
        assertTrue(waitFor(host, "湾仔新盘1期", 3000));
        host.tap("text=湾仔新盘1期");
        waitForScreen(host, "ui.hongkong.HongKongHouseDetailActivity", 3000);
        host.pump(2000);
        show(host, "hk detail");
        host.tap("photo_rbtn");
        host.tap("iv_banner");
        waitForScreen(host, "ui.hongkong.HongKongBannerDetailActivity", 3000);
        host.pump(500);
        show(host, "hk gallery");
        // media of the project: a video, one estate map (aerial), its logo and two pictures, one floor plan
        assertEquals(java.util.Arrays.asList("视频(1)", "航拍(1)", "图片(3)", "平面图(1)"), tabs());
        assertEquals("图片(1/3)", title());
        swipeShownPager();
        assertEquals("图片(2/3)", title());
        // the video plays in the player
        host.tap("text=视频(1)");
        shownPager().findViewById(R.id.layout_type).performClick();
        host.pump(500);
        waitForScreen(host, "ui.hongkong.HongKongVideoPlayerActivity", 3000);
        assertEquals(host.server.url() + "/media/HKN001_tour.mp4",
                shadowOf((android.widget.VideoView) host.find("videoView")).getVideoURIString());
        host.back();

        host.tap("iv_show_all");
        waitForScreen(host, "ui.hongkong.HongKongImageSelectActivity", 3000);
        host.pump(500);
        for (String row : new String[]{"视频(1)", "航拍(1)", "图片(3)", "平面图(1)"}) {
            revealText(row);
        }
        ((RecyclerView) host.find("recycler")).scrollToPosition(0);
        host.pump(300);
        // the last picture
        this.<RecyclerView>byId(host.current().getWindow().getDecorView(), R.id.item_recycler_view).get(2).getChildAt(2).performClick();
        host.pump(800);
        assertEquals("ui.hongkong.HongKongBannerDetailActivity", Trade.name(host.current()));
        assertEquals("the picture's kind", 2, ((TabLayout) host.find("banner_tablayout")).getSelectedTabPosition());
        assertEquals("the picture's place", 2, shownPager().getCurrentItem());
    }

    /** The house titles of the map's community list, scrolled through as a user does. */
    private List<String> listed() {
        RecyclerView rv = (RecyclerView) host.find("rvHouse");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            for (TextView t : this.<TextView>byId(rv, R.id.mapHouseTitle)) {
                if (!out.contains(t.getText().toString())) {
                    out.add(t.getText().toString());
                }
            }
            rv.scrollBy(0, 100);
            host.pump(100);
        }
        return out;
    }

    private String title() {
        return ((TextView) host.find("tv_title")).getText().toString();
    }

    private List<String> tabs() {
        TabLayout t = (TabLayout) host.find("banner_tablayout");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < t.getTabCount(); i++) {
            out.add(String.valueOf(t.getTabAt(i).getText()));
        }
        return out;
    }

    /** The inner picture pager of the gallery's current tab. */
    private ViewPager shownPager() {
        ViewPager tabs = (ViewPager) host.find("banner_viewpager");
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        return page.requireView().findViewById(R.id.vp_image);
    }

    /** A swipe to the next picture of the current tab. */
    private void swipeShownPager() {
        ViewPager p = shownPager();
        p.setCurrentItem(p.getCurrentItem() + 1, false);
        host.pump(300);
    }

    private void revealText(String text) {
        for (int i = 0; i < 15 && host.find("text=" + text) == null; i++) {
            scrollLists();
        }
        assertNotNull("shown: " + text, host.find("text=" + text));
    }

    private void revealId(String id) {
        for (int i = 0; i < 15 && host.find(id) == null; i++) {
            scrollLists();
        }
        assertNotNull("shown: " + id, host.find(id));
    }

    private void scrollLists() {
        for (RecyclerView rv : all(host.current().getWindow().getDecorView(), RecyclerView.class)) {
            rv.scrollBy(0, 400);
        }
        host.pump(200);
    }

    private WebView findWeb() {
        List<WebView> webs = all(host.current().getWindow().getDecorView(), WebView.class);
        assertTrue("a web view", !webs.isEmpty());
        return webs.get(0);
    }

    /** The page the web view loaded, as the server sends it. */
    private static String page(WebView web) throws java.io.IOException {
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull("a page was loaded", url);
        try (Scanner in = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name())) {
            return in.useDelimiter("\\A").next();
        }
    }

    private Marker marker(String area) throws Exception {
        for (Marker m : markers()) {
            if (area.equals(info(m).getAreaName())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + area);
    }

    private Marker gardenMarker(String garden) throws Exception {
        for (Marker m : markers()) {
            if (garden.equals(info(m).getGardenName())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + garden);
    }

    private static MarkerExtraInfo info(Marker m) {
        return (MarkerExtraInfo) m.getExtraInfo().getSerializable("info");
    }

    /** A finger tap on the marker's place on the map. */
    private void tapOnMap(Marker marker) {
        MapView view = all(host.current().getWindow().getDecorView(), MapView.class).get(0);
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        p.y -= 5; // the marker's picture stands above its point
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.pump(300);
    }

    /** The markers on the stand-in map of the current screen. */
    private List<Marker> markers() throws Exception {
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        MapView view = all(host.current().getWindow().getDecorView(), MapView.class).get(0);
        List<Marker> out = new ArrayList<>();
        for (Object o : (List<?>) f.get(view.getMap())) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> List<T> byId(View v, int id) {
        List<T> out = new ArrayList<>();
        if (v.getId() == id) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(byId(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    private static <T> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }
}
