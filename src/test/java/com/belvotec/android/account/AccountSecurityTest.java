/*
 * Robolectric tests that drive the whole app through AppHost. Each test starts from the home
 * screen via Accounts, logs in with an SMS code read back from the host's server, and taps through
 * the password change, account closing or phone replacement screens by view id. The checks look at
 * the current activity, the latest toast, the visible texts and the stored token. pump lets time
 * pass between steps, so requests can answer and taps spaced under 800 ms are not dropped. Each
 * test uses its own phone numbers, and tearDown stops the host.
 */
package com.belvotec.android.account;

import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.bindphone.BindPhoneActivity;
import com.belvotec.android.ui.bindphone.ReplacePhoneActivity;
import com.belvotec.android.ui.cancellation.CancellationAccountActivity;
import com.belvotec.android.ui.password.ChangePasswordActivity;
import com.belvotec.android.ui.setting.SettingActivity;
import com.belvotec.android.ui.userdata.PersonalDataActivity;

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

/** Change password and close account, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSecurityTest {
    /**
     * Set by each test or by openReplacePhone, and stopped in tearDown.
     */
    private AppHost host;

    @After
    public void tearDown() {
        // The host is null when a test failed before launching, and then there is nothing to stop.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void passwordChangeNeedsMatchingPasswordsAndTheSentCode() {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, "13500001111");
        Accounts.openMine(host);
        host.tap("mine_header");
        assertTrue(host.current() instanceof PersonalDataActivity);
        host.pump(800);
        host.tap("act_personal_data_change");
        assertTrue(host.current() instanceof ChangePasswordActivity);

        host.pump(800);
        host.tap("act_change_password_send_btn");
        host.pump(500);
        // The code the server recorded for this number is read back instead of arriving by SMS;
        // null would mean no code was sent.
        String code = host.server.lastCode("13500001111");
        assertNotNull(code);

        host.type("act_change_password_code_et", code);
        host.type("act_change_password_new_password_et", "abc12345");
        host.type("act_change_password_again_password_et", "abc12399");
        host.pump(800);
        // The two passwords differ, so the mismatch toast is expected even though the code is
        // right.
        host.tap("act_change_password_submit_btn");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        // Any code other than the real one serves as the wrong code: 000000, or 111111 when the
        // real code happens to be 000000.
        host.type("act_change_password_code_et", code.equals("000000") ? "111111" : "000000");
        host.type("act_change_password_again_password_et", "abc12345");
        host.pump(800);
        host.tap("act_change_password_submit_btn");
        host.pump(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the user on the change screen.
        assertTrue(host.current() instanceof ChangePasswordActivity);

        host.type("act_change_password_code_et", code);
        host.pump(800);
        host.tap("act_change_password_submit_btn");
        host.pump(500);
        // Only with matching passwords and the sent code does the change go through and return to
        // personal data.
        assertTrue(host.current() instanceof PersonalDataActivity);
    }

    @Test
    public void closingTheAccountNeedsTheCodeAndLogsOut() {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, "13500002222");
        Accounts.openMine(host);
        host.pump(800);
        host.tap("iv_mine_setting");
        assertTrue(host.current() instanceof SettingActivity);
        host.pump(800);
        host.tap("act_setting_close_rl");
        assertTrue(host.current() instanceof CancellationAccountActivity);

        // Opens the code dialog; sending with an empty phone field is refused before any request.
        host.tap("mSubmitBtn");
        host.tap("dialog_send_verification_btn");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // only the account's own number gets the code
        host.type("dialog_phone_et", "13500009999");
        host.tap("dialog_send_verification_btn");
        host.pump(500);
        assertEquals("手机号与账号绑定的手机号不一致", ShadowToast.getTextOfLatestToast());
        // The refused request sent nothing to the bound number either.
        assertEquals(null, host.server.lastCode("13500002222"));
        host.type("dialog_phone_et", "13500002222");
        host.tap("dialog_send_verification_btn");
        host.pump(500);
        String code = host.server.lastCode("13500002222");
        assertNotNull(code);
        // Submitting without a code is refused with a toast.
        host.tap("dialog_submit");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // the dialog closes on every submit: the user opens it again for the code already sent
        host.tap("mSubmitBtn");
        host.type("dialog_verification_et", code);
        host.tap("dialog_submit");
        // Gives the closing request and the logout that follows 5000 ms to finish.
        host.pump(5000);
        // An empty stored token and the login/register entry on screen show that the user was
        // logged out.
        assertEquals("", PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getToken());
        assertTrue(host.texts().contains("登录/注册"));
    }

    @Test
    public void replacingThePhoneChecksTheOldThenTheNewNumber() {
        openReplacePhone("13400001111");
        host.tap("frg_replace_old_send_btn");
        host.pump(500);
        String oldCode = host.server.lastCode("13400001111");
        assertNotNull(oldCode);
        // A wrong code again, built so it differs from the real one.
        host.type("frg_replace_old_et", oldCode.equals("000000") ? "111111" : "000000");
        host.pump(800);
        host.tap("frg_replace_old_check_btn");
        host.pump(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        host.type("frg_replace_old_et", oldCode);
        host.pump(800);
        host.tap("frg_replace_old_check_btn");
        host.pump(500);

        // Once the old number's code is accepted, the new-number step takes the number to bind.
        host.type("frg_replace_new_phone_et", "13400002222");
        host.pump(800);
        host.tap("frg_replace_new_send_btn");
        host.pump(500);
        String newCode = host.server.lastCode("13400002222");
        assertNotNull(newCode);
        host.type("frg_replace_new_code_et", newCode);
        host.pump(800);
        host.tap("frg_replace_new_bind_btn");
        host.pump(500);
        // The bound number is shown masked: 13400002222 becomes 134****2222, which keeps the first
        // three and last four digits.
        assertTrue(host.texts().contains("134****2222"));
    }

    /** Mend of ReplaceNewFragment: leaving during the new number's code countdown crashed on the next tick. */
    @Test
    public void leavingDuringTheNewNumbersCountdownDoesNotCrash() {
        openReplacePhone("13400003333");
        host.tap("frg_replace_old_send_btn");
        host.pump(500);
        host.type("frg_replace_old_et", host.server.lastCode("13400003333"));
        host.pump(800);
        host.tap("frg_replace_old_check_btn");
        host.pump(500);

        host.type("frg_replace_new_phone_et", "13400004444");
        host.pump(800);
        host.tap("frg_replace_new_send_btn");
        host.pump(500);
        assertNotNull(host.server.lastCode("13400004444"));
        // Back is pressed while the new number's countdown is still running. The 1500 ms pump then
        // lets the countdown tick after the screen is gone.
        host.back();
        host.pump(1500);
        // The test passes if the app survives and lands back on personal data.
        assertTrue(host.current() instanceof PersonalDataActivity);
    }

    /** Logs in with the number and opens 更换手机号 from the personal data's bound phone. */
    private void openReplacePhone(String mobile) {
        host = Accounts.launchToHome();
        Accounts.loginFromHome(host, mobile);
        Accounts.openMine(host);
        host.tap("mine_header");
        host.pump(800);
        host.tap("bind_phone_rl");
        assertTrue(host.current() instanceof BindPhoneActivity);
        // substring(7) is the last four digits, 1111 for 13400001111, which the bound-phone screen
        // must show.
        assertTrue(String.join("|", host.texts()).contains(mobile.substring(7)));
        // taps closer than 800 ms are dropped as double clicks (@DoubleClick)
        host.pump(800);
        host.tap("act_bind_phone_btn");
        assertTrue(host.current() instanceof ReplacePhoneActivity);
        host.pump(800);
    }
}
