/*
 * Drives BookNowActivity under Robolectric against the local server. One test taps tiles while
 * offline and then online and checks that only the chosen service reaches FragmentNext's model.
 * The other books a pending WF order through the API, opens the app from the splash screen, and
 * walks through the services, payment and delivery-slot steps; it then checks the intent of the
 * booked screen and the order as the server stores it. shown dismisses the dialog it matches, so
 * the same message is not found twice. The booked order is cancelled in a finally block.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finishing a pending "book now" order: services, then delivery and payment, then the booked screen. */
@RunWith(RobolectricTestRunner.class)
public class BookNowFinishTest {

    /**
     * Starts the shared server once for the class.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** Whether a dialog with this message is showing (the main screen under the order may show its own). */
    private static boolean shown(String message) {
        // Only AlertDialogs that are still showing and carry exactly this message count, and the
        // first match is dismissed so it no longer covers later taps.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()
                    && message.equals(PlaceOrderTest.message((androidx.appcompat.app.AlertDialog) dialog))) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }

    /** A tile tapped offline, then dry cleaning chosen in its dialog and closed with back: the services sent are the ones shown. */
    @Test
    public void theServicesSentAreTheOnesShownAsChosen() {
        // Stores the credentials and the session so that the activity opens already signed in.
        AppHost.storeLogin("booknow-services@example.com", "secret1", AppHost.customer("booknow-services@example.com", "secret1"));
        BookNowActivity bookNow = AppHost.launch(BookNowActivity.class, new Intent());
        PlaceOrderTest.waitFrames("the services", () -> bookNow.findViewById(R.id.vpjobtype) != null
                && bookNow.findViewById(R.id.vpjobtype).findViewWithTag("DC") != null);
        ConnectivityManager connectivity = (ConnectivityManager) bookNow.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself as offline, and the WF tap must raise the
        // no-internet dialog instead of choosing the service.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        bookNow.findViewById(R.id.vpjobtype).findViewWithTag("WF").performClick();
        assertTrue(shown(bookNow.getString(R.string.nointernet)));
        // Restores the network so that the later taps reach the server.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);

        bookNow.findViewById(R.id.vpjobtype).findViewWithTag("DC").performClick();
        // Tapping DC opens a choice dialog, taken here as the latest dialog shown.
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.lldc).performClick();
        choice.onBackPressed();
        // The delivery-days label ends with "TO DELIVER" once the chosen service's days have
        // loaded and the pending tasks are done.
        PlaceOrderTest.waitFrames("the delivery days", () -> PlaceOrderTest.tasksDone()
                && ((android.widget.TextView) bookNow.findViewById(R.id.tvdays)).getText().toString().endsWith("TO DELIVER"));
        FragmentNext next = (FragmentNext) bookNow.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        // The job type must be DC alone; the WF tap made while offline must not have added WF.
        assertEquals("DC", next.mycobmodel.getJobtype());
    }

    @Test
    public void servicesDeliveryAndPaymentFinishTheOrder() throws JSONException {
        String[] session = AppHost.customer("booknow-finish@example.com", "secret1");
        String aid = AppHost.post("/api/address/get", "uid", session[0], "t", session[1])
                .getJSONArray("addresses").getJSONObject(0).getString("_id");
        // The ETA supplies the pid and the pickup slot that the booking call needs.
        JSONObject eta = AppHost.post("/api/order/eta", "uid", session[0], "t", session[1], "pickupAddressId", aid, "serviceTypes", "WF");
        String oid = AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "B", "pid", eta.getString("pid"),
                "serviceTypes", "WF", "orderSpeed", "R", "pickUpSlotId", eta.getString("slot"), "pickupAddressId", aid)
                .getJSONObject("em").getString("oid");
        // Everything after the booking runs in try so that the order is cancelled in finally even
        // if an assertion fails.
        try {
            AppHost.storeLogin("booknow-finish@example.com", "secret1", session);
            // The splash screen leads to the main activity, and the cast below checks that the
            // main activity opened BookNowActivity for the pending order.
            Activity main = AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
            BookNowActivity bookNow = (BookNowActivity) AppHost.next(main);
            // The call icon must start a dial intent, which is checked before the booking steps.
            AppHost.tapOn(MoreTest.word(bookNow.iv_call));
            PlaceOrderTest.waitFrames("the call", () -> Shadows.shadowOf(bookNow).peekNextStartedActivity() != null);
            assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(bookNow).getNextStartedActivity().getAction());

            // FragmentNext: no service, then washing
            PlaceOrderTest.waitFrames("the services", () -> bookNow.findViewById(R.id.vpjobtype) != null
                    && bookNow.findViewById(R.id.vpjobtype).findViewWithTag("WF") != null);
            // Tapping next with no service chosen must show the "Please select service types"
            // dialog.
            AppHost.reachable(bookNow.findViewById(R.id.next)).performClick();
            assertTrue(shown("Please select service types"));
            bookNow.findViewById(R.id.vpjobtype).findViewWithTag("WF").performClick();
            PlaceOrderTest.waitFrames("the delivery days", () -> PlaceOrderTest.tasksDone()
                    && ((android.widget.TextView) bookNow.findViewById(R.id.tvdays)).getText().toString().endsWith("TO DELIVER"));
            bookNow.findViewById(R.id.next).performClick();

            // FragmentPayment: the address and payment come in, then the delivery date and time
            PlaceOrderTest.waitFrames("the payment step", () -> bookNow.findViewById(R.id.confirm_order) != null
                    && ((android.widget.Spinner) bookNow.findViewById(R.id.spinner_cards)).getCount() > 1
                    && ((android.widget.Spinner) bookNow.findViewById(R.id.spinner_deladdress)).getCount() > 1);
            // The promo field is checked for reachability and its default label.
            assertEquals("Promo code", ((android.widget.TextView) AppHost.reachable(bookNow.findViewById(R.id.tvpromocode))).getText().toString());
            bookNow.findViewById(R.id.confirm_order).performClick();
            // Confirming without a delivery date shows a toast instead of booking.
            assertEquals("Please select delivery date", ShadowToast.getTextOfLatestToast());
            org.robolectric.shadows.ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
            bookNow.findViewById(R.id.textView_deldate).performClick();
            RecyclerView dates = bookNow.getWindow().getDecorView().findViewById(R.id.rvdate);
            RecyclerView times = bookNow.getWindow().getDecorView().findViewById(R.id.rvtime);
            PlaceOrderTest.waitFrames("the delivery slots", () -> times.getAdapter() != null);
            // the first slot that is not full, on the first date that has one (a Sunday has none; other tests book slots too)
            View free = RecurringTest.freeSlot(times, 0);
            // Each pass taps the next date row and rescans its time slots until one is not full.
            for (int d = 1; free == null; d++) {
                PassTest.row(dates, d).findViewById(R.id.llclick).performClick();
                free = RecurringTest.freeSlot(times, 0);
            }
            free.performClick();
            bookNow.findViewById(R.id.confirm_order).performClick();

            // Waits until the app starts the booked screen after the confirmation reaches the
            // server.
            PlaceOrderTest.waitFrames("the booked screen", () -> Shadows.shadowOf(bookNow).peekNextStartedActivity() != null);
            Intent booked = Shadows.shadowOf(bookNow).getNextStartedActivity();
            assertEquals(OrderBookedActivity.class.getName(), booked.getComponent().getClassName());
            assertEquals(oid, booked.getStringExtra("oid"));
            // The "B" extra marks the booked screen as coming from a book-now order.
            assertTrue(booked.getBooleanExtra("B", false));
            JSONObject order = AppHost.post("/api/order/get/byid", "uid", session[0], "t", session[1], "oid", oid)
                    .getJSONArray("em").getJSONObject(0);
            // The server's copy must carry the WF service, the address used for pickup as the
            // delivery address, a delivery date and slot, and the notes text the app sends.
            assertEquals("WF", order.getJSONArray("serviceTypes").getString(0));
            assertEquals(aid, order.getString("deliveryAddressId"));
            assertTrue(order.getString("deliveryDate").length() > 0);
            assertTrue(order.getString("deliverySlotId").length() > 0);
            assertEquals("FROM ANDROID User App", order.getString("notes"));
        } finally {
            // frees the courier for the other tests
            AppHost.post("/api/order/cancel", "uid", session[0], "t", session[1], "oid", oid);
        }
    }
}
