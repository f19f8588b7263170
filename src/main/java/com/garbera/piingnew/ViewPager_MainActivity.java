/*
 * The activity also starts location tracking once the permission is granted, and can forward a
 * pending "book now" order to its own screen. Page building depends on a chain of calls:
 * garberaPassStatus fetches the status, then onPassStatus, and if the pass is active
 * onPassSettings, store the models. Only then does setAdapter create the pages, and
 * getPassFragment reads those models. Any failure, or being offline, still ends in setAdapter, so
 * the tabs always appear.
 */
package com.garbera.piingnew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.com.garbera.model.GarberaPassSettingsModel;
import com.com.garbera.model.GarberaPassStatusModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garbera.piingnew.fragment.FragmentGarberaRoutine;
import com.garbera.piingnew.lifecycle.MainActivityLifeCycle;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity;
import com.garbera.piingnew.piingpass.EmptyFragment;
import com.garbera.piingnew.piingpass.FragmentBeforeGarberaPassSubscribe;
import com.garbera.piingnew.piingpass.GarberaPassAfterSubscriptionFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Main screen: the tab pages (book, my washes, pass, wallet, more) in a ViewPager2 under a
 * TabLayout. The pages are set once the pass status is known, because the pass page shows the
 * offer before subscribing and the pass details after.
 */
public class ViewPager_MainActivity extends BaseActivity implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Request codes that tell the BookNowActivity result and the location permission result apart.
     */
    private static final int BOOKNOW = 2002;
    private static final int LOCATION = 2003;

    @BindView(R.id.viewpager)
    ViewPager2 mViewPager;
    @BindView(R.id.tab_home)
    TabLayout tab_home;

    /**
     * Parallel arrays indexed by tab position, so all three need five entries to match
     * getItemCount. tabIcons holds the selected icons and tabIcons2 the unselected ones.
     */
    String[] tabNames = new String[]{"BOOK", "MY WASHES", "PASS", "MY WALLET", "MORE"};
    Integer[] tabIcons = new Integer[]{R.drawable.ic_book, R.drawable.ic_mywashes, R.drawable.ic_price, R.drawable.ic_mywallet, R.drawable.ic_mymore};
    Integer[] tabIcons2 = new Integer[]{R.drawable.ic_book_unselect, R.drawable.ic_mywashes_unselect, R.drawable.ic_price_unselect,
            R.drawable.ic_mywallet_unselect, R.drawable.ic_more_unselect};

    /**
     * Renewal payment failure of the pass; the pass page clears it once a new card is chosen.
     */
    public boolean error;

    /**
     * True from launching BookNowActivity until its result returns. Pages read it through
     * isFlag_booknowExist.
     */
    boolean flag_booknowExist;
    /**
     * Null until the first setAdapter. setAdapter uses that to tell the first build from a
     * rebuild.
     */
    Adapter mAdapter;
    TabLayoutMediator mTabLayoutMediator;
    GarberaPassStatusModel garberaPassStatusModel;
    GarberaPassSettingsModel garberaPassSettingsModel;
    /**
     * Holds the pass requests; clearing it in onDestroy disposes them so their callbacks cannot
     * touch a destroyed activity.
     */
    private final CompositeDisposable mPassDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_main);
        ButterKnife.bind(this);
        mainActivityLifeCycle = new MainActivityLifeCycle(this, touristLogInTokenModel, mGson);
        getLifecycle().addObserver(mainActivityLifeCycle);
        // With the permission already granted the service starts now; otherwise
        // onRequestPermissionsResult starts it once the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, LocationService.class));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION);
        }

        // Recolours a tab whenever the selection changes. onConfigureTab sets the first colours
        // when the tabs are built.
        tab_home.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabView(tab, tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabView(tab, tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A pending "book now" order (from splash, login or feedback) is finished on its own screen.
        if (savedInstanceState == null && getIntent().hasExtra("ppid")) {
            // The savedInstanceState check means a recreated activity does not launch the booking
            // screen a second time.
            flag_booknowExist = true;
            Intent intent = new Intent(this, BookNowActivity.class);
            intent.putExtra("ordermodel", getIntent().getStringExtra("ordermodel"));
            intent.putExtra("ppid", getIntent().getStringExtra("ppid"));
            intent.putExtra("oid", getIntent().getStringExtra("oid"));
            startActivityForResult(intent, BOOKNOW);
        }

        // Offline, the status cannot be fetched, so the pages are built at once and the pass page
        // is left empty.
        if (isNetworkAvailable()) {
            garberaPassStatus();
        } else {
            setAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the booking screen clears the flag, including a cancel.
        if (requestCode == BOOKNOW) {
            flag_booknowExist = false;
        }
    }

    @Override
    protected void onDestroy() {
        mPassDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can return an empty grantResults, so the length is checked before
        // indexing.
        if (requestCode == LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, LocationService.class));
        }
    }

    public boolean isFlag_booknowExist() {
        return flag_booknowExist;
    }

    /**
     * Shows the first tab, where orders are placed.
     */
    public void gotoOne() {
        // Animates to the first page, since setCurrentItem without a flag scrolls smoothly.
        mViewPager.setCurrentItem(0);
    }

    public void placeOrder() {
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        // With CLEAR_TOP, an existing PlaceOrderActivity in the task is brought back and any
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("garberaPassDiscount", touristLogInTokenModel.getGarberaPassDiscount());
        intent.putExtra("piingpasssubscribe", touristLogInTokenModel.isPass());
        startActivity(intent);
        // The new screen slides up from the bottom; 0 gives this screen no exit animation.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Called by the pass pages after a subscription: keeps the new pass state, then reloads the
     * pass status and rebuilds the pages.
     */
    public void refreshAdapter(boolean garberaPass) {
        // Stores the new pass flag together with the current amount before the status request, so
        // the login model already reflects the subscription.
        setGarberaPass(garberaPass, touristLogInTokenModel.amount);
        garberaPassStatus();
    }

    private void garberaPassStatus() {
        // Without both uid and t the status cannot be requested, so the pages are built straight
        // away with no pass status.
        if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
            // The dialog shown here is hidden by whichever callback runs next: onPassStatus or
            // onPassError.
            showDialog();
            mPassDisposables.add(garberaApiService.piingpassStatus(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPassStatus, this::onPassError));
        } else {
            setAdapter();
        }
    }

    private void onPassStatus(GarberaPassStatusModel statusModel) {
        hideDialog();
        // Only s == 1 keeps the status. Any other value except 100 leaves the previous model; on
        // the first load that is null, so the pass page is empty.
        if (statusModel.getS() == 1) {
            garberaPassStatusModel = statusModel;
            touristLogInTokenModel.setGarberaPassStatusModel(statusModel);
            // The page after subscribing needs the pass settings as well.
            if (Boolean.TRUE.equals(statusModel.getActive())) {
                showDialog();
                mPassDisposables.add(garberaApiService.piingpassSettings(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPassSettings, this::onPassError));
                return;
            }
        } else if (statusModel.getS() == 100) {
            // 100 ends the session, so no pages are built.
            logout();
            return;
        }
        setAdapter();
    }

    private void onPassSettings(GarberaPassSettingsModel settingsModel) {
        hideDialog();
        // If the settings request returns another s, the previous settings (possibly null) stay,
        // but the pages are still built.
        if (settingsModel.getS() == 1) {
            garberaPassSettingsModel = settingsModel;
        }
        setAdapter();
    }

    /**
     * Failure in either request still builds the pages from whatever models are already held, so
     * the tabs never stay missing.
     */
    private void onPassError(Throwable throwable) {
        hideDialog();
        IpAddress.e(throwable.toString());
        setAdapter();
    }

    /**
     * (Re)builds the pages. The first build opens the tab named by the "pos" extra, else by the
     * saved "pos"; later builds stay on the current tab.
     */
    private void setAdapter() {
        int pos;
        if (mAdapter == null) {
            // The "pos" extra wins, then the saved "pos", then 0. For example, with no extra and a
            // saved 3, the first build opens MY WALLET.
            pos = getIntent().getIntExtra("pos", mSharedPreferences.getInt("pos", 0));
        } else {
            pos = mViewPager.getCurrentItem();
            // The old mediator is detached before the new adapter is set, so two mediators never
            // drive the same TabLayout.
            mTabLayoutMediator.detach();
        }
        mAdapter = new Adapter(this);
        mViewPager.setAdapter(mAdapter);
        // Jumps without animation; ViewPager2 clamps the index to the page range, so a stored 7
        // lands on MORE (4).
        mViewPager.setCurrentItem(pos, false);
        mTabLayoutMediator = new TabLayoutMediator(tab_home, mViewPager, this);
        // A TabLayoutMediator attached before the ViewPager2 has an adapter throws, so attach must
        // stay after setAdapter.
        mTabLayoutMediator.attach();
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The mediator calls this for every tab when it attaches. Comparing with the current item
        // highlights the tab restored by setAdapter.
        setTabView(tab, position, position == mViewPager.getCurrentItem());
    }

    private void setTabView(TabLayout.Tab tab, int position, boolean selected) {
        // The custom view is inflated only the first time for each tab; later calls just restyle
        // it.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.custom_tab_inflate);
        }
        AppCompatTextView tv = tab.getCustomView().findViewById(R.id.tab);
        AppCompatImageView ivicon = tab.getCustomView().findViewById(R.id.ivicon);
        tv.setText(tabNames[position]);
        if (selected) {
            tv.setTextColor(getColour(R.color.appblue));
            ivicon.setImageResource(tabIcons[position]);
        } else {
            tv.setTextColor(getColour(R.color.md_black_1000));
            ivicon.setImageResource(tabIcons2[position]);
        }
    }

    /**
     * A new Adapter is made on every rebuild. Each page is made by createFragment, so the pass
     * page follows the latest status.
     */
    public class Adapter extends FragmentStateAdapter {

        public Adapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    // With the "newuser" extra the first page is Fragment_Book instead of the
                    // routine page, which gets the pass discount and pass flag.
                    if (getIntent().hasExtra("newuser")) return new Fragment_Book();
                    return FragmentGarberaRoutine.getInstance(touristLogInTokenModel.getGarberaPassDiscount(), touristLogInTokenModel.isPass());
                case 1:
                    return new Fragment_MyWashes();
                case 2:
                    return getPassFragment();
                case 3:
                    return WalletAmountFragment2.getInstance();
                // Position 4, the last of the five pages, falls here.
                default:
                    return new Fragment_More();
            }
        }

        @Override
        public int getItemCount() {
            // The page count follows tabNames, which keeps the icon arrays and positions aligned.
            return tabNames.length;
        }
    }

    /**
     * The pass page: before subscribing, the offer; after, the pass details; while the status is
     * unknown (offline or failed), an empty page.
     */
    private Fragment getPassFragment() {
        // Null until a status with s == 1 has arrived, which covers offline starts and failed
        // requests.
        if (garberaPassStatusModel == null) {
            return new EmptyFragment();
        }
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Both branches receive the status under "planmodel"; the subscribed page also gets it as
        // "piingpassstatus".
        bundle.putString("planmodel", mGson.toJson(garberaPassStatusModel));
        if (Boolean.TRUE.equals(garberaPassStatusModel.getActive())) {
            fragment = new GarberaPassAfterSubscriptionFragment();
            bundle.putString("piingpassstatus", mGson.toJson(garberaPassStatusModel));
            // If the settings request failed this model may be null, and Gson then writes the
            // string "null".
            bundle.putString("piingpasssettings", mGson.toJson(garberaPassSettingsModel));
        } else {
            fragment = new FragmentBeforeGarberaPassSubscribe();
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
