/*
 * Browses the price lists shown by PriceActivitiy, reached from the welcome hub or, for a
 * signed-in customer, from the pass offer page, and the shoe-and-bag prices of
 * PriceShoeBagActivity. The main test picks a service from the dialog behind the service label,
 * then switches category, switches to express and searches. Each step is checked by comparing the
 * first row's name and cost with values captured earlier. A second test checks that the bag type
 * tabs follow the selected category. All data comes from the test server that AppHost.server()
 * starts once.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garbera.piingnew.piingbooking.PriceShoeBagActivity;
import com.garbera.piingnew.piingpass.FragmentBeforeGarberaPassSubscribe;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PriceListTest {

    @BeforeClass
    public static void startServer() {
        // One server serves every test in the class.
        AppHost.server();
    }

    /** The welcome hub's "Learn more", then pricing: the older price list (PriceFragment). */
    static PriceActivitiy hubPrices() {
        InitialActivity2 start = AppHost.launch(InitialActivity2.class, new Intent());
        MoreTest.tap(start.findViewById(R.id.bt_learn));
        // Learn more opens a dialog, and its pricing entry starts the price screen that
        // AppHost.next returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvpricing).performClick();
        return (PriceActivitiy) AppHost.next(start);
    }

    /** The pass tab's "know more": the pass price list (PriceFragment2). */
    static PriceActivitiy passPrices(String email) {
        ViewPager_MainActivity main = MoreTest.signIn(email);
        FragmentBeforeGarberaPassSubscribe offer = (FragmentBeforeGarberaPassSubscribe) PassTest.page(main, 2);
        // Waits for the pass settings, so the know-more tap is not lost before the page has its
        // data.
        AppHost.waitUntil("the pass settings", () -> offer.getGarberaPassSettingsModel() != null);
        MoreTest.tap(offer.getView().findViewById(R.id.tvknowmore));
        return (PriceActivitiy) AppHost.next(main);
    }

    @Test
    public void browseThePriceListByServiceCategorySpeedAndSearch() {
        PriceActivitiy prices = hubPrices();
        TextView service = prices.findViewById(R.id.tvjobtype), perKg = prices.findViewById(R.id.tvprice);
        // The first service shown is priced per kilogram, so its price text ends in " PER KG".
        AppHost.waitUntil("the load wash price", () -> perKg.getText().toString().endsWith(" PER KG"));

        MoreTest.tap(AppHost.reachable(service));
        ListView services = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so one is built from the adapter for position 1. The
        // position and the id are both 1.
        services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1);
        RecyclerView categories = prices.findViewById(R.id.rvcategory), items = prices.findViewById(R.id.rvlist);
        AppHost.waitUntil("the dry cleaning prices", () -> "Dry Cleaning".contentEquals(service.getText())
                && categories.getChildCount() > 1 && items.getChildCount() > 0);
        // The first row's name and regular cost are captured to compare against after each later
        // change.
        String firstItem = text(items, 0, R.id.tvname), regular = text(items, 0, R.id.tvcost);
        String secondItem = ((TextView) PassTest.row(items, 1).findViewById(R.id.tvname)).getText().toString();
        // Regular costs are shown with a "$ " prefix.
        assertTrue(regular, regular.startsWith("$ "));

        categories.getChildAt(1).findViewById(R.id.lltab).performClick();
        // The second category counts as shown once the first row's name differs from the captured
        // one.
        AppHost.waitUntil("the second category", () -> items.getChildCount() > 0 && !firstItem.equals(text(items, 0, R.id.tvname)));
        categories.getChildAt(0).findViewById(R.id.lltab).performClick();
        AppHost.waitUntil("the first category again", () -> items.getChildCount() > 0 && firstItem.equals(text(items, 0, R.id.tvname)));

        MoreTest.tap(prices.findViewById(R.id.switch_type));
        // Express keeps the same first item but must change its cost, which separates a speed
        // switch from a category switch.
        AppHost.waitUntil("the express prices", () -> items.getChildCount() > 0 && firstItem.equals(text(items, 0, R.id.tvname))
                && !regular.equals(text(items, 0, R.id.tvcost)));

        MoreTest.tap(service); // the dialog's last entry shows the search over the current list
        services = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 8 is the dialog's last entry, the one that shows the search view.
        services.performItemClick(services.getAdapter().getView(8, null, services), 8, 8);
        AppHost.reachable((SearchView) prices.findViewById(R.id.searchview)).setQuery(secondItem, true);
        // The search has filtered the list when the adapter holds exactly one item and that item
        // is the second item captured earlier.
        AppHost.waitUntil("the item searched for", () -> items.getAdapter().getItemCount() == 1
                && secondItem.equals(text(items, 0, R.id.tvname)));
    }

    @Test
    public void bagPricesByCategoryAndType() {
        MoreTest.signIn("bagprices@example.com");
        PriceShoeBagActivity bags = AppHost.launch(PriceShoeBagActivity.class, new Intent());
        AppHost.waitUntil("the bag categories", () -> bags.findViewById(R.id.tabnames) != null
                && ((TabLayout) bags.findViewById(R.id.tabnames)).getTabCount() > 0);
        TabLayout names = bags.findViewById(R.id.tabnames), types = bags.findViewById(R.id.tabtypes);
        // The test server provides two bag categories, and the first one's first type is Small.
        assertEquals(2, names.getTabCount());
        assertEquals("Small", types.getTabAt(0).getText().toString());
        names.getTabAt(1).select();
        // Selecting the second category replaces the type tabs with that category's single type.
        AppHost.waitUntil("the other category's types", () -> types.getTabCount() == 1);
        assertEquals("Standard", types.getTabAt(0).getText().toString());
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads by attached child index, not adapter position, and fails with NullPointerException
        // when that row is not laid out.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
