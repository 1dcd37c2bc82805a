package com.belvotec.android.community;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvotec.android.R;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.widget.datepicker.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hong Kong: the search list, an estate's listings and a home's detail
 * and an estate's floor transaction records — reached from the Hong Kong home (the
 * home's 更多服务), against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HongKongTest {
    /** The seed estate with 5 homes for sale, 1 to let, and transaction records (seed.json E009). */
    private static final String ESTATE = "碧涛花园";
    private static final List<String> ESTATE_SALE = Arrays.asList("碧涛花园 2房 开扬", "碧涛花园 3房 海景",
            "碧涛花园 1房 近港铁", "碧涛花园 2房 连装修", "碧涛花园 3房 开扬");

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * The new-house home's search opens the search list; a keyword filters the new
     * projects, and the type popup switches to estates and homes to let, keeping the keyword.
     */
    @Test
    public void searchListFindsNewProjectsEstatesAndRentByKeyword() {
        host = homeOf("hk_newHouses");
        host.tap("layout_search");
        waitForScreen(host, "ui.hongkong.HongKongSearchListActivity", 3000);
        assertTrue("new projects are listed", waitFor(host, "油尖旺新盘2期", 3000));

        search("湾仔");
        assertEquals(Arrays.asList("湾仔新盘1期 New Project 1", "湾仔新盘7期 New Project 7"), listed(R.id.tv_garden_name));
        // from 11,450,000 and 6,850,000 HKD, in 萬
        assertEquals(Arrays.asList("约HK$1145", "约HK$685"), listed(R.id.tv_garden_price));

        // estates whose district is 湾仔
        pickType(R.id.btn_hk_second_house);
        assertEquals("香港二手房", text("tv_search_type_name"));
        assertEquals(Arrays.asList("山顶雅居"), listed(R.id.tv_house_name));
        // homes to let in 湾仔
        pickType(R.id.btn_hk_rent_house);
        assertEquals(Arrays.asList("山顶雅居 4房 海景"), listed(R.id.tv_resources_name));

        host.tap("text=山顶雅居 4房 海景");
        waitForScreen(host, "ui.hongkong.HongKongSecondHouseDetailActivity", 3000);
    }

    /** A keyword nothing matches shows the empty page; a blank one lists all again. */
    @Test
    public void searchListWithoutMatchShowsEmptyThenBlankListsAll() {
        host = homeOf("hk_community");
        host.tap("layout_search");
        waitForScreen(host, "ui.hongkong.HongKongSearchListActivity", 3000);
        assertTrue(waitFor(host, "海景台", 3000));
        search("不存在的屋苑");
        assertNull(host.find("rv_house_list"));
        search("");
        assertEquals("all the estates", 9, ((RecyclerView) host.find("rv_house_list")).getAdapter().getItemCount());
    }

    /**
     * An estate with more than 3 homes for sale shows its first 3 and "look all"
     * with the count; that lists all its homes for sale (none to let, none of other estates), and
     * one opens its detail.
     */
    @Test
    public void estateLooksAllItsHomesForSaleAndOneOpens() {
        host = homeOf("hk_community");
        openEstate(ESTATE);
        // its homes for sale ask 6,880,000 to 11,200,000 HKD
        assertEquals("688-1120萬", text("tv_housing_price"));
        reveal("text=查看小区全部5套在售房源");
        assertEquals(ESTATE_SALE.subList(0, 3), listed(R.id.tv_resources_name).subList(0, 3));

        host.tap("text=查看小区全部5套在售房源");
        waitForScreen(host, "ui.hongkong.HongKongSecondHouseListActivity", 3000);
        assertTrue(waitFor(host, ESTATE_SALE.get(0), 3000));
        show(host, "estate sale");
        assertEquals(ESTATE, text("tv_title"));
        List<String> shown = new ArrayList<>();
        for (Object h : ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("recyclerview")).getAdapter()).getData()) {
            shown.add(((HongKongSecondHouseListBean) h).getHouseName());
        }
        assertEquals(ESTATE_SALE, shown);

        host.tap("text=碧涛花园 3房 海景");
        waitForScreen(host, "ui.hongkong.HongKongSecondHouseDetailActivity", 3000);
        host.pump(1500);
        show(host, "hk house detail");
        assertEquals("碧涛花园 3房 海景", text("tv_housing_name"));
        assertEquals("物业编号：HKH0018", text("tv_housing_number"));
        // 10,500,000 HKD for sale
        assertEquals("售", text("tv_housing_price_rent"));
        assertEquals("1050", text("tv_housing_price"));
        // its agent's WeChat: the id and code of the first agent of the estate's district (新界: 黄志明)
        host.tap("iv_hk_agent_wechat");
        assertTrue(waitFor(host, "微信号：wx_jimmywong", 1000));
    }

    /** An estate with 3 homes for sale or fewer shows them all and no "look all". */
    @Test
    public void estateWithFewHomesHasNoLookAll() {
        host = homeOf("hk_community");
        openEstate("海景台");
        show(host, "E001");
        reveal("text=海景台 4房 近港铁");
        assertNull(host.find("text=查看小区全部"));
    }

    /** The estate's price chart shows half a year of months, then the period the user picks. */
    @Test
    public void estateChartFollowsThePickedPeriod() {
        host = homeOf("hk_community");
        openEstate(ESTATE);
        reveal("rb_one_year");
        assertEquals(6, monthsCharted());
        host.tap("rb_one_year");
        host.pump(1500);
        assertEquals(12, monthsCharted());
        host.tap("rb_two_year");
        host.pump(1500);
        assertEquals(24, monthsCharted());
    }

    private int monthsCharted() {
        return ((com.github.mikephil.charting.charts.BarChart) host.find("bc_hk")).getData().getEntryCount();
    }

    /**
     * The estate's records button opens the first phase's first building: its floors
     * (highest first) with the flats sold, short floors padded with blank cells; HKD or CNY.
     */
    @Test
    public void floorRecordsPadTheColumnsAndSwitchCurrency() {
        host = homeOf("hk_community");
        openEstate(ESTATE);
        reveal("tv_chart_record");
        host.tap("tv_chart_record");
        waitForScreen(host, "ui.hongkong.HongKongFloorActivity", 3000);
        host.pump(1500);
        show(host, "hk floor");
        assertEquals("第一期1座", text("tv_title"));
        assertEquals("8-20", text("tv_floor"));
        // floor 20 sold A, B, C; floor 15 only B; floor 8 A and C: each row has 3 cells
        assertEquals(Arrays.asList("20", "15", "8"), listed(R.id.tv_floor_name));
        assertEquals(Arrays.asList("A", "B", "C", "B", "", "", "A", "C", ""), listed(R.id.tv_floor_code));
        List<Integer> shown = new ArrayList<>();
        for (View cell : all(R.id.ll_floor)) {
            shown.add(cell.getVisibility());
        }
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.VISIBLE, View.VISIBLE, View.INVISIBLE), shown);
        // 15/F B: 9,900,000 HKD; 610 ft² = 56.7 m²; in CNY at 0.92
        assertEquals("$990万", listed(R.id.tv_floor_price).get(3));
        assertEquals("610呎", listed(R.id.tv_floor_area).get(3));
        host.tap("rb_rmb");
        assertEquals("¥910.8万", listed(R.id.tv_floor_price).get(3));
        assertEquals("56.7㎡", listed(R.id.tv_floor_area).get(3));
    }

    /**
     * The title's picker chooses a phase and a building: another building of the phase
     * shows its records; a building with none shows the empty page.
     */
    @Test
    public void floorPickerChoosesBuildingAndEmptyBuildingShowsEmpty() {
        host = homeOf("hk_community");
        openEstate(ESTATE);
        reveal("tv_chart_record");
        host.tap("tv_chart_record");
        waitForScreen(host, "ui.hongkong.HongKongFloorActivity", 3000);
        assertTrue(waitFor(host, "第一期1座", 3000));

        host.tap("tv_title");
        spin("options2", 1);
        host.tap("btnSubmit");
        host.pump(1000);
        assertEquals("第一期2座", text("tv_title"));
        assertEquals(Arrays.asList("12"), listed(R.id.tv_floor_name));
        assertEquals(Arrays.asList("A"), listed(R.id.tv_floor_code));

        // the second phase lists its own buildings: the building wheel starts over
        host.tap("tv_title");
        spin("options2", 1);
        spin("options1", 1);
        assertEquals(0, ((WheelView) host.find("options2")).getCurrentItem());
        spin("options2", 2);
        host.tap("btnSubmit");
        host.pump(1000);
        assertEquals("第二期3座", text("tv_title"));
        assertNull("no records: the empty page", host.find("ry_floor"));
    }

    // ---- flow helpers

    /** The Hong Kong home of a house type, from the home's 更多服务. */
    private static AppHost homeOf(String houseType) {
        AppHost host = Trade.hongKongHome(houseType);
        host.pump(1500);
        return host;
    }

    private void openEstate(String name) {
        reveal("text=" + name);
        host.tap("text=" + name);
        waitForScreen(host, "ui.hongkong.HongKongCommunityDetailActivity", 3000);
        host.pump(2500);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(String keyword) {
        EditText et = (EditText) host.find("search_et");
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.pump(1500);
    }

    /** The search bar's type popup: one of its types. */
    private void pickType(int button) {
        host.tap("ll_house_type");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(button).performClick();
        host.pump(1500);
    }

    /** A finger drag on a wheel of the picker, by some items down the list. */
    private void spin(String id, int items) {
        WheelView wheel = (WheelView) host.find(id);
        // one item: the picker's 18sp text times the wheel's line spacing (2.4)
        float step = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.4f;
        int from = wheel.getCurrentItem();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + 200;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // the finger moves, then rests before it lifts (no fling)
        for (int i = 1; i <= 14; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - step * items * Math.min(i, 10) / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - step * items, 0));
        host.pump(300);
        assertEquals(id, from + items, wheel.getCurrentItem());
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Scrolls the screen's lists down until the view shows. */
    private void reveal(String idOrText) {
        for (int i = 0; i < 15 && host.find(idOrText) == null; i++) {
            for (View rv : all(0)) {
                ((RecyclerView) rv).scrollBy(0, 400);
            }
            host.pump(200);
        }
        assertNotNull("shown: " + idOrText, host.find(idOrText));
    }

    /** The texts of the shown views with this id, in screen order. */
    private List<String> listed(int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The attached views with this id (0: the lists) of the current screen, in order. */
    private List<View> all(int id) {
        List<View> out = new ArrayList<>();
        collect(host.current().getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        if (id == 0 ? v instanceof RecyclerView : v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
