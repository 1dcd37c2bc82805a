package com.belvotec.android.knowledge;

import android.app.Application;

import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeActivity;
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeDetailsActivity;
import com.belvotec.android.ui.estateknowledge.RealEstateKnowledgeSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.SPUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The knowledge browser from the home menu, the keyword search and an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KnowledgeTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    private AppHost launchToHome() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).setAgreePrivacyAgreement(true);
        SPUtil.saveInt("ml_spash_version", 1);
        SPUtil.saveInt("ml_guide_version", 1);
        AppHost h = AppHost.launch();
        h.pump(3000);
        // the home page's popup of the day is closed, as a user does
        if (h.find("img_present_close") != null) {
            h.tap("img_present_close");
        }
        return h;
    }

    private String shown() {
        return String.join("|", host.texts());
    }

    @Test
    public void homeMenuOpensTheBrowserWithTheFirstCategorysArticles() {
        host = launchToHome();
        host.tap("text=购房知识");
        host.pump(1500);
        assertTrue(host.current() instanceof RealEstateKnowledgeActivity);
        String s = shown();
        // the server's categories become the tabs, the first one's sub-types the left list
        assertTrue(s, s.contains("买房") && s.contains("卖房") && s.contains("贷款"));
        assertTrue(s, s.contains("准备") && s.contains("看房") && s.contains("签约"));
        // the right side lists the articles of 买房/准备 only
        assertTrue(s, s.contains("首次购房需要准备哪些材料") && s.contains("如何评估自己的购房预算"));
        assertFalse(s, s.contains("看房时要注意的十个细节"));

        host.tap("text=看房");
        host.pump(1000);
        s = shown();
        assertTrue(s, s.contains("二手房看房清单"));

        host.tap("text=二手房看房清单");
        host.pump(1000);
        assertTrue(host.current() instanceof RealEstateKnowledgeDetailsActivity);
        s = shown();
        assertTrue(s, s.contains("二手房看房清单") && s.contains("赞（141）"));
    }

    @Test
    public void searchListsTheArticlesMatchingTheKeyword() {
        host = launchToHome();
        host.tap("text=购房知识");
        host.pump(1000);
        host.tap("layout_search");
        assertTrue(host.current() instanceof RealEstateKnowledgeSearchActivity);
        host.type("searchInputEt", "公积金");
        host.pump(2000);
        String s = shown();
        assertTrue(s, s.contains("公积金贷款额度怎么算") && s.contains("公积金异地贷款指南"));
        assertFalse(s, s.contains("提前还款划算吗"));

        host.tap("text=公积金异地贷款指南");
        host.pump(1000);
        assertTrue(host.current() instanceof RealEstateKnowledgeDetailsActivity);
        assertTrue(shown(), shown().contains("公积金异地贷款指南"));
    }

    @Test
    public void aGuestsLikeLeadsToTheLoginScreen() {
        host = launchToHome();
        host.tap("text=购房知识");
        host.pump(1000);
        host.tap("text=首次购房需要准备哪些材料");
        host.pump(1000);
        assertTrue(shown(), shown().contains("赞（26）"));
        host.tap("act_real_estate_knowledge_details_zan");
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.belvotec.android.ui.login.LoginActivity);
    }

    @Test
    public void searchRules() {
        host = launchToHome();
        host.tap("text=购房知识");
        host.pump(1000);
        host.tap("layout_search");
        // the search key with nothing typed sends nothing and says so
        android.widget.EditText input = (android.widget.EditText) host.find("searchInputEt");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.pump(300);
        org.junit.Assert.assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // a word no article holds shows the empty page
        host.type("searchInputEt", "海景别墅");
        host.pump(2000);
        assertFalse(shown(), shown().contains("公积金"));
        // the search key searches at once, before the pause after typing
        host.type("searchInputEt", "税费");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.pump(600);
        assertTrue(shown(), shown().contains("卖房需要缴纳哪些税费"));
        // clearing the text hides the clear button
        host.tap("searchClear");
        assertTrue(host.find("searchClear") == null);
        host.tap("searchCancel");
        assertTrue(host.current() instanceof RealEstateKnowledgeActivity);
    }

    /**
     * The "更多" menu's 量房工具 (its app route) measures a room's direction
     * (compass sensor), noise and light, generates the report; two reports show in the measure
     * reports tab and are compared; the history sheet lists the measured rooms.
     */
    @Test
    public void measureRoomsGenerateAndCompareReports() {
        org.robolectric.shadows.ShadowSensorManager.reset();
        org.robolectric.shadows.ShadowSensorManager sensors = org.robolectric.Shadows.shadowOf((android.hardware.SensorManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE));
        android.hardware.Sensor acc = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        android.hardware.Sensor mag = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_MAGNETIC_FIELD);
        android.hardware.Sensor light = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_LIGHT);
        sensors.addSensor(acc);
        sensors.addSensor(mag);
        sensors.addSensor(light);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        host = com.belvotec.android.deal.Trade.launchLoggedIn();
        host.tap("text=首页");
        host.tap("tv_home_menu_more");
        host.pump(1000);
        host.tap("text=量房工具");
        // no room chosen: nothing starts
        host.tap("btn_start_measure");
        org.junit.Assert.assertEquals("请选择记录点", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (String[] house : new String[][]{{"阳光花园3栋", "320"}, {"海景苑8座", "450"}}) {
            host.type("et_house_name", house[0]);
            host.type("et_house_price", house[1]);
            host.tap("text=客厅");
            host.tap("btn_start_measure");
            // the phone lies flat, its top towards the west: the compass turns from 360° to 270°
            assertTrue(shown(), host.current() instanceof com.belvotec.android.ui.orientation.OrientationActivity && shown().contains("360°"));
            sensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(acc, new float[]{0f, 0f, 9.8f}).build(), acc);
            sensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(mag, new float[]{30f, 0f, -40f}).build(), mag);
            host.pump(500);
            assertTrue(shown(), shown().contains("270°"));
            host.tap("btn_record_data");
            host.pump(1500);
            // the host's microphone gives no sound
            assertTrue(shown(), host.current() instanceof com.belvotec.android.ui.orientation.VoiceActivity && shown().contains("0分贝"));
            host.tap("btn_record_data");
            // the light sensor's lux and its band
            sensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(light, new float[]{320f}).build(), light);
            host.pump(1500);
            assertTrue(shown(), shown().contains("320流明") && shown().contains("舒适"));
            host.tap("btn_generate_report");
            host.pump(1500);
            assertTrue(shown(), shown().contains("请在个人中心查看报告"));
            if (house[0].startsWith("阳光")) {
                // cancel: back to the rooms, cleared for the next house; the history lists the room
                host.tap("text=取消");
                assertTrue(String.valueOf(host.current()), host.current() instanceof com.belvotec.android.ui.orientation.MeasureMainActivity);
                host.tap("btn_history");
                host.pump(500);
                assertTrue(shown(), shown().contains("客厅1") && shown().contains("正西") && shown().contains("320流明"));
                host.back();
            } else {
                host.tap("text=前往");
            }
        }
        // both reports are listed on the measure reports tab
        host.pump(2000);
        assertTrue(shown(), shown().contains("阳光花园3栋") && shown().contains("海景苑8座"));
        // two reports picked are compared
        host.tap("text=阳光花园3栋");
        host.tap("text=海景苑8座");
        host.tap("tv_contrast_all");
        host.pump(1000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.belvotec.android.ui.exponentreport.ContrastReportActivity);
        assertTrue(shown(), shown().contains("海景苑8座") && shown().contains("450万") && shown().contains("320万"));
    }
}
