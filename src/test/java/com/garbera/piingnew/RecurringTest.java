/*
 * Robolectric tests drive the recurring-order screens against the shared test server: the list
 * with pause, resume and swipe-to-delete, booking a new weekly order through both steps, and
 * editing a booked one. Each test creates its own customer by email, so orders from different
 * tests never share a list. bookRecurring books an order straight through the API so the list and
 * edit tests start with exactly one, and rStatus reads its state back from the server. The other
 * helpers lay views out at a fixed size so RecyclerViews bind their rows, idle the main looper
 * before taps on ButterKnife-bound views, and work the confirmation dialog and swipe callback
 * directly.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RecurringTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, as in PushTest, so the API calls and the app hit the same
        // server.
        AppHost.server();
    }

    /** The list shows the recurring order; pause, resume and delete (swipe) reach the server. */
    @Test
    public void listPauseResumeAndDelete() throws Exception {
        String[] session = AppHost.customer("recurring.list@example.com", "secret1");
        AppHost.storeLogin("recurring.list@example.com", "secret1", session);
        // Booked before the screen opens, so its first load already lists the one order.
        String roid = bookRecurring(session);

        RecurringActivity activity = AppHost.launch(RecurringActivity.class, new Intent());
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits until the list holds the order and its next pickup day has loaded; only then is
        // the row's status text final.
        AppHost.waitUntil("the recurring list", () -> settled(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_yes).getVisibility());
        assertEquals("Active", ((TextView) row(rv).findViewById(R.id.tvstatus)).getText().toString());

        AppHost.tapOn(DateSelectTest.word(row(rv), "Pause / resume"));
        confirm("PAUSE");
        // The server calls it "Paused" while the row shows "PAUSE", so both sides are checked
        // together inside one wait.
        AppHost.waitUntil("the pause", () -> "Paused".equals(rStatus(session, roid)) && settled(activity)
                && "PAUSE".equals(((TextView) row(rv).findViewById(R.id.tvstatus)).getText().toString()));

        AppHost.tapOn(DateSelectTest.word(row(rv), "Pause / resume"));
        confirm("RESUME");
        AppHost.waitUntil("the resume", () -> "Active".equals(rStatus(session, roid)) && settled(activity)
                && "Active".equals(((TextView) row(rv).findViewById(R.id.tvstatus)).getText().toString()));

        // No touch gesture is simulated; swipe() hands the row straight to the list's
        // ItemTouchHelper callback.
        swipe(rv, row(rv));
        confirm("DELETE");
        // rStatus answers "Deleted" once the roid is gone from the server's list, and the adapter
        // must be empty too.
        AppHost.waitUntil("the delete", () -> "Deleted".equals(rStatus(session, roid)) && rv.getAdapter().getItemCount() == 0);
        // With no orders left the screen is expected to show the percentvideo view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.percentvideo).getVisibility());
    }

    /** A new weekly order through both steps (frequency, service, pickup; delivery, payment), booked as a recurring order. */
    @Test
    public void setUpARecurringOrder() throws Exception {
        String[] session = AppHost.customer("recurring.new@example.com", "secret1");
        ViewPager_MainActivity main = PassTest.signIn("recurring.new@example.com", session);
        RecurringActivity list = AppHost.launch(RecurringActivity.class, new Intent());
        AppHost.reachable(list.findViewById(R.id.bt_recurring)).performClick();
        SetRecurringActivity set = (SetRecurringActivity) AppHost.next(list);
        Fragment_RecurringOne one = (Fragment_RecurringOne) set.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        View view = one.getView();
        RecyclerView rvdate = one.getmSlidingMenu().findViewById(R.id.rvdate), rvtime = one.getmSlidingMenu().findViewById(R.id.rvtime);
        // Three frequencies must be loaded before anything is tapped.
        AppHost.waitUntil("the frequencies", () -> rvdate.getAdapter() != null && rvdate.getAdapter().getItemCount() == 3);

        // The step validates in order: frequency first, then service types; each tap on next here
        // shows the first missing one.
        click(view.findViewById(R.id.tvnext));
        assertEquals("Please select frequency", PassTest.message());
        click(view.findViewById(R.id.tvfrequency));
        // Row 0 is Weekly, which the booked record later stores as frequency "7".
        PassTest.row(rvdate, 0).findViewById(R.id.text1).performClick();
        assertEquals("Weekly", ((TextView) view.findViewById(R.id.tvfrequency)).getText().toString());
        click(view.findViewById(R.id.tvnext));
        assertEquals("Please select servicetypes", PassTest.message());
        // Service choices are views tagged with their code; layout() measures and lays out the
        // whole window before the lookup.
        AppHost.waitUntil("the services", () -> layout(view).findViewWithTag("WF") != null);
        android.widget.Spinner addresses = view.findViewById(R.id.sp_address);
        // The first address in the dropdown is expected to read "HOME,238859" for a new customer.
        assertEquals("HOME,238859", ((TextView) addresses.getAdapter().getDropDownView(0, null, addresses)).getText().toString());
        view.findViewWithTag("WF").performClick();
        click(view.findViewById(R.id.tvday));
        AppHost.waitUntil("the pickup days", () -> rvdate.getAdapter() instanceof Fragment_RecurringOne.AdapterDate);
        // Picks pickup row 1, or row 2 when tomorrow is a Sunday; e.g. on a Saturday tomorrow is
        // Sunday, so row 2 is taken.
        int day = LocalDate.now().plusDays(1).getDayOfWeek() == DayOfWeek.SUNDAY ? 2 : 1;
        PassTest.row(rvdate, day).findViewById(R.id.llclick).performClick();
        // Starts at slot row 1 and skips full slots, since other tests book slots on the same
        // server.
        freeSlot(rvtime, 1).performClick();
        click(view.findViewById(R.id.tvnext));

        // The swap to step two happens after the tap, so the wait needs both the fragment type and
        // a created view.
        AppHost.waitUntil("step two", () -> set.getSupportFragmentManager().findFragmentById(R.id.flfragment) instanceof Fragment_RecurringTwo
                && set.getSupportFragmentManager().findFragmentById(R.id.flfragment).getView() != null);
        Fragment_RecurringTwo two = (Fragment_RecurringTwo) set.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        View view2 = layout(two.getView());
        // Step two loads the delivery address asynchronously; the first validation below expects
        // it already set.
        AppHost.waitUntil("the delivery address", () -> layout(view2) != null && two.mycobmodel.getDeliveryAddressId() != null);
        click(view2.findViewById(R.id.bt_recurring));
        assertEquals("Please select delivery date", PassTest.message());
        pickDelivery(two, view2);
        click(view2.findViewById(R.id.bt_recurring));
        assertEquals("Please select payment mode", PassTest.message());
        // The card option starts a payment screen; the test opens it, confirms, and hands its
        // result Intent back to SetRecurringActivity as the activity result.
        click(view2.findViewById(R.id.llcard));
        Intent select = Shadows.shadowOf(set).getNextStartedActivity();
        Activity payment = AppHost.open(select);
        payment.findViewById(R.id.tvconfirm).performClick();
        Shadows.shadowOf(set).receiveResult(select, Activity.RESULT_OK, Shadows.shadowOf(payment).getResultIntent());
        click(view2.findViewById(R.id.bt_recurring));

        Activity booked = AppHost.next(set);
        assertEquals(OrderBookedActivity.class, booked.getClass());
        // The customer has just this one order, so index 0 of "em" is the one booked here.
        JSONObject rec = AppHost.post("/api/order/recurring/get/all", "uid", session[0], "t", session[1]).getJSONArray("em").getJSONObject(0);
        assertEquals(booked.getIntent().getStringExtra("roid"), rec.getString("roid"));
        // The test expects "Weekly" to be stored as "7", WF as the service and "Cash" as the
        // payment type.
        assertEquals("7", rec.getString("frequency"));
        assertEquals("WF", rec.getJSONArray("serviceTypes").getString(0));
        assertEquals("Cash", rec.getString("paymentTypeId"));
    }

    /** Editing a recurring order: a row opens both steps filled in; a new frequency and pickup are saved to the same recurring order. */
    @Test
    public void editARecurringOrder() throws Exception {
        String[] session = AppHost.customer("recurring.edit@example.com", "secret1");
        String roid = bookRecurring(session);
        PassTest.signIn("recurring.edit@example.com", session);
        RecurringActivity list = AppHost.launch(RecurringActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv);
        AppHost.waitUntil("the recurring list", () -> rv.getAdapter().getItemCount() == 1);
        // flrecupdate opens SetRecurringActivity filled with the row's order instead of an empty
        // form.
        row(rv).findViewById(R.id.flrecupdate).performClick();
        SetRecurringActivity set = (SetRecurringActivity) AppHost.next(list);
        Fragment_RecurringOne one = (Fragment_RecurringOne) set.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        View view = one.getView();
        RecyclerView rvdate = one.getmSlidingMenu().findViewById(R.id.rvdate), rvtime = one.getmSlidingMenu().findViewById(R.id.rvtime);
        TextView frequency = view.findViewById(R.id.tvfrequency);
        AppHost.waitUntil("the order's frequency and services", () -> "Weekly".equals(frequency.getText().toString())
                && layout(view).findViewWithTag("WF") != null);

        click(frequency);
        // Row 1 is the next frequency, expected to be saved as "14".
        PassTest.row(rvdate, 1).findViewById(R.id.text1).performClick();
        click(view.findViewById(R.id.tvday));
        AppHost.waitUntil("the pickup days", () -> rvdate.getAdapter() instanceof Fragment_RecurringOne.AdapterDate);
        int day = LocalDate.now().plusDays(1).getDayOfWeek() == DayOfWeek.SUNDAY ? 2 : 1;
        PassTest.row(rvdate, day).findViewById(R.id.llclick).performClick();
        // Starting at slot row 2 aims at a slot other than "10 AM-12 PM" booked by bookRecurring,
        // which the last assertion checks.
        freeSlot(rvtime, 2).performClick();
        // Read before leaving step one, so the value compared with the server is the slot the
        // fragment actually chose.
        String slot = one.mycobmodel.getPtime();
        click(view.findViewById(R.id.tvnext));
        AppHost.waitUntil("step two", () -> set.getSupportFragmentManager().findFragmentById(R.id.flfragment) instanceof Fragment_RecurringTwo
                && set.getSupportFragmentManager().findFragmentById(R.id.flfragment).getView() != null);
        Fragment_RecurringTwo two = (Fragment_RecurringTwo) set.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        View view2 = layout(two.getView());
        pickDelivery(two, view2);
        click(view2.findViewById(R.id.bt_recurring));

        // An edit returns to the list with a toast instead of opening OrderBookedActivity.
        assertEquals(RecurringActivity.class, AppHost.next(set).getClass());
        assertEquals("Recurring order updated successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JSONObject rec = AppHost.post("/api/order/recurring/get/all", "uid", session[0], "t", session[1]).getJSONArray("em").getJSONObject(0);
        // The same roid proves the order was updated, not booked again.
        assertEquals(roid, rec.getString("roid"));
        assertEquals("14", rec.getString("frequency"));
        assertEquals(slot, rec.getString("pickUpSlotId"));
        assertNotEquals("10 AM-12 PM", slot);
    }

    /** The first delivery day with free slots, at its first slot. */
    private static void pickDelivery(Fragment_RecurringTwo two, View view2) {
        RecyclerView rvdate = two.getmSlidingMenu().findViewById(R.id.rvdate), rvtime = two.getmSlidingMenu().findViewById(R.id.rvtime);
        AppHost.tapOn(view2.findViewById(R.id.tvdeliverydate));
        // Tapping the delivery date fills the sliding menu; the wait ends once the time list has
        // an adapter.
        AppHost.waitUntil("the delivery days", () -> rvtime.getAdapter() != null);
        // Tries day rows from 0 in turn and stops at the first day whose time list is not empty.
        for (int i = 0; ; i++) {
            PassTest.row(rvdate, i).findViewById(R.id.text1).performClick();
            if (rvtime.getAdapter().getItemCount() > 0) break;
        }
        freeSlot(rvtime, 0).performClick();
    }

    /** The first slot from the given row on that is not full (other tests book slots too), or null. */
    static View freeSlot(RecyclerView rvtime, int from) {
        // Rows are bound one at a time through PassTest.row, so a slot row is checked only when
        // reached.
        for (int i = from; i < rvtime.getAdapter().getItemCount(); i++) {
            View row = PassTest.row(rvtime, i);
            if (isFree(row)) return row.findViewById(R.id.llclick);
        }
        return null;
    }

    static boolean isFree(View slotRow) {
        // A slot counts as full when its tvslotfull marker is visible; any other visibility counts
        // as free.
        return slotRow.findViewById(R.id.tvslotfull).getVisibility() != View.VISIBLE;
    }

    /** A tap on a view ButterKnife wires: it takes one tap a frame, so the frame before runs first. */
    static void click(View view) {
        // Every tap on a ButterKnife-bound view in these tests goes through here, so work queued
        // by the previous tap has already run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        view.performClick();
    }

    static View layout(View view) {
        View root = view.getRootView();
        // Exact 480 by 800 sizes give the whole window real bounds, so RecyclerViews and other
        // children bind and position their views.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return view;
    }

    /** The list holds the one order and its next pickup day has come in (the rows are bound again after it). */
    private static boolean settled(RecurringActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The row is fetched only to force layout and binding; its value is discarded.
        if (rv.getAdapter().getItemCount() == 1) row(rv);
        return activity.recurringOrderModelList.size() == 1 && activity.recurringOrderModelList.get(0).isNextPickUpService();
    }

    private static View row(RecyclerView rv) {
        // A 1600-pixel-tall layout leaves room for the first row;
        // findViewHolderForAdapterPosition(0) finds nothing until the row is bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AlertDialog alert = (AlertDialog) dialog;
        // Checking the positive button's text first means a tap on the wrong dialog fails here
        // instead of confirming something else.
        assertEquals(button, alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The user's swipe to the left: the screen's ItemTouchHelper hands the row to its callback. */
    private static void swipe(RecyclerView rv, View itemView) throws Exception {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // ItemTouchHelper keeps its callback in the private mCallback field, read by
                // reflection so onSwiped can be called with LEFT as a finished swipe would.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(i))).onSwiped(rv.getChildViewHolder(itemView), ItemTouchHelper.LEFT);
                return;
            }
        }
        // Reached only when no ItemTouchHelper is attached to the list as an item decoration.
        throw new AssertionError("no swipe on the list");
    }

    /** The plan's status as the server lists it ("Deleted" once it is no longer listed). */
    private static String rStatus(String[] session, String roid) {
        try {
            // Fetches the full list each call, so repeated polling in waitUntil always sees the
            // server's current state.
            org.json.JSONArray em = AppHost.post("/api/order/recurring/get/all", "uid", session[0], "t", session[1]).getJSONArray("em");
            for (int i = 0; i < em.length(); i++) {
                if (roid.equals(em.getJSONObject(i).getString("roid"))) return em.getJSONObject(i).getString("rStatus");
            }
            return "Deleted";
        } catch (org.json.JSONException e) {
            // JSONException is rethrown unchecked, so rStatus can be called inside the conditions
            // passed to waitUntil.
            throw new IllegalStateException(e);
        }
    }

    /** A weekly order booked for the next weekday but one, delivered a week later. */
    static String bookRecurring(String[] session) throws Exception {
        // Uses the customer's first address for both pickup and delivery.
        String aid = AppHost.post("/api/address/get", "uid", session[0], "t", session[1]).getJSONArray("addresses").getJSONObject(0).getString("_id");
        LocalDate pick = LocalDate.now().plusDays(2);
        // Pickup is two days out, moved to the Monday when that falls on a Sunday; e.g. booked on
        // a Friday, pickup is the following Monday.
        if (pick.getDayOfWeek() == DayOfWeek.SUNDAY) pick = pick.plusDays(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Frequency "7" with orderType "R" books the weekly recurring order; dates go as
        // dd-MM-yyyy, delivery seven days after pickup, and the new roid comes back under "em".
        return AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "R", "frequency", "7",
                "serviceTypes", "WF", "orderSpeed", "R", "pickupAddressId", aid, "deliveryAddressId", aid,
                "pickUpDate", pick.format(day), "pickUpSlotId", "10 AM-12 PM", "deliveryDate", pick.plusDays(7).format(day),
                "deliverySlotId", "10 AM-12 PM", "paymentTypeId", "Cash").getJSONObject("em").getString("roid");
    }
}
