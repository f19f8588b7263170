package com.garbera.piingnew;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The legacy "schedule later" booking: services and pickup (ScheduleFragmentOne), then delivery and payment (ScheduleFragmenttwo). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLaterTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /**
     * A new order from book now's "schedule later": no service, then washing; no pickup slot, then a free one; no delivery
     * date, then a free slot; booked.
     */
    @Test
    public void booksANewOrderThroughBothSteps() throws Exception {
        String[] session = AppHost.customer("schedule.later@example.com", "secret1");
        Fragment_Book book = BookNowTest.bookNow("schedule.later@example.com", session);
        RecurringTest.click(book.tvschedule_later);
        ScheduledLaterActivity activity = (ScheduledLaterActivity) AppHost.next(book.getActivity());
        ScheduleFragmentOne one = (ScheduleFragmentOne) activity.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        View view = one.getView();
        AppHost.waitUntil("the services and the pickup address", () -> RecurringTest.layout(view).findViewWithTag("WF") != null
                && one.mycobmodel.getPadid() != null);

        RecurringTest.click(view.findViewById(R.id.llnext));
        assertEquals("Please select servicetypes", PassTest.message());
        view.findViewWithTag("WF").performClick();
        RecyclerView rvtime = one.getmSlidingMenu().findViewById(R.id.rvtime);
        AppHost.waitUntil("the pickup dates", () -> rvtime.getAdapter() != null);
        RecurringTest.click(view.findViewById(R.id.llnext));
        assertEquals("Please select your preferred time slot", PassTest.message());
        pickPickup(one);
        RecurringTest.click(view.findViewById(R.id.llnext));

        AppHost.waitUntil("step two", () -> activity.getSupportFragmentManager().findFragmentById(R.id.flfragment) instanceof ScheduleFragmenttwo
                && activity.getSupportFragmentManager().findFragmentById(R.id.flfragment).getView() != null);
        ScheduleFragmenttwo two = (ScheduleFragmenttwo) activity.getSupportFragmentManager().findFragmentById(R.id.flfragment);
        View view2 = two.getView();
        AppHost.waitUntil("the delivery address and payment", () -> RecurringTest.layout(view2) != null && two.mycobmodel.getDeliveryAddressId() != null
                && ((Spinner) view2.findViewById(R.id.sp_cards)).getCount() > 1 && two.mycobmodel.getPaymentTypeId() != null);
        assertEquals("Promo code", ((TextView) AppHost.reachable(view2.findViewById(R.id.tvpromocode))).getText().toString());
        AppHost.tapOn(view2.findViewById(R.id.bt_submit));
        assertEquals("Please select delivery date", PassTest.message());
        pickDelivery(two, view2);
        AppHost.tapOn(view2.findViewById(R.id.bt_submit));

        Activity booked = AppHost.next(activity);
        assertEquals(OrderBookedActivity.class, booked.getClass());
        JSONObject order = OrderDetailsTest.order(session, booked.getIntent().getStringExtra("oid"));
        assertEquals("WF", order.getJSONArray("serviceTypes").getString(0));
        assertEquals(one.mycobmodel.getPdate(), order.getString("pickUpDate"));
        assertEquals(one.mycobmodel.getPtime(), order.getString("pickUpSlotId"));
        assertEquals(two.mycobmodel.getDeliveryDate(), order.getString("deliveryDate"));
        assertEquals(two.mycobmodel.getDeliveryTime(), order.getString("deliverySlotId"));
        assertEquals("Cash", order.getString("paymentTypeId"));
    }

    /** Opens the pickup menu and takes the first free slot from the first day that has one. */
    private static void pickPickup(ScheduleFragmentOne one) {
        RecyclerView rvdate = one.getmSlidingMenu().findViewById(R.id.rvdate), rvtime = one.getmSlidingMenu().findViewById(R.id.rvtime);
        View date = one.getView().findViewById(R.id.tvpickupdate);
        RecurringTest.click(date);
        // The address and the services load side by side; the dates come with whichever ends last, or with the tap. Each
        // answer toggles the menu, so one from the screen's own load and one from the tap shut it again: the user taps again.
        AppHost.waitUntil("the pickup menu", () -> {
            boolean loaded = PlaceOrderTest.tasksDone() && rvtime.getAdapter() != null;
            if (loaded && !one.getmSlidingMenu().isMenuShowing()) date.performClick();
            return loaded && one.getmSlidingMenu().isMenuShowing();
        });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; one.mycobmodel.getPtime() == null; i++) {
            PassTest.row(rvdate, i).findViewById(R.id.llclick).performClick();
            View free = RecurringTest.freeSlot(rvtime, 0);
            if (free != null) free.performClick();
        }
        AppHost.tapOn(one.getmSlidingMenu().findViewById(R.id.ivright)); // the menu lies over the screen until closed
    }

    /** Opens the delivery menu and takes the first free slot from the first day that has one. */
    private static void pickDelivery(ScheduleFragmenttwo two, View view2) {
        RecyclerView rvdate = two.getmSlidingMenu().findViewById(R.id.rvdate), rvtime = two.getmSlidingMenu().findViewById(R.id.rvtime);
        AppHost.tapOn(view2.findViewById(R.id.tvdeliverydate));
        AppHost.waitUntil("the delivery dates", () -> rvtime.getAdapter() != null && two.getmSlidingMenu().isMenuShowing());
        for (int i = 0; two.mycobmodel.getDeliveryTime() == null; i++) {
            PassTest.row(rvdate, i).findViewById(R.id.text1).performClick();
            View free = RecurringTest.freeSlot(rvtime, 0);
            if (free != null) free.performClick();
        }
        AppHost.tapOn(two.getmSlidingMenu().findViewById(R.id.ivright));
    }
}
