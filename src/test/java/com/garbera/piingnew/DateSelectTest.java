/*
 * Exercises the booking screen against the shared test server. open builds the screen's intent
 * from the customer's first saved address, and pickSlots works through the date panel. Place Order
 * then raises a dialog, starts the next screen or, with a pass taken, first asks for a card.
 * Screens started for a result go through forResult, which opens the started intent, lets the test
 * act and hands the callee's result code and intent back to the caller. Bookings are checked by
 * reading the first New order back from the API, and several helpers here are reused by other test
 * classes.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.com.garbera.model.MYCOBMODEL;
import com.garbera.piingnew.piingbooking.DateSelectActivity;
import com.garbera.piingnew.piingpass.GarberaPassActivity;
import com.garbera.piingnew.piingpass.GarberaPassSubscribePaymentActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing the pickup and delivery dates and slots on DateSelectActivity and booking the order. */
@RunWith(RobolectricTestRunner.class)
public class DateSelectTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void choosingPickupAndDeliverySlotsBooksTheOrder() throws JSONException {
        String[] session = signIn("dateselect@example.com");
        DateSelectActivity screen = open(session);
        // Place Order is only tapped once isPickupShow turns false, which marks the payment
        // methods and pickup dates as loaded.
        AppHost.waitUntil("the payment methods and pickup dates", () -> !screen.isPickupShow());
        AppHost.tapOn(screen.findViewById(R.id.tvplaceorder));
        // No slot has been picked yet, so Place Order is expected to answer with this dialog
        // instead of booking.
        assertEquals("Please select pickup time", dialogMessage());

        pickSlots(screen);
        AppHost.tapOn(screen.findViewById(R.id.tvplaceorder));
        // next() returns the activity the screen started, which must be the confirmation screen
        // for a booking that went through.
        Activity booked = AppHost.next(screen);
        assertEquals(OrderBookedActivity.class, booked.getClass());

        // The fresh customer has only this booking, so the first New order on page 0 is the one
        // just made.
        JSONObject order = orders(session).getJSONArray("em").getJSONObject(0);
        assertEquals("WF", order.getJSONArray("serviceTypes").getString(0));
        // Both date labels end with the chosen slot's id, so endsWith ties the shown choice to the
        // stored pickUpSlotId and deliverySlotId.
        assertTrue(text(screen, R.id.tvpickupdate).endsWith(order.getString("pickUpSlotId")));
        assertTrue(text(screen, R.id.tvdeliverydate).endsWith(order.getString("deliverySlotId")));
    }

    @Test
    public void notesPromoAndContactFreeGoWithTheBooking() throws JSONException {
        String[] session = signIn("dateselect-extras@example.com");
        DateSelectActivity screen = open(session);
        pickSlots(screen);

        // The notes row starts a screen for a result. The test waits for that screen's progress
        // dialog to close before typing, so the text is set after the account's notes have loaded.
        screen.findViewById(R.id.clnotes).performClick();
        forResult(screen, notes -> {
            AppHost.waitUntil("the account's notes", () -> !((BaseActivity) notes).dialog.isShowing());
            ((EditText) notes.findViewById(R.id.etpickupnotes)).setText("Gate code 1234");
            notes.findViewById(R.id.tvsave).performClick();
        });

        // Before any code is applied, the row shows its placeholder label.
        assertEquals("Promo code", text(screen, R.id.tvpromocode));
        AppHost.tapOn(screen.findViewById(R.id.tvpromocode));
        Dialog promo = ShadowDialog.getLatestDialog();
        TextView prompt = promo.findViewById(R.id.tv2);
        // Submitting the empty field only changes the prompt. After that, an unknown code and then
        // WELCOME10 are tried, and each check is waited on.
        promo.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter Promo Code", prompt.getText().toString());
        ((EditText) promo.findViewById(R.id.et_promo)).setText("NOSUCHCODE");
        promo.findViewById(R.id.bt_submit).performClick();
        AppHost.waitUntil("the promo check", () -> "This promo code is not valid.".equals(prompt.getText().toString()));
        ((EditText) promo.findViewById(R.id.et_promo)).setText("WELCOME10");
        promo.findViewById(R.id.bt_submit).performClick();
        // A valid code opens a further dialog holding tvdiscount. Closing it with ivcancelpromo
        // leaves the code applied, and the screen then shows the promo's description.
        AppHost.waitUntil("the promo check", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvdiscount) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivcancelpromo).performClick();
        AppHost.waitUntil("the promo on the screen", () -> "10% off, once per customer".equals(text(screen, R.id.tvpromocode)));

        // A bare ACTION_DOWN, not a click, starts the confirmation screen here. forResult confirms
        // it, and the switch is then expected to read checked.
        SwitchCompat contactFree = AppHost.reachable(screen.findViewById(R.id.switch_conactfree));
        contactFree.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        forResult(screen, confirm -> confirm.findViewById(R.id.tvconfirmfree).performClick());
        assertTrue(contactFree.isChecked());

        AppHost.tapOn(screen.findViewById(R.id.tvplaceorder));
        AppHost.next(screen);
        JSONObject order = orders(session).getJSONArray("em").getJSONObject(0);
        // The booking carries all three extras: the promo code, pickup and delivery at the door
        // (pDoor, dDoor), and the pickup note under dNote.p.
        assertEquals("WELCOME10", order.getString("promoCode"));
        assertEquals("pDoor", order.getString("pAt"));
        assertEquals("dDoor", order.getString("dAt"));
        assertEquals("Gate code 1234", order.getJSONObject("dNote").getString("p"));
    }

    /** The pass taken with a cash order: Place Order first asks for a card to pay the pass by (isorderbook); with the card picked, the order books. */
    @Test
    public void thePassTakenWithACashOrderAsksForACardAndBooks() throws JSONException {
        // Saves one card before the booking screen opens, so the payment list later holds exactly
        // that card, with its _id known.
        String[] session = AppHost.customer("dateselect-pass@example.com", "secret1");
        String cardId = AppHost.post("/api/payment/save", "uid", session[0], "t", session[1], "paymentMethodNonce", "tok_4240").getString("_id");
        PassTest.page(PassTest.signIn("dateselect-pass@example.com", session), 2);
        DateSelectActivity screen = open(session);
        pickSlots(screen);
        // The pass offer is started for a result. It is saved once its settings load, and the
        // panel llpiingpass then shows a Remove label.
        screen.findViewById(R.id.tvsubscribe).performClick();
        forResult(screen, offer -> {
            AppHost.waitUntil("the pass settings", () -> ((GarberaPassActivity) offer).getGarberaPassSettingsModel() != null);
            offer.findViewById(R.id.cvpiingpasssave).performClick();
        });
        AppHost.reachable(word(screen.findViewById(R.id.llpiingpass), "Remove"));

        AppHost.tapOn(screen.findViewById(R.id.tvplaceorder));
        // With the pass added, Place Order does not book yet. The next started intent is the card
        // picker, flagged with isorderbook.
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(GarberaPassSubscribePaymentActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.hasExtra("isorderbook"));
        // The picker is opened from the captured intent. Its single card row is selected and
        // confirmed, and the result must carry that card's id as cardID.
        Activity pay = AppHost.open(asked);
        RecyclerView cards = pay.findViewById(R.id.rvpayment);
        AppHost.waitUntil("the cards", () -> cards.getAdapter().getItemCount() == 1);
        PassTest.row(cards, 0).findViewById(R.id.clselectpayment).performClick();
        pay.findViewById(R.id.tvconfirm).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
        assertEquals(cardId, Shadows.shadowOf(pay).getResultIntent().getStringExtra("cardID"));

        // Handing the picker's result back to the booking screen gives it the card. The second
        // Place Order then books and stores that card as paymentTypeId.
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(pay).getResultIntent());
        AppHost.tapOn(screen.findViewById(R.id.tvplaceorder));
        assertEquals(OrderBookedActivity.class, AppHost.next(screen).getClass());
        assertEquals(cardId, orders(session).getJSONArray("em").getJSONObject(0).getString("paymentTypeId"));
    }

    /** A customer signed in through the app's start, as the booking screens expect (the start keeps their addresses). */
    static String[] signIn(String email) {
        String[] session = AppHost.customer(email, "secret1");
        AppHost.storeLogin(email, "secret1", session);
        // next() waits for whatever screen the splash starts; that screen is discarded, and only
        // the effects of the start are kept.
        AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        return session;
    }

    /** Opens the screen as PlaceOrderActivity does for a new order of washing at the customer's home address. */
    static DateSelectActivity open(String[] session) {
        try {
            // The first saved address serves as both pickup and delivery. A customer with no
            // address makes getJSONObject(0) throw, which surfaces as IllegalStateException.
            String home = AppHost.post("/api/address/get", "uid", session[0], "t", session[1])
                    .getJSONArray("addresses").getJSONObject(0).getString("_id");
            MYCOBMODEL model = new MYCOBMODEL();
            model.setPadid(home);
            model.setDeliveryAddressId(home);
            // Job type WF is the serviceTypes value the first test expects on the booked order.
            model.setJobtype("WF");
            model.setOrderType("S");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class);
            intent.putExtra("mycobmodel", new Gson().toJson(model));
            return AppHost.launch(DateSelectActivity.class, intent);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** In the date panel: the first free pickup slot, then the first free delivery slot, then Done. */
    static void pickSlots(DateSelectActivity screen) {
        // tvdatetime is shared by both panels, so each panel is waited on by its heading text
        // after it is opened.
        AppHost.waitUntil("the payment methods and pickup dates", () -> !screen.isPickupShow());
        screen.findViewById(R.id.clpickup).performClick();
        AppHost.waitUntil("the pickup panel", () -> "Pickup Date & Time".equals(text(screen, R.id.tvdatetime)));
        // The choice is read from the model: a non-null ptime, or later deliveryTime, ends
        // freeSlot's search.
        freeSlot(screen, 0, () -> screen.getMycobmodel().getPtime() != null);
        screen.findViewById(R.id.lldeliverydate).performClick();
        AppHost.waitUntil("the delivery panel", () -> "Delivery Date & Time".equals(text(screen, R.id.tvdatetime)));
        freeSlot(screen, 0, () -> screen.getMycobmodel().getDeliveryTime() != null);
        screen.findViewById(R.id.tvdone).performClick();
    }

    /** Taps the dates from the given one on, and their free slots, until the choice is made (other tests book slots, and past ones are not offered). */
    static void freeSlot(DateSelectActivity screen, int from, java.util.function.BooleanSupplier picked) {
        // Taps dates from index from on, each tap loading that date's slots. The loop stops only
        // when picked reports true.
        for (int d = from; !picked.getAsBoolean(); d++) {
            row(screen, R.id.rvdate, d).performClick();
            RecyclerView times = screen.findViewById(R.id.rvtime);
            // picked is checked before each slot, so the loop stops right after the click that
            // makes the choice. Slots that RecurringTest.isFree rejects are passed over.
            for (int i = 0; i < times.getAdapter().getItemCount() && !picked.getAsBoolean(); i++) {
                View slot = PassTest.row(times, i);
                if (RecurringTest.isFree(slot)) slot.findViewById(R.id.llclick).performClick();
            }
        }
    }

    /** The label showing the word inside a view. */
    static View word(View in, String text) {
        // findViewsWithText matches labels that contain the text, ignoring case. The first match
        // is returned, and no match throws IndexOutOfBoundsException.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static JSONObject orders(String[] session) {
        return AppHost.post("/api/order/get/all", "uid", session[0], "t", session[1], "status", "New", "page", "0");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row at a position of a list, laid out as on a phone screen. */
    static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind its visible rows.
        // findViewByPosition then finds a row only if its position falls in that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.llclick);
    }

    /** The row of a list showing the text, laid out as on a phone screen; it clicks on its view with the id. */
    static View rowWithText(Activity screen, int list, String text, int clickable) {
        RecyclerView rv = screen.findViewById(list);
        // The 2000-pixel height lets more rows be bound. Only the laid-out children are searched,
        // and the first whose tvaddressname contains the text wins.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tvaddressname);
            if (name != null && name.getText().toString().contains(text)) {
                return rv.getChildAt(i).findViewById(clickable);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens the screen the caller started for a result, lets the test act on it, and hands its result back. */
    static void forResult(Activity caller, Consumer<Activity> act) {
        // getNextStartedActivity consumes the intent, so successive calls handle the screens the
        // caller started, in order.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        Activity callee = AppHost.open(started);
        act.accept(callee);
        ShadowActivity shadow = Shadows.shadowOf(callee);
        // receiveResult delivers the callee's result code and intent to the caller against the
        // intent that started it, as a real return from the screen would.
        Shadows.shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown or the latest one has no standard
        // message view, so callers can compare without null checks.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
