/*
 * Places a dry-cleaning order of one shirt and two trousers against the local server, fetches its
 * bill from the API, then opens that bill through the order details screen and checks the rendered
 * views against the API's figures. openBill fills the shared fields oid, bill and viewer, so each
 * test calls it first, and piecePrice and the assertions read those fields afterwards. serviceRow
 * and page wait for views that are filled asynchronously before handing them back.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garbera.piingnew.fragment.BillFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bill of an itemised order, opened from its details screen, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * Expected amounts are built with this pattern, which keeps at most two decimals and drops
     * trailing zeros (12.50 gives "12.5", 12.0 gives "12"), so the asserts hold only if the
     * screens format amounts the same way.
     */
    private static final DecimalFormat MONEY = new DecimalFormat("#.##");

    /**
     * These three fields are set by openBill for the current test: the order id, the first bill
     * object from the API, and the activity that hosts the bill pages.
     */
    private String oid;
    private JSONObject bill;
    private ViewBillViewPager viewer;

    /**
     * Starts the shared server once for the class, before any test posts to it.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void theBillOfAnItemisedOrderListsItsGarmentsAndFinalAmount() throws JSONException {
        BillFragment page = openBill("bill-view@example.com");
        TextView amount = page.getView().findViewById(R.id.tvfinalamount);
        // The amount arrives after the bill loads, so the test waits for the "$ " prefix before
        // comparing the text.
        AppHost.waitUntil("the final amount", () -> amount.getText().toString().startsWith("$ "));
        assertEquals("$ " + MONEY.format(bill.getDouble("finalTotal")), amount.getText().toString());
        assertEquals("ORDER NO #" + oid, ((TextView) page.getView().findViewById(R.id.tvorno)).getText().toString());
        assertEquals("CASH", ((TextView) page.getView().findViewById(R.id.tvptid)).getText().toString());

        // The order holds only the DC service, so the first row of the list is the dry-cleaning
        // line.
        View row = serviceRow(page);
        assertEquals("DRY CLEANING", ((TextView) row.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("$ " + MONEY.format(bill.getDouble("subTotal")), ((TextView) row.findViewById(R.id.tvprice)).getText().toString());
        LinearLayout items = row.findViewById(R.id.llstitems);
        StringBuilder shown = new StringBuilder();
        // Each garment name is followed by '|' so that the contains checks match whole entries,
        // for example "Shirt - 1|Trousers - 2|"; the order of the rows is not asserted.
        for (int i = 0; i < items.getChildCount(); i++) shown.append(((TextView) items.getChildAt(i).findViewById(R.id.tvname)).getText()).append('|');
        assertEquals(2, items.getChildCount());
        assertTrue(shown.toString(), shown.toString().contains("Shirt - 1|"));
        assertTrue(shown.toString(), shown.toString().contains("Trousers - 2|"));
    }

    @Test
    public void tappingAServiceShowsItsGarmentsWithTheirPrices() throws JSONException {
        BillFragment page = openBill("bill-details@example.com");
        // Tapping the row's click area starts BillDetailsActivity, which AppHost.next fetches as
        // the activity started from the viewer.
        serviceRow(page).findViewById(R.id.llclick).performClick();
        BillDetailsActivity details = (BillDetailsActivity) AppHost.next(viewer);
        RecyclerView rv = details.findViewById(R.id.rvbilldetails);
        // The list is laid out explicitly so that its children exist before they are read.
        OrdersTest.layout(rv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView item = rv.getChildAt(i).findViewById(R.id.tvitem);
            // Rows that have no tvitem view are skipped and do not enter the collected text.
            if (item != null) shown.append(item.getText()).append(' ').append(((TextView) rv.getChildAt(i).findViewById(R.id.tvprice)).getText()).append('|');
        }
        // The expected prices come from the bill's STItems, with the trousers' price doubled for
        // qty 2: a TR01 totalPrice of 4.5 gives "Trousers - 2 $9|".
        double trousers = 2 * piecePrice("TR01"), shirt = piecePrice("SH01");
        assertTrue(shown.toString(), shown.toString().contains("Trousers - 2 $" + MONEY.format(trousers) + "|"));
        assertTrue(shown.toString(), shown.toString().contains("Shirt - 1 $" + MONEY.format(shirt) + "|"));
    }

    @Test
    public void theDiscountViewShowsTheBillsBreakdown() throws JSONException {
        BillFragment page = openBill("bill-breakdown@example.com");
        // Tapping the final amount opens the DiscountBill breakdown.
        page.getView().findViewById(R.id.llfinal).performClick();
        DiscountBill breakdown = (DiscountBill) AppHost.next(viewer);
        LinearLayout lines = breakdown.findViewById(R.id.lldiscount);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            shown.append(((TextView) lines.getChildAt(i).findViewById(R.id.tvname)).getText()).append(' ')
                    .append(((TextView) lines.getChildAt(i).findViewById(R.id.tvvalue)).getText()).append('|');
        }
        // The 7% label is fixed text on the screen; only the amount is taken from the bill's "gst"
        // value.
        assertTrue(shown.toString(), shown.toString().contains("GST @7% $ " + MONEY.format(bill.getDouble("gst")) + "|"));
        assertTrue(shown.toString(), shown.toString().contains("Sub total $ " + MONEY.format(bill.getDouble("subTotal")) + "|"));
    }

    // ---- helpers

    /** A dry-cleaning order of a shirt and two trousers, itemised at the plant; its bill opened from "my washes" as the user does. */
    private BillFragment openBill(String email) throws JSONException {
        // The session is used as uid at index 0 and token at index 1 in every post below.
        String[] session = AppHost.customer(email, "secret1");
        oid = GarmentMarksTest.shirtOrder(session, "{\"DC\":{\"items\":[{\"itemType\":\"SH01\",\"qty\":1},{\"itemType\":\"TR01\",\"qty\":2}]}}");
        // Advances the order in the server's store before the bill is read and the details screen
        // is opened.
        AppHost.server().store().advance(oid);
        // The bill is the first element of the response's "em" array.
        bill = AppHost.post("/api/order/get/bill", "uid", session[0], "t", session[1], "oid", oid).getJSONArray("em").getJSONObject(0);

        OrderDetailsActivity details = OrderDetailsTest.openFromMyWashes(email, session, oid);
        // The bill button is tapped only after its label reads "View Bill", so the tap acts on the
        // loaded bill status.
        AppHost.waitUntil("the bill status", () -> "View Bill".equals(details.tvviewbill.getText().toString()));
        details.ll_viewbill.performClick();
        viewer = (ViewBillViewPager) AppHost.next(details);
        // The bill fragment attaches asynchronously, and page returns null until it has a view.
        AppHost.waitUntil("the bill page", () -> page(viewer) != null);
        return page(viewer);
    }

    private static View serviceRow(BillFragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // The adapter is set only once the bill's lines arrive, and until then the list has no
        // rows to return.
        AppHost.waitUntil("the bill's lines", () -> rv.getAdapter() != null);
        OrdersTest.layout(rv);
        return rv.getChildAt(0);
    }

    private double piecePrice(String code) throws JSONException {
        // The search is linear over the STItems of the first "r" entry, matched by itemCode.
        org.json.JSONArray items = bill.getJSONArray("r").getJSONObject(0).getJSONArray("STItems");
        for (int i = 0; i < items.length(); i++) {
            if (code.equals(items.getJSONObject(i).getString("itemCode"))) return items.getJSONObject(i).getDouble("totalPrice");
        }
        // Fails with the missing code instead of returning a default price, which would make the
        // comparison misleading.
        throw new AssertionError(code + " is not on the bill");
    }

    private static BillFragment page(ViewBillViewPager viewer) {
        // Takes the first BillFragment among the viewer's fragments whose view has already been
        // created.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof BillFragment && f.getView() != null) return (BillFragment) f;
        }
        return null;
    }
}
