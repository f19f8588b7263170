/*
 * Exercises PlaceOrderActivity with a signed-in customer whose addresses have loaded from the test
 * server. Taps on service tiles and their dialogs, and on the regular or express buttons, change
 * the delivery estimate. Leaving the screen starts DateSelectActivity with the order model
 * serialised as Gson JSON. The helpers share one way of waiting: waitFrames steps the main
 * looper's clock so that pager pages lay out. A second test covers the checks: no service chosen,
 * a refused express estimate that puts the speed back, and a curtain order that needs at least one
 * room.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.com.garbera.model.MYCOBMODEL;
import com.garbera.piingnew.piingbooking.DateSelectActivity;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Place an order: service tiles and their dialogs, regular or express, addresses, the estimate, the checks. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @BeforeClass
    public static void startServer() {
        // One server serves every test in the class.
        AppHost.server();
    }

    /** The order screen as home opens it, for a signed-in customer, once its addresses have loaded. */
    static PlaceOrderActivity openOrder(String email) {
        // The login is stored directly, with no sign-in screen, before the order screen is
        // launched.
        AppHost.storeLogin(email, "secret1", AppHost.customer(email, "secret1"));
        PlaceOrderActivity order = AppHost.launch(PlaceOrderActivity.class, new Intent());
        // The pickup address name includes HOME once the customer's addresses have been fetched,
        // so the tests that follow can read the estimate.
        AppHost.waitUntil("the pickup address", () -> text(order, R.id.tvpickupaddressname).contains("HOME"));
        return order;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to something other than a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String delivery(Activity activity) {
        return text(activity, R.id.tvdelivery);
    }

    /** Taps a service tile's word once its page shows (the pager rebuilds its pages after each tap). */
    static void tapWord(Activity activity, int id) {
        // The view is looked up again on each round, because the pages are rebuilt.
        // getGlobalVisibleRect is true once some part of it is on screen.
        waitFrames("the tile", () -> MoreTest.word(activity.findViewById(id)).getGlobalVisibleRect(new android.graphics.Rect()));
        AppHost.tapOn(MoreTest.word(activity.findViewById(id)));
    }

    /** Taps a service tile and waits for the estimate. */
    static void tapTile(Activity activity, int id, String expected) {
        tapWord(activity, id);
        // The wait ends only when the estimate text exactly equals the expected string.
        AppHost.waitUntil(expected, () -> delivery(activity).equals(expected));
    }

    /** AppHost.waitUntil with the clock running: views lay out and animate only on frames, which come as time passes. */
    /** No AsyncTask runs or waits (their answers are then posted to the main looper). */
    static boolean tasksDone() {
        // Reads the busy count and the queue of the shared AsyncTask pool. Both must be empty,
        // because a queued task has not started yet and so is not counted as active.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    static void waitFrames(String what, java.util.function.BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time, not looper time, so a condition that
        // never holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round moves the main looper's clock forward 16 ms, running any callbacks due
            // within that time, and then tests the condition.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short real sleep lets background threads, such as server calls, make
                // progress between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static AlertDialog latestDialog() {
        // Throws ClassCastException if the latest dialog is not an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        // Unlike PaymentMethodsTest.message, this assumes the dialog has a message view and fails
        // with NullPointerException if it does not.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void servicesAndSpeedGiveTheDeliveryEstimateAndLeadToTheDates() {
        PlaceOrderActivity order = openOrder("order-dates@example.com");
        // A single tile gives the two-day estimate.
        tapTile(order, R.id.llwi, "Minimum 2 day delivery");
        // dry cleaning: the dialog chooses the kind
        tapWord(order, R.id.lldc);
        AlertDialog dc = latestDialog();
        // Picks the first kind in the dry-cleaning dialog; the screen only updates once the
        // dialog's done button is pressed.
        dc.findViewById(R.id.llgdc1).performClick();
        dc.findViewById(R.id.lldone).performClick();
        AppHost.waitUntil("green dry cleaning days", () -> delivery(order).equals("Minimum 4 day delivery"));
        ((RadioButton) order.findViewById(R.id.rbexpress)).performClick();
        // Express shortens the combined estimate from four days to one.
        AppHost.waitUntil("express days", () -> delivery(order).equals("Minimum 1 day delivery"));

        AppHost.tapOn(order.findViewById(R.id.tvnext));
        Intent dates = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(DateSelectActivity.class.getName(), dates.getComponent().getClassName());
        // The model travels as a JSON string extra, so decoding it with Gson checks what
        // DateSelectActivity will receive.
        MYCOBMODEL chosen = new Gson().fromJson(dates.getStringExtra("mycobmodel"), MYCOBMODEL.class);
        // The job type joins the codes of the two chosen services with a comma, in the order they
        // were chosen.
        assertEquals("WI,DCG", chosen.getJobtype());
        assertEquals("E", chosen.getOrderSpeed());
        assertEquals("S", chosen.getOrderType());
        // Without a separate delivery address, the pickup address id also becomes the delivery
        // address id.
        assertTrue(chosen.getPadid() != null && chosen.getPadid().equals(chosen.getDeliveryAddressId()));
    }

    @Test
    public void checksAndARefusedEstimateUndoTheChoice() {
        PlaceOrderActivity order = openOrder("order-checks@example.com");
        // nothing chosen
        AppHost.tapOn(order.findViewById(R.id.tvnext));
        // With no service chosen, the next button shows a dialog and starts no screen, as the
        // following null check confirms.
        assertTrue(message(latestDialog()).contains("Please select servicetype"));
        assertEquals(null, Shadows.shadowOf(order).getNextStartedActivity());
        latestDialog().dismiss();

        // leather has no express: the refused estimate puts the speed back
        ((androidx.viewpager.widget.ViewPager) order.findViewById(R.id.vpjobtype)).setCurrentItem(1, false); // a swipe to the second page
        // The leather tile lives on the second pager page, so the pager is moved there before the
        // tile is tapped.
        tapTile(order, R.id.llle, "Minimum 7 day delivery");
        ((RadioButton) order.findViewById(R.id.rbexpress)).performClick();
        AppHost.waitUntil("the refusal", () -> latestDialog() != null && latestDialog().isShowing()
                && message(latestDialog()).contains("Express is not available"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the refusal must check the regular button again, undoing the express choice.
        AppHost.waitUntil("regular again", () -> ((RadioButton) order.findViewById(R.id.rbregular)).isChecked());

        // curtains need rooms
        ((com.google.android.material.tabs.TabLayout) order.findViewById(R.id.tabitems)).getTabAt(2).select();
        // Selecting the third tab rebuilds the pages, so the wait lasts until the curtain tile
        // exists.
        AppHost.waitUntil("the curtains page", () -> order.findViewById(R.id.llcurtain) != null);
        order.findViewById(R.id.llcurtain).performClick();
        AlertDialog curtains = latestDialog();
        curtains.findViewById(R.id.rbcc_dc).performClick();
        curtains.findViewById(R.id.btdone).performClick();
        assertTrue(curtains.isShowing());
        // With zero rooms, done keeps the curtain dialog open and shows the empty-room message in
        // a new dialog on top.
        assertEquals(order.getString(R.string.empty_room), message(latestDialog()));
        latestDialog().dismiss();
        curtains.findViewById(R.id.tvplus).performClick();
        curtains.findViewById(R.id.btdone).performClick();
        assertFalse(curtains.isShowing());
        // Once one room is added, done closes the dialog and records both the service code and the
        // room count on the activity.
        assertTrue(order.getArrayServiceTypes().contains("CC_DC"));
        assertEquals(1, order.getMycobmodel().getCurtainRooms());
    }
}
