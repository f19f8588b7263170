/*
 * Takes a new wash & iron order into the price estimator and on to the preferences, cart summary
 * and date screens, then checks what each screen hands on or saves on the server. started captures
 * the next intent a screen starts, and AppHost.open then launches it, since Robolectric records
 * started activities without running them. estimator builds the shared starting point, a cart with
 * two of the first item. The last test launches OrderPreferencesActivity directly under each mode
 * flag and compares the results it returns.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbera.piingnew.piingbooking.DateSelectActivity;
import com.garbera.piingnew.piingbooking.EstimateBillActivity;
import com.garbera.piingnew.piingbooking.OrderPreferencesActivity;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The price estimator, the order preferences and the cart summary, on the way from an order to its dates. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Starts the shared server once for the class.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    private static Intent started(Activity from) {
        // A one-slot array lets the lambda hand the intent out, because a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        PlaceOrderTest.waitFrames(from.getClass().getSimpleName() + " to open a screen",
                () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** From a new wash & iron order to the estimator, with two of the first item in the cart. */
    private static PricingEstimateActivity estimator(String email) {
        PlaceOrderActivity order = PlaceOrderTest.openOrder(email);
        // Chooses the wash & iron tile and waits for its "Minimum 2 day delivery" text.
        PlaceOrderTest.tapTile(order, R.id.llwi, "Minimum 2 day delivery");
        order.findViewById(R.id.llcart).performClick();
        PricingEstimateActivity prices = (PricingEstimateActivity) AppHost.open(started(order));
        RecyclerView items = prices.findViewById(R.id.rvlist);
        // Waits until the list has items and at least one laid-out row to tap.
        PlaceOrderTest.waitFrames("the price list", () -> items.getAdapter().getItemCount() > 0 && items.getChildCount() > 0);
        // Three taps on the first row's tvmax and one on its tvmin are expected to leave the count
        // at "2 Items".
        items.getChildAt(0).findViewById(R.id.tvmax).performClick();
        // The list can rebind after each tap, so the first row is looked up again after a wait.
        PlaceOrderTest.waitFrames("a row", () -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.tvmax).performClick();
        PlaceOrderTest.waitFrames("a row", () -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.tvmax).performClick();
        PlaceOrderTest.waitFrames("a row", () -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.tvmin).performClick();
        PlaceOrderTest.waitFrames("two items", () -> prices.tvcount.getText().toString().equals("2 Items"));
        return prices;
    }

    @Test
    public void itemsGoWithTheirPreferencesIntoTheCartAndOnToTheDates() throws Exception {
        PricingEstimateActivity prices = estimator("cart-dates@example.com");
        String total = prices.tvtotal2.getText().toString();
        // The estimate's format has a space after "$" and two decimals, for example "$ 12.40", and
        // must not be zero.
        assertTrue(total, total.matches("\\$ \\d+\\.\\d\\d") && !total.equals("$ 0.00"));

        prices.clpreferences.performClick();
        Intent preferencesIntent = started(prices);
        assertEquals(OrderPreferencesActivity.class.getName(), preferencesIntent.getComponent().getClassName());
        OrderPreferencesActivity preferences = (OrderPreferencesActivity) AppHost.open(preferencesIntent);
        // the options and their prices come from the server's list
        TextView clip = preferences.findViewById(R.id.tvclip);
        PlaceOrderTest.waitFrames("the options", () -> clip.getText().toString().contains("($"));
        // the screen saves the cart as it opens; its total replaces the estimate when that save answers
        TextView saved = preferences.findViewById(R.id.tvtotal2);
        PlaceOrderTest.waitFrames("the opening save", () -> saved.getText().toString().matches("\\$\\d+\\.\\d\\d"));
        // Tapping the clip option selects the Clip Hanger preference before moving on.
        clip.performClick();
        preferences.findViewById(R.id.clnext).performClick();
        Intent dates = started(preferences);
        assertEquals(DateSelectActivity.class.getName(), dates.getComponent().getClassName());

        // the saved cart holds the two items and the clip hanger preference
        android.content.SharedPreferences login = android.preference.PreferenceManager.getDefaultSharedPreferences(preferences);
        // The session is read back from the default shared preferences under "uid" and "t" to
        // query the server's copy of the cart.
        String[] session = {login.getString("uid", null), login.getString("t", null)};
        JSONObject cart = AppHost.post("/api/user/cart/get", "uid", session[0], "t", session[1], "orderSpeed", "R").getJSONObject("cart");
        assertTrue(cart.toString(), cart.getJSONObject("services").has("WI"));
        assertTrue(cart.toString(), cart.toString().contains("Clip Hanger"));
    }

    /**
     * Returns the first shown view with this id among the rows currently laid out, or null when
     * none has been bound, for example while the promo row is still off screen.
     */
    private static View find(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theCartSummarySavesTheCartChecksThePromoAndReturnsTheTotals() {
        PricingEstimateActivity prices = estimator("cart-bill@example.com");
        prices.llcartsummary.performClick();
        Intent billIntent = started(prices);
        assertEquals(EstimateBillActivity.class.getName(), billIntent.getComponent().getClassName());
        EstimateBillActivity bill = (EstimateBillActivity) AppHost.open(billIntent);
        // the saved cart's gross amount replaces the estimate
        TextView total = bill.findViewById(R.id.tvtotal2);
        PlaceOrderTest.waitFrames("the saved cart", () -> total.getText().toString().matches("\\$\\d+\\.\\d\\d"));

        RecyclerView rows = bill.findViewById(R.id.rvestimatebill);
        PlaceOrderTest.waitFrames("the promo row", () -> {
            // Scrolls to the last row on every wait so that the promo row gets bound.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return find(rows, R.id.tvpromocode) != null;
        });
        find(rows, R.id.tvpromocode).performClick();
        androidx.appcompat.app.AlertDialog promo = PlaceOrderTest.latestDialog();
        TextView message = promo.findViewById(R.id.tv2);
        android.widget.EditText code = promo.findViewById(R.id.et_promo);
        // An empty submit keeps the dialog open and shows a prompt in its message view.
        promo.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter Promo Code", message.getText().toString());
        code.setText("NOSUCHCODE");
        promo.findViewById(R.id.bt_submit).performClick();
        // The server refuses an unknown code, and the dialog stays open with the refusal.
        PlaceOrderTest.waitFrames("the refusal", () -> message.getText().toString().equals("This promo code is not valid."));
        code.setText("WELCOME10");
        promo.findViewById(R.id.bt_submit).performClick();
        // An accepted code closes the dialog.
        PlaceOrderTest.waitFrames("the promo", () -> !promo.isShowing());

        // The bottom tab finishes the screen with a result carrying the promo, the total and the
        // cart data.
        bill.findViewById(R.id.lltabbottom2).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bill).getResultCode());
        Intent result = Shadows.shadowOf(bill).getResultIntent();
        assertEquals("WELCOME10", new com.google.gson.Gson().fromJson(result.getStringExtra("mycobmodel"),
                com.com.garbera.model.MYCOBMODEL.class).getPromoCode());
        // substring(1) drops the "$", and the result total is reformatted to two decimals, so
        // "$23.50" matches a total of "23.5".
        assertEquals(total.getText().toString().substring(1), String.format("%.2f", Double.parseDouble(result.getStringExtra("total"))));
        assertTrue(result.getStringExtra("cartData").contains("WI"));
    }

    @Test
    public void preferencesGoBackToARecurringOrCurrentOrderAndStayFixedForAPastOne() {
        AppHost.storeLogin("cart-modes@example.com", "secret1", AppHost.customer("cart-modes@example.com", "secret1"));
        // Under both flags the screen returns the preferences to its caller with RESULT_OK instead
        // of moving on to the dates.
        for (String mode : new String[]{"RECURRINGORDER", "currentorder"}) {
            // A minimal model with only the WI job type is enough for the screen to load its
            // options.
            OrderPreferencesActivity preferences = AppHost.launch(OrderPreferencesActivity.class, new Intent().putExtra(mode, true)
                    .putExtra("mycobmodel", "{\"jobtype\":\"WI\"}"));
            TextView clip = preferences.findViewById(R.id.tvclip);
            PlaceOrderTest.waitFrames("the options", () -> clip.getText().toString().contains("($"));
            clip.performClick();
            ((android.widget.EditText) preferences.findViewById(R.id.et_notes)).setText("ring twice");
            preferences.findViewById(R.id.clnext).performClick();
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(preferences).getResultCode());
            String pref = new com.google.gson.Gson().fromJson(Shadows.shadowOf(preferences).getResultIntent().getStringExtra("mycobmodel"),
                    com.com.garbera.model.MYCOBMODEL.class).getPref();
            // The returned preference text must hold both the chosen option and the typed note.
            assertTrue(mode + " " + pref, pref.contains("Clip Hanger") && pref.contains("ring twice"));
        }
        // A past order shows its options disabled, and next still returns RESULT_OK.
        OrderPreferencesActivity past = AppHost.launch(OrderPreferencesActivity.class, new Intent().putExtra("pastorder", true)
                .putExtra("mycobmodel", "{\"jobtype\":\"WI\"}"));
        TextView clip = past.findViewById(R.id.tvclip);
        PlaceOrderTest.waitFrames("the options", () -> clip.getText().toString().contains("($"));
        assertTrue(!clip.isEnabled());
        past.findViewById(R.id.clnext).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(past).getResultCode());
    }
}
