/*
 * Each test books an order over the API, opens it from the orders tab through
 * OrderDetailsTest.openFromMyWashes, and changes one thing through the app's screens. It then
 * polls the order on the server until the change shows. When a child screen finishes with a
 * result, the test passes that result to the details screen with receiveResult, which makes the
 * details screen send the update. openDates takes the details screen through the update form to
 * the date screen. The three small readers fetch one field of the order, rethrowing JSONException
 * unchecked so they can be called inside the waiting lambdas.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garbera.piingnew.piingbooking.DateSelectActivity;
import com.garbera.piingnew.piingbooking.OrderPreferencesActivity;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An order's services, dates, preferences, notes (order/update) and its contact-free delivery (order/deliveratdoor) changed from its details screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderChangeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void changedNotesAreSavedToTheOrder() throws JSONException {
        String[] session = AppHost.customer("change-notes@example.com", "secret1");
        String oid = OrdersTest.book(session);

        OrderDetailsActivity details = OrderDetailsTest.openFromMyWashes("change-notes@example.com", session, oid);
        // The details screen must hold allowUpdateModel before any change control is used.
        AppHost.waitUntil("the order", () -> details.allowUpdateModel != null);
        AppHost.reachable(details.llnotes).performClick();
        Activity notes = AppHost.next(details);
        ((EditText) notes.findViewById(R.id.etdeliverynotes)).setText("Leave it with the guard");
        notes.findViewById(R.id.tvsave).performClick();

        ShadowActivity shadow = Shadows.shadowOf(notes);
        // Hands the notes screen's result code and intent to the details screen as if returned to
        // it, which leads to the order update.
        Shadows.shadowOf(details).receiveResult(notes.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppHost.waitUntil("the update", () -> {
            try {
                return "Leave it with the guard".equals(OrderDetailsTest.order(session, oid).getJSONObject("dNote").optString("d"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // The order's status must still read "OB" after the notes change.
        assertEquals("OB", OrderDetailsTest.status(session, oid));
    }

    @Test
    public void cancellingContactFreeDeliveryHandsTheOrderBackAtTheDoor() throws JSONException {
        String[] session = AppHost.customer("change-door@example.com", "secret1");
        String oid = OrdersTest.book(session);
        // Turns contact-free delivery on over the API, with dAt "dDoor" and pAt "pDoor", so the
        // details screen offers to cancel it.
        AppHost.post("/api/order/deliveratdoor", "uid", session[0], "t", session[1], "oid", oid,
                "deliverAtDoor", "1", "dAt", "dDoor", "pAt", "pDoor");

        OrderDetailsActivity details = OrderDetailsTest.openFromMyWashes("change-door@example.com", session, oid);
        AppHost.waitUntil("the order", () -> details.allowUpdateModel != null);
        details.findViewById(R.id.ll_drop).performClick();
        assertEquals("Are you sure you want to cancel 'Contact-Free Delivery'?", DateSelectTest.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity drop = AppHost.next(details);
        assertTrue(drop instanceof DropAtDoorActivity);
        drop.findViewById(R.id.btcancel).performClick();

        AppHost.waitUntil("the cancel", drop::isFinishing);
        assertEquals("Contact-free delivery has been cancelled.", ShadowToast.getTextOfLatestToast());
        JSONObject order = OrderDetailsTest.order(session, oid);
        // After the cancel, deliverAtDoor is false and both dAt and pAt read "door", replacing the
        // values set when the order was booked.
        assertFalse(order.getBoolean("deliverAtDoor"));
        assertEquals("door", order.getString("dAt"));
        assertEquals("door", order.getString("pAt"));
    }

    @Test
    public void addedServiceIsSavedToTheOrder() throws JSONException {
        String[] session = AppHost.customer("change-services@example.com", "secret1");
        String oid = OrdersTest.book(session, 1); // a pickup after the first day offered
        String day = OrderDetailsTest.order(session, oid).getString("pickUpDate");
        // Adds the llwi service tile on the way to the date screen, then submits without touching
        // the dates.
        DateSelectActivity dates = openDates(OrderDetailsTest.openFromMyWashes("change-services@example.com", session, oid), R.id.llwi);
        dates.findViewById(R.id.bt_submit).performClick();

        // Compared as JSON text, so the services must be exactly WF then WI, in that order.
        AppHost.waitUntil("the update", () -> services(session, oid).equals("[\"WF\",\"WI\"]"));
        JSONObject order = OrderDetailsTest.order(session, oid);
        // The pickup day stays the booked one, and both slots match what the date screen held when
        // it was submitted.
        assertEquals(day, order.getString("pickUpDate"));
        assertEquals(dates.getMycobmodel().getPtime(), order.getString("pickUpSlotId"));
        assertEquals(dates.getMycobmodel().getDeliveryTime(), order.getString("deliverySlotId"));
    }

    @Test
    public void movedPickupAndDeliveryAreSavedToTheOrder() throws JSONException {
        String[] session = AppHost.customer("change-dates@example.com", "secret1");
        String oid = OrdersTest.book(session);
        JSONObject before = OrderDetailsTest.order(session, oid);
        DateSelectActivity dates = openDates(OrderDetailsTest.openFromMyWashes("change-dates@example.com", session, oid), 0);
        // Opens the pickup panel and waits for its heading before choosing a slot.
        dates.findViewById(R.id.clpickup).performClick();
        AppHost.waitUntil("the pickup panel", () -> "Pickup Date & Time".equals(DateSelectTest.text(dates, R.id.tvdatetime)));
        String booked = before.getString("pickUpSlotId");
        // Picks a free slot in the first row of the panel, accepting it only once the pickup time
        // differs from the booked slot, so the update is a real move.
        DateSelectTest.freeSlot(dates, 0, () -> dates.getMycobmodel().getPtime() != null && !booked.equals(dates.getMycobmodel().getPtime()));
        dates.findViewById(R.id.lldeliverydate).performClick();
        AppHost.waitUntil("the delivery panel", () -> "Delivery Date & Time".equals(DateSelectTest.text(dates, R.id.tvdatetime)));
        // Row 1 is the second delivery date offered.
        DateSelectTest.row(dates, R.id.rvdate, 1).performClick();
        DateSelectTest.freeSlot(dates, 1, () -> dates.getMycobmodel().getDeliveryTime() != null);
        // The chosen values are captured before done and submit are clicked, and are then matched
        // against the server.
        String pickup = dates.getMycobmodel().getPtime(), day = dates.getMycobmodel().getDeliveryDate(), slot = dates.getMycobmodel().getDeliveryTime();
        dates.findViewById(R.id.tvdone).performClick();
        dates.findViewById(R.id.bt_submit).performClick();

        // Waits on the pickup slot first, then checks the delivery date and slot in the same
        // order.
        AppHost.waitUntil("the update", () -> pickup.equals(slot(session, oid, "pickUpSlotId")));
        JSONObject order = OrderDetailsTest.order(session, oid);
        assertEquals(day, order.getString("deliveryDate"));
        assertEquals(slot, order.getString("deliverySlotId"));
    }

    @Test
    public void changedPreferencesAreSavedToTheOrder() throws JSONException {
        String[] session = AppHost.customer("change-prefs@example.com", "secret1");
        String oid = OrdersTest.book(session);

        OrderDetailsActivity details = OrderDetailsTest.openFromMyWashes("change-prefs@example.com", session, oid);
        AppHost.waitUntil("the order", () -> details.allowUpdateModel != null);
        details.ll_prf.performClick();
        OrderPreferencesActivity prefs = (OrderPreferencesActivity) AppHost.next(details);
        // Waits until the preferences have loaded and the loading dialog has closed before
        // tapping.
        AppHost.waitUntil("the preferences", () -> !prefs.getSavePreference().isEmpty() && !prefs.dialog.isShowing());
        prefs.findViewById(R.id.tvclip).performClick();
        prefs.findViewById(R.id.clnext).performClick();

        ShadowActivity shadow = Shadows.shadowOf(prefs);
        Shadows.shadowOf(details).receiveResult(prefs.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Choosing the clip option must set trousers_hanger to "Clip Hanger", and shirts_starch
        // must read "Without Starch".
        AppHost.waitUntil("the update", () -> preference(session, oid, "trousers_hanger").equals("Clip Hanger"));
        assertEquals("Without Starch", preference(session, oid, "shirts_starch"));
    }

    /** From the order details: the update view, a service tile (or none), Next, and the date screen once its dates are in. */
    private static DateSelectActivity openDates(OrderDetailsActivity details, int tile) {
        // Waits for the order to load before using the update view.
        AppHost.waitUntil("the order", () -> details.allowUpdateModel != null);
        details.ll_update.performClick();
        PlaceOrderActivity order = (PlaceOrderActivity) AppHost.next(details);
        // The form is used only once the pickup address name contains HOME.
        AppHost.waitUntil("the pickup address", () -> PlaceOrderTest.text(order, R.id.tvpickupaddressname).contains("HOME"));
        // A tile of 0 means no tile is tapped, since 0 is never a valid resource id.
        if (tile != 0) {
            order.findViewById(tile).performClick();
        }
        order.findViewById(R.id.tvnext).performClick();
        DateSelectActivity dates = (DateSelectActivity) AppHost.next(order);
        // The date screen is answered only once isPickupShow is false.
        AppHost.waitUntil("the payment methods and pickup dates", () -> !dates.isPickupShow());
        return dates;
    }

    private static String services(String[] session, String oid) {
        try {
            // Answers the services as JSON text, for example ["WF","WI"].
            return OrderDetailsTest.order(session, oid).getJSONArray("serviceTypes").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String slot(String[] session, String oid, String key) {
        try {
            return OrderDetailsTest.order(session, oid).getString(key);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the value of the first preference with this name, or "" when none matches, so
     * callers can call equals on the result without a null check while they wait.
     */
    private static String preference(String[] session, String oid, String name) {
        try {
            JSONArray prefs = OrderDetailsTest.order(session, oid).getJSONArray("preferences");
            for (int i = 0; i < prefs.length(); i++) {
                if (name.equals(prefs.getJSONObject(i).optString("name"))) {
                    return prefs.getJSONObject(i).getString("value");
                }
            }
            return "";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
