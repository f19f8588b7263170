/*
 * Shows the user's orders in a two-page ViewPager, with current orders on page 0 and past orders
 * on page 1, plus two text buttons that switch pages and mirror the selection. onViewCreated binds
 * the views, installs the Adapter and registers the fragment as its own page-change listener. From
 * then on, onPageSelected restyles the buttons, hides the empty-state image and text, and sends an
 * AppsFlyer screen event for the page shown.
 */
package com.garbera.piingnew;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class Fragment_MyWashes extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.bt_current)
    AppCompatTextView bt_current;
    @BindView(R.id.bt_past)
    AppCompatTextView bt_past;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ivimg)
    AppCompatImageView ivimg;
    @BindView(R.id.tvnoorder)
    AppCompatTextView tvnoorder;
    /**
     * Index of the last page selected. onPageSelected writes it, and each new view resets it to 0.
     */
    int position=0;


    Adapter mAdapter;

    public Fragment_MyWashes() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_orders;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before mViewPager is used below.
        ButterKnife.bind(this, view);

        mAdapter = new Adapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Registering this fragment makes onPageSelected run on each page change.
        mViewPager.addOnPageChangeListener(Fragment_MyWashes.this);
        position=0;
        // ViewPager does not report its initial page through onPageSelected, so the event for page
        // 0 is sent here.
        trackEventAppsFlyer(getActivity(), "AF_MY_CURRENT_ORDERS_SCREEN");

    }

    @OnClick(R.id.bt_current)
    public void onCurrent(View view) {
        // onPageSelected tracks a tap that changes the page, so the event is sent here only for a
        // tap on the page already shown.
        if (mViewPager.getCurrentItem() == 0) {
            trackEventAppsFlyer(getActivity(), "AF_MY_CURRENT_ORDERS_SCREEN");
        }
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.bt_past)
    public void onPast(View view) {
        // Same rule as onCurrent, applied to page 1.
        if (mViewPager.getCurrentItem() == 1) {
            trackEventAppsFlyer(getActivity(), "AF_MY_PAST_ORDERS_SCREEN");
        }
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int positions) {
         position=positions;
        // With the two-page Adapter only 0 and 1 occur; any other value would change nothing.
        if (positions == 0) {
            // On either page the empty-state views are hidden. The selected button gets a filled
            // background with white text, the other a transparent one with black text.
            ivimg.setVisibility(View.GONE);
            tvnoorder.setVisibility(View.GONE);
            trackEventAppsFlyer(getActivity(), "AF_MY_CURRENT_ORDERS_SCREEN");
            bt_current.setBackgroundResource(R.drawable.orderround1);
            bt_current.setTextColor(getColour(R.color.md_white_1000));
            bt_past.setTextColor(getColour(R.color.md_black_1000));
            bt_past.setBackgroundResource(R.drawable.orderound2trans2);
        } else if (positions == 1) {
            ivimg.setVisibility(View.GONE);
            tvnoorder.setVisibility(View.GONE);
            trackEventAppsFlyer(getActivity(), "AF_MY_PAST_ORDERS_SCREEN");
            bt_past.setBackgroundResource(R.drawable.orderound3);
            bt_current.setTextColor(getColour(R.color.md_black_1000));
            bt_past.setTextColor(getColour(R.color.md_white_1000));
            bt_current.setBackgroundResource(R.drawable.orderound4trans2);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Supplies the two order pages by position through CurrentFragment.getInstance.
     */
    public static class Adapter extends FragmentPagerAdapter {
        public Adapter(FragmentManager manager) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps the off-screen page at started, so only
            // the visible page reaches resumed.
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return CurrentFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two buttons and the 0 and 1 cases in
            // onPageSelected.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Current";
                case 1:
                    return "Previous";
                default:
                    // Null for any position outside the two pages.
                    return null;
            }
        }
    }
}
