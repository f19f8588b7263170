/*
 * Shows a price list for the service chosen from a dialog at the top of the screen, and fetches
 * prices from a pricing endpoint whenever the service or the regular/express order type changes.
 * getJOBData and the radio handlers set pos_spinner and type_switch1 and start a Task. The Task's
 * onPostExecute rebuilds the shared map, keys and models fields, which TabAdapter (category tabs)
 * and Adapter1 (price rows) read directly. Positions 1 and 7 show a single-rate panel instead of
 * tabs and rows. When the host intent carries the garberaPass extra, rows also show a reduced
 * price taken from the pass price list or from garberaPassPercent.
 */
package com.garbera.piingnew.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.com.garbera.model.Category;
import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.GarberaPassPlanModel;
import com.com.garbera.model.GarberaPassSettingsModel;
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.BaseFragment;
import com.garbera.piingnew.GlideApp;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.PricingEstimateActivity;
import com.garbera.piingnew.R;
import com.garbera.piingnew.ShoeActvivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceFragment2 extends BaseFragment {
    /**
     * List of service type
     */
    @BindArray(R.array.jotype2)
    public String[] array;
    @BindView(R.id.rbregular1)
    AppCompatRadioButton rbregular1;
    @BindView(R.id.rbexpress1)
    AppCompatRadioButton rbexpress1;
    @BindView(R.id.tvday1)
    AppCompatTextView tvday1;
    @BindView(R.id.llprice)
    LinearLayout llprice;
    /**
     * Rebuilt on every Task run with the service code and order type, so it holds the form of the
     * latest request.
     */
    FormBody.Builder mFormEncodingBuilder;
    @BindView(R.id.llservice)
    FrameLayout llservice;
    @BindView(R.id.llservice1)
    FrameLayout llservice1;
    /**
     * Order type sent with every request, R for regular and E for express; only the radio handlers
     * change it, and only outside pass mode.
     */
    String type_switch1 = "R";
    @BindView(R.id.tvday)
    AppCompatTextView tvday;
    @BindView(R.id.rvcategory)
    RecyclerView rvcategory;
    TabAdapter tabAdapter;
    /**
     * One-based index of the chosen entry in array (row index + 1), matching the numeric strings
     * Task maps to service codes; it is 0 until initializeTV sets it to 1.
     */
    int pos_spinner = 0;
    /**
     * Index into keys of the highlighted tab; reset to 0 whenever the service changes, and read by
     * onPostExecute to choose which list to show.
     */
    int position_selected = 1;
    /**
     * Set by initializeTV and getJOBData; while true, a Task shows and hides the progress dialog.
     */
    boolean flag;
    /**
     * Tab categories in the order they were parsed; cleared and refilled by each Task result.
     */
    List<Category> keys;
    @BindView(R.id.viewloadwash)
    View viewloadwash;
    @BindView(R.id.ivprice)
    AppCompatImageView ivprice;
    @BindView(R.id.tvtext)
    AppCompatTextView tvtext;
    Adapter1 adapter1;
    /**
     * Rows shown by Adapter1. Choosing a tab replaces this reference with a list from map, so the
     * adapter shows whatever list the field points to at bind time.
     */
    List<LoadWashModel> models;
    @BindView(R.id.rvlist)
    RecyclerView rvlist;
    @BindView(R.id.tvjobtype)
    AppCompatTextView tvjobtype;
    AlertDialog alertDialog_share;
    @BindView(R.id.tvprice)
    AppCompatTextView tvprice;
    @BindView(R.id.tvpriceold)
    AppCompatTextView tvpriceold;
    @BindView(R.id.tvmin)
    AppCompatTextView tvmin;
    @BindView(R.id.tvpasspercent)
    AppCompatTextView tvpasspercent;
    @BindView(R.id.iv_estimate)
    AppCompatImageView iv_estimate;
    @BindView(R.id.ivpiingpass)
    AppCompatImageView ivpiingpass;
    @BindView(R.id.tvpricenew)
    AppCompatTextView tvpricenew;
    /**
     * Starts false so the very first Task skips the progress dialog; every Task sets it true
     * afterwards.
     */
    boolean flag_first;

    @BindView(R.id.rbregular)
    AppCompatRadioButton rbregular;
    @BindView(R.id.rbexpress)
    AppCompatRadioButton rbexpress;

    @BindView(R.id.iv_close)
    AppCompatImageView ivclose;
    boolean isFromGarberaPass = false;
    private Bundle bundle;
    /**
     * Maps each category name to its price rows; rebuilt from each response.
     */
    HashMap<String, List<LoadWashModel>> map;

    @BindView(R.id.llpiingpassshow)
    LinearLayout llpiingpassshow;

    GarberaPassSettingsModel garberaPassSettingsModel;
    /**
     * Per-service pass prices that Task writes from getPrice before sending its request; 0 means
     * getPrice found no match.
     */
    double garberaPassWF = 0.0, garberaPassDC = 0.0, garberaPassWI = 0.0, garberaPassDCG = 0.0, garberaPassIR = 0;
    /**
     * Discount percent used for positions 6 and 7 in pass mode; replaced by the first plan's
     * discount when that lookup succeeds.
     */
    double garberaPassPercent = 30.0;
    DecimalFormat decimalFormat;
    /**
     * True until the first getJOBData call; while it is true, the first load-wash response calls
     * getJOBData(1) to move to the second service.
     */
    boolean isFirstTime = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The collections are created here, before onViewCreated builds the adapters that read
        // them.
        map = new HashMap<>();
        keys = new ArrayList<>();
        models = new ArrayList<>();
        firebase_create_event("pricing_screen_button");
        // Formats prices to at most two decimals and drops trailing zeros, e.g. 6.993 becomes 6.99
        // and 7.0 becomes 7.
        decimalFormat = new DecimalFormat("#.##");
    }

    @OnClick(R.id.tvjobtype)
    public void onJobtype() {
        hideSoftkeyboard();
        showJOBDialog(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * First time poppup show
         */
        if (!mSharedPreferences.contains("price")) {
            // The dialog opens here only while no price key is stored. The key is written first so
            // later resumes skip it, and passing true makes the dialog close itself after 1.5 s.
            mSharedPreferences.edit().putBoolean("price", true).apply();
            showJOBDialog(true);
        }

    }

    public void showJOBDialog(boolean bool) {
        // Closing any open dialog first keeps a single instance in alertDialog_share, which the
        // delayed dismiss below checks.
        if (alertDialog_share != null && alertDialog_share.isShowing()) {
            alertDialog_share.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogLight);

        ArrayAdapter<String> selectpass = new ArrayAdapter<String>(getContext(), R.layout.sp_pricedropdown, R.id.sp_price, array) {
            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
                final View row = super.getView(position, convertView, parent);
                final AppCompatTextView textView = row.findViewById(R.id.sp_price);
                // pos_spinner is one more than the row index, so the current service is row
                // pos_spinner - 1; e.g. pos_spinner 2 colours row 1 blue.
                if (pos_spinner - 1 == position) {
                    textView.setTextColor(getColour(R.color.bluecolor));
                } else {
                    textView.setTextColor(getColour(R.color.addressinside));
                }
                return row;
            }

        };


        builder.setAdapter(selectpass, (dialog, i) -> {
            IpAddress.e("POS" + i);
            // Rows 7, 8 and 9 open ShoeActvivity with request code 12 instead of loading prices
            // here; its answer comes back in onActivityResult.
            if (i == 8 || i == 7 || i == 9) {
                Intent intent = new Intent(getContext(), ShoeActvivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pos", i);

                intent.putExtra("pos", i);
                // Forwards the menu flag when this fragment's arguments carry it.
                if (bundle != null && bundle.containsKey("menu")) {
                    intent.putExtra("menu", true);
                }
                startActivityForResult(intent, 12);
            } else {
                getJOBData(i);
            }
        });
        alertDialog_share = builder.create();
        // The gravity is set before show so the dialog appears at the top of the window.
        alertDialog_share.getWindow().getAttributes().gravity = Gravity.TOP;
        alertDialog_share.show();

        if (bool) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs 1.5 s later, so it first checks that the fragment is still
                    // attached and the dialog is still showing.
                    if (getActivity() != null && !isDetached() && alertDialog_share != null && alertDialog_share.isShowing()) {
                        alertDialog_share.dismiss();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Switches the screen to the service at dialog row item and starts a price request for it.
     * Pass badges are hidden first, and only the matching branch below shows them again.
     */
    private void getJOBData(int item) {
        viewloadwash.setVisibility(View.GONE);
        ivpiingpass.setVisibility(View.GONE);
        tvpasspercent.setVisibility(View.GONE);
        tvjobtype.setText(array[item]);
        flag = true;

        // Clearing isFirstTime here stops onPostExecute from switching service on its own once any
        // service has been chosen.
        if (isFirstTime) {
            isFirstTime = false;
        }

        // E.g. item 0 gives 1 and item 6 gives 7, the two values that use the single-rate panel.
        pos_spinner = item + 1;
        // Resets the highlighted tab so that onPostExecute opens the first category of the new
        // service.
        position_selected = 0;
        if (pos_spinner == 1) {
            viewloadwash.setVisibility(View.VISIBLE);
            tvday.setVisibility(View.GONE);
            tvday1.setVisibility(View.VISIBLE);
            llprice.setVisibility(View.VISIBLE);
            ivprice.setVisibility(View.VISIBLE);
            ivprice.setImageResource(R.drawable.loadwash_price);
            tvtext.setText("");
            tvtext.setVisibility(View.VISIBLE);
            rvcategory.setVisibility(View.INVISIBLE);
            if (!isFromGarberaPass) {
                llservice1.setVisibility(View.VISIBLE);
                llservice.setVisibility(View.GONE);
            }
            rvlist.setVisibility(View.GONE);

            // Lists are emptied and the adapters notified at once, so the old service's rows are
            // not shown while the request runs.
            keys.clear();
            tabAdapter.notifyDataSetChanged();
            models.clear();
            adapter1.notifyDataSetChanged();
            // Checks the radio button matching the current order type; if its state changes,
            // onOrderType1 runs and starts its own Task as well.
            if (type_switch1.equalsIgnoreCase("R")) {
                rbregular1.setChecked(true);
            } else {
                rbexpress1.setChecked(true);
            }

            new Task().execute(String.valueOf(pos_spinner), type_switch1);
        } else if (pos_spinner == 7) {
            viewloadwash.setVisibility(View.VISIBLE);
            tvday.setVisibility(View.GONE);
            tvday1.setVisibility(View.VISIBLE);
            ivprice.setImageResource(R.drawable.ivcarpet_select);
            tvtext.setText("");
            llprice.setVisibility(View.VISIBLE);
            ivprice.setVisibility(View.VISIBLE);
            tvtext.setVisibility(View.VISIBLE);
            rvcategory.setVisibility(View.INVISIBLE);
            if (!isFromGarberaPass) {
                llservice1.setVisibility(View.VISIBLE);
                llservice.setVisibility(View.GONE);
            }
            rvlist.setVisibility(View.GONE);

            keys.clear();
            tabAdapter.notifyDataSetChanged();
            models.clear();
            adapter1.notifyDataSetChanged();
            if (type_switch1.equalsIgnoreCase("R")) {
                rbregular1.setChecked(true);
            } else {
                rbexpress1.setChecked(true);
            }

            new Task().execute(String.valueOf(pos_spinner), type_switch1);

        } else {
            tvday.setVisibility(View.GONE);
            tvday1.setVisibility(View.VISIBLE);

            rvlist.setVisibility(View.VISIBLE);
            // In pass mode, positions 2, 4 and 5 show the pass badge. Position 6 also shows the
            // first service text with its first "on" removed, and other positions show neither.
            if (isFromGarberaPass) {
                switch (pos_spinner) {
                    case 2:
                    case 4:

                    case 5:
                        ivpiingpass.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ivpiingpass.setVisibility(View.VISIBLE);
                        tvpasspercent.setVisibility(View.VISIBLE);
                        if (garberaPassSettingsModel != null && garberaPassSettingsModel.getEm() != null) {
                            tvpasspercent.setText(garberaPassSettingsModel.getEm().getSeServiceText1().replaceFirst("on", ""));
                        }
                        break;
                }
            } else {
                // Outside pass mode, the tabbed order-type panel replaces the single-rate one.
                llservice.setVisibility(View.VISIBLE);
                llservice1.setVisibility(View.GONE);
            }

            ivprice.setVisibility(View.GONE);
            tvtext.setVisibility(View.GONE);
            rvcategory.setVisibility(View.VISIBLE);
            llprice.setVisibility(View.GONE);

            keys.clear();
            tabAdapter.notifyDataSetChanged();
            models.clear();
            adapter1.notifyDataSetChanged();
            // Uses the second radio pair, which is handled by onOrderType.
            if (type_switch1.equalsIgnoreCase("R")) {
                rbregular.setChecked(true);
            } else {
                rbexpress.setChecked(true);
            }
            new Task().execute(String.valueOf(pos_spinner), type_switch1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step here touches bound views.
        ButterKnife.bind(this, view);

        // Pass mode depends only on whether the host activity's intent has the garberaPass extra,
        // not on its value.
        isFromGarberaPass = getActivity().getIntent().hasExtra("garberaPass");
        if (isFromGarberaPass) {
            try {
                // Any failure reading the first plan leaves garberaPassPercent at its default of
                // 30.
                garberaPassPercent = ((GarberaPassPlanModel) touristLogInTokenModel.getGarberaPassStatusModel().getPlan().get(0)).getPlanDiscount();
            } catch (Exception e) {
            }
            tvday1.setText("");
            tvday.setText("");

            llservice.setVisibility(View.GONE);
            llservice1.setVisibility(View.GONE);
            tvprice.setVisibility(View.GONE);
            llpiingpassshow.setVisibility(View.VISIBLE);

            ivpiingpass.setVisibility(View.GONE);
            tvpasspercent.setVisibility(View.GONE);
            // Settings arrive as a serialized string in the piingpasssettings extra. Outside pass
            // mode garberaPassSettingsModel stays null, so the estimate-button branch below is
            // taken.
            garberaPassSettingsModel = getObject(getActivity().getIntent().getStringExtra("piingpasssettings"), GarberaPassSettingsModel.class);

        } else {
            llpiingpassshow.setVisibility(View.GONE);
            ivpiingpass.setVisibility(View.GONE);
            tvpasspercent.setVisibility(View.GONE);
            tvprice.setVisibility(View.VISIBLE);
        }

        // When pass settings are present, the close button replaces the estimate button and the
        // pass price list comes from those settings, falling back to the login model's settings
        // when theirs is null.
        if (garberaPassSettingsModel != null && garberaPassSettingsModel.getEm() != null) {
            iv_estimate.setVisibility(View.GONE);
            ivclose.setVisibility(View.VISIBLE);

            garberaPassPriceList = garberaPassSettingsModel.getEm().getGarberaPassPriceList();
            if (garberaPassPriceList == null && touristLogInTokenModel.garberaPassSettingsModel != null) {
                garberaPassPriceList = touristLogInTokenModel.garberaPassSettingsModel.getEm().getGarberaPassPriceList();
            }

        } else {
            ivclose.setVisibility(View.GONE);
            iv_estimate.setVisibility(View.VISIBLE);
        }


        bundle = getArguments();
        rvcategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapters must exist before initializeTV runs, because it notifies them.
        tabAdapter = new TabAdapter();
        rvcategory.setAdapter(tabAdapter);

        adapter1 = new Adapter1();
        rvlist.setAdapter(adapter1);

        initializeTV();

    }

    /**
     * Sets up the first screen as position 1 (single-rate panel with tabs hidden) and requests its
     * prices; unlike getJOBData, it leaves the radio buttons and isFirstTime unchanged.
     */
    private void initializeTV() {
        flag = true;
        pos_spinner = 1;
        position_selected = 0;
        ivprice.setImageResource(R.drawable.loadwash_price);
        tvtext.setText("");
        ivprice.setVisibility(View.VISIBLE);
        tvtext.setVisibility(View.VISIBLE);
        rvcategory.setVisibility(View.INVISIBLE);

        keys.clear();
        tabAdapter.notifyDataSetChanged();
        models.clear();
        adapter1.notifyDataSetChanged();

        new Task().execute(String.valueOf(pos_spinner), type_switch1);
    }


    /**
     * Handles the radio pair of the single-rate panel. Only the button being turned on acts; the
     * one being turned off is called with on false and is ignored.
     */
    @OnCheckedChanged({R.id.rbexpress1, R.id.rbregular1})
    public void onOrderType1(CompoundButton button, boolean on) {
        switch (button.getId()) {
            case R.id.rbregular1:
                if (on) {
                    // In pass mode the order type is not changed, so the Task repeats the current
                    // type_switch1.
                    if (!isFromGarberaPass) {
                        llservice1.setVisibility(View.VISIBLE);
                        llservice.setVisibility(View.GONE);
                        type_switch1 = "R";
                        tvday1.setText(getString(R.string.daythreee));
                        tvday1.setVisibility(View.VISIBLE);
                        // The day hint is shown now and hidden 3 s later by hideText1.
                        hideText1();
                    }
                    new Task().execute(String.valueOf(pos_spinner), type_switch1);
                }

                break;
            case R.id.rbexpress1:
                if (on) {
                    if (!isFromGarberaPass) {
                        llservice1.setVisibility(View.VISIBLE);
                        llservice.setVisibility(View.GONE);
                        type_switch1 = "E";
                        tvday1.setText(getString(R.string.daynext));
                        tvday1.setVisibility(View.VISIBLE);
                        hideText1();
                    }
                    new Task().execute(String.valueOf(pos_spinner), type_switch1);
                }

                break;

        }

    }

    /**
     * Same logic as onOrderType1, but for the tabbed panel's radio pair, using tvday and hideText.
     */
    @OnCheckedChanged({R.id.rbregular, R.id.rbexpress})
    public void onOrderType(CompoundButton button, boolean on) {
        switch (button.getId()) {
            case R.id.rbregular:
                if (on) {
                    if (!isFromGarberaPass) {
                        llservice.setVisibility(View.VISIBLE);
                        llservice1.setVisibility(View.GONE);
                        type_switch1 = "R";
                        tvday.setText(getString(R.string.daythreee));
                        tvday.setVisibility(View.VISIBLE);
                        hideText();
                    }
                    new Task().execute(String.valueOf(pos_spinner), type_switch1);
                }

                break;
            case R.id.rbexpress:
                if (on) {
                    if (!isFromGarberaPass) {
                        llservice.setVisibility(View.VISIBLE);
                        llservice1.setVisibility(View.GONE);
                        type_switch1 = "E";
                        tvday.setText(getString(R.string.daynext));
                        tvday.setVisibility(View.VISIBLE);
                        hideText();
                    }
                    new Task().execute(String.valueOf(pos_spinner), type_switch1);
                }

                break;

        }

    }

    // Hides the delivery day text after a short delay
    private void hideText() {
        // The guard skips the change if the binding has been cleared or the fragment is being
        // removed by the time the 3 s delay ends.
        tvday.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvday != null && !isRemoving()) {
                    tvday.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);
    }

    /**
     * Same as hideText, but for tvday1, the single-rate panel's hint.
     */
    private void hideText1() {
        tvday1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvday1 != null && !isRemoving()) {
                    tvday1.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_price2;
    }


    @OnClick(R.id.iv_close)
    public void onClose(View view) {
        hideSoftkeyboard();
        getActivity().finish();
    }


    @OnClick(R.id.iv_estimate)
    public void onEstimate(View view) {
        hideSoftkeyboard();
        Intent intent = new Intent(getActivity(), PricingEstimateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Sends the one-based service position so the estimate screen can open on that service.
        intent.putExtra("pos", pos_spinner);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12 is the ShoeActvivity started from the job dialog.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A backpressed extra closes this screen through the activity's back handling;
                    // otherwise a jobtype index switches service as if it had been picked in the
                    // dialog.
                    if (data.hasExtra("backpressed")) {
                        getActivity().onBackPressed();
                    } else {
                        if (data.hasExtra("jobtype")) {
                            getJOBData(data.getIntExtra("jobtype", 0));
                        }
                    }
                    // A sticky position event is posted in both cases. The host intent's pos takes
                    // precedence over the result's, and 0 is used when the chosen intent has none.
                    if (getActivity().getIntent().hasExtra("pos")) {
                        mEventBus.postSticky(getActivity().getIntent().getIntExtra("pos", 0));
                    } else {
                        mEventBus.postSticky(data.getIntExtra("pos", 0));
                    }
                }
            }
        }
    }

    /**
     * Spinner adapter over array with a fixed count of 4, so only the first four entries show even
     * though the backing ArrayAdapter holds no items. Views are reused through a Holder stored in
     * each view's tag.
     */
    public class Adapter extends ArrayAdapter<String> {

        public Adapter(@NonNull Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            // A row is inflated only when no recycled view is passed in; a recycled view already
            // carries its Holder in the tag.
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.sp_price, parent, false);

                holder.tv = view.findViewById(R.id.sp_price);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            holder.tv.setText(array[position]);
            return view;
        }

        /**
         * Dropdown rows use the sp_pricedropdown layout but the same sp_price text id, so one
         * Holder type serves both.
         */
        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            Holder holder;
            View view;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.sp_pricedropdown, parent, false);

                holder.tv = view.findViewById(R.id.sp_price);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            holder.tv.setText(array[position]);
            return view;
        }


        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Caches the row's text view so rebinding needs no findViewById.
     */
    public static class Holder {
        AppCompatTextView tv;
    }

    /**
     * Horizontal category tabs backed by keys. The tab at position_selected is tinted blue, and
     * picking a tab swaps models to that category's list.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_image, null));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH vh, final int i) {
            if (i == position_selected) {
                vh.ivtab.setColorFilter(ContextCompat.getColor(getContext(), R.color.appblue));
                vh.tvtab.setTextColor(ContextCompat.getColor(getContext(), R.color.appblue));
            } else {
                vh.ivtab.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_gray_all));
                vh.tvtab.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_all));
            }

            // Positions 1 and 7 hold one synthetic category, drawn as a blank tab; getJOBData and
            // initializeTV keep the tab strip invisible for those positions.
            if (pos_spinner == 1) {
                vh.ivtab.setImageResource(0);
                vh.tvtab.setText("");
            } else if (pos_spinner == 7) {
                vh.ivtab.setImageResource(0);
                vh.tvtab.setText("");
            } else {
                vh.tvtab.setText(keys.get(i).getName());
                GlideApp.with(vh.ivtab).load(keys.get(i).getImgpath()).into(vh.ivtab);
            }
            vh.lltab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, because the bound index i may be out of
                    // date after data changes.
                    position_selected = vh.getAdapterPosition();
                    // Position 1 is skipped, and any failure in the lookup is ignored.
                    if (pos_spinner != 1) {
                        IpAddress.e(position_selected + "called");
                        try {
                            models = map.get(keys.get(position_selected).getName());
                            if (models != null && models.size() > 0) {
                                rvlist.setVisibility(View.VISIBLE);
                                llprice.setVisibility(View.INVISIBLE);
                                adapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }

                    }
                    // Redraws every tab so the old highlight is cleared and the new one is tinted.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.ivtab)
            ImageView ivtab;
            @BindView(R.id.tvtab)
            AppCompatTextView tvtab;
            @BindView(R.id.lltab)
            LinearLayout lltab;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Price rows from models, each showing a name and a $ price; in pass mode the original price
     * is struck out and a pass price appears beside it. Views are recycled, so every branch sets
     * or clears the strike-through and visibility it depends on.
     */
    public class Adapter1 extends RecyclerView.Adapter<Adapter1.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(getContext()).inflate(R.layout.inflate, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH vh, int i) {
            final LoadWashModel model = models.get(i);
            if (model != null) {
                if (model.getN()!= null) {
                    vh.tvname.setText(model.getN());
                }
                if (model.getIp() != null) {
                    vh.tvcost.setText("$ " + model.getIp());
                }
                // The strike-through and the pass price are turned on first; branches that have no
                // pass price undo them.
                if (isFromGarberaPass) {

                    vh.tvcost.setPaintFlags(vh.tvcost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    vh.tvcostpiingpass.setVisibility(View.VISIBLE);

                    // Positions 2 to 5 use the flat price that Task cached for that service. A
                    // zero price (no match in the list) falls through to the last branch, which
                    // hides the pass price and removes the strike-through.
                    if (pos_spinner == 2 && garberaPassDC > 0) {  // Dry clean
                        vh.tvcostpiingpass.setText("$" + garberaPassDC);
                        vh.tvcostpiingpass.setVisibility(View.VISIBLE);
                    } else if (pos_spinner == 4 && garberaPassWI > 0) {
                        vh.tvcostpiingpass.setText("$" + garberaPassWI);
                        vh.tvcostpiingpass.setVisibility(View.VISIBLE);
                    } else if (pos_spinner == 5 && garberaPassIR > 0) {
                        vh.tvcostpiingpass.setText("$" + garberaPassIR);
                        vh.tvcostpiingpass.setVisibility(View.VISIBLE);
                        // For position 5, the original price stays unstruck next to the pass
                        // price.
                        vh.tvcost.setPaintFlags(vh.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    } else if (pos_spinner == 3 && garberaPassDCG > 0) {
                        vh.tvcostpiingpass.setText("$" + garberaPassDCG);
                        vh.tvcostpiingpass.setVisibility(View.VISIBLE);

                    } else if (pos_spinner == 6) {
                        try {
                            double discountPerentage = garberaPassPercent / 100;
                            double value1 = Double.parseDouble(model.getIp());
                            value1 = value1 - (value1 * discountPerentage);
                            vh.tvcostpiingpass.setText("$" + decimalFormat.format(value1));
                            vh.tvcostpiingpass.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            vh.tvcostpiingpass.setVisibility(View.GONE);
                        }
                    } else {
                        vh.tvcostpiingpass.setVisibility(View.GONE);
                        vh.tvcost.setTextColor(getColour(R.color.md_black_1000));
                        if ((vh.tvcost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                            vh.tvcost.setPaintFlags(vh.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        }
                    }

                } else {
                    // Clears any strike-through a recycled view may carry from an earlier
                    // pass-mode bind.
                    if ((vh.tvcost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                        vh.tvcost.setPaintFlags(vh.tvcost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                    vh.tvcost.setTextColor(getColour(R.color.md_black_1000));
                }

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
            @BindView(R.id.tvcostpiingpass)
            AppCompatTextView tvcostpiingpass;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Pass prices by service code, set in onViewCreated and searched by getPrice.
     */
    List<PiingPassPriceModel> garberaPassPriceList = null;

    /**
     * Returns the ip of the first entry whose trimmed service type equals spinner ignoring case
     * (e.g. "dc " matches DC), and 0.0 when the list is null or empty or nothing matches.
     */
    private Double getPrice(String spinner) {
        if (garberaPassPriceList != null && garberaPassPriceList.size() > 0) {
            for (PiingPassPriceModel model : garberaPassPriceList) {

                if (model.getServiceType() != null && model.getServiceType().trim().equalsIgnoreCase(spinner)) {

                    return model.getIp();
                }
            }
        }

        return 0.0;
    }

    /**
     * Fetches prices for one service and order type off the main thread, then rebuilds the tabs
     * and rows from the reply. The parameters are the one-based position as a string, then R or E.
     */
    public class Task extends AsyncTask<String, String, String> {
        /**
         * Captured when the Task is created, so a reply for a service that is no longer selected
         * is dropped in onPostExecute.
         */
        private final int requestPos = pos_spinner;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first Task runs with flag_first false and shows no progress dialog; later Tasks
            // show it while flag is true.
            if (flag && flag_first) {
                showDialog();
            }
            flag_first = true;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Turns the position into the service code the endpoint expects, overwriting
                // strings[0]; for positions 1 to 5 the matching pass price is looked up first.
                if (strings[0].equalsIgnoreCase("1")) {//Wash Fold
                    strings[0] = "WF";
                    garberaPassWF = getPrice("WF");
                } else if (strings[0].equalsIgnoreCase("2")) {//Dry clean
                    strings[0] = "DC";
                    garberaPassDC = getPrice("DC");
                } else if (strings[0].equalsIgnoreCase("3")) {//Dry clean green
                    strings[0] = "DCG";
                    garberaPassDCG = getPrice("DCG");
                } else if (strings[0].equalsIgnoreCase("4")) {//Wash and Iron
                    strings[0] = "WI";
                    garberaPassWI = getPrice("WI");
                } else if (strings[0].equalsIgnoreCase("5")) {//Ironing
                    strings[0] = "IR";
                    garberaPassIR = getPrice("IR");
                } else if (strings[0].equalsIgnoreCase("6")) {
                    strings[0] = "LE";
                } else if (strings[0].equalsIgnoreCase("7")) {//Carpet
                    strings[0] = "CA";
                } else if (strings[0].equalsIgnoreCase("8")) {
                    strings[0] = "BAG";
                } else if (strings[0].equalsIgnoreCase("9")) {
                    strings[0] = "CC_WI";
                }

                if (!strings[0].equalsIgnoreCase("9")) {
                    // Signed-in users send their uid and token t with the request; otherwise only
                    // the service and order type are sent.
                    if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {
                        mFormEncodingBuilder = new FormBody.Builder()
                                .add("uid", touristLogInTokenModel.getUid())
                                .add("t", touristLogInTokenModel.getT())
                                .add("serviceType", strings[0])
                                .add("orderType", strings[1]);
                    } else {
                        mFormEncodingBuilder = new FormBody.Builder()
                                .add("serviceType", strings[0])
                                .add("orderType", strings[1]);
                    }

                    // Any failure, including a network one, is logged and yields null, and
                    // onPostExecute then treats the reply as having no data after clearing the
                    // tabs.
                    String json = Post_ResponsesClass2("https://api.laundry.example:14161/api/pricing/get", mFormEncodingBuilder);
                    return json;
                }

            } catch (Exception e) {
                IpAddress.e("price fragment" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (requestPos != pos_spinner) {
                return;
            }
            // Old categories are cleared before parsing, so a failed or empty reply leaves no
            // tabs.
            map.clear();
            keys.clear();
            tabAdapter.notifyDataSetChanged();
            if (flag) {
                hideDialog();
            }
            if (s != null) {
                IpAddress.e("wash" + s);
                try {
                    JSONObject obj = new JSONObject(s);

                    // Only a status s of 1 is parsed; any other value leaves the cleared state.
                    if (obj.getInt("s") == 1) {
                        // Load-wash reply: prices is one flat list, stored under a single
                        // synthetic loadwash category.
                        if (pos_spinner == 1) {//Load and wash
                            JSONArray arrayloadwash = obj.getJSONArray("prices");
                            if (arrayloadwash.length() > 0) {
                                models = mGson.fromJson(arrayloadwash.toString(), new TypeToken<List<LoadWashModel>>() {
                                }.getType());
                                if (models != null && models.size() > 0) {
                                    Category category = new Category();
                                    category.setName("loadwash");
                                    category.setImgpath("0");
                                    keys.add(category);
                                    IpAddress.e("modelsloadwash" + models.size());
                                    map.put("loadwash", models);

                                }
                                if (keys != null && keys.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }
                                rvlist.setVisibility(View.GONE);
                                llprice.setVisibility(View.VISIBLE);
                                try {
                                    LoadWashModel loadWashModel = models.get(0);
                                    // Removes / from ip and then keeps only digits, dots, ? and !:
                                    // e.g. $1.50/kg becomes 1.50 and is shown as $1.5 PER KG. A
                                    // parse failure is ignored and leaves the old texts in place.
                                    float minPrice = Float.parseFloat(loadWashModel.getIp().replace("/", "").replaceAll("[^0-9?!\\.]", ""));
                                    tvprice.setText("$" + minPrice + " PER KG");
                                    tvmin.setText("(Minimum " + loadWashModel.getTwt().toUpperCase() + " KGS)");
                                    tvtext.setText(getString(R.string.loadeashwear));
                                    // In pass mode, the parsed rate is struck out and the flat WF
                                    // pass price fetched in doInBackground is shown as the new
                                    // price.
                                    if (isFromGarberaPass) {

                                        tvpriceold.setText("$" + minPrice);
                                        tvpriceold.setPaintFlags(tvpriceold.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        tvpricenew.setText("$" + garberaPassWF);
                                    }

                                } catch (Exception e) {
                                } finally {
                                    // Runs even when parsing the minimum fails, but only when
                                    // prices is non-empty; on the first load it moves straight to
                                    // getJOBData(1), the second service.
                                    if (isFirstTime) {

                                        getJOBData(1);
                                    }
                                }
                            }
                        } else if (pos_spinner == 7) {//carpet cleaniing
                            JSONArray arrayloadwash = obj.getJSONArray("prices");
                            if (arrayloadwash.length() > 0) {
                                models = mGson.fromJson(arrayloadwash.toString(), new TypeToken<List<LoadWashModel>>() {
                                }.getType());
                                if (models != null && models.size() > 0) {
                                    Category category = new Category();
                                    category.setName("carpet");
                                    category.setImgpath("0");
                                    keys.add(category);
                                    IpAddress.e("modelsloadwash" + models.size());

                                    map.put("carpet", models);

                                }
                                if (keys != null && keys.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }
                                rvlist.setVisibility(View.GONE);
                                llprice.setVisibility(View.VISIBLE);
                                try {
                                    float minPrice = Float.parseFloat(models.get(0).getIp().replace("/", "").replaceAll("[^0-9?!\\.]", ""));
                                    tvprice.setText("$" + minPrice + " PER SQFT");
                                    if (isFromGarberaPass) {
                                        tvpriceold.setText("$" + minPrice);
                                        tvpriceold.setPaintFlags(tvpriceold.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        // The pass price here is the parsed rate less the percent
                                        // discount: 2.0 with 30 gives 1.4, shown as $1.4. A
                                        // percent of 0 or less shows the rate unchanged.
                                        if (garberaPassPercent > 0) {
                                            double discountPerentage = garberaPassPercent / 100;
                                            double value1 = minPrice - (minPrice * discountPerentage);
                                            tvpricenew.setText("$" + decimalFormat.format(value1));
                                        } else {
                                            tvpricenew.setText("$" + minPrice);
                                        }
                                        tvmin.setText("(Per Sqft)");
                                    } else {
                                        tvmin.setText("");
                                    }
                                    tvtext.setText("");
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // Other services: each element of prices is an object whose imgpath
                            // and imgpathblue keys give the tab images, and whose other keys each
                            // name a category mapped to its rows.
                            JSONArray array = obj.getJSONArray("prices");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    Iterator<String> iter = object.keys();

                                    // One Category is made per element. Because the same instance
                                    // is added to keys, an image key read after the name key still
                                    // reaches the tab.
                                    Category category = new Category();
                                    while (iter.hasNext()) {
                                        String next = iter.next();
                                        IpAddress.e("element" + next);
                                        if (next.equalsIgnoreCase("imgpath")) {
                                            category.setImgpath(object.getString("imgpath"));
                                        } else if (next.equalsIgnoreCase("imgpathblue")) {
                                            category.setImgpathblue(object.getString("imgpathblue"));
                                        } else {
                                            category.setName(next);
                                            models = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                            }.getType());
                                            // A category with an empty list gets no tab.
                                            if (models != null && models.size() > 0) {
                                                IpAddress.e("models" + models.size() + "next" + next);
                                                map.put(next, models);
                                                keys.add(category);
                                            }
                                        }

                                    }
                                }
                                rvlist.setVisibility(View.VISIBLE);
                                llprice.setVisibility(View.INVISIBLE);
                                if (keys != null && keys.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }
                                // Shows the rows of the tab at position_selected, which getJOBData
                                // reset to 0; models ends up pointing at that category's list from
                                // map.
                                models = map.get(keys.get(position_selected).getName());
                                if (models != null && models.size() > 0) {
                                    adapter1.notifyDataSetChanged();
                                }
                            }
                        }


                    }
                } catch (JSONException e) {
                    // Parse errors and other failures are reported to Crashlytics, and the screen
                    // keeps whatever was already set.
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


            }
        }
    }

}
