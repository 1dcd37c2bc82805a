package com.belvotec.android.houses;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.entity.HouseMultipleItem;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.houselist.bean.NewHouseListBean;
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.houses.HouseFlow.dump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6/6a (house lists and their filters) and 8 (keyword search results), from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseListTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** Job 6: 二手房 from the home menu lists the city's second-hand houses, pages to the end, and a region narrows it. */
    @Test
    public void secondHandListPagesAndRegionFilterNarrowsIt() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        List<String> all = Seed.ids(Seed.houses("深圳", "sale"), h -> true);
        assertTrue(waitForList(20));
        assertEquals("the first page: 20 of the city's houses, in the server's order", all.subList(0, 20), shownIds());
        assertNotNull("the first row shows its community", host.find("text=半山悦府"));

        loadMore();
        assertEquals("the second page brings the rest", all, shownIds());
        loadMore();
        assertEquals(all, shownIds());
        assertFalse("paging ends when the houses do", loadMoreEnabled());

        host.tap("text=区域");
        assertTrue("the region popup lists the city's regions", HouseFlow.waitFor(host, "福田区", 3000));
        host.tap("text=福田区");
        host.tap("text=确定");
        List<String> futian = Seed.ids(Seed.houses("深圳", "sale"), h -> "福田区".equals(Seed.s(h, "preAreaName")));
        assertTrue(waitForList(futian.size()));
        assertEquals("only the region's houses", futian, shownIds());
        dump(host, "futian");
    }

    // ---- reading the list

    private RecyclerView list() {
        View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
        assertNotNull("a shown house list", v);
        return (RecyclerView) v;
    }

    private SmartRefreshLayout refresh() {
        return (SmartRefreshLayout) HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.refreshContainer);
    }

    /** The ids of the houses the list holds, top to bottom. */
    private List<String> shownIds() {
        List<String> out = new ArrayList<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list().getAdapter();
        for (Object o : adapter.getData()) {
            Object c = ((HouseMultipleItem) o).getContent();
            out.add(c instanceof NewHouseListBean.DataBean ? ((NewHouseListBean.DataBean) c).getNid()
                    : ((SecondHandHouseListBean.DataBean) c).getNid());
        }
        return out;
    }

    private boolean waitForList(int size) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
            if (v != null && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() == size) {
                host.pump(300);
                return true;
            }
            host.pump(200);
        }
        dump(host, "list not " + size);
        return false;
    }

    private boolean loadMoreEnabled() {
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            f.setAccessible(true);
            return f.getBoolean(refresh());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user scrolls to the last row and drags on upwards: the refresh layout asks the list for its next page. */
    private void loadMore() {
        RecyclerView rv = list();
        int before = rv.getAdapter().getItemCount();
        rv.scrollToPosition(before - 1);
        host.pump(300);
        SmartRefreshLayout srl = refresh();
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        float y = srl.getHeight() * 0.8f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && list().getAdapter().getItemCount() == before) {
            host.pump(200);
        }
        host.pump(800);
    }
}
