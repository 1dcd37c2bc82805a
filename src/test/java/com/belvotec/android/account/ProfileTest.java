/*
 * Each test drives the app under Robolectric through an AppHost started by Accounts.launchToHome.
 * Login uses a phone number and the code the host's server last issued for it. The tests then tap
 * views by id or by "text=" label and pump the host between steps. After each step they check the
 * activity on top, the visible texts, the latest toast and the values PreferenceHelper reads back.
 */
package com.belvotec.android.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;

import com.belvotec.android.R;
import com.belvotec.android.base.web.AppWebActivity;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.activitylist.ActivityListActivity;
import com.belvotec.android.ui.clipimage.ClipImageActivity;
import com.belvotec.android.ui.exclusivelabel.ExclusiveLabelActivity;
import com.belvotec.android.ui.login.LoginActivity;
import com.belvotec.android.ui.navigation.NavigationActivity;
import com.belvotec.android.ui.nickname.NickNameChangeActivity;
import com.belvotec.android.ui.setting.SettingActivity;
import com.belvotec.android.ui.user.identiy.UserIndentityActivity;
import com.belvotec.android.ui.userdata.PersonalDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.belvotec.module_base.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and logout, nickname, personal data, avatar, identity, labels and campaigns, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {
    /**
     * Assigned at the start of each test; it stays null when the launch throws before assignment.
     */
    private AppHost host;

    @After
    public void tearDown() {
        // The null check lets tearDown run after a failed launch; otherwise every started host is
        // stopped, whether its test passed or not.
        if (host != null) {
            host.stop();
        }
    }

    /**
     * PreferenceHelper for the Robolectric application, read after each flow to check the token,
     * user name, label and avatar values the app stored.
     */
    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsShowTheUserAndLogoutEndsTheSession() {
        host = Accounts.launchToHome();
        Accounts.openMine(host);
        // logged out, the settings icon asks for a login first
        host.tap("iv_mine_setting");
        assertTrue(host.current() instanceof LoginActivity);
        // The login code is not typed by hand: the host's server reports the last code it sent to
        // this number, and enterCode submits it.
        Accounts.requestCode(host, "13900002468");
        Accounts.enterCode(host, host.server.lastCode("13900002468"));
        Accounts.closePopup(host);
        assertTrue(host.current() instanceof NavigationActivity);

        host.pump(800);
        host.tap("iv_mine_setting");
        assertTrue(host.current() instanceof SettingActivity);
        // The default nickname is "用户" plus the last four digits of the phone number, so
        // 13900002468 shows as 用户2468.
        assertTrue(host.texts().contains("用户2468"));

        host.pump(800);
        host.tap("act_setting_logout_btn");
        host.pump(500);
        assertTrue(host.current() instanceof NavigationActivity);
        // Logout leaves the stored token as an empty string rather than null, and the Mine tab
        // shows the login prompt again.
        assertEquals("", prefs().getToken());
        assertTrue(host.texts().contains("登录/注册"));
    }

    @Test
    public void nicknameChangeShowsOnPersonalDataAndEmptyNameIsRefused() {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, "13900001357");
        Accounts.openMine(host);
        host.tap("mine_header");
        assertTrue(host.current() instanceof PersonalDataActivity);
        assertTrue(host.texts().contains("用户1357"));
        assertTrue(host.texts().contains("13900001357"));

        host.tap("act_personal_data_nickname_rl");
        assertTrue(host.current() instanceof NickNameChangeActivity);
        host.pump(800);
        // An empty name is refused with its own toast before any length check.
        host.type("act_nick_name_et", "");
        host.tap("tv_save_right");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // This name has 21 characters, one past the allowed 1 to 20, so it gets the range toast
        // and the nickname screen stays on top.
        host.type("act_nick_name_et", "一二三四五六七八九十一二三四五六七八九十一");
        host.pump(800);
        host.tap("tv_save_right");
        host.pump(500);
        assertEquals("昵称需为1到20个字", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof NickNameChangeActivity);

        host.type("act_nick_name_et", "海景控");
        host.pump(800);
        host.tap("tv_save_right");
        host.pump(500);
        // A valid save closes the nickname screen and returns to personal data, which already
        // shows the new name.
        assertTrue(host.current() instanceof PersonalDataActivity);
        assertTrue(host.texts().contains("海景控"));
        assertEquals("海景控", prefs().getUserName());
        // Going back to the Mine tab checks that the new name reached that screen too.
        host.back();
        assertTrue(host.texts().contains("海景控"));
    }

    @Test
    public void campaignListOpensTheChosenCampaign() {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, "13900007777");
        Accounts.openMine(host);
        host.tap("mine_header");
        host.pump(800);
        host.tap("tv_activity");
        assertTrue(host.current() instanceof ActivityListActivity);
        host.pump(500);
        assertTrue(host.texts().contains("春季购房节"));
        assertTrue(host.texts().contains("业主委托有礼"));
        // The web_url check shows that the tapped button opened the campaign with id 1.
        host.tap("item_activity_list_btn");
        assertTrue(host.current() instanceof AppWebActivity);
        assertTrue(host.current().getIntent().getStringExtra("web_url").endsWith("staticResource/activity?id=1"));
    }

    @Test
    public void labelsAndIdentityAreSavedFromPersonalData() {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, "13900003690");
        Accounts.openMine(host);
        host.tap("mine_header");
        host.pump(800);
        host.tap("act_my_exclusive_rl");
        assertTrue(host.current() instanceof ExclusiveLabelActivity);
        host.pump(500);
        assertTrue(host.texts().contains("怎么称呼"));
        // the first label of the first group
        host.tap("iv_check");
        host.pump(800);
        host.tap("tv_save");
        host.pump(500);
        assertTrue(host.current() instanceof PersonalDataActivity);
        // The first label of the first group is 先生, and saving stores it in preferences as well as
        // showing it on personal data.
        assertEquals("先生", prefs().getUserLable());
        assertTrue(host.texts().contains("先生"));

        host.tap("identity_layout");
        assertTrue(host.current() instanceof UserIndentityActivity);
        // Submitting with both fields empty stops at the name check, so no request decides the
        // toast.
        host.tap("submit_btn");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        host.type("tv_username", "张三");
        host.type("tv_idcard", "1234");
        host.tap("submit_btn");
        host.pump(500);
        // a name and number that don't match: the server's code 10002 opens the failure dialog
        assertTrue(host.texts().contains("认证失败"));
        host.tap("text=再试试");
        // Only the ID number is typed again, so the name entered before is still in its field for
        // this second submit.
        host.type("tv_idcard", "11010519491231002X");
        host.tap("submit_btn");
        host.pump(500);
        assertTrue(host.texts().contains("认证成功"));
        host.tap("text=知道了");
        host.back();
        assertTrue(host.current() instanceof PersonalDataActivity);
        assertTrue(host.texts().contains("已校验"));
        // Once verified, the identity row shows 已校验 and is disabled, so the check cannot be
        // started again from personal data.
        assertFalse(host.find("identity_layout").isEnabled());
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws IOException {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, "13900002580");
        Accounts.openMine(host);
        host.tap("mine_header");
        host.pump(800);
        host.tap("act_personal_data_update_icon");
        // the menu pops up from the bottom: camera or album
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The album button is found inside the popup's content view and clicked directly.
        menu.getContentView().findViewById(R.id.btn_photo).performClick();
        host.pump(300);

        // the system picker answers with a photo of the gallery
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png");
        // A 480×320 picture is wider than tall, so cropping it to a square really changes its
        // shape.
        Bitmap picture = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // answerOutside returns the intent the app launched; the gallery pick is wrapped in its
        // EXTRA_INTENT, as a chooser intent carries it.
        Intent asked = host.answerOutside(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Intent.ACTION_PICK, ((Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(host.current() instanceof ClipImageActivity);
        host.pump(500);
        host.tap("bt_ok");
        // The longer pump leaves time for the crop and the upload before the screen is checked.
        host.pump(1000);

        // the cropped square went up; the server's address for it is the user's avatar now
        assertTrue(host.current() instanceof PersonalDataActivity);
        String head = prefs().getUserHeadImage();
        // The stored avatar must be an http address ending in img/head_<digits>_<digits>.png; the
        // value itself is the failure message, so a mismatch shows what was stored.
        assertTrue(head, head.matches("http://.*/img/head_\\d+_\\d+\\.png"));
        // After the upload, the stored unauth head image is empty and the fl_un_auth_head_img view
        // is no longer on screen.
        assertEquals("", prefs().getUserUnAuthHeadImg());
        assertNull(host.find("fl_un_auth_head_img"));
    }
}
