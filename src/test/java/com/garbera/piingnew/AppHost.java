package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garbera.piingnew.server.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for tests and the start command: the stand-in server, launching screens, waiting, screenshots. */
public final class AppHost {
    static StandInServer server;
    /** The screens launch opened in this test, oldest first. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the stand-in server once and points the app at it (read when MainApplication builds NetModule). */
    public static StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("garbera.server", server.baseUrl());
            System.setProperty("garbera.socket", server.socketUrl());
        }
        return server;
    }

    /** A POST to the stand-in server as the app makes it (a form), answering its JSON. */
    public static JSONObject post(String path, String... fields) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(server().baseUrl() + path).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A customer the server knows, ready to book: a tourist account (no phone to verify) with a home address and cash as
     * its payment method. Answers the login's uid and t.
     */
    public static String[] customer(String email, String password) {
        try {
            JSONObject login = post("/api/user/register", "email", email, "password", password, "name", "Test Customer",
                    "userType", "T");
            String uid = login.getString("uid"), t = login.getString("t");
            post("/api/address/save", "uid", uid, "t", t, "zipcode", "238859", "name", "HOME", "unitNo", "10");
            post("/api/payment/setdefaultpaymentmethod", "uid", uid, "t", t, "_id", "Cash");
            return new String[]{uid, t};
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a login as BaseActivity.setNoTourist keeps it, so that the app signs in when it starts. */
    public static void storeLogin(String email, String password, String[] session) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("email", email).putString("password", password)
                .putString("uid", session[0]).putString("t", session[1]).commit();
    }

    /** The launcher activity from the manifest, as the host starts the app. */
    public static Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo;
        return launcher.setClassName(info.packageName, info.name);
    }

    /**
     * Starts an activity as a phone would: the installed app is signed (TouristRegistration reads the signature),
     * ButterKnife takes taps again (it ignores them until the main looper has run since the last one, a state that
     * outlives a test's looper), and the system's permission dialog asked for on opening is no screen of the app (the
     * request stays the activity's last requested permission).
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d")};
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        T activity = controller.get();
        Intent first = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (first != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(first.getAction())) {
            Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Turns the phone: the screen is destroyed and made again from its saved state, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /**
     * Ends a test as closing the app would: the app's requests still on their way answer, every screen that launch opened
     * is destroyed, newest first, and what that sent answers too. Answers and socket events would otherwise reach the main
     * looper while Robolectric sets up the next test, before it has an application.
     */
    static void closeAll() {
        okhttp3.Dispatcher requests = null;
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() instanceof BaseActivity && ((BaseActivity) controller.get()).mOkHttpClient != null) {
                requests = ((BaseActivity) controller.get()).mOkHttpClient.dispatcher();
            }
        }
        try { // a screen that failed its test may fail to close too; the next test still starts clean
            answered(requests);
            for (int i = opened.size() - 1; i >= 0; i--) {
                if (!opened.get(i).get().isDestroyed()) {
                    opened.get(i).pause().stop().destroy();
                }
            }
        } finally {
            opened.clear();
        }
        answered(requests);
    }

    /**
     * Waits until the app has no request on its way, and the answers have run on the main looper. The tracking socket's
     * calls stay open while it is connected, so they don't count.
     */
    private static void answered(okhttp3.Dispatcher requests) {
        if (requests != null) {
            int[] quiet = {0};
            waitUntil("the app's requests to answer", () -> (requests.runningCalls().stream()
                    .allMatch(call -> call.request().url().encodedPath().startsWith("/socket.io/")) ? ++quiet[0] : (quiet[0] = 0)) >= 5);
        }
    }

    /** Runs the main looper (and so the answers of background work) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another, and starts that one the way Android would. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil(from.getClass().getSimpleName() + " to open a screen",
                () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asserts that a finger can reach the view, and answers it: it shows with a size, all its parents have a size, and it
     * lies in the window or in a scrolling parent.
     */
    public static <T extends View> T reachable(T view) {
        ShadowLooper.idleMainLooper();
        boolean scrolls = false;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getWidth() == 0 || v.getHeight() == 0 || v.getVisibility() != View.VISIBLE) {
                throw new AssertionError(name(view) + " can't be reached: "
                        + (v == view ? "it" : "a parent") + " has no size or doesn't show");
            }
            scrolls |= v != view && (v instanceof android.widget.ScrollView || v instanceof androidx.core.widget.NestedScrollView
                    || v instanceof androidx.recyclerview.widget.RecyclerView);
        }
        if (!scrolls && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            throw new AssertionError(name(view) + " lies outside the window");
        }
        return view;
    }

    /**
     * Taps the middle of a word as a finger would: scrolled into view, a touch through the window that shows it, so that
     * the tap goes to whatever view takes it there. The main looper then runs the click.
     */
    public static void tapOn(View word) {
        reachable(word).requestRectangleOnScreen(new android.graphics.Rect(0, 0, word.getWidth(), word.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        View window = word.getRootView();
        if (x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError(name(word) + " lies outside the window");
        }
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The view's id, or its word for a label that has none. */
    private static String name(View view) {
        return view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
                : "\"" + (view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() : view) + "\"";
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
