package com.belvotec.android.lists;

import com.belvotec.android.deal.Trade;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.android.base.web.javaScript.HtmlJavaScript;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.utils.PhoneCompat;

import cn.com.belvotec.module_base.bean.LocationData;
import cn.com.belvotec.module_base.singleton.LocationSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belvotec.android.deal.Trade.name;
import static com.belvotec.android.deal.Trade.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list, the IM report, sending and viewing a location in chat, the in-app
 * browser and its JavaScript bridge and the Messages tab, from the app's start against
 * stubs/server and the in-memory IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImWebTest {
    private AppHost host;

    /** The location screen's send ignores a click within 2 s of the last one (a static time): start with none. */
    @Before
    public void noEarlierClick() throws Exception {
        java.lang.reflect.Field last = PhoneCompat.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() {
        for (String key : new String[]{"location.lat", "location.lng", "location.address"}) {
            System.clearProperty(key);
        }
        if (host != null) {
            host.stop();
        }
    }

    /** A message sent to an agent shows in the Messages tab under the agent's name. */
    @Test
    public void sentMessageShowsInTheConversationList() {
        host = UserFlow.launchLoggedIn();
        host.tap("text=我的经纪人");
        host.tap("tv_find_agent");
        assertTrue(waitFor(host, "王晓明", 5000));
        host.tap("fl_message_single_img");
        assertEquals("com.netease.nim.uikit.business.session.activity.P2PMessageActivity", host.current().getClass().getName());
        EditText input = Trade.editIn(host.current().getWindow().getDecorView());
        input.setText("请问周末可以看房吗");
        host.tap("text=发送");
        host.back();
        host.back();
        host.back();
        assertEquals("ui.navigation.NavigationActivity", name(host.current()));
        host.tap("text=消息");
        assertTrue("the conversation shows the last message", waitFor(host, "请问周末可以看房吗", 5000));
        assertTrue("the conversation shows the agent's name", waitFor(host, "王晓明", 5000));
    }

    /** Opens the chat with the city's first agent, from My agents' find-agent list. */
    private void openAgentChat() {
        host = UserFlow.launchLoggedIn();
        host.tap("text=我的经纪人");
        host.tap("tv_find_agent");
        assertTrue(waitFor(host, "王晓明", 5000));
        host.tap("fl_message_single_img");
        assertEquals("com.netease.nim.uikit.business.session.activity.P2PMessageActivity", host.current().getClass().getName());
    }

    /** Sends the place the location screen preselects (its first row) from the agent's chat; gives its name. */
    private String sendLocationInAgentChat() {
        // where the device is (read by the Baidu location stand-in)
        System.setProperty("location.lat", "22.5400");
        System.setProperty("location.lng", "113.9450");
        System.setProperty("location.address", "南山区科苑路18号");
        openAgentChat();
        host.tap("text=位置");
        assertEquals("nim.location.activity.LocationOriginActivity", name(host.current()));
        host.pump(1500);
        String place = ((TextView) host.find("tvMLIPoiName")).getText().toString();
        assertTrue(!place.isEmpty());
        host.tap("text=发送");
        host.pump(2500);
        assertEquals("com.netease.nim.uikit.business.session.activity.P2PMessageActivity", host.current().getClass().getName());
        return place;
    }

    /** The chat's location action picks a place on the map and sends it as a location message. */
    @Test
    public void locationPickedInAChatIsSent() {
        String place = sendLocationInAgentChat();
        assertNotNull("the chat shows the location message", host.find("tv_content"));
        assertEquals(place, ((TextView) host.find("tv_content")).getText().toString());
    }

    /** A location message opens the map of that place, named on its marker. */
    @Test
    public void sharedLocationOpensItsMap() {
        String place = sendLocationInAgentChat();
        host.tap("tv_content");
        host.pump(1000);
        assertEquals("nim.location.activity.LocationInformationActivity", name(host.current()));
        assertTrue("the marker window names the place", host.texts().contains(place));
    }

    /**
     * A place the app located before (kept in LocationSingleton) is the location screen's first
     * row and its choice: the map moving there is no drag.
     */
    @Test
    public void placeLocatedBeforeIsTheFirstRowAndIsSent() {
        host = UserFlow.launchLoggedIn();
        LocationData located = new LocationData();
        located.setLatitude(22.54);
        located.setLongitude(113.945);
        located.setAddress("南山区科苑路18号");
        located.setCity("深圳");
        LocationSingleton.Companion.get().setLocaitonData(located);
        host.tap("text=我的经纪人");
        host.tap("tv_find_agent");
        assertTrue(waitFor(host, "王晓明", 5000));
        host.tap("fl_message_single_img");
        host.tap("text=位置");
        assertEquals("nim.location.activity.LocationOriginActivity", name(host.current()));
        host.pump(1500);
        assertNotNull("the first row is named", host.find("tvMLIPoiName"));
        assertEquals("南山区科苑路18号", ((TextView) host.find("tvMLIPoiName")).getText().toString());
        host.tap("text=发送");
        host.pump(2500);
        assertEquals("南山区科苑路18号", ((TextView) host.find("tv_content")).getText().toString());
    }

    /** The privacy page's report link opens the IM report; a blank reason is refused, a reason is sent. */
    @Test
    public void imReportOpensFromThePrivacyPageLink() throws Exception {
        host = UserFlow.launchLoggedIn();
        host.tap("text=隐私政策");
        WebView web = findWebView(host.current().getWindow().getDecorView());
        String page;
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), StandardCharsets.UTF_8.name())) {
            page = in.useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("startAppRoute\\('([^']+)'\\)").matcher(page);
        assertTrue("the page links the report", link.find());
        ((HtmlJavaScript) shadowOf(web).getJavascriptInterface("mid_html")).startAppRoute(link.group(1));
        host.pump(500);
        assertEquals("ui.imreport.ImReportActivity", name(host.current()));
        host.type("et_reason", "  ");
        host.tap("btn_submit");
        host.pump(500);
        assertEquals("a blank reason is not sent", "ui.imreport.ImReportActivity", name(host.current()));
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        host.type("et_reason", "发送虚假房源");
        host.tap("btn_submit");
        host.pump(1500);
        assertEquals("reported: the screen closes", "base.web.AppWebActivity", name(host.current()));
    }

    /** The privacy page opens on the server; the page's bridge shares and routes. */
    @Test
    public void inAppBrowserOpensServerPageAndItsBridgeWorks() {
        host = UserFlow.launch();
        host.tap("text=我的");
        host.tap("text=隐私政策");
        assertEquals("base.web.AppWebActivity", name(host.current()));
        WebView web = findWebView(host.current().getWindow().getDecorView());
        assertNotNull(web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(host.server.url() + "/zfapi/api/staticResource/privacy", shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface("mid_html");
        assertTrue("the page gets the mid_html bridge", bridge instanceof HtmlJavaScript);
        HtmlJavaScript js = (HtmlJavaScript) bridge;
        js.setShare("{\"title\":\"隐私政策\",\"shareContent\":\"说明\",\"url\":\"https://h5.example/p\",\"path\":\"\",\"platform\":0,\"image\":\"\"}");
        host.pump(300);
        assertEquals(View.VISIBLE, host.find("iv_share").getVisibility());

        // a logged-out page asking for login opens the login screen
        js.goLogin();
        host.pump(500);
        assertEquals("ui.login.LoginActivity", name(host.current()));
        host.back();

        // a page route to another web page opens it in a new in-app browser
        js.startAppRoute("https://api.example/zfapi/api/staticResource/registerAgreement");
        host.pump(500);
        assertEquals("base.web.AppWebActivity", name(host.current()));
        assertEquals(host.server.url() + "/zfapi/api/staticResource/registerAgreement",
                shadowOf(findWebView(host.current().getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** Customer-service chat from the Messages tab is a web page. */
    @Test
    public void customerServiceOpensFromMessages() {
        host = UserFlow.launchLoggedIn();
        host.tap("text=消息");
        host.tap("ll_customer_service");
        assertEquals("ui.customer.Live800ChattingActivity", name(host.current()));
        WebView web = findWebView(host.current().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
    }

    /** The home menu's calculator opens the server's calculator page with the city code. */
    @Test
    public void calculatorOpensTheCityCalculatorPage() {
        host = UserFlow.launch();
        host.tap("text=更多服务");
        assertTrue(waitFor(host, "房贷计算", 5000));
        host.tap("text=房贷计算");
        assertEquals("ui.calculator.CalculatorActivity", name(host.current()));
        WebView web = findWebView(host.current().getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(host.server.url() + "/zfapi/api/staticResource/calculator?citycode="));
        assertTrue(url, url.endsWith("&type=app"));
        assertNotNull("the page gets the mid_calculator bridge", shadowOf(web).getJavascriptInterface("mid_calculator"));
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
