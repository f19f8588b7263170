/*
 * Walks the price list's estimate button into the older estimator, switches its service to dry
 * cleaning, and counts shirts up and down while checking the total. It then opens the bill screen
 * and checks its row and final amount. Rows are read by position, so each tap is followed by
 * PlaceOrderTest.waitFrames until the list has children again.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.view.View;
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

/** The older estimator (PricingEstimateActivity2), opened from the hub's price list (PriceFragment), on to its bill (MyOrder). */
@RunWith(RobolectricTestRunner.class)
public class Estimate2Test {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void dryCleaningItemsGiveTheTotalAndTheBill() {
        PriceActivitiy prices = PriceListTest.hubPrices();
        // The estimate entry is found through its label inside iv_estimate; next() then gives the
        // estimator it starts.
        AppHost.tapOn(MoreTest.word(prices.findViewById(R.id.iv_estimate)));
        PricingEstimateActivity2 estimate = (PricingEstimateActivity2) AppHost.next(prices);
        RecyclerView items = estimate.findViewById(R.id.rvlist);
        // The list is read by child index, so the test waits until at least one row is laid out.
        PlaceOrderTest.waitFrames("the load wash row", () -> items.getChildCount() > 0);

        AppHost.tapOn(estimate.findViewById(R.id.tvjobtype));
        ListView services = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1); // Dry Cleaning
        // The dry cleaning list counts as ready only when background tasks are done, more than one
        // item is listed, and the first row names Shirt.
        PlaceOrderTest.waitFrames("the dry cleaning items", () -> PlaceOrderTest.tasksDone() && items.getAdapter().getItemCount() > 1 && items.getChildCount() > 0
                && "Shirt".contentEquals(((TextView) items.getChildAt(0).findViewById(R.id.tvname)).getText()));
        plus(items, 0);
        TextView total = estimate.findViewById(R.id.tvtotal);
        // One shirt gives $ 6.40, the price of a single shirt in this estimate.
        assertEquals("$ 6.40", total.getText().toString());
        // back to none: the total bar goes, and minus stops at zero
        minus(items);
        // Going from one shirt to none hides the bottom total bar.
        assertEquals(View.GONE, estimate.findViewById(R.id.lltabbottom).getVisibility());
        minus(items);
        // The second minus, at zero, leaves the count at 0 rather than going below it.
        assertEquals("0", count(items));
        plus(items, 0);
        plus(items, 0);
        assertEquals("2", count(items));
        // Two shirts: 2 × 6.40 = 12.80, and the bar shows again.
        assertEquals("$ 12.80", total.getText().toString());
        assertEquals(View.VISIBLE, estimate.findViewById(R.id.lltabbottom).getVisibility());

        // Tapping the bar starts MyOrder, whose intent is captured and opened by hand.
        estimate.findViewById(R.id.lltabbottom).performClick();
        Intent bill = Shadows.shadowOf(estimate).getNextStartedActivity();
        assertEquals(MyOrder.class.getName(), bill.getComponent().getClassName());
        MyOrder order = (MyOrder) AppHost.open(bill);
        RecyclerView rows = order.findViewById(R.id.rv);
        PlaceOrderTest.waitFrames("the bill", () -> rows.getChildCount() > 0);
        assertEquals("DRY CLEANING", ((TextView) rows.getChildAt(0).findViewById(R.id.tvtitle)).getText().toString());
        // The quantity label joins name and count with non-breaking spaces and ends with a plain
        // space, so the expected text spells these out.
        assertEquals("Shirt\u00a02\u00a0 ", ((TextView) rows.getChildAt(0).findViewById(R.id.tvq)).getText().toString());
        assertEquals("$ 12.80", ((TextView) rows.getChildAt(0).findViewById(R.id.tvoid)).getText().toString());
        assertEquals("$ 12.80", ((TextView) order.findViewById(R.id.tvfinalamount)).getText().toString());
    }

    /**
     * Taps row 0's minus, then waits until the list has a child again before the next read.
     */
    private static void minus(RecyclerView items) {
        AppHost.tapOn(items.getChildAt(0).findViewById(R.id.tvmin));
        PlaceOrderTest.waitFrames("the rows", () -> items.getChildCount() > 0);
    }

    private static String count(RecyclerView items) {
        return ((TextView) items.getChildAt(0).findViewById(R.id.tvcount)).getText().toString();
    }

    /**
     * Unlike minus, plus uses performClick and takes a row index. It waits until a child exists at
     * that index.
     */
    private static void plus(RecyclerView items, int row) {
        items.getChildAt(row).findViewById(R.id.tvmax).performClick();
        PlaceOrderTest.waitFrames("the rows", () -> items.getChildCount() > row);
    }
}
