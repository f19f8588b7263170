/*
 * Robolectric tests of the pass subscription flows: the offer shown while booking, subscribing
 * from the main screen's pass tab through the payment screen, the subscriber's view of savings,
 * renewal and referral code, changing the paying card from two screens, and cancelling. Each
 * customer is set up through server calls before signing in: saved cards, optional activation and
 * an order billed with the pass. Results are checked on screen and against the server's pass
 * status, which is read with the uid and token held in the default preferences. The helpers reach
 * main-screen pages through their ViewPager2 fragment tags, force layouts so views and rows exist,
 * and read or confirm dialogs.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garbera.piingnew.piingpass.FragmentBeforeGarberaPassSubscribe;
import com.garbera.piingnew.piingpass.GarberaPassActivity;
import com.garbera.piingnew.piingpass.GarberaPassAfterSubscriptionFragment;
import com.garbera.piingnew.piingpass.GarberaPassCancelActivity;
import com.garbera.piingnew.piingpass.GarberaPassSavingsActivity;
import com.garbera.piingnew.piingpass.GarberaPassSubscribePaymentActivity;
import com.garbera.piingnew.piingpass.GarberaPassUpdatePaymentActivity;
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity2;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PassTest {

    /**
     * Runs once before any test in the class, so every test finds the server already there.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** The offer shown while booking loads the pass settings and adds the pass (its plan) to the order. */
    @Test
    public void passOfferAddsThePassToTheOrder() {
        // The customer is signed in and the main screen brought to its pass page before the offer
        // activity is launched on its own, with isusedCard false.
        page(signIn("pass.offer@example.com", customer("pass.offer@example.com", 0, false)), 2);
        GarberaPassActivity offer = AppHost.launch(GarberaPassActivity.class, new Intent().putExtra("isusedCard", false));
        RecyclerView faqs = offer.findViewById(R.id.rvfaqs);
        // Waits for both the settings model and the FAQ list, since either can arrive last.
        AppHost.waitUntil("the pass settings", () -> offer.getGarberaPassSettingsModel() != null && faqs.getAdapter().getItemCount() > 0);

        // Saving finishes the offer with RESULT_OK, garberaPass true and planID "PASS1M", the same
        // plan the customer helper activates.
        offer.findViewById(R.id.cvpiingpasssave).performClick();
        ShadowActivity shadow = Shadows.shadowOf(offer);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("garberaPass", false));
        assertEquals("PASS1M", shadow.getResultIntent().getStringExtra("planID"));
    }

    /** The pass tab's offer, the payment screen, activation; the tab then shows the subscriber's view. */
    @Test
    public void subscribeFromThePassTab() throws Exception {
        // One saved card and no pass, so page 2 is the offer fragment rather than the subscriber's
        // view.
        ViewPager_MainActivity main = signIn("pass.subscribe@example.com", customer("pass.subscribe@example.com", 1, false));
        FragmentBeforeGarberaPassSubscribe offer = (FragmentBeforeGarberaPassSubscribe) page(main, 2);
        AppHost.waitUntil("the pass settings", () -> offer.getGarberaPassSettingsModel() != null);
        assertEquals("Save upto $40 a month", ((TextView) offer.getView().findViewById(R.id.tvpiingpass22)).getText().toString());
        offer.getView().findViewById(R.id.cvpiingpasssave).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        // The captured intent is opened by AppHost as a new activity, and the same intent is used
        // later to hand the result back.
        GarberaPassSubscribePaymentActivity pay = (GarberaPassSubscribePaymentActivity) AppHost.open(started);
        RecyclerView cards = pay.findViewById(R.id.rvpayment);
        AppHost.waitUntil("the cards", () -> cards.getAdapter().getItemCount() == 1);
        pay.findViewById(R.id.tvaddcard).performClick();
        // Adding a card is only checked to start the Stripe add-card screen; that screen is not
        // run.
        assertEquals(GarberaStripeAddCardActivity2.class.getName(), Shadows.shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        pay.findViewById(R.id.tvconfirm).performClick();
        // With no card selected, confirming only shows this message; message() also dismisses the
        // dialog so later dialog lookups do not find it.
        assertEquals("Please select card to proceed", message());
        ((TextView) pay.findViewById(R.id.etreferral)).setText("NOSUCHCODE");
        pay.findViewById(R.id.tvreferralconfirm).performClick();
        TextView referral = pay.findViewById(R.id.tvreferralmsg);
        AppHost.waitUntil("the referral check", () -> "Sorry, this referral code is not valid".equals(referral.getText().toString()));

        row(cards, 0).findViewById(R.id.clselectpayment).performClick();
        pay.findViewById(R.id.tvconfirm).performClick();
        AppHost.waitUntil("the thank-you", () -> pay.findViewById(R.id.clthankyou).getVisibility() == View.VISIBLE);
        // The thank-you panel closes itself after a delay, so each check moves the main looper 500
        // ms forward until the screen has set RESULT_OK.
        AppHost.waitUntil("the thank-you to close", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return Shadows.shadowOf(pay).getResultCode() == Activity.RESULT_OK;
        });
        assertTrue(status(main).getBoolean("active"));

        // Robolectric does not deliver the result by itself; receiveResult hands the payment
        // screen's result to the main screen for the original intent, and this is what should
        // switch page 2 to the subscriber's view.
        Shadows.shadowOf(main).receiveResult(started, Activity.RESULT_OK, Shadows.shadowOf(pay).getResultIntent());
        AppHost.waitUntil("the subscriber's tab", () -> current(main, 2) instanceof GarberaPassAfterSubscriptionFragment);
        // The tap below needs a view attached to the window, not just a created fragment.
        AppHost.waitUntil("the subscriber's tab on the screen", () -> current(main, 2).getView().isAttachedToWindow());
        AppHost.tapOn(current(main, 2).getView().findViewById(R.id.tvplaceorder));
        assertEquals(com.garbera.piingnew.piingbooking.PlaceOrderActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The subscriber's tab shows the savings, renewal and referral code; savings open the history. */
    @Test
    public void manageThePassAndSeeItsSavings() throws Exception {
        String[] session = customer("pass.manage@example.com", 1, true);
        // The order is placed while the pass is active, so the savings history has one entry for
        // the checks below.
        String oid = passOrder(session);
        TimeZone zone = TimeZone.getDefault(); // a device zone where the renewal day differs from the UTC one
        // Etc zone names invert the sign, so "Etc/GMT+12" is UTC−12 and "Etc/GMT-14" is UTC+14. At
        // 11:00 UTC the first zone shows 23:00 on the previous day, and at 13:00 UTC the second
        // shows 03:00 on the next day.
        TimeZone.setDefault(TimeZone.getTimeZone(LocalTime.now(ZoneOffset.UTC).getHour() < 12 ? "Etc/GMT+12" : "Etc/GMT-14"));
        ViewPager_MainActivity main = signIn("pass.manage@example.com", session);
        Fragment tab = page(main, 2);
        assertTrue(tab instanceof GarberaPassAfterSubscriptionFragment);
        JSONObject saved = AppHost.post("/api/user/piingpass/history", "uid", session[0], "t", session[1]).getJSONArray("ods").getJSONObject(0);
        // The expected savings are passDiscount plus passDiff in "#.##" form; for example, 3.5 and
        // 1.25 give "4.75", and 4 and 1 give "5".
        String amount = new java.text.DecimalFormat("#.##").format(saved.getDouble("passDiscount") + saved.getDouble("passDiff"));
        TextView order = tab.getView().findViewById(R.id.tvorder);
        AppHost.waitUntil("the savings", () -> ("You have saved $" + amount + " so far!").equals(order.getText().toString()));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // rDate is parsed as UTC and formatted in the shifted default zone, so the tab must show
        // the renewal day as the device sees it.
        String renews = new SimpleDateFormat("dd MMM, yyyy").format(utc.parse(status(main).getJSONObject("rt").getString("rDate")));
        assertEquals("Auto renews on " + renews, ((TextView) tab.getView().findViewById(R.id.tvauto)).getText().toString());
        // Restores the device zone once the date checks are done, so the rest of the test runs in
        // the original zone.
        TimeZone.setDefault(zone);
        TextView refCode = tab.getView().findViewById(R.id.tvrefcode);
        assertEquals(status(main).getString("passRefCode"), refCode.getText().toString());
        tab.getView().findViewById(R.id.tvcopyrefcode).performClick();
        assertEquals("Referral code is copied", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // DateSelectTest.word picks out the "Savings" text inside clsave, and the tap goes there
        // rather than to the whole panel.
        AppHost.tapOn(DateSelectTest.word(tab.getView().findViewById(R.id.clsave), "Savings"));
        GarberaPassSavingsActivity history = (GarberaPassSavingsActivity) AppHost.open(Shadows.shadowOf(main).getNextStartedActivity());
        RecyclerView orders = history.findViewById(R.id.rvorders);
        AppHost.waitUntil("the savings history", () -> orders.getAdapter().getItemCount() == 1);
        assertEquals("OID #" + oid, ((TextView) row(orders, 0).findViewById(R.id.tvoid)).getText().toString());
        assertEquals("$" + amount, ((TextView) row(orders, 0).findViewById(R.id.tvprice)).getText().toString());
        // The total saved, without the "$" prefix, must equal the single history row's amount.
        assertEquals(amount, ((TextView) history.findViewById(R.id.tvsavingsamount)).getText().toString());
    }

    /** The subscriber's tab changes the card the pass is paid with. */
    @Test
    public void changeThePassCard() throws Exception {
        // Two cards with the pass paid by the first, so there is another card to move to.
        String[] session = customer("pass.card@example.com", 2, true);
        ViewPager_MainActivity main = signIn("pass.card@example.com", session);
        Fragment tab = page(main, 2);
        tab.getView().findViewById(R.id.clupdate).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        GarberaPassSubscribePaymentActivity pay = (GarberaPassSubscribePaymentActivity) AppHost.open(started);
        RecyclerView cards = pay.findViewById(R.id.rvpayment);
        AppHost.waitUntil("the cards", () -> cards.getAdapter().getItemCount() == 2);
        String before = status(main).getJSONObject("rt").getString("paymentId");
        // Picks the card that is not paying now: if the first listed card is the paying one, other
        // is 1, otherwise 0.
        int other = pay.getCardList().get(0).get_id().equals(before) ? 1 : 0;
        row(cards, other).findViewById(R.id.clselectpayment).performClick();
        pay.findViewById(R.id.tvconfirm).performClick();
        // The wait is for a showing dialog that has the tvaddcard button, since the latest dialog
        // may not yet be that one.
        AppHost.waitUntil("the change", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvaddcard) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvaddcard).performClick();
        // The card change has to show both in the screen's result and in the server's paymentId.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
        assertEquals(pay.getCardList().get(other).get_id(), status(main).getJSONObject("rt").getString("paymentId"));
    }

    /** The update-card screen, given the pass status, moves the pass to another saved card. */
    @Test
    public void updateThePassCardOnItsOwnScreen() throws Exception {
        String[] session = customer("pass.update@example.com", 2, true);
        ViewPager_MainActivity main = signIn("pass.update@example.com", session);
        // The update screen is given the pass status as a JSON string extra instead of loading it
        // itself.
        JSONObject status = status(main);
        GarberaPassUpdatePaymentActivity update = AppHost.launch(GarberaPassUpdatePaymentActivity.class,
                new Intent().putExtra("piingpassstatus", status.toString()));
        RecyclerView cards = update.findViewById(R.id.rvpayment);
        AppHost.waitUntil("the cards", () -> cards.getAdapter().getItemCount() == 2);
        // Picks the card that is not paying now, in the same way as in changeThePassCard.
        int other = update.getCardList().get(0).get_id().equals(status.getJSONObject("rt").getString("paymentId")) ? 1 : 0;
        row(cards, other).findViewById(R.id.clselectpayment).performClick();
        update.findViewById(R.id.tvupdatepayment).performClick();
        assertEquals("Your plan has been updated.", shownMessage());
        // confirm checks the positive button reads "OK" before pressing it.
        confirm("OK");
        AppHost.waitUntil("the result", () -> Shadows.shadowOf(update).getResultCode() == Activity.RESULT_OK);
        assertEquals(update.getCardList().get(other).get_id(), status(main).getJSONObject("rt").getString("paymentId"));
    }

    /** Cancelling the pass after confirming it; the server ends the subscription. */
    @Test
    public void cancelThePass() throws Exception {
        String[] session = customer("pass.cancel@example.com", 1, true);
        ViewPager_MainActivity main = signIn("pass.cancel@example.com", session);
        Fragment tab = page(main, 2);
        tab.getView().findViewById(R.id.clcancel).performClick();
        GarberaPassCancelActivity cancel = (GarberaPassCancelActivity) AppHost.open(Shadows.shadowOf(main).getNextStartedActivity());
        TextView saved = cancel.findViewById(R.id.tvorder);
        // The cancel button is pressed only after the savings text has loaded, so the screen is
        // fully set up when the cancel starts.
        AppHost.waitUntil("the savings", () -> saved.getText().toString().startsWith("You have saved"));
        cancel.findViewById(R.id.tvcancelpiingpass).performClick();
        confirm("OK");
        AppHost.waitUntil("the cancel", () -> Shadows.shadowOf(cancel).getResultCode() == Activity.RESULT_OK);
        assertEquals("Your Garbera Pass has been cancelled.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server must report the pass as no longer active.
        assertTrue(!status(main).getBoolean("active"));
    }

    // ---- helpers

    /** A customer with some saved cards and, when asked, the pass (paid with the first card). */
    static String[] customer(String email, int cards, boolean pass) {
        // Cards are saved with nonces "tok_4240", "tok_4241" and so on. Only the first card's id
        // is kept, and the pass is activated on plan PASS1M with that card.
        String[] session = AppHost.customer(email, "secret1");
        String first = null;
        for (int i = 0; i < cards; i++) {
            String id = AppHost.post("/api/payment/save", "uid", session[0], "t", session[1], "paymentMethodNonce", "tok_424" + i).optString("_id");
            if (first == null) first = id;
        }
        if (pass) AppHost.post("/api/user/piingpass/activate", "uid", session[0], "t", session[1], "planId", "PASS1M", "paymentId", first);
        return session;
    }

    /** An order that used the pass, billed by the plant (so the pass has saved on it). */
    static String passOrder(String[] session) throws Exception {
        String aid = AppHost.post("/api/address/get", "uid", session[0], "t", session[1]).getJSONArray("addresses").getJSONObject(0).getString("_id");
        // The cart holds WF at weight 6 and is flagged for the pass, so the booked order is billed
        // with the pass discount.
        String cartId = AppHost.post("/api/user/cart/savenew", "uid", session[0], "t", session[1], "orderSpeed", "R",
                "services", "{\"WF\":{\"weight\":\"6\"}}", "garberaPass", "true").getJSONObject("cart").getString("_id");
        // The pickup is tomorrow, moved to Monday if that is a Sunday, and the delivery is four
        // days later, also moved past a Sunday. If tomorrow is Saturday the dates are Saturday and
        // Wednesday; if tomorrow is Sunday they are Monday and Friday.
        LocalDate pick = LocalDate.now().plusDays(1);
        if (pick.getDayOfWeek() == DayOfWeek.SUNDAY) pick = pick.plusDays(1);
        LocalDate drop = pick.plusDays(4);
        if (drop.getDayOfWeek() == DayOfWeek.SUNDAY) drop = drop.plusDays(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        String oid = AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "S", "serviceTypes", "WF",
                "orderSpeed", "R", "pickupAddressId", aid, "deliveryAddressId", aid, "pickUpDate", pick.format(day),
                "pickUpSlotId", "10 AM-12 PM", "deliveryDate", drop.format(day), "deliverySlotId", "10 AM-12 PM",
                "paymentTypeId", "Cash", "cartId", cartId).getJSONObject("em").getString("oid");
        // Three advances and the pickup feedback take the order far enough for the history to list
        // it, which manageThePassAndSeeItsSavings then checks.
        for (int i = 0; i < 3; i++) AppHost.server().store().advance(oid);
        AppHost.post("/api/order/feedback", "uid", session[0], "t", session[1], "oid", oid, "feedBackType", "P", "rating", "5");
        return oid;
    }

    /**
     * Unlike OrdersTest.signInToMyWashes, this neither changes the "Rating" preference nor selects
     * a tab.
     */
    static ViewPager_MainActivity signIn(String email, String[] session) {
        AppHost.storeLogin(email, "secret1", session);
        Activity splash = AppHost.launch(SplashScreen.class, new Intent());
        return (ViewPager_MainActivity) AppHost.next(splash);
    }

    static JSONObject status(Activity any) {
        // Reads the uid and token from the activity's default preferences, which is where the
        // signed-in session is kept.
        android.content.SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(any);
        return AppHost.post("/api/user/piingpass/status", "uid", sp.getString("uid", null), "t", sp.getString("t", null));
    }

    /** Opens a tab of the main screen and answers its page once it is shown (the pass page once the pass status is in). */
    static Fragment page(ViewPager_MainActivity main, int position) {
        // The pager's adapter is set some time after the activity starts; the jump to the page is
        // made without smooth scrolling.
        AppHost.waitUntil("the main pages", () -> ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewpager)).getAdapter() != null);
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        // An EmptyFragment fills the pass page until its real fragment replaces it, so waiting
        // past it gives the offer or subscriber view.
        AppHost.waitUntil("page " + position, () -> current(main, position) != null && current(main, position).getView() != null
                && !(current(main, position) instanceof com.garbera.piingnew.piingpass.EmptyFragment));
        return current(main, position);
    }

    static Fragment current(ViewPager_MainActivity main, int position) {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The fragment is found by the "f" plus item id tag ViewPager2's fragment adapter uses;
        // with default ids the item id is the position. Measuring and laying out the decor view
        // first lets the pager create the page.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + position);
        return f != null && f.isAdded() ? f : null;
    }

    static View row(RecyclerView rv, int position) {
        // The taller 1600-pixel height lets more rows be bound, so the view holder at the given
        // position exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a dialog that shows a message (not the progress one) and answers the message. */
    static String shownMessage() {
        String[] text = new String[1];
        // Searches from the newest dialog back. The message text is stored while testing it, so a
        // dialog with an empty or missing message, such as a progress dialog, is skipped.
        AppHost.waitUntil("a message", () -> { // the newest showing one: a screen below may open its own dialogs meanwhile
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                TextView message = shown.get(i).isShowing() ? shown.get(i).findViewById(android.R.id.message) : null;
                if (message != null && !(text[0] = message.getText().toString()).isEmpty()) return true;
            }
            return false;
        });
        return text[0];
    }

    /** The message of the dialog last shown (and dismisses it). */
    static String message() {
        String text = shownMessage();
        // Dismisses the latest dialog so that later lookups see only new ones.
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    static void confirm(String button) {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the positive button's label first makes the test fail clearly if the wrong
        // dialog is showing.
        assertEquals(button, alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
