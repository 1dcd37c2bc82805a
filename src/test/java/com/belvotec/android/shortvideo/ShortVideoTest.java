package com.belvotec.android.shortvideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotec.android.R;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.shortvideo.fragment.ShortVideoListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.belvotec.android.deal.Trade.show;
import static com.belvotec.android.deal.Trade.waitFor;
import static com.belvotec.android.deal.Trade.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Short videos: the home page's "看房视频" card opens the video home, a
 * video opens the vertical player, and the followed videos open from the 推荐 page,
 * against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoTest {
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /** One tab per server category; the 攻略 page lists that category's videos only. */
    @Test
    public void homeVideoCardOpensOneTabPerCategory() {
        host = Trade.launch();
        openVideoHome();
        for (String tab : new String[]{"推荐", "看房", "攻略", "新盘"}) {
            assertTrue(tab, host.find("text=" + tab) != null);
        }
        List<String> all = pageTexts();
        // 推荐 has every video, with the (empty) row of followed ones after the first
        assertEquals(all.toString(), "枫丹雅居 实拍看房 1", all.get(0));
        assertTrue(all.toString(), all.contains("空空\n如也"));

        host.tap("text=攻略");
        host.pump(1500);
        List<String> guide = pageTexts();
        show(host, "guide " + guide);
        assertEquals(guide.toString(), "东门·汇景湾 实拍看房 2", guide.get(0));
        assertTrue(guide.toString(), guide.contains("蛇口·未来城 实拍看房 5"));
        assertFalse(guide.toString(), guide.contains("枫丹雅居 实拍看房 1"));
    }

    /** A tapped video plays in the vertical player; following it counts on the server. */
    @Test
    public void aVideoOpensInThePlayerAndIsFollowed() {
        host = loggedInAtHome();
        openVideoHome();
        play("半山悦府 实拍看房 7");
        View item = currentPlayerItem();
        assertEquals("半山悦府 实拍看房 7", text(item, R.id.detail_text));
        assertEquals("301", text(item, R.id.tv_follow_num));

        ImageView follow = item.findViewById(R.id.iv_follow_button);
        assertEquals(R.drawable.ic_follow_normal, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        host.pump(1500);
        // the server took the follow (its count shows on the followed list)
        assertEquals(R.drawable.ic_follow_select, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    /** Two followed videos show as "全部 2" on the 推荐 page, which opens their list. */
    @Test
    public void followedVideosOpenFromTheRecommendedPage() {
        host = loggedInAtHome();
        openVideoHome();
        for (String title : new String[]{"半山悦府 实拍看房 7", "清溪里 实拍看房 4"}) {
            play(title);
            currentPlayerItem().findViewById(R.id.iv_follow_button).performClick();
            host.pump(1000);
            host.back();
        }
        host.back();
        openVideoHome();
        assertTrue(waitFor(host, "全部\n2", 3000));
        host.tap("ll_follow_img");
        waitForScreen(host, "ui.shortvideo.ShortVideoFollowActivity", 3000);
        host.pump(1500);
        List<String> shown = host.texts();
        show(host, "follows");
        // newest first, each with its count including this user's follow
        assertEquals(shown.toString(), java.util.Arrays.asList("清溪里 实拍看房 4", "894", "半山悦府 实拍看房 7", "302"),
                shown.subList(shown.indexOf("清溪里 实拍看房 4"), shown.indexOf("清溪里 实拍看房 4") + 4));
        assertFalse(shown.toString(), shown.contains("枫丹雅居 实拍看房 1"));
    }

    private AppHost loggedInAtHome() {
        AppHost h = Trade.launchLoggedIn();
        if (h.find("text=我知道了") != null) {
            h.tap("text=我知道了");
        }
        h.tap("text=首页");
        h.pump(1000);
        return h;
    }

    private void openVideoHome() {
        assertTrue(waitFor(host, "去观看", 5000));
        host.tap("text=去观看");
        waitForScreen(host, "ui.shortvideo.ShortVideoActivity", 3000);
        assertTrue(waitFor(host, "半山悦府 实拍看房 7", 3000));
    }

    /** Taps the video on the shown page; on mobile data the player asks once to go on. */
    private void play(String title) {
        host.tap("text=" + title);
        waitForScreen(host, "ui.shortvideo.ShortVideoPlayerActivity", 3000);
        host.pump(1000);
        if (host.find("text=继续") != null) {
            host.tap("text=继续");
        }
        host.pump(1500);
    }

    private View currentPlayerItem() {
        RecyclerView list = host.current().findViewById(R.id.video_list);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        return lm.findViewByPosition(lm.findFirstVisibleItemPosition());
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The texts of the list page on show (the other pages stay below RESUMED). */
    private List<String> pageTexts() {
        List<String> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShortVideoListFragment && f.isResumed()) {
                collect(f.requireView(), out);
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
