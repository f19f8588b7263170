/*
 * Drives the main screen under Robolectric, with AppHost.server() called once before any test
 * runs. signIn creates a customer, saves two addresses over the API with the first marked default,
 * stores the login and follows the splash screen to the main activity; page finds a tab's fragment
 * by its tag. The first test checks the home card's default address, visits every other tab,
 * returns home and picks the second address on the card. It then follows place order through the
 * order form and date screen, and checks on the server that the booked order's pickupAddressId is
 * that address. The second test launches the main activity directly with extras and checks which
 * tab or screen each extra opens.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garbera.piingnew.fragment.FragmentGarberaRoutine;
import com.garbera.piingnew.piingbooking.DateSelectActivity;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity;
import com.garbera.piingnew.piingpass.FragmentBeforeGarberaPassSubscribe;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen and its tabs; home: the pickup address, the next slot, the routine, place order. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each test signs in with an email of its own, so the customers they create stay apart while
     * sharing what this sets up.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    private static ViewPager_MainActivity signIn(String email) {
        // session[0] and session[1] go out as "uid" and "t" on every request that follows.
        String[] session = AppHost.customer(email, "secret1");
        // The default address is the one the home card shows. The second, named SHOP, is the one
        // the first test later picks instead.
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "529510", "name", "OFFICE",
                "line1", "10 Tampines Central 1", "default", "true");
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "048623", "name", "SHOP", "line1", "1 Raffles Place");
        AppHost.storeLogin(email, "secret1", session);
        // The cast below holds only if the splash screen's next started activity is the main
        // screen.
        Activity splash = AppHost.launch(SplashScreen.class, new Intent());
        return (ViewPager_MainActivity) AppHost.next(splash);
    }

    private static Fragment page(ViewPager_MainActivity main, int position) {
        // findFragmentByTag answers null until the page with tag "f" plus its position has been
        // added, which is why callers wait on this instead of reading it once.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Home's place order goes to the pickup address picked on its card. */
    @Test
    public void tabsOpenTheirPagesAndHomeLeadsToAnOrderAndTheRoutine() throws Exception {
        ViewPager_MainActivity main = signIn("main-tabs@example.com");
        // Waits for page 0 to be the routine fragment before reading its view; the next wait then
        // needs the slot time shown before the address is read.
        PlaceOrderTest.waitFrames("the home page", () -> page(main, 0) instanceof FragmentGarberaRoutine);
        View first = page(main, 0).getView();
        PlaceOrderTest.waitFrames("the next slot", () -> first.findViewById(R.id.tvtime).getVisibility() == View.VISIBLE);
        String address = ((android.widget.TextView) first.findViewById(R.id.tvaddress)).getText().toString();
        // The card joins the default address's name, line1 and zip code with commas.
        assertEquals("OFFICE,10 Tampines Central 1,529510", address);

        // Holds the expected fragment class for each tab position 0 to 4. The loop starts at 1
        // because home was checked above.
        Class<?>[] pages = {FragmentGarberaRoutine.class, Fragment_MyWashes.class, FragmentBeforeGarberaPassSubscribe.class,
                WalletAmountFragment2.class, Fragment_More.class};
        for (int i = 1; i < pages.length; i++) {
            main.tab_home.getTabAt(i).view.performClick();
            // Copies i into an effectively final local so the lambda below can capture it.
            int position = i;
            // A page counts as open only once it is the expected type and resumed, not merely
            // added.
            PlaceOrderTest.waitFrames("tab " + i, () -> pages[position].isInstance(page(main, position)) && page(main, position).isResumed());
            // what the page asked for on showing answers while it still shows
            AppHost.waitUntil("tab " + i + "'s requests", PlaceOrderTest::tasksDone);
            // Runs the main-thread work posted by the answers before the next tab is clicked.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        main.tab_home.getTabAt(0).view.performClick();
        PlaceOrderTest.waitFrames("home again", () -> page(main, 0) != null && page(main, 0).getView() != null);
        // The later steps use this view, looked up again after returning to home, not the one
        // taken at the start.
        View home = page(main, 0).getView();

        home.findViewById(R.id.cardaddress).performClick();
        // In the address list opened for a result, the row reading "Shop" is picked, then the
        // cancel icon closes the list.
        DateSelectTest.forResult(main, list -> {
            DateSelectTest.rowWithText(list, R.id.rvaddress, "Shop", R.id.cvaddress).performClick();
            list.findViewById(R.id.ivcancel).performClick();
        });
        AppHost.tapOn(home.findViewById(R.id.tvnext));
        // getNextStartedActivity removes and answers the oldest intent the activity has started,
        // so this is the order form that tvnext opened.
        Intent order = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        // the routine offer opens once user/routine/status has answered with the plans
        Intent[] started = new Intent[1];
        // Clicks the routine card on each frame until a click starts an activity, since it starts
        // nothing until the plans have answered.
        PlaceOrderTest.waitFrames("the routine plans", () -> {
            home.findViewById(R.id.llpiingroutine).performClick();
            return (started[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null;
        });
        Intent routine = started[0];
        assertEquals(GarberaRoutineSetUpActivity.class.getName(), routine.getComponent().getClassName());
        // The "routine" extra is checked only for containing the key totalOrderCount.
        assertTrue(routine.getStringExtra("routine").contains("totalOrderCount"));

        PlaceOrderActivity form = (PlaceOrderActivity) AppHost.open(order);
        // The form is used only after it holds a pickup address id.
        AppHost.waitUntil("the addresses", () -> form.getMycobmodel().getPadid() != null);
        PlaceOrderTest.tapTile(form, R.id.llwi, "Minimum 2 day delivery");
        form.findViewById(R.id.tvnext).performClick();
        DateSelectActivity dates = (DateSelectActivity) AppHost.next(form);
        DateSelectTest.pickSlots(dates);
        AppHost.tapOn(dates.findViewById(R.id.tvplaceorder));
        AppHost.next(dates);
        android.content.SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(main);
        // Reads the session back from the default preferences under "uid" and "t".
        String[] session = {sp.getString("uid", null), sp.getString("t", null)};
        // Takes the address at index 2; the next line requires it to be SHOP, so a different
        // listing order fails here.
        JSONObject shop = AppHost.post("/api/address/get", "uid", session[0], "t", session[1]).getJSONArray("addresses").getJSONObject(2);
        assertEquals("SHOP", shop.getString("name"));
        // The first order's pickupAddressId must be SHOP's id, which shows the choice made on the
        // home card reached the booked order.
        assertEquals(shop.getString("_id"), DateSelectTest.orders(session).getJSONArray("em").getJSONObject(0).getString("pickupAddressId"));
    }

    @Test
    public void theExtrasChooseTheTabAndOpenAPendingBooking() throws Exception {
        // This customer gets no addresses from this test; the one read later at index 0 comes from
        // the server's own listing.
        String[] session = AppHost.customer("main-extras@example.com", "secret1");
        AppHost.storeLogin("main-extras@example.com", "secret1", session);
        // "pos" opens its tab (WelcomeGarbera's "check price" sends 2)
        ViewPager_MainActivity pass = AppHost.launch(ViewPager_MainActivity.class, new Intent().putExtra("newuser", true).putExtra("pos", 2));
        // Waits for the pager to sit on position 2 and for that page to exist.
        PlaceOrderTest.waitFrames("the pass tab", () -> pass.mViewPager.getCurrentItem() == 2 && page(pass, 2) != null);
        // a new order (OrderBookedActivity keeps "pos" 1) opens on the orders tab
        android.preference.PreferenceManager.getDefaultSharedPreferences(pass).edit().putInt("pos", 1).commit();
        ViewPager_MainActivity orders = AppHost.launch(ViewPager_MainActivity.class, new Intent().putExtra("neworder", true));
        PlaceOrderTest.waitFrames("the orders tab", () -> orders.mViewPager.getCurrentItem() == 1 && page(orders, 1) instanceof Fragment_MyWashes);

        // a pending "book now" order opens on its own screen
        JSONObject address = AppHost.post("/api/address/get", "uid", session[0], "t", session[1]).getJSONArray("addresses").getJSONObject(0);
        // The eta answer supplies the "pid" and "slot" that the "B" booking below needs.
        JSONObject eta = AppHost.post("/api/order/eta", "uid", session[0], "t", session[1], "pickupAddressId", address.getString("_id"), "serviceTypes", "WF");
        JSONObject booked = AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "B", "pid", eta.getString("pid"),
                "serviceTypes", "WF", "orderSpeed", "R", "pickUpSlotId", eta.getString("slot"), "pickupAddressId", address.getString("_id")).getJSONObject("em");
        ViewPager_MainActivity pending = AppHost.launch(ViewPager_MainActivity.class, new Intent().putExtra("oid", booked.getString("oid"))
                .putExtra("ppid", booked.getString("cPid")).putExtra("ordermodel", booked.toString()));
        // With an "oid" extra the main screen starts the booking screen at once, carrying the same
        // oid.
        Intent open = Shadows.shadowOf(pending).getNextStartedActivity();
        assertEquals(BookNowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(booked.getString("oid"), open.getStringExtra("oid"));
        assertTrue(pending.isFlag_booknowExist());
        // turning the phone recreates the screen without opening the booking again
        pending.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Drains every intent started since. Each one must have no component or name a class other
        // than BookNowActivity.
        for (Intent next; (next = Shadows.shadowOf(pending).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !BookNowActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
