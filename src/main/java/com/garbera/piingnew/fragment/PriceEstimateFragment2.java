package com.garbera.piingnew.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.com.garbera.model.Category;
import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.BaseFragment;
import com.garbera.piingnew.GlideApp;
import com.garbera.piingnew.IncrementDecrement;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.PricingEstimateActivity;
import com.garbera.piingnew.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members used here but not declared in this class, such as touristLogInTokenModel, mGson,
 * showDialog, hideDialog, hideSoftkeyboard, getColour and Post_ResponsesClass2, come from
 * BaseFragment or its ancestors.
 */
public class PriceEstimateFragment2 extends BaseFragment {

    /**
     * Horizontal category strip backed by tabAdapter. It is hidden for positions 1 and 7, where
     * the response is a flat item array and only one built-in category exists.
     */
    @BindView(R.id.rvcategory)
    RecyclerView rvcategory;
    /**
     * Item list backed by mAdapter. Its rows come from whichever mList_* field matches the current
     * pos_spinner and switchtype.
     */
    @BindView(R.id.rvlist)
    RecyclerView mRecyclerView;
    /**
     * Radio group holding the two speed buttons. It is disabled together with both buttons when
     * the launching intent carries an "orderSpeed" extra.
     */
    @BindView(R.id.flservice)
    RadioGroup flservice;
    /**
     * Shows "My Cart" or "My Cart (n)", where n is the sum of the per-service counts passed to
     * setIndividualCount.
     */
    @BindView(R.id.tvmycart)
    AppCompatTextView tvmycart;
    @BindView(R.id.tvservice)
    AppCompatTextView tvservice;
    /**
     * Extra text under the price image. It is made visible only for positions 1 and 7, and is set
     * or cleared when those responses are parsed.
     */
    @BindView(R.id.tvtext)
    AppCompatTextView tvtext;
    /**
     * Speed hint that is shown after a speed toggle and hidden again 3 seconds later by hideText.
     */
    @BindView(R.id.tvday)
    AppCompatTextView tvday;
    /**
     * Label with the current job type from array. Tapping it opens the job type dialog; it is
     * hidden in tab mode.
     */
    @BindView(R.id.tvjobtype)
    AppCompatTextView tvjobtype;
    /**
     * Cart row, made visible only when a "servicetype" argument switches the fragment into tab
     * mode.
     */
    @BindView(R.id.rlcart)
    RelativeLayout rlcart;
    @BindView(R.id.llservice)
    FrameLayout llservice;
    @BindView(R.id.rbexpress)
    RadioButton rbexpress;
    @BindView(R.id.rbregular)
    RadioButton rbregular;
    /**
     * Service tabs built from the "servicetype" argument. Each tab's tag holds its position number
     * (1 to 7), and selecting a tab reads that tag back into pos_spinner.
     */
    @BindView(R.id.tabservicetype)
    TabLayout tabservicetype;
    /**
     * Price illustration shown instead of the category strip for positions 1 and 7.
     */
    @BindView(R.id.ivprice)
    AppCompatImageView ivprice;
    /**
     * Image view shown when the login token model reports isPass. bind1 also toggles it on each
     * bind.
     */
    @BindView(R.id.ivpiingpass)
    AppCompatImageView ivpiingpass;
    @BindView(R.id.ivcancel)
    AppCompatImageView ivcancel;

    /**
     * Job type labels indexed by pos_spinner - 1. They are used both for tvjobtype and for the
     * rows of the job type dialog.
     */
    @BindArray(R.array.jotypeestimate4)
    public String[] array;

    /**
     * Host activity, cast in onAttach. calculateItems sends it the running total, the item count,
     * the position and the edited list.
     */
    IncrementDecrement incrementDecrement;
    /**
     * Form body for the pricing request. It is rebuilt on the background thread for every Task
     * run.
     */
    FormBody.Builder mFormEncodingBuilder;
    /**
     * Two-decimal format for discounted pass prices, e.g. 40.5 becomes "40.50".
     */
    DecimalFormat decimalFormat;

    /**
     * Category lists, one per position. Index position_selected chooses the category whose items
     * are shown. Positions 1 and 7 hold a single built-in category ("loadwash" or
     * "carpetcleaning").
     */
    List<Category> keys_1, keys_2, keys_3, keys_4, keys_5, keys_6,keys_7;

    /**
     * Regular-speed item cache per position, keyed by category name. callService treats an empty
     * map as "not yet fetched" and starts a Task.
     */
    HashMap<String, List<LoadWashModel>> map_r1, map_r2, map_r3, map_r4, map_r5, map_r6,map_r7;
    /**
     * Express-speed counterpart of the map_r caches, consulted when switchtype is "E".
     */
    HashMap<String, List<LoadWashModel>> map_e1, map_e2, map_e3, map_e4, map_e5, map_e6,map_e7;


    /**
     * Scratch lists that hold the last parsed or looked-up items while a response is being
     * handled.
     */
    List<LoadWashModel> models_r, models_e;

    /**
     * Current order speed, "R" or "E". It is compared case-insensitively and sent as the request's
     * orderType.
     */
    public String switchtype = "R";
    /**
     * Current service position, from 1 to 7. It drives every switch in this class; values outside
     * that range match no case, so nothing is fetched or bound.
     */
    int pos_spinner = 1;

    Adapter mAdapter;
    TabAdapter tabAdapter;
    PricingEstimateActivity pricingEstimateActivity;
    /**
     * Shown item lists, one field per service and speed. The filter can replace them with filtered
     * copies, and refreshItemList resets them from the caches.
     */
    List<LoadWashModel> mPricingModelList;
    List<LoadWashModel> mList_wf_E, mList_wf_R;
    List<LoadWashModel> mList_wi_R, mList_wi_E;
    List<LoadWashModel> mList_dc_R, mList_dc_E;
    List<LoadWashModel> mList_irn_R, mList_irn_E;
    List<LoadWashModel> mList_gdc_E, mList_gdc_R;
    List<LoadWashModel> mList_lc_E, mList_lc_R;
    List<LoadWashModel> mList_cc_E, mList_cc_R;
    List<LoadWashModel> mList_ct_E, mList_ct_R;
    /**
     * Unfiltered source list for the selected category. ItemFilter filters from it, so clearing
     * the search restores every item.
     */
    List<LoadWashModel> originallist;

    /**
     * Index of the highlighted category in the current keys list. It is reset to 0 whenever the
     * service changes, because other services may have fewer categories.
     */
    int position_selected = 0;
    boolean flag;

    /**
     * Type tags written into every item with setType. The update-count helpers match host activity
     * models by this tag plus getIc, so a tag has to equal the one the activity stored for the
     * same item.
     */
    public final String wf_r = "WF_R";
    public final String wf_e = "WF_E";

    public final String ca_r = "CA_R";
    public final String ca_e = "CA_E";

    /**
     * Type tags stamped on position 3 items.
     */
    String gdc_r = "GDC_R";
    String gdc_e = "GDC_E";

    /**
     * Type tags stamped on position 4 items.
     */
    String wi_r = "WI_R";
    String wi_e = "WI_E";

    /**
     * Type tags stamped on position 2 items.
     */
    String dc_r = "DC_R";
    String dc_e = "DC_E";

    /**
     * Type tags stamped on position 5 items.
     */
    String irn_r = "IRN_R";
    String irn_e = "IRN_E";


    /**
     * Type tags stamped on position 6 items.
     */
    String LC_E = "LC_E";
    String LC_R = "LC_R";

    String CC_R = "CC_R";
    String CC_E = "CC_E";

    String CT_E = "CT_E";
    String CT_R = "CT_R";

    String CA_E = "CA_E";
    String CA_R = "CA_R";

    /**
     * Creates the fragment with its service position stored under "pos". initializeTV replaces a
     * value above 6 with 1, so position 7 is reached through a "CA" servicetype argument or a
     * later selection.
     */
    public static Fragment getInstance(int i){
        PriceEstimateFragment2 fragment = new PriceEstimateFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("pos",i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_priceestimate2;
    }

    /**
     * Creates the shown item lists once per fragment instance. The caches and key lists are made
     * in onViewCreated instead, so they start empty again whenever the view is recreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPricingModelList = new ArrayList<>();
        decimalFormat = new DecimalFormat("0.00");

        mList_wf_E = new ArrayList<>();
        mList_wf_R = new ArrayList<>();

        mList_wi_R = new ArrayList<>();
        mList_wi_E = new ArrayList<>();

        mList_dc_R = new ArrayList<>();
        mList_dc_E = new ArrayList<>();

        mList_irn_R = new ArrayList<>();
        mList_irn_E = new ArrayList<>();


        mList_gdc_E = new ArrayList<>();
        mList_gdc_R = new ArrayList<>();

        mList_lc_E = new ArrayList<>();
        mList_lc_R = new ArrayList<>();

        mList_ct_E = new ArrayList<>();
        mList_ct_R = new ArrayList<>();

        mList_cc_R = new ArrayList<>();
        mList_cc_E = new ArrayList<>();
    }

    /**
     * The maps and key lists have to exist before initializeTV runs, because callService reads the
     * map sizes and the adapters read the key lists on their first layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        map_e1 = new HashMap<>();
        map_r1 = new HashMap<>();

        map_e2 = new HashMap<>();
        map_r2 = new HashMap<>();

        map_e3 = new HashMap<>();
        map_r3 = new HashMap<>();

        map_e4 = new HashMap<>();
        map_r4 = new HashMap<>();

        map_e5 = new HashMap<>();
        map_r5 = new HashMap<>();

        map_e6 = new HashMap<>();
        map_r6 = new HashMap<>();

        map_e7 = new HashMap<>();
        map_r7 = new HashMap<>();

        keys_1 = new ArrayList<>();
        keys_2 = new ArrayList<>();
        keys_3 = new ArrayList<>();
        keys_4 = new ArrayList<>();
        keys_5 = new ArrayList<>();
        keys_6 = new ArrayList<>();
        keys_7 = new ArrayList<>();

        models_e = new ArrayList<>();
        models_r = new ArrayList<>();

        tabAdapter = new TabAdapter();
        rvcategory.setAdapter(tabAdapter);

        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        // Runs last because it may start a fetch or rebuild from the caches, and both depend on
        // the collections and adapters created above.
        initializeTV();
    }

    /**
     * Both speed buttons report here. Only the button being checked acts; the unchecked event from
     * the other button is ignored. For example, tapping express fires rbregular(false), which does
     * nothing, then rbexpress(true), which sets "E" and loads express prices for the current
     * position.
     */
    @OnCheckedChanged({R.id.rbregular, R.id.rbexpress})
    public void onOrderType(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.rbexpress:
                if (isChecked) {
                    switchtype = "E";
                    tvday.setText(getString(R.string.daynext));
                    tvday.setVisibility(View.VISIBLE);
                    // Hides the speed hint after a delay, then reloads prices for the new speed.
                    // callService finds the cache for that speed filled or empty and chooses
                    // between a rebuild and a fetch.
                    hideText();
                    callService(switchtype, pos_spinner);
                }
                break;
            case R.id.rbregular:
                if (isChecked) {
                    switchtype = "R";
                    tvday.setText(getString(R.string.daythreee));
                    tvday.setVisibility(View.VISIBLE);
                    hideText();
                    callService(switchtype, pos_spinner);
                }
                break;
        }
    }

    /**
     * Posts a 3000 ms delayed hide of tvday. The runnable checks that the view still exists and
     * the fragment is not being removed, because it can run after the user has left.
     */
    private void hideText() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (tvday != null && !isRemoving()) {
                    tvday.setVisibility(View.INVISIBLE);
                }
            }
        };
        tvday.postDelayed(runnable,3000);
    }

    /**
     * Service list from the "servicetype" argument, with surrounding brackets removed.
     */
    String serviceType = null;
    /**
     * Service code ("WF", "DC", "DCG", "WI", "IR", "LE" or "CA") of the list being shown. bind1
     * uses it to look up pass prices, and calculateItems stamps it into counted items. It is
     * written in initializeTV, Task.doInBackground and refreshItemList.
     */
    String serviceTypeAdded = null;

    /**
     * Sets up the screen from the launching intent and the fragment arguments, then loads the
     * first price list. With a "servicetype" argument it builds tabs; otherwise it uses the job
     * type label and dialog.
     */
    private void initializeTV() {
        if(touristLogInTokenModel.isPass()){
            ivpiingpass.setVisibility(View.VISIBLE);
        }else{
            ivpiingpass.setVisibility(View.GONE);
        }
        // An "orderSpeed" extra fixes the speed. "E" or "R" checks the matching button, and any
        // other value leaves switchtype unchanged. In every case the radio group and both buttons
        // are disabled, so the speed cannot be changed.
        if (getActivity().getIntent().hasExtra("orderSpeed")) {
            String speed = getActivity().getIntent().getStringExtra("orderSpeed");
            switch (speed) {
                case "E":
                    switchtype = "E";
                    rbexpress.setChecked(true);
                    break;
                case "R":
                    switchtype = "R";
                    rbregular.setChecked(true);
                    break;
            }
            flservice.setEnabled(false);
            rbregular.setEnabled(false);
            rbexpress.setEnabled(false);
        }


        flag = true;

        // Reads the position argument. A value above 6 is replaced by 1, e.g. 9 becomes 1. A
        // missing argument also gives 1.
        if (getArguments() != null && getArguments().containsKey("pos")) {
            pos_spinner = getArguments().getInt("pos");
            if(pos_spinner>6){
                pos_spinner = 1;
            }
        } else {
            pos_spinner = 1;
        }
        // Maps the 1-based position to the 0-based label index, e.g. pos 3 shows array[2]. A
        // position of 0 falls to array[0].
        if ((pos_spinner - 1) >= 0) {
            tvjobtype.setText(array[(pos_spinner - 1)]);
        } else {
            tvjobtype.setText(array[pos_spinner]);
        }
        // New service, so the category selection goes back to the first entry.
        position_selected = 0;
        // Positions 1 and 7 have one built-in category, so the strip is hidden and the price image
        // and text are shown. Any other position shows the strip.
        switch (pos_spinner){
            case 1:
                rvcategory.setVisibility(View.INVISIBLE);
                ivprice.setVisibility(View.VISIBLE);
                ivprice.setImageResource(R.drawable.loadwash_price);
                tvtext.setVisibility(View.VISIBLE);
                break;
            case 7:
                rvcategory.setVisibility(View.INVISIBLE);
                ivprice.setVisibility(View.VISIBLE);
                ivprice.setImageResource(R.drawable.ic_carpet_line_ion);
                tvtext.setVisibility(View.VISIBLE);
                break;
            default:
                rvcategory.setVisibility(View.VISIBLE);
                ivprice.setVisibility(View.INVISIBLE);
                tvtext.setVisibility(View.INVISIBLE);
                break;

        }

        // Tab mode: the caller passes a comma-separated service list, and each known code becomes
        // a tab.
        if (getArguments() != null && getArguments().containsKey("servicetype")) {
            rlcart.setVisibility(View.VISIBLE);
            tabservicetype.setVisibility(View.VISIBLE);
            tvjobtype.setVisibility(View.GONE);
            serviceType = getArguments().getString("servicetype");

            // Strips list brackets, e.g. "[WF, DC]" becomes "WF, DC", which the split below turns
            // into "WF" and " DC". The codes are trimmed before they are compared.
            if (serviceType.startsWith("[")) {
                serviceType = serviceType.replaceAll("\\[", "").trim();
                serviceType = serviceType.replaceAll("]", "").trim();
            }
            if (serviceType != null) {
                String[] arr = serviceType.split(",");

                tabservicetype.removeAllTabs();

                // The first code names the initial service for pass price lookups until a load
                // overwrites it.
                serviceTypeAdded = arr[0].trim();
                if (arr != null && arr.length > 0) {
                    // The first code also chooses the starting position, e.g. "DC,WI" starts at 2.
                    // An unknown first code keeps the position read from "pos".
                    switch (arr[0].toUpperCase().trim()) {
                        case "WF":
                            pos_spinner = 1;
                            break;
                        case "DC":
                            pos_spinner = 2;
                            break;
                        case "DCG":
                            pos_spinner = 3;
                            break;
                        case "WI":
                            pos_spinner = 4;
                            break;
                        case "IR":
                            pos_spinner = 5;
                            break;
                        case "LE":
                            pos_spinner = 6;
                            break;
                        case "CA":
                            pos_spinner = 7;
                            break;
                    }
                }

                // Adds one tab per known code, tagged with its position number. Unknown codes add
                // no tab, and a repeated code adds a second tab with the same tag.
                for (String s : arr) {
                    switch (s.toUpperCase().trim()) {
                        case "WF":
                            TabLayout.Tab tab = tabservicetype.newTab().setText("Load Wash");
                            tab.setTag(1);
                            tabservicetype.addTab(tab);
                            break;
                        case "DC":
                            TabLayout.Tab tab2 = tabservicetype.newTab().setText("Dry Cleaning");
                            tab2.setTag(2);
                            tabservicetype.addTab(tab2);
                            break;
                        case "DCG":
                            TabLayout.Tab tab3 = tabservicetype.newTab().setText("Green Dry Cleaning");
                            tab3.setTag(3);
                            tabservicetype.addTab(tab3);
                            break;
                        case "WI":
                            TabLayout.Tab tab4 = tabservicetype.newTab().setText("Wash & Iron");
                            tab4.setTag(4);
                            tabservicetype.addTab(tab4);
                            break;
                        case "IR":
                            TabLayout.Tab tab5 = tabservicetype.newTab().setText("Ironing");
                            tab5.setTag(5);
                            tabservicetype.addTab(tab5);
                            break;
                        case "LE":
                            TabLayout.Tab tab6 = tabservicetype.newTab().setText("Leather");
                            tab6.setTag(6);
                            tabservicetype.addTab(tab6);
                            break;
                        case "CA":
                            TabLayout.Tab tab7 = tabservicetype.newTab().setText("Carpet Cleaning");
                            tab7.setTag(7);
                            tabservicetype.addTab(tab7);
                            break;
                    }
                }


                // Child 0 of a TabLayout is its tab strip. Each tab view there gets a 50 px right
                // margin. The loop assumes the strip has one child per tab.
                ViewGroup slidingTabStrip = (ViewGroup) tabservicetype.getChildAt(0);

                for (int i = 0; i < tabservicetype.getTabCount(); i++) {

                    View tab = ((ViewGroup) slidingTabStrip.getChildAt(i));
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                    p.setMargins(0, 0, 50, 0);
                    tab.requestLayout();

                }
                // Asks the host, when it is a PricingEstimateActivity, for per-service counts so
                // the tab labels can show them.
                iterateTab();
                // A selected tab's tag becomes the new position. The category index is reset, and
                // callService2 adjusts visibility before loading from cache or network.
                tabservicetype.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        pos_spinner =(int)tab.getTag();
                        position_selected = 0;
                        callService2(switchtype, (pos_spinner));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Loads the starting service. Any exception thrown here is swallowed.
                try {
                    callService2(switchtype, pos_spinner);
                } catch (Exception e) {
                }

            }
        } else {
            // Single-service mode: no tabs or cart row; the job type label and its dialog choose
            // the service.
            rlcart.setVisibility(View.GONE);
            tabservicetype.setVisibility(View.GONE);
            tvjobtype.setVisibility(View.VISIBLE);
            callService(switchtype, pos_spinner);
        }


    }

    /**
     * With the "orderderails" intent extra this just goes back. Otherwise it asks for
     * confirmation: YES returns RESULT_OK with "removeCart" set to true and finishes the activity,
     * and NO closes the dialog without further action.
     */
    @OnClick(R.id.ivcancel)
    public void onCancel(View view) {

        if (getActivity().getIntent().hasExtra("orderderails")) {
            getActivity().onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("You have added garments in this cart. Are you sure you want to cancel?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent();
                    intent.putExtra("removeCart", true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * Requests per-service counts from the host activity. Nothing happens when the host is not a
     * PricingEstimateActivity.
     */
    private void iterateTab() {
        if (pricingEstimateActivity != null) {
            pricingEstimateActivity.getIndividialCount();
        }
    }

    /**
     * Relabels every tab from the counts map using its tag, e.g. {"DC": 3} turns the tag 2 tab
     * into "Dry Cleaning (3)". A missing code or a count of 0 restores the plain label. Any
     * exception, such as a null count, stops the loop silently.
     */
    private void changeTabCount(HashMap<String, Integer> mMap) {
        try {
            for (int i = 0; i < tabservicetype.getTabCount(); i++) {
                TabLayout.Tab tabAt = tabservicetype.getTabAt(i);
                if (tabAt.getTag() != null) {
                    switch ((int) tabAt.getTag()) {
                        case 1:
                            if (mMap.containsKey("WF") && mMap.get("WF") > 0) {
                                tabAt.setText("Load Wash (" + String.valueOf(mMap.get("WF")) + ")");
                            } else {
                                tabAt.setText("Load Wash");
                            }
                            break;
                        case 2:
                            if (mMap.containsKey("DC") && mMap.get("DC") > 0) {
                                tabAt.setText("Dry Cleaning (" + String.valueOf(mMap.get("DC")) + ")");
                            } else {
                                tabAt.setText("Dry Cleaning");
                            }
                            break;
                        case 3:
                            if (mMap.containsKey("DCG") && mMap.get("DCG") > 0) {
                                tabAt.setText("Green Dry Cleaning (" + String.valueOf(mMap.get("DCG")) + ")");
                            } else {
                                tabAt.setText("Green Dry Cleaning");
                            }
                            break;
                        case 4:
                            if (mMap.containsKey("WI") && mMap.get("WI") > 0) {
                                tabAt.setText("Wash & Iron (" + String.valueOf(mMap.get("WI")) + ")");
                            } else {
                                tabAt.setText("Wash & Iron");
                            }
                            break;
                        case 5:
                            if (mMap.containsKey("IR") && mMap.get("IR") > 0) {
                                tabAt.setText("Ironing (" + String.valueOf(mMap.get("IR")) + ")");
                            } else {
                                tabAt.setText("Ironing");
                            }
                            break;
                        case 6:
                            if (mMap.containsKey("LE") && mMap.get("LE") > 0) {
                                tabAt.setText("Leather (" + String.valueOf(mMap.get("LE")) + ")");
                            } else {
                                tabAt.setText("Leather");
                            }
                            break;
                        case 7:
                            if (mMap.containsKey("CA") && mMap.get("CA") > 0) {
                                tabAt.setText("Carpet Cleaning (" + String.valueOf(mMap.get("CA")) + ")");
                            } else {
                                tabAt.setText("Carpet Cleaning");
                            }
                            break;
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the category strip and price image the same way initializeTV does for the given
     * position, then loads prices. Positions outside 1 to 7 leave visibility unchanged.
     */
    private void callService2(String type, int pos) {
        position_selected = 0;
        switch (pos){
            case 1:
                rvcategory.setVisibility(View.INVISIBLE);
                ivprice.setVisibility(View.VISIBLE);
                ivprice.setImageResource(R.drawable.loadwash_price);
                tvtext.setVisibility(View.VISIBLE);
                break;
            case 7:
                rvcategory.setVisibility(View.INVISIBLE);
                ivprice.setVisibility(View.VISIBLE);
                ivprice.setImageResource(R.drawable.ic_carpet_line_ion);
                tvtext.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                rvcategory.setVisibility(View.VISIBLE);
                ivprice.setVisibility(View.INVISIBLE);
                tvtext.setVisibility(View.INVISIBLE);
                break;

        }
        callService(type, pos);
    }

    /**
     * Closes the keyboard before the job type dialog appears over the screen.
     */
    @OnClick(R.id.tvjobtype)
    public void onJobtype() {
        hideSoftkeyboard();
        showJOBDialog(false);
    }

    /**
     * Shows the job type list as a dialog anchored to the top of the window. Picking a row
     * switches the service and loads its prices. With autoDismiss set, the dialog closes after
     * 1500 ms.
     */
    public void showJOBDialog(boolean autoDismiss) {

        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getContext());

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.sp_pricedropdown1, R.id.sp_price, array) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                AppCompatTextView textView = view.findViewById(R.id.sp_price);
                AppCompatTextView tvsize = view.findViewById(R.id.tvsize);
                // Highlights the row for the current service in blue; the row index is pos_spinner
                // - 1.
                if ((pos_spinner - 1) == position) {
                    textView.setTextColor(getColour(R.color.bluecolor));
                } else {
                    textView.setTextColor(getColour(R.color.addressinside));
                }
                return view;
            }
        };
        mDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flag = true;
                // The dialog row index is 0-based and positions are 1-based. For example, tapping
                // the third row (which = 2) selects position 3 and shows array[2].
                pos_spinner = which + 1;
                position_selected = 0;
                // Same visibility rules as callService2, written out for each position.
                switch (pos_spinner){
                    case 1:
                        rvcategory.setVisibility(View.INVISIBLE);
                        ivprice.setVisibility(View.VISIBLE);
                        ivprice.setImageResource(R.drawable.loadwash_price);
                        tvtext.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        rvcategory.setVisibility(View.VISIBLE);
                        ivprice.setVisibility(View.INVISIBLE);
                        tvtext.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        rvcategory.setVisibility(View.VISIBLE);
                        ivprice.setVisibility(View.INVISIBLE);
                        tvtext.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        rvcategory.setVisibility(View.VISIBLE);
                        ivprice.setVisibility(View.INVISIBLE);
                        tvtext.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        rvcategory.setVisibility(View.VISIBLE);
                        ivprice.setVisibility(View.INVISIBLE);
                        tvtext.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        rvcategory.setVisibility(View.VISIBLE);
                        ivprice.setVisibility(View.INVISIBLE);
                        tvtext.setVisibility(View.INVISIBLE);
                        break;
                    case 7:
                        rvcategory.setVisibility(View.INVISIBLE);
                        ivprice.setVisibility(View.VISIBLE);
                        ivprice.setImageResource(R.drawable.ic_carpet_line_ion);
                        tvtext.setVisibility(View.VISIBLE);
                        break;
                }
                tvjobtype.setText(array[which]);
                // Loads the chosen service at the current speed, either from the cache or through
                // a new Task.
                callService(switchtype, pos_spinner);

            }
        });
        AlertDialog alertDialog_share = mDialogBuilder.create();
        // Moves the dialog to the top of the window before it is shown.
        alertDialog_share.getWindow().getAttributes().gravity = Gravity.TOP;
        alertDialog_share.show();

        // Dismisses the dialog after 1500 ms. The Handler is created on the calling thread's
        // looper.
        if (autoDismiss) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog_share != null) {
                        alertDialog_share.dismiss();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Sends the search text to ItemFilter. Android's Filter runs the matching off the main thread
     * and publishes the result back on it. Any exception is swallowed.
     */
    private void searchArray(String text) {
        try {
            if (mAdapter.getFilter() != null) {
                mAdapter.getFilter().filter(text);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Case-insensitive check of the current speed, e.g. "r" matches "R".
     */
    public boolean getOrderSpeed(String s) {
        return switchtype.equalsIgnoreCase(s);
    }


    /**
     * For positions 1 to 7, starts a Task when the cache map for the current speed is empty and
     * otherwise rebuilds from the cache. For example, the first express load of position 2
     * fetches, because map_e2 is empty. Switching back to regular then finds map_r2 filled and
     * skips the network. A response with no items leaves the map empty, so the next call fetches
     * again.
     */
    private void callService(String switch_T, int pos) {

        switch (pos) {

            case 1:
                if (getOrderSpeed("R") && map_r1.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e1.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
            case 2:
                if (getOrderSpeed("R") && map_r2.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e2.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
            case 3:
                if (getOrderSpeed("R") && map_r3.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e3.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
            case 4:
                if (getOrderSpeed("R") && map_r4.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e4.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
            case 5:
                if (getOrderSpeed("R") && map_r5.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e5.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
            case 6:
                if (getOrderSpeed("R") && map_r6.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e6.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
            case 7:
                if (getOrderSpeed("R") && map_r7.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else if (getOrderSpeed("E") && map_e7.size() == 0) {
                    new Task().execute(String.valueOf(pos), switch_T);
                } else {
                    case1();
                }
                break;
        }
    }

    /**
     * Rebuilds the shown list from the cache for the current position, speed and category, then
     * redraws both the strip and the item list.
     */
    private void case1() {
        refreshItemList();
        tabAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The PricingEstimateActivity cast is guarded, so another host leaves that field null. The
     * IncrementDecrement cast is not guarded, so the host has to implement that interface or
     * attaching throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            pricingEstimateActivity = (PricingEstimateActivity) context;
        } catch (Exception ex) {

        }
        incrementDecrement=(IncrementDecrement)context;
    }

    /**
     * Sums every per-service count for the cart label, e.g. {"WF": 2, "DC": 3} gives "My Cart
     * (5)", and an empty map gives "My Cart". It then relabels the tabs. Any exception, such as a
     * null value in the map, is swallowed.
     */
    public void setIndividualCount(HashMap<String, Integer> map) {

        try{
            int totalCount = 0;
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                totalCount += entry.getValue();
            }

            if (totalCount > 0) {
                tvmycart.setText("My Cart (" + totalCount + ")");
            } else {
                tvmycart.setText("My Cart");
            }
            changeTabCount(map);
        }catch (Exception e){

        }
    }

    /**
     * Loads prices for one position and speed. The arguments are {position as text, speed}. A
     * progress dialog shows while the request runs, and the response is parsed on the main thread.
     */
    public class Task extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        /**
         * The original request arguments, kept so onPostExecute can drop a reply that no longer
         * matches the screen.
         */
        String requestPos;
        String requestType;

        @Override
        protected String doInBackground(String... strings) {
            requestPos = strings[0];
            requestType = strings[1];
            try {

                // Converts the position number to the service code sent to the server, e.g. "2"
                // becomes "DC". strings[0] is overwritten, but requestPos keeps the number.
                // serviceTypeAdded is also set here, on the background thread.
                if (strings[0].equalsIgnoreCase("1")) {
                    strings[0] = "WF";
                    serviceTypeAdded = "WF";
                } else if (strings[0].equalsIgnoreCase("2")) {
                    strings[0] = "DC";
                    serviceTypeAdded = "DC";
                } else if (strings[0].equalsIgnoreCase("3")) {
                    strings[0] = "DCG";
                    serviceTypeAdded = "DCG";
                } else if (strings[0].equalsIgnoreCase("4")) {
                    strings[0] = "WI";
                    serviceTypeAdded = "WI";
                } else if (strings[0].equalsIgnoreCase("5")) {
                    strings[0] = "IR";
                    serviceTypeAdded = "IR";
                } else if (strings[0].equalsIgnoreCase("6")) {
                    strings[0] = "LE";
                    serviceTypeAdded = "LE";
                } else if (strings[0].equalsIgnoreCase("7")) {
                    strings[0] = "CA";
                    serviceTypeAdded = "CA";
                }

                // Adds the user's uid and t values to the form only when the token model and its t
                // value exist. Otherwise only the service and order type are sent.
                if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {
                    mFormEncodingBuilder = new FormBody.Builder()
                            .add("uid", touristLogInTokenModel.getUid())
                            .add("t", touristLogInTokenModel.getT())
                            .add("serviceType", strings[0])
                            .add("orderType", requestType);
                } else {
                    mFormEncodingBuilder = new FormBody.Builder()
                            .add("serviceType", strings[0])
                            .add("orderType", requestType);
                }
                // Posts the form to the pricing endpoint. Any exception is logged and null is
                // returned, so onPostExecute skips parsing.
                return Post_ResponsesClass2("https://api.pricing.example:14161/api/pricing/get", mFormEncodingBuilder);
            } catch (Exception ex) {
                IpAddress.e("price fragment" + ex.toString());
                return null;
            }
        }

        /**
         * The progress dialog is hidden first, so it closes even when the reply is ignored.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();

            // Drops a failed reply, a reply that arrives after the view is gone, or a reply for a
            // service or speed that is no longer selected. For example, if tab 4 is chosen before
            // the "2"/"R" reply arrives, that reply is discarded and map_r2 stays empty, so
            // revisiting position 2 fetches again.
            if (s == null || getActivity() == null || isDetached() || getView() == null
                    || !requestPos.equals(String.valueOf(pos_spinner)) || !requestType.equalsIgnoreCase(switchtype)) {
                return;
            }
            if (s != null) {
                try {
                    IpAddress.e("pos_spinner "+pos_spinner);
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a response whose "s" field is 1 is parsed. Any other value leaves the
                    // caches and lists unchanged.
                    if (jsonObject.getInt("s") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("prices");

                        // Past the stale check, pos_spinner equals the requested position, so it
                        // chooses the parsing rule.
                        switch (pos_spinner) {
                            case 1:
                                // For position 1, "prices" is a flat item array. It goes into a
                                // single built-in category, "loadwash", with imgpath "0".
                                if (jsonArray.length() > 0) {
                                    if (switchtype.equalsIgnoreCase("R")) {
                                        models_r = mGson.fromJson(jsonArray.toString(), new TypeToken<List<LoadWashModel>>() {
                                        }.getType());
                                        if (models_r != null && models_r.size() > 0) {
                                            Category category = new Category();
                                            category.setName("loadwash");
                                            category.setImgpath("0");
                                            // The contains check keeps repeated loads from adding
                                            // another "loadwash" entry as far as Category's
                                            // equality allows.
                                            if (!keys_1.contains(category)) {
                                                keys_1.add(category);
                                            }
                                            // Stamps each item with its type tag, service position
                                            // "1" and speed, so count matching and later requests
                                            // can identify it.
                                            for (int i = 0; i < models_r.size(); ++i) {
                                                LoadWashModel loadWashModel = models_r.get(i);
                                                loadWashModel.setType(wf_r);
                                                loadWashModel.setJtmid("1");
                                                loadWashModel.setOrt("R");
                                            }

                                            tvtext.setText(getString(R.string.loadeashwear));
                                            // Both branches do the same thing: merge saved counts
                                            // into the items and store them in the cache under the
                                            // category name.
                                            if (!map_r1.containsKey("loadwash")) {
                                                updateCount(map_r1, "loadwash", models_r);
                                            } else {
                                                updateCount(map_r1, "loadwash", models_r);
                                            }
                                        }
                                    } else {
                                        models_e = mGson.fromJson(jsonArray.toString(), new TypeToken<List<LoadWashModel>>() {
                                        }.getType());
                                        if (models_e != null && models_e.size() > 0) {
                                            Category category = new Category();
                                            category.setName("loadwash");
                                            category.setImgpath("0");
                                            if (!keys_1.contains(category)) {
                                                keys_1.add(category);
                                            }

                                            for (int i = 0; i < models_e.size(); ++i) {
                                                LoadWashModel loadWashModel = models_e.get(i);
                                                loadWashModel.setType(wf_e);
                                                loadWashModel.setJtmid("1");
                                                loadWashModel.setOrt("E");
                                            }
                                            if (!map_e1.containsKey("loadwash")) {
                                                updateCount(map_e1, "loadwash", models_e);
                                            } else {
                                                updateCount(map_e1, "loadwash", models_e);

                                            }
                                        }
                                    }
                                }

                                // Chooses the selected category's list from the cache. mList_wf_R
                                // is replaced only when it is empty, so a list already shown
                                // (possibly with counts or a filter) is kept, and its items are
                                // stamped again.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r1.get(keys_1.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_wf_R.size() == 0) {
                                                mList_wf_R = map_r1.get(keys_1.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel :mList_wf_R) {
                                                loadWashModel.setType(wf_r);
                                                loadWashModel.setJtmid("1");
                                                loadWashModel.setOrt("R");
                                            }
                                        }
                                    }
                                } else {
                                    if (switchtype.equalsIgnoreCase("E")) {
                                        models_e = map_e1.get(keys_1.get(position_selected).getName());
                                        if (models_e != null && models_e.size() > 0) {
                                            originallist = models_e;
                                            if (mList_wf_E.size() == 0) {
                                                mList_wf_E = map_e1.get(keys_1.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_wf_E ) {
                                                loadWashModel.setType(wf_e);
                                                loadWashModel.setJtmid("1");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                // Redraws both lists once at least one category exists.
                                if (keys_1 != null && keys_1.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }

                                break;
                            case 2:

                                // For positions 2 to 6, each element of "prices" is an object. Its
                                // "imgpath" and "imgpathblue" keys describe the category, and any
                                // other key is a category name whose value is an item array. For
                                // example, {"Shirts": [...], "imgpath": "..."} gives a category
                                // named Shirts.
                                JSONArray pricing = jsonObject.getJSONArray("prices");
                                if (pricing.length() > 0) {

                                    for (int i = 0; i < pricing.length(); ++i) {

                                        Category category;

                                        JSONObject object = pricing.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        // One Category per object. It is added to keys_2 as soon
                                        // as its item key is read, but it is the same object, so
                                        // an imgpath key read later still reaches the stored
                                        // entry.
                                        category = new Category();
                                        while (keys.hasNext()) {
                                            String jobype = keys.next();
                                            if (jobype.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (jobype.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(jobype);

                                                if (switchtype.equalsIgnoreCase("R")) {
                                                    models_r = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    // A category whose item array is empty is neither
                                                    // cached nor added to keys_2.
                                                    if (models_r != null && models_r.size() > 0) {

                                                        for (int i1 = 0; i1 < models_r.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_r.get(i1);
                                                            loadWashModel.setType(dc_r);
                                                            loadWashModel.setJtmid("2");
                                                            loadWashModel.setOrt("R");
                                                        }
                                                        // Merges saved counts, then stores the list under
                                                        // the category name. Both branches are identical.
                                                        if (!map_r2.containsKey(jobype)) {
                                                            updateCount(map_r2, jobype, models_r);
                                                        } else {
                                                            updateCount(map_r2, jobype, models_r);

                                                        }

                                                        if (!keys_2.contains(category)) {
                                                            keys_2.add(category);
                                                        }

                                                    }
                                                } else {
                                                    models_e = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_e != null && models_e.size() > 0) {
                                                        for (int i1 = 0; i1 < models_e.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_e.get(i1);
                                                            loadWashModel.setType(dc_e);
                                                            loadWashModel.setJtmid("2");
                                                            loadWashModel.setOrt("E");
                                                        }

                                                        if (!map_e2.containsKey(jobype)) {
                                                            updateCount(map_e2, jobype, models_e);
                                                        } else {
                                                            updateCount(map_e2, jobype, models_e);

                                                        }
                                                        if (!keys_2.contains(category)) {
                                                            keys_2.add(category);
                                                        }
                                                    }
                                                }


                                            }
                                        }
                                    }
                                }


                                // Picks the selected category after parsing. If no category was
                                // parsed, keys_2.get throws IndexOutOfBoundsException, which the
                                // outer catch logs, and the lists are not redrawn.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r2.get(keys_2.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {

                                            if (mList_dc_R.size() == 0) {
                                                mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_dc_R) {
                                                loadWashModel.setType(dc_r);
                                                loadWashModel.setJtmid("2");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_dc_E.size() == 0) {
                                                mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_dc_E) {
                                                loadWashModel.setType(dc_e);
                                                loadWashModel.setJtmid("2");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                } else {
                                    // Express branch: takes the selected category from map_e2 as
                                    // the unfiltered source, then fills the shown list for the
                                    // current speed.
                                    models_e = map_e2.get(keys_2.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_dc_R.size() == 0) {
                                                mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_dc_R) {
                                                loadWashModel.setType(dc_r);
                                                loadWashModel.setJtmid("2");
                                                loadWashModel.setOrt("R");
                                            }

                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_dc_E.size() == 0) {
                                                mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_dc_E) {
                                                loadWashModel.setType(dc_e);
                                                loadWashModel.setJtmid("2");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                if (keys_2 != null && keys_2.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 3:

                                // Position 3 parses the same object layout as position 2, with gdc
                                // type tags and position "3".
                                JSONArray pricing3 = jsonObject.getJSONArray("prices");
                                if (pricing3.length() > 0) {

                                    for (int i = 0; i < pricing3.length(); ++i) {

                                        Category category;

                                        JSONObject object = pricing3.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        category = new Category();
                                        while (keys.hasNext()) {
                                            String jobype = keys.next();
                                            if (jobype.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (jobype.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(jobype);

                                                if (switchtype.equalsIgnoreCase("R")) {
                                                    models_r = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_r != null && models_r.size() > 0) {

                                                        for (int i1 = 0; i1 < models_r.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_r.get(i1);
                                                            loadWashModel.setType(gdc_r);
                                                            loadWashModel.setJtmid("3");
                                                            loadWashModel.setOrt("R");
                                                        }
                                                        if (!map_r3.containsKey(jobype)) {
                                                            updateCount(map_r3, jobype, models_r);
                                                        } else {
                                                            updateCount(map_r3, jobype, models_r);

                                                        }

                                                        if (!keys_3.contains(category)) {
                                                            keys_3.add(category);
                                                        }

                                                    }
                                                } else {
                                                    models_e = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_e != null && models_e.size() > 0) {
                                                        for (int i1 = 0; i1 < models_e.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_e.get(i1);
                                                            loadWashModel.setType(gdc_e);
                                                            loadWashModel.setJtmid("3");
                                                            loadWashModel.setOrt("E");
                                                        }

                                                        if (!map_e3.containsKey(jobype)) {
                                                            updateCount(map_e3, jobype, models_e);
                                                        } else {
                                                            updateCount(map_e3, jobype, models_e);

                                                        }
                                                        if (!keys_3.contains(category)) {
                                                            keys_3.add(category);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Chooses the selected green dry cleaning category. The shown list
                                // is filled only while it is empty, and its items are stamped
                                // again.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r3.get(keys_3.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_gdc_R.size() == 0) {
                                                mList_gdc_R = map_r3.get(keys_3.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_gdc_R) {
                                                loadWashModel.setType(gdc_r);
                                                loadWashModel.setJtmid("3");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_gdc_E.size() == 0) {
                                                mList_gdc_E = map_e3.get(keys_3.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_gdc_E) {
                                                loadWashModel.setType(gdc_e);
                                                loadWashModel.setJtmid("3");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                } else {
                                    models_e = map_e3.get(keys_3.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_gdc_R.size() == 0) {
                                                mList_gdc_R = map_r3.get(keys_3.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_gdc_R) {
                                                loadWashModel.setType(gdc_r);
                                                loadWashModel.setJtmid("3");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_gdc_E.size() == 0) {
                                                mList_gdc_E = map_e3.get(keys_3.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_gdc_E) {
                                                loadWashModel.setType(gdc_e);
                                                loadWashModel.setJtmid("3");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                if (keys_3 != null && keys_3.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 4:

                                // Position 4 parses the same object layout, with wi type tags and
                                // position "4".
                                JSONArray pricing4 = jsonObject.getJSONArray("prices");
                                if (pricing4.length() > 0) {

                                    for (int i = 0; i < pricing4.length(); ++i) {
                                        Category category;
                                        JSONObject object = pricing4.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        category = new Category();
                                        while (keys.hasNext()) {
                                            String jobype = keys.next();
                                            if (jobype.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (jobype.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(jobype);

                                                if (switchtype.equalsIgnoreCase("R")) {
                                                    models_r = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_r != null && models_r.size() > 0) {

                                                        for (int i1 = 0; i1 < models_r.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_r.get(i1);
                                                            loadWashModel.setType(wi_r);
                                                            loadWashModel.setJtmid("4");
                                                            loadWashModel.setOrt("R");
                                                        }
                                                        if (!map_r4.containsKey(jobype)) {
                                                            updateCount(map_r4, jobype, models_r);
                                                        } else {
                                                            updateCount(map_r4, jobype, models_r);

                                                        }

                                                        if (!keys_4.contains(category)) {
                                                            keys_4.add(category);
                                                        }

                                                    }
                                                } else {
                                                    models_e = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_e != null && models_e.size() > 0) {
                                                        for (int i1 = 0; i1 < models_e.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_e.get(i1);
                                                            loadWashModel.setType(wi_e);
                                                            loadWashModel.setJtmid("4");
                                                            loadWashModel.setOrt("E");
                                                        }

                                                        if (!map_e4.containsKey(jobype)) {
                                                            updateCount(map_e4, jobype, models_e);
                                                        } else {
                                                            updateCount(map_e4, jobype, models_e);

                                                        }
                                                        if (!keys_4.contains(category)) {
                                                            keys_4.add(category);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Chooses the selected category for position 4, following the same
                                // fill-if-empty rule.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r4.get(keys_4.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_wi_R.size() == 0) {
                                                mList_wi_R = map_r4.get(keys_4.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_wi_R) {
                                                loadWashModel.setType(wi_r);
                                                loadWashModel.setJtmid("4");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_wi_E.size() == 0) {
                                                mList_wi_E = map_e4.get(keys_4.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_wi_E) {
                                                loadWashModel.setType(wi_e);
                                                loadWashModel.setJtmid("4");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                } else {
                                    models_e = map_e4.get(keys_4.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_wi_R.size() == 0) {
                                                mList_wi_R = map_r4.get(keys_4.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_wi_R) {
                                                loadWashModel.setType(wi_r);
                                                loadWashModel.setJtmid("4");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_wi_E.size() == 0) {
                                                mList_wi_E = map_e4.get(keys_4.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_wi_E) {
                                                loadWashModel.setType(wi_e);
                                                loadWashModel.setJtmid("4");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                if (keys_4 != null && keys_4.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;

                            case 5:

                                // Position 5 parses the same object layout, with irn type tags and
                                // position "5".
                                JSONArray pricing5 = jsonObject.getJSONArray("prices");
                                if (pricing5.length() > 0) {

                                    for (int i = 0; i < pricing5.length(); ++i) {

                                        Category category;

                                        JSONObject object = pricing5.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        category = new Category();
                                        while (keys.hasNext()) {
                                            String jobype = keys.next();
                                            if (jobype.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (jobype.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(jobype);

                                                if (switchtype.equalsIgnoreCase("R")) {
                                                    models_r = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_r != null && models_r.size() > 0) {

                                                        for (int i1 = 0; i1 < models_r.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_r.get(i1);
                                                            loadWashModel.setType(irn_r);
                                                            loadWashModel.setJtmid("5");
                                                            loadWashModel.setOrt("R");
                                                        }
                                                        if (!map_r5.containsKey(jobype)) {
                                                            updateCount(map_r5, jobype, models_r);
                                                        } else {
                                                            updateCount(map_r5, jobype, models_r);

                                                        }

                                                        if (!keys_5.contains(category)) {
                                                            keys_5.add(category);
                                                        }

                                                    }
                                                } else {
                                                    models_e = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_e != null && models_e.size() > 0) {
                                                        for (int i1 = 0; i1 < models_e.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_e.get(i1);
                                                            loadWashModel.setType(irn_e);
                                                            loadWashModel.setJtmid("5");
                                                            loadWashModel.setOrt("E");
                                                        }

                                                        if (!map_e5.containsKey(jobype)) {
                                                            updateCount(map_e5, jobype, models_e);
                                                        } else {
                                                            updateCount(map_e5, jobype, models_e);

                                                        }
                                                        if (!keys_5.contains(category)) {
                                                            keys_5.add(category);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Chooses the selected category for position 5 and fills the shown
                                // list when it is empty.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r5.get(keys_5.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_irn_R.size() == 0) {
                                                mList_irn_R = map_r5.get(keys_5.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_irn_R) {
                                                loadWashModel.setType(irn_r);
                                                loadWashModel.setJtmid("5");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_irn_E.size() == 0) {
                                                mList_irn_E = map_e4.get(keys_4.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_irn_E) {
                                                loadWashModel.setType(irn_e);
                                                loadWashModel.setJtmid("5");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                } else {
                                    models_e = map_e5.get(keys_5.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_irn_R.size() == 0) {
                                                mList_irn_R = map_r5.get(keys_5.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_irn_R) {
                                                loadWashModel.setType(irn_r);
                                                loadWashModel.setJtmid("5");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_irn_E.size() == 0) {
                                                mList_irn_E = map_e5.get(keys_5.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_irn_E) {
                                                loadWashModel.setType(irn_e);
                                                loadWashModel.setJtmid("5");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                if (keys_5 != null && keys_5.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 6:

                                // Position 6 parses the same object layout, with LC type tags and
                                // position "6".
                                JSONArray pricing6 = jsonObject.getJSONArray("prices");
                                if (pricing6.length() > 0) {

                                    for (int i = 0; i < pricing6.length(); ++i) {

                                        Category category;

                                        JSONObject object = pricing6.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        category = new Category();
                                        while (keys.hasNext()) {
                                            String jobype = keys.next();
                                            if (jobype.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (jobype.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(jobype);

                                                if (switchtype.equalsIgnoreCase("R")) {
                                                    models_r = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_r != null && models_r.size() > 0) {

                                                        for (int i1 = 0; i1 < models_r.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_r.get(i1);
                                                            loadWashModel.setType(LC_R);
                                                            loadWashModel.setJtmid("6");
                                                            loadWashModel.setOrt("R");
                                                        }
                                                        if (!map_r6.containsKey(jobype)) {
                                                            updateCount(map_r6, jobype, models_r);
                                                        } else {
                                                            updateCount(map_r6, jobype, models_r);

                                                        }

                                                        if (!keys_6.contains(category)) {
                                                            keys_6.add(category);
                                                        }

                                                    }
                                                } else {
                                                    models_e = mGson.fromJson(object.getJSONArray(jobype).toString(), new TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                                    if (models_e != null && models_e.size() > 0) {
                                                        for (int i1 = 0; i1 < models_e.size(); ++i1) {
                                                            LoadWashModel loadWashModel = models_e.get(i1);
                                                            loadWashModel.setType(LC_E);
                                                            loadWashModel.setJtmid("6");
                                                            loadWashModel.setOrt("E");
                                                        }

                                                        if (!map_e6.containsKey(jobype)) {
                                                            updateCount(map_e6, jobype, models_e);
                                                        } else {
                                                            updateCount(map_e6, jobype, models_e);

                                                        }
                                                        if (!keys_6.contains(category)) {
                                                            keys_6.add(category);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Chooses the selected category for position 6 and fills the shown
                                // list when it is empty.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r6.get(keys_6.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_lc_R.size() == 0) {
                                                mList_lc_R = map_r6.get(keys_6.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_lc_R) {
                                                loadWashModel.setType(LC_R);
                                                loadWashModel.setJtmid("6");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_lc_E.size() == 0) {
                                                mList_lc_E = map_e6.get(keys_6.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_lc_E) {
                                                loadWashModel.setType(LC_E);
                                                loadWashModel.setJtmid("6");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                } else {
                                    models_e = map_e6.get(keys_6.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_lc_R.size() == 0) {
                                                mList_lc_R = map_r6.get(keys_6.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_lc_R) {
                                                loadWashModel.setType(LC_R);
                                                loadWashModel.setJtmid("6");
                                                loadWashModel.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_lc_E.size() == 0) {
                                                mList_lc_E = map_e6.get(keys_6.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel : mList_lc_E) {
                                                loadWashModel.setType(LC_E);
                                                loadWashModel.setJtmid("6");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                if (keys_6 != null && keys_6.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 7:
                                // Position 7 is parsed like position 1: a flat item array placed
                                // in the single category "carpetcleaning", with tvtext cleared.
                                if (jsonArray.length() > 0) {
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            models_r = mGson.fromJson(jsonArray.toString(), new TypeToken<List<LoadWashModel>>() {
                                            }.getType());
                                            if (models_r != null && models_r.size() > 0) {
                                                Category category = new Category();
                                                category.setName("carpetcleaning");
                                                category.setImgpath("0");
                                                if (!keys_7.contains(category)) {
                                                    keys_7.add(category);
                                                }
                                                for (int i = 0; i < models_r.size(); ++i) {
                                                    LoadWashModel loadWashModel = models_r.get(i);
                                                    loadWashModel.setType(ca_r);
                                                    loadWashModel.setJtmid("7");
                                                    loadWashModel.setOrt("R");
                                                }

                                                tvtext.setText("");
                                                if (!map_r7.containsKey("carpetcleaning")) {
                                                    updateCount(map_r7, "carpetcleaning", models_r);
                                                } else {
                                                    updateCount(map_r7, "carpetcleaning", models_r);
                                                }
                                            }
                                        } else {
                                            models_e = mGson.fromJson(jsonArray.toString(), new TypeToken<List<LoadWashModel>>() {
                                            }.getType());
                                            if (models_e != null && models_e.size() > 0) {
                                                Category category = new Category();
                                                category.setName("carpetcleaning");
                                                category.setImgpath("0");
                                                if (!keys_7.contains(category)) {
                                                    keys_7.add(category);
                                                }

                                                for (int i = 0; i < models_e.size(); ++i) {
                                                    LoadWashModel loadWashModel = models_e.get(i);
                                                    loadWashModel.setType(ca_e);
                                                    loadWashModel.setJtmid("7");
                                                    loadWashModel.setOrt("E");
                                                }
                                                if (!map_e7.containsKey("carpetcleaning")) {
                                                    updateCount(map_e7, "carpetcleaning", models_e);
                                                } else {
                                                updateCount(map_e7, "carpetcleaning", models_e);

                                                }
                                            }
                                        }
                                }

                                // Chooses the carpet list for the current speed. mList_cc_R or
                                // mList_cc_E is set only while empty, and its items are stamped
                                // again.
                                if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r7.get(keys_7.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_cc_R.size() == 0) {
                                                mList_cc_R = map_r7.get(keys_7.get(position_selected).getName());
                                            }

                                            for (LoadWashModel loadWashModel :mList_cc_R) {
                                                loadWashModel.setType(ca_r);
                                                loadWashModel.setJtmid("7");
                                                loadWashModel.setOrt("R");
                                            }
                                        }
                                    }
                                } else {
                                    if (switchtype.equalsIgnoreCase("E")) {
                                        models_e = map_e7.get(keys_7.get(position_selected).getName());
                                        if (models_e != null && models_e.size() > 0) {
                                            originallist = models_e;
                                            if (mList_cc_E.size() == 0) {
                                                mList_cc_E = map_e7.get(keys_7.get(position_selected).getName());
                                            }
                                            for (LoadWashModel loadWashModel : mList_cc_E ) {
                                                loadWashModel.setType(ca_e);
                                                loadWashModel.setJtmid("7");
                                                loadWashModel.setOrt("E");
                                            }
                                        }
                                    }
                                }

                                if (keys_7 != null && keys_7.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }

                                break;
                        }
                    }


                } catch (JSONException | IndexOutOfBoundsException e) {
                    // Logs malformed JSON and empty category lists. The screen keeps whatever it
                    // showed before.
                    IpAddress.e(e.toString());
                }
            }
        }

    }

    /**
     * Rebuilds the shown list for the current position, speed and category from the cache, merges
     * the host's saved counts into it, resets the filter source and sets serviceTypeAdded to that
     * service's code. It does not use the network, so the cache for the current speed must already
     * hold the selected category.
     */
    private void refreshItemList() {
        switch (pos_spinner) {
            case 1:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_wf_R = map_r1.get(keys_1.get(position_selected).getName());
                    updateCountModel(mList_wf_R);
                    originallist = mList_wf_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_wf_E = map_e1.get(keys_1.get(position_selected).getName());
                    updateCountModel(mList_wf_E);
                    originallist = mList_wf_E;
                }
                serviceTypeAdded = "WF";
                break;

            case 2:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                    updateCountModel(mList_dc_R);
                    originallist = mList_dc_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                    updateCountModel(mList_dc_E);
                    originallist = mList_dc_E;

                }
                serviceTypeAdded = "DC";
                break;
            case 3:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_gdc_R = map_r3.get(keys_3.get(position_selected).getName());
                    updateCountModel(mList_gdc_R);

                    originallist = mList_gdc_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_gdc_E = map_e3.get(keys_3.get(position_selected).getName());
                    updateCountModel(mList_gdc_E);

                    originallist = mList_gdc_E;

                }
                serviceTypeAdded = "DCG";
                break;
            case 4:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_wi_R = map_r4.get(keys_4.get(position_selected).getName());
                    updateCountModel(mList_wi_R);

                    originallist = mList_wi_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_wi_E = map_e4.get(keys_4.get(position_selected).getName());
                    updateCountModel(mList_wi_E);

                    originallist = mList_wi_E;

                }
                serviceTypeAdded = "WI";
                break;
            case 5:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_irn_R = map_r5.get(keys_5.get(position_selected).getName());
                    updateCountModel(mList_irn_R);

                    originallist = mList_irn_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_irn_E = map_e5.get(keys_5.get(position_selected).getName());
                    updateCountModel(mList_irn_E);

                    originallist = mList_irn_E;

                }
                serviceTypeAdded = "IR";
                break;
            case 6:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_lc_R = map_r6.get(keys_6.get(position_selected).getName());
                    updateCountModel(mList_lc_R);

                    originallist = mList_lc_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_lc_E = map_e6.get(keys_6.get(position_selected).getName());
                    updateCountModel(mList_lc_E);

                    originallist = mList_lc_E;

                }
                serviceTypeAdded = "LE";
                break;
            case 7:
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_cc_R = map_r7.get(keys_7.get(position_selected).getName());
                    updateCountModel(mList_cc_R);
                    originallist = mList_cc_R;
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_cc_E = map_e7.get(keys_7.get(position_selected).getName());
                    updateCountModel(mList_cc_E);
                    originallist = mList_cc_E;

                }
                serviceTypeAdded = "CA";
                break;

        }
    }

    /**
     * Copies count and, when present, getN from any host model whose type tag and getIc match an
     * item, ignoring case. It acts only when the host has models and the launching intent has a
     * "total" extra.
     */
    private void updateCount(List<LoadWashModel> tlist) {
        if(pricingEstimateActivity!=null && pricingEstimateActivity.getModels()!=null && pricingEstimateActivity.getModels().size()>0 && getActivity().getIntent().hasExtra("total")) {
            for (LoadWashModel model : tlist) {
                if(pricingEstimateActivity.getModels()!=null && pricingEstimateActivity.getModels().size()>0) {
                    for (LoadWashModel model1 : pricingEstimateActivity.getModels()) {
                        if (model1.getType() != null && model.getType() != null) {
                            if (model.getType().equalsIgnoreCase(model1.getType()) && model.getIc().equalsIgnoreCase(model1.getIc())) {
                                model.setCount(model1.getCount());
                                if (model1.getN() != null) {
                                    model.setN(model1.getN());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same merge as updateCount but without the "total" check. It returns the list it was given.
     * For example, an item tagged "DC_R" takes count 3 from a host model tagged "dc_r" with the
     * same getIc.
     */
    private List<LoadWashModel> updateCountModel(List<LoadWashModel> tlist) {
        if(pricingEstimateActivity!=null && pricingEstimateActivity.getModels()!=null && pricingEstimateActivity.getModels().size()>0) {
            for (LoadWashModel model : tlist) {
                if(pricingEstimateActivity.getModels()!=null && pricingEstimateActivity.getModels().size()>0) {
                    for (LoadWashModel model1 : pricingEstimateActivity.getModels()) {
                        if (model1.getType() != null && model.getType() != null) {
                            if (model.getType().equalsIgnoreCase(model1.getType()) && model.getIc().equalsIgnoreCase(model1.getIc())) {
                                model.setCount(model1.getCount());
                                if (model1.getN() != null) {
                                    model.setN(model1.getN());
                                }
                            }
                        }
                    }
                }
            }
        }
        return tlist;
    }


    /**
     * Merges saved counts (only when the intent has "total"), then caches the list under key. When
     * pricingEstimateActivity is null, nothing is stored, so the map stays empty and callService
     * fetches again on every visit.
     */
    private void updateCount(HashMap<String, List<LoadWashModel>> map, String key, List<LoadWashModel> tlist) {
        if (pricingEstimateActivity != null) {
            if (pricingEstimateActivity.getModels() != null && pricingEstimateActivity.getModels().size() > 0 && getActivity().getIntent().hasExtra("total")) {
                for (LoadWashModel model : tlist) {
                    if (pricingEstimateActivity.getModels() != null && pricingEstimateActivity.getModels().size() > 0) {
                        for (LoadWashModel model1 : pricingEstimateActivity.getModels()) {
                            if (model1.getType() != null && model.getType() != null) {
                                if (model.getType().equalsIgnoreCase(model1.getType()) && model.getIc().equalsIgnoreCase(model1.getIc())) {
                                    model.setCount(model1.getCount());
                                    if (model1.getN() != null) {
                                        model.setN(model1.getN());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            map.put(key, tlist);
        }
    }

    /**
     * Adapter for the item rows. It does not keep its own data; each call reads the mList_* field
     * selected by pos_spinner and switchtype.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> implements Filterable {

        /**
         * Filter source, set from originallist at the start of each filtering pass.
         */
        List<LoadWashModel> list;

        private ItemFilter mFilter = new ItemFilter();

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.priceinflateestimate, parent, false));
        }

        /**
         * Chooses the list for the current position and speed. Combinations outside 1 to 7 bind
         * nothing, which matches getItemCount returning 0.
         */
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {


            if (pos_spinner == 1 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_wf_R);
            } else if (pos_spinner == 1 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_wf_E);
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_wi_R);
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_wi_E);
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_gdc_R);
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_gdc_E);

            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_dc_R);
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_dc_E);

            } else if (pos_spinner == 5 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_irn_R);
            } else if (pos_spinner == 5 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_irn_E);

            } else if (pos_spinner == 6 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_lc_E);

            } else if (pos_spinner == 6 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_lc_R);

            } else if (pos_spinner == 7 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_cc_E);

            } else if (pos_spinner == 7 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_cc_R);

            }
        }

        /**
         * Fills one row with its label, its pass price and its base price, and sets up the minus
         * and plus buttons. Label and pass price rules differ for positions 1, 7 and the rest.
         */
        private void bind1(@NonNull VH holder, int position, List<LoadWashModel> mlist) {
            LoadWashModel pricingModel = mlist.get(position);
            // Clears pass cost text left over from a recycled row.
            holder.tvpasscost.setText("");
            // Position 1 shows the minimum weight when getMw is set and not "0.0", e.g. "5.0"
            // gives "Min weight - 5.0 kgs". Otherwise it shows a fixed label.
            if (pos_spinner == 1) {
                if (pricingModel.getMw() != null && !pricingModel.getMw().equalsIgnoreCase("0.0")) {
                    holder.tvname.setText("Min weight - " + pricingModel.getMw() + " kgs");
                } else {
                    holder.tvname.setText("Load wash(kgs)");
                }
                // For pass holders, shows the matching pass list entry's getIp value for regular
                // or getIpExpress value for express. If several entries match serviceTypeAdded,
                // the last one wins.
                if (touristLogInTokenModel.isPass()) {
                    ivpiingpass.setVisibility(View.VISIBLE);
                    holder.tvcost.setBackgroundResource(R.drawable.underline_center);
                    if (serviceTypeAdded != null) {
                        if (touristLogInTokenModel.garberaPassPriceList != null) {
                            for (PiingPassPriceModel model : touristLogInTokenModel.garberaPassPriceList) {
                                if (model.getServiceType().equalsIgnoreCase(serviceTypeAdded)) {
                                    holder.tvpasscost.setVisibility(View.VISIBLE);
                                    if (switchtype != null) {
                                        switch (switchtype) {
                                            case "R":
                                                holder.tvpasscost.setText("$" + model.getIp());
                                                break;
                                            case "E":
                                                holder.tvpasscost.setText("$" + model.getIpExpress());
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    holder.tvpasscost.setVisibility(View.GONE);
                    ivpiingpass.setVisibility(View.GONE);
                    holder.tvcost.setBackgroundResource(0);
                }
            }else if(pos_spinner ==7){
                // Carpet pass pricing: when serviceTypeAdded is "CA", the item price is reduced by
                // the pass percentage, e.g. 20 on "50" gives 50 - 10 = "$40.00". A percentage of 0
                // shows the raw price ("$50.0"), and an unparsable price leaves the pass cost
                // blank.
                if (touristLogInTokenModel.isPass() && touristLogInTokenModel.garberaPassPriceList != null) {
                    ivpiingpass.setVisibility(View.VISIBLE);
                    if(serviceTypeAdded!=null && serviceTypeAdded.equalsIgnoreCase("CA")){
                        holder.tvpasscost.setVisibility(View.VISIBLE);
                        try {
                            double percentage = getPercent("CA");
                            double ip = Double.parseDouble(pricingModel.getIp());
                            if (percentage > 0) {
                                holder.tvpasscost.setText("$" + decimalFormat.format(ip - (percentage / 100.0 * ip)));
                            } else {
                                holder.tvpasscost.setText("$" + ip);

                            }
                        }catch (Exception e){

                        }
                    }else{
                        if (serviceTypeAdded != null) {
                            if (touristLogInTokenModel.garberaPassPriceList != null) {
                                for (PiingPassPriceModel model : touristLogInTokenModel.garberaPassPriceList) {
                                    if (model.getServiceType().equalsIgnoreCase(serviceTypeAdded)) {
                                        holder.tvpasscost.setVisibility(View.VISIBLE);
                                        if (switchtype != null) {
                                            switch (switchtype) {
                                                case "R":
                                                    holder.tvpasscost.setText("$" + model.getIp());
                                                    break;
                                                case "E":
                                                    holder.tvpasscost.setText("$" + model.getIpExpress());
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    holder.tvpasscost.setVisibility(View.GONE);
                    holder.tvcost.setBackgroundResource(0);
                    ivpiingpass.setVisibility(View.GONE);
                }
                // Shows the carpet minimum when getTwt is set and not "0.0". Otherwise it shows a
                // fixed label.
                if (pricingModel.getTwt() != null && !pricingModel.getTwt().equalsIgnoreCase("0.0")) {
                    holder.tvname.setText("Min weight - " + pricingModel.getTwt() + " sqft");
                } else {
                    holder.tvname.setText("Carpet(sqft)");
                }
            }
            else {
                // For positions 2 to 6, the row label is the item's getN.
                holder.tvname.setText(pricingModel.getN());

                if (touristLogInTokenModel.isPass()) {
                    ivpiingpass.setVisibility(View.VISIBLE);
                    // For Leather ("LE"), the pass price is the item price reduced by the pass
                    // percentage, the same calculation as for carpet.
                    if(serviceTypeAdded!=null && serviceTypeAdded.equalsIgnoreCase("LE")){
                        holder.tvpasscost.setVisibility(View.VISIBLE);
                        try {
                            double percentage = getPercent("LE");
                            double ip = Double.parseDouble(pricingModel.getIp());
                            if (percentage > 0) {
                                holder.tvpasscost.setText("$" + decimalFormat.format(ip - (percentage / 100.0 * ip)));
                            } else {
                                holder.tvpasscost.setText("$" + ip);

                            }
                        }catch (Exception e){

                        }
                    }else{
                        // Hides the pass price and underline first, and shows them again only if a
                        // pass entry matches the current service.
                        holder.tvcost.setBackgroundResource(0);
                        holder.tvpasscost.setVisibility(View.GONE);
                        if (serviceTypeAdded != null) {
                            if (touristLogInTokenModel.garberaPassPriceList != null) {
                                for (PiingPassPriceModel model : touristLogInTokenModel.garberaPassPriceList) {
                                    if (model.getServiceType().equalsIgnoreCase(serviceTypeAdded)) {
                                        holder.tvpasscost.setVisibility(View.VISIBLE);
                                        holder.tvcost.setBackgroundResource(R.drawable.underline_center);

                                        if (switchtype != null) {
                                            switch (switchtype) {
                                                case "R":
                                                    holder.tvpasscost.setText("$" + model.getIp());
                                                    break;
                                                case "E":
                                                    holder.tvpasscost.setText("$" + model.getIpExpress());
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else{
                    holder.tvpasscost.setVisibility(View.GONE);
                    holder.tvcost.setBackgroundResource(0);
                    ivpiingpass.setVisibility(View.GONE);
                }
            }


            // Base price from getIp, or "-" when it is missing.
            if (pricingModel.getIp() != null) {
                holder.tvcost.setText("$" + pricingModel.getIp());
            } else {
                holder.tvcost.setText("-");
            }
            holder.tvcount.setText(String.valueOf(pricingModel.getCount()));
            // Minus reads the displayed count, subtracts one and stores it in the list item. It
            // does nothing at 0, e.g. a row showing 2 becomes 1. It then recalculates the totals
            // and redraws. The position is the one captured at bind time.
            holder.tvmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pricingModel.getCount() != 0) {
                        mlist.get(position).setCount(Integer.parseInt(holder.tvcount.getText().toString()) - 1);
                        calculateItems(mlist);
                        notifyDataSetChanged();
                    }
                }
            });
            // Plus has no upper limit. It adds one to the displayed count, recalculates and
            // redraws.
            holder.tvmax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mlist.get(position).setCount(Integer.parseInt(holder.tvcount.getText().toString()) + 1);
                    calculateItems(mlist);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns the first pass entry value for the given service code at the current speed, or
         * 0.0 when there is no list, no match or an unknown speed. bind1 treats this value as a
         * percentage.
         */
        private double getPercent(String type) {
            double a = 0.0;
            if(touristLogInTokenModel.garberaPassPriceList!=null) {
                for (PiingPassPriceModel model : touristLogInTokenModel.garberaPassPriceList) {
                    if (type != null && model.getServiceType() != null) {
                        if (model.getServiceType().equalsIgnoreCase(type)) {
                            if (switchtype != null) {
                                switch (switchtype) {
                                    case "R":
                                        a = model.getIp();
                                        break;
                                    case "E":
                                        a = model.getIpExpress();
                                        break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            return a;
        }

        /**
         * Adds up the item count and price total over the counted items in mlist, writes mlist
         * back into the cache and reports the result to the host. For example, two items priced
         * "12.50" give total 25.0 and count 2. Any exception, such as a non-numeric price, is
         * logged and the host is not notified.
         */
        private void calculateItems(List<LoadWashModel> mlist) {
            try {
                int c = 0;
                float total = 0;
                for (LoadWashModel pricingModel : mlist) {
                    if (pricingModel.getCount() != 0) {
                        // Tags each counted item with the current service code so the host can
                        // group it.
                        pricingModel.setServiceType(serviceTypeAdded);
                        c += pricingModel.getCount();
                        float amt = 0;
                        // "WF" prices may contain a slash or unit text. The slash is removed, then
                        // every character except digits, '.', '?' and '!' is removed, e.g.
                        // "12.50/kg" becomes "12.50".
                        if (pricingModel.getIc().equalsIgnoreCase("WF")) {
                            amt = Float.parseFloat(pricingModel.getIp().replace("/", "").replaceAll("[^0-9?!\\.]", ""));
                        } else {
                            amt = Float.parseFloat(pricingModel.getIp());
                        }

                        total += (pricingModel.getCount() * amt);
                    }
                }
                // Stores the edited list as the cached list of the selected category, so a later
                // rebuild from the cache shows the same counts.
                switch (pos_spinner) {
                    case 1:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r1.put(keys_1.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e1.put(keys_1.get(position_selected).getName(), mlist);
                        }
                        break;
                    case 2:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r2.put(keys_2.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e2.put(keys_2.get(position_selected).getName(), mlist);
                        }
                        break;
                    case 3:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r3.put(keys_3.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e3.put(keys_3.get(position_selected).getName(), mlist);
                        }
                        break;
                    case 4:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r4.put(keys_4.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e4.put(keys_4.get(position_selected).getName(), mlist);
                        }
                        break;
                    case 5:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r5.put(keys_5.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e5.put(keys_5.get(position_selected).getName(), mlist);
                        }
                        break;
                    case 6:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r6.put(keys_6.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e6.put(keys_6.get(position_selected).getName(), mlist);
                        }
                        break;
                    case 7:
                        if (switchtype.equalsIgnoreCase("R")) {
                            map_r7.put(keys_7.get(position_selected).getName(), mlist);
                        } else if (switchtype.equalsIgnoreCase("E")) {
                            map_e7.put(keys_7.get(position_selected).getName(), mlist);
                        }
                        break;

                }
                // Reports the total as text, the summed count, the position and the edited list to
                // the host.
                incrementDecrement.setIncDec1(String.valueOf(total), c,pos_spinner, mlist);
            } catch (Exception ex) {
                IpAddress.e("incdec" + ex.toString());
            }
        }

        /**
         * Mirrors onBindViewHolder's list choice, so the row count and the bound rows come from
         * the same list.
         */
        @Override
        public int getItemCount() {
            if (pos_spinner == 1 && switchtype.equalsIgnoreCase("R")) {
                return mList_wf_R.size();
            } else if (pos_spinner == 1 && switchtype.equalsIgnoreCase("E")) {
                return mList_wf_E.size();
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("R")) {
                return mList_gdc_R.size();
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("E")) {
                return mList_gdc_E.size();
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("R")) {
                return mList_wi_R.size();
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("E")) {
                return mList_wi_E.size();
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("R")) {
                return mList_dc_R.size();
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("E")) {
                return mList_dc_E.size();
            } else if (pos_spinner == 5 && switchtype.equalsIgnoreCase("R")) {
                return mList_irn_R.size();
            } else if (pos_spinner == 5 && switchtype.equalsIgnoreCase("E")) {
                return mList_irn_E.size();
            } else if (pos_spinner == 6 && switchtype.equalsIgnoreCase("R")) {
                return mList_lc_R.size();
            } else if (pos_spinner == 6 && switchtype.equalsIgnoreCase("E")) {
                return mList_lc_E.size();
            } else if (pos_spinner == 7 && switchtype.equalsIgnoreCase("R")) {
                return mList_cc_R.size();
            } else if (pos_spinner == 7 && switchtype.equalsIgnoreCase("E")) {
                return mList_cc_E.size();
            }

            return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Matches items whose getN contains the search text, ignoring case, e.g. "sh" keeps
         * "Shirt". An empty search keeps every item, because every string contains "".
         */
        public class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always filters from the unfiltered list, so narrowing and widening a search both
                // work.
                list = (originallist);

                final int count = list.size();
                // Capacity equals the source size because at most every item can match.
                final ArrayList<LoadWashModel> nlist = new ArrayList<LoadWashModel>(count);

                LoadWashModel filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.getN().toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;

            }

            /**
             * Replaces the shown list for the current position and speed with the filtered copy
             * and redraws. originallist is not changed.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                switch (pos_spinner) {
                    case 1:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_wf_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_wf_E = (List<LoadWashModel>) results.values;
                        }
                        break;

                    case 2:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_dc_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_dc_E = (List<LoadWashModel>) results.values;
                        }
                        break;

                    case 3:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_gdc_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_gdc_E = (List<LoadWashModel>) results.values;
                        }
                        break;

                    case 4:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_wi_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_wi_E = (List<LoadWashModel>) results.values;
                        }
                        break;
                    case 5:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_irn_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_irn_E = (List<LoadWashModel>) results.values;
                        }
                        break;

                    case 6:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_lc_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_lc_E = (List<LoadWashModel>) results.values;
                        }
                        break;
                    case 7:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_cc_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_cc_E = (List<LoadWashModel>) results.values;
                        }
                        break;

                }
                notifyDataSetChanged();
            }
        }

        /**
         * Holds one item row's views, bound by ButterKnife.
         */
        public class VH extends RecyclerView.ViewHolder {

            @BindView(R.id.tvcost)
            AppCompatTextView tvcost;

            @BindView(R.id.tvcount)
            AppCompatTextView tvcount;

            @BindView(R.id.tvmax)
            AppCompatTextView tvmax;

            @BindView(R.id.tvname)
            AppCompatTextView tvname;

            @BindView(R.id.tvmin)
            AppCompatTextView tvmin;

            @BindView(R.id.tvpasscost)
            AppCompatTextView tvpasscost;

            public VH(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adapter for the category strip. Its rows come from the keys list of the current position and
     * highlight position_selected.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so the layout_ attributes on its XML root are
            // not applied.
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_image_text, null));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // Positions 1 and 7 have only a built-in category, so the row is left blank. Other
            // positions show the category name and load its imgpath with Glide.
            switch (pos_spinner) {
                case 1:
                    holder.tvtab.setText("");
                    holder.ivtab.setImageResource(0);
                    break;
                case 2:
                    holder.tvtab.setText(keys_2.get(position).getName());
                    GlideApp.with(PriceEstimateFragment2.this).load(keys_2.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 3:
                    holder.tvtab.setText(keys_3.get(position).getName());
                    GlideApp.with(PriceEstimateFragment2.this).load(keys_3.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 4:
                    holder.tvtab.setText(keys_4.get(position).getName());
                    GlideApp.with(PriceEstimateFragment2.this).load(keys_4.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 5:
                    holder.tvtab.setText(keys_5.get(position).getName());
                    GlideApp.with(PriceEstimateFragment2.this).load(keys_5.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 6:
                    holder.tvtab.setText(keys_6.get(position).getName());
                    GlideApp.with(PriceEstimateFragment2.this).load(keys_6.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 7:
                    holder.tvtab.setText("");
                    holder.ivtab.setImageResource(0);
                    break;
            }
            IpAddress.e("position_se"+position_selected+" pos_spinner "+pos_spinner);
            // Tints the selected category's icon blue and the others gray.
            if (position == position_selected) {
                holder.ivtab.setColorFilter(ContextCompat.getColor(getContext(), R.color.appblue));
            }else{
                holder.ivtab.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_gray_all));
            }


            // Reads the adapter position when clicked, because the position bound earlier may have
            // changed. It then rebuilds the item list from the cache and redraws both lists,
            // without a network request.
            holder.lltab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position_selected = holder.getAdapterPosition();
                    refreshItemList();
                    tabAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();

                }
            });
        }

        /**
         * Category count for the current position, or 0 outside 1 to 7.
         */
        @Override
        public int getItemCount() {
            switch (pos_spinner) {
                case 1:
                    return keys_1.size();
                case 2:
                    return keys_2.size();
                case 3:
                    return keys_3.size();
                case 4:
                    return keys_4.size();
                case 5:
                    return keys_5.size();
                case 6:
                    return keys_6.size();
                case 7:
                    return keys_7.size();
            }
            return 0;
        }

        /**
         * Holds one category row's text, icon and clickable container.
         */
        public class VH extends RecyclerView.ViewHolder {

            @BindView(R.id.tvtab)
            AppCompatTextView tvtab;

            @BindView(R.id.ivtab)
            AppCompatImageView ivtab;

            @BindView(R.id.lltab)
            RelativeLayout lltab;


            public VH(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
