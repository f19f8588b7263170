/*
 * A screen that only offers an update. onUpdate opens the app's store listing, first through the
 * store app's market link and otherwise in a web page.
 */
package com.garbera.piingnew;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

/**
 * Asks the user to install the new version; the button opens the app's store page.
 */
public class UpdateActivity extends BaseActivity {

    Button btupdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
    }

    public void onUpdate(View view) {
        // The running app's own package name, so the listing always points at this app.
        final String appPackageName = getPackageName();
        try {
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException, and the catch opens the same listing over http instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
