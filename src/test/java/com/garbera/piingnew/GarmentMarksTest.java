/*
 * Checks two views of garment records on dry-cleaning orders booked straight through the API. One
 * is the spotting diagram for a shirt marked on front and back; the other is the list of garments
 * held back from an order at OD-PA. shirtOrder books the order and moves it to OP. The store's
 * mark records a mark against an item code, and advance moves the order on before each screen is
 * launched directly with its extras. page finds the diagram's fragment once its view exists, and
 * the same lookup is used after rotation.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garbera.piingnew.wireframe.WireFrameActivity;
import com.garbera.piingnew.wireframe.WireFrameFragment;
import com.garbera.piingnew.wireframe.WireFrameView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GarmentMarksTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void aStainedShirtShowsItsSpotsOnTheDiagram() throws JSONException {
        String[] session = AppHost.customer("marks-stain@example.com", "secret1");
        String oid = shirtOrder(session);
        // Two stain marks (ST) on the one shirt, one on side F with note Coffee and one on side B
        // with note Ink. Each is given two coordinates and a note.
        AppHost.server().store().mark(oid, "SH01", "ST", "F", 0.4f, 0.6f, "Coffee");
        AppHost.server().store().mark(oid, "SH01", "ST", "B", 0.2f, 0.3f, "Ink");
        // The bill is read after one more advance; its first STItems entry gives the itemId the
        // diagram screen is opened with.
        AppHost.server().store().advance(oid);
        JSONObject shirt = billedShirt(session, oid);
        AppHost.storeLogin("marks-stain@example.com", "secret1", session);

        // The screen takes name, id and code through the IpAddress keys; SH01 is the code the
        // marks were stored under.
        Intent open = new Intent().putExtra(IpAddress.ItemName, "Shirt").putExtra(IpAddress.ItemId, shirt.getString("itemId"))
                .putExtra(IpAddress.ItemCode, "SH01");
        WireFrameActivity diagram = (WireFrameActivity) AppHost.launch(WireFrameActivity.class, open);
        assertEquals("Spotting", ((TextView) diagram.findViewById(R.id.tvwtype)).getText().toString());
        // The fragment is built after launch, so the test polls until page finds it with a view.
        AppHost.waitUntil("the shirt's page", () -> page(diagram) != null);
        View page = page(diagram).getView();
        TabLayout front = page.findViewById(R.id.tabfront), back = page.findViewById(R.id.tabback);
        // Each side has one tab per mark on that side, numbered across the garment: the front mark
        // is Spot 1 and the back one Spot 2.
        assertEquals(1, front.getTabCount());
        assertEquals(1, back.getTabCount());
        assertEquals("Spot 1", ((TextView) front.getTabAt(0).getCustomView().findViewById(R.id.tvspot)).getText().toString());
        assertEquals("Spot 2", ((TextView) back.getTabAt(0).getCustomView().findViewById(R.id.tvspot)).getText().toString());
        // Both diagram cards must be visible and both views must have bitmaps before the marks and
        // sizes are read.
        AppHost.waitUntil("the diagrams", () -> page.findViewById(R.id.cvfront).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.cvback).getVisibility() == View.VISIBLE);
        WireFrameView frontView = page.findViewById(R.id.wireframefront), backView = page.findViewById(R.id.wireframeback);
        AppHost.waitUntil("the diagram images", () -> frontView.getBitmap() != null && backView.getBitmap() != null);
        assertEquals("F", frontView.getLType());
        assertEquals("B", backView.getLType());
        // Each view holds both marks in stored order, so the front's first mark is Coffee and the
        // back's second is Ink. getLType tells which side a view draws.
        assertEquals(2, frontView.getMarks().size());
        assertEquals("Coffee", frontView.getMarks().get(0).getNote());
        assertEquals("Ink", backView.getMarks().get(1).getNote());
        AppHost.reachable(front.getTabAt(0).getCustomView());
        AppHost.reachable(back.getTabAt(0).getCustomView());
        // The bitmap sizes follow the laid-out image views: the front's height matches imagefront,
        // and the back's width matches imageback.
        assertEquals(AppHost.reachable(page.findViewById(R.id.imagefront)).getHeight(), frontView.getBitMapheight());
        assertEquals(AppHost.reachable(page.findViewById(R.id.imageback)).getWidth(), backView.getBitMapwidth());

        // turned, the page is made again with its spots
        WireFrameActivity turned = AppHost.rotate(diagram);
        // rotate returns a new activity, so the fragment is looked up again in it before its front
        // tab is read.
        AppHost.waitUntil("the shirt's page again", () -> page(turned) != null);
        TabLayout again = page(turned).getView().findViewById(R.id.tabfront);
        assertEquals("Spot 1", ((TextView) again.getTabAt(0).getCustomView().findViewById(R.id.tvspot)).getText().toString());
    }

    @Test
    public void aPartlyDeliveredOrderListsTheHeldBackGarments() throws JSONException {
        String[] session = AppHost.customer("marks-undelivered@example.com", "secret1");
        // One shirt and two trousers; only TR01 gets a mark, of type RJ, with the note Torn.
        String oid = shirtOrder(session, "{\"DC\":{\"items\":[{\"itemType\":\"SH01\",\"qty\":1},{\"itemType\":\"TR01\",\"qty\":2}]}}");
        AppHost.server().store().mark(oid, "TR01", "RJ", "F", 10, 10, "Torn");
        // Four advances from OP bring this order to OD-PA, checked before the screen opens.
        for (int i = 0; i < 4; i++) AppHost.server().store().advance(oid);
        assertEquals("OD-PA", OrderDetailsTest.status(session, oid));
        AppHost.storeLogin("marks-undelivered@example.com", "secret1", session);

        // The screen receives the order both by id and as the by-id JSON text under ordermodel.
        Intent open = new Intent().putExtra("oid", oid).putExtra("ordermodel", OrderDetailsTest.order(session, oid).toString());
        UndeliverdActivity undelivered = (UndeliverdActivity) AppHost.launch(UndeliverdActivity.class, open);
        RecyclerView rv = undelivered.findViewById(R.id.rv);
        AppHost.waitUntil("the held-back garments", () -> rv.getAdapter() != null);
        // OrdersTest.layout gives the list its rows. Only rows with an item name are collected,
        // each followed by |.
        OrdersTest.layout(rv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tvitemname);
            if (name != null) shown.append(name.getText()).append('|');
        }
        // The marked trousers are listed and the unmarked shirt is not; the collected text serves
        // as the failure message.
        assertTrue(shown.toString(), shown.toString().contains("Trouser"));
        assertTrue(shown.toString(), !shown.toString().contains("Shirt"));
    }

    // ---- helpers

    private static Fragment page(WireFrameActivity diagram) {
        // Returns the first WireFrameFragment whose view exists, or null, so waitUntil can poll it
        // until the page is built.
        for (Fragment f : diagram.getSupportFragmentManager().getFragments()) {
            if (f instanceof WireFrameFragment && f.getView() != null) return f;
        }
        return null;
    }

    private static String shirtOrder(String[] session) throws JSONException {
        return shirtOrder(session, "{\"DC\":{\"items\":[{\"itemType\":\"SH01\",\"qty\":1}]}}");
    }

    /** A dry-cleaning order of the given garments, picked up and at the plant (OP). */
    static String shirtOrder(String[] s, String services) throws JSONException {
        // Uses the customer's first address for both pickup and delivery, and a cart built from
        // the given services JSON at speed R.
        String aid = AppHost.post("/api/address/get", "uid", s[0], "t", s[1]).getJSONArray("addresses").getJSONObject(0).getString("_id");
        String cartId = AppHost.post("/api/user/cart/savenew", "uid", s[0], "t", s[1], "orderSpeed", "R", "services", services)
                .getJSONObject("cart").getString("_id");
        // Delivery dates are asked for against the chosen pickup date, so the pickup slot comes
        // first. firstSlot gives the date at index 0 and the slot id at index 1.
        String[] pick = OrdersTest.firstSlot(AppHost.post("/api/order/pickupdates", "uid", s[0], "t", s[1], "pickupAddressId", aid));
        String[] drop = OrdersTest.firstSlot(AppHost.post("/api/order/deliverydates", "uid", s[0], "t", s[1], "pickUpDate", pick[0],
                "serviceTypes", "DC", "orderSpeed", "R"));
        JSONObject booked = AppHost.post("/api/order/book", "uid", s[0], "t", s[1], "orderType", "S", "serviceTypes", "DC",
                "orderSpeed", "R", "pickupAddressId", aid, "deliveryAddressId", aid, "pickUpDate", pick[0],
                "pickUpSlotId", pick[1], "deliveryDate", drop[0], "deliverySlotId", drop[1],
                "paymentTypeId", "Cash", "cartId", cartId);
        // s must be 1 for the booking to count; otherwise the whole answer becomes the failure
        // message.
        assertEquals(booked.toString(), 1, booked.getInt("s"));
        String oid = booked.getJSONObject("em").getString("oid");
        // Two advances take the new order to OP.
        AppHost.server().store().advance(oid);
        AppHost.server().store().advance(oid);
        // Rates the pickup with 5. FeedbackTest shows this rating clears the pFeedBack flag the
        // login reports after two advances.
        AppHost.post("/api/order/feedback", "uid", s[0], "t", s[1], "oid", oid, "feedBackType", "P", "rating", "5");
        return oid;
    }

    private static JSONObject billedShirt(String[] s, String oid) throws JSONException {
        JSONObject bill = AppHost.post("/api/order/get/bill", "uid", s[0], "t", s[1], "oid", oid);
        // Takes the first bill entry's r lines. The first line's first STItems entry is read as
        // the shirt, which fits the one-garment default order.
        JSONArray lines = bill.getJSONArray("em").getJSONObject(0).getJSONArray("r");
        return lines.getJSONObject(0).getJSONArray("STItems").getJSONObject(0);
    }
}
