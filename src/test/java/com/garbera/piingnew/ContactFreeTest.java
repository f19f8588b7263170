/*
 * Drives the contact-free delivery screen against the shared in-process test server. Each test
 * signs in a customer, books an order through the API, opens the screen with that order's id and
 * taps confirm. It then checks either the finished screen and the stored order, or the refusal
 * dialog. Each test signs in with its own email, so the two keep their orders apart on the one
 * server.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;

import com.garbera.piingnew.piingbooking.GarberaContactFreeDelivery;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contact-free delivery, confirmed for an order already booked. */
@RunWith(RobolectricTestRunner.class)
public class ContactFreeTest {

    /**
     * The server must be up before any test signs in or books. The second test also reaches its
     * store through the same AppHost.server() call.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void confirmingForAnOrderLeavesItAtTheDoor() throws JSONException {
        String[] session = DateSelectTest.signIn("contactfree@example.com");
        String oid = OrderBookedTest.book(session).getString("oid");
        Activity screen = open(oid);

        screen.findViewById(R.id.tvconfirmfree).performClick();
        AppHost.waitUntil("the answer", screen::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("Your order will be left at your door.", ShadowToast.getTextOfLatestToast());
        JSONObject order = byId(session, oid);
        assertTrue(order.getBoolean("deliverAtDoor"));
        assertEquals("dDoor", order.getString("dAt"));
        assertEquals("pDoor", order.getString("pAt"));
    }

    @Test
    public void aDeliveredOrderCannotChange() throws JSONException {
        String[] session = DateSelectTest.signIn("contactfree-late@example.com");
        String oid = OrderBookedTest.book(session).getString("oid");
        // Advances the order one step at a time until the server reports OD. The status is checked
        // before each step, so an order already at OD is not moved further.
        while (!"OD".equals(byId(session, oid).getString("statusCode"))) {
            AppHost.server().store().advance(oid);
        }
        Activity screen = open(oid);

        screen.findViewById(R.id.tvconfirmfree).performClick();
        // A refused change keeps the screen open, so the wait is on the dialog's message rather
        // than on isFinishing.
        AppHost.waitUntil("the answer", () -> "This order can no longer be changed.".equals(DateSelectTest.dialogMessage()));
        assertFalse(screen.isFinishing());
    }

    /** Opens the screen as the order details do. */
    private static Activity open(String oid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GarberaContactFreeDelivery.class);
        intent.putExtra("oid", oid);
        // The extras describe an order not yet set for the door, so the first test's door flags
        // and values can only come from the confirm tap.
        intent.putExtra("deliverAtDoor", false);
        intent.putExtra("dAt", "door");
        return AppHost.launch(GarberaContactFreeDelivery.class, intent);
    }

    /**
     * Reads the first entry of the em array the by-id endpoint returns; an empty array throws
     * JSONException.
     */
    static JSONObject byId(String[] session, String oid) throws JSONException {
        return AppHost.post("/api/order/get/byid", "uid", session[0], "t", session[1], "oid", oid).getJSONArray("em").getJSONObject(0);
    }
}
