package com.belvotec.android.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (see README): launches the app under Robolectric against stubs/server and
 * follows the steps given in -Dsteps, separated by ';':
 *   tap:ID | tap:text=TEXT | type:ID=TEXT | swipe:ID (next page of a pager) | back | wait:MS
 * After the launch and after each step it writes target/screens/NN.png and NN.txt (visible texts).
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String steps = System.getProperty("steps", "");
        File dir = new File(System.getProperty("screens", "target/screens"));
        AppHost host = AppHost.launch();
        try {
            host.pump(Long.getLong("startWait", 3000L));
            record(host, dir, 0, "launch");
            int n = 1;
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.equals("back")) {
                    host.back();
                } else if (step.startsWith("wait:")) {
                    host.pump(Long.parseLong(step.substring(5)));
                } else if (step.startsWith("tap:")) {
                    host.tap(step.substring(4));
                } else if (step.startsWith("swipe:")) {
                    host.swipe(step.substring(6));
                } else if (step.startsWith("type:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    host.type(kv[0], kv[1]);
                } else {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                host.pump(500);
                record(host, dir, n++, step);
            }
        } finally {
            host.stop();
        }
    }

    private static void record(AppHost host, File dir, int n, String step) throws Exception {
        String name = String.format("%02d", n);
        host.screenshot(new File(dir, name + ".png"));
        String screen = host.current() == null ? "(none)" : host.current().getClass().getName();
        String text = "step: " + step + "\nscreen: " + screen + "\n" + String.join("\n", host.texts()) + "\n";
        Files.write(new File(dir, name + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] " + name + " " + step + " -> " + screen);
    }
}
