/*
 * Drives the book tab's routine-plan flow end to end under Robolectric, from the plan screen's
 * starting price through plan choice, the saved-card payment guard and the booked screen, back to
 * the main screen's remaining-washes count. Each screen is reached through AppHost.next on the
 * activity before it. The session array carries the uid at index 0 and the token at index 1; it is
 * used both for signing in and for the direct status request that checks the server outside the
 * UI.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoutineTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** The book tab's routine plan: set up, choose a plan, pay with a saved card, the booked screen, back to the main screen. */
    @Test
    public void setUpARoutinePlan() throws Exception {
        String[] session = PassTest.customer("routine.plan@example.com", 1, false);
        ViewPager_MainActivity main = PassTest.signIn("routine.plan@example.com", session);
        View book = PassTest.page(main, 0).getView();
        // The tile is clicked again on every poll until a started activity is queued, in case the
        // page is not ready at first; peekNextStartedActivity leaves the intent in place so
        // AppHost.next can still take it.
        AppHost.waitUntil("the routine plans", () -> {
            book.findViewById(R.id.llpiingroutine).performClick();
            return Shadows.shadowOf(main).peekNextStartedActivity() != null;
        });
        Activity setUp = AppHost.next(main);
        assertEquals("Plan starts at $99.0/month.", ((TextView) setUp.findViewById(R.id.tvminprice)).getText().toString());
        setUp.findViewById(R.id.btsetuproutine).performClick();
        Activity plans = AppHost.next(setUp);
        // Row 1 is the second plan in the list; the pay button asserted below shows the price that
        // this choice carries.
        PassTest.row(plans.findViewById(R.id.rvplan), 1).findViewById(R.id.clbg).performClick();
        plans.findViewById(R.id.btpayment).performClick();
        PaymentAddActivity pay = (PaymentAddActivity) AppHost.next(plans);
        assertEquals("PAY SGD 179.0", ((TextView) pay.findViewById(R.id.btpayment)).getText().toString());
        RecyclerView cards = pay.findViewById(R.id.rv);
        AppHost.waitUntil("the cards", () -> cards.getAdapter().getItemCount() > 0);

        // Paying before any card is selected must be refused with a message, so the guard is
        // checked before a card is chosen.
        pay.findViewById(R.id.btpayment).performClick();
        assertEquals("Please choose a saved card.", PassTest.message());

        // Checks every card row and selects the one whose number ends in 4240; if more than one
        // row matched, each would be clicked in turn.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View row = PassTest.row(cards, i);
            if (((TextView) row.findViewById(R.id.tvcod)).getText().toString().endsWith("4240")) row.findViewById(R.id.llcard).performClick();
        }
        pay.findViewById(R.id.btpayment).performClick();
        Activity booked = AppHost.next(pay);
        assertEquals(RoutineOrderBookedActivity.class, booked.getClass());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your routine plan is active"));
        assertTrue(AppHost.post("/api/user/routine/status", "uid", session[0], "t", session[1]).getBoolean("active"));
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] back = new Intent[1];
        AppHost.waitUntil("the booked screen to move on", () -> {
            // The booked screen moves on after a delay, so each poll advances the main looper 500
            // ms to run delayed posts; getNextStartedActivity consumes the intent it returns.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (back[0] = Shadows.shadowOf(booked).getNextStartedActivity()) != null;
        });
        assertEquals(ViewPager_MainActivity.class.getName(), back[0].getComponent().getClassName());
        // The read defaults to -1, so a result of 0 proves the extra was set to the first page.
        assertEquals(0, back[0].getIntExtra("pos", -1));
        TextView left = PassTest.page((ViewPager_MainActivity) AppHost.open(back[0]), 0).getView().findViewById(R.id.tvroutinewashes);
        // The count arrives asynchronously on the reopened main screen, so the test polls for it.
        AppHost.waitUntil("the washes left", () -> left.getText().toString().startsWith("8 Routine washes "));
    }
}
