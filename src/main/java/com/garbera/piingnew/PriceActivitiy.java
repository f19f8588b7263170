package com.garbera.piingnew;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbera.piingnew.fragment.PriceFragment;
import com.garbera.piingnew.fragment.PriceFragment2;

/**
 * The price list: from the pass screens ("garberaPass"), PriceFragment2, which reads this
 * screen's extras itself ("piingpasssettings" for pass prices, and "pos"); otherwise PriceFragment.
 */
public class PriceActivitiy extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (savedInstanceState == null) {
            // Opened outside the main tabs, so the item screens it opens show no tab bar.
            PriceFragment2 priceFragment2 = new PriceFragment2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("menu", true);
            priceFragment2.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.flfragment,
                    getIntent().hasExtra("garberaPass") ? priceFragment2 : new PriceFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
