package com.garbera.piingnew;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 the price estimator opened from the price list, on to its cost summary (MyOrder2). */
@RunWith(RobolectricTestRunner.class)
public class EstimatorTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void theEstimateFromThePriceListShowsItsItemsAndTotalWithTheDeliveryFee() {
        AppHost.storeLogin("estimator@example.com", "secret1", AppHost.customer("estimator@example.com", "secret1"));
        PriceActivitiy list = AppHost.launch(PriceActivitiy.class, new Intent());
        list.findViewById(R.id.iv_estimate).performClick();
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PricingEstimateActivity.class.getName(), opened.getComponent().getClassName());
        PricingEstimateActivity prices = (PricingEstimateActivity) AppHost.open(opened);
        RecyclerView items = prices.findViewById(R.id.rvlist);
        PlaceOrderTest.waitFrames("the price list", () -> PlaceOrderTest.tasksDone() && items.getAdapter() != null && items.getChildCount() > 0);
        plus(prices, items, "1 Items");
        plus(prices, items, "2 Items");
        assertTrue(prices.lltabbottom.isShown());
        double total = Double.parseDouble(prices.tvtotal.getText().toString().substring(2));

        prices.lltabbottom.performClick();
        Intent summaryIntent = Shadows.shadowOf(prices).getNextStartedActivity();
        assertEquals(MyOrder2.class.getName(), summaryIntent.getComponent().getClassName());
        MyOrder2 summary = (MyOrder2) AppHost.open(summaryIntent);
        RecyclerView rows = summary.findViewById(R.id.rv);
        PlaceOrderTest.waitFrames("the bill", () -> rows.getChildCount() > 0);
        String line = ((TextView) rows.getChildAt(0).findViewById(R.id.tvq)).getText().toString();
        assertTrue(line, line.contains("\u00a02\u00a0@"));
        assertEquals(String.format("$%.2f", total), ((TextView) rows.getChildAt(0).findViewById(R.id.tvoid)).getText().toString());
        // up to $20 a delivery fee of $2.99 is added
        assertEquals(String.format("$%.2f", total + (total <= 20 ? 2.99 : total <= 40 ? 1.99 : 0)),
                ((TextView) summary.findViewById(R.id.tvfinalamount)).getText().toString());
    }

    /** Taps plus on the first row until the bar counts the items (a late second fetch of the prices may reset the list). */
    private static void plus(PricingEstimateActivity prices, RecyclerView items, String count) {
        PlaceOrderTest.waitFrames(count, () -> {
            if (!count.equals(prices.tvcount.getText().toString()) && items.getChildCount() > 0) {
                items.getChildAt(0).findViewById(R.id.tvmax).performClick();
            }
            return count.equals(prices.tvcount.getText().toString());
        });
    }
}
