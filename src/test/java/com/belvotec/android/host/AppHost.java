package com.belvotec.android.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Deque;
import java.util.List;
import java.util.Set;

import cn.com.belvotec.module_base.singleton.LocationSingleton;
import cn.com.belvotec.module_base.singleton.PointSingleton;
import cn.com.belvotec.module_base.singleton.YidunSingleton;
import cn.com.belvotec.module_base.util.DeviceId;
import cn.com.belvotec.module_base.util.PreferenceHelper;
import com.belvotec.android.ui.housedetails.secondHouse.singleton.SecondHandHouseAdSingleton;
import com.belvotec.android.ui.navigation.singleton.HomeAdSingleton;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it, for the start command and the tests: starts the
 * replacement backend, points the app at it (system property api.server), launches the launcher
 * activity, starts each activity the app asks for, finishes and returns results, and lets the
 * main looper and the clock run. It drives no logic of the app.
 */
public class AppHost {
    public final BackendServer server;
    private final Deque<Entry> stack = new ArrayDeque<>();

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /** The latest start that left the app (picker, camera, dialer…), kept for answerOutside. */
    private Activity outsideFrom;
    private Intent outsideIntent;
    private int outsideRequestCode;

    private AppHost(BackendServer server) {
        this.server = server;
    }

    /**
     * Each test is a new app process. Robolectric gives each test a fresh application and files but
     * keeps static fields for the whole run, so before each test (and before its own preparation)
     * the app's singletons drop the instance the previous test left, bound to that test's
     * preferences, city and history. Robolectric calls it from
     * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
     */
    public static final class FreshProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            for (Class<?> c : new Class<?>[]{PreferenceHelper.class, LocationSingleton.class, PointSingleton.class,
                    YidunSingleton.class, DeviceId.class, HomeAdSingleton.class, SecondHandHouseAdSingleton.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                        try {
                            f.setAccessible(true);
                            f.set(null, null);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }

    /** Starts the backend and the app's launcher activity, as a tap on the app icon does. */
    public static AppHost launch() {
        BackendServer server = BackendServer.start();
        System.setProperty("api.server", server.url());
        AppHost host = new AppHost(server);
        Application app = RuntimeEnvironment.getApplication();
        grantRequestedPermissions(app);
        // the device plays any media for 3 s (Robolectric decodes none)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.start(main, -1);
        host.pump(200);
        return host;
    }

    /** The user answers "allow" to every permission the manifest asks for. */
    private static void grantRequestedPermissions(Application app) {
        try {
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(app).grantPermissions(asked);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        while (!stack.isEmpty()) {
            Entry e = stack.pop();
            try {
                e.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity already destroyed by the app
            }
        }
        server.stop();
        System.clearProperty("api.server");
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (reuse(cls, intent)) {
                return;
            }
            Entry top = stack.peek();
            if (top != null && !top.controller.get().isFinishing()) {
                top.controller.pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            if (top != null && !top.controller.get().isFinishing()) {
                top.controller.stop();
            }
            stack.push(new Entry(c, requestCode));
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("activity not built: " + intent, e);
        }
    }

    /**
     * As Android starts a singleTask activity that the stack holds already: the activities above it
     * finish, and it gets the intent (onNewIntent) and resumes. True when the start is done.
     */
    private boolean reuse(Class<? extends Activity> cls, Intent intent) throws PackageManager.NameNotFoundException {
        if (RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return false;
        }
        Entry found = null;
        for (Entry e : stack) {
            if (e.controller.get().getClass() == cls && !e.controller.get().isFinishing()) {
                found = e;
                break;
            }
        }
        if (found == null) {
            return false;
        }
        Entry top = stack.peek();
        top.controller.pause();
        while (stack.peek() != found) {
            Entry e = stack.pop();
            e.controller.get().finish();
            if (e == top) {
                e.controller.stop();
            }
            e.controller.destroy();
        }
        found.controller.newIntent(intent);
        (found == top ? found.controller : found.controller.restart()).resume();
        return true;
    }

    /** Lets the app run for about ms milliseconds: real time for the network, clock time for the looper. */
    public void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            route();
        } while (System.currentTimeMillis() < end);
    }

    private final Set<TextureView> surfaced = Collections.newSetFromMap(new IdentityHashMap<>());

    /** As a device with hardware drawing does, hands each shown TextureView its surface once. */
    private void giveSurfaces(View v) {
        if (v instanceof TextureView) {
            TextureView t = (TextureView) v;
            if (t.getSurfaceTextureListener() != null && surfaced.add(t)) {
                t.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), t.getWidth(), t.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                giveSurfaces(g.getChildAt(i));
            }
        }
    }

    private void route() {
        if (current() != null) {
            giveSurfaces(current().getWindow().getDecorView());
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // each start is also kept with its request code (-1 for a plain start), in the same order
            ShadowActivity.IntentForResult forResult = current() == null ? null
                    : shadowOf(current()).getNextStartedActivityForResult();
            int requestCode = forResult != null && forResult.intent == intent ? forResult.requestCode : -1;
            if (intent.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info == null || info.activityInfo == null
                        || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("[host] outside the app: " + intent);
                    outsideFrom = current();
                    outsideIntent = intent;
                    outsideRequestCode = requestCode;
                    continue;
                }
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            start(intent, requestCode);
        }
        while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
            Entry done = stack.pop();
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            Entry top = stack.peek();
            if (top != null) {
                if (done.requestCode >= 0) {
                    shadowOf(top.controller.get()).receiveResult(finished.getIntent(),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                if (!top.controller.get().isFinishing()) {
                    top.controller.restart().resume();
                }
            }
        }
        // as Android does, an activity that finished under another one is destroyed too, so that its
        // timers stop (one started for a result still waits to hand the result down)
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            Entry done = it.next();
            Activity finished = done.controller.get();
            if (finished.isFinishing() && done.requestCode < 0 && finished instanceof LifecycleOwner) {
                it.remove();
                Lifecycle.State state = ((LifecycleOwner) finished).getLifecycle().getCurrentState();
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    done.controller.pause();
                }
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    done.controller.stop();
                }
                done.controller.destroy();
            }
        }
    }

    /**
     * The outside app (photo picker, camera…) finishes as the user leaves it: the activity that
     * started the latest outside intent for a result gets resultCode and data. Returns that intent.
     */
    public Intent answerOutside(int resultCode, Intent data) {
        if (outsideIntent == null || outsideRequestCode < 0) {
            throw new AssertionError("no outside activity waits for a result: " + outsideIntent);
        }
        Intent asked = outsideIntent;
        outsideIntent = null;
        shadowOf(outsideFrom).receiveResult(asked, resultCode, data);
        pump(300);
        return asked;
    }

    private Dialog topDialog() {
        View top = root();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == top) {
                return d;
            }
        }
        return null;
    }

    /** The window a user sees on top: a showing dialog, else the current activity. */
    public View root() {
        Activity a = current();
        // the newest dialog still showing (a loading dialog opened and closed over another one
        // leaves that one on top); a dialog left open by an activity that has gone is no longer on screen
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == a)) {
                return dialog.getWindow().getDecorView();
            }
        }
        return a == null ? null : a.getWindow().getDecorView();
    }

    public View find(String idOrText) {
        View root = root();
        if (idOrText.startsWith("text=")) {
            View exact = findText(root, idOrText.substring(5), true);
            return exact != null ? exact : findText(root, idOrText.substring(5), false);
        }
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : findShown(root, id);
        if (v == null && id != 0 && current() != null) {
            v = findShown(current().getWindow().getDecorView(), id);
        }
        return v;
    }

    private static View findShown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A swipe to the next page of a pager. */
    public void swipe(String idName) {
        View v = require(idName);
        if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1, false);
        } else if (v instanceof ViewPager2) {
            ((ViewPager2) v).setCurrentItem(((ViewPager2) v).getCurrentItem() + 1, false);
        } else {
            throw new AssertionError(idName + " is no pager");
        }
        pump(300);
    }

    private static View findText(View v, String text, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null) {
            String shown = ((TextView) v).getText().toString().trim();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View require(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new AssertionError("no view '" + idOrText + "' on " + current() + "; texts: " + texts());
        }
        return v;
    }

    /** Taps a view by id name or by "text=...": the click goes to the view or to its nearest clickable parent. */
    public void tap(String idOrText) {
        View v = require(idOrText);
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
        pump(300);
    }

    public void type(String idName, String text) {
        View v = require(idName);
        ((EditText) v).setText(text);
        pump(100);
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        pump(300);
    }

    /** The texts a user sees, top window first, then the activity below a dialog. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = root();
        if (root != null) {
            collect(root, out);
        }
        if (current() != null && root != current().getWindow().getDecorView()) {
            collect(current().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the screen: the activity, with a showing dialog drawn over it. */
    public void screenshot(File png) throws IOException {
        View decor = current().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View top = root();
        if (top != null && top != decor && top.getWidth() > 0) {
            canvas.drawARGB(0x66, 0, 0, 0);
            canvas.save();
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
