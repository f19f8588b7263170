package com.garbera.piingnew;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the stand-in server, then the app as the host starts it, the launcher activity from the
 * manifest with MainApplication, following the screens it opens, printing their chain and a screenshot of each into
 * target/screens/. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppHost.open(AppHost.launcher());
        StringBuilder chain = new StringBuilder(screen.getClass().getSimpleName());
        for (int n = 1; ; n++) {
            AppHost.screenshot(screen, new File("target/screens", n + "-" + screen.getClass().getSimpleName() + ".png"));
            try {
                screen = AppHost.next(screen);
            } catch (AssertionError noMore) {
                break;
            }
            chain.append(" -> ").append(screen.getClass().getSimpleName());
        }
        System.out.println("Screens: " + chain);
    }
}
