/*
 * Sets up the toolbar with Up, parses the breakdown list from the intent, inflates one row per
 * entry into the lldiscount container, then logs a screen event to AppsFlyer.
 */
package com.garbera.piingnew;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.com.garbera.model.DiscountBreakdown;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows the bill's breakdown lines (extra "discountbreak", a JSON list of DiscountBreakdown),
 * one name and amount per line.
 */
public class DiscountBill extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discountbill);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 3.10 shows as "3.1" and
        // 4.00 as "4".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        LinearLayout lldiscount = findViewById(R.id.lldiscount);
        List<DiscountBreakdown> discountBreakdownList = getList(getIntent().getStringExtra("discountbreak"), DiscountBreakdown.class);
        // A missing or unparsable list leaves the container empty.
        if (discountBreakdownList != null) {
            for (DiscountBreakdown discountBreakdown : discountBreakdownList) {
                View row = getLayoutInflater().inflate(R.layout.inflate_discountbill, lldiscount, false);
                ((TextView) row.findViewById(R.id.tvname)).setText(discountBreakdown.getDisplayName());
                TextView tvvalue = row.findViewById(R.id.tvvalue);
                // Amounts are shown as the bill shows its total, e.g. "5.50" as "$ 5.5".
                try {
                    tvvalue.setText("$ " + decimalFormat.format(Double.parseDouble(discountBreakdown.getDisplayValue())));
                } catch (Exception e) {
                    tvvalue.setText("$ " + discountBreakdown.getDisplayValue());
                }
                lldiscount.addView(row);
            }
        }
        trackEventAppsFlyer(this, "AF_VIEW_BILL_BREAKDOWN_SCREEN");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled.
        return true;
    }
}
