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
import static org.junit.Assert.assertTrue;

/**
 * J14 "book now" with a live pickup ETA. No tab of the main screen shows Fragment_Book, so the test puts it into the main
 * screen, the host the fragment casts to.
 */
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

    private static Fragment_Book bookNow(String email) {
        AppHost.storeLogin(email, "secret1", AppHost.customer(email, "secret1"));
        ViewPager_MainActivity main = (ViewPager_MainActivity) AppHost.next(AppHost.launch(SplashScreen.class, new Intent()));
        Fragment_Book book = new Fragment_Book();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, book).commitNow();
        return book;
    }

    private static void draw(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theEtaCountsDownAndATapBooksTheCourier() {
        Fragment_Book book = bookNow("book-now@example.com");
        Activity main = book.getActivity();
        // the spinner: the addresses, then "ADD ADDRESS"
        PlaceOrderTest.waitFrames("the addresses", () -> book.sp_address.getCount() == 2);
        assertEquals("HOME", ((AllAddressModel) book.sp_address.getItemAtPosition(0)).getName());
        assertEquals("ADD ADDRESS", ((AllAddressModel) book.sp_address.getItemAtPosition(1)).getName());

        // the countdown's animation starts as the screen is drawn
        PlaceOrderTest.waitFrames("the courier's ETA", () -> {
            draw(main);
            return text(book.tvpingo).contains("will arrive between");
        });
        assertTrue(Integer.parseInt(text(book.tvseconds)) > 0);
        book.root.performClick();
        Intent[] opened = new Intent[1];
        PlaceOrderTest.waitFrames("the booking", () -> (opened[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        Intent started = opened[0];
        assertEquals(BookNowActivity.class.getName(), started.getComponent().getClassName());
        OrderModel booked = new Gson().fromJson(started.getStringExtra("ordermodel"), OrderModel.class);
        assertEquals(booked.getOid(), started.getStringExtra("oid"));
        assertTrue(started.getStringExtra("eta").contains("slot"));
    }
}
