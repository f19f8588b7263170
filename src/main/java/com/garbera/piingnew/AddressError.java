/*
 * Sets up an untitled toolbar with an up arrow and logs a screen event when created. onZipcode and
 * the up arrow both only call onBackPressed, and this class adds no exit animation of its own.
 */
package com.garbera.piingnew;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

/**
 * Tells the user that the postal code is not serviced; the button goes back to enter another one.
 */
public class AddressError extends BaseActivity {

    Button bt_zip;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_error);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        trackEventAppsFlyer(this, "AF_REGISTRATION_ZIPCODE_NOT_FOUND_SCREEN");
    }

    public void onZipcode(View view) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so menu items are consumed whether or not they are the up
        // arrow.
        return true;
    }
}
