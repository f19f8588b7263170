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

/** J17 shoe, bag and curtain prices (ShoeActvivity), opened from the price list's service dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShoeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void shoePricesFromThePriceListThenOnToTheEstimateAndBackToAnotherService() {
        AppHost.storeLogin("shoes@example.com", "secret1", AppHost.customer("shoes@example.com", "secret1"));
        PriceActivitiy list = AppHost.launch(PriceActivitiy.class, new Intent());
        TextView service = list.findViewById(R.id.tvjobtype);
        AppHost.waitUntil("the price list", () -> "Dry Cleaning".contentEquals(service.getText()));
        pick(service, 8); // Shoes
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        ShoeActvivity shoes = (ShoeActvivity) AppHost.open(opened);
        RecyclerView rows = shoes.findViewById(R.id.rvshoe), kinds = shoes.findViewById(R.id.rvbag2);
        PlaceOrderTest.waitFrames("the shoe cleaning prices", () -> rows.getChildCount() > 0 && kinds.getAdapter() != null
                && kinds.getAdapter().getItemCount() > 1);
        assertEquals("SHOES", ((TextView) shoes.findViewById(R.id.tvjobtype)).getText().toString());
        assertEquals("Sneakers", text(kinds, 0));
        assertEquals(" $ 25.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText().toString());

        // the add-ons, then the cleaning prices again
        MoreTest.tap(shoes.findViewById(R.id.bt_past));
        PlaceOrderTest.waitFrames("the add-ons", () -> rows.getChildCount() > 0
                && "$8.00".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));
        MoreTest.tap(shoes.findViewById(R.id.bt_current));
        PlaceOrderTest.waitFrames("the cleaning prices", () -> rows.getChildCount() > 0
                && " $ 25.00".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));

        // polishing, the second tab
        RecyclerView tabs = shoes.findViewById(R.id.rvbag1);
        tabs.scrollToPosition(1);
        PlaceOrderTest.waitFrames("the polishing tab", () -> tabs.findViewHolderForAdapterPosition(1) != null);
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llclick).performClick();
        PlaceOrderTest.waitFrames("the polishing prices", () -> rows.getChildCount() > 0
                && " $ 12.00 PER PAIR".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));

        // on to the estimator
        MoreTest.tap(shoes.findViewById(R.id.iv_estimate));
        Intent estimate = Shadows.shadowOf(shoes).getNextStartedActivity();
        assertEquals(PricingEstimateActivity.class.getName(), estimate.getComponent().getClassName());
        assertEquals(1, estimate.getIntExtra("pos", 0));

        // curtains are priced per piece, on this screen
        pick(shoes.findViewById(R.id.tvjobtype), 9);
        PlaceOrderTest.waitFrames("the curtain prices", () -> rows.getChildCount() > 0
                && " $ 15.00 per piece".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvcost)).getText()));

        // another service goes back to the price list, which shows it
        pick(shoes.findViewById(R.id.tvjobtype), 3);
        assertTrue(shoes.isFinishing());
        Shadows.shadowOf(list).receiveResult(opened, Activity.RESULT_OK, Shadows.shadowOf(shoes).getResultIntent());
        AppHost.waitUntil("wash and iron", () -> "Wash and Iron".contentEquals(service.getText()));
    }

    private static void pick(android.view.View service, int item) {
        MoreTest.tap(service);
        ListView services = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        services.performItemClick(services.getAdapter().getView(item, null, services), item, item);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvname)).getText().toString();
    }
}
