package com.belvotec.android.entry;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.android.R;
import com.belvotec.android.base.web.AppWebActivity;
import com.belvotec.android.deal.Trade;
import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.GuideActivity;
import com.belvotec.android.ui.advertisement.AdvertisementActivity;
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean;
import com.belvotec.android.ui.navigation.NavigationActivity;
import com.belvotec.android.ui.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;

import cn.com.belvotec.module_base.util.AppUtils;
import cn.com.belvotec.module_base.util.PreferenceHelper;
import cn.com.belvotec.module_base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Splash with privacy consent, first-run guide, launch advertisement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EntryTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int versionCode() {
        return Integer.parseInt(AppUtils.getVersionCode());
    }

    /** What the device shows after the intro video: the consent dialog on the splash. */
    private void launchToConsent() {
        host = AppHost.launch();
        host.pump(4000);
        assertTrue(host.current() instanceof SplashScreenActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashConsentAgreeLeadsToGuide() {
        launchToConsent();
        assertFalse(PreferenceHelper.getInstance(app()).getAgreePrivacyAgreement());
        host.tap("text=" + app().getString(R.string.title_tips_agree));
        host.pump(500);
        assertTrue(PreferenceHelper.getInstance(app()).getAgreePrivacyAgreement());
        // a first install goes on to the guide and remembers the version it was shown for
        assertTrue(String.valueOf(host.current()), host.current() instanceof GuideActivity);
        assertEquals(versionCode(), SPUtil.getInt(SplashScreenActivity.ML_SPASH_VERSION, 0));
    }

    /** Refuse ends the app with exitProcess(0); the exit is caught here instead of ending the JVM. */
    @Test
    public void splashConsentRefuseExitsWithoutConsent() {
        launchToConsent();
        SecurityManager previous = System.getSecurityManager();
        Integer[] exitStatus = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            host.tap("text=" + app().getString(R.string.title_tips_refuse));
            fail("refuse did not end the app");
        } catch (SecurityException expected) {
            // the app asked to exit
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(Integer.valueOf(0), exitStatus[0]);
        assertFalse(PreferenceHelper.getInstance(app()).getAgreePrivacyAgreement());
        assertEquals(0, SPUtil.getInt(SplashScreenActivity.ML_SPASH_VERSION, 0));
    }

    /** Whether the guide page in view holds a visible start button. */
    private boolean startShownOnCurrentPage() {
        androidx.viewpager.widget.ViewPager pager = host.current().findViewById(R.id.vp_splash);
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                android.view.View start = page.findViewById(R.id.btn_start);
                return start != null && start.isShown();
            }
        }
        throw new AssertionError("no guide page in view");
    }

    @Test
    public void guidePagesEndInNavigation() {
        launchToConsent();
        host.tap("text=" + app().getString(R.string.title_tips_agree));
        host.pump(500);
        assertTrue(host.current() instanceof GuideActivity);
        // the start button shows only on the last of the four pages
        assertFalse(startShownOnCurrentPage());
        host.swipe("vp_splash");
        host.swipe("vp_splash");
        assertFalse(startShownOnCurrentPage());
        host.swipe("vp_splash");
        assertTrue(startShownOnCurrentPage());
        host.tap("btn_start");
        host.pump(1000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
        assertEquals(versionCode(), SPUtil.getInt("ml_spash_version", 0));

        // the next start of the same version skips consent and guide
        host.stop();
        host = AppHost.launch();
        host.pump(3000);
        assertFalse(host.current() instanceof GuideActivity);
        assertFalse(host.current() instanceof SplashScreenActivity);
    }

    @Test
    public void launchAdShowsCachedImageCountsDownAndSkips() {
        PreferenceHelper.getInstance(app()).setAgreePrivacyAgreement(true);
        SPUtil.saveInt(SplashScreenActivity.ML_SPASH_VERSION, versionCode());
        // first start: no ad cached yet, so straight to navigation, whose home tab caches the city's ads
        host = AppHost.launch();
        host.pump(5000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
        AdvertisementBean cached = AdvertisementBean.Companion.getAdverisementBean();
        assertNotNull(cached);
        AdvertisementBean.AdDataBean ad = cached.getData().get(0);
        File image = untilStored(ad);
        assertTrue(image.getPath(), image.exists());
        host.stop();

        // next start: the ad page shows that image with its countdown
        host = AppHost.launch();
        // the splash's 2 s wait runs on the looper's clock, which a loaded machine runs behind the wall
        // clock; the ad's countdown runs on the wall clock, so the test acts as soon as the ad shows
        Trade.waitForScreen(host, "ui.advertisement.AdvertisementActivity", 10000);
        host.pump(300);
        assertTrue(String.valueOf(host.current()), host.current() instanceof AdvertisementActivity);
        ImageView shown = host.current().findViewById(R.id.adImageIv);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        String skip = ((TextView) host.current().findViewById(R.id.adSkipTv)).getText().toString();
        assertEquals("跳过 " + (ad.getDisplaySecond() - 1), skip);
        host.tap("adSkipTv");
        host.pump(500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
        assertEquals("B", host.server.store().adVisits().get(0).get("operateType").getAsString());
        // the home tab fetches the ads again and stores their images for the next start
        host.pump(3000);
        host.stop();

        // again: a tap on the image counts the click and leaves the ad for home and its web link
        // (the app starts both at once; which one the host puts on top is the host's order)
        host = AppHost.launch();
        Trade.waitForScreen(host, "ui.advertisement.AdvertisementActivity", 10000);
        AdvertisementActivity adPage = (AdvertisementActivity) host.current();
        host.tap("adImageIv");
        host.pump(500);
        assertTrue(adPage.isFinishing());
        assertTrue(String.valueOf(host.current()), host.current() instanceof AppWebActivity || host.current() instanceof NavigationActivity);
        assertEquals("A", host.server.store().adVisits().get(0).get("operateType").getAsString());
    }

    @Test
    public void launchAdEndsByItselfAfterItsSeconds() {
        PreferenceHelper.getInstance(app()).setAgreePrivacyAgreement(true);
        SPUtil.saveInt(SplashScreenActivity.ML_SPASH_VERSION, versionCode());
        host = AppHost.launch();
        host.pump(5000);
        AdvertisementBean.AdDataBean ad = AdvertisementBean.Companion.getAdverisementBean().getData().get(0);
        untilStored(ad);
        host.stop();
        host = AppHost.launch();
        Trade.waitForScreen(host, "ui.advertisement.AdvertisementActivity", 10000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof AdvertisementActivity);
        int seconds = AdvertisementBean.Companion.getAdverisementBean().getData().get(0).getDisplaySecond();
        host.pump(seconds * 1000L + 500);
        Trade.waitForScreen(host, "ui.navigation.NavigationActivity", 5000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof NavigationActivity);
    }

    /** The home tab stores the ad images in the background, later on a loaded machine. */
    private File untilStored(AdvertisementBean.AdDataBean ad) {
        File file = new File(AdvertisementBean.Companion.getFILE_PATH() + app().getPackageName() + "_advertisement" + ad.getId() + ".png");
        for (int i = 0; i < 100 && !file.exists(); i++) {
            host.pump(100);
        }
        return file;
    }
}
