/*
 * Exercises the More and wallet tabs of the main screen and the screens they open, under
 * Robolectric. The package-private statics are the glue: signIn stores a login and follows the
 * splash screen to the main activity; tab selects a tab and waits for a fragment of the requested
 * type that has a view; tap clicks and then idles the main looper; word finds the label belonging
 * to a control. The tests use these in that order, sign in, pick a tab, then tap rows or labels,
 * and check the next started activity, dialog, toast or clipboard.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garbera.piingnew.piingbooking.PickupDeliveryNotesActivity;
import com.garbera.piingnew.piingbooking.WalletActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void moreRowsOpenTheirScreens() {
        ViewPager_MainActivity main = signIn("more@example.com");
        // Position 4 is the More tab.
        Fragment_More more = tab(main, 4, Fragment_More.class);
        // The rows are tapped only after the profile has loaded into the fragment.
        AppHost.waitUntil("the profile", () -> more.profileModel != null);

        // Pairs each row's view id with the activity class it must open, in the order they are
        // tapped.
        Object[][] rows = {{R.id.rlprofile, ProfileActivity1.class}, {R.id.rladdress, AllAddressActivityMap.class},
                {R.id.rlpayment, PaymentAddActivity.class}, {R.id.rlpreferences, ProfilePreferenceActivity.class},
                {R.id.rlrecurring, RecurringActivity.class}, {R.id.rlpromo, PromotionsActivity.class},
                {R.id.rlnotes, PickupDeliveryNotesActivity.class}, {R.id.llfaq, FaqActivity.class},
                {R.id.text_about, AboutActivity.class}};
        for (Object[] row : rows) {
            tap(more.getView().findViewById((Integer) row[0]));
            // assertEquals on Class compares exactly, so a subclass of the expected screen would
            // fail.
            Activity screen = AppHost.next(main);
            assertEquals(row[1], screen.getClass());
            // The About screen also needs its version label to begin with "Version ".
            if (screen instanceof AboutActivity) {
                assertTrue(((TextView) screen.findViewById(R.id.versioncode)).getText().toString().startsWith("Version "));
            }
        }

        tap(more.getView().findViewById(R.id.llpiingus));
        // The contact row shows a dialog. Its email row sends ACTION_SEND with exactly one
        // recipient in EXTRA_EMAIL.
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        contact.findViewById(R.id.llemail).performClick();
        Intent mail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@laundry.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void promotionsListAndCopyTheirCodes() {
        ViewPager_MainActivity main = signIn("promos@example.com");
        Fragment_More more = tab(main, 4, Fragment_More.class);
        tap(more.getView().findViewById(R.id.rlpromo));
        PromotionsActivity promos = (PromotionsActivity) AppHost.next(main);
        RecyclerView list = promos.findViewById(R.id.rv);
        // Waits for at least one row to be bound before reading row 0.
        AppHost.waitUntil("the promotions", () -> list.getChildCount() > 0);
        String code = promos.mPromoModelList.get(0).getCouponId();
        assertEquals("WELCOME10", code); // the code DateSelectTest enters at the date screen
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvpromocode)).getText().toString().contains(code));

        // The copy control toggles: the first tap copies the code, the second answers "UnCopied to
        // clipboard".
        AppHost.tapOn(word(list.getChildAt(0).findViewById(R.id.ivcopycode)));
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil("the code on the clipboard", () -> {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) promos.getSystemService(Activity.CLIPBOARD_SERVICE);
            // contentEquals is used because the clip item's text is a CharSequence, not always a
            // String.
            return clipboard.hasPrimaryClip() && code.contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText());
        });
        AppHost.tapOn(word(list.getChildAt(0).findViewById(R.id.ivcopycode)));
        assertEquals("UnCopied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletShowsCreditsAndSharesTheReferralCode() {
        String[] me = AppHost.customer("wallet@example.com", "secret1");
        // The referral code comes from the "r" object of the login answer; optString gives "" if
        // it is missing.
        String refCode = AppHost.post("/api/user/login", "email", "wallet@example.com", "password", "secret1")
                .optJSONObject("r").optString("refCode");
        // Registering a second customer with this referCode is what gives the first one the $10
        // credit checked below.
        AppHost.post("/api/user/register", "email", "wallet-friend@example.com", "password", "secret1", "name", "Friend",
                "userType", "T", "referCode", refCode);
        // Reuses the session made above rather than creating the customer again.
        ViewPager_MainActivity main = signIn("wallet@example.com", me);
        // Position 3 is the wallet tab.
        WalletAmountFragment2 wallet = tab(main, 3, WalletAmountFragment2.class);
        TextView amount = wallet.getView().findViewById(R.id.tvwallet1);
        AppHost.waitUntil("the wallet", () -> amount.getText().toString().equals("$10"));
        assertTrue(((TextView) wallet.getView().findViewById(R.id.tvcode)).getText().toString().contains(refCode));
        RecyclerView credits = wallet.getView().findViewById(R.id.rv);
        // Exactly one credit row is expected, the one from the referral.
        AppHost.waitUntil("the credit", () -> credits.getChildCount() == 1);
        assertEquals("THANKS TO Friend", ((TextView) credits.getChildAt(0).findViewById(R.id.tvname)).getText().toString());
        assertTrue(((TextView) wallet.getView().findViewById(R.id.tvshare2)).getText().toString().endsWith("free wash worth $ 10.00"));

        AppHost.tapOn(word(wallet.getView().findViewById(R.id.ivmail)));
        Intent mail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(refCode));

        // The wallet activity opened on its own must show the same $10, and its back icon finishes
        // it.
        WalletActivity own = AppHost.launch(WalletActivity.class, new Intent());
        TextView ownAmount = own.findViewById(R.id.tvwallet1);
        AppHost.waitUntil("the wallet on its own screen", () -> ownAmount.getText().toString().equals("$10"));
        tap(own.findViewById(R.id.ivback));
        assertTrue(own.isFinishing());
    }

    /** The word on a control: the label inside it, or the one over it in its frame. */
    static TextView word(View control) {
        // A ViewGroup is searched itself, anything else through its parent. Children are scanned
        // last to first, so the topmost TextView in drawing order wins; for a frame holding
        // [ImageView, TextView] it answers the TextView at index 1. With no TextView it throws
        // AssertionError.
        android.view.ViewGroup group = (android.view.ViewGroup) (control instanceof android.view.ViewGroup ? control : control.getParent());
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) instanceof TextView) return (TextView) group.getChildAt(i);
        }
        throw new AssertionError("no word on " + control);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static ViewPager_MainActivity signIn(String email) {
        // Creates a fresh customer with password "secret1", the same one the other overload
        // stores.
        return signIn(email, AppHost.customer(email, "secret1"));
    }

    /** Starts the app with this login stored, as a user who signed in before; answers its main screen. */
    static ViewPager_MainActivity signIn(String email, String[] session) {
        // The stored password must match the one the customer was created with.
        AppHost.storeLogin(email, "secret1", session);
        return (ViewPager_MainActivity) AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
    }

    /** Taps the main screen's tab and answers its page once it shows. */
    static <T extends Fragment> T tab(ViewPager_MainActivity main, int pos, Class<T> type) {
        TabLayout tabs = main.findViewById(R.id.tab_home);
        // Waits until the tab exists so getTabAt(pos) does not answer null.
        AppHost.waitUntil("the tabs", () -> tabs.getTabCount() > pos);
        tabs.getTabAt(pos).select();
        // A one-element array lets the waiting lambda hand the fragment out.
        Object[] page = new Object[1];
        AppHost.waitUntil("the tab's page", () -> {
            // Takes the first fragment in the manager's list that is of the type and has a view.
            // If two match, list order decides.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    page[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(page[0]);
    }
}
