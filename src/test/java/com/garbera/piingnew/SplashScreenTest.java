/*
 * With a login stored for a registered customer, starting the app from the launcher intent must
 * open SplashScreen, which then moves on to ViewPager_MainActivity.
 */
package com.garbera.piingnew;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void storedLoginSignsInToTheMainScreen() {
        AppHost.storeLogin("splash@example.com", "secret1", AppHost.customer("splash@example.com", "secret1"));
        Activity splash = AppHost.open(AppHost.launcher());
        assertEquals(SplashScreen.class, splash.getClass());
        assertEquals(ViewPager_MainActivity.class, AppHost.next(splash).getClass());
    }
}
