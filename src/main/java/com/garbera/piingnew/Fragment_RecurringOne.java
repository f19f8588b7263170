/*
 * Drives the first step of setting up or editing a recurring order. The user picks a frequency,
 * service types, a pick-up address, an order speed and a pick-up day and time slot, and onNext
 * then hands the filled MYCOBMODEL to the hosting SetRecurringActivity. When an order is being
 * edited, onCreate seeds that model and the hashmap of chosen service codes from a
 * RecurringOrderModel passed as JSON under "updateRecurring". onViewCreated builds one SlidingMenu
 * whose two RecyclerViews are reused for the frequency, date and time lists, then starts tasks
 * that load categories from the category.json asset, frequencies and addresses. Tile clicks in the
 * ViewPager pages rewrite hashmap, appendJobtype flattens it into the model's comma-separated job
 * type, and changing frequency or address clears the chosen pick-up date and time.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.Dates;
import com.com.garbera.model.Detail;
import com.com.garbera.model.FrequencyModel;
import com.com.garbera.model.Jobtype;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.RecurringOrderModel;
import com.com.garbera.model.TimeSlots;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garbera.piingnew.piingbooking.OrderPreferencesActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_RecurringOne extends BaseFragment implements SlidingMenu.OnCloseListener, AdapterView.OnItemSelectedListener {
    /**
     * Request code for TouristAddreessActivity, which onItemSelected starts when the placeholder
     * row is chosen. onActivityResult answers it by reloading addresses and putting the spinner
     * back on the last real address.
     */
    private static final int ADDRESS_CODE = 123;
    /**
     * Request code for OrderPreferencesActivity, started from onPricing. Its result carries the
     * whole order model back as JSON, and onActivityResult uses it to replace mycobmodel.
     */
    private static final int PREFERENCE = 1234;
    /**
     * Raw address JSON read from getAddress(). When it is null, getAdd fetches the list from the
     * server instead of building the spinner from this cached copy.
     */
    String address;
    /**
     * Address currently chosen in the spinner. It is null before the first selection and while the
     * "ADD ADDRESS" row is picked. onNext refuses to continue without it, and TaskDateTime reads
     * its id for the request.
     */
    AllAddressModel addressmodel;
    /**
     * format1 is the "dd-MM-yyyy" form in which pick-up dates are stored in the model and arrive
     * from the server. Every display format in this class is produced by parsing with it first.
     */
    SimpleDateFormat format1;
    DateFormat format2;
    /**
     * Last display string that parseDate built for the pick-up date; it is overwritten on each
     * successful parse.
     */
    String dateFormat;
    /**
     * The adapter keeps the list object it was given here, while changeAddress later points
     * mAddressModel at a new list. Both lists end up with the same entries because changeAddress
     * refills the adapter with clear and addAll, so onItemSelected can use mAddressModel.size() to
     * find the last row.
     */
    ArrayAdapter<AllAddressModel> allAddressModelArrayAdapter;
    List<AllAddressModel> mAddressModel;
    /**
     * formatDay turns a parsed date into a full weekday name for the date rows. formatNextDate
     * gives the short "dd MMM" form used in the next-pickup banner.
     */
    private SimpleDateFormat formatDay, formatNextDate;
    // selected service types, keyed by job code
    Map<String, String> hashmap;
    //slidingmenu
    LinearLayout llright;
    ImageView ivcancel, ivright;
    /**
     * Banner inside the sliding menu that shows the next pickup. onNextPickupSuccess slides it in
     * and fills tvnextpickup, and hideNextPickup slides it out whenever another day is tapped.
     */
    LinearLayout llnext;
    TextView tvnextpickup;
    /**
     * Frequency options from TaskFrequency. When this list already has entries, frequency() opens
     * the menu at once and skips the network request.
     */
    List<FrequencyModel> mFrequencyModelList;
    TextView tvtype;
    TextView tvholiday;
    /**
     * rvdate shows either the frequency list or the date list, depending on which adapter was last
     * set on it. frequency() and TaskDateTime each swap their own adapter in before opening the
     * menu.
     */
    RecyclerView rvdate;
    RecyclerView rvtime;
    /**
     * Non-null only when the fragment arguments carry an existing order to edit. onCreate copies
     * its fields into mycobmodel.
     */
    RecurringOrderModel recurringOrderModel;
    /**
     * Host activity, cast in onAttach. It receives the finished model through next() and tracks
     * the menu state through flagIsslideopen.
     */
    SetRecurringActivity setRecurringActivity;
    /**
     * In edit mode, changeAddress selects the stored address, and that selection fires
     * onItemSelected once. This flag lets that first call keep the loaded pick-up date and time,
     * while later address changes clear them.
     */
    boolean isFirst = true;
    /**
     * Both buffers are rebuilt from hashmap values by appendJobtype. sbjobtype becomes the model's
     * job type string, and sbjt is a second copy that startService1 checks before refreshing the
     * pages.
     */
    StringBuffer sbjobtype, sbjt;
    /**
     * Pick-up days returned by TaskDateTime, each with its own slots. AdapterDate lists the days,
     * and AdapterTime lists the slots of the day at selected_pos.
     */
    List<Dates> datesList;
    /**
     * Order under construction, built in onCreate. Every picker writes into it, and onNext passes
     * it to the host. onActivityResult may replace it wholesale with the copy returned by the
     * preferences screen.
     */
    MYCOBMODEL mycobmodel;
    AdapterDate mAdapter;
    AdapterTime mAdapterTime;
    /**
     * Fragment arguments. onCreate calls getString on them directly, so the fragment must always
     * be created with an arguments Bundle.
     */
    Bundle mBundle;
    AdapterFrequency mAdapterFrequency;
    /**
     * Holds whichever of the shoe or dry-clean dialogs was shown last, so each dialog's OK button
     * dismisses the current one.
     */
    AlertDialog alertDialog;
    SlidingMenu mSlidingMenu;
    /**
     * Index into datesList of the day whose slots AdapterTime shows. TaskDateTime keeps it across
     * reloads while it is still in range and resets it to 0 otherwise.
     */
    private int selected_pos = 0;
    @BindView(R.id.sp_address)
    AppCompatSpinner sp_address;
    @BindView(R.id.tvday)
    TextView tvday;
    @BindView(R.id.tvfrequency)
    TextView tvfrequency;
    @BindView(R.id.tvspecial)
    TextView tvspecial;
    @BindView(R.id.tvdays)
    TextView tvdays;
    /**
     * Right margin placed after each service tile that JobAdapter2 adds to a page row.
     */
    @BindInt(R.integer.jobmargin)
    int margin;
    @BindView(R.id.tvdelivery)
    TextView tvdelivery;
    /**
     * Pager adapter for the service pages. It exists only after GetJobtypeTask succeeds, and
     * appendJobtype and startService1 notify it so that the tiles redraw.
     */
    JobAdapter2 jobAdapter;
    @BindView(R.id.vpjobtype)
    ViewPager vpjobtype;
    @BindView(R.id.tabitems)
    TabLayout tabitems;
    List<Jobtype> jobtypeList;
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.rbregular)
    RadioButton rbregular;
    @BindView(R.id.rbexpress)
    RadioButton rbexpress;
    @BindView(R.id.tvnext)
    TextView tvnext;
    /**
     * Spinner position of the last real address chosen. onActivityResult restores it after the
     * address screen returns.
     */
    int selectedPOS = 0;
    /**
     * Both fields hold the tag, that is the job code, of the service tile tapped last.
     * onCurtainClicked reads clicked to find the existing curtain choice in hashmap.
     */
    String clicked_shoe = null;
    String clicked = null;

    /**
     * Because of the cast, this fragment can only be attached to a SetRecurringActivity; any other
     * host throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setRecurringActivity = (SetRecurringActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format1 = new SimpleDateFormat("dd-MM-yyyy");
        format2 = new SimpleDateFormat("dd MMM, EEE");
        formatNextDate = new SimpleDateFormat("dd MMM");
        formatDay = new SimpleDateFormat("EEEE");

        mBundle = getArguments();
        // A TreeMap keeps its keys sorted, so appendJobtype emits service codes in key order
        // whatever order they were picked in. For example, {WF, DC} yields "DC,WF".
        hashmap = new TreeMap<>();
        // For a new order the argument is absent. The code below treats a null result as a new
        // order and keeps only the defaults set here.
        recurringOrderModel = getObject(mBundle.getString("updateRecurring", null), RecurringOrderModel.class);
        mycobmodel = new MYCOBMODEL();
        mycobmodel.setOrderType("R");
        if (recurringOrderModel != null) {
            mycobmodel.setUpdateRecurring(true);
            mycobmodel.setOrderType("R");
            // Trimmed because onViewCreated and setDeliveryText match the speed exactly against
            // "R" and "E"; a value with surrounding spaces would check neither radio button.
            mycobmodel.setOrderSpeed(recurringOrderModel.getOrderSpeed().trim());
            hashmap.clear();
            // Both curtain variants are stored under the single key "CC", so one curtain tile
            // represents them and onCurtainClicked can read which variant is active. For example,
            // service types ["WF","CC_DC"] give {CC=CC_DC, WF=WF}.
            for (String servicetype : recurringOrderModel.getServiceTypes()) {
                switch (servicetype) {
                    case "CC_DC":
                        hashmap.put("CC", servicetype);
                        break;
                    case "CC_W_DC":
                        hashmap.put("CC", servicetype);
                        break;
                    default:
                        hashmap.put(servicetype, servicetype);
                        break;
                }
            }
            mycobmodel.setPaymentTypeId(recurringOrderModel.getPaymentTypeId());
            mycobmodel.setCobid(recurringOrderModel.getRoid());
            mycobmodel.setFrequency(recurringOrderModel.getFrequency());
            mycobmodel.setPdate(recurringOrderModel.getPickUpDate());
            mycobmodel.setPtime(recurringOrderModel.getPickUpSlotId());
            mycobmodel.setPadid(recurringOrderModel.getPickupAddressId());
            mycobmodel.setDeliveryDate(recurringOrderModel.getDeliveryDate());
            mycobmodel.setDeliveryTime(recurringOrderModel.getDeliverySlotId());
            mycobmodel.setDeliveryAddressId(recurringOrderModel.getDeliveryAddressId());
            mycobmodel.setStatus(recurringOrderModel.getRStatus());
            // Preferences are carried in the model as a JSON string, not as an object, and are
            // re-serialised here with mGson.
            mycobmodel.setPref(mGson.toJson(recurringOrderModel.getPreferences()));
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_r1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner starts empty. changeAddress fills it once addresses come from the cache or
        // from GetAddressTask.
        mAddressModel = new ArrayList<>();
        allAddressModelArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.sp_rowaddress, mAddressModel);
        // With notify-on-change on, the clear and addAll calls in changeAddress refresh the
        // spinner without a separate notify call.
        allAddressModelArrayAdapter.setNotifyOnChange(true);
        allAddressModelArrayAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
        sp_address.setAdapter(allAddressModelArrayAdapter);
        sp_address.setOnItemSelectedListener(this);
        // Must run before the tasks below, because TaskFrequency's onPostExecute uses llnext and
        // rvdate, and both are created inside the sliding menu here.
        initializeData();
        // Checks the radio button that matches the stored speed. Any value other than "R" or "E"
        // leaves both buttons unchecked.
        if (mycobmodel != null) {
            if (mycobmodel.getOrderSpeed() != null) {
                switch (mycobmodel.getOrderSpeed()) {
                    case "R":
                        rbregular.setChecked(true);
                        break;
                    case "E":
                        rbexpress.setChecked(true);
                        break;
                }
            }
        }
        // The three loads run at the same time and finish in any order. parseDate(true) shows the
        // loaded pick-up day and slot at once for an edited order; a new order has no date yet, so
        // the label is left alone.
        new GetJobtypeTask().execute();
        new TaskFrequency().execute();
        getAdd();
        parseDate(true);
    }

    @OnCheckedChanged({R.id.rbregular, R.id.rbexpress})
    public void onOrderType(CompoundButton compoundButton, boolean checked) {
        // Each radio button reports both being checked and unchecked. Only the checked one writes
        // the speed, so one switch gives two callbacks but a single update and a single delivery
        // hint.
        switch (compoundButton.getId()) {
            case R.id.rbexpress:
                if (checked) {
                    mycobmodel.setOrderSpeed("E");
                    setDeliveryText(mycobmodel.getOrderSpeed());
                }
                break;
            case R.id.rbregular:
                if (checked) {
                    mycobmodel.setOrderSpeed("R");
                    setDeliveryText(mycobmodel.getOrderSpeed());
                }
                break;
        }
    }

    private void changeAddress(String address) {
        // Parses the address JSON, sorts it and appends a placeholder named "ADD ADDRESS" as the
        // last entry. onItemSelected treats that last position as a request to add a new address.
        mAddressModel = getList(address, AllAddressModel.class);
        sortAddress(mAddressModel);
        AllAddressModel allAddressModel = new AllAddressModel();
        allAddressModel.setName("ADD ADDRESS");
        mAddressModel.add(allAddressModel);
        allAddressModelArrayAdapter.clear();
        allAddressModelArrayAdapter.addAll(mAddressModel);
        // Re-selects the model's pick-up address by a case-insensitive id match. The loop has no
        // break, so the last match wins. Setting the selection fires onItemSelected, which updates
        // addressmodel and the pick-up id.
        if (mycobmodel.getPadid() != null) {
            for (int i = 0; i < mAddressModel.size(); i++) {
                if (mycobmodel.getPadid().equalsIgnoreCase(mAddressModel.get(i).get_id())) {
                    sp_address.setSelection(i);
                }
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    // Also called from onResume, since onPause unregisters.
    private void registerEventBus() {
        try {
            // The isRegistered check lets onStart and onResume both call this without a second
            // register, which EventBus rejects with an exception.
            if (mEventBus != null && !mEventBus.isRegistered(this))
                mEventBus.register(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mEventBus != null && mEventBus.isRegistered(this))
                mEventBus.unregister(this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerEventBus();
    }

    @Subscribe
    public void onMessage(String messageEvent) {
        IpAddress.e("eventbus" + messageEvent);
        // Every String posted on the bus arrives here. Only "changeAddress", in any letter case,
        // acts, and it rebuilds the spinner from the cached address JSON.
        if (messageEvent != null)
            if (messageEvent.equalsIgnoreCase("changeAddress")) {
                String address = getAddress();
                if (address != null) {
                    changeAddress(address);
                }
            }
    }

    private void getAdd() {
        // Prefers the cached address JSON. Without it, GetAddressTask fetches the list, caches it
        // with setAddress and then calls changeAddress itself.
        address = getAddress();
        if (address != null) {
            changeAddress(address);
        } else {
            // GetAddressTask reads the token as params[0] and the user id as params[1]
            new GetAddressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    touristLogInTokenModel.getT(), touristLogInTokenModel.getUid());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A cancelled address screen leaves the spinner on the
        // placeholder row with the pick-up id null, so onNext and date() keep asking for an
        // address.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADDRESS_CODE) {
                getAdd();
                // Puts the spinner back on the last real address so the placeholder row does not
                // stay selected. If addresses had to be fetched, the refill comes later from
                // GetAddressTask.
                sp_address.setSelection(selectedPOS);
            } else if (requestCode == PREFERENCE) {
                if (data != null && data.hasExtra("mycobmodel")) {
                    // The preferences screen returns the whole model, so every field set in this
                    // fragment is taken from that returned copy from here on.
                    mycobmodel = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL.class);
                }
            }
        }
    }

    private void setDeliveryText(String orderspeed) {
        // An unknown speed still shows the view, with whatever text it held before.
        tvdelivery.setVisibility(View.VISIBLE);
        switch (orderspeed) {
            case "E":
                tvdelivery.setText(getString(R.string.onedaydelivery));
                break;
            case "R":
                tvdelivery.setText(getString(R.string.threedaydelivery));
                break;
        }
        // Hides the hint after 3000 ms. The check skips views that are gone or a fragment that is
        // being removed by the time the delay ends.
        tvdelivery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvdelivery != null && !isRemoving())
                    tvdelivery.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    @OnClick(R.id.rlpricing)
    public void onPricing(View view) {
        Intent intent = new Intent(getActivity(), OrderPreferencesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag is set before the model is serialised, so the preferences screen receives it in
        // its copy.
        mycobmodel.setUpdateprf(true);
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
        intent.putExtra("RECURRINGORDER", true);
        intent.putExtra("ISBOOKNOWORSCHEDULE", true);
        startActivityForResult(intent, PREFERENCE);
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    private void initializeData() {
        tvdays.setVisibility(View.GONE);
        mFrequencyModelList = new ArrayList<>();
        sbjobtype = new StringBuffer();
        // One sliding panel, built on each view creation, serves the frequency, date and time
        // lists. Its views are looked up once here and kept in fields.
        mSlidingMenu = new SlidingMenu(getActivity());
        mSlidingMenu.attachToActivity(getActivity(), 1);
        mSlidingMenu.setTouchModeAbove(2);
        mSlidingMenu.setMode(1);
        mSlidingMenu.setSlidingEnabled(true);
        mSlidingMenu.setMenu(R.layout.rightview_recurring);
        llright = (LinearLayout) mSlidingMenu.findViewById(R.id.llright);
        ivcancel = (ImageView) mSlidingMenu.findViewById(R.id.ivcancel);
        ivright = (ImageView) mSlidingMenu.findViewById(R.id.ivright);
        llnext = (LinearLayout) mSlidingMenu.findViewById(R.id.llnext);
        tvnextpickup = (TextView) mSlidingMenu.findViewById(R.id.tvnextpickup);
        tvtype = (TextView) mSlidingMenu.findViewById(R.id.tvtype);
        // The type label is fixed to pick-up; this fragment only ever chooses a pick-up day and
        // slot.
        tvtype.setText("PICK UP");
        tvholiday = (TextView) mSlidingMenu.findViewById(R.id.tvholiday);
        rvdate = (RecyclerView) mSlidingMenu.findViewById(R.id.rvdate);
        rvdate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvtime = (RecyclerView) mSlidingMenu.findViewById(R.id.rvtime);
        rvtime.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The open listener here and onClose mirror the menu state into the host's
        // flagIsslideopen, true while the panel is open.
        mSlidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                if (setRecurringActivity != null) {
                    IpAddress.e("opened");
                    setRecurringActivity.flagIsslideopen = true;
                }
            }
        });

        mSlidingMenu.setOnCloseListener(this);

        mAdapterFrequency = new AdapterFrequency();
        // Both header icons in the panel toggle it, which closes it when it is open.
        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlidingMenu.toggle();
            }
        });
        ivright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlidingMenu.toggle();
            }
        });
    }

    public SlidingMenu getmSlidingMenu() {
        return mSlidingMenu;
    }

    public void setmSlidingMenu(SlidingMenu mSlidingMenu) {
        this.mSlidingMenu = mSlidingMenu;
    }

    private void appendJobtype() {
        // With nothing selected, the job type and the chosen pick-up day and time are cleared, and
        // the pages are redrawn so every tile shows as unselected.
        if (hashmap == null || hashmap.size() <= 0) {
            mycobmodel.setJobtype(null);
            setDateTimeNull();
            jobAdapter.notifyDataSetChanged();
        } else {
            // Iterates the values, not the keys, so a curtain entry contributes its variant code
            // such as "CC_DC" instead of "CC".
            Iterator<String> iterator = hashmap.values().iterator();
            sbjobtype = new StringBuffer();
            sbjt = new StringBuffer();
            while (iterator.hasNext()) {
                String jt = iterator.next();
                // sbjt skips a value whose text already appears anywhere in it, while sbjobtype
                // receives every value. For {CC=CC_DC, WF=WF} both become "CC_DC,WF,".
                if (!sbjt.toString().contains(jt))
                    sbjt.append(jt + ",");
                sbjobtype.append(jt + ",");
                IpAddress.e(sbjobtype.toString() + "jt" + jt);
            }
            if (sbjobtype != null && sbjobtype.length() > 0) {
                // Drops the trailing comma. For example, "CC_DC,WF," becomes "CC_DC,WF" in the
                // model.
                mycobmodel.setJobtype(sbjobtype.toString().substring(0, sbjobtype.length() - 1));
                startService1();
            } else {
                mycobmodel.setJobtype(null);
                setDateTimeNull();
            }
        }
    }

    public void startService1() {
        // Does nothing without a network. Otherwise a non-empty sbjt redraws the service pages,
        // and because getItemPosition returns POSITION_NONE every tile is rebuilt from hashmap.
        if (isNetworkAvailable()) {
            if (sbjt != null && sbjt.length() > 0) {
                jobAdapter.notifyDataSetChanged();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        }
    }

    @OnClick(R.id.tvnext)
    public void onNext(View view) {
        IpAddress.e("jobtype" + hashmap.toString());
        // Checks run in a fixed order: frequency, service types, address, pick-up day, then time
        // slot. Only the first missing item is reported.
        if (mycobmodel.getFrequency() == null) {
            showMessage(null, "Please select frequency");
        } else if (hashmap == null || hashmap.size() <= 0) {
            showMessage(null, "Please select servicetypes");
        } else {
            // Rebuilds the model's job type from hashmap before the remaining checks, so the model
            // passed on always matches the tiles currently selected.
            appendJobtype();
            if (addressmodel == null) {
                showMessage(null, "Please select a pick-up address");
            } else {
                if (mycobmodel.getPdate() == null) {
                    showMessage(null, "Please select a pick-up day");
                } else {
                    // Needs both a chosen slot and an attached host. If either is missing the user
                    // sees the slot message.
                    if (mycobmodel.getPtime() != null && setRecurringActivity != null) {
                        setRecurringActivity.next(mycobmodel);
                    } else {
                        showMessage(null, "Please select your preferred time slot");
                    }
                }
            }

        }
    }

    @OnClick(R.id.ivback)
    public void onBack(View view) {
        // Leaves the screen with a slide-right exit, while onCancel uses a slide-to-bottom exit.
        getActivity().onBackPressed();
        getActivity().overridePendingTransition(0, R.anim.slideoutright);
    }

    @OnClick(R.id.ivcancel)
    public void onCancel(View view) {
        getActivity().onBackPressed();
        getActivity().overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    private void onTime() {
        // Runs after a day row is tapped. mAdapterTime exists by then, because TaskDateTime
        // creates it together with the date adapter before any day row can be tapped.
        if (mycobmodel.getFrequency() == null) {
            showMessage(null, "Please select frequency");
        } else {
            if (mycobmodel.getPadid() == null) {
                showMessage(null, "Please select pick-up address");
            } else {
                if (mycobmodel.getPdate() == null) {
                    showMessage(null, "Please select a pick-up day");
                } else {
                    mAdapterTime.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(R.id.frequency)
    public void frequency(View view) {
        // If frequencies were already loaded, their adapter is shown at once without a network
        // call. The time panel is hidden because frequencies need only rvdate.
        if (mAdapterFrequency != null && mFrequencyModelList != null && mFrequencyModelList.size() > 0) {
            llright.setVisibility(View.GONE);
            rvdate.setAdapter(mAdapterFrequency);
            mSlidingMenu.toggle();
            return;
        }
        // Otherwise the list is fetched and the menu opens immediately; TaskFrequency attaches the
        // adapter when the data arrives. Any exception here is swallowed.
        try {
            if (isNetworkAvailable()) {
                llright.setVisibility(View.GONE);
                new TaskFrequency().execute();
                mSlidingMenu.toggle();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.date)
    public void date(View view) {
        // Pick-up days depend on frequency, address and job type, which are all sent by
        // TaskDateTime. The job type stays null until appendJobtype has run with at least one
        // service.
        if (mycobmodel.getFrequency() == null) {
            showMessage(null, "Please select Frequency");
        } else {
            if (mycobmodel.getPadid() == null) {
                showMessage(null, "Please select pick-up address");
            } else {
                if (mycobmodel.getJobtype() == null) {
                    showMessage(null, "Please select service types");
                } else {
                    // The menu is not opened here; TaskDateTime toggles it once the dates load.
                    if (isNetworkAvailable()) {
                        llright.setVisibility(View.VISIBLE);
                        new TaskDateTime().execute();
                    } else
                        showMessage(null, getString(R.string.nointernet));
                }
            }
        }
    }

    @Override
    public void onClose() {
        // Clears the host's flag that the open listener set in initializeData.
        if (setRecurringActivity != null) {
            IpAddress.e("closed");
            setRecurringActivity.flagIsslideopen = false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The last position is always the placeholder row. Clearing the pick-up id and
        // addressmodel forces a real choice before continuing, and the result returns through
        // ADDRESS_CODE.
        if (position == (mAddressModel.size() - 1)) {
            mycobmodel.setPadid(null);
            addressmodel = null;
            Intent intent = new Intent(getActivity(), TouristAddreessActivity.class);
            intent.putExtra("video", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("hascard", true);
            startActivityForResult(intent, ADDRESS_CODE);
        } else {
            // Remembered so onActivityResult can restore this row after the address screen.
            selectedPOS = position;
            addressmodel = (AllAddressModel) adapterView.getItemAtPosition(position);
            mycobmodel.setPadid(addressmodel.get_id());
            // Pick-up days are fetched per address, so a change clears the chosen day and slot.
            // The exception is the first selection in edit mode, which is the stored address
            // re-selected by changeAddress.
            if (mycobmodel.isUpdateRecurring()) {
                if (isFirst)
                    isFirst = false;
                else
                    setDateTimeNull();
            } else
                setDateTimeNull();
        }
    }

    /**
     * Resets the label to its placeholder. parseDate writes the real value once a new day or slot
     * is chosen.
     */
    private void setDateTimeNull() {
        mycobmodel.setPdate(null);
        mycobmodel.setPtime(null);
        tvday.setText("PICKUP DAY : TIME");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Renders a grey "PICK UP" prefix followed by the given text in blue, parsed as HTML so that
     * the two colours apply.
     */
    public void setMyTextColor(String string) {
        String colorString = " <font color='#7d7d7d'>PICK UP </font><font color='#207DCD'>" + string + "</font>";
        tvday.setText(Html.fromHtml(colorString),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * With isTImeClicked true, the label needs both the date and the slot; with false, it shows
     * the date alone. The stored "dd-MM-yyyy" date is shown as "dd MMM, EEE". When the required
     * parts are null the label is not touched.
     */
    private void parseDate(boolean isTImeClicked) {
        if (mycobmodel != null) {
            try {
                if (isTImeClicked) {
                    if (mycobmodel.getPdate() != null && mycobmodel.getPtime() != null) {
                        dateFormat = format2.format(format1.parse(mycobmodel.getPdate()));
                        setMyTextColor(dateFormat + " : " + mycobmodel.getPtime());
                    }
                } else {
                    if (mycobmodel.getPdate() != null) {
                        dateFormat = format2.format(format1.parse(mycobmodel.getPdate()));
                        setMyTextColor(dateFormat);
                    }
                }
            } catch (ParseException e) {
                // If the stored date does not match "dd-MM-yyyy", the raw strings are shown
                // unchanged instead.
                if (isTImeClicked) {
                    if (mycobmodel.getPdate() != null && mycobmodel.getPtime() != null) {
                        setMyTextColor(mycobmodel.getPdate() + " : " + mycobmodel.getPtime());
                    }
                } else if (mycobmodel.getPdate() != null) {
                    setMyTextColor(mycobmodel.getPdate());
                }
            }
        }
    }

    /**
     * Lists mFrequencyModelList in the sliding menu. A row is highlighted when its value equals
     * the model's frequency, compared without regard to case.
     */
    public class AdapterFrequency extends RecyclerView.Adapter<AdapterFrequency.VH> {

        @Override
        @NonNull
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.frequency_inflate, parent, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull VH holder, int position) {
            FrequencyModel frequencyModel = mFrequencyModelList.get(position);
            if (mycobmodel.getFrequency() != null)
                if (frequencyModel.getValue().equalsIgnoreCase(mycobmodel.getFrequency())) {
                    try {
                        holder.tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.datecolorselected));
                        holder.iv1.setImageResource(R.drawable.rightcorrect);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(e.toString());
                    }
                } else {
                    holder.tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.datecolor));
                    holder.iv1.setImageResource(0);
                }
            holder.tv1.setText(frequencyModel.getName());
            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's position at click time, not the bound position, so the
                    // tapped row is used even after the list has changed.
                    mycobmodel.setFrequency(mFrequencyModelList.get(holder.getAdapterPosition()).getValue());
                    tvfrequency.setText(mFrequencyModelList.get(holder.getAdapterPosition()).getName());
                    // Pick-up days are fetched for a given frequency, so choosing one clears the
                    // day and slot. notifyDataSetChanged then moves the tick to the new row, and
                    // the menu stays open.
                    setDateTimeNull();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFrequencyModelList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView tv1;
            @BindView(R.id.iv1)
            ImageView iv1;

            public VH(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }
    }

    public class TaskFrequency extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Posts the uid and t of the logged-in user, both from touristLogInTokenModel, as form
            // fields.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/recurring/frequency/getall", builder);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(String s2) {
            super.onPostExecute(s2);
            // Hides the next-pickup banner, since the panel is now about to show frequencies.
            llnext.setVisibility(View.GONE);
            hideDialog();
            if (s2 != null) {
                IpAddress.e(s2);
                try {
                    JSONObject jsonObject = new JSONObject(s2);
                    // An "s" of 1 means success and 0 means an error with a message. Any other
                    // value changes nothing and shows nothing.
                    if (jsonObject.getInt("s") == 1) {
                        mFrequencyModelList.clear();
                        // The clear empties the old list object, and getList supplies a new one.
                        // AdapterFrequency reads the field, so it follows the replacement.
                        mFrequencyModelList = getList(jsonObject.getJSONArray("fe").toString(), FrequencyModel.class);
                        if (mFrequencyModelList != null && mFrequencyModelList.size() > 0) {
                            rvdate.setAdapter(mAdapterFrequency);
                            mAdapterFrequency.notifyDataSetChanged();
                        }
                        // Finds the stored frequency by value or by display name. A name match
                        // rewrites the model to the matching value, so later requests send the
                        // value. For example, a stored name of a row becomes that row's value.
                        if (mycobmodel != null && mycobmodel.getFrequency() != null) {
                            for (FrequencyModel frequencyModel : mFrequencyModelList) {
                                if (frequencyModel.getValue().equalsIgnoreCase(mycobmodel.getFrequency())) {
                                    tvfrequency.setText(frequencyModel.getName());
                                    break;
                                } else if (frequencyModel.getName().equalsIgnoreCase(mycobmodel.getFrequency())) {
                                    tvfrequency.setText(frequencyModel.getName());
                                    mycobmodel.setFrequency(frequencyModel.getValue());
                                    break;
                                }
                            }
                        }
                        if (IpAddress.DEBUG())
                            IpAddress.e("fre" + mGson.toJson(mycobmodel));
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.optString("error"));
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.jsonerror));
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }

    public class AdapterTime extends RecyclerView.Adapter<AdapterTime.VH> {

        @Override
        @NonNull
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.timeinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull VH holder, int position) {
            // Slots come from the day at selected_pos, so this adapter must be rebuilt or notified
            // whenever selected_pos changes.
            TimeSlots timeSlots = datesList.get(selected_pos).getSlots().get(position);
            // A slot containing only one of the two markers loses its first occurrence of that
            // marker, while a slot with both is shown whole. For example, "6 - 8PM" is shown as "6
            // - 8".
            if (timeSlots.getSlot().contains("PM") && timeSlots.getSlot().contains("AM")) {
                holder.text1.setText(timeSlots.getSlot());
            } else if (timeSlots.getSlot().contains("PM")) {
                holder.text1.setText(timeSlots.getSlot().replaceFirst("PM", ""));
            } else if (timeSlots.getSlot().contains("AM")) {
                holder.text1.setText(timeSlots.getSlot().replaceFirst("AM", ""));
            } else {
                holder.text1.setText(timeSlots.getSlot());
            }
            // Binding the selected row calls getNextPickUp. So every notifyDataSetChanged with a
            // slot chosen also refreshes the next-pickup banner and closes the progress dialog
            // opened by the click handler below.
            if (mycobmodel.getPtime() != null) {
                if (timeSlots.getSlot().equalsIgnoreCase(mycobmodel.getPtime())) {
                    holder.ivselect.setImageResource(R.drawable.selected_ok);
                    getNextPickUp();
                } else {
                    holder.ivselect.setImageResource(0);
                }

            } else {
                holder.ivselect.setImageResource(0);
            }

            // A dis value other than "0" takes precedence and is drawn green. Otherwise a
            // non-blank se value other than "0" is drawn red with a "+" prefix, and with neither
            // the badge is hidden.
            if (timeSlots.getDis() != null && !timeSlots.getDis().trim().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_plusoff);
                holder.tvpercent.setText(timeSlots.getDis().trim());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_surge));
            } else if (timeSlots.getSe() != null && timeSlots.getSe().trim().length() > 0 && !timeSlots.getSe().trim().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_minus);
                holder.tvpercent.setText("+" + timeSlots.getSe());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_surge));
            } else {
                holder.flsurge.setVisibility(View.GONE);
                holder.ivsurge.setVisibility(View.GONE);
                holder.ivsurge.setImageResource(0);
                holder.tvpercent.setText("");
            }
            // Only toggles the "Slot Full" label; the click handler below does not look at isSf.
            if (timeSlots.isSf()) {
                holder.tvslotfull.setVisibility(View.VISIBLE);
                holder.tvslotfull.setText("Slot Full");
            } else {
                holder.tvslotfull.setText("");
                holder.tvslotfull.setVisibility(View.GONE);
            }
            // Stores the slot text with its disT and seT in the model, using "0" when either is
            // null. The progress dialog shown here is closed by the next-pickup callbacks once the
            // rebind reaches the selected row.
            holder.llclick.setOnClickListener(view -> {

                try {
                    if (datesList != null && datesList.get(selected_pos) != null) {
                        showDialog();
                        TimeSlots timeSlots1 = datesList.get(selected_pos).getSlots().get(holder.getAdapterPosition());
                        mycobmodel.setPtime(timeSlots1.getSlot());
                        if (timeSlots1.getDisT() != null)
                            mycobmodel.setPickUPdisT(timeSlots1.getDisT());
                        else
                            mycobmodel.setPickUPdisT("0");
                        if (timeSlots1.getSeT() != null)
                            mycobmodel.setPickUpseT(timeSlots1.getSeT());
                        else
                            mycobmodel.setPickUpseT("0");

                        parseDate(true);
                        notifyDataSetChanged();


                    }
                } catch (Exception e) {
                    // On any exception, the label and list are still refreshed, so the screen
                    // reflects whatever was stored before the failure.
                    parseDate(true);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A day whose slots are null shows no rows, and a day with slots shows one row per
            // slot.
            return datesList.get(selected_pos).getSlots() == null ? 0 : datesList.get(selected_pos).getSlots().size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.ivsurge)
            ImageView ivsurge;
            @BindView(R.id.flsurge)
            FrameLayout flsurge;
            @BindView(R.id.tvpercent)
            TextView tvpercent;
            @BindView(R.id.llclick)
            LinearLayout llclick;
            @BindView(R.id.ivselect)
            ImageView ivselect;
            @BindView(R.id.tvslotfull)
            TextView tvslotfull;

            public VH(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

    public class AdapterDate extends RecyclerView.Adapter<AdapterDate.VH> {

        @Override
        @NonNull
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.dateinflate_recurring, parent, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull VH holder, int position) {
            Dates dates = datesList.get(position);
            try {
                // Shows the weekday name of each "dd-MM-yyyy" day; a date that does not parse is
                // shown as the raw trimmed string.
                Date date = format1.parse(dates.getDate().trim());
                String name = formatDay.format(date);
                holder.tv1.setText(name);
            } catch (ParseException ignored) {
                holder.tv1.setText(dates.getDate().trim());
            }
            // The badge appears when the day's dis is set to something other than "0".
            // TaskDateTime copies that value from the first such slot of the day.
            if (dates.getDis() != null && !dates.getDis().trim().equalsIgnoreCase("0")) {
                holder.ivpercent.setVisibility(View.VISIBLE);
                holder.ivpercent.setImageResource(R.drawable.off_date);
            } else {
                holder.ivpercent.setImageResource(0);
                holder.ivpercent.setVisibility(View.INVISIBLE);
            }

            // The highlight compares parsed dates, not strings, so text that differs only in form
            // can still match. A parse failure leaves the row's background unchanged.
            if (mycobmodel.getPdate() != null) {
                try {
                    if (format1.parse(mycobmodel.getPdate()).compareTo(format1.parse(dates.getDate())) == 0)
                        holder.llclick.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_dateselect));
                    else
                        holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                } catch (ParseException e) {
                    IpAddress.e("parse" + e.toString());
                }
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The banner is hidden before switching days; the new day's next pickup is
                    // fetched again once a slot on it is bound as selected.
                    hideNextPickup();

                    selected_pos = holder.getAdapterPosition();
                    // TaskDateTime always sets a date before building this adapter, so this branch
                    // runs after any successful load. Moving to another day clears the slot, while
                    // tapping the same day keeps it.
                    if (mycobmodel.getPdate() != null) {
                        if (!mycobmodel.getPdate().equalsIgnoreCase(datesList.get(holder.getAdapterPosition()).getDate())) {
                            mycobmodel.setPtime(null);
                        }
                        mycobmodel.setPdate(datesList.get(selected_pos).getDate());
                        parseDate(false);
                    }
                    // Redraws the highlight, then onTime refreshes the slot list for the new
                    // selected_pos.
                    notifyDataSetChanged();
                    onTime();
                }
            });
        }

        @Override
        public int getItemCount() {
            return datesList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.llclick)
            ConstraintLayout llclick;
            @BindView(R.id.ivpercent)
            ImageView ivpercent;
            @BindView(R.id.text1)
            TextView tv1;


            public VH(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    public class TaskDateTime extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the user's uid and t, the chosen address id, the job type, the order type, the
            // frequency and recType "New". The date() checks guarantee the address, job type and
            // frequency are set before this runs.
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", touristLogInTokenModel.getUid());
            map.put("t", touristLogInTokenModel.getT());
            map.put("pickupAddressId", addressmodel.get_id());
            map.put("serviceTypes", mycobmodel.getJobtype());
            map.put("orderType", mycobmodel.getOrderType());
            map.put("frequency", mycobmodel.getFrequency());
            map.put("recType", "New");
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/pickupdates", createRequestBody(map));
        }

        @Override
        protected void onPostExecute(String s2) {
            super.onPostExecute(s2);
            hideDialog();
            if (s2 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s2);
                    if (jsonObject.getInt("s") == 1) {
                        // slotRId from the response is kept in the model alongside the chosen day
                        // and slot.
                        mycobmodel.setSlotRId(jsonObject.optString("slotRId"));
                        datesList = getList(jsonObject.getJSONArray("dates").toString(), Dates.class);
                        if (datesList != null && datesList.size() > 0) {

                            // Copies the first slot's non-"0" dis onto its day so that AdapterDate
                            // can badge the day. Days with no such slot keep their own value.
                            for (Dates dates : datesList) {
                                if (dates.getSlots() != null && dates.getSlots().size() > 0) {
                                    for (TimeSlots slots : dates.getSlots()) {
                                        if (slots.getDis() != null && !slots.getDis().equalsIgnoreCase("0")) {
                                            dates.setDis(slots.getDis());
                                            break;
                                        }
                                    }
                                }
                            }
                            // Keeps the previously chosen day index when it is still in range;
                            // otherwise it falls back to the first day and clears the slot. For
                            // example, selected_pos 4 with three days becomes 0.
                            if (datesList.size() > selected_pos) {
                                mycobmodel.setPdate(datesList.get(selected_pos).getDate());
                            } else {
                                selected_pos = 0;
                                mycobmodel.setPdate(datesList.get(selected_pos).getDate());
                                mycobmodel.setPtime(null);
                            }
                            if (mycobmodel.getPtime() != null) {
                                parseDate(true);
                            } else
                                parseDate(false);
                            // New adapters are built on every load. The time list then shows the
                            // slots of the day at selected_pos.
                            mAdapter = new AdapterDate();
                            rvdate.setAdapter(mAdapter);
                            mAdapterTime = new AdapterTime();
                            rvtime.setAdapter(mAdapterTime);
                            // toggle flips the menu, so it opens here if it was closed.
                            mSlidingMenu.toggle();
                        }
                    } else if (jsonObject.getInt("s") == 0) {

                        // An error response shows the server's message. A null response produces
                        // no message at all.
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    IpAddress.e(e.toString());
                    showToast(getString(R.string.jsonerror));
                }
            }
        }
    }

    public class GetAddressTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", params[1]);
            builder.add("t", params[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/get", builder);

        }

        @Override
        protected void onPostExecute(String s1) {
            super.onPostExecute(s1);
            hideDialog();
            // The activity check skips any UI work once the fragment has detached, since the task
            // can outlive it.
            if (s1 != null && getActivity() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    if (jsonObject.getInt("s") == 1) {
                        // A non-empty list is cached with setAddress before it is shown, so later
                        // getAdd calls and the "changeAddress" event read this copy instead of
                        // fetching again.
                        if (!isRemoving() && jsonObject.getJSONArray("addresses").length() > 0) {
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            changeAddress(jsonObject.getJSONArray("addresses").toString());
                        } else
                            showToast(getString(R.string.noaddressexist));
                    } else if (jsonObject.getInt("s") == 2) {
                        // "s" values 2 and 10 both restart at InitialActivity2 with a different
                        // extra and finish the host activity.
                        Intent intent = new Intent(getActivity(), InitialActivity2.class);
                        intent.putExtra("addressexist", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (jsonObject.getInt("s") == 10) {
                        Intent intent = new Intent(getActivity(), InitialActivity2.class);
                        intent.putExtra("sms", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.jsonerror));
                }
            } else if (getActivity() != null) {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Builds one page per category from jobtypeList, with one tappable tile per Detail. The tiles
     * read and write the shared hashmap, and every notify rebuilds all pages from it.
     */
    public class JobAdapter2 extends PagerAdapter {

        @Override
        public int getCount() {
            return jobtypeList.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater from = LayoutInflater.from(getActivity());
            List<Detail> detailList = jobtypeList.get(position).getDetails();
            ViewGroup layout = (ViewGroup) from.inflate(R.layout.linear, container, false);

            LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.lljobtype);
            for (int i = 0; i < detailList.size(); i++) {
                ViewGroup layouttime = (ViewGroup) from.inflate(R.layout.jobinflate, null);
                RelativeLayout rljob = (RelativeLayout) layouttime.findViewById(R.id.rljob);
                TextView tv = (TextView) layouttime.findViewById(R.id.tv);
                ImageView iv = (ImageView) layouttime.findViewById(R.id.iv);
                Detail detail = detailList.get(i);
                // The tile's job code is stored as its tag; the click handler reads the code back
                // from the tag.
                rljob.setTag(detail.getCode());
                tv.setText(detail.getJobtype());
                // The initial look comes from hashmap. isClicked is false here, so drawing a tile
                // never opens a dialog or calls appendJobtype.
                if (hashmap.get(jobtypeList.get(position).getDetails().get(i).getCode()) == null) {
                    unselectJOBtype(detail.getCode(), iv, tv, false);
                } else {
                    selectJOBtype(jobtypeList.get(position).getDetails().get(i).getCode(), iv, tv, false);
                }
                LinearLayout.LayoutParams linearlayoutParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearlayoutParmas.setMargins(0, 0, margin, 0);
                linearLayout.addView(layouttime, linearlayoutParmas);

                rljob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the tapped code for onCurtainClicked, which looks up hashmap by
                        // it.
                        if (rljob.getTag() != null) {
                            clicked = rljob.getTag().toString();
                            clicked_shoe = rljob.getTag().toString();
                            IpAddress.e("clicked" + clicked + "shoe" + clicked_shoe);
                        }
                        RelativeLayout relative = (RelativeLayout) view;
                        TextView tv = (TextView) relative.findViewById(R.id.tv);
                        ImageView iv = (ImageView) relative.findViewById(R.id.iv);
                        // For DC, CC and SHOE the map is not changed here, because their dialogs
                        // set the detailed codes. Every other code is simply toggled in hashmap.
                        if (hashmap.get(relative.getTag().toString()) != null) {
                            if (!relative.getTag().toString().equalsIgnoreCase("DC") && !relative.getTag().toString().equalsIgnoreCase("CC") && !relative.getTag().toString().equalsIgnoreCase("SHOE"))
                                hashmap.remove(relative.getTag().toString());
                            unselectJOBtype(relative.getTag().toString(), iv, tv, true);

                        } else {
                            if (!relative.getTag().toString().equalsIgnoreCase("DC") && !relative.getTag().toString().equalsIgnoreCase("CC") && !relative.getTag().toString().equalsIgnoreCase("SHOE"))
                                hashmap.put(relative.getTag().toString(), relative.getTag().toString());
                            // Selecting a tile needs a network connection. Without one, a message
                            // is shown and the tile is not redrawn.
                            if (isNetworkAvailable()) {
                                selectJOBtype(relative.getTag().toString(), iv, tv, true);
                            } else
                                showMessage(null, getString(R.string.nointernet));
                        }
                    }
                });
            }
            container.addView(linearLayout);
            return layout;
        }

        /**
         * With isClicked true the method responds to a tap, which can open a dialog or call
         * appendJobtype. With false it only redraws the tile. DC and SHOE draw from the current
         * map in either case.
         */
        public void unselectJOBtype(String string, ImageView iv, TextView textView, boolean isClicked) {
            switch (string) {
                // A tap on a selected curtain tile removes the curtain entry, whatever its
                // variant, then rebuilds the job type.
                case "CC":
                    if (isClicked) {
                        iv.setImageResource(R.drawable.st_curtains);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        hashmap.remove("CC");
                        appendJobtype();
                    } else {
                        iv.setImageResource(R.drawable.st_curtains);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    }
                    break;
                case "DC":
                    if (isClicked)
                        onDCClicked();
                    else
                        selectDCorDCG(iv, textView);
                    break;
                case "WF":
                    iv.setImageResource(R.drawable.st_load_wash);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "LE":
                    iv.setImageResource(R.drawable.st_leather);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "IR":
                    iv.setImageResource(R.drawable.st_ironing);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "WI":
                    iv.setImageResource(R.drawable.st_wash_and_iron);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (isClicked)
                        appendJobtype();
                    break;
                // The shoe dialog shows asynchronously, so the icon chosen here reflects the map
                // before the dialog. Its dismissal calls appendJobtype, which rebuilds the pages
                // and redraws the tile.
                case "SHOE":
                    if (isClicked)
                        onShoeClicked();
                    if (hashmap.containsKey("SHOEPO") && hashmap.containsKey("SHOECL")) {
                        iv.setImageResource(R.drawable.st_shoeposhoecl);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    } else if (hashmap.containsKey("SHOECL") || hashmap.containsKey("SHOEPO")) {
                        iv.setImageResource(R.drawable.st_shoe_polish_selected);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    } else {
                        iv.setImageResource(R.drawable.st_shoes);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    }
                    break;
                case "BAG":
                    iv.setImageResource(R.drawable.st_bags);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "CA":
                    iv.setImageResource(R.drawable.st_carpet);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    if (isClicked)
                        appendJobtype();
                    break;
            }
        }

        /**
         * Mirrors unselectJOBtype for tiles not yet in hashmap. The curtain variant codes only
         * draw the selected curtain icon, and a tap on the curtain tile opens onCurtainClicked.
         */
        public void selectJOBtype(String string, ImageView iv, TextView textView, boolean isClicked) {
            switch (string) {
                case "CC":
                    if (isClicked)
                        onCurtainClicked();
                    else{
                        iv.setImageResource(R.drawable.st_curtains_selected);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    }
                    break;
                case "DC":
                    if (isClicked)
                        onDCClicked();
                    else
                        selectDCorDCG(iv, textView);
                    break;
                case "LE":
                    iv.setImageResource(R.drawable.st_leather_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "WF":
                    iv.setImageResource(R.drawable.st_load_wash_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "IR":
                    iv.setImageResource(R.drawable.st_ironing_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "WI":
                    iv.setImageResource(R.drawable.st_wash_and_iron_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    if (isClicked)
                        appendJobtype();
                    break;
                case "CC_WI":
                    iv.setImageResource(R.drawable.st_curtains_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    break;
                case "CC_DC":
                    iv.setImageResource(R.drawable.st_curtains_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    break;
                case "CC_W_DC":
                    iv.setImageResource(R.drawable.st_curtains_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    break;
                case "CC_W_WI":
                    iv.setImageResource(R.drawable.st_curtains_selected);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    break;
                case "SHOE":
                    if (isClicked)
                        onShoeClicked();
                    if (hashmap.containsKey("SHOEPO") && hashmap.containsKey("SHOECL")) {
                        iv.setImageResource(R.drawable.st_shoeposhoecl);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    } else if (hashmap.containsKey("SHOECL") || hashmap.containsKey("SHOEPO")) {
                        iv.setImageResource(R.drawable.st_shoe_polish_selected);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    } else {
                        iv.setImageResource(R.drawable.st_shoes);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                    }
                    break;
                // On a tap, BAG and CA only call appendJobtype, and the page rebuild that follows
                // draws their selected icon from hashmap.
                case "BAG":
                    if (isClicked)
                        appendJobtype();
                    else {
                        iv.setImageResource(R.drawable.st_bags_selected);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    }
                    break;
                case "CA":
                    if (isClicked)
                        appendJobtype();
                    else {
                        iv.setImageResource(R.drawable.st_carpet_selected);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                    }
                    break;
            }
        }

        /**
         * Four looks cover the combinations of the DC and DCG keys; both keys together use the
         * combined icon with green text.
         */
        private void selectDCorDCG(ImageView iv, TextView textView) {
            if (hashmap.containsKey("DC") && hashmap.containsKey("DCG")) {
                iv.setImageResource(R.drawable.st_dc_dcg_selected);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            } else if (hashmap.containsKey("DC")) {
                iv.setImageResource(R.drawable.st_dry_cleaning_selected);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
            } else if (hashmap.containsKey("DCG")) {
                iv.setImageResource(R.drawable.st_dcg_selected);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            } else {
                iv.setImageResource(R.drawable.st_dry_cleaning);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes the ViewPager destroy and re-create every page on
         * notifyDataSetChanged. That rebuild is how the tiles pick up hashmap changes.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * These titles label the tabs once setupWithViewPager links the TabLayout to this adapter.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return jobtypeList.get(position).getCategoryname();
        }
    }

    public class GetJobtypeTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Reads the category.json asset into one string with line breaks dropped. Any failure
            // returns null, and onPostExecute then does nothing.
            try {
                StringBuilder buf = new StringBuilder();
                InputStream json = getActivity().getAssets().open("category.json");
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(json, "UTF-8"));
                String str;
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
                in.close();
                return buf.toString();
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && getActivity() != null && !isCancelled()) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // Only a body whose "s" is "y" and whose "e" is "0", compared without regard
                    // to case, produces pages.
                    if (jsonObject.getString("s").equalsIgnoreCase("y") && jsonObject.getString("e").equalsIgnoreCase("0")) {
                        jobtypeList = getList(jsonObject.getJSONArray("r").toString(), Jobtype.class);
                        if (jobtypeList != null && jobtypeList.size() > 0) {
                            for (int i = 0; i < jobtypeList.size(); i++) {
                                Jobtype jobtype = jobtypeList.get(i);
                                tabitems.addTab(tabitems.newTab().setText(jobtype.getCategoryname()));
                            }
                            jobAdapter = new JobAdapter2();
                            vpjobtype.setAdapter(jobAdapter);
                            // Keeps two pages on each side alive, although every notify still
                            // rebuilds them all.
                            vpjobtype.setOffscreenPageLimit(2);
                            tabitems.setupWithViewPager(vpjobtype);
                            // appendJobtype notifies jobAdapter, so it can only run after the
                            // adapter is set here. For an edited order it turns the preloaded
                            // hashmap into the model's job type.
                            appendJobtype();
                            parseDate(true);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog keeps its choice in view tags, where a non-null tag means selected. The tags are
     * written to hashmap only when the dialog is dismissed, followed by appendJobtype.
     */
    private void onShoeClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shoe, null);
        LinearLayout llshoepolish = (LinearLayout) view.findViewById(R.id.llshoepolish);
        LinearLayout llshoeclean = (LinearLayout) view.findViewById(R.id.llshoeclean);
        ImageView ivclean = (ImageView) view.findViewById(R.id.ivclean);
        ImageView ivpolish = (ImageView) view.findViewById(R.id.ivpolish);
        LinearLayout llok = (LinearLayout) view.findViewById(R.id.llok);
        TextView tvpolishdialog = (TextView) view.findViewById(R.id.tvpolishdialog);
        TextView tvcleandialog = (TextView) view.findViewById(R.id.tvcleandialog);
        // The dialog labels come from touristLogInTokenModel when present; otherwise the layout's
        // own text stays.
        if (touristLogInTokenModel.getShoePolishing() != null) {
            tvpolishdialog.setText(touristLogInTokenModel.getShoePolishing());
        }
        if (touristLogInTokenModel.getShoeCleaning() != null) {
            tvcleandialog.setText(touristLogInTokenModel.getShoeCleaning());
        }
        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        if (hashmap.containsKey("SHOEPO")) {
            llshoepolish.setTag("SHOEPO");
            ivpolish.setImageResource(R.drawable.st_shoe_polish_selected);
        }
        if (hashmap.containsKey("SHOECL")) {
            llshoeclean.setTag("SHOECL");
            ivclean.setImageResource(R.drawable.st_shoe_cleaning_selected);
        }
        llshoepolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    ivpolish.setImageResource(R.drawable.st_shoe_polish);
                    llshoepolish.setTag(null);

                } else {
                    ivpolish.setImageResource(R.drawable.st_shoe_polish_selected);
                    llshoepolish.setTag("SHOEPO");
                }
            }
        });

        llshoeclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    ivclean.setImageResource(R.drawable.st_shoe_cleaning);
                    llshoeclean.setTag(null);

                } else {
                    ivclean.setImageResource(R.drawable.st_shoe_cleaning_selected);
                    llshoeclean.setTag("SHOECL");
                }
            }
        });
        // Any dismissal, through OK or otherwise, copies both tags into hashmap. For example,
        // polish on and clean off gives SHOEPO present and SHOECL removed.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (llshoeclean.getTag() != null) {
                    hashmap.put("SHOECL", llshoeclean.getTag().toString());
                } else {
                    hashmap.remove("SHOECL");
                }
                if (llshoepolish.getTag() != null) {
                    hashmap.put("SHOEPO", llshoepolish.getTag().toString());
                } else {
                    hashmap.remove("SHOEPO");
                }
                appendJobtype();
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        // The dialog is centred and sized to fill the window.
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();

    }

    /**
     * Unlike the shoe dialog, taps here change hashmap immediately. appendJobtype runs only from
     * the OK button, which rebuilds the job type and pages.
     */
    private void onDCClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dc, null);
        LinearLayout lldcany = (LinearLayout) view.findViewById(R.id.lldcany);
        LinearLayout llgdc = (LinearLayout) view.findViewById(R.id.llgdc);
        TextView tvgreen = (TextView) view.findViewById(R.id.tvgreen);
        tvgreen.setText(Html.fromHtml(getString(R.string.greentext)));
        ImageView ivdc = (ImageView) view.findViewById(R.id.ivdc);
        ImageView ivgdc = (ImageView) view.findViewById(R.id.ivgdc);
        LinearLayout llok = (LinearLayout) view.findViewById(R.id.llok);
        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    appendJobtype();
                    alertDialog.dismiss();
                }
            }
        });
        RelativeLayout rldc = (RelativeLayout) view.findViewById(R.id.rldc);
        // The dialog opens showing the current DC and DCG choices from hashmap, drawn the same way
        // as selectDCorDCG.
        if (hashmap.containsKey("DC") && hashmap.containsKey("DCG")) {
            ivdc.setImageResource(R.drawable.st_dry_cleaning_selected);
            ivgdc.setImageResource(R.drawable.st_dcg_selected);
        } else if (hashmap.containsKey("DC")) {
            ivdc.setImageResource(R.drawable.st_dry_cleaning_selected);
            ivgdc.setImageResource(R.drawable.st_dcg);
        } else if (hashmap.containsKey("DCG")) {
            ivgdc.setImageResource(R.drawable.st_dcg_selected);
            ivdc.setImageResource(R.drawable.st_dry_cleaning);
        } else {
            ivdc.setImageResource(R.drawable.st_dry_cleaning);
            ivgdc.setImageResource(R.drawable.st_dcg);
        }
        lldcany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hashmap.containsKey("DC")) {
                    hashmap.remove("DC");
                    ivdc.setImageResource(R.drawable.st_dry_cleaning);
                } else {
                    hashmap.put("DC", "DC");
                    ivdc.setImageResource(R.drawable.st_dry_cleaning_selected);
                }
            }
        });
        llgdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hashmap.containsKey("DCG")) {
                    hashmap.remove("DCG");
                    ivgdc.setImageResource(R.drawable.st_dcg);
                } else {
                    hashmap.put("DCG", "DCG");
                    ivgdc.setImageResource(R.drawable.st_dcg_selected);
                }
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Kept apart from alertDialog so that opening the curtain dialog does not replace the
     * reference the shoe and dry-clean dialogs dismiss through.
     */
    private AlertDialog alertDialog1;

    private void onCurtainClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so it closes only through OK, which always runs appendJobtype.
        builder.setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_curtains, null);
        RadioButton rbcc_wi = (RadioButton) view.findViewById(R.id.rbregular);
        RadioButton rbcc_dc = (RadioButton) view.findViewById(R.id.rbexpress);
        RadioGroup flservice = (RadioGroup) view.findViewById(R.id.flservice);
        Button dialog_ok = (Button) view.findViewById(R.id.dialog_ok);
        // The two radio ids are reused from the speed layout: rbexpress stands for CC_DC and
        // rbregular for CC_W_DC. Without a curtain entry, CC_DC is stored and checked by default.
        if (hashmap.containsKey(clicked)) {
            String service_type = hashmap.get(clicked);
            switch (service_type) {
                case "CC_DC":
                    rbcc_dc.setChecked(true);
                    break;
                case "CC_W_DC":
                    rbcc_wi.setChecked(true);
                    break;
            }
        } else {
            hashmap.put("CC", "CC_DC");
            rbcc_dc.setChecked(true);
        }
        // Each change of radio button overwrites the single "CC" entry with the matching variant.
        flservice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int serviceID = radioGroup.getCheckedRadioButtonId();
                switch (serviceID) {
                    case R.id.rbexpress:
                        hashmap.put("CC", "CC_DC");
                        break;
                    case R.id.rbregular:
                        hashmap.put("CC", "CC_W_DC");
                        break;
                }
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendJobtype();
                alertDialog1.dismiss();
            }
        });
        builder.setView(view);
        alertDialog1 = builder.create();
        alertDialog1.show();
    }


    public void showSwitchMessage(String title, String message) {
        if (setAlert() != null) {
            mAlertDialog.setMessage(message);
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }


    private void getNextPickUp() {
        showDialog();
        // Requests the next "Pickup" for the chosen date, off the main thread, and delivers the
        // result on the main thread. The progress dialog shown here is hidden by both callbacks.
        garberaApiService.recurringNextPickUp("Pickup", mycobmodel.getPdate(), touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPickupSuccess,
                        this::onNextPickupError);
    }

    /**
     * On failure the banner is hidden and no message is shown.
     */
    private void onNextPickupError(Throwable throwable) {
        llnext.setVisibility(View.GONE);
        hideDialog();

    }

    private void onNextPickupSuccess(GarberaSuccessModel garberaSuccessModel) {
        // The banner is shown only when "s" is 1 and a slot is still chosen, as "Next Pickup : "
        // followed by the short date and the slot.
        if (garberaSuccessModel.getS() == 1) {
            if (mycobmodel.getPtime() == null) {
                tvnextpickup.setText("");
                llnext.setVisibility(View.GONE);
            } else {
                // If the banner is hidden, it slides in, and the text is set at the start and at
                // the end of the animation. If it is already visible, the text is updated in
                // place.
                if (llnext.getVisibility() == View.GONE) {
                    Animation animationup = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
                    llnext.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animationup.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    IpAddress.e("started");
                                    llnext.setVisibility(View.VISIBLE);
                                    tvnextpickup.setText("Next Pickup : " + getDate(garberaSuccessModel.getDate()) + " " + mycobmodel.getPtime());
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    IpAddress.e("stopped");
                                    llnext.setVisibility(View.VISIBLE);
                                    tvnextpickup.setText("Next Pickup : " + getDate(garberaSuccessModel.getDate()) + " " + mycobmodel.getPtime());
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            llnext.requestLayout();
                            llnext.startAnimation(animationup);
                        }
                    }, 0);
                } else {
                    tvnextpickup.setText("Next Pickup : " + getDate(garberaSuccessModel.getDate()) + " " + mycobmodel.getPtime());
                    llnext.setVisibility(View.VISIBLE);
                }

            }
        } else {
            llnext.setVisibility(View.GONE);
        }
        hideDialog();
    }

    /**
     * Turns a "dd-MM-yyyy" date into "dd MMM"; a value that does not parse is returned unchanged.
     */
    private String getDate(String date) {
        try {

            Date dd = format1.parse(date);
            String name = formatNextDate.format(dd);
            return name;
        } catch (ParseException ignored) {
            ignored.printStackTrace();
        }
        return date;
    }

    private void hideNextPickup() {
        final Animation animationup = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        // A visible banner slides out after a delay equal to the animation's duration, then
        // becomes GONE with its text cleared. A hidden banner only has its text cleared.
        if (llnext.getVisibility() == View.VISIBLE) {
            llnext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationup.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            llnext.setVisibility(View.GONE);
                            tvnextpickup.setText("");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    llnext.requestLayout();
                    llnext.startAnimation(animationup);
                }
            }, animationup.getDuration());
        } else {
            tvnextpickup.setText("");
        }
    }


}
