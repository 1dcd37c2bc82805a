package com.belvotec.android.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.belvotec.android.deal.Trade.name;
import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.toast;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My transactions from the Mine tab's "交易进度" — identity and captcha
 * checked by stubs/server, the deal list's sell and buy tabs, and a deal's progress timeline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DealTest {
    private static final String ID = "440301199001011234";
    private static final String NAME = "张三";

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    private void openMyDeal() {
        host = Trade.launchLoggedIn();
        host.tap("text=交易进度");
        waitForScreen(host, "ui.deal.MyDealActivity", 3000);
        host.pump(1500);
    }

    /** Identity + captcha → the sell and buy deals → the progress timeline. */
    @Test
    public void checkedIdentityListsItsDealsAndTheirProgress() {
        openMyDeal();
        String captcha = host.server.lastCaptcha(Trade.token());
        assertNotNull("the server drew a captcha", captcha);
        host.type("act_my_deal_id_number_et", ID);
        host.type("act_my_deal_real_name_et", NAME);
        host.type("act_my_deal_code_et", captcha.toLowerCase());
        host.tap("act_my_deal_btn");
        waitForScreen(host, "ui.deal.DealListActivity", 4000);
        host.pump(2000);
        show(host, "deal list");
        // one page per side (sell, buy), each with the deal the server keeps for this identity
        List<String> briefs = texts(host.current().getWindow().getDecorView(), R.id.tv_house_brief, new ArrayList<>());
        assertEquals("a sell deal and a buy deal: " + briefs, 2, briefs.size());
        assertNotEquals(briefs.get(0), briefs.get(1));
        String sold = texts(host.current().getWindow().getDecorView(), R.id.tv_house_name, new ArrayList<>()).get(0);

        host.tap("text=" + sold);
        waitForScreen(host, "ui.deal.TransactionScheduleActivity", 3000);
        host.pump(1500);
        show(host, "schedule");
        // newest step first, collapsed to two; opening all shows the first step and its date
        assertTrue("the timeline shows the latest steps", waitFor(host, "过户", 3000));
        assertNull(host.find("text=签约"));
        host.tap("act_transaction_schedule_bottom_btn");
        assertTrue("opened, the timeline shows the first step", waitFor(host, "签约", 2000));
        assertNotNull("a done step shows its day", host.find("text=01-10"));
    }

    /** The identity checks: empty fields in order (ID, name, code), then a wrong captcha. */
    @Test
    public void myDealChecksFieldsThenTheCaptcha() {
        openMyDeal();
        host.tap("act_my_deal_btn");
        assertEquals("证件号码不能为空", toast());
        host.type("act_my_deal_id_number_et", ID);
        host.tap("act_my_deal_btn");
        assertEquals("真实姓名不能为空", toast());
        host.type("act_my_deal_real_name_et", NAME);
        host.tap("act_my_deal_btn");
        assertEquals("验证码不能为空", toast());

        String captcha = host.server.lastCaptcha(Trade.token());
        host.type("act_my_deal_code_et", "0".equals(captcha.substring(0, 1)) ? "ZZZZ" : "0000");
        host.tap("act_my_deal_btn");
        host.pump(1500);
        assertEquals("验证码错误", toast());
        assertEquals("ui.deal.MyDealActivity", name(host.current()));
    }

    /** The texts of the views with this id, shown or on a pager's other page. */
    static List<String> texts(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }
}
