/*
 * Price screen for bag, shoe and curtain job types; it fetches price lists over HTTP and shows
 * them in three RecyclerViews. onCreate turns the caller's pos extra into a job type and calls
 * onLoadData, whose PriceTask result goes through onBagShoeLoad into setBagData, setShoeData or
 * setCurtainData. Those fill the shared map, mapKeys, tabKeys, tabKeys2 and models. setAdapter1,
 * setAdapter2 and setShoeAdapter then build the tab rows and fill rvshoe with price or add-on
 * rows. The adapters read these fields and the cleaning flags at bind time, and leaving the screen
 * returns a result Intent before finishing.
 */
package com.garbera.piingnew;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AddOn;
import com.com.garbera.model.AddOnModel;
import com.com.garbera.model.AddonDes;
import com.com.garbera.model.Category;
import com.com.garbera.model.LoadWashModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoeActvivity extends BaseActivity {
    @BindView(R.id.bt_current)
    AppCompatButton bt_current;
    @BindView(R.id.bt_past)
    AppCompatButton bt_past;
    @BindView(R.id.tvcurtain)
    TextView tvcurtain;
    @BindView(R.id.ivimage)
    AppCompatImageView ivimage;
    @BindView(R.id.rvshoe)
    RecyclerView rvshoe;
    @BindView(R.id.viewbagshoe)
    View viewbagshoe;
    @BindView(R.id.tvjobtype)
    AppCompatTextView tvjobtype;
    /**
     * Job type labels for the dialog. pos_spinner indexes this array; positions 7, 8 and 9 stay on
     * this screen, and every other position is returned to the caller.
     */
    @BindArray(R.array.jotype2)
    public String[] array;
    @BindView(R.id.rvbag1)
    RecyclerView rvbag1;
    @BindView(R.id.rvbag2)
    RecyclerView rvbag2;
    /**
     * tabKeys holds the first-row labels: the two fixed shoe labels, the bag group keys, or one
     * getN() value per curtain item. tabKeys2 holds shoe category keys or the getN() values of bag
     * items.
     */
    List<String> tabKeys2, tabKeys;
    @BindView(R.id.tab_home)
    TabLayout tab_home;
    @BindView(R.id.tablayout)
    LinearLayout tablayout;
    /**
     * Both maps link a group key to its LoadWashModel list. setAdapter2 takes the first entry from
     * map and hands the mapKeys list to TabBag2Adapter. setShoeData fills only map, so for shoes
     * mapKeys stays empty and that first branch is skipped.
     */
    HashMap<String, List<LoadWashModel>> map, mapKeys;
    /**
     * Filled by setBagData, which puts bagmap under each bag group key.
     */
    HashMap<String, HashMap<String, LoadWashModel>> tabmap;
    HashMap<String, LoadWashModel> bagmap;
    TabBag1Adapter tabBag1Adapter;
    List<Category> keys;
    List<LoadWashModel> models;
    /**
     * Fixed first-row labels for shoes; in TabBag1Adapter, position 0 requests SHOECL and position
     * 1 requests SHOEPO.
     */
    String[] tab_key = {"CLEANING", "POLISHING & WAXING"};
    @BindView(R.id.tvtext)
    AppCompatTextView tvtext;
    @BindView(R.id.ivpiingpasspercent)
    AppCompatImageView ivpiingpasspercent;
    @BindView(R.id.tvpasspercent)
    AppCompatTextView tvpasspercent;
    private static final String SHOE = "SHOES";
    private static final String BAG = "BAGS";
    private static final String CURTAIN = "CC_";
    private static final String CURTAINCLEAN = "CURTAIN CLEANING";
    private static final String CURTAIN_INSTALL = "W_DC";
    private static final String CURTAIN_UNSTALL = "DC";
    /**
     * CURTAINCLEAN is only a label: getJobtypeText maps it to CURTAIN_I, and CURTAIN_I or
     * CURTAIN_U is sent as serviceType in the price request.
     */
    private static final String CURTAIN_I = "CC_" + CURTAIN_INSTALL;
    private static final String CURTAIN_U = "CC_" + CURTAIN_UNSTALL;
    @BindView(R.id.fltab)
    FrameLayout fltab;
    /**
     * noofTabs indexes names, selected icons and unselected icons with the same i, so each set
     * must keep equal lengths: 5 for normal users, 4 for tourists.
     */
    String[] tabNames_normal = new String[]{"BOOK", "MY WASHES", "MY WALLET", "PRICING", "MORE"};
    String[] tabNames_tourist = new String[]{"BOOK", "MY WASHES", "PRICING", "MORE"};
    Integer[] tabIcons_normal = new Integer[]{R.drawable.ic_book, R.drawable.ic_mywashes, R.drawable.ic_mywallet, R.drawable.ic_price, R.drawable.ic_mymore};
    Integer[] tabIcons2_normal = new Integer[]{R.drawable.ic_book_unselect, R.drawable.ic_mywashes_unselect, R.drawable.ic_mywallet_unselect, R.drawable.ic_price_unselect,
            R.drawable.ic_more_unselect};
    Integer[] tabIcons_tourist = new Integer[]{R.drawable.ic_book, R.drawable.ic_mywashes, R.drawable.ic_price, R.drawable.ic_mymore};

    Integer[] tabIcons2_tourist = new Integer[]{R.drawable.ic_book_unselect, R.drawable.ic_mywashes_unselect, R.drawable.ic_price_unselect, R.drawable.ic_more_unselect};
    int pos = 0;
    /**
     * True while CLEANING is active, so rvshoe shows ShoeAdapter price rows. ADD ON sets it false,
     * and the selection paths then go through onAdd to add-on rows. onBagShoeLoad sets it back to
     * true whenever a bag or shoe price list arrives.
     */
    boolean cleaning_addon = true;
    int pos_shoe = 0;
    /**
     * For shoes, true selects the SHOECL request and the cleaning banner; false selects SHOEPO and
     * the polishing banner. It also decides the row layout in ShoeAdapter.
     */
    boolean cleaning_polish = true;
    /**
     * Starts from the caller's pos extra (0 if absent) and changes when a dialog entry is picked.
     */
    private int pos_spinner;
    /**
     * Add-on code to description. It is rebuilt only when a bag or shoe response has a non-empty
     * addOn array; otherwise the previous map stays.
     */
    Map<String, AddonDes> mapDesc;
    DecimalFormat decimalFormat;
    /**
     * Once assigned, holds BAG, SHOE, CURTAIN_I or CURTAIN_U. Nearly every branch in this class
     * and its adapters tests it.
     */
    String getJobtype;
    double garberaPassPercent = 0;
    /**
     * Rows of AddonAdapter; it is replaced before each new AddonAdapter is set.
     */
    List<AddOn> addOnList = new ArrayList<>();
    /**
     * Set by AddOnPriceTask. When it has entries, getAddOn uses its first entry instead of the
     * selected item's own add-ons.
     */
    List<AddOnModel> addOnModels;
    //Addon Price Adapter
    AddonAdapter addonAdapter;
    /**
     * The selected price item whose add-ons ADD ON shows. onAddon does nothing for bags and shoes
     * until this is set.
     */
    LoadWashModel loadWashModel_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe);
        ButterKnife.bind(this);

        // The collections are created before any request, so the later clear() calls and size
        // checks never see null.
        tabmap = new HashMap<>();
        bagmap = new HashMap<>();
        map = new HashMap<>();
        keys = new ArrayList<>();
        models = new ArrayList<>();
        tabKeys = new ArrayList<>();
        tabKeys2 = new ArrayList<>();
        mapKeys = new HashMap<>();
        decimalFormat = new DecimalFormat("#.00");

        // With a menu extra the bottom tabs are hidden and no tab listener is installed; otherwise
        // setupTabIcons builds them.
        if (getIntent().hasExtra("menu")) {
            tab_home.setVisibility(View.INVISIBLE);
        } else {
            setupTabIcons();
        }

        // setJobTypeText writes the label and getJobtypeText reads it back, so the two must run in
        // this order. Example: pos 9 sets CURTAIN CLEANING, which getJobtypeText turns into
        // CURTAIN_I.
        pos_spinner = getIntent().getIntExtra("pos", 0);
        setJobTypeText();
        getJobtype = getJobtypeText();
        // For 7 and 8, onLoadData branches on the bag or shoe job type and ignores its argument.
        // Other positions pass CURTAIN_I, which is used only when getJobtype is not BAG or SHOE.
        if (pos_spinner == 7 || pos_spinner == 8) {
            onLoadData(null);
        } else {
            onLoadData(CURTAIN_I);
        }
    }

    /**
     * Bottom tab sent back as pos. noofTabs sets it to 2 for tourists and 3 otherwise, which is
     * the PRICING index in each name array.
     */
    int pos_select = 2;

    /**
     * Only positions 7, 8 and 9 change the label and show viewbagshoe; other positions leave
     * tvjobtype as it was. Each label set here must match a case in getJobtypeText.
     */
    private void setJobTypeText() {
        if (pos_spinner == 7) {
            viewbagshoe.setVisibility(View.VISIBLE);
            tvjobtype.setText(BAG);
        } else if (pos_spinner == 8) {
            viewbagshoe.setVisibility(View.VISIBLE);
            tvjobtype.setText(SHOE);
        } else if (pos_spinner == 9) {
            viewbagshoe.setVisibility(View.VISIBLE);
            tvjobtype.setText(CURTAINCLEAN);
            // For curtains, the two buttons become YES and NO with YES highlighted.
            getCurtainCost(false, getJobtype);
        }
    }

    @OnClick(R.id.bt_current)
    public void onCleaning(View view) {
        bt_current.setBackgroundResource(R.drawable.btcleaning);
        bt_current.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_white_1000));

        bt_past.setBackgroundResource(R.drawable.btaddon);
        bt_past.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));
        if (getJobtype.equalsIgnoreCase(SHOE) || getJobtype.equalsIgnoreCase(BAG)) {
            cleaning_addon = true;
            onLoadData(null);
        } else {
            onLoadData(CURTAIN_I);
        }

    }

    @OnClick(R.id.bt_past)
    public void onAddon(View view) {
        bt_past.setBackgroundResource(R.drawable.btaddon2);
        bt_past.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_white_1000));
        bt_current.setBackgroundResource(R.drawable.btcleaning2);
        bt_current.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));
        if (getJobtype.equalsIgnoreCase(SHOE) || getJobtype.equalsIgnoreCase(BAG)) {
            cleaning_addon = false;
            // Without a selected item nothing loads, although the button colours have already
            // changed.
            if (loadWashModel_show != null) {
                onAdd(loadWashModel_show.getIc());
            }

        } else {
            onLoadData(CURTAIN_U);
        }
    }


    /**
     * Checks the network first and shows the no-internet toast otherwise. Bags and shoes fill
     * rvshoe through getAddOn; any other job type shows ShoeAdapter over models. Any exception is
     * caught here, so a failure leaves rvshoe as it was.
     */
    private void onAdd(String ic) {
        try {
            if (isNetworkAvailable()) {
                if (getJobtype.equalsIgnoreCase(SHOE)) {
                    if (loadWashModel_show != null) {
                        if (cleaning_polish) {
                            getAddOn();
                        } else {
                            getAddOn();
                        }
                    }
                } else if (getJobtype.equalsIgnoreCase(BAG)) {
                    getAddOn();
                } else {
                    rvshoe.setVisibility(View.VISIBLE);
                    ShoeAdapter adapter = new ShoeAdapter();
                    rvshoe.setAdapter(adapter);
                }

            } else {
                showToast(getString(R.string.nointernet));
            }
        } catch (Exception e) {
            IpAddress.e(e.toString());
        }
    }


    /**
     * Uses the first AddOnModel's list when addOnModels has entries. Otherwise it takes the
     * selected item's add-ons, replacing null with an empty list so getItemCount works. A fresh
     * AddonAdapter is set each time instead of notifying the old one.
     */
    private void getAddOn() {
        if (addOnModels != null && addOnModels.size() > 0) {
            IpAddress.e("size" + addOnModels.size());
            rvshoe.setVisibility(View.VISIBLE);
            addOnList = addOnModels.get(0).getAddOn();
            addonAdapter = new AddonAdapter();
            rvshoe.setAdapter(addonAdapter);
        } else {
            addOnList = loadWashModel_show.getAddOn();
            rvshoe.setVisibility(View.VISIBLE);
            if (addOnList == null) {
                addOnList = new ArrayList<>();
            }
            addonAdapter = new AddonAdapter();
            rvshoe.setAdapter(addonAdapter);
        }

    }

    private void setupTabIcons() {


        // Without a login model whose getT() is non-null, no tabs are added and the user is
        // removed through mainApplication.
        if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {

            if (touristLogInTokenModel.isTourist()) {
                for (int i = 0; i < tabNames_tourist.length; i++) {
                    tab_home.addTab(tab_home.newTab().setText(tabNames_tourist[i]));
                }
                noofTabs(tabNames_tourist.length, tabNames_tourist, tabIcons_tourist, tabIcons2_tourist);
            } else {
                // The count 5 is written out and must match tabNames_normal and both normal icon
                // arrays.
                for (int i = 0; i < 5; i++) {
                    tab_home.addTab(tab_home.newTab().setText(tabNames_normal[i]));
                }
                noofTabs(5, tabNames_normal, tabIcons_normal, tabIcons2_normal);
            }
        } else {
            mainApplication.removeUser(this);
        }

    }


    /**
     * getTabAt(i) is used for each i below count, so count must not exceed the tabs already added.
     * Only the tab at pos_select gets the blue text and the selected icon.
     */
    private void noofTabs(int count, String[] tabNames, Integer[] tabIcons, Integer[] tabIcons2) {

        if (touristLogInTokenModel != null && touristLogInTokenModel.isTourist()) {
            pos_select = 2;
        } else {
            pos_select = 3;
        }


        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(ShoeActvivity.this).inflate(R.layout.custom_tab_inflate, null);
            final AppCompatTextView tv = view.findViewById(R.id.tab);
            final AppCompatImageView ivicon = view.findViewById(R.id.ivicon);
            tv.setText(tabNames[i]);
            if (i == pos_select) {
                tv.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.appblue));
                ivicon.setImageResource(tabIcons[i]);

            } else {
                tv.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));
                ivicon.setImageResource(tabIcons2[i]);
            }
            tab_home.getTabAt(i).setCustomView(view);


        }

        // Selecting or reselecting any tab other than PRICING ends this screen and returns that
        // tab index as jobtype. The PRICING tab only updates pos_select. Example: a normal user
        // taps tab 1, so jobtype 1 and pos 1 go back.
        tab_home.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pos_select = tab.getPosition();

                IpAddress.e("pos" + tab.getPosition());
                if (touristLogInTokenModel != null && touristLogInTokenModel.isTourist()) {
                    if (tab.getPosition() != 2) {
                        setJobtype(tab.getPosition());
                    }
                } else {
                    if (tab.getPosition() != 3) {
                        setJobtype(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                pos_select = tab.getPosition();
                IpAddress.e("pos" + tab.getPosition());
                if (touristLogInTokenModel != null && touristLogInTokenModel.isTourist()) {
                    if (tab.getPosition() != 2) {
                        setJobtype(tab.getPosition());
                    }
                } else {
                    if (tab.getPosition() != 3) {
                        setJobtype(tab.getPosition());
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        setJobtype(null);
    }

    @OnClick(R.id.tvjobtype)
    public void onJobtype(View view) {
        showJOBDialog();
    }


    /**
     * A null type sends backpressed; otherwise the type string itself becomes the key of a true
     * boolean extra. Both cases add pos.
     */
    private void setJobtype(String type) {
        Intent intent = new Intent();
        if (type == null) {
            intent.putExtra("backpressed", true);
        } else {
            intent.putExtra(type, true);
        }
        intent.putExtra("pos", pos_select);
        setResult(RESULT_OK, intent);
        finish();
    }


    @OnClick(R.id.fabestimate)
    public void onEstimate(View view) {
        hideSoftkeyboard();
        Intent intent = new Intent(this, PricingEstimateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pos", 1);
        this.startActivity(intent);
    }

    public void showJOBDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The entry at pos_spinner is coloured differently, marking the current job type.
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                R.layout.sp_pricedropdown, R.id.sp_price, array) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(R.id.sp_price);
                // highlight the currently selected job type
                if (pos_spinner == position) {
                    tv.setTextColor(getColour(R.color.bluecolor));
                } else {
                    tv.setTextColor(getColour(R.color.addressinside));
                }
                return view;
            }

        };
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // 7 and 8 switch between bags and shoes and reset the buttons to CLEANING and ADD
                // ON before reloading. 9 switches to curtains and loads CURTAIN_I. Any other entry
                // ends the screen and returns its index as jobtype.
                pos_spinner = which;
                tvjobtype.setText(array[pos_spinner]);
                if (which == 7 || which == 8) {
                    setJobTypeText();
                    IpAddress.e("JOBTYPE NEW " + getJobtype + " POS " + pos_spinner);
                    getJobtype = getJobtypeText();
                    bt_current.setText("CLEANING");
                    bt_past.setText("ADD ON");
                    cleaning_polish = true;
                    onLoadData(null);
                } else if (which == 9) {
                    setJobTypeText();
                    IpAddress.e("JOBTYPE NEW " + getJobtype + " POS " + pos_spinner);
                    getJobtype = getJobtypeText();
                    getCurtainCost(false, getJobtype);
                    onLoadData(CURTAIN_I);
                } else {
                    setJobtype(which);
                }

            }
        });
        AlertDialog alertDialog1 = builder.create();
        // Gravity is set on the window attributes before show(), which places the dialog at the
        // top of the screen.
        WindowManager.LayoutParams lp = alertDialog1.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        alertDialog1.show();
    }

    /**
     * Only relabels and colours the two buttons as YES and NO. When hasOptions is false or jobtype
     * is CC_W_WI, YES is highlighted; CC_WI highlights NO; any other jobtype with hasOptions
     * changes nothing. Both calls in this class pass false.
     */
    private void getCurtainCost(boolean hasOptions, String jobtype) {

        if (hasOptions) {
            if (jobtype.equalsIgnoreCase("CC_W_WI")) {
                bt_current.setText("YES");
                bt_past.setText("NO");
                bt_current.setBackgroundResource(R.drawable.btcleaning);
                bt_current.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_white_1000));

                bt_past.setBackgroundResource(R.drawable.btaddon);
                bt_past.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));
            } else if (jobtype.equalsIgnoreCase("CC_WI")) {
                bt_current.setText("YES");
                bt_past.setText("NO");
                bt_past.setBackgroundResource(R.drawable.btaddon2);
                bt_past.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_white_1000));
                bt_current.setBackgroundResource(R.drawable.btcleaning2);
                bt_current.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));

            }
        } else {
            bt_current.setText("YES");
            bt_past.setText("NO");
            bt_current.setBackgroundResource(R.drawable.btcleaning);
            bt_current.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_white_1000));

            bt_past.setBackgroundResource(R.drawable.btaddon);
            bt_past.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));
        }
    }

    /**
     * Branches on getJobtype first, so bags and shoes ignore the argument. Bags request BAG
     * prices, and shoes go through setAdapter1, which sets the fixed tabs before the request.
     * Otherwise the argument picks CURTAIN_I or CURTAIN_U, is stored as getJobtype and requested;
     * a null argument only hides tvcurtain.
     */
    private void onLoadData(String response) {
        if (getJobtype.equalsIgnoreCase(BAG)) {
            tvcurtain.setVisibility(View.GONE);
            onCleanTask(BAG, "R");
        } else if (getJobtype.equalsIgnoreCase(SHOE)) {
            tvcurtain.setVisibility(View.GONE);
            cleaning_polish = true;
            setAdapter1(SHOE);
        } else if (response != null) {
            tvcurtain.setVisibility(View.VISIBLE);
            if (response.equalsIgnoreCase(CURTAIN_I)) {
                getJobtype = response;
                onCleanTask(CURTAIN_I, "R");
            } else if (response.equalsIgnoreCase(CURTAIN_U)) {
                getJobtype = response;
                onCleanTask(CURTAIN_U, "R");
            }

        } else {
            tvcurtain.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the banner for the given type, taking texts from mSharedPreferences keys with string
     * resources as defaults. Shoe polishing hides the first tab row while the other types show it,
     * and curtain types hide the text.
     */
    public void setTextForshoeBag(String getJobtype) {
        if (getJobtype.equalsIgnoreCase(SHOE)) {
            if (cleaning_polish) {
                tablayout.setVisibility(View.VISIBLE);
                ivimage.setVisibility(View.VISIBLE);
                tvtext.setVisibility(View.VISIBLE);
                ivimage.setImageResource(R.drawable.shoes);
                tvtext.setText(mSharedPreferences.getString("shoeCleaning", getString(R.string.shoecleaning)));
            } else {
                tablayout.setVisibility(View.GONE);
                ivimage.setVisibility(View.VISIBLE);
                tvtext.setVisibility(View.VISIBLE);
                ivimage.setImageResource(R.drawable.shoes);
                tvtext.setText(mSharedPreferences.getString("shoePolishing", getString(R.string.shoepolishing)));
            }
        } else if (getJobtype.equalsIgnoreCase(BAG)) {
            tablayout.setVisibility(View.VISIBLE);
            ivimage.setVisibility(View.VISIBLE);
            tvtext.setVisibility(View.VISIBLE);
            ivimage.setImageResource(R.drawable.bags);
            tvtext.setText(mSharedPreferences.getString("bagCleaning", getString(R.string.bagcleaning)));
        } else if (getJobtype.equalsIgnoreCase(CURTAINCLEAN)) {
            tablayout.setVisibility(View.VISIBLE);
            ivimage.setVisibility(View.VISIBLE);
            tvtext.setVisibility(View.GONE);
        } else if (getJobtype.equalsIgnoreCase(CURTAIN_I)) {
            tablayout.setVisibility(View.VISIBLE);
            ivimage.setVisibility(View.VISIBLE);
            tvtext.setVisibility(View.GONE);
        } else if (getJobtype.equalsIgnoreCase(CURTAIN_U)) {
            tablayout.setVisibility(View.VISIBLE);
            ivimage.setVisibility(View.VISIBLE);
            tvtext.setVisibility(View.GONE);
        }
    }

    public String getJobtypeText() {
        // Reads the trimmed label, maps the curtain cleaning label to CURTAIN_I and any unknown
        // label to BAG, and stores the result in getJobtype as well as returning it. Example: MY
        // LABEL gives BAG.
        switch (tvjobtype.getText().toString().trim()) {

            case BAG:
                getJobtype = BAG;
                break;
            case SHOE:
                getJobtype = SHOE;
                break;
            case CURTAINCLEAN:
                getJobtype = CURTAIN_I;
                break;
            case CURTAIN_I:
                getJobtype = CURTAIN_I;
                break;
            case CURTAIN_U:
                getJobtype = CURTAIN_U;
                break;
            default:
                getJobtype = BAG;


        }
        // The banner is refreshed on every lookup, so calling this also changes what is on screen.
        setTextForshoeBag(getJobtype);
        return getJobtype;
    }


    /**
     * Ends the screen with RESULT_OK: jobtype carries the index, either a dialog position or a
     * bottom tab index, and pos carries pos_select.
     */
    private void setJobtype(int type) {
        IpAddress.e("pos tab " + tab_home.getSelectedTabPosition() + " " + type);
        Intent intent = new Intent();
        intent.putExtra("jobtype", type);
        intent.putExtra("pos", pos_select);
        setResult(RESULT_OK, intent);
        finish();


    }

    //Cleaning Task
    private void onCleanTask(String itemcode, String code) {
        IpAddress.e("type" + itemcode + "ip" + code);

        // Starts a PriceTask with itemcode and code as its two parameters. Without network only a
        // toast appears and the current lists stay.
        if (isNetworkAvailable()) {
            new PriceTask().execute(new String[]{itemcode, code});
        } else {
            showToast(getString(R.string.nointernet));
        }

    }

    /**
     * Posts the request off the main thread and hands the raw body to onBagShoeLoad. showDialog
     * and hideDialog wrap the whole request.
     */
    public class PriceTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... voids) {
            IpAddress.e("params" + voids[1] + " " + voids[0]);

            // Order type R or E goes to the pricing endpoint with serviceType and orderType; any
            // other second parameter goes to the add-on endpoint with serviceTypeId and itemCode.
            // uid and t are added only when the login model's getT() is non-null.
            if (voids[1].equalsIgnoreCase("R") || voids[1].equalsIgnoreCase("E")) {
                if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {
                    FormBody.Builder urlParameters = new FormBody.Builder().add("uid", touristLogInTokenModel.getUid()).add("t", touristLogInTokenModel.getT()).add("serviceType", voids[0])
                            .add("orderType", voids[1]);
                    return Post_ResponsesClass2("https://api.service.example:14161/api/pricing/get", urlParameters);
                } else {
                    FormBody.Builder urlParameters = new FormBody.Builder().add("serviceType", voids[0])
                            .add("orderType", voids[1]);
                    return Post_ResponsesClass2("https://api.service.example:14161/api/pricing/get", urlParameters);
                }
            } else {
                if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {
                    FormBody.Builder urlParameters = new FormBody.Builder().add("serviceTypeId", voids[0]).add("itemCode", voids[1]).add("uid", touristLogInTokenModel.getUid()).add("t", touristLogInTokenModel.getT());
                    return Post_ResponsesClass2("https://api.service.example:14161/api/addon/get", urlParameters);
                } else {
                    FormBody.Builder urlParameters = new FormBody.Builder().add("serviceTypeId", voids[0]).add("itemCode", voids[1]);
                    return Post_ResponsesClass2("https://api.service.example:14161/api/addon/get", urlParameters);
                }

            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            // A null body shows the generic error toast and leaves the current lists untouched.
            if (result != null) {
                onBagShoeLoad(result);
            } else {
                showToast(getString(R.string.someerror));
            }
        }

    }


    /**
     * Clears every shared list and map, then reads jobs twice: once as the whole models list, and
     * once per object. The second pass puts each model in its own one-item list under its getN()
     * value in map and mapKeys. tabKeys gets one entry per non-null model in response order. A
     * repeated getN() value adds a second tab key, but the maps keep only the last model.
     */
    private void setCurtainData(JSONArray jobs) {

        try {
            models.clear();
            tabKeys2.clear();
            keys.clear();
            tabKeys.clear();
            mapKeys.clear();
            map.clear();
            // The existing adapters are notified here so they redraw against the emptied lists.
            if (tabBag1Adapter != null) {
                tabBag1Adapter.notifyDataSetChanged();
            }
            if (addonAdapter!=null){
                addonAdapter.notifyDataSetChanged();
            }

            if (jobs != null && jobs.length() > 0) {
                models = mGson.fromJson(jobs.toString(), new TypeToken<List<LoadWashModel>>() {
                }.getType());
                for (int i = 0; i < jobs.length(); i++) {
                    JSONObject sub = jobs.getJSONObject(i);
                    LoadWashModel model = mGson.fromJson(sub.toString(), LoadWashModel.class);
                    if (model != null) {
                        tabKeys.add(model.getN());
                        List<LoadWashModel> models = new ArrayList<>();
                        models.add(model);
                        mapKeys.put(model.getN(), models);
                        map.put(model.getN(), models);
                    }
                }
                // setAdapter2 hands the full models list to TabBag2Adapter, then setShoeAdapter
                // points models at the first key's one-item list.
                if (map != null && map.size() > 0) {
                    IpAddress.e("models" + models.size() + "tab" + tabKeys.size());
                    ivimage.setImageResource(R.drawable.ivcurtains);
                    setAdapter2(0);
                    IpAddress.e("LOOP MAP CUR " + map.toString());
                }

            }
        } catch (Exception e) {
            IpAddress.e(e.toString());
        }
    }

    /**
     * Each object holds image path keys plus one or more category arrays. Every other key becomes
     * a map entry and a tabKeys2 entry, and models is replaced by that key's list. setAdapter2(0)
     * runs after each key, so the tabs show the keys read so far. Parse errors are swallowed and
     * leave the lists partly filled.
     */
    private void setShoeData(JSONArray jobs) {
        try {
            tabKeys2.clear();
            mapKeys.clear();
            map.clear();
            keys.clear();
            models.clear();
            for (int i = 0; i < jobs.length(); i++) {
                JSONObject obj = jobs.getJSONObject(i);


                Iterator<String> iterator = obj.keys();
                Category category = new Category();
                while (iterator.hasNext()) {
                    String key2 = iterator.next();
                    IpAddress.e("element" + key2);
                    if (key2.equalsIgnoreCase("imgpath")) {
                        category.setImgpath(obj.getString("imgpath"));
                    } else if (key2.equalsIgnoreCase("imgpathblue")) {
                        category.setImgpathblue(obj.getString("imgpathblue"));
                    } else {
                        category.setName(key2);

                        models = mGson.fromJson(obj.getJSONArray(key2).toString(), new TypeToken<List<LoadWashModel>>() {
                        }.getType());
                        IpAddress.e("models" + models.size() + "next" + key2);
                        map.put(key2, models);
                        tabKeys2.add(key2);
                        keys.add(category);
                        setAdapter2(0);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each key other than imgpath and imgpathblue is a bag group. Its key goes to tabKeys, its
     * items' getN() values to tabKeys2, and its list into map and mapKeys. A group with a null or
     * empty list still adds a tab key but no map entry.
     */
    private void setBagData(JSONArray jobs) {
        try {
            models.clear();
            map.clear();
            tabKeys.clear();
            tabKeys2.clear();
            mapKeys.clear();
            for (int i = 0; i < jobs.length(); i++) {
                JSONObject obj = jobs.getJSONObject(i);

                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key2 = iterator.next();
                    IpAddress.e("LOOP" + key2);
                    // image path entries are skipped; every other key holds a list of items
                    switch (key2) {
                        case "imgpath":

                            break;
                        case "imgpathblue":

                            break;
                        default:
                            JSONArray array = obj.getJSONArray(key2);
                            List<LoadWashModel> keys = mGson.fromJson(array.toString(), new TypeToken<List<LoadWashModel>>() {
                            }.getType());
                            tabKeys.add(key2);
                            bagmap.clear();
                            if (keys != null && keys.size() > 0) {
                                for (int k = 0; k < keys.size(); k++) {
                                    LoadWashModel model = keys.get(k);
                                    tabKeys2.add(model.getN());
                                    bagmap.put(model.getN(), model);
                                }
                                mapKeys.put(key2, keys);
                                tabmap.put(key2, bagmap);
                                map.put(key2, keys);
                            }
                            IpAddress.e("LOOP MAP " + map.toString());

                            break;
                    }


                }
            }
            // Runs once after all groups, and only if one was found. It sits inside the try, so a
            // parse error skips it.
            if (tabKeys != null && tabKeys.size() > 0) {
                setAdapter1(BAG);
            }
        } catch (Exception e) {

        }
    }

    /**
     * For shoes, the first row is reset to the two fixed labels and cleaning_polish chooses the
     * request; the data arrives later through PriceTask. For bags, the first row shows the group
     * keys and setAdapter2(0) fills the rest at once. TabBag1Adapter reads tabKeys.get(0) when
     * built.
     */
    private void setAdapter1(String type) {

        if (type.equalsIgnoreCase(SHOE)) {

            tabKeys.clear();
            tabKeys.addAll(Arrays.asList(tab_key));
            tabBag1Adapter = new TabBag1Adapter();
            rvbag1.setAdapter(tabBag1Adapter);
            if (cleaning_polish) {
                onCleanTask("SHOECL", "R");
            } else {
                onCleanTask("SHOEPO", "R");

            }

        } else {
            tabBag1Adapter = new TabBag1Adapter();
            rvbag1.setAdapter(tabBag1Adapter);
            setAdapter2(0);
        }
    }


    /**
     * pos indexes tabKeys. For bags, models is cut to the first item of group pos, TabBag2Adapter
     * lists the group, and rvshoe shows that item's price or add-ons. Shoes skip the first branch
     * because mapKeys is empty. Curtains build both rows. Example: groups A with 2 items and B
     * with 3, pos 1, give models holding B's first item and a row of 3 tabs.
     */
    private void setAdapter2(int pos) {
        if (mapKeys != null && mapKeys.size() > 0) {

            if (getJobtype.equalsIgnoreCase(CURTAIN_I) || getJobtype.equalsIgnoreCase(CURTAIN_U)) {
                ivpiingpasspercent.setVisibility(View.GONE);
                tvpasspercent.setVisibility(View.GONE);
                TabBag2Adapter tabBag2Adapter = new TabBag2Adapter(models);
                rvbag2.setAdapter(tabBag2Adapter);
            } else {
                ivpiingpasspercent.setVisibility(View.GONE);
                tvpasspercent.setVisibility(View.GONE);

                models.clear();
                // models is cleared in place, so any adapter holding this same list sees the
                // change.
                models.add(map.get(tabKeys.get(pos)).get(0));
                TabBag2Adapter tabBag2Adapter = new TabBag2Adapter(mapKeys.get(tabKeys.get(pos)));
                rvbag2.setAdapter(tabBag2Adapter);
            }
        }
        if (getJobtype.equalsIgnoreCase(BAG)) {
            if (models != null && models.size() > 0) {
                loadWashModel_show = models.get(0);
                if (cleaning_addon) {
                    rvshoe.setVisibility(View.VISIBLE);
                    ShoeAdapter shoeAdapter = new ShoeAdapter();
                    rvshoe.setAdapter(shoeAdapter);
                } else {
                    loadWashModel_show = models.get(0);
                    onAdd(loadWashModel_show.getIc());
                }
            }
        } else if (getJobtype.equalsIgnoreCase(SHOE)) {
            if (map != null && map.size() > 0) {
                ivpiingpasspercent.setVisibility(View.GONE);
                tvpasspercent.setVisibility(View.GONE);
                TabShoeAdapter adapter = new TabShoeAdapter(tabKeys2);
                rvbag2.setAdapter(adapter);
                // The first category is shown by default, matching TabShoeAdapter's starting pos
                // of 0.
                setShoeAdapter(tabKeys2.get(0));
            }
        } else if (getJobtype.equalsIgnoreCase(CURTAIN_I) || getJobtype.equalsIgnoreCase(CURTAIN_U)) {
            ivpiingpasspercent.setVisibility(View.GONE);
            tvpasspercent.setVisibility(View.GONE);
            if (map != null && map.size() > 0) {
                TabShoeAdapter adapter = new TabShoeAdapter(tabKeys);
                rvbag2.setAdapter(adapter);
                setShoeAdapter(tabKeys.get(0));
            }
        }
    }

    /**
     * Points models at map's list for key, so clearing models later also empties that map entry.
     * An absent key gives null, and the screen stays as it was. The first item becomes the
     * selection. In cleaning mode rvshoe shows prices; in add-on mode shoe cleaning loads add-ons
     * through onAdd, and polishing still shows prices.
     */
    private void setShoeAdapter(String key) {
        IpAddress.e("SHOE" + key);
        models = new ArrayList<>();
        models.clear();
        models = map.get(key);

        if (models != null && models.size() > 0) {
            loadWashModel_show = models.get(0);
            if (cleaning_addon) {
                rvshoe.setVisibility(View.VISIBLE);
                ShoeAdapter shoeAdapter = new ShoeAdapter();
                rvshoe.setAdapter(shoeAdapter);
            } else {
                if (cleaning_polish) {
                    loadWashModel_show = models.get(0);
                    onAdd(loadWashModel_show.getIc());
                } else {
                    rvshoe.setVisibility(View.VISIBLE);
                    ShoeAdapter shoeAdapter = new ShoeAdapter();
                    rvshoe.setAdapter(shoeAdapter);
                }
            }
        }
    }


    /**
     * s 1 carries prices. Curtain types hide fltab and go to setCurtainData. Bags and shoes
     * rebuild mapDesc, reset both buttons to cleaning with cleaning_addon true, show fltab and
     * parse with setBagData or setShoeData. s 0 passes the error text to showMessage, s 100
     * removes the user, and other values change nothing.
     */
    private void onBagShoeLoad(String response) {
        IpAddress.e("price" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("s") == 1) {
                JSONArray jobs = jsonObject.getJSONArray("prices");
                // An empty prices array changes nothing, so the previous lists stay on screen.
                if (getJobtype.equalsIgnoreCase(CURTAIN_I) || getJobtype.equalsIgnoreCase(CURTAIN_U)) {
                    if (jobs != null && jobs.length() > 0) {
                        fltab.setVisibility(View.INVISIBLE);
                        setCurtainData(jobs);

                    }
                } else {
                    JSONArray options = jsonObject.optJSONArray("addOn");
                    if (options != null && options.length() > 0) {
                        mapDesc = new HashMap<>();
                        for (int k = 0; k < options.length(); k++) {
                            JSONObject obj = options.getJSONObject(k);
                            AddonDes des = getObject(obj.toString(), AddonDes.class);
                            if (des != null) {
                                mapDesc.put(des.getCode(), des);
                            }
                        }
                    }
                    if (jobs != null && jobs.length() > 0) {
                        cleaning_addon = true;
                        bt_current.setBackgroundResource(R.drawable.btcleaning);
                        bt_current.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_white_1000));

                        bt_past.setBackgroundResource(R.drawable.btaddon);
                        bt_past.setTextColor(ContextCompat.getColor(ShoeActvivity.this, R.color.md_black_1000));
                        if (getJobtype.equalsIgnoreCase(BAG)) {
                            fltab.setVisibility(View.VISIBLE);
                            setBagData(jobs);


                        } else {
                            fltab.setVisibility(View.VISIBLE);
                            setShoeData(jobs);

                        }

                    }
                }


            } else if (jsonObject.getInt("s") == 0) {
                showMessage("Pricing", jsonObject.getString("error"));

            } else if (jsonObject.getInt("s") == 100) {
                mainApplication.removeUser(ShoeActvivity.this);
            }
        } catch (JSONException e) {
            IpAddress.e("PRICE" + e.toString());
        }
    }


    /**
     * First-row tabs read straight from tabKeys, which must be non-empty when this adapter is
     * built because key starts at its first entry. The highlighted tab is found by comparing text
     * with key, not by position.
     */
    public class TabBag1Adapter extends RecyclerView.Adapter<TabBag1Adapter.VH> {
        String key = tabKeys.get(0);


        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.tabbag1inflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            String name = tabKeys.get(position).trim();
            holder.tvname.setText(name);
            if (key.equalsIgnoreCase(tabKeys.get(position).trim())) {
                holder.tvname.setBackgroundResource(R.drawable.price_shoe);
            } else {
                holder.tvname.setBackgroundResource(0);
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For shoes, position 0 requests cleaning prices and position 1 polishing
                    // prices, and the banner follows. For bags and curtains, the position goes to
                    // setAdapter2.
                    key = tabKeys.get(holder.getAdapterPosition());

                    IpAddress.e("Key" + key);
                    if (getJobtype.equalsIgnoreCase(SHOE)) {
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                cleaning_polish = true;
                                onCleanTask("SHOECL", "R");
                                setTextForshoeBag(SHOE);
                                break;
                            case 1:
                                cleaning_polish = false;
                                onCleanTask("SHOEPO", "R");
                                setTextForshoeBag(SHOE);
                                break;

                        }

                    } else {
                        setAdapter2(holder.getAdapterPosition());
                    }
                    // Rebinding every row moves the highlight to the new key.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabKeys.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.llclick)
            ViewGroup llclick;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Item tabs over the list it was given. That list must hold at least one entry, because key
     * starts from its first getN(). pos holds the underlined row.
     */
    public class TabBag2Adapter extends RecyclerView.Adapter<TabBag2Adapter.VH> {
        List<LoadWashModel> keys;
        int pos = 0;
        String key;

        TabBag2Adapter(List<LoadWashModel> keys) {
            this.keys = keys;
            key = keys.get(0).getN();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.tabbag2inflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            String name = keys.get(position).getN();
            if (name != null) {
                // A name such as Bag^^Small shows Small. If nothing follows ^^, the index fails,
                // the exception is caught and the full name stays.
                if (name.contains("^^")) {
                    try {
                        name = name.split("\\^\\^")[1];
                    } catch (Exception e) {
                    }
                }
            }
            holder.tvname.setText(name);
            if (pos == position) {
                holder.tvname.setBackgroundResource(R.drawable.underlineblue);
            } else {
                holder.tvname.setBackgroundResource(0);
            }

            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = holder.getAdapterPosition();
                    key = keys.get(holder.getAdapterPosition()).getN();
                    // In cleaning mode a tap cuts models to the tapped item, so rvshoe shows only
                    // its price; otherwise that item's add-ons load through onAdd.
                    if (getJobtype.equalsIgnoreCase(CURTAINCLEAN)) {
                        models.clear();
                        models.add(keys.get(holder.getAdapterPosition()));
                        rvshoe.setVisibility(View.VISIBLE);
                        ShoeAdapter shoeAdapter = new ShoeAdapter();
                        rvshoe.setAdapter(shoeAdapter);
                    } else {
                        if (cleaning_addon) {
                            models.clear();
                            models.add(keys.get(holder.getAdapterPosition()));
                            loadWashModel_show = keys.get(holder.getAdapterPosition());
                            if (models != null && models.size() > 0) {
                                rvshoe.setVisibility(View.VISIBLE);
                                ShoeAdapter shoeAdapter = new ShoeAdapter();
                                rvshoe.setAdapter(shoeAdapter);
                            }
                        } else {
                            loadWashModel_show = keys.get(holder.getAdapterPosition());
                            onAdd(loadWashModel_show.getIc());
                        }
                    }

                    // Redraws all rows so the underline moves to the tapped one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.llclick)
            LinearLayout llclick;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Tab row over a list of string keys, which must be non-empty. A tap stores the position in
     * pos and pos_shoe, scrolls rvbag2 to it, redraws, and loads that key's items through
     * setShoeAdapter.
     */
    public class TabShoeAdapter extends RecyclerView.Adapter<TabShoeAdapter.VH> {
        List<String> tabKeys2;
        int pos = 0;
        String key;

        TabShoeAdapter(List<String> tabKeys2) {
            this.tabKeys2 = tabKeys2;
            key = tabKeys2.get(0);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.tabshoeinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            String name = tabKeys2.get(position).trim();
            if (name != null) {
                // Only the part before ^^ is shown; for example, Sneaker^^x shows Sneaker.
                if (name.contains("^^")) {
                    name = name.split("\\^\\^")[0];
                }
            }
            holder.tvname.setText(name);
            if (pos == holder.getAdapterPosition()) {
                holder.tvname.setBackgroundResource(R.drawable.underlineblue);
            } else {
                holder.tvname.setBackgroundResource(0);
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = holder.getAdapterPosition();
                    pos_shoe = holder.getAdapterPosition();
                    key = tabKeys2.get(holder.getAdapterPosition());
                    rvbag2.scrollToPosition(holder.getAdapterPosition());
                    notifyDataSetChanged();
                    setShoeAdapter(key);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabKeys2.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.llclick)
            ViewGroup llclick;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Price rows over models. The layout and text depend on getJobtype, cleaning_polish and
     * cleaning_addon at the moment a row is created or bound, so callers set a new instance after
     * a mode change.
     */
    public class ShoeAdapter extends RecyclerView.Adapter<ShoeAdapter.VH> {


        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Shoe cleaning uses shoeinflate and shoe polishing shoeinflate_ver. Bags choose the
            // other way round, and curtains use curtaininflate_ver.
            if (getJobtype.equalsIgnoreCase(SHOE)) {
                if (cleaning_polish) {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
                } else {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate_ver, parent, false));
                }
            } else if (getJobtype.equalsIgnoreCase(BAG)) {
                if (cleaning_addon) {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate_ver, parent, false));
                } else {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
                }
            } else {
                return new VH(getLayoutInflater().inflate(R.layout.curtaininflate_ver, parent, false));
            }


        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // This local shadows the field of the same name, so binding never changes the selected
            // item.
            LoadWashModel loadWashModel_show = models.get(position);
            String key = loadWashModel_show.getN();
            if (key != null) {
                // The part after ^^ becomes the shown name; it stays whole when nothing follows
                // ^^.
                if (key.contains("^^")) {
                    try {
                        key = key.split("\\^\\^")[1];
                    } catch (Exception e) {

                    }
                }
            }


            if (getJobtype.equalsIgnoreCase(SHOE)) {
                holder.clpass.setVisibility(View.GONE);
                if (cleaning_polish) {
                    // Rows are recycled, so the strike-through flag is removed before the price is
                    // written.
                    if ((holder.tvcost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                        holder.tvcost.setPaintFlags(holder.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }

                    holder.tvcost.setText(" $ " + loadWashModel_show.getIp());
                    holder.tvname.setText(key);
                } else {
                    ivpiingpasspercent.setVisibility(View.GONE);
                    tvpasspercent.setVisibility(View.GONE);

                    // Polishing rows show the getIp() value with PER PAIR and leave the name
                    // empty.
                    holder.tvcost.setText(" $ " + loadWashModel_show.getIp() + " PER PAIR");
                    holder.tvname.setText("");


                }

            } else if (getJobtype.equalsIgnoreCase(BAG)) {
                if (cleaning_addon) {
                    if ((holder.tvcost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                        holder.tvcost.setPaintFlags(holder.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                    holder.tvcost.setText(" $ " + loadWashModel_show.getIp());
                    holder.tvdesc.setText("");
                    holder.tvname.setText("");
                } else {
                    ivpiingpasspercent.setVisibility(View.GONE);
                    tvpasspercent.setVisibility(View.GONE);

                    holder.tvname.setText(key);
                    holder.clpass.setVisibility(View.GONE);
                    holder.tvcost.setText("$" + loadWashModel_show.getIp());
                    if ((holder.tvcost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                        holder.tvcost.setPaintFlags(holder.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                }
            } else {
                ivpiingpasspercent.setVisibility(View.GONE);
                tvpasspercent.setVisibility(View.GONE);
                holder.tvdesc.setText(getString(R.string.curtain_default));
                holder.clpass.setVisibility(View.GONE);
                // uomid 1 adds per piece and 3 adds per kg. A null uomid leaves whatever cost text
                // the row already held.
                if (loadWashModel_show.getUomid() != null) {
                    if (loadWashModel_show.getUomid().equalsIgnoreCase("1")) {
                        holder.tvcost.setText(" $ " + loadWashModel_show.getIp() + " per piece");
                    } else if (loadWashModel_show.getUomid().equalsIgnoreCase("3")) {
                        holder.tvcost.setText(" $ " + loadWashModel_show.getIp() + " per kg");
                    } else {
                        holder.tvcost.setText(" $ " + loadWashModel_show.getIp());
                    }
                }

                holder.tvname.setText(loadWashModel_show.getN());

            }


        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            AppCompatTextView tvname;
            @BindView(R.id.tvcost)
            AppCompatTextView tvcost;
            @BindView(R.id.tvdesc)
            AppCompatTextView tvdesc;

            @BindView(R.id.tvpasscost)
            AppCompatTextView tvpasscost;
            @BindView(R.id.tvcost2)
            AppCompatTextView tvcost2;
            @BindView(R.id.clpass)
            ConstraintLayout clpass;
            @BindView(R.id.tvpasspercent)
            AppCompatTextView tvpasspercent;
            @BindView(R.id.ivpiingpass)
            AppCompatImageView ivpiingpass;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Add-on rows over addOnList; every branch of onCreateViewHolder inflates shoeinflate.
     */
    public class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.VH> {


        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (getJobtype.equalsIgnoreCase(SHOE)) {
                if (cleaning_polish) {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
                } else {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
                }
            } else if (getJobtype.equalsIgnoreCase(BAG)) {
                if (cleaning_addon) {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
                } else {
                    return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
                }
            } else {
                return new VH(getLayoutInflater().inflate(R.layout.shoeinflate, parent, false));
            }


        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            AddOn addOn = addOnList.get(position);

            String key = addOn.getName();
            if (key != null) {
                if (key.contains("^^")) {
                    // Only the part before ^^ is shown.
                    key = key.split("\\^\\^")[0];
                }
            }


            // Shoe rows get text only in cleaning mode, so polishing rows keep the layout's texts.
            // Bags show name and price in both modes.
            if (getJobtype.equalsIgnoreCase(SHOE)) {
                if (cleaning_polish) {
                    holder.tvcost.setText("$" + addOn.getPrice());
                    holder.tvname.setText(key);
                }

            } else if (getJobtype.equalsIgnoreCase(BAG)) {
                ivpiingpasspercent.setVisibility(View.GONE);
                tvpasspercent.setVisibility(View.GONE);
                tvpasspercent.setVisibility(View.GONE);

                if (cleaning_addon) {
                    holder.clpass.setVisibility(View.GONE);
                    holder.tvcost.setText("$" + addOn.getPrice());
                    holder.tvname.setText(key);
                } else {

                    holder.tvname.setText(key);
                    holder.tvcost.setText("$" + addOn.getPrice());

                }
            }
            try {
                // The description is looked up by add-on code. An unknown code gives an empty
                // description, and without mapDesc the description view is hidden.
                if (mapDesc != null && mapDesc.size() > 0) {
                    holder.tvdesc.setVisibility(View.VISIBLE);
                    AddonDes des = mapDesc.get(addOn.getCode());
                    holder.tvdesc.setText(des != null ? des.getDesc() : "");
                    if ((holder.tvcost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                        holder.tvcost.setPaintFlags(holder.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                } else {
                    holder.tvdesc.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return addOnList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            AppCompatTextView tvname;
            @BindView(R.id.tvcost)
            AppCompatTextView tvcost;
            @BindView(R.id.tvdesc)
            AppCompatTextView tvdesc;

            @BindView(R.id.tvpasscost)
            AppCompatTextView tvpasscost;
            @BindView(R.id.tvcost2)
            AppCompatTextView tvcost2;
            @BindView(R.id.clpass)
            ConstraintLayout clpass;
            @BindView(R.id.tvpasspercent)
            AppCompatTextView tvpasspercent;
            @BindView(R.id.ivpiingpass)
            AppCompatImageView ivpiingpass;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Posts serviceTypeId and itemCode to the add-on endpoint, with uid and t when the login model
     * has getT(). On s 1 it stores the em array as addOnModels and shows the first model's
     * add-ons; a null or empty list gives an empty AddonAdapter.
     */
    public class AddOnPriceTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... voids) {
            IpAddress.e("params" + voids[1]);
            if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {
                FormBody.Builder urlParameters = new FormBody.Builder().add("serviceTypeId", voids[0]).add("itemCode", voids[1]).add("uid", touristLogInTokenModel.getUid()).add("t", touristLogInTokenModel.getT());
                return Post_ResponsesClass2("https://api.service.example:14161/api/addon/get", urlParameters);
            } else {
                FormBody.Builder urlParameters = new FormBody.Builder().add("serviceTypeId", voids[0]).add("itemCode", voids[1]);
                return Post_ResponsesClass2("https://api.service.example:14161/api/addon/get", urlParameters);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                IpAddress.e("price" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        // addOnModels stays set afterwards, so getAddOn prefers it over the
                        // selected item's own add-ons.
                        addOnModels = getList(jsonObject.getJSONArray("em").toString(), AddOnModel.class);
                        if (addOnModels != null && addOnModels.size() > 0) {

                            IpAddress.e("size" + addOnModels.size());
                            rvshoe.setVisibility(View.VISIBLE);
                            addOnList = addOnModels.get(0).getAddOn();
                            addonAdapter = new AddonAdapter();
                            rvshoe.setAdapter(addonAdapter);

                        } else {
                            rvshoe.setVisibility(View.VISIBLE);
                            addOnList = new ArrayList<>();
                            addonAdapter = new AddonAdapter();
                            rvshoe.setAdapter(addonAdapter);
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage("Pricing", jsonObject.getString("error"));

                    } else if (jsonObject.getInt("s") == 100) {
                        mainApplication.removeUser(ShoeActvivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                IpAddress.e("err");
            }


        }
    }
}
