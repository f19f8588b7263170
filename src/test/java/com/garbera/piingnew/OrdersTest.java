/*
 * Robolectric tests of the "my washes" tab, which lists current and past orders and shows an
 * empty-state text when there are none, together with helpers shared by the other test classes.
 * signInToMyWashes stores a login, goes through SplashScreen to the main screen and selects the
 * tab. list waits for the RecyclerView of a page, and layout gives that list a fixed size so its
 * rows exist. book reserves an order through the server API with the first address, the first free
 * pickup slot, the matching delivery dates and the first free delivery slot, and answers the new
 * oid.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Runs once before any test in the class, so every test finds the server already there.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void myOrdersListCurrentAndPastAndARowOpensTheOrder() {
        String[] session = AppHost.customer("orders-list@example.com", "secret1");
        String current = book(session), past = book(session);
        // The past order is advanced six times and given both P and D feedback; the test then
        // expects it on the past page as "Order delivered", while the untouched order stays
        // current as "Order booked".
        for (int i = 0; i < 6; i++) AppHost.server().store().advance(past);
        for (String type : new String[]{"P", "D"}) {
            AppHost.post("/api/order/feedback", "uid", session[0], "t", session[1], "oid", past, "feedBackType", type, "rating", "5");
        }
        ViewPager_MainActivity main = signInToMyWashes("orders-list@example.com", "secret1", session);

        RecyclerView currentList = list(main, 0);
        // Exactly one current row is expected, which also shows the past order is not on the
        // current page.
        AppHost.waitUntil("the current orders", () -> currentList.getAdapter().getItemCount() == 1);
        layout(currentList);
        View row = currentList.getChildAt(0);
        assertEquals("Order Id # " + current, ((TextView) row.findViewById(R.id.tvid)).getText().toString());
        assertEquals("Order booked", ((TextView) row.findViewById(R.id.tvst)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvnoorder).getVisibility());

        // bt_past switches to page 1, the past orders.
        main.findViewById(R.id.bt_past).performClick();
        RecyclerView pastList = list(main, 1);
        AppHost.waitUntil("the past orders", () -> pastList.getAdapter().getItemCount() == 1);
        layout(pastList);
        assertEquals("Order delivered", ((TextView) pastList.getChildAt(0).findViewById(R.id.tvst)).getText().toString());

        pastList.getChildAt(0).findViewById(R.id.llclick).performClick();
        // The click only records the intent to open the order; the test checks its target class
        // and oid extra without launching it.
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(past, opened.getStringExtra("oid"));
    }

    @Test
    public void noOrdersShowsTheEmptyState() {
        String[] session = AppHost.customer("orders-none@example.com", "secret1");
        ViewPager_MainActivity main = signInToMyWashes("orders-none@example.com", "secret1", session);
        RecyclerView currentList = list(main, 0);
        // With no orders the item count never changes, so the test waits for the list's
        // SwipeRefreshLayout parent to stop refreshing and takes that as the answer having
        // arrived.
        AppHost.waitUntil("the answer", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) currentList.getParent()).isRefreshing());
        assertEquals(0, currentList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvnoorder).getVisibility());
    }

    // ---- helpers

    /** Signs the stored login in through SplashScreen, to the main screen on its "my washes" tab. */
    static ViewPager_MainActivity signInToMyWashes(String email, String password, String[] session) {
        AppHost.storeLogin(email, password, session);
        // "Rating" is written with commit, which stores it before SplashScreen starts and reads
        // the preferences.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Rating", false).commit();
        Activity splash = AppHost.launch(SplashScreen.class, new Intent());
        Activity main = AppHost.next(splash);
        assertEquals(ViewPager_MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.tab_home);
        // The tabs are filled in after the activity starts, so selecting index 1, the my-washes
        // tab, waits until there is more than one tab.
        AppHost.waitUntil("the tabs", () -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        return (ViewPager_MainActivity) main;
    }

    /** The list of the page (0 current, 1 past) of the my-washes tab. */
    static RecyclerView list(FragmentActivity main, int page) {
        // A one-element array, because the lambda can only write to a captured reference and not
        // to a local variable.
        RecyclerView[] rv = new RecyclerView[1];
        AppHost.waitUntil("page " + page + " of my washes", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The search goes two levels deep: the main screen's Fragment_MyWashes, then its
                // child CurrentFragment whose "POS" argument equals the page. Both fragments must
                // have a view.
                if (!(f instanceof Fragment_MyWashes) || f.getView() == null) continue;
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof CurrentFragment && p.getView() != null && p.getArguments().getInt("POS") == page) {
                        rv[0] = p.getView().findViewById(R.id.rv);
                    }
                }
            }
            return rv[0] != null;
        });
        return rv[0];
    }

    static void layout(RecyclerView rv) {
        // An exact 480×800 size makes the RecyclerView measure and lay out its rows; before that
        // it has no children to inspect.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /** Books a regular wash-and-fold order as the app does, at the first free pickup and delivery slots; answers its oid. */
    static String book(String[] s) {
        // Day 0 means the search starts from the first offered day.
        return book(s, 0);
    }

    /** The same, with the pickup on the first free slot from the offered day at the index on. */
    static String book(String[] s, int day) {
        try {
            // The customer's first saved address is used for both pickup and delivery.
            String aid = AppHost.post("/api/address/get", "uid", s[0], "t", s[1]).getJSONArray("addresses").getJSONObject(0).getString("_id");
            JSONObject offered = AppHost.post("/api/order/pickupdates", "uid", s[0], "t", s[1], "pickupAddressId", aid);
            // Drops the first `day` offered days before the slot search; for example, day 2
            // removes two and starts the search at the third offered day.
            for (int i = 0; i < day; i++) offered.getJSONArray("dates").remove(0);
            String[] pick = firstSlot(offered);
            // The delivery dates depend on the chosen pickup date, the service (WF) and the speed
            // (R).
            String[] drop = firstSlot(AppHost.post("/api/order/deliverydates", "uid", s[0], "t", s[1], "pickUpDate", pick[0],
                    "serviceTypes", "WF", "orderSpeed", "R"));
            JSONObject booked = AppHost.post("/api/order/book", "uid", s[0], "t", s[1], "orderType", "S", "serviceTypes", "WF",
                    "orderSpeed", "R", "pickupAddressId", aid, "pickUpDate", pick[0], "pickUpSlotId", pick[1],
                    "deliveryAddressId", aid, "deliveryDate", drop[0], "deliverySlotId", drop[1], "paymentTypeId", "Cash");
            // "s" equal to 1 marks a successful booking; on failure the assertion message shows
            // the whole answer.
            assertEquals(booked.toString(), 1, booked.getInt("s"));
            return booked.getJSONObject("em").getString("oid");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans the days in order and, within each, the slots in order, and answers {date, slot} for
     * the first slot whose "sf" is false. If day one has every slot marked true and day two's
     * first slot is false, it answers day two's date and that slot. It throws when no slot is
     * free.
     */
    static String[] firstSlot(JSONObject dates) throws JSONException {
        JSONArray days = dates.getJSONArray("dates");
        for (int i = 0; i < days.length(); i++) {
            JSONArray slots = days.getJSONObject(i).getJSONArray("slots");
            for (int k = 0; k < slots.length(); k++) {
                if (!slots.getJSONObject(k).getBoolean("sf")) {
                    return new String[]{days.getJSONObject(i).getString("date"), slots.getJSONObject(k).getString("slot")};
                }
            }
        }
        throw new AssertionError("no free slot");
    }
}
