package com.belvotec.android.houses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.houses.HouseFlow.dump;
import static com.belvotec.android.houses.HouseFlow.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 14 (second-hand detail), 11 (new-house detail) and 17 (look-only detail), from the house lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseDetailTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** Job 14: the first second-hand house of the list opens its detail with the server's community, title and price. */
    @Test
    public void secondHandHouseFromTheListShowsItsDetail() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        tapRow(0);
        assertEquals("ui.housedetails.secondHouse.SecondHandHouseDetailActivity", name(host.current()));
        assertTrue(HouseFlow.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        dump(host, "second-hand detail");
        assertEquals("the toolbar names the community", "半山悦府", text(R.id.tv_title));
        assertNotNull("the total price, the server's yuan shown in 万", host.find("text=989万"));
    }

    /** Job 11: the first new house of the list opens its detail with the project's name and average price. */
    @Test
    public void newHouseFromTheListShowsItsDetail() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "新房");
        tapRow(0);
        assertEquals("ui.housedetails.newhouse.NewHouseDetailsActivity", name(host.current()));
        assertTrue(HouseFlow.waitFor(host, "蛇口·未来城", 5000));
        dump(host, "new-house detail");
        assertNotNull("the average price", host.find("text=100714元/m²"));
    }

    /** Job 17 rule: in Shenzhen a second-hand house the server marks look-only (showAppreciateFlag 0) opens the look-only detail. */
    @Test
    public void lookOnlyHouseOpensTheLookOnlyDetail() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        host.tap("text=区域");
        assertTrue(HouseFlow.waitFor(host, "罗湖区", 3000));
        host.tap("text=罗湖区");
        host.tap("text=确定");
        List<JsonObject> luohu = new ArrayList<>();
        for (JsonObject h : Seed.houses("深圳", "sale")) {
            if ("罗湖区".equals(Seed.s(h, "preAreaName"))) {
                luohu.add(h);
            }
        }
        int at = -1;
        for (int i = 0; i < luohu.size(); i++) {
            if (luohu.get(i).has("onlyLook") && luohu.get(i).get("onlyLook").getAsBoolean()) {
                at = i;
            }
        }
        assertTrue("the seed has a look-only house in the region", at >= 0);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list().getAdapter().getItemCount() != luohu.size()) {
            host.pump(200);
        }
        list().scrollToPosition(at);
        host.pump(300);
        tapRow(at);
        assertEquals("ui.housedetails.onlylook.OnlyLookHouseActivity", name(host.current()));
        assertTrue(HouseFlow.waitFor(host, "翠湖名邸", 5000));
        dump(host, "look-only detail");
    }

    /** Jobs 12 and 13: a photo of the detail opens the gallery, and its "all" the album grid. */
    @Test
    public void detailPhotoOpensGalleryAndAlbum() {
        host = HouseFlow.launch();
        HouseFlow.openMenu(host, "二手房");
        tapRow(0);
        assertTrue(HouseFlow.waitFor(host, "半山悦府 2室1厅 北 带装修", 5000));
        host.tap("iv_banner");
        host.pump(1500);
        dump(host, "gallery");
        host.tap("iv_show_all");
        host.pump(1500);
        dump(host, "album");
    }

    private RecyclerView list() {
        View v = HouseFlow.byId(host.current().getWindow().getDecorView(), R.id.rv_house_list);
        assertNotNull("a shown house list", v);
        return (RecyclerView) v;
    }

    /** The user taps the list's row at the position once the list has loaded. */
    private void tapRow(int position) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list().findViewHolderForAdapterPosition(position) == null) {
            host.pump(200);
        }
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", row);
        row.itemView.performClick();
        host.pump(1500);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }
}
