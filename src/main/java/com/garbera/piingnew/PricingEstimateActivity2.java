/*
 * Runs a price estimator screen. A PriceEstimateFragment fills the frame layout, and each quantity
 * update reported through setIncDec1 is merged into the shared models list and setList set.
 * setIncDec1 recomputes the dollar total from setList, then shows, hides or animates the bottom
 * bar. Tapping the bar calls onBottom, which turns every nonzero item in models into a wfdetails
 * row, groups the rows by service and passes them as JSON to MyOrder with the displayed total.
 * setIncDec1 must only run after onCreate has created models and setList.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.PricingModel;
import com.com.garbera.model.wfdetails;
import com.garbera.piingnew.fragment.PriceEstimateFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PricingEstimateActivity2 extends BaseActivity implements IncrementDecrement {

    @BindView(R.id.fllayout)
    FrameLayout flllayout;
    @BindView(com.braintreepayments.api.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvtotal)
    AppCompatTextView tvtotal;
    @BindView(R.id.lltabbottom)
    LinearLayout llbottom;
    PriceEstimateFragment priceEstimateFragment;
    /**
     * Pattern "#.00" always prints two decimals and drops a zero integer part, so 25 becomes
     * "25.00" and 0.5 becomes ".50".
     */
    DecimalFormat decimalFormat;
    /**
     * Per-service row lists, rebuilt on each bottom-bar tap; only mList_wf_R, mList_wi_E,
     * mList_irn_E and mList_dc_E are put into the map.
     */
    List<wfdetails> mList_wf_R, mList_dc_E, mList_irn_E, mList_wi_E, mList_wf_E, mList_dc_R, mList_irn_R, mList_wi_R;
    /**
     * Service key to its rows; serialized into the "jsonmap" extra.
     */
    HashMap<String, List<wfdetails>> map;
    /**
     * Type tags matching the case labels in onBottom.
     */
    public final String wf_r = "WF_R", wf_e = "WF_E", wi_r = "WI_R", wi_e = "WI_E", dc_r = "DC_R", dc_e = "DC_E", irn_r = "IRN_R", irn_e = "IRN_E";
    /**
     * wandf, wandi, dc and irn are the map keys; the ic_ codes are written into each row's ic
     * field, and ic_wf is compared with getIc in setIncDec1.
     */
    String wandf = "Wash&Fold", wandi = "WIR", dc = "DC", irn = "IRN", ic_wf = "WF", ic_dc = "DC", ic_wni = "WNI", ic_ir = "IR"; //ir=ironing
    /**
     * Every list reported to setIncDec1, appended whenever it is not already fully contained;
     * onBottom builds its rows from this.
     */
    List<LoadWashModel> models;
    List<LoadWashModel> savemodel;
    /**
     * The same items collapsed by LoadWashModel equality; the total is summed only from this set.
     */
    Set<LoadWashModel> setList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priceestimate2);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        firebase_create_event("pricing__screen_estimator_button");
        // getSupportActionBar is non-null here only because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        decimalFormat = new DecimalFormat("#.00");
        // Both collections must exist before any setIncDec1 call, which dereferences them.
        models = new ArrayList<>() ;
        setList = new HashSet<>() ;
        priceEstimateFragment = new PriceEstimateFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fllayout, priceEstimateFragment).commit();

    }

    @OnClick(R.id.lltabbottom)
    public void onBottom(View view){
        // A new map on each tap keeps rows from an earlier tap out of this order.
        map = new HashMap<>();
        map.clear();
        mList_wf_E = new ArrayList<>();
        mList_wf_R = new ArrayList<>();
        mList_dc_E = new ArrayList<>();
        mList_irn_E = new ArrayList<>();
        mList_dc_R = new ArrayList<>();
        mList_irn_R = new ArrayList<>();
        mList_wi_E = new ArrayList<>();
        mList_wi_R = new ArrayList<>();
        for(Iterator<LoadWashModel> iterator = models.iterator(); iterator.hasNext();){
            LoadWashModel obj = iterator.next() ;
            // Items with a count of 0, such as one decremented back to zero, produce no row.
            if(obj.getCount() != 0){
                wfdetails detail;
                // regular items fall through to their express case and share its list
                switch (obj.getType()) {
                    case "WF_R":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_wf);
                        detail.setJd("Load Wash");
                        // Wash and fold rows take their name from getTwt; the other services use
                        // getN.
                        detail.setIn(obj.getTwt());
                        detail.setQ(String.valueOf(obj.getCount()));
                    case "WF_E":
                         detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_wf);
                        detail.setJd("Load Wash");
                        detail.setIn(obj.getTwt());
                        detail.setQ(String.valueOf(obj.getCount()));
                        // Both wash and fold types end up in mList_wf_R under the "Wash&Fold" key.
                        mList_wf_R.add(detail) ;
                        break;
                    case "WI_R":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_wni);
                        detail.setJd("WASH & IRON");
                        detail.setIn(obj.getN());
                        detail.setQ(String.valueOf(obj.getCount()));
                    case "WI_E":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_wni);
                        detail.setIn(obj.getN());
                        detail.setJd("WASH & IRON");
                        detail.setQ(String.valueOf(obj.getCount()));
                        mList_wi_E.add(detail) ;
                        break;
                    case "DC_R":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_dc);
                        detail.setJd("DRY CLEANING");
                        detail.setIn(obj.getN());
                        detail.setQ(String.valueOf(obj.getCount()));
                    case "DC_E":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_dc);
                        detail.setJd("DRY CLEANING");
                        detail.setIn(obj.getN());
                        detail.setQ(String.valueOf(obj.getCount()));
                        mList_dc_E.add(detail) ;
                        break;
                    case "IRN_R":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_ir);
                        detail.setJd("IRONING");
                        detail.setIn(obj.getN());
                        detail.setQ(String.valueOf(obj.getCount()));
                    case "IRN_E":
                        detail = new wfdetails();
                        detail.setIp(obj.getIp());
                        detail.setIc(ic_ir);
                        detail.setJd("IRONING");
                        detail.setIn(obj.getN());
                        detail.setQ(String.valueOf(obj.getCount()));
                        mList_irn_E.add(detail) ;
                        break;
                }
            }else{
                continue;
            }
        }
        //assign mapped list
        if (mList_wf_R != null && mList_wf_R.size() != 0)
            map.put(wandf, mList_wf_R);
        // Empty groups are left out, so the JSON lists only services with at least one item, and
        // "{}" when none have any.
        if (mList_wi_E != null && mList_wi_E.size() != 0)
            map.put(wandi, mList_wi_E);
        if (mList_irn_E != null && mList_irn_E.size() != 0)
            map.put(irn, mList_irn_E);
        if (mList_dc_E != null && mList_dc_E.size() != 0)
            map.put(dc, mList_dc_E);
        IpAddress.e("jsonmap" + mGson.toJson(map));
        Intent intent = new Intent(getApplicationContext(), MyOrder.class);
        // If MyOrder is already in the task, the activities above it are finished and that
        // instance receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pricing", true);

        intent.putExtra("jsonmap", mGson.toJson(map));
        // The total is passed as display text, for example "$ 25.00", not as a number.
        intent.putExtra("total", tvtotal.getText().toString());//have to pass getText
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's home arrow behaves exactly like the back button.
            onBackPressed();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void setIncDec(String tag, int arrayList, int position, List<PricingModel> list) {

    }

    @Override
    public void setIncDec1(String tag, int arrayList, int position, List<LoadWashModel> list) {
        try {
            // If any item of list is missing, the whole list is appended, so items already present
            // can be appended again.
            if(!models.containsAll(list)){
                boolean flag = models.addAll(list) ;
                IpAddress.e("listflag"+flag) ;
            }
        }catch (Exception e){
            IpAddress.e("set"+e.toString()) ;
        }
        try {
            // The set absorbs repeated items, so each distinct item counts once in the total.
            setList.addAll(list) ;
        }catch (Exception e){
            IpAddress.e("set"+e.toString()) ;
        }
        float flotamt = 0;
        double doubamt = 0;
        // The total is rebuilt from scratch on every call, reading each item's current count.
        for (LoadWashModel obj: setList) {
            if (obj.getCount() != 0) {
                float ip;
                // Wash and fold prices are text: "/" is removed and then everything except digits,
                // '?', '!' and '.' is stripped, so "$12.50/load" becomes "12.50"; other prices are
                // parsed directly, and text that is not a number throws NumberFormatException out
                // of this method.
                if (obj.getIc().equalsIgnoreCase(ic_wf)) //"WF"
                    ip = Float.parseFloat(obj.getIp().replace("/","").replaceAll("[^0-9?!\\.]",""));
                else
                    ip = Float.parseFloat(obj.getIp());
                // For example, 12.5 with a count of 2 adds 25.0, shown as "$ 25.00".
                flotamt += ip * obj.getCount();
            }
        }
        doubamt = flotamt ;
        // A zero total hides the bottom bar, so no order can be started without a priced item.
        if (doubamt == 0) llbottom.setVisibility(View.GONE);
        else {
            llbottom.setVisibility(View.VISIBLE);
            // This branch runs only for a nonzero total, so pricedown plays only for a negative
            // sum and every positive total plays pricetextup.
            if (flotamt <= 0) {
                tvtotal.setText("$ " + decimalFormat.format(doubamt) + "");
                tvtotal.startAnimation(AnimationUtils.loadAnimation(PricingEstimateActivity2.this, R.anim.pricedown));
            } else {

                tvtotal.setText("$ " + decimalFormat.format(doubamt) + "");
                tvtotal.startAnimation(AnimationUtils.loadAnimation(PricingEstimateActivity2.this, R.anim.pricetextup));
            }
        }
    }
}
