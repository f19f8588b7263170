package com.garbera.piingnew;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.com.garbera.model.MYCOBMODEL;

/**
 * Creates, or with the "updateRecurring" extra edits, a recurring order: Fragment_RecurringOne
 * (frequency, services and pickup), then Fragment_RecurringTwo (delivery and payment).
 */
public class SetRecurringActivity extends BaseActivity implements ONNext {

    /**
     * Set by the steps while their sliding day and time menu is open.
     */
    public boolean flagIsslideopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setrecurring);
        if (savedInstanceState == null) {
            Fragment_RecurringOne fragmentRecurringOne = new Fragment_RecurringOne();
            Bundle bundle = new Bundle();
            bundle.putString("updateRecurring", getIntent().getStringExtra("updateRecurring"));
            fragmentRecurringOne.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.flfragment, fragmentRecurringOne).commit();
        }
    }

    @Override
    public void next(MYCOBMODEL mycobmodel) {
        Fragment_RecurringTwo fragmentRecurringTwo = new Fragment_RecurringTwo();
        Bundle bundle = new Bundle();
        bundle.putString("mycobmodel", mGson.toJson(mycobmodel));
        fragmentRecurringTwo.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, fragmentRecurringTwo).addToBackStack(null).commit();
    }

    /**
     * An open sliding menu is closed first; otherwise back goes to the previous step or leaves.
     */
    @Override
    public void onBackPressed() {
        if (flagIsslideopen) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flfragment);
            if (fragment instanceof Fragment_RecurringOne && ((Fragment_RecurringOne) fragment).getmSlidingMenu() != null) {
                ((Fragment_RecurringOne) fragment).getmSlidingMenu().toggle();
                return;
            } else if (fragment instanceof Fragment_RecurringTwo && ((Fragment_RecurringTwo) fragment).getmSlidingMenu() != null) {
                ((Fragment_RecurringTwo) fragment).getmSlidingMenu().toggle();
                return;
            }
        }
        super.onBackPressed();
    }
}
