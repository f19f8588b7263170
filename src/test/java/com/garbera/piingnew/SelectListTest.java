/*
 * Covers the list screens that booking uses to pick a payment method or an address. One test picks
 * a payment method from DateSelectActivity's picker and follows the order to the server. Another
 * feeds PaymentSelectActivity two rows that must be refused. A third checks what
 * AddressSelectActivity returns as the pickup. Screen driving and row lookup come from
 * DateSelectTest helpers. Each test signs in its own account, so server state from one does not
 * affect another.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;

import com.com.garbera.model.ModelCard;
import com.garbera.piingnew.piingbooking.AddressSelectActivity;
import com.garbera.piingnew.piingbooking.DateSelectActivity;
import com.garbera.piingnew.piingbooking.PaymentSelectActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Picking an address or a payment method from a list. */
@RunWith(RobolectricTestRunner.class)
public class SelectListTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void paymentPickedOnTheDateScreenIsBooked() throws JSONException {
        String[] session = DateSelectTest.signIn("select-pay@example.com");
        DateSelectActivity screen = DateSelectTest.open(session);
        DateSelectTest.pickSlots(screen);

        screen.findViewById(R.id.cvpayment).performClick();
        // The lambda acts on the picker screen that the cvpayment tap started; selecting a row
        // does not return by itself, so the confirm button is tapped as well.
        DateSelectTest.forResult(screen, payment -> {
            DateSelectTest.rowWithText(payment, R.id.rvaddress, "PayNow", R.id.cvaddress).performClick();
            AppHost.tapOn(payment.findViewById(R.id.tvconfirm));
        });
        assertEquals("PayNow", DateSelectTest.text(screen, R.id.tvpaymenttype));

        screen.findViewById(R.id.bt_submit).performClick();
        AppHost.next(screen);
        // The booked order stores the id "payNow" while the row and the date screen show "PayNow".
        // The check reads the first order in the "em" array.
        assertEquals("payNow", DateSelectTest.orders(session).getJSONArray("em").getJSONObject(0).getString("paymentTypeId"));
    }

    @Test
    public void anUnavailableMethodCannotBePicked() {
        DateSelectTest.signIn("select-off@example.com");
        // This card carries a detail text, which the test expects to see as a toast when its row
        // is tapped instead of a selection.
        ModelCard card = new ModelCard();
        card.set_id("C1");
        card.setMaskedCardNo("**** 4242");
        card.setDetail("This card has expired");
        // This row has no detail text, yet tapping it must also be refused, this time with the
        // screen's generic message.
        ModelCard other = new ModelCard();
        other.set_id("X");
        other.setMaskedCardNo("Voucher");
        // The current choice is preset to Cash. Because both taps below are refused, confirming
        // must hand Cash back unchanged.
        HashMap<String, String> chosen = new HashMap<>();
        chosen.put("payment", "Cash");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSelectActivity.class);
        // The rows arrive as one Gson JSON string of both models, in this order.
        intent.putExtra("payment", new Gson().toJson(Arrays.asList(card, other)));
        intent.putExtra("paymenthashmap", chosen);
        Activity payment = AppHost.launch(PaymentSelectActivity.class, intent);

        DateSelectTest.rowWithText(payment, R.id.rvaddress, "4242", R.id.cvaddress).performClick();
        assertEquals("This card has expired", ShadowToast.getTextOfLatestToast());
        DateSelectTest.rowWithText(payment, R.id.rvaddress, "Voucher", R.id.cvaddress).performClick();
        assertEquals("Please select other payment method", ShadowToast.getTextOfLatestToast());
        AppHost.tapOn(payment.findViewById(R.id.tvconfirm));
        assertEquals("Cash", ((HashMap<?, ?>) Shadows.shadowOf(payment).getResultIntent().getSerializableExtra("payment")).get("payment"));
    }

    @Test
    public void addressRowIsReturnedAsThePickup() throws JSONException {
        String email = "select-address@example.com";
        String[] session = AppHost.customer(email, "secret1");
        // Adds a second address named OFFICE, so the account holds two and the list has a real
        // choice.
        AppHost.post("/api/address/save", "uid", session[0], "t", session[1], "zipcode", "018956", "name", "OFFICE", "unitNo", "20",
                "line1", "18 Marina Boulevard");
        AppHost.storeLogin(email, "secret1", session);
        // Running the splash screen with the stored login and stepping past it signs the app in
        // before the list screen is launched.
        AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        JSONArray addresses = AppHost.post("/api/address/get", "uid", session[0], "t", session[1]).getJSONArray("addresses");
        // The server's address order is not relied on: whichever of the first two rows is named
        // OFFICE gives the expected id.
        String office = addresses.getJSONObject(0).getString("name").equals("OFFICE")
                ? addresses.getJSONObject(0).getString("_id") : addresses.getJSONObject(1).getString("_id");
        HashMap<String, String> chosen = new HashMap<>();
        // Both pickup and delivery start on the first address, so the later pick must replace the
        // pickup.
        chosen.put("PICKUP", addresses.getJSONObject(0).getString("_id"));
        chosen.put("Delivery", addresses.getJSONObject(0).getString("_id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectActivity.class);
        intent.putExtra("PICKUP", true);
        intent.putExtra("ADDRESS", chosen);
        Activity list = AppHost.launch(AddressSelectActivity.class, intent);

        // Only the intent that the add button starts is checked; the address screen itself is
        // never opened.
        list.findViewById(R.id.tvadd).performClick();
        Intent add = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(TouristAddreessActivity.class.getName(), add.getComponent().getClassName());

        // The row is found by the text "Office", as the list shows it, not by the name saved
        // above.
        DateSelectTest.rowWithText(list, R.id.rvaddress, "Office", R.id.cvaddress).performClick();
        // Even the cancel icon finishes with RESULT_OK and the current choice, which the next
        // assertions depend on.
        list.findViewById(R.id.ivcancel).performClick();
        ShadowActivity shadow = Shadows.shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        HashMap<?, ?> picked = (HashMap<?, ?>) shadow.getResultIntent().getSerializableExtra("PICKUP");
        assertEquals(office, picked.get("PICKUP"));
        // The returned map holds only the PICKUP key; the Delivery entry that was passed in is not
        // sent back.
        assertEquals(1, picked.size());
    }
}
