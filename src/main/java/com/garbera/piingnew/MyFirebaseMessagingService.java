/*
 * Handles Firebase Cloud Messaging events. It stores each new registration token in shared
 * preferences under "gcmtoken" and turns incoming messages into system notifications. onCreate
 * injects mSharedPreferences through the application's component, and both other callbacks read
 * it. A message with a data payload is acted on only when preferences hold a "uid" key.
 * formatString may then post a notification that opens ViewPager_MainActivity, and if the message
 * also has a notification part, sendNotification posts another one that opens SplashScreen.
 */
package com.garbera.piingnew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Inject
    SharedPreferences mSharedPreferences;
    /**
     * Request code for the SplashScreen pending intents. sendNotification increments it on each
     * call, so every notification gets its own PendingIntent. It starts again at 1111 whenever the
     * service instance is recreated.
     */
    private int UNIQUE_REQUEST_CODE = 1111;
    MainApplication mainApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = (MainApplication) getApplication();
        // Fills mSharedPreferences, which onNewToken and onMessageReceived dereference, so this
        // must run after super.onCreate and before any callback uses it.
        mainApplication.getNetComponent().inject(this);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // apply writes asynchronously, and a newer token overwrites the previous one under the
        // same key.
        mSharedPreferences.edit().putString("gcmtoken", s).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getData() != null) {
            Map<String, String> data = remoteMessage.getData();
            IpAddress.e("data" + data.toString());
            // Messages are dropped, apart from the log line above, until the "uid" key exists in
            // preferences.
            if (mSharedPreferences.contains("uid")) {
                // Re-serialises the data map as JSON for formatString. Each value stays a string,
                // which is why formatString parses "aps" and "notification" again with new
                // JSONObject.
                formatString(new JSONObject(data).toString());
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                if (notification != null) {
                    sendNotification(notification.getBody(), notification.getTitle());
                }
            }
        }
    }

    // Parses the data payload and posts a notification for it
    private void formatString(String dataString) {
        try {
            JSONObject data = new JSONObject(dataString);

            // Two payload shapes are recognised: "aps" with "alert" and "type", or "notification"
            // with "body" and "badge". For example, an "aps" value of {"alert":"Bill
            // ready","type":"billReady"} posts "Bill ready" with type billReady. Any other payload
            // is only logged.
            if (data.has("aps")) {
                JSONObject aps = new JSONObject(data.getString("aps"));
                String msg = aps.getString("alert");
                String type = aps.getString("type");

                sendNotification2(msg, type);
            } else if (data.has("notification")) {
                JSONObject aps = new JSONObject(data.getString("notification"));
                String msg = aps.getString("body");
                String badge = aps.getString("badge");
                sendNotification2(msg, badge);
            } else {
                IpAddress.e("data " + dataString);
            }
        } catch (JSONException e) {
            IpAddress.e("error_notification" + e.toString());
        } catch (Exception e) {
            IpAddress.e("error_notification" + e.toString());
        }

    }

    /**
     * Posts a notification with a fixed title whose tap opens ViewPager_MainActivity, with
     * CLEAR_TOP and SINGLE_TOP reusing an instance already on the stack. imageName only decides
     * whether anything is posted: null posts nothing, and every non-null value, matched or not,
     * builds the same intent.
     */
    private void sendNotification2(String text, final String imageName) {

        Intent intent;

        if (text == null) {
            text = "";
        }
        if (text.length() <= 0) {
            text = "";
        }


        if (imageName != null) {
            if (imageName.equalsIgnoreCase("billReady")) {
                intent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (imageName.equalsIgnoreCase("haveAOrderToday")) {
                intent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (imageName.equalsIgnoreCase("tracking")) {
                intent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (imageName.equalsIgnoreCase("promotion")) {
                intent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {

                intent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Uses channel "piinguserapp", which is registered only in createNotificationChannel.
            // On API 26 and later this notification depends on that channel already existing.
            final Notification notification = new NotificationCompat.Builder(this, "piinguserapp").setSmallIcon(R.mipmap.piingobell)
                    .setContentTitle("Fresh Press! Dry cleaning")
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000L, 1000L, 1000L,
                            1000L, 1000L})
                    .setFullScreenIntent(contentIntent, true).setSound(alarmSound)
                    .setContentIntent(contentIntent)
                    .build();

            NotificationManager notificationManager;
            notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
            // A random four-digit id for each post makes new notifications stack instead of
            // replacing earlier ones, unless two ids happen to match.
            notificationManager.notify(generateRandom(), notification);
        }
    }

    /**
     * Posts the message's own title and body, with null replaced by an empty string. Tapping it
     * starts SplashScreen through a one-shot pending intent, and createNotificationChannel does
     * the actual posting.
     */
    private void sendNotification(String description, String title) {
        if (description == null) {
            description = "";
        }
        if (description.length() <= 0) {
            description = "";
        }
        if (title == null) {
            title = "";
        }
        if (title.length() <= 0) {
            title = "";
        }
        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent[] intents = new Intent[1];
        intents[0] = intent;


        // The post-increment passes the current value and then advances it. For example, the first
        // call uses 1111 and the second 1112, so older notifications keep their own intent.
        // FLAG_ONE_SHOT lets each intent fire only once.
        PendingIntent contentIntent = PendingIntent.getActivities(getApplicationContext(), (UNIQUE_REQUEST_CODE++), intents, PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "piinguserapp")
                .setSmallIcon(R.mipmap.piingobell)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(alarmSound)

                .setContentIntent(contentIntent);


        createNotificationChannel(builder);
    }

    /**
     * Registers the high-importance channel on API 26 and later before every post. Registering an
     * existing id again keeps the channel the system already has. Older versions have no channels
     * and post through NotificationManagerCompat.
     */
    private void createNotificationChannel(NotificationCompat.Builder builder) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("piinguserapp", "piinguserapp", importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            final Notification notification = builder.build();
            notificationManager.notify(generateRandom(), notification);
        } else {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            final Notification notification = builder.build();
            notificationManager.notify(generateRandom(), notification);
        }
    }

    public int generateRandom() {
        Random random = new Random();
        // nextInt(8999) yields 0 to 8998, so the result runs from 1000 to 9998. For example, 0
        // gives 1000 and 8998 gives 9998.
        return random.nextInt(8999) + 1000; // this number is a four digit number
    }
}
