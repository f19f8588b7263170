/*
 * Checks the order-booked screen and the routine-booked screen under Robolectric. The first test
 * books an order over the API, opens the order-booked screen for it and adds it to the calendar
 * against a content resolver with no existing events. It then checks the two inserted events and
 * the return to the main screen. book and its two helpers take, for both pickup and delivery, the
 * first date not marked "full" and that date's first slot whose "sf" is false.
 */
package com.garbera.piingnew;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order-booked screen, adding the pickup and delivery to the calendar; the routine-booked screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderBookedTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void addToCalendarWritesPickupAndDeliveryEvents() throws JSONException {
        String[] session = DateSelectTest.signIn("booked@example.com");
        JSONObject order = book(session);
        // The screen gets the order's oid, its whole JSON as "ordermodel", and "neworder".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBookedActivity.class);
        intent.putExtra("oid", order.getString("oid"));
        intent.putExtra("ordermodel", order.toString());
        intent.putExtra("neworder", true);
        OrderBookedActivity booked = AppHost.launch(OrderBookedActivity.class, intent);
        // Calendar permissions are granted after launch but before the add button is clicked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR);
        ShadowContentResolver calendar = Shadows.shadowOf(booked.getContentResolver());
        // A cursor with zero rows answers any query on the events URI, so the screen finds no
        // events already there.
        RoboCursor none = new RoboCursor();
        none.setResults(new Object[0][]);
        calendar.setCursor(CalendarContract.Events.CONTENT_URI, none);

        // a phone in Chinese: the slot's "AM"/"PM" still reads
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            booked.findViewById(R.id.lladd).performClick();
        } finally {
            Locale.setDefault(device);
        }

        // The shadow resolver records each insert. Exactly two are expected, delivery first and
        // pickup second.
        List<ShadowContentResolver.InsertStatement> events = calendar.getInsertStatements();
        assertEquals(2, events.size());
        ContentValues delivery = events.get(0).getContentValues(), pickup = events.get(1).getContentValues();
        assertEquals("Garbera! Dry Cleaning Pickup", pickup.getAsString(CalendarContract.Events.TITLE));
        // The pickup event's _ID is the oid parsed as a long, so a non-numeric oid fails here with
        // NumberFormatException.
        assertEquals(Long.parseLong(order.getString("oid")), (long) pickup.getAsLong(CalendarContract.Events._ID));
        assertEquals("Garbera! Dry Cleaning Delivery", delivery.getAsString(CalendarContract.Events.TITLE));
        // Pickup must start before delivery.
        assertTrue(pickup.getAsLong(CalendarContract.Events.DTSTART) < delivery.getAsLong(CalendarContract.Events.DTSTART));
        Intent main = Shadows.shadowOf(booked).getNextStartedActivity();
        assertEquals(ViewPager_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("addToCalendar", false));
    }

    @Test
    public void routineBookedScreenReturnsToTheMainScreen() {
        Activity screen = AppHost.launch(RoutineOrderBookedActivity.class, new Intent());
        // Advances the main looper's clock two seconds, running the delayed work that starts the
        // main screen.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent main = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewPager_MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a missing "pos" extra fail rather than pass as 0.
        assertEquals(0, main.getIntExtra("pos", -1));
    }

    /** Books washing at the customer's home for the first free pickup slot and the first free delivery slot after it. */
    static JSONObject book(String[] session) throws JSONException {
        // The customer's first listed address serves as both the pickup and the delivery address.
        String home = AppHost.post("/api/address/get", "uid", session[0], "t", session[1])
                .getJSONArray("addresses").getJSONObject(0).getString("_id");
        JSONObject pickup = first(AppHost.post("/api/order/pickupdates", "uid", session[0], "t", session[1],
                "pickupAddressId", home, "serviceTypes", "WF", "orderType", "S").getJSONArray("dates"));
        String pickupSlot = free(pickup);
        // Delivery dates are asked for the chosen pickup date and slot, with speed "R".
        JSONObject delivery = first(AppHost.post("/api/order/deliverydates", "uid", session[0], "t", session[1],
                "serviceTypes", "WF", "orderSpeed", "R", "pickUpDate", pickup.getString("date"), "pickUpSlotId", pickupSlot)
                .getJSONArray("dates"));
        // Pays with "Cash" and answers the "em" object of the booking reply.
        return AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "S", "serviceTypes", "WF",
                "orderSpeed", "R", "pickupAddressId", home, "deliveryAddressId", home, "pickUpDate", pickup.getString("date"),
                "pickUpSlotId", pickupSlot, "deliveryDate", delivery.getString("date"),
                "deliverySlotId", free(delivery), "paymentTypeId", "Cash")
                .getJSONObject("em");
    }

    private static JSONObject first(JSONArray dates) throws JSONException {
        // Example: dates whose "full" flags are [true, false, false] answer the second date.
        // getBoolean throws JSONException if a date has no "full" key.
        for (int i = 0; i < dates.length(); i++) {
            if (!dates.getJSONObject(i).getBoolean("full")) {
                return dates.getJSONObject(i);
            }
        }
        // Reached when every date is full or the array is empty.
        throw new AssertionError("no free slot");
    }

    private static String free(JSONObject date) throws JSONException {
        JSONArray slots = date.getJSONArray("slots");
        for (int i = 0; i < slots.length(); i++) {
            // Example: slots [{sf: true, slot: X}, {sf: false, slot: Y}] answer "Y".
            if (!slots.getJSONObject(i).getBoolean("sf")) {
                return slots.getJSONObject(i).getString("slot");
            }
        }
        throw new AssertionError("no free slot");
    }
}
