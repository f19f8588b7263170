/*
 * Checks that the preferences chosen on PreferencesActivity reach the order model of a book-now
 * order. BookNowActivity starts the preferences screen. The test opens that intent, changes
 * several choices and a note, and saves. It then hands the result back to BookNowActivity the way
 * Android would, and reads the pref string from the FragmentNext in its frame.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The legacy preferences (PreferencesActivity), opened from a "book now" order's services (FragmentNext). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void chosenPreferencesReachTheBookNowOrder() {
        // The login is stored directly from a new customer, so the profile has no saved
        // preferences.
        AppHost.storeLogin("legacyprefs@example.com", "secret1", AppHost.customer("legacyprefs@example.com", "secret1"));
        BookNowActivity bookNow = AppHost.launch(BookNowActivity.class, new Intent());
        MoreTest.tap(bookNow.findViewById(R.id.tvpreferences));
        Intent opened = Shadows.shadowOf(bookNow).getNextStartedActivity();
        // The started intent is kept because the result must later be delivered against this same
        // intent.
        PreferencesActivity prefs = (PreferencesActivity) AppHost.open(opened);
        RadioButton hanged = prefs.findViewById(R.id.rbhanged);
        AppHost.waitUntil("the profile's preferences", hanged::isChecked); // none saved yet: the defaults

        ((RadioButton) prefs.findViewById(R.id.rbfolded)).setChecked(true);
        ((RadioButton) prefs.findViewById(R.id.rbcliphang)).setChecked(true);
        ((RadioButton) prefs.findViewById(R.id.rbhigh)).setChecked(true);
        ((EditText) prefs.findViewById(R.id.et_notes)).setText("No bleach");
        MoreTest.tap(prefs.findViewById(R.id.llsave));
        // Saving finishes the screen at once with RESULT_OK, which is why no wait is needed.
        assertTrue(prefs.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(prefs).getResultCode());

        // Robolectric does not route results between activities, so the saved screen's result
        // intent is delivered to BookNowActivity's onActivityResult by hand.
        Shadows.shadowOf(bookNow).receiveResult(opened, Activity.RESULT_OK, Shadows.shadowOf(prefs).getResultIntent());
        // The fragment in flfragment owns the order model that the preferences are written into.
        FragmentNext next = (FragmentNext) bookNow.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        String pref = next.mycobmodel.getPref();
        for (String chosen : new String[]{"{\"name\":\"Shirts\",\"value\":\"Fold\"}", "{\"name\":\"TrousersHanged\",\"value\":\"Clip Hanger\"}",
                "{\"name\":\"Starch\",\"value\":\"High\"}", "{\"name\":\"Note\",\"value\":\"No bleach\"}"}) {
            // Each pair is checked with contains, so the order of entries in the pref string does
            // not matter. The whole string is the failure message, so a failed run shows what was
            // stored.
            assertTrue(pref, pref.contains(chosen));
        }
    }
}
