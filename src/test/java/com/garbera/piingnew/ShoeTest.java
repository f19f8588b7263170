/*
 * Walks from the pass price list into ShoeActvivity and checks its shoe cleaning, add-on,
 * polishing and curtain prices. From there it goes into the estimator and its bill, then back to
 * the price list with another service. pick drives the service dialog by item position, plus taps
 * until the item count is reached, and text reads a row's name. Lists that depend on layout are
 * awaited with PlaceOrderTest.waitFrames, other state with AppHost.waitUntil. The intent that
 * opened the shoe screen is kept so its result can be handed back to the price list at the end.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shoe, bag and curtain prices (ShoeActvivity), opened from the pass price list's service dialog, and their estimate. */
@RunWith(RobolectricTestRunner.class)
public class ShoeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void shoePricesFromThePriceListThenOnToTheEstimateAndBackToAnotherService() {
        PriceActivitiy list = PriceListTest.passPrices("shoes@example.com");
        TextView service = list.findViewById(R.id.tvjobtype);
        // The list starts on Dry Cleaning; waiting for that text shows the prices have loaded
        // before the dialog is used.
        AppHost.waitUntil("the price list", () -> "Dry Cleaning".contentEquals(service.getText()));
        AppHost.reachable(list.findViewById(R.id.ivclose));
        pick(service, 8); // Shoes
        // Kept as the request intent for receiveResult at the end of the test.
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        ShoeActvivity shoes = (ShoeActvivity) AppHost.open(opened);
        RecyclerView rows = shoes.findViewById(R.id.rvshoe), kinds = shoes.findViewById(R.id.rvbag2);
        // Both the price rows and more than one kind must be present before the first row and the
        // first kind are read.
        PlaceOrderTest.waitFrames("the shoe cleaning prices", () -> rows.getChildCount() > 0 && kinds.getAdapter() != null
                && kinds.getAdapter().getItemCount() > 1);
        assertEquals("SHOES", ((TextView) shoes.findViewById(R.id.tvjobtype)).getText().toString());
        assertEquals("Sneakers", text(kinds, 0));
        // The cost text keeps its leading space and "$ " prefix, so the comparison is exact.
        assertEquals(" $ 25.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText().toString());

        // the add-ons, then the cleaning prices again
        MoreTest.tap(shoes.findViewById(R.id.bt_past));
        // The row count alone would already be nonzero from the previous list, so the wait also
        // checks that the first cost changed to the add-on price.
        PlaceOrderTest.waitFrames("the add-ons", () -> rows.getChildCount() > 0
                && "$8.00".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));
        MoreTest.tap(shoes.findViewById(R.id.bt_current));
        PlaceOrderTest.waitFrames("the cleaning prices", () -> rows.getChildCount() > 0
                && " $ 25.00".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));

        // polishing, the second tab
        RecyclerView tabs = shoes.findViewById(R.id.rvbag1);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the tab
        // strip is scrolled to position 1 first and the wait runs until its holder exists.
        tabs.scrollToPosition(1);
        PlaceOrderTest.waitFrames("the polishing tab", () -> tabs.findViewHolderForAdapterPosition(1) != null);
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llclick).performClick();
        PlaceOrderTest.waitFrames("the polishing prices", () -> rows.getChildCount() > 0
                && " $ 12.00 PER PAIR".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));

        // on to the estimator
        AppHost.tapOn(MoreTest.word(shoes.findViewById(R.id.iv_estimate)));
        Intent estimate = Shadows.shadowOf(shoes).getNextStartedActivity();
        assertEquals(PricingEstimateActivity.class.getName(), estimate.getComponent().getClassName());
        // The read defaults to 0, so getting 1 proves the extra was set explicitly.
        assertEquals(1, estimate.getIntExtra("pos", 0));
        estimateAndItsSummary(estimate);

        // curtains are priced per piece, on this screen
        pick(shoes.findViewById(R.id.tvjobtype), 9);
        PlaceOrderTest.waitFrames("the curtain prices", () -> rows.getChildCount() > 0
                && " $ 15.00 per piece".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));

        // another service goes back to the price list, which shows it
        pick(shoes.findViewById(R.id.tvjobtype), 3);
        // Picking a service this screen does not show finishes it with a result instead of
        // changing its list.
        assertTrue(shoes.isFinishing());
        // Robolectric does not deliver activity results on its own, so the shoe screen's result
        // intent is passed to the price list by hand, with the intent that opened it as the
        // request.
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, Shadows.shadowOf(shoes).getResultIntent());
        AppHost.waitUntil("wash and iron", () -> "Wash and Iron".contentEquals(service.getText()));
    }

    /** The estimator opened from the price list, on to its cost summary (MyOrder2) with the delivery fee. */
    private static void estimateAndItsSummary(Intent opened) {
        PricingEstimateActivity prices = (PricingEstimateActivity) AppHost.open(opened);
        pick(prices.findViewById(R.id.tvjobtype), 1); // Dry Cleaning
        RecyclerView items = prices.findViewById(R.id.rvlist);
        // The rows only become tappable once background tasks finish and the adapter is attached.
        PlaceOrderTest.waitFrames("the price list", () -> PlaceOrderTest.tasksDone() && items.getAdapter() != null && items.getChildCount() > 0);
        plus(prices, items, "1 Items");
        plus(prices, items, "2 Items");
        assertTrue(prices.lltabbottom.isShown());
        // The total is parsed from its text after the first two characters, and later serves as
        // the expected bill amount and the base for the delivery fee.
        double total = Double.parseDouble(prices.tvtotal.getText().toString().substring(2));

        prices.lltabbottom.performClick();
        Intent summaryIntent = Shadows.shadowOf(prices).getNextStartedActivity();
        assertEquals(MyOrder2.class.getName(), summaryIntent.getComponent().getClassName());
        // The bill is expected to show the total, plus a fee that depends on it: 2.99 up to 20,
        // 1.99 up to 40, none above. For example, a total of 30.00 must show $31.99 and 45.00 must
        // show $45.00.
        MyOrder2 summary = (MyOrder2) AppHost.open(summaryIntent);
        RecyclerView rows = summary.findViewById(R.id.rv);
        PlaceOrderTest.waitFrames("the bill", () -> rows.getChildCount() > 0);
        String line = ((TextView) rows.getChildAt(0).findViewById(R.id.tvq)).getText().toString();
        // The quantity 2 is wrapped in no-break spaces before "@", so a plain-space check would
        // fail.
        assertTrue(line, line.contains("\u00a02\u00a0@"));
        assertEquals(String.format("$%.2f", total), ((TextView) rows.getChildAt(0).findViewById(R.id.tvoid)).getText().toString());
        // up to $20 a delivery fee of $2.99 is added
        assertEquals(String.format("$%.2f", total + (total <= 20 ? 2.99 : total <= 40 ? 1.99 : 0)),
                ((TextView) summary.findViewById(R.id.tvfinalamount)).getText().toString());
    }

    /** Taps plus on the first row until the bar counts the items (a late second fetch of the prices may reset the list). */
    private static void plus(PricingEstimateActivity prices, RecyclerView items, String count) {
        // Taps only while the count is not yet reached and a row exists. If a late refetch resets
        // the list, tapping resumes from the reset count, for example 0 then 1 then 2, and a count
        // that is already reached is never overshot.
        PlaceOrderTest.waitFrames(count, () -> {
            if (!count.equals(prices.tvcount.getText().toString()) && items.getChildCount() > 0) {
                items.getChildAt(0).findViewById(R.id.tvmax).performClick();
            }
            return count.equals(prices.tvcount.getText().toString());
        });
    }

    /**
     * Opens the dialog by tapping the view, then clicks the item by its position in the latest
     * AlertDialog's list. performItemClick needs a row view, so one is built from the adapter.
     * Idling the main looper afterwards runs the posted work before the caller asserts.
     */
    private static void pick(android.view.View service, int item) {
        MoreTest.tap(service);
        ListView services = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        services.performItemClick(services.getAdapter().getView(item, null, services), item, item);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a laid-out child by its index, not an adapter position, so it only works for rows
     * currently on screen.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvname)).getText().toString();
    }
}
