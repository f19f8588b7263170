package com.garbera.piingnew;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garbera.piingnew.fragment.BillFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;

/** J31: the bill of an itemised order, opened from its details screen. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void theBillOfAnItemisedOrderShowsItsFinalAmount() throws JSONException {
        String[] session = AppHost.customer("bill-view@example.com", "secret1");
        String oid = OrdersTest.book(session);
        for (int i = 0; i < 3; i++) AppHost.server().store().advance(oid);
        AppHost.post("/api/order/feedback", "uid", session[0], "t", session[1], "oid", oid, "feedBackType", "P", "rating", "5");
        JSONObject bill = AppHost.post("/api/order/get/bill", "uid", session[0], "t", session[1], "oid", oid).getJSONArray("em").getJSONObject(0);

        OrderDetailsActivity details = OrderDetailsTest.openFromMyWashes("bill-view@example.com", session, oid);
        AppHost.waitUntil("the bill status", () -> "View Bill".equals(details.tvviewbill.getText().toString()));
        details.ll_viewbill.performClick();
        ViewBillViewPager viewer = (ViewBillViewPager) AppHost.next(details);
        AppHost.waitUntil("the bill page", () -> page(viewer) != null);
        BillFragment page = page(viewer);
        TextView amount = page.getView().findViewById(R.id.tvfinalamount);
        String expected = "$ " + new DecimalFormat("#.##").format(Double.parseDouble(bill.getString("finalTotal")));
        AppHost.waitUntil("the final amount", () -> amount.getText().toString().startsWith("$ "));
        assertEquals(expected, amount.getText().toString());
        assertEquals("ORDER NO #" + oid, ((TextView) page.getView().findViewById(R.id.tvorno)).getText().toString());
        assertEquals("CASH", ((TextView) page.getView().findViewById(R.id.tvptid)).getText().toString());
    }

    private static BillFragment page(ViewBillViewPager viewer) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof BillFragment && f.getView() != null) return (BillFragment) f;
        }
        return null;
    }
}
