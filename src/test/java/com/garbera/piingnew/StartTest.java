/*
 * Exercises where SplashScreen sends a stored login. The cases are an unfinished onboarding step
 * (address, phone verification, payment), a wrong stored password, no network, a pending order and
 * an order that needs feedback. A last test checks the item-name cache. Each test creates or signs
 * in its own account through the server's HTTP API and stores the login before launching
 * SplashScreen, then follows the activity it starts. forwardedFromWelcomeHub handles the cases
 * routed through InitialActivity2, and the session helpers return {uid, t} for the direct
 * requests.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The start with a stored login (the branches past "main screen") and the item-name cache every screen loads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void storedLoginLandsOnTheOnboardingStepItMisses() {
        // no address yet: add one
        AppHost.storeLogin("start-noaddress@example.com", "secret1", session("start-noaddress@example.com", true));
        assertEquals(TouristAddreessActivity.class, forwardedFromWelcomeHub());

        // phone not verified yet: verify it
        AppHost.post("/api/user/register", "email", "start-unverified@example.com", "password", "secret1",
                "name", "Not Verified", "userType", "R", "phone", "86060601");
        AppHost.storeLogin("start-unverified@example.com", "secret1", session("start-unverified@example.com"));
        assertEquals(SmsVerification.class, forwardedFromWelcomeHub());

        // an address but no payment method chosen: add a card
        String[] noPayment = session("start-nopayment@example.com", true);
        AppHost.post("/api/address/save", "uid", noPayment[0], "t", noPayment[1], "zipcode", "238859", "name", "HOME",
                "unitNo", "10");
        AppHost.storeLogin("start-nopayment@example.com", "secret1", noPayment);
        assertEquals(AddCardActivity.class, forwardedFromWelcomeHub());
    }

    @Test
    public void wrongStoredPasswordClearsItAndOpensSignIn() {
        // The account's password differs from the stored one, so the automatic sign-in must fail.
        AppHost.storeLogin("start-changed@example.com", "oldpass1", AppHost.customer("start-changed@example.com", "newpass1"));
        Activity hub = AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        assertEquals(InitialActivity2.class, hub.getClass());
        assertEquals("Invalid User Name or Password.", ShadowToast.getTextOfLatestToast());
        // The failed sign-in must remove the stored password, not just refuse it.
        assertFalse(prefs().contains("password"));
        assertEquals(LoginActivity.class, AppHost.next(hub).getClass());
    }

    @Test
    public void offlineShowsTheNoInternetView() {
        AppHost.storeLogin("start-offline@example.com", "secret1", AppHost.customer("start-offline@example.com", "secret1"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check see no connection.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = AppHost.launch(SplashScreen.class, new Intent());
        assertEquals(View.VISIBLE, splash.tvnointernet.getVisibility());
        assertEquals(View.VISIBLE, splash.ivnointernet.getVisibility());
        // Offline, the splash screen must stay put and start nothing.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pendingOrderOpensTheMainScreenOnIt() throws JSONException {
        String[] session = AppHost.customer("start-pending@example.com", "secret1");
        // The first address the new account already has is used for both the ETA and the booking.
        String aid = AppHost.post("/api/address/get", "uid", session[0], "t", session[1])
                .getJSONArray("addresses").getJSONObject(0).getString("_id");
        // The pid returned for the address is passed into the booking and must come back as the
        // main screen's ppid extra.
        String pid = AppHost.post("/api/order/eta", "uid", session[0], "t", session[1], "pickupAddressId", aid).getString("pid");
        String oid = AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "B",
                "serviceTypes", "WF", "pid", pid, "pickupAddressId", aid).getJSONObject("em").getString("oid");
        try {
            AppHost.storeLogin("start-pending@example.com", "secret1", session);
            Activity main = AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
            assertEquals(ViewPager_MainActivity.class, main.getClass());
            assertEquals(oid, main.getIntent().getStringExtra("oid"));
            assertEquals(pid, main.getIntent().getStringExtra("ppid"));
            // The ordermodel extra is a JSON string of the pending order, whose oid must match the
            // booked one.
            assertEquals(oid, new JSONObject(main.getIntent().getStringExtra("ordermodel")).getString("oid"));
        } finally {
            // frees the courier for the other tests
            AppHost.post("/api/order/cancel", "uid", session[0], "t", session[1], "oid", oid);
        }
    }

    @Test
    public void feedbackDueOpensTheFeedbackScreen() throws JSONException {
        String[] session = AppHost.customer("start-feedback@example.com", "secret1");
        String aid = AppHost.post("/api/address/get", "uid", session[0], "t", session[1])
                .getJSONArray("addresses").getJSONObject(0).getString("_id");
        // Pickup is tomorrow, moved to Monday if that falls on a Sunday; delivery is a week after
        // pickup.
        LocalDate pickup = workday(LocalDate.now().plusDays(1)), delivery = workday(pickup.plusDays(7));
        // Day, month and four-digit year separated by dashes, as the booking request expects.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        String oid = AppHost.post("/api/order/book", "uid", session[0], "t", session[1], "orderType", "S",
                "serviceTypes", "WF", "orderSpeed", "R", "pickupAddressId", aid, "pickUpDate", pickup.format(day),
                "pickUpSlotId", "10 AM-12 PM", "deliveryDate", delivery.format(day), "deliverySlotId", "10 AM-12 PM",
                "paymentTypeId", "Cash").getJSONObject("em").getString("oid");
        // Two advances in the server's store move the booked order to the stage at which the app
        // asks for feedback.
        AppHost.server().store().advance(oid);
        AppHost.server().store().advance(oid);
        AppHost.storeLogin("start-feedback@example.com", "secret1", session);
        Activity feedback = AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        assertEquals(FeedbackActivity.class, feedback.getClass());
        assertEquals(oid, feedback.getIntent().getStringExtra("oid"));
    }

    @Test
    public void firstScreenCachesTheItemNamesForTheNext() {
        AppHost.storeLogin("start-items@example.com", "secret1", AppHost.customer("start-items@example.com", "secret1"));
        Activity splash = AppHost.launch(SplashScreen.class, new Intent());
        // The splash screen writes itemNames to the default preferences; waiting here makes sure
        // the cache exists before the next screen reads it.
        AppHost.waitUntil("the item names", () -> prefs().contains("itemNames"));
        BaseActivity main = (BaseActivity) AppHost.next(splash);
        // The main screen's map must already hold the name for WF, read from the cache.
        assertEquals("Load Wash", main.itemNames.get("WF"));
    }

    /** Starts the app, which signs in and opens the welcome hub; answers the screen the hub forwards to. */
    private static Class<?> forwardedFromWelcomeHub() {
        Activity hub = AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        assertEquals(InitialActivity2.class, hub.getClass());
        Intent[] started = new Intent[1];
        // The hub forwards only after its own work finishes, so the test polls;
        // getNextStartedActivity consumes the intent it returns.
        AppHost.waitUntil("the welcome hub to forward",
                () -> (started[0] = Shadows.shadowOf(hub).getNextStartedActivity()) != null);
        try {
            // The started component's name is turned into a Class so callers can compare it with
            // assertEquals.
            return Class.forName(started[0].getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] session(String email) {
        return session(email, false);
    }

    /** Signs in (registering a tourist account first when asked) and answers {uid, t}. */
    private static String[] session(String email, boolean register) {
        // JSONException is wrapped in an unchecked exception so tests can call this helper without
        // declaring it.
        try {
            JSONObject login = register
                    ? AppHost.post("/api/user/register", "email", email, "password", "secret1", "name", "Test Customer", "userType", "T")
                    : AppHost.post("/api/user/login", "email", email, "password", "secret1");
            return new String[]{login.getString("uid"), login.getString("t")};
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A Sunday moves to Monday; every other day is returned unchanged.
     */
    private static LocalDate workday(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day;
    }

    private static SharedPreferences prefs() {
        // The application's default preferences, where the tests look for the password and
        // itemNames keys.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
