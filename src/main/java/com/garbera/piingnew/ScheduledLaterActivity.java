package com.garbera.piingnew;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.com.garbera.model.MYCOBMODEL;

/**
 * "Schedule later" booking: ScheduleFragmentOne (services and pickup), then ScheduleFragmenttwo
 * (delivery and payment). The launching extras are handed to both steps.
 */
public class ScheduledLaterActivity extends BaseActivity implements ONNext {

    /**
     * Set by the steps while their sliding date and time menu is open.
     */
    public boolean flagIsslideopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduledlater);
        if (savedInstanceState == null) {
            ScheduleFragmentOne scheduleFragmentOne = new ScheduleFragmentOne();
            scheduleFragmentOne.setArguments(getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.flfragment, scheduleFragmentOne).commit();
        }
    }

    private Bundle getExtras() {
        return getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
    }

    @Override
    public void next(MYCOBMODEL mycobmodel) {
        ScheduleFragmenttwo scheduleFragmenttwo = new ScheduleFragmenttwo();
        Bundle bundle = getExtras();
        bundle.putString("mycobmodel", mGson.toJson(mycobmodel));
        scheduleFragmenttwo.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, scheduleFragmenttwo).addToBackStack(null).commit();
    }

    /**
     * An open sliding menu is closed first; otherwise back goes to the previous step or leaves.
     */
    @Override
    public void onBackPressed() {
        if (flagIsslideopen) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flfragment);
            if (fragment instanceof ScheduleFragmentOne && ((ScheduleFragmentOne) fragment).getmSlidingMenu() != null) {
                ((ScheduleFragmentOne) fragment).getmSlidingMenu().toggle();
                return;
            } else if (fragment instanceof ScheduleFragmenttwo && ((ScheduleFragmenttwo) fragment).getmSlidingMenu() != null) {
                ((ScheduleFragmenttwo) fragment).getmSlidingMenu().toggle();
                return;
            }
        }
        super.onBackPressed();
    }
}
