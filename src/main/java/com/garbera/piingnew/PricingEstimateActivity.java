/*
 * Shows a price estimate screen that hosts PriceEstimateFragment2 and keeps a cart of
 * LoadWashModel items, which the fragment reports through the IncrementDecrement callbacks. Each
 * report is merged into models, and initializeTotal then recomputes the cart. It works out the
 * full total, the pass total and the savings for pass holders, and the item count, and refreshes
 * the bottom bars. When an order speed was supplied, it also pushes per-service counts back to the
 * fragment. Tapping a bar turns the cart into a map of wfdetails lists keyed by service code,
 * through setmap, and sends that map with the totals and the raw models JSON to the bill,
 * preferences or order screen. A RESULT_OK from a screen started with request code 1000 is handed
 * on to this activity's caller, and then this screen closes.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.PricingModel;
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel;
import com.com.garbera.model.wfdetails;
import com.garbera.piingnew.fragment.PriceEstimateFragment2;
import com.garbera.piingnew.piingbooking.EstimateBillActivity;
import com.garbera.piingnew.piingbooking.OrderPreferencesActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PricingEstimateActivity extends BaseActivity implements IncrementDecrement {
    @BindView(R.id.fllayout)
    FrameLayout fllayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in onCreate only after the first initializeTotal call, so that first call finds it
     * null and skips pushing per-service counts to the fragment.
     */
    PriceEstimateFragment2 priceEstimateFragment;
    @BindView(R.id.tvcheckout)
    AppCompatTextView tvcheckout;
    @BindView(R.id.tvcheckout2)
    AppCompatTextView tvcheckout2;
    @BindView(R.id.tvtotal)
    AppCompatTextView tvtotal;
    @BindView(R.id.tvtotal2)
    AppCompatTextView tvtotal2;

    @BindView(R.id.lltabbottom)
    LinearLayout lltabbottom;
    @BindView(R.id.lltabbottom2)
    LinearLayout lltabbottom2;

    /**
     * Cart items. The list starts empty and is replaced by the "models" extra when one is present.
     * setIncDec1 merges fragment updates into it, and setmap, initializeTotal, getIndividialCount
     * and getModels all read it.
     */
    List<LoadWashModel> models;
    /**
     * Parsed from the "mycobmodel" JSON extra. Its order speed, "E" or "R", decides whether the
     * express or the regular pass price is copied onto each item. With no model, or no speed, no
     * pass price is copied from the pass price list.
     */
    MYCOBMODEL mycobmodel;
    /**
     * total is the sum of full prices. total1 holds the total from the previous initializeTotal
     * run and decides which price animation plays. totalPassPrice and savedPrice change only when
     * the user holds a pass.
     */
    double total = 0, total1 = 0,totalPassPrice=0,savedPrice=0;
    @BindView(R.id.tvcount)
    AppCompatTextView tvcount;
    @BindView(R.id.tvsaved)
    AppCompatTextView tvsaved;

    /**
     * Sum of the counts of items whose Ic is not WF. It is shown in tvcount and sent on as the
     * "itemCount" extra.
     */
    int totalCount = 0;
    DecimalFormat decimalFormat;
    @BindView(R.id.clpreferences)
    ConstraintLayout clpreferences;
    /**
     * Holds the same merged items as models. In this class it is only written and logged.
     */
    Set<LoadWashModel> setList;
    @BindView(R.id.llcartsummary)
    LinearLayout llcartsummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priceestimate2);
        // Binding must come before initializeTotal, because computing totals writes straight into
        // the bound text views and layouts.
        ButterKnife.bind(this);

        firebase_create_event("pricing__screen_estimator_button");
        decimalFormat = new DecimalFormat("0.00");
        models = new ArrayList<>();
        setList = new HashSet<>();
        // When the extra is absent, Gson returns null for a null JSON string. The pass price
        // lookups then leave each item's pass price as it already was.
        mycobmodel = mGson.fromJson(getIntent().getStringExtra("mycobmodel"), MYCOBMODEL.class);
        // The "orderderails" extra switches the second bar's label to Summary and makes the
        // preferences tap open the bill instead of the preferences screen.
        if (getIntent().hasExtra("orderderails")) {
            tvcheckout2.setText("Summary");
        }
        String job = getIntent().getStringExtra("servicetype");
        IpAddress.e("job " + job);
        // With no "servicetype" extra, arrays stays null.
        if (job != null) {
            try {
                arrays = Arrays.asList(job);
                if (arrays != null && arrays.size() > 0) {
                    String[] stringjobServiceType = arrays.toArray(new String[arrays.size()]);
                }
            } catch (Exception e) {
                // Strips brackets and splits on commas. For example, "[WF,DC]" becomes "WF,DC" and
                // then the list WF, DC. Elements are not trimmed one by one, so "[WF, DC]" gives "
                // DC" with a leading space.
                if (job.startsWith("[")) {
                    arrays = Arrays.asList(job.replaceAll("\\[", "").trim().replaceAll("]", "").trim().split(","));
                } else {
                    arrays = Arrays.asList(job.split(","));
                }
            }
        }
        // These maps must exist before any getIndividialCount call, because that method clears
        // them first.
        intHashMap_R = new HashMap<>();
        intHashMap_E = new HashMap<>();
        trackEventAppsFlyer(this, "AF_PRICE_ESTIMATOR_SCREEN");
        // Totals are computed from the incoming cart right away, so the bars show correct values
        // before the fragment reports anything.
        if (getIntent().hasExtra("models")) {
            models = getList(getIntent().getStringExtra("models"), LoadWashModel.class);
            initializeTotal(models);

        }
        priceEstimateFragment = new PriceEstimateFragment2();
        Bundle bundle = new Bundle();
        // The fragment receives the "pos" extra, or 0 when none was passed.
        bundle.putInt("pos", getIntent().getIntExtra("pos", 0));

        // With a service type, the screen is a checkout step and the service type is forwarded to
        // the fragment. Without one, it acts as a standalone estimator with a toolbar back arrow,
        // which onOptionsItemSelected handles.
        if (getIntent().hasExtra("servicetype")) {
            tvcheckout.setText("CHECKOUT");
            bundle.putString("servicetype", getIntent().getStringExtra("servicetype"));
        } else {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            tvcheckout.setText(getString(R.string.estimatedamount));
        }
        priceEstimateFragment.setArguments(bundle);
        // The fragment is added into fllayout, not swapped in, and the commit runs asynchronously
        // after onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fllayout, priceEstimateFragment).commit();

    }

    /**
     * The cart summary bar always goes to the bill screen; estimateBill itself ignores an empty
     * cart.
     */
    @OnClick(R.id.llcartsummary)
    public void onCartSummary(View view) {
        estimateBill();
    }

    @OnClick(R.id.clpreferences)
    public void onPreferences(View view) {
        // Coming from order details, this tap shows the bill. Otherwise it opens order
        // preferences, but only when the cart has at least one model.
        if (getIntent().hasExtra("orderderails")) {
            estimateBill();
        } else {
            if (models != null&&models.size()>0) {
                // The map is rebuilt just before sending, so it reflects the latest counts merged
                // by setIncDec1.
                setmap();
                Intent intent = new Intent(this, OrderPreferencesActivity.class);
                intent.putExtra("jsonmap", mGson.toJson(map));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("total", total);
                intent.putExtra("mycobmodel", getIntent().getStringExtra("mycobmodel"));
                intent.putExtra("placeorder", true);
                intent.putExtra("models", mGson.toJson(models));
                intent.putExtra("update", getIntent().getBooleanExtra("update", false));
                intent.putExtra("allowupdate", getIntent().getStringExtra("allowupdate"));
                if (getIntent().hasExtra("ordermodel")) {
                    intent.putExtra("ordermodel", getIntent().getStringExtra("ordermodel"));
                }
                // Pass totals are sent only to pass holders, under the keys garberaPassSaved and
                // garberaPassTotal. estimateBill uses different key names for the same values.
                if(touristLogInTokenModel.isPass()){
                    intent.putExtra("garberaPassSaved",savedPrice);
                    intent.putExtra("garberaPassTotal",totalPassPrice);
                }
                intent.putExtra("itemCount",totalCount);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, 0);
            }
        }

    }

    /**
     * Opens MyOrder2 for request 1000, so a RESULT_OK from it also closes this screen through
     * onActivityResult. The order speed and service type are forwarded only when an order speed
     * extra exists, and then both are sent.
     */
    @OnClick(R.id.lltabbottom)
    public void onBottom(View view) {
        setmap();
        Intent intent = new Intent(this, MyOrder2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pricing", true);
        intent.putExtra("jsonmap", mGson.toJson(map));
        intent.putExtra("total", total);
        if (getIntent().hasExtra("orderSpeed")) {
            intent.putExtra("orderSpeed", getIntent().getStringExtra("orderSpeed"));
            intent.putExtra("servicetype", getIntent().getStringExtra("servicetype"));
        }
        intent.putExtra("models", mGson.toJson(models));
        startActivityForResult(intent, 1000);

    }

    /**
     * Rebuilt by every setmap call. Keys are service codes and values are the wfdetails lists sent
     * as the "jsonmap" extra.
     */
    HashMap<String, List<wfdetails>> map;
    List<wfdetails> mList_wf_R, mList_wf_E, mList_ct_R, mList_ct_E, mList_dc_E, mList_dc_R, mList_wi_R, mList_wi_E, mList_irn_R, mList_irn_E, mList_lc_R, mList_lc_E, mList_cc_R, mList_cc_E,mList_gdc_R,mList_gdc_E;

    /**
     * Converts every model with a nonzero count into a wfdetails entry carrying its icon, Ic, Ip,
     * name, a service label and the count as a string. The entry goes into the list for its
     * service. A model type that matches no case is ignored. The map is fresh on each call, so
     * earlier results never leak into a later one.
     */
    private void setmap() {
        map = new HashMap<>();
        map.clear();
        mList_wf_R = new ArrayList<>();
        mList_wf_E = new ArrayList<>();
        mList_dc_R = new ArrayList<>();
        mList_gdc_R = new ArrayList<>();
        mList_gdc_E = new ArrayList<>();
        mList_dc_E = new ArrayList<>();
        mList_wi_R = new ArrayList<>();
        mList_wi_E = new ArrayList<>();
        mList_irn_R = new ArrayList<>();
        mList_irn_E = new ArrayList<>();
        mList_lc_R = new ArrayList<>();
        mList_lc_E = new ArrayList<>();
        mList_cc_R = new ArrayList<>();
        mList_cc_E = new ArrayList<>();
        mList_ct_R = new ArrayList<>();
        mList_ct_E = new ArrayList<>();
        // Items with a count of zero are left out of the map entirely. A negative count would
        // still be included.
        for (LoadWashModel model : models) {
            if (model.getCount() != 0) {
                // regular and express items both go into the same list per service
                switch (model.getType()) {
                    case "CA_R":
                        wfdetails wfCARdetails = new wfdetails();
                        wfCARdetails.setIcon(model.getIcon());
                        wfCARdetails.setIic(model.getIc());
                        wfCARdetails.setIp(model.getIp());
                        wfCARdetails.setIc(ic_cl);
                        wfCARdetails.setJd(CARPETS);
                        wfCARdetails.setIn(model.getN());
                        wfCARdetails.setQ(String.valueOf(model.getCount()));
                    case "CA_E":
                        wfdetails wfDColdetails = new wfdetails();
                        wfDColdetails.setIcon(model.getIcon());
                        wfDColdetails.setIic(model.getIc());
                        wfDColdetails.setIp(model.getIp());
                        wfDColdetails.setIc(ic_cl);
                        wfDColdetails.setJd(CARPETS);
                        wfDColdetails.setIn(model.getN());
                        wfDColdetails.setQ(String.valueOf(model.getCount()));
                        mList_cc_R.add(wfDColdetails);
                        break;
                    case "CT_R":
                        wfdetails wfCTRcdetails = new wfdetails();
                        wfCTRcdetails.setIcon(model.getIcon());
                        wfCTRcdetails.setIic(model.getIc());
                        wfCTRcdetails.setIp(model.getIp());
                        wfCTRcdetails.setIc(ic_ct);
                        wfCTRcdetails.setJd(CURTAINCL);
                        wfCTRcdetails.setIn(model.getN());
                        wfCTRcdetails.setQ(String.valueOf(model.getCount()));

                    case "CT_E":
                        wfdetails wfCTcdetails = new wfdetails();
                        wfCTcdetails.setIcon(model.getIcon());
                        wfCTcdetails.setIic(model.getIc());
                        wfCTcdetails.setIp(model.getIp());
                        wfCTcdetails.setIc(ic_ct);
                        wfCTcdetails.setJd(CURTAINCL);
                        wfCTcdetails.setIn(model.getN());
                        wfCTcdetails.setQ(String.valueOf(model.getCount()));
                        mList_ct_R.add(wfCTcdetails);
                        break;
                    case "DC_R":
                        wfdetails wfDCRcdetails = new wfdetails();
                        wfDCRcdetails.setIcon(model.getIcon());
                        wfDCRcdetails.setIic(model.getIc());
                        wfDCRcdetails.setIp(model.getIp());
                        wfDCRcdetails.setIc(ic_dc);
                        wfDCRcdetails.setJd("DRY CLEANING");
                        wfDCRcdetails.setIn(model.getN());
                        wfDCRcdetails.setQ(String.valueOf(model.getCount()));

                    case "DC_E":
                        wfdetails wfDccdetails = new wfdetails();
                        wfDccdetails.setIcon(model.getIcon());
                        wfDccdetails.setIic(model.getIc());
                        wfDccdetails.setIp(model.getIp());
                        wfDccdetails.setIc(ic_dc);
                        wfDccdetails.setJd("DRY CLEANING");
                        wfDccdetails.setIn(model.getN());
                        wfDccdetails.setQ(String.valueOf(model.getCount()));
                        mList_dc_R.add(wfDccdetails);
                        break;
                    case "LC_R":
                        wfdetails wfLCRdetails = new wfdetails();
                        wfLCRdetails.setIcon(model.getIcon());
                        wfLCRdetails.setIic(model.getIc());
                        wfLCRdetails.setIp(model.getIp());
                        wfLCRdetails.setIc(ic_lc);
                        wfLCRdetails.setJd(LEATHERCL);
                        wfLCRdetails.setIn(model.getN());
                        wfLCRdetails.setQ(String.valueOf(model.getCount()));
                    case "LC_E":
                        wfdetails wfLCcdetails = new wfdetails();
                        wfLCcdetails.setIcon(model.getIcon());
                        wfLCcdetails.setIic(model.getIc());
                        wfLCcdetails.setIp(model.getIp());
                        wfLCcdetails.setIc(ic_lc);
                        wfLCcdetails.setIn(model.getN());
                        wfLCcdetails.setJd(LEATHERCL);
                        wfLCcdetails.setQ(String.valueOf(model.getCount()));
                        mList_lc_R.add(wfLCcdetails);
                        break;
                    case "WF_R":
                        wfdetails wfcRdetails = new wfdetails();
                        wfcRdetails.setIic(model.getIc());
                        wfcRdetails.setIp(model.getIp());
                        wfcRdetails.setIc(ic_wf);
                        wfcRdetails.setJd("Load Wash");
                        wfcRdetails.setIn(model.getTwt());
                        wfcRdetails.setQ(String.valueOf(model.getCount()));
                        wfcRdetails.setIcon(model.getIcon());

                    case "WF_E":
                        wfdetails wfccdetails = new wfdetails();
                        wfccdetails.setIcon(model.getIcon());
                        wfccdetails.setIic(model.getIc());
                        wfccdetails.setIp(model.getIp());
                        wfccdetails.setIc(ic_wf);
                        wfccdetails.setJd("Load Wash");
                        // Load wash entries use the model's twt value as their name, while every
                        // other service uses getN.
                        wfccdetails.setIn(model.getTwt());
                        wfccdetails.setQ(String.valueOf(model.getCount()));
                        mList_wf_R.add(wfccdetails);
                        break;
                    case "WI_R":
                        wfdetails wicdetails = new wfdetails();
                        wicdetails.setIcon(model.getIcon());
                        wicdetails.setIic(model.getIc());
                        wicdetails.setIp(model.getIp());
                        wicdetails.setIc(ic_wni);
                        wicdetails.setIn(model.getN());
                        wicdetails.setJd("WASH & IRON");
                        wicdetails.setQ(String.valueOf(model.getCount()));
                    case "WI_E":
                        wfdetails wicdetails1 = new wfdetails();
                        wicdetails1.setIcon(model.getIcon());
                        wicdetails1.setIic(model.getIc());
                        wicdetails1.setIp(model.getIp());
                        wicdetails1.setIc(ic_wni);
                        wicdetails1.setJd("WASH & IRON");
                        wicdetails1.setIn(model.getN());
                        wicdetails1.setQ(String.valueOf(model.getCount()));
                        mList_wi_R.add(wicdetails1);
                        break;
                    case "GDC_R":
                        wfdetails gdcdetails = new wfdetails();
                        gdcdetails.setIcon(model.getIcon());
                        gdcdetails.setIic(model.getIc());
                        gdcdetails.setIp(model.getIp());
                        gdcdetails.setIc(ic_dcg);
                        gdcdetails.setJd("Green Dry Cleaning");
                        gdcdetails.setIn(model.getN());
                        gdcdetails.setQ(String.valueOf(model.getCount()));
                    case "GDC_E":
                        wfdetails gdcdetails1 = new wfdetails();
                        gdcdetails1.setIcon(model.getIcon());
                        gdcdetails1.setIic(model.getIc());
                        gdcdetails1.setIp(model.getIp());
                        gdcdetails1.setIc(ic_dcg);
                        gdcdetails1.setIn(model.getN());
                        gdcdetails1.setJd("Green Dry Cleaning");
                        gdcdetails1.setQ(String.valueOf(model.getCount()));
                        mList_gdc_R.add(gdcdetails1);
                        break;
                    case "IRN_R":
                        wfdetails irncdetails = new wfdetails();
                        irncdetails.setIcon(model.getIcon());
                        irncdetails.setIic(model.getIc());
                        irncdetails.setIp(model.getIp());
                        irncdetails.setIc(ic_ir);
                        irncdetails.setJd("IRONING");
                        irncdetails.setIn(model.getN());
                        irncdetails.setQ(String.valueOf(model.getCount()));
                    case "IRN_E":
                        wfdetails irncdetails1 = new wfdetails();
                        irncdetails1.setIcon(model.getIcon());
                        irncdetails1.setIic(model.getIc());
                        irncdetails1.setIp(model.getIp());
                        irncdetails1.setIc(ic_ir);
                        irncdetails1.setJd("IRONING");
                        irncdetails1.setIn(model.getN());
                        irncdetails1.setQ(String.valueOf(model.getCount()));
                        mList_irn_R.add(irncdetails1);
                        break;
                }
            }
        }

        // Only non-empty lists get a key, so a service with no items has no entry. Type prefixes
        // map to keys as follows: WF to WF, DC to DC, GDC to DCG, WI to WI, IRN to IR, LC to LE,
        // CA to CA and CT to CT.
        if (mList_wf_R != null && mList_wf_R.size() != 0)
            map.put("WF", mList_wf_R);
        if (mList_dc_R != null && mList_dc_R.size() != 0)
            map.put("DC", mList_dc_R);
        if (mList_gdc_R != null && mList_gdc_R.size() != 0)
            map.put("DCG", mList_gdc_R);

        if (mList_wi_R != null && mList_wi_R.size() != 0)
            map.put("WI", mList_wi_R);
        if (mList_irn_R != null && mList_irn_R.size() != 0)
            map.put("IR", mList_irn_R);
        if (mList_lc_R != null && mList_lc_R.size() != 0)
            map.put("LE", mList_lc_R);
        if (mList_cc_R != null && mList_cc_R.size() != 0)
            map.put("CA", mList_cc_R);
        if (mList_ct_R != null && mList_ct_R.size() != 0)
            map.put("CT", mList_ct_R);


    }

    /**
     * Sends the cart to EstimateBillActivity with the map, full total, models JSON, item count and
     * the caller's mycobmodel, allowupdate and update extras. Pass savings and the pass total go
     * under garberaPassDiscount and garberaPassPrice. An empty or null cart does nothing.
     */
    private void estimateBill() {
        if (models != null&&models.size()>0) {
            setmap();
            Intent intent = new Intent(this, EstimateBillActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("jsonmap", mGson.toJson(map));
            intent.putExtra("total", total);
            intent.putExtra("models", mGson.toJson(models));
            intent.putExtra("mycobmodel", getIntent().getStringExtra("mycobmodel"));
            intent.putExtra("allowupdate", getIntent().getStringExtra("allowupdate"));
            intent.putExtra("update", getIntent().getBooleanExtra("update", false));
            if(touristLogInTokenModel.isPass()){
                intent.putExtra("garberaPassDiscount",savedPrice);
                intent.putExtra("garberaPassPrice",totalPassPrice);
            }
            intent.putExtra("itemCount",totalCount);
            // From order details, the bill is started for result 1000, so its RESULT_OK travels
            // back through this activity to its own caller. Otherwise it is a plain start with no
            // result.
            if (getIntent().hasExtra("orderderails")) {
                intent.putExtra("orderderails", getIntent().getBooleanExtra("orderderails", false));
                startActivityForResult(intent, 1000);
            } else {
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both MyOrder2 and the bill use request code 1000. A successful result's data is passed
        // unchanged to this activity's caller, and this screen finishes. Any other result leaves
        // the screen open.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK, data);
            finish();

        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow exists only when no service type was passed. It behaves exactly
        // like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The PricingModel callback changes nothing here; cart updates arrive only through setIncDec1.
     */
    @Override
    public void setIncDec(String priceType, int pos, int count, List<PricingModel> pricingModelList) {
    }

    /**
     * Merges items reported by the fragment into the cart and then recomputes all totals. For each
     * reported item, remove drops the first element that equals it, using LoadWashModel's equals,
     * and add appends the reported object. An item already in the cart is therefore replaced by
     * the new object and moved to the end, and a new item is simply appended. For example, a cart
     * A(1), B(2) that receives A(3) becomes B(2), A(3).
     */
    @Override
    public void setIncDec1(String temp, int pos, int count, List<LoadWashModel> pricingModelList) {
        try {
            if (IpAddress.DEBUG()) {
                IpAddress.e("data copy0" + mGson.toJson(pricingModelList));
                IpAddress.e("data copy1" + mGson.toJson(models));
            }
            if (pricingModelList != null && pricingModelList.size() > 0) {
                for (LoadWashModel model : pricingModelList) {
                    // Removing before adding keeps one entry per equal item instead of piling up
                    // duplicates.
                    models.remove(model);
                    models.add(model);
                    setList.remove(model);
                    setList.add(model);

                }
            }
            if (IpAddress.DEBUG()) {
                IpAddress.e("data copy2" + mGson.toJson(setList));
                IpAddress.e("data copy3" + mGson.toJson(models));
            }
        } catch (Exception e) {
            // A failure while merging is logged, and totals are still recomputed from whatever was
            // merged up to that point.
            IpAddress.e("set" + e.toString());
        }
        // Runs even when the list is null or empty, so the bars always match the current cart.
        initializeTotal(pricingModelList);
    }


    /**
     * Zeroes all totals and rebuilds them from every item in this.models with a nonzero count.
     * Load wash items, whose Ic is WF, are priced on a minimum count of 5. Other items are priced
     * per piece. For pass holders, each item's pass price is refreshed from the pass price list
     * and summed into totalPassPrice, and savedPrice accumulates the difference. The bottom bars
     * are then set, and total1 records this run's total for the next comparison.
     */
    private void initializeTotal(List<LoadWashModel> models) {
        totalPassPrice=0;
        total = 0;
        totalCount = 0;
        savedPrice=0;
        for (LoadWashModel pricingModel : this.models) {
            if (pricingModel.getCount() != 0) {
                // A null Ic falls through to the per-piece branch below.
                if (pricingModel.getIc() != null && pricingModel.getIc().equalsIgnoreCase("WF")) {
                    try {

                        try {
                            // load wash is charged for at least 5 units
                            double count = pricingModel.getCount();
                            if (count < 5) {
                                count = 5;
                            }

                            if (touristLogInTokenModel.isPass()) {
                                if (touristLogInTokenModel.garberaPassPriceList != null) {
                                    for (PiingPassPriceModel garberaPassPriceModel : touristLogInTokenModel.garberaPassPriceList) {
                                        // A pass entry applies when its service type matches the
                                        // item's, ignoring case. Speed E copies the express price
                                        // and R copies the regular price. Any other speed leaves
                                        // the item's pass price unchanged.
                                        if (garberaPassPriceModel.getServiceType().equalsIgnoreCase(pricingModel.getServiceType())) {
                                            if (mycobmodel != null) {
                                                if (mycobmodel.getOrderSpeed() != null) {
                                                    switch (mycobmodel.getOrderSpeed()) {
                                                        case "E":
                                                            pricingModel.setPassPrice(garberaPassPriceModel.getIpExpress());
                                                            break;
                                                        case "R":
                                                            pricingModel.setPassPrice(garberaPassPriceModel.getIp());
                                                            break;

                                                    }
                                                }


                                            }

                                        }
                                    }
                                }
                                // The full price uses the count after the minimum of 5 is applied,
                                // so 2 units at 4.00 cost 20.00.
                                double total = count * Double.parseDouble(pricingModel.getIp());
                                // Items without a positive pass price add their full price to
                                // totalPassPrice and nothing to savedPrice. Example: count 5, ip
                                // 4.00 and pass price 3.00 give total 20.00, pass price 15.00 and
                                // 5.00 saved.
                                if (pricingModel.getPassPrice() > 0) {
                                    double price = count * pricingModel.getPassPrice();
                                    double saved = total - price;
                                    savedPrice = savedPrice + (saved);
                                    double total1 = price;
                                    totalPassPrice = totalPassPrice + total1;
                                } else {
                                    totalPassPrice = totalPassPrice + total;
                                }
                                this.total = this.total + total;
                                // tvsaved is written only when the running saving is positive;
                                // otherwise it keeps whatever text it had before.
                                if (savedPrice > 0) {
                                    tvsaved.setText("Saved $" + decimalFormat.format(savedPrice));
                                }
                            } else {

                                double total = count * Double.parseDouble(pricingModel.getIp());
                                this.total = this.total + total;

                            }
                        } finally {

                        }
                    } catch (Exception e) {
                        // Reached when anything in the pricing block above throws. The quantity is
                        // then read from twt with slashes removed and only digits, dots, question
                        // marks and exclamation marks kept, and the 5-unit minimum does not apply.
                        // For example, twt "6kg" with Ip 4.00 adds 24.00. A failure here
                        // propagates out of initializeTotal.
                        double count = 0.0;
                        count = Double.parseDouble(pricingModel.getTwt().replace("/", "").
                                replaceAll("[^0-9?!\\.]", ""));
                        double value = count * Double.parseDouble(pricingModel.getIp());
                        this.total = this.total + value;

                    }


                } else {
                    double passPriceCount = 0;

                    // This parse is not inside any try, so a non-numeric Ip makes initializeTotal
                    // throw.
                    double ipAmount = Double.parseDouble(pricingModel.getIp());

                    if (touristLogInTokenModel.isPass()) {
                        if (touristLogInTokenModel.garberaPassPriceList != null) {
                            // Carpet and leather pass prices are cleared first, so that a price
                            // computed in an earlier run is not read back as a percentage when no
                            // pass entry matches.
                            if (pricingModel.getServiceType().equalsIgnoreCase("CA") || pricingModel.getServiceType().equalsIgnoreCase("LE")) {
                                pricingModel.setPassPrice(0);
                            }
                            for (PiingPassPriceModel garberaPassPriceModel : touristLogInTokenModel.garberaPassPriceList) {
                                if (garberaPassPriceModel.getServiceType().equalsIgnoreCase(pricingModel.getServiceType())) {
                                    if (mycobmodel != null) {
                                        if (mycobmodel.getOrderSpeed() != null) {
                                            switch (mycobmodel.getOrderSpeed()) {
                                                case "E":
                                                    pricingModel.setPassPrice(garberaPassPriceModel.getIpExpress());
                                                    break;
                                                case "R":
                                                    pricingModel.setPassPrice(garberaPassPriceModel.getIp());
                                                    break;

                                            }
                                        }
                                    }

                                }
                            }

                            // for carpets and leather the pass price is a discount percentage
                            if (pricingModel.getServiceType().equalsIgnoreCase("CA") || pricingModel.getServiceType().equalsIgnoreCase("LE")) {
                                try {
                                    if (mycobmodel != null) {
                                        if (mycobmodel.getOrderSpeed() != null) {
                                            switch (mycobmodel.getOrderSpeed()) {
                                                case "E":
                                                    passPriceCount = pricingModel.passPrice;
                                                    break;
                                                case "R":
                                                    passPriceCount = pricingModel.passPrice;
                                                    break;

                                            }
                                        }
                                    }
                                    // The stored value is treated as a discount percentage. For
                                    // example, 20 with Ip 50.00 gives 10.00 off, so the pass price
                                    // becomes 40.00. With 2 pieces, that adds 100.00 to total,
                                    // 80.00 to totalPassPrice and 20.00 to savedPrice.
                                    if (passPriceCount > 0) {
                                        double passintDiscPercent = passPriceCount / 100;
                                        double passmDiscAmount = ipAmount * passintDiscPercent;
                                        double specialDiscountType = ipAmount - passmDiscAmount;
                                        pricingModel.setPassPrice(specialDiscountType);
                                    } else {
                                        // With no percentage, the pass price equals the full
                                        // price, so the item adds nothing to the savings.
                                        pricingModel.setPassPrice(ipAmount);

                                    }
                                } catch (Exception e) {

                                }

                            }
                        }
                        // Pieces are charged exactly as counted; the 5-unit minimum applies only
                        // to load wash.
                        double total = pricingModel.getCount() * ipAmount;
                        if (pricingModel.getPassPrice() > 0) {
                            // Example: 3 pieces at 10.00 with a pass price of 8.00 add 30.00 to
                            // total, 24.00 to totalPassPrice and 6.00 to savedPrice.
                            double price = pricingModel.getCount() * pricingModel.getPassPrice();
                            double saved = total - price;
                            savedPrice = savedPrice + (saved);
                            double total1 = price;
                            totalPassPrice = totalPassPrice + total1;
                        } else {
                            totalPassPrice = totalPassPrice + total;
                        }
                        this.total = this.total + total;
                        if (savedPrice > 0) {
                            tvsaved.setText("Saved $" + decimalFormat.format(savedPrice));
                        }

                    } else {
                        double total = pricingModel.getCount() * ipAmount;
                        this.total = this.total + total;
                    }

                    // Only per-piece items add to the item count. The label is written only while
                    // processing such an item, so a cart with no such items keeps its previous
                    // text.
                    totalCount = totalCount + pricingModel.getCount();
                    tvcount.setText(totalCount + " Items");

                }
            }
        }

        // An empty or zero-priced cart hides the estimate bar.
        if (total == 0) {
            lltabbottom.setVisibility(View.GONE);
        } else {
            lltabbottom.setVisibility(View.VISIBLE);
            if (total <= total1) {
                tvtotal.setText("$ " + decimalFormat.format(total));
            } else {
                tvtotal.setText("$ " + decimalFormat.format(total));

            }
        }
        // On the place-order path, the estimate bar is always hidden and the second bar shows the
        // pass total for pass holders or the full total for everyone else.
        if (getIntent().hasExtra("placeorder")) {
            lltabbottom.setVisibility(View.GONE);
            if (IpAddress.DEBUG()) {
                IpAddress.e("total" + total);
            }
            // A zero total blanks the amount. The bar is made INVISIBLE rather than GONE, so it
            // still keeps its space in the layout.
            if (total == 0) {
                tvtotal2.setText("");
                lltabbottom2.setVisibility(View.INVISIBLE);
            } else if (total <= total1) {
                lltabbottom2.setVisibility(View.VISIBLE);
                if (touristLogInTokenModel.isPass()) {
                    tvtotal2.setText("$ " + decimalFormat.format(totalPassPrice));
                } else {
                    tvtotal2.setText("$ " + decimalFormat.format(total));
                    Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.pricedown);
                    tvtotal2.startAnimation(slideUp);
                }

            } else {
                lltabbottom2.setVisibility(View.VISIBLE);
                if (touristLogInTokenModel.isPass()) {
                    tvtotal2.setText("$ " + decimalFormat.format(totalPassPrice));
                } else {
                    tvtotal2.setText("$ " + decimalFormat.format(total));
                    Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.pricetextup);
                    tvtotal2.startAnimation(slideUp);
                }

            }
        } else {
            // Without place order, only the first bar can show.
            lltabbottom2.setVisibility(View.GONE);
        }
        // Saved only after the bars are updated, so the next run compares its new total against
        // this one.
        total1 = total;
        if (priceEstimateFragment != null) {
            // Per-service counts are pushed only when an order speed extra exists and the fragment
            // has been created.
            if (getIntent().hasExtra("orderSpeed")) {
                getIndividialCount();
            }
        }

    }

    /**
     * Service types parsed from the "servicetype" extra in onCreate.
     */
    List<String> arrays = null;
    /**
     * Per-service piece counts for regular (R) and express (E) orders. Both are filled by
     * getIndividialCount.
     */
    HashMap<String, Integer> intHashMap_R, intHashMap_E;

    /**
     * Sums the counts of positive-count models by service and speed, using the type suffixes _R
     * and _E. It fills the regular and express maps under the same keys that setmap uses. The map
     * that matches the order speed extra is then handed to the fragment. Curtain types have no
     * case, so they are never counted. For example, WF_R items with counts 2 and 3 give WF mapped
     * to 5 in the regular map.
     */
    public void getIndividialCount() {
        intHashMap_R.clear();
        intHashMap_E.clear();
        int PricingCountWFR = 0, PricingCountWFE = 0,
                PricingCountLR = 0,
                PricingCountLE = 0,
                PricingCountDCE = 0, PricingCountDCR = 0;
        int PricingCountDCGE=0, PricingCountDCGR = 0;
        int PricingCountWIR = 0, PricingCountWIE = 0, PricingCountIRE = 0,
                PricingCountIRR = 0;
        int PricingCountCAE = 0;
        int PricingCountCAR = 0;
        if (models != null && models.size() > 0) {
            for (LoadWashModel model : models) {
                if (model.getCount() > 0) {
                    switch (model.getType()) {
                        case "WF_R":
                            PricingCountWFR = PricingCountWFR + model.getCount();
                            break;
                        case "WF_E":
                            PricingCountWFE = PricingCountWFE + model.getCount();
                            break;
                        case "DC_R":
                            PricingCountDCR = PricingCountDCR + model.getCount();
                            break;
                        case "DC_E":
                            PricingCountDCE = PricingCountDCE + model.getCount();
                            break;
                        case "GDC_R":
                            PricingCountDCGR = PricingCountDCGR + model.getCount();
                            break;
                        case "GDC_E":
                            PricingCountDCGE = PricingCountDCGE + model.getCount();
                            break;
                        case "WI_R":
                            PricingCountWIR = PricingCountWIR + model.getCount();
                            break;
                        case "WI_E":
                            PricingCountWIE = PricingCountWIE + model.getCount();
                            break;
                        case "IRN_E":
                            PricingCountIRE = PricingCountIRE + model.getCount();
                            break;
                        case "IRN_R":
                            PricingCountIRR = PricingCountIRR + model.getCount();
                            break;
                        case "CA_E":
                            PricingCountCAE = PricingCountCAE + model.getCount();
                            break;
                        case "CA_R":
                            PricingCountCAR = PricingCountCAR + model.getCount();
                            break;
                        case "LC_E":
                            PricingCountLE = PricingCountLE + model.getCount();
                            break;
                        case "LC_R":
                            PricingCountLR = PricingCountLR + model.getCount();
                            break;
                    }
                }
            }
        }

        // Only services with a positive count get a key, so the fragment sees no entry for an
        // empty service.
        if (PricingCountWFR > 0) {
            intHashMap_R.put("WF", PricingCountWFR);
        }
        if (PricingCountDCR > 0) {
            intHashMap_R.put("DC", PricingCountDCR);
        }
        if (PricingCountDCGR > 0) {
            intHashMap_R.put("DCG", PricingCountDCGR);
        }
        if (PricingCountWIR > 0) {
            intHashMap_R.put("WI", PricingCountWIR);
        }
        if (PricingCountIRR > 0) {
            intHashMap_R.put("IR", PricingCountIRR);
        }

        if (PricingCountCAR > 0) {
            intHashMap_R.put("CA", PricingCountCAR);
        }
        if (PricingCountLR > 0) {
            intHashMap_R.put("LE", PricingCountLR);
        }

        if (PricingCountWFE > 0) {
            intHashMap_E.put("WF", PricingCountWFE);
        }
        if (PricingCountDCE > 0) {
            intHashMap_E.put("DC", PricingCountDCE);
        }
        if (PricingCountDCGE > 0) {
            intHashMap_E.put("DCG", PricingCountDCGE);
        }
        if (PricingCountWIE > 0) {
            intHashMap_E.put("WI", PricingCountWIE);
        }
        if (PricingCountIRE > 0) {
            intHashMap_E.put("IR", PricingCountIRE);
        }

        if (PricingCountCAE > 0) {
            intHashMap_E.put("CA", PricingCountCAE);
        }
        if (PricingCountLE > 0) {
            intHashMap_E.put("LE", PricingCountLE);
        }


        // The speed extra must be "R" or "E" for a map to be pushed; any other value sends
        // nothing. The method is only called when that extra exists.
        if (priceEstimateFragment != null && !priceEstimateFragment.isDetached()) {
            switch (getIntent().getStringExtra("orderSpeed")) {
                case "R":
                    priceEstimateFragment.setIndividualCount(intHashMap_R);
                    break;
                case "E":
                    priceEstimateFragment.setIndividualCount(intHashMap_E);
                    break;
            }
        }
    }

    /**
     * Returns the activity's own cart list itself, so changes made by a caller show up in later
     * totals and maps.
     */
    public List<LoadWashModel> getModels() {

        return models;
    }
}
