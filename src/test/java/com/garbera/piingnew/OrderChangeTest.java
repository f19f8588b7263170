package com.garbera.piingnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J30: an order's notes (order/update) and its contact-free delivery (order/deliveratdoor) changed from its details screen. */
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
        AppHost.waitUntil("the order", () -> details.allowUpdateModel != null);
        details.llnotes.performClick();
        Activity notes = AppHost.next(details);
        ((EditText) notes.findViewById(R.id.etdeliverynotes)).setText("Leave it with the guard");
        notes.findViewById(R.id.tvsave).performClick();

        ShadowActivity shadow = Shadows.shadowOf(notes);
        Shadows.shadowOf(details).receiveResult(notes.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppHost.waitUntil("the update", () -> {
            try {
                return "Leave it with the guard".equals(OrderDetailsTest.order(session, oid).getJSONObject("dNote").optString("d"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("OB", OrderDetailsTest.status(session, oid));
    }

    @Test
    public void cancellingContactFreeDeliveryHandsTheOrderBackAtTheDoor() throws JSONException {
        String[] session = AppHost.customer("change-door@example.com", "secret1");
        String oid = OrdersTest.book(session);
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
        JSONObject order = OrderDetailsTest.order(session, oid);
        assertFalse(order.getBoolean("deliverAtDoor"));
        assertEquals("door", order.getString("dAt"));
        assertEquals("door", order.getString("pAt"));
    }
}
