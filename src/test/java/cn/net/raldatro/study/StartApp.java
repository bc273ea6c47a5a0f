package cn.net.raldatro.study;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app with Robolectric as its host (README: `mvn -q test -Dtest=StartApp`).
 * -Dtaps="同意,跳过" taps those visible texts in order; after each step it prints the screen and its
 * visible texts and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost().launch();
        show(host, 0);
        String taps = System.getProperty("taps", "");
        int step = 1;
        for (String text : taps.split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            System.out.println("tap: " + text.trim());
            if ("back".equals(text.trim())) {
                host.back();
            } else {
                host.tap(text.trim());
            }
            show(host, step++);
        }
    }

    private static void show(AppHost host, int step) throws Exception {
        System.out.println("screen " + step + ": " + host.describe());
        if (host.toast() != null) {
            System.out.println("toast: " + host.toast());
        }
        if (host.top() != null) {
            File png = new File("target/screens/" + step + "-" + host.top().getClass().getSimpleName() + ".png");
            host.savePng(png);
            System.out.println("saved " + png);
        }
    }
}
