/*
 * Shows a bill inside a single-page ViewPager hosted by an activity whose views ButterKnife binds.
 * onCreate inflates the layout, binds the views, sets up the toolbar with an up arrow, hides the
 * tab strip, shows the heading, then attaches the Adapter and registers the activity as page
 * listener. The Adapter builds each page as a BillFragment from its position and the "ordermodel"
 * string extra of the launching intent. Button clicks move the pager, and onPageSelected recolours
 * the two buttons to mark the selected page.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbera.piingnew.fragment.BillFragment;

public class ViewBillViewPager extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Created in onCreate; it hands page fragments to the support fragment manager.
     */
    Adapter mAdapter;


    @BindView(R.id.tablayout)
    LinearLayout tablayout;

    @BindView(R.id.bt_past)
    AppCompatButton bt_past;

    @BindView(R.id.bt_current)
    AppCompatButton bt_current;

    @BindView(R.id.tvheading)
    AppCompatTextView tvheading;




    /**
     * Holds the launching intent; the Adapter calls getIntent() directly rather than reading this
     * field.
     */
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewbillviewpager);
        // Binding must follow setContentView, because it looks up every annotated view by id in
        // the inflated layout and fails when one is missing.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        intent=getIntent();
        // Hides the tab strip and shows the heading in its place, so the screen opens as a single
        // titled view.
        tablayout.setVisibility(View.GONE);
        tvheading.setVisibility(View.VISIBLE);

        mAdapter = new Adapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);


    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key, and the item still goes on to super, whose
            // result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick(R.id.bt_current)
    public void onCurrent(View view){
        mViewPager.setCurrentItem(0);
    }
    @OnClick(R.id.bt_past)
    public void onPast(View view){
        mViewPager.setCurrentItem(1);
    }


    /**
     * Supplies pages to the pager; getCount fixes the number of pages at one, so only position 0
     * is ever built, titled "DELIVERED".
     */
    public class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each call builds a fresh fragment, and the extra is null when the intent carries no
            // "ordermodel".
            return BillFragment.getInstance(position,getIntent().getStringExtra("ordermodel"));
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild its fragments whenever
            // notifyDataSetChanged is called, instead of keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "DELIVERED";
                case 1:
                    return "UNDELIVERED";
            }
            return null;
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only the final page selection changes the
     * buttons.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swaps filled and outlined backgrounds and white and black text between the two buttons;
        // selecting page 0, for example, gives bt_current the filled background with white text
        // and bt_past the outline with black text. Positions other than 0 and 1 leave both buttons
        // unchanged.
        switch (position){
            case 0 :
                bt_current.setBackgroundResource(R.drawable.orderround1);
                bt_past.setBackgroundResource(R.drawable.orderound2trans2black);
                bt_past.setTextColor(Color.BLACK);
                bt_current.setTextColor(Color.WHITE);


                break;
            case 1 :
                bt_past.setBackgroundResource(R.drawable.orderround2);
                bt_current.setBackgroundResource(R.drawable.orderound1trans2black);
                bt_current.setTextColor(Color.BLACK);
                bt_past.setTextColor(Color.WHITE);

                break;

        }
    }



    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
