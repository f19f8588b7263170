/*
 * Robolectric tests of the order-details screen, each run against the server that AppHost provides
 * for the whole class. A test creates a customer, books orders through the API and moves them on
 * in the server's store. It then reaches the screen the way a user does: it signs in and taps the
 * order's row on the "my washes" list. The tests check the courier's ETA header and moving map
 * marker, the share and calendar actions, that notes and messaging stay inert while no order has
 * loaded, and cancellation together with the calendar deletions it causes. The helpers at the end
 * open the screen from the list, find the status picture and read an order, or just its status
 * code, back through the server's by-id endpoint.
 */
package com.garbera.piingnew;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /**
     * Runs once before any test in the class, so every test finds the server already there; the
     * returned value is not needed.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void orderDetailsShowTheCourierAndTrackHimLive() throws JSONException {
        String[] session = AppHost.customer("details-track@example.com", "secret1");
        String oid = OrdersTest.book(session);
        // The order is advanced once before the screen opens, and the courier name is read from
        // the server's record only after that step, so the name the test expects matches what the
        // screen loads.
        AppHost.server().store().advance(oid);
        String courier = order(session, oid).getString("piingoName");

        OrderDetailsActivity details = openFromMyWashes("details-track@example.com", session, oid);
        // The header only ends in "Mins To Pickup" once the ETA has arrived, so the prefix check
        // waits for that first; for a courier named "abc" the header must start "ABC Will Arrive
        // In".
        AppHost.waitUntil("the courier's ETA", () -> details.tvname.getText().toString().contains("Mins To Pickup"));
        assertTrue(details.tvname.getText().toString().startsWith(courier.toUpperCase() + " Will Arrive In"));
        assertEquals("Order Id #" + oid, details.tvoid.getText().toString());
        assertNotNull(details.marker_user);
        // The courier marker stays null until a position arrives. The next wait keeps that first
        // position and waits for a different one, which shows the map follows later updates rather
        // than a single fix.
        AppHost.waitUntil("the courier on the map", () -> details.marker_piingo != null);
        LatLng first = details.marker_piingo.getPosition();
        AppHost.waitUntil("a waypoint change", () -> !details.marker_piingo.getPosition().equals(first));
        // Tapping the expand icon while the sheet is open must bring it to STATE_COLLAPSED. The
        // wait spans frames because the sheet reaches that state only after it settles.
        AppHost.tapOn(MoreTest.word(details.iv_expand));
        PlaceOrderTest.waitFrames("the open sheet to close", () -> details.mBottomSheetBehavior.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED);
        // Share opens a dialog; its mail entry must start an ACTION_SEND intent, which the shadow
        // activity records without launching it.
        AppHost.tapOn(MoreTest.word(details.ivshare));
        AppHost.tapOn(MoreTest.word(ShadowDialog.getLatestDialog().findViewById(R.id.ivmail)));
        assertEquals(Intent.ACTION_SEND, Shadows.shadowOf(details).getNextStartedActivity().getAction());
        // adding the order to the calendar asks for its permission; refused for good, it is not asked again
        AppHost.tapOn(MoreTest.word(details.ivshare));
        AppHost.tapOn(MoreTest.word(ShadowDialog.getLatestDialog().findViewById(R.id.tvcall)));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CALENDAR, asked.requestedPermissions[0]);
        // Both permissions are answered as denied, the way a user refusing for good would answer.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // assertSame on the very same request object proves the refusal caused no further
        // permission request.
        assertSame(asked, Shadows.shadowOf(details).getLastRequestedPermission());
        details.finish();
    }

    /** Notes and the message button wait for the order, which here never loads: the phone went offline as the screen opened. */
    @Test
    public void notesAndMessageWaitForTheOrder() {
        String[] session = AppHost.customer("details-early@example.com", "secret1");
        // The runnable clears the active network after the row is tapped but before the details
        // activity is built, so the screen's order request finds no connection.
        OrderDetailsActivity details = openFromMyWashes("details-early@example.com", session, OrdersTest.book(session),
                () -> Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null));
        details.llnotes.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        details.tverror.performClick();
        // Neither the notes click nor the message click may have started another screen.
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void cancelAnOrderRemovesItsCalendarEntries() throws JSONException {
        String[] session = AppHost.customer("details-cancel@example.com", "secret1");
        // Two orders are booked: oid stays booked and is cancelled below, while pickedUp is
        // advanced twice so the server reports it as "OP", which the last assertion checks.
        String oid = OrdersTest.book(session), pickedUp = OrdersTest.book(session);
        AppHost.server().store().advance(pickedUp);
        AppHost.server().store().advance(pickedUp);
        AppHost.post("/api/order/feedback", "uid", session[0], "t", session[1], "oid", pickedUp, "feedBackType", "P", "rating", "5");
        // Granting both calendar permissions and giving the events URI an empty cursor lets the
        // screen's calendar writes run. The shadow resolver then records them as insert and delete
        // statements that later lines read back.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowContentResolver calendar = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        calendar.setCursor(CalendarContract.Events.CONTENT_URI, new RoboCursor());

        OrderDetailsActivity details = openFromMyWashes("details-cancel@example.com", session, oid);
        AppHost.waitUntil("the status picture", () -> statusPicture(details) != null);
        assertEquals(View.VISIBLE, statusPicture(details).getView().findViewById(R.id.video_view).getVisibility());
        // Opening the screen has already inserted at least two calendar events; the deletions
        // checked below show they are keyed by the order id and by the order id followed by the
        // user id.
        assertTrue(calendar.getInsertStatements().size() >= 2);

        details.bt_cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        // The cancel is confirmed on the server, by its status code turning to "OC", before the
        // calendar deletions are checked.
        AppHost.waitUntil("the order to be cancelled", () -> "OC".equals(status(session, oid)));
        List<String> deleted = new ArrayList<>();
        // The list is rebuilt on every check so it holds only the current where-clauses. For oid
        // "12" and uid "u1" the expected clauses are "_id=12" and "_id=12u1".
        AppHost.waitUntil("the calendar entries to go", () -> {
            deleted.clear();
            for (ShadowContentResolver.DeleteStatement d : calendar.getDeleteStatements()) deleted.add(d.getWhere());
            return deleted.size() >= 2;
        });
        assertTrue(deleted.toString(), deleted.contains(CalendarContract.Events._ID + "=" + oid));
        assertTrue(deleted.toString(), deleted.contains(CalendarContract.Events._ID + "=" + oid + session[0]));
        // A final dialog reports the cancellation; dismissing it is what lets the screen finish,
        // which the next wait checks.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().contains("cancelled"));
        done.dismiss();
        AppHost.waitUntil("the screen to close", details::isFinishing);

        OrderDetailsActivity other = openFromMyWashes("details-cancel@example.com", session, pickedUp);
        // allowUpdateModel only becomes non-null once the order has loaded, so the cancel button
        // is pressed only after the screen knows the order's state.
        AppHost.waitUntil("the picked-up order", () -> other.allowUpdateModel != null);
        other.bt_cancel.performClick();
        assertEquals("Order can't be cancelled", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The refused cancel must also leave the order unchanged on the server.
        assertEquals("OP", status(session, pickedUp));
    }

    // ---- helpers

    /** Signs in, opens "my washes" and taps the current order's row, opening its details. */
    static OrderDetailsActivity openFromMyWashes(String email, String[] session, String oid) {
        // An empty runnable: nothing happens between the tap and the screen opening.
        return openFromMyWashes(email, session, oid, () -> { });
    }

    /** The same, with something that happens between the tap and the details screen opening. */
    static OrderDetailsActivity openFromMyWashes(String email, String[] session, String oid, Runnable whileOpening) {
        ViewPager_MainActivity main = OrdersTest.signInToMyWashes(email, "secret1", session);
        RecyclerView list = OrdersTest.list(main, 0);
        // Rows exist only once the adapter has items and the list has been measured and laid out;
        // only the children that fit in that layout are searched.
        AppHost.waitUntil("the current orders", () -> list.getAdapter().getItemCount() > 0);
        OrdersTest.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The list row writes "Order Id # " with a space before the id, unlike the details
            // header's "Order Id #".
            if (((TextView) row.findViewById(R.id.tvid)).getText().toString().equals("Order Id # " + oid)) {
                row.findViewById(R.id.llclick).performClick();
                // whileOpening runs after the click has started the details activity but before
                // AppHost.next hands that activity back.
                whileOpening.run();
                return (OrderDetailsActivity) AppHost.next(main);
            }
        }
        // Reached when no laid-out row carries the order's id.
        throw new AssertionError("order " + oid + " is not listed");
    }

    /**
     * Answers the first ImageFragment that has a view, or null, so that callers can wait on it.
     */
    static ImageFragment statusPicture(OrderDetailsActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment && f.getView() != null) return (ImageFragment) f;
        }
        return null;
    }

    static JSONObject order(String[] session, String oid) throws JSONException {
        // The by-id endpoint wraps the order in the "em" array; its first element is the order
        // itself.
        return AppHost.post("/api/order/get/byid", "uid", session[0], "t", session[1], "oid", oid).getJSONArray("em").getJSONObject(0);
    }

    static String status(String[] session, String oid) {
        try {
            // The JSONException is rethrown unchecked so this method can be called inside
            // waitUntil lambdas, which cannot throw checked exceptions.
            return order(session, oid).getString("statusCode");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
