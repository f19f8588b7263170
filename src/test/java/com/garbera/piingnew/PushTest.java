/*
 * Robolectric tests check three things against the shared test server: Firebase messages become
 * notifications only once a uid is saved, a new push token reaches the server after sign-in or
 * when a saved session opens the app, and a location given on the main screen is uploaded. Each
 * class starts the server once through AppHost, and the app's default shared preferences carry the
 * "uid" and "t" the code reads. The token tests follow a fixed order: clear JobIntentService's
 * static enqueuer map, deliver the token, get signed in, then run the pending SendTokenService job
 * by hand, since Robolectric's scheduler does not run it.
 */
package com.garbera.piingnew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.JobIntentService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push notifications, the device's push token at sign-in, background location: Firebase and Play services deliver through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        // Started once before any test so every test talks to the same server, whose store the
        // assertions read through AppHost.server().store().
        AppHost.server();
    }

    @Test
    public void messagesPostNotificationsThatOpenTheApp() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = new HashMap<>();
        // The "aps" entry carries its own JSON with the alert text and a type; the test only
        // checks that the alert text ends up as each notification's body.
        data.put("aps", "{\"alert\":\"Your bill is ready\",\"type\":\"billReady\"}");
        data.put("title", "Bill ready");

        // signed out: nothing is shown
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Fresh Press", "Your bill is ready")));
        // No "uid" is saved yet, so the same message posts nothing.
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());

        // commit() writes synchronously, so the uid is visible to the very next onMessageReceived
        // call.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("uid", "U1").commit();
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Fresh Press", "Your bill is ready")));
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // One message gives two notifications: one built from the RemoteMessage.Notification part
        // and one from the data map.
        assertEquals(2, shown.size());
        assertTrue(Shadows.shadowOf(manager).getNotificationChannels().stream()
                .anyMatch(c -> "piinguserapp".equals(((NotificationChannel) c).getId())));
        // Both flags start false and are set only when the matching notification's tap target is
        // right, so a missing notification fails the final assertions.
        boolean fromNotification = false, fromData = false;
        for (Notification n : shown) {
            assertEquals("piinguserapp", n.getChannelId());
            assertEquals("Your bill is ready", n.extras.getString(Notification.EXTRA_TEXT));
            // The shadow of the PendingIntent hands back the Intent a tap would start, whose
            // component names the screen opened.
            Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
            // The notification part's title "Fresh Press" tells the two apart: it opens
            // SplashScreen, and the other, titled from the data map, opens ViewPager_MainActivity.
            if ("Fresh Press".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                fromNotification = tap.getComponent().getClassName().equals(SplashScreen.class.getName());
            } else {
                fromData = tap.getComponent().getClassName().equals(ViewPager_MainActivity.class.getName());
            }
        }
        assertTrue(fromNotification);
        assertTrue(fromData);
    }

    @Test
    public void signInRegistersThePushTokenWithTheServer() {
        AppHost.customer("push-signin@example.com", "secret1");
        // a new process: JobIntentService keeps its job enqueuers (with the scheduler of the app that made them) in a static map
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        // The token arrives while nobody is signed in; the test expects it on the server only
        // after sign-in and the token job.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-signin");

        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_email)).setText("push-signin@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_signIn).performClick();
        // Sign-in must reach the main screen first, because runTokenJob builds its login from the
        // "uid" and "t" that sign-in saves.
        assertEquals(ViewPager_MainActivity.class, AppHost.next(login).getClass());
        runTokenJob();
        // device(email) returns an array whose first entry is the push token; the location test
        // reads latitude and longitude at indices 1 and 2.
        assertEquals("push-token-signin", AppHost.server().store().device("push-signin@example.com")[0]);
    }

    @Test
    public void aUserSignedInAtStartRegistersThePushToken() {
        // Cleared for the same reason as in the sign-in test, so the enqueuer for this test uses
        // this test's application and JobScheduler.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-start");
        signedInAtStart("push-start@example.com");
        runTokenJob();
        assertEquals("push-token-start", AppHost.server().store().device("push-start@example.com")[0]);
    }

    /** The launcher with a saved session, as SplashScreenTest starts it, up to the main screen. */
    private static ViewPager_MainActivity signedInAtStart(String email) {
        // The session from customer() is stored with the credentials, so the launcher starts
        // already signed in.
        AppHost.storeLogin(email, "secret1", AppHost.customer(email, "secret1"));
        return (ViewPager_MainActivity) AppHost.next(AppHost.open(AppHost.launcher()));
    }

    /** Runs the pending SendTokenService job as Android would, with the saved login (Robolectric's JobScheduler keeps no work items). */
    private static void runTokenJob() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getPendingJob returns the JobInfo queued under SendTokenService.JOB_ID; the next line
        // checks that it targets SendTokenService.
        JobInfo job = Shadows.shadowOf(scheduler).getPendingJob(SendTokenService.JOB_ID);
        assertEquals(SendTokenService.class.getName(), job.getService().getClassName());
        String uid = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("uid", null);
        String t = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("t", null);
        SendTokenService sender = Robolectric.buildService(SendTokenService.class).create().get();
        // The "login" extra is JSON built from the saved values, e.g. uid U1 and t abc give
        // {"uid":"U1","t":"abc"}; a missing value is written as null.
        sender.onHandleWork(new Intent().putExtra("login", "{\"uid\":\"" + uid + "\",\"t\":\"" + t + "\"}"));
    }

    @Test
    public void locationGivenAfterTheMainScreenOpensReachesTheServer() {
        ViewPager_MainActivity main = signedInAtStart("push-where@example.com");
        // Opening the main screen asks for permissions; the same list is granted on the
        // application and then reported back through onRequestPermissionsResult as the system
        // would.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        Shadows.shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The granted result must start LocationService, and the service is then built from that
        // exact Intent.
        Intent started = Shadows.shadowOf(main).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create();
        try {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(1.3);
            here.setLongitude(103.8);
            // simulateLocation hands the fix at 1.3, 103.8 to whatever listens on the
            // LocationManager.
            Shadows.shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // The upload is asynchronous, so the test polls until latitude "1.3" is stored before
            // checking the longitude.
            AppHost.waitUntil("the location on the server", () -> "1.3".equals(AppHost.server().store().device("push-where@example.com")[1]));
            assertEquals("103.8", AppHost.server().store().device("push-where@example.com")[2]);
        } finally {
            // Destroyed in finally so the service does not outlive this test even when an
            // assertion fails.
            service.destroy();
        }
    }
}
