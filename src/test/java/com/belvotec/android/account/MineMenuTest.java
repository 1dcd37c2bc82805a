/*
 * Robolectric tests of the Mine tab's menus. They cover feedback with its content, phone and area
 * checks, the about screen's version text, and invitations, where an invitee who logs in with the
 * inviter's code shows up in the inviter's count and list. Each test starts through
 * Accounts.launchToHome. The invitation test switches users by logging out through settings and
 * logging back in with SMS codes read from the host's server.
 */
package com.belvotec.android.account;

import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.about.AboutActivity;
import com.belvotec.android.ui.feedback.FeedBackActivity;
import com.belvotec.android.ui.invitation.InviteListActivity;
import com.belvotec.android.ui.invitation.MyInvitationActivity;
import com.belvotec.android.ui.navigation.NavigationActivity;
import com.belvotec.android.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback, about and invitations, from the Mine tab's menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineMenuTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void feedbackChecksItsInputThenIsSent() {
        // Feedback and about are reached without logging in.
        host = Accounts.launchToHome();
        Accounts.openMine(host);
        host.tap("text=意见反馈");
        assertTrue(host.current() instanceof FeedBackActivity);
        host.tap("act_feed_back_submit_btn");
        // Each submit is refused for the first missing input: content first, then phone, then a
        // phone too short for the selected area.
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
        host.type("act_feed_back_text_et", "地图找房希望能按地铁线筛选");
        host.pump(800);
        host.tap("act_feed_back_submit_btn");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // a mainland (+86) number needs 11 digits; a Hong Kong (+852) one of 8 is sent
        host.type("act_feed_back_phone_et", "91234567");
        host.pump(800);
        host.tap("act_feed_back_submit_btn");
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // Choosing the Hong Kong area lets the 8-digit number already typed be sent.
        host.pump(800);
        host.tap("act_feed_back_phone_area_ll");
        host.tap("text=中国香港");
        host.pump(800);
        host.tap("act_feed_back_submit_btn");
        host.pump(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the feedback screen closes, back to the home activity.
        assertTrue(host.current() instanceof NavigationActivity);
    }

    @Test
    public void aboutShowsTheVersion() {
        host = Accounts.launchToHome();
        Accounts.openMine(host);
        host.tap("text=关于");
        assertTrue(host.current() instanceof AboutActivity);
        // The screen's texts are joined, so a version inside a longer label is still found.
        assertTrue(String.join("|", host.texts()).contains("3.9.7"));
    }

    @Test
    public void anInviteeShowsInTheInvitersList() {
        host = Accounts.launchToHome();
        // the inviter logs in and reads its code
        Accounts.loginFromHome(host, "13600000001");
        Accounts.openMine(host);
        host.tap("text=邀请");
        assertTrue(host.current() instanceof MyInvitationActivity);
        // The inviter starts with a count of zero.
        assertTrue(host.texts().contains("您目前已邀请(0)人"));
        host.back();
        logout();

        // a new user logs in with the inviter's code (shared in the QR link; the server gives the
        // first user of a fresh start id 10001, code INV + (100000 + id))
        host.tap("text=关注");
        // The invite code is typed on the same login screen, before requestCode asks for the new
        // user's SMS code.
        host.type("invite_code_et", "INV110001");
        Accounts.requestCode(host, "13600000002");
        Accounts.enterCode(host, host.server.lastCode("13600000002"));
        Accounts.closePopup(host);
        logout();

        Accounts.loginFromHome(host, "13600000001");
        Accounts.openMine(host);
        host.tap("text=邀请");
        // Back as the inviter, the count now reads one.
        assertTrue(host.texts().contains("您目前已邀请(1)人"));
        host.pump(800);
        host.tap("tv_my_invite");
        assertTrue(host.current() instanceof InviteListActivity);
        // The invitee is listed by its default name, 用户 plus the last four digits of 13600000002.
        assertTrue(host.texts().contains("用户0002"));
    }

    /**
     * Logs out through settings and returns to the home tab, ready for the next login through the
     * follow tab.
     */
    private void logout() {
        Accounts.openMine(host);
        host.pump(800);
        host.tap("iv_mine_setting");
        assertTrue(host.current() instanceof SettingActivity);
        host.pump(800);
        host.tap("act_setting_logout_btn");
        host.tap("text=首页");
    }
}
