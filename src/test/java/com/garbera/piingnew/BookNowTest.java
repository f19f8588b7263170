package com.garbera.piingnew;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.OrderModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "Book now" with a live pickup ETA: the first page of the main screen as a new user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class BookNowTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** The countdown runs while its animation runs: let the animation run as drawn, frame by frame, not to its end at once. */
    @Before
    public void realAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void shadowAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    /** The main screen as WelcomeGarbera opens it after sign-up ("newuser"): its first page, book now, after the first tap. */
    static Fragment_Book bookNow(String email, String[] session) {
        AppHost.storeLogin(email, "secret1", session);
        Activity welcome = AppHost.launch(WelcomeGarbera.class, new Intent());
        RecurringTest.click(welcome.findViewById(R.id.button_welcome));
        Fragment_Book book = (Fragment_Book) PassTest.page((ViewPager_MainActivity) AppHost.next(welcome), 0);
        PlaceOrderTest.waitFrames("the addresses", () -> book.sp_address.getCount() == 2);
        Activity main = book.getActivity();
        // the coach marks fade in one after another; the page takes a tap once the last has shown
        PlaceOrderTest.waitFrames("the coach marks", () -> {
            draw(main);
            return book.root.isClickable();
        });
        assertEquals("Pick-up", text(AppHost.reachable(book.tv4)));
        AppHost.reachable(book.tv1);
        AppHost.reachable(book.tv3);
        assertFalse(book.tvschedule_later.isEnabled());
        RecurringTest.click(book.root);
        assertTrue(book.tvschedule_later.isEnabled() && book.ivrefreshcircle.isEnabled());
        AppHost.reachable(book.sp_address);
        assertEquals("Schedule later", text(AppHost.reachable(book.tvschedulelater)));
        AppHost.reachable(book.tvschedule_later);
        return book;
    }

    /** Draws a frame as the window does, at the clock's time (so that drawn animations move on). */
    private static void draw(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                "mDrawingTime", android.os.SystemClock.uptimeMillis());
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theEtaCountsDownAndATapBooksTheCourier() {
        Fragment_Book book = bookNow("book-now@example.com", AppHost.customer("book-now@example.com", "secret1"));
        Activity main = book.getActivity();
        // the spinner: the addresses, then "ADD ADDRESS"
        assertEquals("HOME", ((AllAddressModel) book.sp_address.getItemAtPosition(0)).getName());
        assertEquals("ADD ADDRESS", ((AllAddressModel) book.sp_address.getItemAtPosition(1)).getName());

        // the countdown's animation starts as the screen is drawn
        PlaceOrderTest.waitFrames("the courier's ETA", () -> {
            draw(main);
            return text(book.tvpingo).contains("will arrive between");
        });
        assertTrue(Integer.parseInt(text(AppHost.reachable(book.tvseconds))) > 0);
        AppHost.reachable(book.ivrefreshcircle);
        assertEquals("TAP TO PING", text(AppHost.reachable(book.tvtap)));
        RecurringTest.click(AppHost.reachable(book.root));
        Intent[] opened = new Intent[1];
        PlaceOrderTest.waitFrames("the booking", () -> (opened[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        Intent started = opened[0];
        assertEquals(BookNowActivity.class.getName(), started.getComponent().getClassName());
        OrderModel booked = new Gson().fromJson(started.getStringExtra("ordermodel"), OrderModel.class);
        assertEquals(booked.getOid(), started.getStringExtra("oid"));
        assertTrue(started.getStringExtra("eta").contains("slot"));
    }
}
