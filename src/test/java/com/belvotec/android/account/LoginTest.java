/*
 * Robolectric tests of login from the home screen. They cover a new home intent while logged out,
 * the follow tab opening LoginActivity, the phone and agreement checks made before a code is
 * requested, wrong and right codes, and a social sign-in that must bind a phone. Each test starts
 * through Accounts.launchToHome and reads codes from the host's server. The checks look at the
 * activity, the toasts, and the token and user data kept by PreferenceHelper.
 */
package com.belvotec.android.account;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.login.LoginActivity;
import com.belvotec.android.ui.login.LoginBindPhoneActivity;
import com.belvotec.android.ui.login.LoginBindPhoneSuccessActivity;
import com.belvotec.android.ui.login.LoginVerifyCodeActivity;
import com.belvotec.android.ui.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.belvotec.module_base.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Login entry and SMS-code login, from the home screen's follow tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    private AppHost host;

    @After
    public void tearDown() {
        // The social sign-in test sets these system properties; clearing them keeps them out of
        // later tests in the same JVM.
        System.clearProperty("social.uid");
        System.clearProperty("social.name");
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void followTabLeadsToLoginAndTheServerCodeLogsIn() {
        host = Accounts.launchToHome();
        assertTrue(host.current() instanceof NavigationActivity);
        // a push brings the home back with a new intent for the message tab: logged out, that
        // asks for the login too, and back shows the home page under the home tab
        host.current().startActivity(new Intent(host.current(), NavigationActivity.class));
        host.pump(500);
        assertTrue(host.current() instanceof LoginActivity);
        host.back();
        Accounts.closePopup(host);
        // Index 0 of the home's pager is the home tab.
        assertEquals(0, ((ViewPager2) host.find("viewpager")).getCurrentItem());
        host.tap("text=关注");
        assertTrue(host.current() instanceof LoginActivity);

        Accounts.requestCode(host, "13800001234");
        assertTrue(host.current() instanceof LoginVerifyCodeActivity);
        // The verify screen shows the number after +86 and two spaces.
        assertTrue(String.join("|", host.texts()).contains("+86  13800001234"));
        String code = host.server.lastCode("13800001234");
        assertNotNull(code);

        // The toast count before login is kept, so any toast shown during login or the home tab's
        // start fails the check below.
        int toasts = ShadowToast.shownToastCount();
        Accounts.enterCode(host, code);
        host.pump(1000);
        Accounts.closePopup(host);
        // the home tab's start asks for the user's agent chat list: no error toast
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(host.current() instanceof NavigationActivity);
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(ctx);
        // The tk prefix only checks that a token from the server was stored.
        assertTrue(prefs.getToken().startsWith("tk"));
        // The default name is 用户 plus the last four digits, so 13800001234 gives 用户1234.
        assertEquals("用户1234", prefs.getUserName());
        // The chat list URL kept after login ends with the logged-in user's id.
        assertTrue(prefs.getHKAgentChatListUrl().endsWith("/AgentChat/chatList?userId=" + prefs.getUserID()));

        Accounts.openMine(host);
        assertTrue(host.texts().contains("用户1234"));
        // the follow tab now opens without a login
        host.tap("text=关注");
        // Staying on NavigationActivity shows that no login screen was opened.
        assertTrue(host.current() instanceof NavigationActivity);
    }

    @Test
    public void wrongCodeIsRefusedAndBadPhoneGetsNoCode() {
        host = Accounts.launchToHome();
        host.tap("text=关注");
        // empty and short numbers are checked before any request
        host.tap("btn_get_code");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        host.type("phone_et", "1380000");
        host.pump(800);
        host.tap("btn_get_code");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // the agreement must be accepted
        host.type("phone_et", "13800005678");
        host.pump(800);
        host.tap("btn_get_code");
        // With the box unticked the request is blocked: the screen stays, and the server has no
        // code for the number.
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(null, host.server.lastCode("13800005678"));

        // Waits out the 800 ms double-tap window before requestCode, which ticks the box and asks
        // again.
        host.pump(800);
        Accounts.requestCode(host, "13800005678");
        String code = host.server.lastCode("13800005678");
        // The wrong code differs from the real one: 000000, or 111111 when the real code is
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Accounts.enterCode(host, wrong);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof LoginVerifyCodeActivity);
        // A refused code keeps the verify screen and leaves no token stored.
        assertTrue(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken().isEmpty());

        Accounts.enterCode(host, code);
        assertTrue(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken().startsWith("tk"));
    }

    /** A WeChat sign-in the server does not know yet must bind a phone. */
    @Test
    public void wechatLoginBindsAPhoneThenShowsSuccess() {
        // Set before launch and cleared in tearDown.
        System.setProperty("social.uid", "wx-open-3333");
        System.setProperty("social.name", "微信用户");
        host = Accounts.launchToHome();
        host.tap("text=关注");
        // One tap ticks the agreement, which starts unticked after a fresh launch.
        host.tap("cb_agreement");
        host.tap("iv_login_wechat");
        host.pump(1500);
        assertTrue(host.current() instanceof LoginBindPhoneActivity);

        // Submitting with no phone is refused first.
        host.tap("submit_btn");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        host.type("phone_et", "13300003333");
        host.tap("send_code_btn");
        host.pump(500);
        String code = host.server.lastCode("13300003333");
        assertNotNull(code);
        host.type("verifycode_et", code);
        host.tap("submit_btn");
        host.pump(1500);
        // Binding the phone stores a token and shows the success screen, whose button leads home.
        assertTrue(host.current() instanceof LoginBindPhoneSuccessActivity);
        assertTrue(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken().startsWith("tk"));
        host.tap("btn_sure");
        assertTrue(host.current() instanceof NavigationActivity);
    }
}
