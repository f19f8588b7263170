/*
 * Checks the ratings the app asks for at start. Each test books an order through the API, moves it
 * on with the store's advance, stores the login and runs the splash screen, which opens the pickup
 * rating screen for that order. The first test rates the pickup and returns to the main screen;
 * the second skips it and reaches the delivery rating screen. Both then log in through the API to
 * check that the feedback flags are cleared.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void ratePickupAtStartWhenTheLoginReportsItDue() throws JSONException {
        String[] session = AppHost.customer("feedback-pickup@example.com", "secret1");
        String oid = OrdersTest.book(session);
        // After two advances the order carries a courier name, and the splash screen goes to
        // pickup rating.
        AppHost.server().store().advance(oid);
        AppHost.server().store().advance(oid);
        String courier = OrderDetailsTest.order(session, oid).getString("piingoName");
        AppHost.storeLogin("feedback-pickup@example.com", "secret1", session);

        FeedbackActivity feedback = (FeedbackActivity) AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        assertEquals(oid, feedback.getIntent().getStringExtra("oid"));
        // Sending before any rating is set is refused with the selectrate toast.
        feedback.bt_sendfeedback.performClick();
        assertEquals(feedback.getString(R.string.selectrate), ShadowToast.getTextOfLatestToast());

        // The courier's name appearing in tvname marks the order details as loaded.
        AppHost.waitUntil("the courier", () -> courier.equals(feedback.tvname.getText().toString()));
        feedback.rating.setRating(4);
        feedback.et_remarks.setText("On time!");
        // delete(7, 8) removes the trailing '!' from "On time!", leaving "On time".
        feedback.et_remarks.getText().delete(7, 8);
        // Full alpha is expected on the send button once a rating is set.
        assertEquals(1f, feedback.bt_sendfeedback.getAlpha(), 0);
        feedback.bt_sendfeedback.performClick();
        assertEquals(ViewPager_MainActivity.class, AppHost.next(feedback).getClass());
        assertEquals(feedback.getString(R.string.pickupfeedbackmessage), ShadowToast.getTextOfLatestToast());
        // A fresh login no longer flags pickup feedback for this customer.
        assertFalse(login("feedback-pickup@example.com").getBoolean("pFeedBack"));
    }

    @Test
    public void skipPickupThenRateDeliveryOfADeliveredOrder() throws JSONException {
        String[] session = AppHost.customer("feedback-delivery@example.com", "secret1");
        String oid = OrdersTest.book(session);
        // After six advances, skipping the pickup screen leads to the delivery rating screen for
        // the same order.
        for (int i = 0; i < 6; i++) AppHost.server().store().advance(oid);
        AppHost.storeLogin("feedback-delivery@example.com", "secret1", session);

        FeedbackActivity pickup = (FeedbackActivity) AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        pickup.tvskip.performClick();
        Activity next = AppHost.next(pickup);
        assertEquals(DelFeedbackActivity.class, next.getClass());
        DelFeedbackActivity delivery = (DelFeedbackActivity) next;
        assertEquals(oid, delivery.getIntent().getStringExtra("oid"));

        // The rating bars live in the pager's pages and exist only once the adapter has created
        // them, hence the waits on rating_piingo and later rating_service.
        AppHost.waitUntil("the rating pages", () -> delivery.mRateAdapter.rating_piingo != null);
        delivery.mRateAdapter.rating_piingo.setRating(5);
        // Back on the first page the courier name shows. Sending with only the courier rated gives
        // the Please select rating toast.
        delivery.mViewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, delivery.tvname.getVisibility());
        delivery.bt_sendfeedback.performClick();
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());

        AppHost.waitUntil("the service rating page", () -> delivery.mRateAdapter.rating_service != null);
        delivery.mRateAdapter.rating_service.setRating(3);
        delivery.et_remarks.setText("Neatly folded");
        delivery.bt_sendfeedback.performClick();
        assertEquals(ViewPager_MainActivity.class, AppHost.next(delivery).getClass());
        JSONObject r = login("feedback-delivery@example.com");
        // Rating the delivery after skipping the pickup leaves both flags false.
        assertFalse(r.getBoolean("pFeedBack"));
        assertFalse(r.getBoolean("dFeedBack"));
    }

    private static JSONObject login(String email) throws JSONException {
        return AppHost.post("/api/user/login", "email", email, "password", "secret1").getJSONObject("r");
    }
}
