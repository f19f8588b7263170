/*
 * Robolectric tests walk the app from its splash screen through the introduction pager to the
 * welcome hub, with no stored login, and check which screen each step opens. The server is started
 * once for the class, before any test runs. The first test pages through the introduction,
 * finishes it, and checks that the stored "intro" flag makes a later launch skip it. The second
 * test tries each choice on the hub, where sign-up and learn-more first show a dialog whose button
 * decides the next screen.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first-run introduction and the welcome hub, without a stored login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void firstRunSwipesTheIntroductionToTheWelcomeHubOnce() {
        Activity first = AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        assertEquals(IntroScreens.class, first.getClass());
        IntroScreens intro = (IntroScreens) first;
        // Pages 1 to 4 are visited in turn, and the main looper is idled after each so queued
        // page-change work runs.
        for (int page = 1; page < 5; page++) {
            intro.viewPager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, intro.viewPager.getCurrentItem());
        // On page 4, back goes to the page before it rather than leaving the introduction.
        intro.onBackPressed();
        assertEquals(3, intro.viewPager.getCurrentItem());
        intro.viewPager.setCurrentItem(4);
        intro.tvstart.performClick();
        assertEquals(InitialActivity2.class, AppHost.next(intro).getClass());
        // This stored true flag is what sends the next launch straight to the hub.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("intro", false));

        // the next start skips the introduction
        assertEquals(InitialActivity2.class, AppHost.next(AppHost.launch(SplashScreen.class, new Intent())).getClass());
    }

    @Test
    public void welcomeHubOpensSignInSignUpAndLearnMore() {
        InitialActivity2 hub = AppHost.launch(InitialActivity2.class, new Intent());
        AppHost.tapOn(hub.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class, AppHost.next(hub).getClass());

        AppHost.reachable(hub.findViewById(R.id.btn_signup)).performClick();
        // The yes button leads to the tourist form with userType "T", and the no button leads to
        // the resident form with "R".
        clickInLatestDialog(R.id.bt_yes);
        Activity tourist = AppHost.next(hub);
        assertEquals(TouristRegistration.class, tourist.getClass());
        assertEquals("T", tourist.getIntent().getStringExtra("userType"));

        hub.findViewById(R.id.btn_signup).performClick();
        clickInLatestDialog(R.id.bt_no);
        Activity resident = AppHost.next(hub);
        assertEquals(Registration.class, resident.getClass());
        assertEquals("R", resident.getIntent().getStringExtra("userType"));

        AppHost.reachable(hub.findViewById(R.id.bt_learn)).performClick();
        clickInLatestDialog(R.id.tvpricing);
        assertEquals(PriceActivitiy.class, AppHost.next(hub).getClass());

        hub.findViewById(R.id.bt_learn).performClick();
        clickInLatestDialog(R.id.tvfaq);
        Activity faq = AppHost.next(hub);
        assertEquals(FaqActivity.class, faq.getClass());
        androidx.recyclerview.widget.RecyclerView questions = faq.findViewById(R.id.rvfaqs);
        // The questions can arrive after the screen opens, so the test waits for the list to have
        // at least one item.
        AppHost.waitUntil("the questions", () -> questions.getAdapter().getItemCount() > 0);
    }

    /**
     * The main looper is idled after the click so work the click posts, such as starting the next
     * screen, runs before the caller checks.
     */
    private static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
