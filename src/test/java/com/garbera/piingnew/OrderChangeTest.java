package com.garbera.piingnew;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;

/** J30: an order's notes changed from its details screen are sent with order/update and kept on the server. */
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
}
