/*
 * Drives the payment-method screens under Robolectric against the test server that
 * AppHost.server() starts once for the class. One test adds a card by answering the card.io scan,
 * moves the default between that card and cash on delivery, and deletes the card. The other test
 * saves a card through the server API, then switches the default on AddCardActivity. Card.gateway
 * is a static hook that the first test points at a fixed nonce, and it is cleared after every
 * test. The row and message helpers read the list and the latest dialog, and ProfileTest reuses
 * message.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.Card;
import com.braintreepayments.api.models.PaymentMethodNonce;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {

    /**
     * Runs once, before any test in the class, so every test talks to the same server.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @After
    public void unpaid() {
        // Card.gateway is static, so a fake gateway set by one test would otherwise stay in place
        // for every later test in the same JVM.
        Card.gateway = null;
    }

    @Test
    public void addACardMakeItTheDefaultAndDeleteIt() {
        ViewPager_MainActivity main = MoreTest.signIn("cards@example.com");
        MoreTest.tap(MoreTest.tab(main, 4, Fragment_More.class).getView().findViewById(R.id.rlpayment));
        // The tap on the payment row of tab 4 starts PaymentAddActivity, and AppHost.next hands
        // back that started screen.
        PaymentAddActivity payment = (PaymentAddActivity) AppHost.next(main);
        RecyclerView list = payment.findViewById(R.id.rv);
        // The cash row appears only once the payment methods have been fetched and bound, so this
        // wait marks the list as loaded.
        AppHost.waitUntil("the payment methods", () -> row(list, "Cash On Delivery") != null);

        // Any card handed to the gateway turns into the same fixed nonce, so the save request
        // never depends on real card processing.
        Card.gateway = card -> new PaymentMethodNonce() {
            @Override
            public String getNonce() {
                return "nonce-4242";
            }
        };
        MoreTest.tap(payment.findViewById(R.id.tvaddcard));
        // getNextStartedActivity also removes the scan intent from the queue, so the scan started
        // by the menu item below is the next one scanACard sees.
        assertEquals(CardIOActivity.class.getName(), Shadows.shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        Shadows.shadowOf(payment).clickMenuItem(R.id.item_add);
        scanACard(payment);
        // The row label keeps only the last four digits of the scanned number 4111111111114242,
        // giving "**** **** **** 4242".
        AppHost.waitUntil("the new card", () -> row(list, "**** **** **** 4242") != null);
        assertEquals("Your card has been saved.", ShadowToast.getTextOfLatestToast());

        row(list, "**** **** **** 4242").findViewById(R.id.llcard).performClick();
        AppHost.waitUntil("the card as default", () -> "**** **** **** 4242 selected as default payment mode".equals(ShadowToast.getTextOfLatestToast()));
        // After the reload, the default method is expected as the first attached child, index 0.
        AppHost.waitUntil("the list again", () -> row(list, "**** **** **** 4242") != null && list.getChildAt(0) == row(list, "**** **** **** 4242"));
        row(list, "**** **** **** 4242").findViewById(R.id.llcard).performClick();
        // This is asserted without a wait, so the "already default" dialog must show synchronously
        // on the second tap.
        assertEquals(payment.getString(R.string.alreadydefault), message());

        row(list, "Cash On Delivery").findViewById(R.id.llcard).performClick();
        AppHost.waitUntil("cash as default", () -> "COD selected as default payment mode".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil("the list again", () -> row(list, "Cash On Delivery") == list.getChildAt(0));
        // Cash is now the default, and the card row's delete icon is expected to be visible at
        // this point.
        View delete = row(list, "**** **** **** 4242").findViewById(R.id.ivdelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        AppHost.tapOn(MoreTest.word(delete));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil("the card deleted", () -> "Card deleted.".equals(ShadowToast.getTextOfLatestToast()));
        // Both conditions are needed: the card row is gone while the cash row is still there,
        // which shows the list reloaded rather than emptied.
        AppHost.waitUntil("the list without it", () -> row(list, "**** **** **** 4242") == null && row(list, "Cash On Delivery") != null);
    }

    @Test
    public void chooseTheDefaultAmongSavedCardsAndCash() throws Exception {
        String[] session = AppHost.customer("savedcards@example.com", "secret1");
        // The card is stored straight through the API before sign-in, so the screen has a saved
        // card as soon as it loads.
        AppHost.post("/api/payment/save", "uid", session[0], "t", session[1], "paymentMethodNonce", "nonce-1111");
        MoreTest.signIn("savedcards@example.com", session);
        AddCardActivity cards = AppHost.launch(AddCardActivity.class, new Intent().putExtra("hascard", true));
        RecyclerView list = cards.findViewById(R.id.rv);
        AppHost.waitUntil("the saved card", () -> row(list, "**** **** **** 1111") != null);
        // With a card already saved, the add button offers another card instead of a first one.
        assertEquals("+ ADD ANOTHER CARD", AppHost.reachable((TextView) cards.findViewById(R.id.tvaddcard)).getText().toString());

        row(list, "**** **** **** 1111").findViewById(R.id.llfocus).performClick();
        AppHost.waitUntil("the card as default", () -> "**** **** **** 1111 selected as default payment mode".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own list is checked, not only the toast: the first entry of cardList must
        // carry default true.
        JSONObject methods = AppHost.post("/api/payment/getallpaymentmethods", "uid", session[0], "t", session[1]).getJSONObject("paymentMethod");
        assertTrue(methods.getJSONObject("card").getJSONArray("cardList").getJSONObject(0).getBoolean("default"));

        // The next tap on cash must come after the reload has cleared the cash default flag;
        // otherwise it would count as "already default".
        AppHost.waitUntil("the list again", () -> !cards.modelCardCash.isDefault());
        MoreTest.tap(cards.findViewById(R.id.llcod));
        AppHost.waitUntil("cash as default", () -> "COD selected as default payment mode".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil("the list again", () -> cards.modelCardCash.isDefault());
        MoreTest.tap(cards.findViewById(R.id.llcod));
        assertEquals(cards.getString(R.string.alreadydefault), message());
        cards.onBackPressed();
        // Leaving the screen sets result code 1, which this test expects.
        assertEquals(1, Shadows.shadowOf(cards).getResultCode());
    }

    /** card.io has no camera here: the scan it was asked for answers as a user's typed card would. */
    private static void scanACard(Activity screen) {
        // The scan intent is taken from the started-activity queue, so exactly one scan must be
        // pending when this runs.
        Intent scan = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // The expiry year is the current year plus two, so the card stays unexpired whenever the
        // test runs.
        CreditCard card = new CreditCard("4111111111114242", 12, Calendar.getInstance().get(Calendar.YEAR) + 2, "123");
        // receiveResult delivers the result to the screen's onActivityResult for the scan it
        // started, as if card.io had returned.
        Shadows.shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card));
    }

    /**
     * Only attached children are searched, not every adapter item. The first row whose tvcod text
     * matches is returned, rows without tvcod are skipped, and null means no match.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvcod);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns null when no dialog has been shown or the latest one has no standard message view,
     * so callers can compare with assertEquals without a null check.
     */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
