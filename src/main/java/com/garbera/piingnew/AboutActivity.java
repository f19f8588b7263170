/*
 * Sets the toolbar as the action bar with an up arrow, shows "Version " followed by the build's
 * version name, and logs a screen event. The up arrow goes through onBackPressed, so both ways of
 * leaving use the same exit animation.
 */
package com.garbera.piingnew;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

/**
 * The About screen from the More menu: it shows the app's version.
 */
public class AboutActivity extends BaseActivity {

    TextView tv_versioncode;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_versioncode.setText("Version " + BuildConfig.VERSION_NAME);
        trackEventAppsFlyer(this, "AF_ABOUT_SCREEN");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu item is consumed, not only the up arrow.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is set after super so that the slide-right pair replaces the default closing
        // animation.
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
    }
}
