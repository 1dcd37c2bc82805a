/*
 * Runs the app under Robolectric through an AppHost to check the navigation shell, its four bottom
 * tabs, the home tab's server content, the more menu, the older home screen with weather, the
 * upgrade dialog, the anti-fraud reminder, point upload, push taps, city choice and search. Each
 * test first saves the returning-user flags, then launches the host and pumps it until
 * NavigationActivity is on top, closing the home popup on the way and noting in popupShown whether
 * it appeared. loginAs skips the login screens: it calls the login API directly with the app's own
 * HTTP client and stores the answer the way the app stores a login. The host field is shared by a
 * test and tearDown, which stops it after each test.
 */
package com.belvotec.android.entry;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.main.MainActivity;
import com.belvotec.android.main.service.UpgradeService;
import com.belvotec.android.service.SubmitPointService;
import com.belvotec.android.main.fragment.UpgradeFragment;
import com.belvotec.android.ui.city.CityChooseActivity;
import com.belvotec.android.ui.login.LoginActivity;
import com.belvotec.android.ui.login.net.LoginApis;
import com.belvotec.android.ui.navigation.HomeMenuMoreActivity;
import com.belvotec.android.ui.navigation.NavigationActivity;
import com.belvotec.android.ui.search.SearchActivity;
import com.belvotec.android.ui.houselist.activity.SearchHouseListActivity;
import com.belvotec.android.ui.splash.SplashScreenActivity;
import com.belvotec.android.ui.weather.WeatherActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.belvotec.module_base.bean.LoginDataBean;
import cn.com.belvotec.module_base.http.ApiServiceManager;
import cn.com.belvotec.module_base.singleton.LocationSingleton;
import cn.com.belvotec.module_base.singleton.PointSingleton;
import cn.com.belvotec.module_base.util.AppUtils;
import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.SPUtil;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Navigation shell and its tabs, home tab content, the "more" menu, the older
 * home screen, the upgrade dialog, anti-fraud reminder, point upload, push clicks, city choice,
 * weather and search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * Set by each test when it launches the app; stays null if a test fails before that, which is
     * why tearDown checks it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Robolectric's application, used for preferences, strings and the shadow that records started
     * services.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Whether the home tab's popup window showed (and was closed) on the way in. */
    private boolean popupShown;

    /** A returning user (consent given, guide seen) starts the app and lands on navigation. */
    private void launchToNavigation() {
        // The flags are saved before AppHost.launch, so the app starts as a user who has already
        // agreed and seen the guide.
        returningUser(true);
        host = AppHost.launch();
        reachNavigation();
    }

    private static void returningUser(boolean antiFraudConfirmed) {
        // True marks the anti-fraud reminder as already confirmed; false leaves it to show on the
        // home screen, as the reminder test relies on.
        PreferenceHelper.getInstance(app()).setFirstAntiFraudReminder(antiFraudConfirmed);
        PreferenceHelper.getInstance(app()).setAgreePrivacyAgreement(true);
        // Saving the app's own version code as the splash version marks the guide as seen for this
        // version; parseInt throws if the version code is not numeric.
        SPUtil.saveInt(SplashScreenActivity.ML_SPASH_VERSION, Integer.parseInt(AppUtils.getVersionCode()));
    }

    private void reachNavigation() {
        // 4000 ms gives the splash time to hand over; on failure the message names the activity
        // that is on top instead.
        host.pump(4000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
        // Kept so that the home-tab test can assert the popup appeared even though it is already
        // closed by then.
        popupShown = closeHomePopup();
    }

    private androidx.fragment.app.DialogFragment upgradeDialog() {
        // Looks the dialog up by UpgradeFragment's class name as fragment tag; returns null when
        // no upgrade dialog was added, and the cast assumes NavigationActivity is on top.
        return (androidx.fragment.app.DialogFragment) ((NavigationActivity) host.current())
                .getSupportFragmentManager().findFragmentByTag(UpgradeFragment.class.getName());
    }

    /** The home tab opens its popup window (present / window of the day); the user closes it. */
    private boolean closeHomePopup() {
        // At most 30 rounds of 100 ms, so it waits about 3 s for the close button and stops early
        // once it appears.
        for (int i = 0; i < 30 && host.find("img_present_close") == null; i++) {
            host.pump(100);
        }
        // A popup that never shows is not a failure here; the caller decides whether it had to
        // appear.
        if (host.find("img_present_close") == null) {
            return false;
        }
        host.tap("img_present_close");
        return true;
    }

    /** Logs in against the running server by SMS code and stores the result as the app does after login. */
    private void loginAs(String mobile) {
        // Reusing the app's OkHttpClient sends these calls to the same server the host runs, and
        // the RxJava2 adapter lets blockingFirst wait for each answer on the test thread.
        LoginApis api = new Retrofit.Builder()
                .baseUrl("https://app.example/zfapi/api/")
                .client(ApiServiceManager.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(LoginApis.class);
        // The code request must finish first, because lastCode reads the code the server kept for
        // this mobile.
        api.onSendVerifyCode(mobile, "86", null).blockingFirst();
        LoginDataBean login = api.onMobileQuickLogin(mobile, host.server.lastCode(mobile), null, "", "0").blockingFirst();
        // 0 is the success code the test expects; once the login data is stored, the follow and
        // message tabs open without asking for a login.
        assertEquals(0, login.getCode());
        PreferenceHelper.getInstance(app()).setLoginData(login);
    }

    private int selectedTab() {
        // Position of the selected bottom tab; the tests expect 0 home, 1 follow, 2 messages, 3
        // mine.
        return ((TabLayout) host.current().findViewById(R.id.navTablayout)).getSelectedTabPosition();
    }

    private int shownPage() {
        // Page shown by the ViewPager2; the tests check it equals the selected tab, so a tab tap
        // that opens login must not switch pages.
        return ((ViewPager2) host.current().findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void navigationTabsAskLoginWhenLoggedOutAndBackTwiceLeaves() {
        launchToNavigation();
        // the server's version is the app's own: no upgrade dialog
        assertNull(upgradeDialog());
        // first start of this version: the new-version overlay, gone on tap and remembered
        View prompt = host.current().findViewById(R.id.iv_prompt);
        // The overlay shows because this version's code is not yet stored under ML_GUIDE_VERSION;
        // the tap hides it and stores it.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        host.tap("iv_prompt");
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(Integer.parseInt(AppUtils.getVersionCode()), SPUtil.getInt(NavigationActivity.ML_GUIDE_VERSION, 0));

        assertEquals(0, selectedTab());
        // Each tab needs a login: the tap opens LoginActivity, and back returns to navigation with
        // tab 0 still selected and page 0 shown.
        for (String tab : new String[]{"关注", "消息"}) {
            host.tap("text=" + tab);
            assertTrue(tab + ": " + host.current(), host.current() instanceof LoginActivity);
            host.back();
            assertTrue(host.current() instanceof NavigationActivity);
            assertEquals(0, selectedTab());
            assertEquals(0, shownPage());
        }
        // the Mine tab needs no login
        host.tap("text=我的");
        assertEquals(3, selectedTab());
        assertEquals(3, shownPage());
        // Visible texts of the Mine tab; each menu entry must be among them.
        List<String> mine = host.texts();
        for (String menu : new String[]{"我的关注", "我的经纪人", "我的预约", "我要买房", "我要卖房", "浏览记录", "管理委托"}) {
            assertTrue(menu + " in " + mine, mine.contains(menu));
        }

        // back once warns; back again within two seconds leaves
        NavigationActivity nav = (NavigationActivity) host.current();
        // The first back only shows the exit toast and leaves the activity running.
        host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(nav.isFinishing());
        // 2500 ms passes the two-second window, so the next back counts as a first back again.
        host.pump(2500);
        host.back();
        assertFalse("a back after the two seconds only warns again", nav.isFinishing());
        // This back comes right after the warning at 568, inside the window, so the activity
        // finishes.
        host.back();
        assertTrue(nav.isFinishing());
    }

    @Test
    public void loggedInUserOpensFollowAndMessageTabs() {
        launchToNavigation();
        // Logged in by API before the taps, so both tabs switch in place instead of opening
        // LoginActivity.
        loginAs("13900139001");
        host.tap("text=关注");
        assertTrue(host.current() instanceof NavigationActivity);
        assertEquals(1, selectedTab());
        assertEquals(1, shownPage());
        host.tap("text=消息");
        assertTrue(host.current() instanceof NavigationActivity);
        assertEquals(2, selectedTab());
        assertEquals(2, shownPage());
    }

    @Test
    public void homeTabShowsServerMenusThemesAndRecommendations() {
        launchToNavigation();
        // the popup window shows over the home tab and closes on its close button
        assertTrue(popupShown);
        // The latest dialog is the popup, now closed by its close button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Gives the home tab's network answers time to fill the menus, themes and recommendations.
        host.pump(1000);
        List<String> texts = host.texts();
        // seed menus by sort: the first eight on home; "more" menus (openMore=1) not here
        for (String m : new String[]{"二手房", "新房", "租房", "地图找房", "商铺", "写字楼", "房价指数", "购房知识"}) {
            assertTrue(m + " in " + texts, texts.contains(m));
        }
        // Both are more-menu entries, so they must not be among the home tab's eight.
        assertFalse(texts.toString(), texts.contains("房贷计算"));
        assertFalse(texts.toString(), texts.contains("我要卖房"));
        for (String theme : new String[]{"低总价好房", "近地铁房源", "热门新盘"}) {
            assertTrue(theme + " in " + texts, texts.contains(theme));
        }
        for (String card : new String[]{"找小区", "查房价", "看房视频"}) {
            assertTrue(card + " in " + texts, texts.contains(card));
        }
        TabLayout recommend = host.current().findViewById(R.id.tl_home_recommend);
        assertEquals(3, recommend.getTabCount());
        assertEquals("二手房", String.valueOf(recommend.getTabAt(0).getText()));
        assertEquals("新房", String.valueOf(recommend.getTabAt(1).getText()));
        assertEquals("租房", String.valueOf(recommend.getTabAt(2).getText()));
        assertEquals(LocationSingleton.Companion.get().getSelectCity(),
                ((TextView) host.current().findViewById(R.id.tv_city)).getText().toString());
        // the first recommend tab lists up to 20 second-hand houses for sale, then "查看更多"
        androidx.recyclerview.widget.RecyclerView houses = host.current().findViewById(R.id.rv_house_recommend);
        // One adapter item is the trailing 查看更多, so 21 items mean 20 rows.
        int rows = houses.getAdapter().getItemCount() - 1;
        assertTrue("rows " + rows, rows > 0 && rows <= 20);
        assertTrue(texts.toString(), texts.contains("查看更多"));
    }

    @Test
    public void homeMoreMenuListsMoreMenusAndAsksLogin() {
        launchToNavigation();
        host.pump(1000);
        host.tap("tv_home_menu_more");
        assertTrue(String.valueOf(host.current()), host.current() instanceof HomeMenuMoreActivity);
        host.pump(1000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("房贷计算"));
        assertTrue(texts.toString(), texts.contains("我要卖房"));
        assertFalse(texts.toString(), texts.contains("二手房"));
        // The more page lists 房贷计算 before 我要卖房; indexOf gives each entry's place in the visible
        // texts.
        assertTrue(texts.indexOf("房贷计算") < texts.indexOf("我要卖房"));
        // 我要卖房 needs login: logged out, it opens login
        host.tap("text=我要卖房");
        assertTrue(String.valueOf(host.current()), host.current() instanceof LoginActivity);
        host.back();
        assertTrue(host.current() instanceof HomeMenuMoreActivity);
        host.tap("iv_back");
        assertTrue(host.current() instanceof NavigationActivity);
    }

    @Test
    public void antiFraudReminderShowsOnFirstReturnUntilConfirmed() {
        // False leaves the reminder unconfirmed, so the home screen shows it.
        returningUser(false);
        host = AppHost.launch();
        reachNavigation();
        // Opening the more page and coming back is the return to navigation on which the reminder
        // shows.
        host.tap("tv_home_menu_more");
        host.tap("iv_back");
        assertTrue(host.current() instanceof NavigationActivity);
        assertTrue(host.texts().toString(), host.texts().contains("防诈骗提醒"));
        host.tap("tv_confirm");
        // Confirming stores the flag, so the reminder is not shown again.
        assertTrue(PreferenceHelper.getInstance(app()).getFirstAntiFraudReminder());
        assertFalse(host.texts().contains("防诈骗提醒"));
        // shown once per navigation screen
        host.tap("tv_home_menu_more");
        host.tap("iv_back");
        assertFalse(host.texts().contains("防诈骗提醒"));
    }

    @Test
    public void upgradeDialogShowsWhenServerOffersNewerVersion() {
        returningUser(true);
        host = AppHost.launch();
        // Set after launch but before any pumping, so the check made on the way to navigation sees
        // a version one above the app's, e.g. 13 for an app at 12.
        host.server.store().latestVersion = Integer.parseInt(AppUtils.getVersionCode()) + 1;
        reachNavigation();
        androidx.fragment.app.DialogFragment upgrade = upgradeDialog();
        assertNotNull("upgrade dialog", upgrade);
        View dialog = upgrade.requireView();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_upgrade_title)).getText().toString());
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        assertEquals("修复已知问题，提升稳定性。", ((TextView) dialog.findViewById(R.id.tv_upgrade_memo)).getText().toString());
        // optional: it can be dismissed, and "update" downloads in the background service
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_upgrade_cancel).getVisibility());
        // Clicked on the dialog's own view rather than through the host, since the button lives in
        // the dialog fragment's view.
        dialog.findViewById(R.id.btn_upgrade_confirm).performClick();
        host.pump(300);
        Intent service;
        // Started services are returned one at a time in start order; the loop skips other
        // services and ends on UpgradeService, or on null once none are left.
        do {
            service = shadowOf(app()).getNextStartedService();
        } while (service != null && !UpgradeService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("UpgradeService started", service);
        assertEquals("新版本正在后台下载", ShadowToast.getTextOfLatestToast());
        // Confirming dismisses the dialog, so its fragment is no longer added.
        assertFalse(upgrade.isAdded());
    }

    /** Navigation starts the point service, which sends the stored points; the server's code 0 clears them. */
    @Test
    public void pointServiceUploadsStoredPoints() {
        launchToNavigation();
        String before = PointSingleton.Companion.get().getHistorySPStr();
        // The stored history is a JSON array; at least one point recorded during start must be in
        // it.
        com.google.gson.JsonArray stored = com.google.gson.JsonParser.parseString(before).getAsJsonArray();
        assertTrue("points of the start", stored.size() > 0 && before.contains(stored.get(0).toString()));
        Intent started;
        // Same scan as for the upgrade service, here skipping until SubmitPointService.
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (started != null && !SubmitPointService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("SubmitPointService started", started);
        // the system creates the service it was asked to start; its first tick submits at once
        ServiceController<SubmitPointService> service = Robolectric.buildService(SubmitPointService.class, started).create();
        host.pump(1000);
        String left = PointSingleton.Companion.get().getHistorySPStr();
        // After a second of pumping, no stored point's JSON may remain in the history.
        for (com.google.gson.JsonElement point : stored) {
            assertFalse(left, left.contains(point.toString()));
        }
        // Destroyed so its ticks stop before tearDown.
        service.destroy();
    }

    /** A tapped vendor push notification (body = the message JSON). */
    @Test
    public void pushClickOpensNavigationOnXiaomiChannelOnly() {
        launchToNavigation();
        // The message JSON passed in the body extra, as the push activities read it.
        String body = "{\"body\":{\"title\":\"新消息\"}}";
        host.current().startActivity(new Intent(app(), com.belvotec.android.broadcast.MLUmengHWPushActivity.class).putExtra("body", body));
        host.pump(500);
        // The first push activity stays on top and does not lead to navigation.
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.belvotec.android.broadcast.MLUmengHWPushActivity);
        host.current().startActivity(new Intent(app(), com.belvotec.android.broadcast.MLUmengMipushActivity.class).putExtra("body", body));
        // This one leads back to navigation on its message tab, which sends a logged-out user to
        // login.
        host.pump(1000);
        // the navigation (singleTask) comes back on its message tab, which asks a logged-out user to log in
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.belvotec.android.ui.login.LoginActivity);
        host.back();
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
    }

    @Test
    public void cityChoiceReloadsHomeForTheCity() {
        launchToNavigation();
        host.pump(1000);
        host.tap("tv_city");
        assertTrue(String.valueOf(host.current()), host.current() instanceof CityChooseActivity);
        host.pump(1500);
        // Picking a city returns to navigation; the city is then both selected and shown on the
        // home tab.
        host.tap("text=广州");
        host.pump(1500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
        assertEquals("广州", LocationSingleton.Companion.get().getSelectCity());
        assertEquals("广州", ((TextView) host.current().findViewById(R.id.tv_city)).getText().toString());
    }

    /** The older home screen, reached by its app route from the "more" menu, and its weather chip. */
    @Test
    public void legacyHomeFromMoreMenuShowsWeatherOfTheCity() {
        launchToNavigation();
        host.tap("tv_home_menu_more");
        host.pump(1000);
        // The 经典首页 entry of the more menu opens MainActivity, the older home screen.
        host.tap("text=经典首页");
        host.pump(1500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof MainActivity);
        List<String> texts = host.texts();
        for (String menu : new String[]{"直播看房", "房贷计算"}) {
            assertTrue(menu + " in " + texts, texts.contains(menu));
        }
        host.tap("clWeather");
        host.pump(1500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof WeatherActivity);
        texts = host.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(LocationSingleton.Companion.get().getSelectCity())));
        // today's "min℃~max℃" shows as "min°/max°" and max alone
        String temps = ((TextView) host.current().findViewById(R.id.tv_temp_area_and_status)).getText().toString();
        String max = ((TextView) host.current().findViewById(R.id.tv_temp)).getText().toString();
        // For example temps "18°/26° 晴" with max "26" matches: digits, °/, the max, °, space, then
        // a status word.
        assertTrue(temps, temps.matches("\\d+°/" + max + "°\\s+\\S+"));
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.weatherview).getVisibility());
    }

    @Test
    public void searchFromHomeSuggestsByKeyword() {
        launchToNavigation();
        host.pump(1000);
        host.tap("home_search");
        assertTrue(String.valueOf(host.current()), host.current() instanceof SearchActivity);
        // an empty keyword searches nothing
        ((android.widget.EditText) host.find("searchInputEt")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.pump(300);
        assertEquals(app().getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof SearchActivity);
        host.type("searchInputEt", "南山");
        // Time for the suggestions to come back for the typed keyword.
        host.pump(1500);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("南山区")));
        host.tap("text=南山区");
        host.pump(1000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof SearchHouseListActivity);
        // back on the search page, the cleared box shows the search history with the pick
        host.back();
        assertTrue(host.current() instanceof SearchActivity);
        // Clearing the box shows the search history, which now holds the tapped suggestion.
        host.tap("searchClear");
        assertTrue(host.texts().toString(), host.texts().contains("南山区"));
    }
}
