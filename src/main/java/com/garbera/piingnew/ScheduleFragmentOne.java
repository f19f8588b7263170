/*
 * Builds the first step of scheduling a laundry pickup: the user picks a pickup address, the
 * service types, regular or express speed, concierge or door pickup, and a date and time slot from
 * a side menu. Two pieces of shared state carry the choices: hashmap, keyed by service tile code,
 * and mycobmodel, the order being assembled. Each change to the selection goes through
 * appendJobtype, which joins the map values into the job type, asks GetDeliveryDays for an
 * estimate, and on success calls getDateTime(false) so that TaskDateTime reloads the pickup dates
 * and time slots. When the arguments carry an existing order, the fields are filled in from it and
 * AllowUpdateModel decides which of them may still change. onNext checks the choices and hands
 * mycobmodel to the host activity.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.com.garbera.model.AllowUpdateModel;
import com.com.garbera.model.Dates;
import com.com.garbera.model.Detail;
import com.com.garbera.model.Jobtype;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.ServiceCartModel;
import com.com.garbera.model.TimeSlots;
import com.com.garbera.model.UserCartModel;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sliding menu callbacks so the host knows when the date panel is open, the spinner
 * callbacks for address choice, and a touch listener that locks the address spinner when editing
 * is not allowed.
 */
public class ScheduleFragmentOne extends BaseFragment implements SlidingMenu.OnCloseListener, SlidingMenu.OnOpenListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {


    /**
     * Request code for PreferencesActivity; onActivityResult matches on it to take back the edited
     * order model.
     */
    private static final int PREFERENCE = 1234;
    /**
     * Distinct service values joined with commas, trailing comma included; rebuilt by
     * appendJobtype, set to null by hideDays, and checked by GetDeliveryDays.onPostExecute to see
     * whether any selection is left.
     */
    StringBuffer sbjt;

    /**
     * Parses the server's "dd-MM-yyyy" date strings; format2 turns the parsed date into the day,
     * short month and weekday shown in the header and date rows.
     */
    SimpleDateFormat format1;
    DateFormat format2;
    /**
     * Order being built on this screen; its date, time, speed, job type and pickup place are read
     * by the network tasks and passed on by onNext and onPricing.
     */
    MYCOBMODEL mycobmodel;
    /**
     * Stays null until AllServicesTask has loaded the catalogue, so callers that redraw the tiles
     * check it first.
     */
    JobAdapter2 jobAdapter;
    /**
     * Every value in hashmap joined with commas, duplicates kept; with the trailing comma removed
     * it becomes mycobmodel's job type.
     */
    StringBuffer sbjobtype;
    ImageView ivcancel, ivright;
    /**
     * Right-side panel created in initialize; it holds the date and time lists and is toggled open
     * after the user asks for dates.
     */
    SlidingMenu mSlidingMenu;
    /**
     * Service categories read from a bundled JSON asset; one ViewPager page and one tab per entry.
     */
    List<Jobtype> jobtypeList;
    RecyclerView rvdate, rvtime;


    /**
     * Existing order being edited; null for a new order, and many checks below take a stricter
     * path when it is set.
     */
    OrderModel mCobidModel;
    /**
     * Host activity; stays null when the fragment is attached to some other context, because
     * onAttach swallows the failed cast.
     */
    ScheduledLaterActivity scheduledLaterActivity;

    /**
     * Keeps a typed reference to the host so this fragment can set its slide flag and call next()
     * and onBackPressed().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            scheduledLaterActivity = (ScheduledLaterActivity) context;
        } catch (ClassCastException err) {

        }
    }

    /**
     * Tells the host that the side menu is open by setting flagIsslideopen; onClose clears it.
     */
    @Override
    public void onOpen() {
        if (scheduledLaterActivity != null) {
            scheduledLaterActivity.flagIsslideopen = true;
        }
    }

    @Override
    public void onClose() {
        if (scheduledLaterActivity != null) {
            IpAddress.e("closed");
            scheduledLaterActivity.flagIsslideopen = false;
        }
    }

    public SlidingMenu getmSlidingMenu() {
        return mSlidingMenu;
    }

    public void setmSlidingMenu(SlidingMenu mSlidingMenu) {
        this.mSlidingMenu = mSlidingMenu;
    }

    /**
     * Creates both formatters before onViewCreated runs, because parseDatetime and the date
     * adapter rely on them; without an explicit locale they format month and weekday names in the
     * device locale.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format1 = new SimpleDateFormat("dd-MM-yyyy");
        format2 = new SimpleDateFormat("dd MMM, EEE");
    }

    /**
     * Cached address list as a JSON string, read from the base class in getAdd.
     */
    String address;

    /**
     * Uses the cached address list when there is one, so no request is made; otherwise
     * GetAddressTask fetches it on the thread pool and then saves and shows it itself.
     */
    private void getAdd() {
        address = getAddress();
        if (address != null) {
            changeAddress(address);
        } else {
            new GetAddressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Cart read from the activity intent; its bags let unselectJOBtype warn before removing a
     * service that already has garments.
     */
    UserCartModel userCartModel;


    /**
     * Spinner data; changeAddress always appends a synthetic "ADD ADDRESS" entry last, and
     * onItemSelected treats the last position as a request to add a new address.
     */
    List<AllAddressModel> allAddressModelList;
    @BindView(R.id.sp_address)
    AppCompatSpinner sp_address;
    /**
     * The adapter keeps the list object it was built with, and changeAddress later points
     * allAddressModelList at a new list, so initializeAddress copies entries into the adapter with
     * clear and addAll.
     */
    ArrayAdapter<AllAddressModel> ada;

    /**
     * Sets up in a fixed order: the cart from the intent, the event bus, the empty address
     * adapter, then initialize (side menu, arguments, catalogue load), the speed-lock listeners,
     * the address load and the brief delivery hint.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cart arrives as JSON under "cartData" and is read with the base class Gson instance.
        if (getActivity().getIntent().hasExtra("cartData")) {
            userCartModel = mGson.fromJson(getActivity().getIntent().getStringExtra("cartData"), UserCartModel.class);
        }
        mEventBus = EventBus.getDefault();
        allAddressModelList = new ArrayList<>();
        ada = new ArrayAdapter<AllAddressModel>(getActivity(), R.layout.sp_rowaddress, allAddressModelList);
        ada.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
        sp_address.setAdapter(ada);
        sp_address.setOnItemSelectedListener(this);
        initialize();
        seekbar_initialize();
        getAdd();
        hideText();
    }

    /**
     * Locks the speed radio buttons while editing an order whose allowed updates forbid a speed
     * change: consuming ACTION_UP stops the click that would check the button, while other events
     * return false so the press feedback still works.
     */
    private void seekbar_initialize() {
        rbregular.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // All three conditions are needed: new orders (null mCobidModel) and orders
                    // without permission data are never blocked.
                    if (mCobidModel != null && allowedUpdatesModel != null && !allowedUpdatesModel.getOrderSpeed()) {
                        showMessage(null, "You can't update order type");
                        return true;
                    }
                }
                return false;
            }
        });
        rbexpress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mCobidModel != null && allowedUpdatesModel != null && !allowedUpdatesModel.getOrderSpeed()) {
                        showMessage(null, "You can't update order type");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reuses the base class alert builder; nothing is shown when setAlert() returns null, and the
     * dialog has just an OK button that dismisses it.
     */
    public void showSwitchMessage(String title, String msg) {
        if (setAlert() != null) {
            mAlertDialog.setMessage(msg);

            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }


    /**
     * Default EventBus; registered in onStart and onResume and unregistered in onPause, so string
     * events are only delivered while the fragment is in the foreground.
     */
    EventBus mEventBus;

    @Override
    public void onStart() {

        super.onStart();
        registerEventBus();
    }

    // Also called from onResume, since onPause unregisters.
    private void registerEventBus() {
        try {
            if (!mEventBus.isRegistered(this)) {
                mEventBus.register(this);


            }
        } catch (Exception err) {
            // A failure to register is only logged to Crashlytics; the fragment goes on without
            // bus events.
            FirebaseCrashlytics.getInstance().log(err.toString());
        }
    }

    /**
     * Unregisters in onPause, which is why registerEventBus is also called from onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mEventBus.isRegistered(this)) {
                mEventBus.unregister(this);
            }
        } catch (Exception err) {
            FirebaseCrashlytics.getInstance().log(err.toString());
        }
    }

    /**
     * Reacts only to the "changeAddress" string event by reloading the cached address list; unlike
     * getAdd there is no network fallback, so nothing changes when the cache is empty.
     */
    @Subscribe
    public void onMessage(String eve) {
        if (eve != null) {
            if (eve.equalsIgnoreCase("changeAddress")) {
                String address = getAddress();
                if (address != null) {
                    changeAddress(address);
                }
            }
        }
    }

    /**
     * Per-field edit permissions for an existing order (speed, pickup slot, pickup date, address,
     * preferences); null for new orders, and most checks treat null as no restriction.
     */
    AllowUpdateModel allowedUpdatesModel;

    /**
     * Parses the JSON array into address models, sorts them with the base class helper, then adds
     * the synthetic "ADD ADDRESS" entry, which has only a name, as the last element.
     */
    private void changeAddress(String s) {
        if (s != null) {
            allAddressModelList = getList(s, AllAddressModel.class);
            sortAddress(allAddressModelList);
            AllAddressModel m = new AllAddressModel();
            m.setName("ADD ADDRESS");

            allAddressModelList.add(m);
            initializeAddress();
        }
    }

    /**
     * Builds the side menu, reads the arguments into mycobmodel and the selection map, syncs the
     * pickup place icons and starts the catalogue load; any exception is logged and the rest of
     * the setup is skipped.
     */
    private void initialize() {

        try {
            sbjobtype = new StringBuffer();
            mSlidingMenu = new SlidingMenu(getActivity());
            mSlidingMenu.attachToActivity(getActivity(), 1);
            mSlidingMenu.setTouchModeAbove(2);
            mSlidingMenu.setMode(1);
            mSlidingMenu.setMenu(R.layout.rightview2);
            mSlidingMenu.setSlidingEnabled(true);
            mSlidingMenu.setOnCloseListener(this);
            mSlidingMenu.setSecondaryOnOpenListner(this);

            // The date and time lists live in the side menu layout, so they are looked up through
            // mSlidingMenu rather than bound by ButterKnife.
            rvdate = mSlidingMenu.findViewById(R.id.rvdate);
            rvtime = mSlidingMenu.findViewById(R.id.rvtime);
            rvdate.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvtime.setLayoutManager(new LinearLayoutManager(getActivity()));
            ivcancel = mSlidingMenu.findViewById(R.id.iv_cancel);
            ivright = mSlidingMenu.findViewById(R.id.ivright);
            // Both the cancel and the arrow icons in the menu only toggle it; picking a date or
            // slot does not close the panel.
            ivcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSlidingMenu.toggle();
                }
            });
            ivright.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSlidingMenu.toggle();
                }
            });
            // "ordermodel" marks an existing order; only this branch fills mCobidModel and
            // allowedUpdatesModel, which enable the edit checks everywhere else.
            if (getArguments() != null && getArguments().containsKey("ordermodel")) {
                if (getArguments() != null && getArguments().getBoolean("routine")) {
                    tvpickup.setText("FRESHLY! ROUTINE");
                    mycobmodel = new MYCOBMODEL();
                    mycobmodel.setOrderType("S");
                } else {
                    tvpickup.setText("UPDATE ORDER");
                }

                // Whatever model was created just above is replaced by the "mycobmodel" argument;
                // when that is absent or unparsable a fresh model with order type "S" is used
                // instead.
                mycobmodel = mGson.fromJson(getArguments().getString("mycobmodel"), MYCOBMODEL.class);
                if (mycobmodel == null) {
                    mycobmodel = new MYCOBMODEL();
                    mycobmodel.setOrderType("S");
                }
                mCobidModel = mGson.fromJson(getArguments().getString("ordermodel"), OrderModel.class);
                allowedUpdatesModel = mGson.fromJson(getArguments().getString("allowupdate"), AllowUpdateModel.class);

                // Rebuilds the selection map from the order's service codes so the tiles show as
                // selected.
                if (mCobidModel != null) {
                    trackAdjustEventTouristType("ADJUST_EVENT_TOKEN", "oid", mCobidModel.getOid());
                    stringServiceList = mCobidModel.getServiceTypes();
                    hashmap.clear();
                    if (stringServiceList != null && stringServiceList.size() > 0) {
                        for (String s : stringServiceList) {
                            // Translates server codes into tile keys: curtain variants go under
                            // "CC" with their full code, HL_ codes fold into the plain key, and
                            // the rest map to themselves. For example ["CC_W_DC","HL_DC","WF"]
                            // gives {CC=CC_W_DC, DC=DC, WF=WF}.
                            if (s.equalsIgnoreCase("CC_WI") || s.equalsIgnoreCase("CC_W_WI") || s.equalsIgnoreCase("CC_DC") || s.equalsIgnoreCase("CC_W_DC")) {
                                hashmap.put("CC", s);
                            } else if (s.equalsIgnoreCase("DC")) {
                                hashmap.put("DC", s);
                            } else if (s.equalsIgnoreCase("DCG")) {
                                hashmap.put("DCG", s);
                            } else if (s.equalsIgnoreCase("HL_DC")) {
                                hashmap.put("DC", "DC");
                            } else if (s.equalsIgnoreCase("HL_DCG")) {
                                hashmap.put("DCG", "DCG");
                            } else if (s.equalsIgnoreCase("HL_WI")) {
                                hashmap.put("WI", "WI");
                            } else {
                                hashmap.put(s, s);
                            }

                        }
                    }
                    mycobmodel.setColocatedpickup("");
                    // A null speed, or one starting with "R" or "O", counts as regular "R";
                    // anything else is express "E". The matching radio button and the delivery
                    // hint text follow.
                    if (mCobidModel.getOrderSpeed() == null || mCobidModel.getOrderSpeed().startsWith("R") || mCobidModel.getOrderSpeed().startsWith("O")) {
                        mycobmodel.setOrderSpeed("R");
                        tvdelivery.setText(getString(R.string.threedaydelivery));
                        rbregular.setChecked(true);
                    } else {
                        tvdelivery.setText(getString(R.string.onedaydelivery));
                        mycobmodel.setOrderSpeed("E");
                        rbexpress.setChecked(true);
                    }

                    // The pickup time and date come from the order; slotRId is set to the order id
                    // until TaskDateTime stores the server's slotRId.
                    mycobmodel.setPtime(mCobidModel.getPickUpSlotId());
                    mycobmodel.setPdate(mCobidModel.getPickUpDate());
                    mycobmodel.setSlotRId(mCobidModel.getOid());

                    // Shows the existing pickup date and time in the header straight away, before
                    // any dates are fetched.
                    parseDatetime(true);

                }


            } else {


                // New order: a routine order logs an analytics event and changes the header; both
                // kinds start as order type "S" with regular speed. AllServicesTask also
                // preselects WF and WI for routine orders.
                if (getArguments() != null && getArguments().containsKey("routine") && getArguments().getBoolean("routine")) {
                    trackEventAppsFlyer(getActivity(), "AF_SCHEDULE_LATER_SCREEN");
                    tvpickup.setText("FRESHLY! ROUTINE");
                    mycobmodel = new MYCOBMODEL();
                    mycobmodel.setOrderType("S");
                    rbregular.setChecked(true);
                } else {
                    mycobmodel = new MYCOBMODEL();
                    mycobmodel.setOrderType("S");
                    rbregular.setChecked(true);
                }

            }

            // Makes the concierge and door icons match the pickup place; any value other than
            // "conci" or "pDoor" is reset to null and both options are drawn grey.
            if (mycobmodel != null) {
                if (mycobmodel.getpAt() != null) {
                    switch (mycobmodel.getpAt()) {
                        case "conci":
                            mycobmodel.setpAt("conci");
                            tvpickconcierge.setTextColor(getColour(R.color.app_blue));
                            tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                            ivconcierge.setImageResource(R.drawable.ivconcierg_blue);
                            ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
                            break;
                        case "pDoor":
                            mycobmodel.setpAt("pDoor");
                            tvpickatdoor.setTextColor(getColour(R.color.app_blue));
                            tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                            ivconcierge.setImageResource(R.drawable.ivconcierg);
                            ivpickatdoor.setImageResource(R.drawable.ivdropatdoor_blue);
                            break;
                        default:
                            ivconcierge.setImageResource(R.drawable.ivconcierg);
                            tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                            mycobmodel.setpAt(null);
                            tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                            ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
                            break;
                    }
                } else {
                    ivconcierge.setImageResource(R.drawable.ivconcierg);
                    tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                    mycobmodel.setpAt(null);
                    tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                    ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
                }
            }

            // Loads the service catalogue from assets; its onPostExecute builds the tabs and pages
            // and, when arguments exist, runs appendJobtype for the preselected services.
            new AllServicesTask().execute();
        } catch (Exception err) {
            FirebaseCrashlytics.getInstance().log(err.toString());
        }

    }

    /**
     * Last formatted pickup date written by parseDatetime.
     */
    String dateFormat;

    /**
     * Writes the pickup header as "<formatted date> : <slot>" when flagtime is true, or the date
     * alone when false. If format1 cannot parse pdate, the raw string is shown in the same layout.
     */
    private void parseDatetime(boolean flagtime) {
        try {
            if (flagtime) {

                Date d1 = format1.parse(mycobmodel.getPdate());
                dateFormat = format2.format(d1);
                setMyTextColor(dateFormat + " : " + mycobmodel.getPtime());
            } else {
                Date d1 = format1.parse(mycobmodel.getPdate());
                dateFormat = format2.format(d1);
                setMyTextColor(dateFormat);
            }

        } catch (ParseException err) {
            if (flagtime) {

                setMyTextColor(mycobmodel.getPdate() + " : " + mycobmodel.getPtime());
            } else {
                setMyTextColor(mycobmodel.getPdate());
            }
        }
    }

    /**
     * The listener fires for both buttons, once with false for the one being unchecked, so only
     * the checked one acts: it sets the speed, rebuilds the job type (which asks for a new
     * delivery estimate) and shows the delivery hint.
     */
    @OnCheckedChanged({R.id.rbregular, R.id.rbexpress})
    public void onOrderType(CompoundButton v, boolean flag_order) {
        switch (v.getId()) {
            case R.id.rbregular:
                if (flag_order) {
                    mycobmodel.setOrderSpeed("R");
                    appendJobtype();
                    setDeliveryText(mycobmodel.getOrderSpeed());
                }
                break;
            case R.id.rbexpress:
                if (flag_order) {
                    mycobmodel.setOrderSpeed("E");
                    appendJobtype();
                    setDeliveryText(mycobmodel.getOrderSpeed());
                }

                break;
        }
    }

    /**
     * Only "R" and "E" change the text; any other code leaves the old text but still shows it
     * briefly through hideText.
     */
    private void setDeliveryText(String ord) {

        switch (ord) {
            case "R":
                tvdelivery.setText(getString(R.string.threedaydelivery));
                break;
            case "E":
                tvdelivery.setText(getString(R.string.onedaydelivery));
                break;
        }

        hideText();
    }

    /**
     * Shows the delivery hint and hides it after 3000 ms; the delayed run checks that the view is
     * still there and the fragment is not being removed before touching it.
     */
    private void hideText() {

        tvdelivery.setVisibility(View.VISIBLE);
        tvdelivery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvdelivery != null && !isRemoving()) {
                    tvdelivery.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000L);
    }

    /**
     * Shared by the shoe and dry-clean dialogs; each dialog's Done button dismisses whichever of
     * them was created last.
     */
    AlertDialog alertDialog;


    /**
     * Single-choice shoe dialog: the current choice is kept as the tag on rlshoe ("SHOECL",
     * "SHOEPO" or null) and written to hashmap under clicked_shoe when the dialog closes.
     */
    private void onShoeClicked2() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shoe, null);
        LinearLayout llpolish = view.findViewById(R.id.llshoepolish);
        LinearLayout llclean = view.findViewById(R.id.llshoeclean);
        ImageView ivclean = view.findViewById(R.id.ivclean);
        ImageView ivpolish = view.findViewById(R.id.ivpolish);


        LinearLayout llclose = view.findViewById(R.id.lldone);
        llclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        RelativeLayout rlshoe = view.findViewById(R.id.rlshoe);
        // Restores the earlier choice from the "SHOE" entry so the matching icon shows selected.
        if (hashmap.containsKey("SHOE")) {
            rlshoe.setTag(hashmap.get("SHOE"));
            switch (rlshoe.getTag().toString()) {
                case "SHOECL":
                    ivclean.setImageResource(R.drawable.shoecleaningsel);
                    ivpolish.setImageResource(R.drawable.shoepolishunsel);
                    break;
                case "SHOEPO":
                    ivclean.setImageResource(R.drawable.shoecleaningunsel);
                    ivpolish.setImageResource(R.drawable.shoepolishsel);
                    break;
            }
        }
        llpolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping polish when polish is already chosen clears the choice; tapping it while
                // cleaning is chosen switches to polish; with nothing chosen it selects polish.
                // The clean handler below mirrors this.
                if (rlshoe.getTag() != null) {
                    String tag = (String) rlshoe.getTag();
                    switch (tag) {
                        case "SHOEPO":
                            ivpolish.setImageResource(R.drawable.shoepolishunsel);
                            rlshoe.setTag(null);

                            break;
                        case "SHOECL":
                            ivclean.setImageResource(R.drawable.shoecleaningunsel);
                            rlshoe.setTag(null);
                            ivpolish.setImageResource(R.drawable.shoepolishsel);
                            ivclean.setImageResource(R.drawable.shoecleaningunsel);
                            rlshoe.setTag("SHOEPO");
                            break;
                    }
                } else {
                    ivpolish.setImageResource(R.drawable.shoepolishsel);
                    ivclean.setImageResource(R.drawable.shoecleaningunsel);

                    rlshoe.setTag("SHOEPO");
                }
            }
        });

        llclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlshoe.getTag() != null) {
                    String tag = (String) rlshoe.getTag();
                    switch (tag) {
                        case "SHOEPO":
                            ivpolish.setImageResource(R.drawable.shoepolishunsel);
                            rlshoe.setTag(null);
                            ivclean.setImageResource(R.drawable.shoecleaningsel);
                            ivpolish.setImageResource(R.drawable.shoepolishunsel);
                            rlshoe.setTag("SHOECL");
                            break;
                        case "SHOECL":
                            ivclean.setImageResource(R.drawable.shoecleaningunsel);
                            rlshoe.setTag(null);
                            break;
                    }
                } else {
                    ivclean.setImageResource(R.drawable.shoecleaningsel);
                    ivpolish.setImageResource(R.drawable.shoepolishunsel);

                    rlshoe.setTag("SHOECL");
                }
            }
        });


        // The dismiss listener runs for Done, back and outside taps alike, so the choice is saved
        // on every way out and the job type is then rebuilt.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


                if (rlshoe.getTag() != null) {
                    hashmap.put(clicked_shoe, rlshoe.getTag().toString());
                } else {
                    hashmap.remove(clicked_shoe);
                }
                appendJobtype();
            }
        });

        builder.setView(view);
        alertDialog = builder.create();
        // Centred and sized to MATCH_PARENT in both directions before show(), so the custom layout
        // fills the window.
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setLayout(width, height);
        alertDialog.show();


    }

    /**
     * Multi-choice shoe dialog: cleaning and polish toggle on their own, each with its state held
     * as a tag on its row, and both can end up selected.
     */
    private void onShoeClicked() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shoe, null);
        LinearLayout llshoepolish = view.findViewById(R.id.llshoepolish);
        LinearLayout llshoeclean = view.findViewById(R.id.llshoeclean);
        final ImageView ivclean = view.findViewById(R.id.ivclean);
        final ImageView ivpolish = view.findViewById(R.id.ivpolish);
        LinearLayout llclose = view.findViewById(R.id.lldone);
        TextView tvpolish = view.findViewById(R.id.tvshoepolish);
        TextView tvclean = view.findViewById(R.id.tvshoeclean);
        // Row labels come from the logged-in user model when it supplies them; otherwise the
        // layout's text stays.
        if (touristLogInTokenModel.getShoePolishing() != null) {
            tvpolish.setText(touristLogInTokenModel.getShoePolishing());
        }
        if (touristLogInTokenModel.getShoeCleaning() != null) {
            tvclean.setText(touristLogInTokenModel.getShoeCleaning());
        }
        llclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        // Preselects each option whose key is already in the map, so reopening the dialog shows
        // the current state.
        if (hashmap.containsKey("SHOEPO")) {

            llshoepolish.setTag("SHOEPO");
            ivpolish.setImageResource(R.drawable.shoepolishsel);

        }

        if (hashmap.containsKey("SHOECL")) {
            llshoeclean.setTag("SHOECL");
            ivclean.setImageResource(R.drawable.shoecleaningsel);

        }
        llshoepolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag() != null) {
                    ivpolish.setImageResource(R.drawable.shoepolishunsel);
                    llshoepolish.setTag(null);
                } else {
                    ivpolish.setImageResource(R.drawable.shoepolishsel);

                    llshoepolish.setTag("SHOEPO");
                }

            }
        });

        llshoeclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    ivclean.setImageResource(R.drawable.shoecleaningunsel);
                    llshoeclean.setTag(null);
                } else {
                    ivclean.setImageResource(R.drawable.shoecleaningsel);
                    llshoeclean.setTag("SHOECL");
                }
            }
        });

        // On any dismissal each option is written as its own key (e.g. both give values "SHOECL"
        // and "SHOEPO"), then appendJobtype sends the new set for an estimate.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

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
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setLayout(width, height);
        alertDialog.show();


    }

    /**
     * Dry-clean dialog for the regular ("DC") and green ("DCG") variants. Unlike the shoe dialog,
     * each tap writes straight into hashmap, so dismissing only has to rebuild the job type.
     */
    private void onDCClicked() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dc, null);
        LinearLayout llDc = view.findViewById(R.id.lldc);
        LinearLayout llgdc = view.findViewById(R.id.llgdc);
        TextView tvgreen = view.findViewById(R.id.tvgreen);
        String content = getString(R.string.greentext);
        tvgreen.setText(Html.fromHtml(content));
        final ImageView ivdc = view.findViewById(R.id.ivdc);
        final ImageView ivgdc = view.findViewById(R.id.ivgdc);

        LinearLayout llclose = view.findViewById(R.id.lldone);
        llclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        RelativeLayout rldc = view.findViewById(R.id.rldc);
        // Sets the start icons for all four combinations of the two keys.
        if (hashmap.containsKey("DC") && hashmap.containsKey("DCG")) {
            ivdc.setImageResource(R.drawable.ic_dc_s);
            ivgdc.setImageResource(R.drawable.ic_g_dc_s);
        } else if (hashmap.containsKey("DC")) {
            ivdc.setImageResource(R.drawable.ic_dc_s);
            ivgdc.setImageResource(R.drawable.ic_g_dc_n);
        } else if (hashmap.containsKey("DCG")) {
            ivgdc.setImageResource(R.drawable.ic_g_dc_s);
            ivdc.setImageResource(R.drawable.ic_dc_n);
        } else {
            ivdc.setImageResource(R.drawable.ic_dc_n);
            ivgdc.setImageResource(R.drawable.ic_g_dc_n);
        }
        llDc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hashmap.containsKey("DC")) {
                    hashmap.remove("DC");
                    ivdc.setImageResource(R.drawable.ic_dc_n);
                } else {
                    hashmap.put("DC", "DC");
                    ivdc.setImageResource(R.drawable.ic_dc_s);

                }

            }
        });

        llgdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hashmap.containsKey("DCG")) {
                    hashmap.remove("DCG");
                    ivgdc.setImageResource(R.drawable.ic_g_dc_n);
                } else {
                    hashmap.put("DCG", "DCG");
                    ivgdc.setImageResource(R.drawable.ic_g_dc_s);
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                appendJobtype();
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setLayout(width, height);

        alertDialog.show();


    }

    /**
     * Tag of the last tapped service tile; clicked_shoe always gets the same value. The failure
     * paths of GetDeliveryDays and showDialogwithError remove this key so a rejected selection is
     * undone.
     */
    String clicked = null;
    String clicked_shoe = null;

    /**
     * Curtain dialog that cannot be cancelled: it closes only through Done with a room count above
     * zero. The radio group stores the cleaning variant under "CC" at once, as "CC_DC" or
     * "CC_W_DC".
     */
    private void onCurtainClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_curtains, null);
        AppCompatRadioButton rbwdc = view.findViewById(R.id.rbexpress);
        AppCompatTextView btnplus = view.findViewById(R.id.tvplus);
        AppCompatTextView btnminus = view.findViewById(R.id.tvminus);

        AppCompatTextView tvrooms = view.findViewById(R.id.tvrooms);
        AppCompatRadioButton rbwithdc = view.findViewById(R.id.rbregular);
        RadioGroup flservice = view.findViewById(R.id.flservice);
        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the current room count, so tvrooms must always hold digits; plus adds one
                // with no upper limit.
                int count = Integer.parseInt(tvrooms.getText().toString());
                tvrooms.setText(String.valueOf(count + 1));
            }
        });
        btnminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus never goes below zero: 0 becomes -1 and is put back to 0.
                int count = Integer.parseInt(tvrooms.getText().toString());
                tvrooms.setText(String.valueOf(count - 1));
                if (Integer.parseInt(tvrooms.getText().toString()) <= 0) {
                    tvrooms.setText(String.valueOf(0));
                }

            }
        });
        AppCompatButton btnDone = view.findViewById(R.id.btnDone);
        // With an existing "CC" entry the matching button is checked; values other than the two
        // handled here check neither. With no entry, "CC_DC" is stored right away as the default.
        if (hashmap.containsKey(clicked)) {
            String ss = hashmap.get(clicked);
            switch (ss) {
                case "CC_DC":
                    rbwdc.setChecked(true);
                    break;
                case "CC_W_DC":
                    rbwithdc.setChecked(true);
                    break;
            }
        } else {
            hashmap.put("CC", "CC_DC");
            rbwdc.setChecked(true);
        }

        flservice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();

                switch (id) {
                    case R.id.rbexpress:
                        hashmap.put("CC", "CC_DC");
                        break;
                    case R.id.rbregular:
                        hashmap.put("CC", "CC_W_DC");
                        break;

                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done with zero rooms shows an error and leaves the dialog open; otherwise the
                // job type is rebuilt, the room count goes into the order and the dialog closes.
                if (Integer.parseInt(tvrooms.getText().toString().trim()) > 0) {
                    appendJobtype();
                    mycobmodel.setCurtainRooms(Integer.parseInt(tvrooms.getText().toString().trim()));
                    alertDialog1.dismiss();
                } else {
                    showMessage(null, getString(R.string.empty_room));
                }
            }
        });
        builder.setView(view);
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Curtain dialog kept apart from alertDialog so Done can dismiss it directly.
     */
    AlertDialog alertDialog1 = null;

    /**
     * Checks address, then (when editing) slot permission, then services, then date, and only then
     * redraws the time list. When editing with slot changes forbidden it does nothing, without a
     * message.
     */
    private void onTime() {
        if (mCobidModel != null) {
            if (addressmodel != null) {
                if (allowedUpdatesModel != null && allowedUpdatesModel.getPickupSlot()) {
                    if (mycobmodel.getJobtype() != null) {
                        if (mycobmodel.getPdate() != null) {
                            timeAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(null, "Please select a pick-up date");
                        }
                    } else {
                        showMessage(null, "Please select servicetypes");
                    }
                }

            } else {
                showMessage(null, "Please select a pick-up address");
            }
        } else {
            if (addressmodel != null) {
                if (mycobmodel.getJobtype() != null) {
                    if (mycobmodel.getPdate() != null) {
                        timeAdapter.notifyDataSetChanged();
                    } else {
                        showMessage(null, "Please select a pick-up date");
                    }
                } else {
                    showMessage(null, "Please select servicetypes");
                }
            } else {
                showMessage(null, "Please select a pick-up address");
            }
        }

    }

    @OnClick(R.id.rlconcierge)
    public void OnPickUpConcierge(View v) {
        onConcierge();
    }

    /**
     * Toggles concierge pickup: from none or door it switches to concierge and greys the door
     * option; from concierge it clears the choice.
     */
    private void onConcierge() {
        if (mycobmodel != null) {
            if (mycobmodel.getpAt() == null || mycobmodel.getpAt().equalsIgnoreCase("pDoor")) {
                mycobmodel.setpAt("conci");
                tvpickconcierge.setTextColor(getColour(R.color.app_blue));
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivconcierge.setImageResource(R.drawable.ivconcierg_blue);
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            } else {
                ivconcierge.setImageResource(R.drawable.ivconcierg);
                tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                mycobmodel.setpAt(null);
            }
        }
    }

    @OnClick(R.id.rlatdoor)
    public void onPickUpatDoor(View v) {
        onDoor(true);
    }


    /**
     * Door pickup from the pickup row opens PickOrDropAtDoorActivity with request code 997, and
     * only onActivityResult sets "pDoor"; with isFromPickup false it is set directly. Tapping when
     * door is already chosen clears it.
     */
    private void onDoor(boolean isFromPickup) {
        if (mycobmodel != null) {
            if (mycobmodel.getpAt() == null || mycobmodel.getpAt().equalsIgnoreCase("conci")) {
                if (isFromPickup) {
                    Intent i = new Intent(getActivity(), PickOrDropAtDoorActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("PICKUP", true);
                    startActivityForResult(i, 997);
                } else {
                    mycobmodel.setpAt("pDoor");
                    tvpickatdoor.setTextColor(getColour(R.color.app_blue));
                    tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                    ivconcierge.setImageResource(R.drawable.ivconcierg);
                    ivpickatdoor.setImageResource(R.drawable.ivdropatdoor_blue);
                }

            } else {
                mycobmodel.setpAt(null);
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            }
        }
    }


    @OnClick(R.id.tvpickupdate)
    public void date(View v) {
        getDateTime(true);
    }

    /**
     * True when the user tapped the date field, false for the automatic reload after an estimate;
     * it decides whether some messages show and whether the side menu opens.
     */
    boolean flag_Date;

    /**
     * Runs the same checks for new and edited orders, with the date-permission check only when
     * editing. Missing-address and permission messages appear only when the user asked, while
     * missing-service and no-network messages appear either way.
     */
    private void getDateTime(boolean isFromDate) {
        flag_Date = isFromDate;
        if (mCobidModel != null) {
            if (addressmodel != null) {
                if (allowedUpdatesModel != null && allowedUpdatesModel.getPickupDate()) {
                    if (isNetworkAvailable()) {
                        if (mycobmodel.getJobtype() != null) {
                            new TaskDateTime().execute();
                        } else {
                            showMessage(null, "Please select servicetypes");
                        }
                    } else {
                        showMessage(null, getString(R.string.nointernet));
                    }
                } else if (isFromDate) {
                    showMessage(null, "You can't update pickup date now");
                }
            } else if (isFromDate) {
                showMessage(null, "Please select a pick-up address");
            }
        } else {
            if (addressmodel != null) {
                if (isNetworkAvailable()) {

                    if (mycobmodel.getJobtype() != null) {
                        new TaskDateTime().execute();
                    } else {
                        showMessage(null, "Please select servicetypes");
                    }
                } else {
                    showMessage(null, getString(R.string.nointernet));
                }
            } else if (isFromDate) {
                showMessage(null, "Please select a pick-up address");
            }
        }
    }


    /**
     * Leaves the screen through the host's back handling.
     */
    @OnClick(R.id.iv_cancel)
    public void onCancel(View v) {
        scheduledLaterActivity.onBackPressed();
    }


    /**
     * Fetches the pickup dates and slots for the chosen address and services, then rebuilds both
     * side menu lists around the date and time already in mycobmodel.
     */
    public class TaskDateTime extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... lol) {

            // Sends uid, token, address id, job type and order type; the order id is added only
            // when editing an existing order.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("uid", touristLogInTokenModel.getUid());
            map.put("t", touristLogInTokenModel.getT());
            map.put("pickupAddressId", addressmodel.get_id());
            map.put("serviceTypes", mycobmodel.getJobtype());
            map.put("orderType", mycobmodel.getOrderType());
            if (mCobidModel != null) {
                map.put("oid", mCobidModel.getOid());
            }
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/pickupdates", createRequestBody(map));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            // A null result is ignored apart from hiding the progress dialog; only "s" values 1
            // and 0 are handled, and JSON errors are just printed.
            if (result != null) {
                try {

                    JSONObject mJsonObject = new JSONObject(result);
                    if (mJsonObject.getInt("s") == 1) {
                        // Replaces the placeholder slotRId that initialize set to the order id.
                        mycobmodel.setSlotRId(mJsonObject.optString("slotRId"));
                        datesList = getList(mJsonObject.getJSONArray("dates").toString(), Dates.class);
                        if (datesList != null && datesList.size() > 0) {

                            // Gives each date the discount of its first slot whose "dis" is
                            // present and not "0"; AdapterDate shows an offer badge for such
                            // dates.
                            for (Dates dd : datesList) {
                                if (dd.getSlots() != null && dd.getSlots().size() > 0) {
                                    for (TimeSlots time : dd.getSlots()) {
                                        if (time.getDis() != null && !time.getDis().equalsIgnoreCase("0")) {
                                            dd.setDis(time.getDis());
                                            break;
                                        }
                                    }
                                }
                            }
                            // With both date and time set, the date that contains that exact slot
                            // is looked up; with only a date, the date alone is matched. Either
                            // lookup falls back to the first date and clears the time.
                            if (mycobmodel.getPtime() != null && mycobmodel.getPdate() != null) {
                                date_selectedpos = getSelectedDate(mycobmodel.getPdate(), mycobmodel.getPtime());
                            } else {
                                // Compares the list size with the old index. Example: an old index
                                // of 5 with 3 new dates fails the check, so the first date is
                                // taken and the time cleared.
                                if (datesList.size() >= date_selectedpos) {
                                    date_selectedpos = getSelectedDate();
                                } else {
                                    date_selectedpos = 0;
                                    mycobmodel.setPdate(datesList.get(date_selectedpos).getDate());
                                    mycobmodel.setPtime(null);
                                }

                            }

                            if (mycobmodel.getPtime() != null) {
                                parseDatetime(true);
                            } else {
                                parseDatetime(false);
                            }
                            // New adapters are made for every response, so the lists always show
                            // the latest data; the menu opens only when the user asked for dates.
                            dateAdapter = new AdapterDate();
                            rvdate.setAdapter(dateAdapter);
                            timeAdapter = new AdapterTime();
                            rvtime.setAdapter(timeAdapter);
                            if (flag_Date) {
                                mSlidingMenu.toggle();
                            }
                        } else {
                            // No dates: the pickup date and time are cleared, the header reset and
                            // any existing lists redrawn; the message shows only when the user
                            // asked.
                            tvpickupdate.setText("PICKUP DATE : TIME");
                            mycobmodel.setPdate(null);
                            mycobmodel.setPtime(null);
                            if (dateAdapter != null && timeAdapter != null) {
                                dateAdapter.notifyDataSetChanged();
                                timeAdapter.notifyDataSetChanged();
                            }
                            if (flag_Date) {
                                showMessage(null, "No dates are available");
                            }
                        }
                    } else if (mJsonObject.getInt("s") == 0) {
                        showMessage(null, mJsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private AdapterDate dateAdapter;
    private AdapterTime timeAdapter;
    List<Dates> datesList;

    /**
     * Lists the slots of datesList[date_selectedpos]; changing date_selectedpos and calling
     * notifyDataSetChanged switches which day is shown.
     */
    public class AdapterTime extends RecyclerView.Adapter<AdapterTime.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.timeinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {

            TimeSlots s = datesList.get(date_selectedpos).getSlots().get(position);
            // Drops a single AM or PM marker but keeps labels that contain both. Example: "9-11
            // AM" shows as "9-11 ", while "11 AM-1 PM" stays as it is.
            if (s.getSlot().contains("PM") && s.getSlot().contains("AM")) {
                holder.text1.setText(s.getSlot());
            } else if (s.getSlot().contains("PM")) {
                holder.text1.setText(s.getSlot().replaceFirst("PM", ""));
            } else if (s.getSlot().contains("AM")) {
                holder.text1.setText(s.getSlot().replaceFirst("AM", ""));
            } else {
                holder.text1.setText(s.getSlot());
            }

            // A discount ("dis" present and not "0") wins over a surcharge ("se"). The surcharge
            // is shown in red with a "+" prefix, e.g. se " 5 " becomes "+5"; with neither, the
            // badge is hidden.
            if (s.getDis() != null && !s.getDis().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_plusoff);

                holder.tvpercent.setText(s.getDis().trim());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_surge));
            } else if (s.getSe() != null && !s.getSe().trim().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);

                holder.ivsurge.setImageResource(R.drawable.surge_minus);
                holder.tvpercent.setText("+" + s.getSe().trim());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_surge));
            } else {
                holder.flsurge.setVisibility(View.GONE);
                holder.ivsurge.setImageResource(0);
                holder.tvpercent.setText("");
            }


            // A tick marks the slot whose label matches the chosen time, ignoring case; a recycled
            // row with no match loses its tick.
            if (mycobmodel.getPtime() != null) {
                if (s.getSlot() != null && s.getSlot().equalsIgnoreCase(mycobmodel.getPtime())) {
                    holder.ivselect.setImageResource(R.drawable.selected_ok);
                } else {
                    holder.ivselect.setImageResource(0);
                }
            } else {
                holder.ivselect.setImageResource(0);
            }


            // Full slots are greyed out and labelled, and the click handler ignores them.
            if (s.isSf()) {
                holder.tvslotfull.setVisibility(View.VISIBLE);
                holder.tvslotfull.setText("Slot Full");
                holder.tvslotfull.setTextColor(ContextCompat.getColor(getActivity(), R.color.md_grey_300));
                holder.text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.md_grey_300));
            } else {
                holder.tvslotfull.setText("");
                holder.tvslotfull.setVisibility(View.GONE);
                holder.tvslotfull.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_timeslot));

                holder.text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_timeslot));
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the slot again at the holder's current adapter position, since the
                    // bound position can be out of date by click time. A time can be set only once
                    // a date is set.
                    TimeSlots s = datesList.get(date_selectedpos).getSlots().get(holder.getAdapterPosition());
                    if (s != null && !s.isSf() && mycobmodel.getPdate() != null) {
                        try {

                            mycobmodel.setPtime(s.getSlot());
                            // Missing discount and surcharge types are stored as "0"; if anything
                            // in this block throws, both are reset to "0".
                            if (s.getDisT() != null) {
                                mycobmodel.setPickUPdisT(s.getDisT());
                            } else {
                                mycobmodel.setPickUPdisT("0");
                            }

                            if (s.getSeT() != null) {
                                mycobmodel.setPickUpseT(s.getSeT());
                            } else {
                                mycobmodel.setPickUpseT("0");
                            }
                            parseDatetime(true);
                            notifyDataSetChanged();
                        } catch (Exception err) {
                            mycobmodel.setPickUPdisT("0");
                            mycobmodel.setPickUpseT("0");
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there are no dates, or the selected date has a null or empty slot
            // list, so an empty list shows instead of failing.
            if (datesList != null && datesList.size() > 0 && datesList.get(date_selectedpos) != null && datesList.get(date_selectedpos).getSlots() != null && datesList.get(date_selectedpos).getSlots().size() > 0) {
                return datesList.get(date_selectedpos).getSlots().size();
            }
            return 0;
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.ivselect)
            ImageView ivselect;
            @BindView(R.id.flsurge)
            FrameLayout flsurge;
            @BindView(R.id.ivsurge)
            ImageView ivsurge;
            @BindView(R.id.tvpercent)
            TextView tvpercent;
            @BindView(R.id.llclick)
            LinearLayout llclick;
            @BindView(R.id.tvslotfull)
            TextView tvslotfull;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Finds the index of the date equal to mycobmodel's pdate, ignoring case; with no match it
     * picks the first date and clears the time. It assumes datesList is not empty.
     */
    private int getSelectedDate() {

        for (int b = 0; b < datesList.size(); b++) {
            if (datesList.get(b).getDate().equalsIgnoreCase(mycobmodel.getPdate())) {
                mycobmodel.setPdate(datesList.get(b).getDate());
                return b;
            }
        }
        date_selectedpos = 0;
        mycobmodel.setPdate(datesList.get(0).getDate());
        mycobmodel.setPtime(null);
        return date_selectedpos;

    }

    /**
     * Finds the date d that also offers slot t, ignoring case, and sets date_selectedpos. Example:
     * if the matching date no longer offers t, the loop finds nothing, so the first date is chosen
     * and the time cleared.
     */
    private int getSelectedDate(String d, String t) {

        for (int b = 0; b < datesList.size(); b++) {

            if (datesList.get(b).getDate().equalsIgnoreCase(d)) {
                for (TimeSlots tslots : datesList.get(b).getSlots()) {
                    if (tslots.getSlot().equalsIgnoreCase(t)) {
                        date_selectedpos = b;
                        mycobmodel.setPdate(datesList.get(date_selectedpos).getDate());
                        return b;
                    }
                }
            }
        }
        date_selectedpos = 0;
        mycobmodel.setPdate(datesList.get(0).getDate());
        mycobmodel.setPtime(null);
        return date_selectedpos;

    }

    /**
     * Index into datesList shared by both side menu adapters: the date list highlights it and the
     * time list shows its slots.
     */
    int date_selectedpos = 0;

    /**
     * Lists the pickup dates; a tap selects a date and refreshes the time list for it.
     */
    public class AdapterDate extends RecyclerView.Adapter<AdapterDate.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.dateinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            final Dates date = datesList.get(position);

            // Dates are trimmed before parsing; if parsing fails, only a log line is written and
            // the row text is left unchanged.
            String d = date.getDate().trim();
            try {
                Date d1 = format1.parse(d);
                String dat = format2.format(d1);
                holder.text1.setText(dat);
            } catch (ParseException err) {
                IpAddress.e(err.toString());
            }

            // Shows the offer badge for dates that TaskDateTime gave a non-"0" discount.
            if (date.getDis() != null && !date.getDis().trim().equalsIgnoreCase("0")) {
                holder.ivpercent.setVisibility(View.VISIBLE);
                holder.ivpercent.setImageResource(R.drawable.off_date);
            } else {
                holder.ivpercent.setImageResource(0);
                holder.ivpercent.setVisibility(View.INVISIBLE);
            }
            // Highlights the row whose date equals the chosen pickup date and makes the others
            // transparent; with no date chosen the background is left alone.
            if (mycobmodel.getPdate() != null) {
                if (date.getDate().equalsIgnoreCase(mycobmodel.getPdate())) {

                    holder.llclick.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_dateselect));
                } else {
                    holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            // The full-date and holiday name is written into tvslotfull, but the label stays
            // hidden (GONE) in all three branches.
            if (date.isFull()) {
                holder.tvslotfull.setVisibility(View.GONE);

                holder.tvslotfull.setText(date.getName());
            } else if (date.isHoliday()) {
                holder.tvslotfull.setVisibility(View.GONE);
                holder.tvslotfull.setText(date.getName());
            } else {
                holder.tvslotfull.setVisibility(View.GONE);
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the date already chosen keeps the chosen time; any other date clears
                    // it. Both then go through onTime's checks, write the header without a time
                    // and redraw.
                    date_selectedpos = holder.getAdapterPosition();
                    if (mycobmodel.getPdate() != null && mycobmodel.getPdate().equalsIgnoreCase(datesList.get(date_selectedpos).getDate())) {
                        date_selectedpos = holder.getAdapterPosition();
                        mycobmodel.setPdate(datesList.get(date_selectedpos).getDate());
                        onTime();
                    } else {
                        mycobmodel.setPdate(datesList.get(date_selectedpos).getDate());
                        mycobmodel.setPtime(null);
                        onTime();
                    }
                    parseDatetime(false);
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return datesList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.llclick)
            ConstraintLayout llclick;
            @BindView(R.id.ivpercent)
            ImageView ivpercent;
            @BindView(R.id.tvslotfull)
            TextView tvslotfull;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Opens the preferences screen with the order as JSON. When editing, updateprf follows the
     * allowed-update flag; for a new order it is true and the ISBOOKNOWORSCHEDULE extra is added.
     * The result is read in onActivityResult under PREFERENCE.
     */
    @OnClick(R.id.llprefer)
    public void onPricing(View v) {
        Intent i = new Intent(getActivity(), PreferencesActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (allowedUpdatesModel != null && mCobidModel != null) {
            mycobmodel.setUpdateprf(allowedUpdatesModel.getPreferences());
        } else {
            i.putExtra("ISBOOKNOWORSCHEDULE", true);
            mycobmodel.setUpdateprf(true);
        }
        i.putExtra("mycobmodel", mGson.toJson(mycobmodel));
        startActivityForResult(i, PREFERENCE);
    }

    /**
     * Checks in order: address, at least one service, date, time, and shows the first missing one.
     * A pickup date that format1 cannot parse ends in the generic error toast instead of moving
     * on.
     */
    @OnClick(R.id.llnext)
    public void onNext(View v) {
        if (addressmodel != null) {

            if (hashmap != null && hashmap.size() > 0) {
                if (mycobmodel.getPdate() != null) {
                    if (mycobmodel.getPtime() != null) {
                        try {
                            Date d1 = format1.parse(mycobmodel.getPdate().trim());
                            Calendar ca = Calendar.getInstance();
                            ca.setTime(d1);
                            IpAddress.e("modified" + sbjobtype.toString() + "model" + mGson.toJson(mycobmodel));

                            // updateprf becomes true for new orders, or for edits where
                            // preferences may change; otherwise it keeps its earlier value.
                            if (allowedUpdatesModel != null && mCobidModel != null) {
                                if (allowedUpdatesModel.getPreferences()) {
                                    mycobmodel.setUpdateprf(true);
                                }
                            } else {
                                mycobmodel.setUpdateprf(true);
                            }
                            // Hands the finished order to the host activity, which moves to the
                            // next step.
                            if (scheduledLaterActivity != null) {
                                scheduledLaterActivity.next(mycobmodel);
                            }
                        } catch (Exception err) {
                            showToast(getString(R.string.someerror));
                        }

                    } else {
                        showMessage(null, "Please select your preferred time slot");
                    }
                } else {
                    showMessage(null, "Please select a pick-up date");

                }
            } else {
                showMessage(null, "Please select servicetypes");
            }

        } else {
            showMessage(null, "Please select pick-up address");
        }
    }

    /**
     * Service codes of the edited order, read in initialize.
     */
    List<String> stringServiceList;

    /**
     * Selected services keyed by tile code, with the service code to send as value. Being a
     * TreeMap, it is walked in key order, so the job type is always in the same order: {CC=CC_DC,
     * DC=DC, WF=WF} gives "CC_DC,DC,WF".
     */
    Map<String, String> hashmap = new TreeMap<>();

    /**
     * Rebuilds the job type from the map and asks for a delivery estimate; an empty map clears the
     * date, time and estimate through hideDays and redraws the tiles.
     */
    private void appendJobtype() {

        if (hashmap != null && hashmap.size() > 0) {

            Iterator it = hashmap.values().iterator();
            String text = "";
            sbjobtype = new StringBuffer();
            sbjt = new StringBuffer();
            while (it.hasNext()) {
                text = (String) it.next();
                // sbjt skips a value whose text is already found anywhere in the string built so
                // far. Example: values CC_DC, DC, WF give sbjt "CC_DC,WF," because "DC" is inside
                // "CC_DC,", while sbjobtype gets all three.
                if (!sbjt.toString().contains(text)) {
                    sbjt.append(text + ",");
                }


                sbjobtype.append(text + ",");

            }
            if (sbjobtype != null && sbjobtype.length() > 0) {
                // Strips the trailing comma: "CC_DC,DC,WF," becomes the job type "CC_DC,DC,WF".
                mycobmodel.setJobtype(sbjobtype.toString().substring(0, sbjobtype.length() - 1).trim());
                startService1();
            } else {
                hideDays();
            }
        } else {
            hideDays();
            if (getActivity() != null && !isRemoving() && jobAdapter != null) {
                jobAdapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * Starts the delivery estimate when online and something is selected; with no network it shows
     * a message and leaves the map as it is.
     */
    public void startService1() {
        if (isNetworkAvailable()) {
            if (sbjt != null && sbjt.length() > 0) {
                if (isNetworkAvailable()) {

                    // The estimate runs on the thread pool; its request body is built from
                    // mycobmodel's job type, order type and speed.
                    new GetDeliveryDays().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mycobmodel.getOrderSpeed(), sbjt.toString().substring(0, sbjt.length() - 1));
                } else {
                    if (clicked != null) {
                        hashmap.remove(clicked);
                        clicked = null;
                    }
                    if (clicked_shoe != null) {
                        hashmap.remove(clicked_shoe);
                        clicked_shoe = null;
                    }
                    jobAdapter.notifyDataSetChanged();
                }
            } else {
                hideDays();
            }
        } else {
            showMessage(null, getString(R.string.nointernet));
        }
    }


    private void getServices() {


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", touristLogInTokenModel.getUid());
        map.put("t", touristLogInTokenModel.getT());
        Post_ResponsesClass2("https://api.laundry.example:14161/api/order/services/getall", createRequestBody(map));

    }

    /**
     * Writes the header as HTML with a grey "PICK UP " prefix and the text in blue; skipped once
     * the fragment is detached or being removed.
     */
    public void setMyTextColor(String text) {
        if (getActivity() != null && !isRemoving() && tvpickupdate != null) {
            String coloredString = " <font color='#7d7d7d'>PICK UP </font><font color='#207DCD'>" + text + "</font>";
            tvpickupdate.setText(Html.fromHtml(coloredString), TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * One page per service category, each a row of tiles tagged with their service code.
     * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page and the
     * icons always reflect hashmap.
     */
    public class JobAdapter2 extends PagerAdapter {


        @Override
        public int getCount() {
            return jobtypeList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
            // Each detail is one tile, inflated and added to the page's job type layout with the
            // right margin from the jobmargin resource.
            List<Detail> d = jobtypeList.get(position).getDetails();
            ViewGroup viewGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.linear, container, false);
            LinearLayout llJobtype = (LinearLayout) viewGroup.findViewById(R.id.lljobtype);
            for (int a = 0; a < d.size(); a++) {
                View view = mLayoutInflater.inflate(R.layout.jobinflate, null);
                final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rljob);
                final TextView tv = (TextView) view.findViewById(R.id.tv);
                final ImageView iv = (ImageView) view.findViewById(R.id.iv);
                Detail detail = d.get(a);

                switch (detail.getCode()) {
                    case "SHOE":
                        rl.setTag(detail.getCode());
                        break;
                    default:
                        rl.setTag(detail.getCode());
                        break;
                }


                tv.setText(detail.getJobtype());

                // Initial look only: isclicked is false, so no dialog opens and no estimate is
                // requested while pages are built.
                if (hashmap.get(jobtypeList.get(position).getDetails().get(a).getCode()) == null) {
                    unselectJOBtype(detail.getCode(), iv, tv, false, false);
                } else {
                    selectJOBtype(jobtypeList.get(position).getDetails().get(a).getCode(), iv, tv, false);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, margin, 0);
                llJobtype.addView(view, params);

                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers which tile was tapped so a failed estimate can remove that key
                        // again.
                        if (rl.getTag() != null) {
                            clicked = rl.getTag().toString();
                            clicked_shoe = rl.getTag().toString();
                            IpAddress.e("clicked" + clicked + "shoe" + clicked_shoe);
                        }
                        RelativeLayout rl = (RelativeLayout) v;
                        TextView tv = (TextView) rl.findViewById(R.id.tv);
                        ImageView iv = (ImageView) rl.findViewById(R.id.iv);
                        if (getArguments() != null && getArguments().containsKey("routine") && getArguments().getBoolean("routine") && hashmap.get(rl.getTag()) != null && (hashmap.get(rl.getTag().toString()).equalsIgnoreCase("WF") || hashmap.get(rl.getTag().toString()).equalsIgnoreCase("WI"))) {
                            // WF and WI stay selected on routine orders
                        } else {
                            if (hashmap.get(rl.getTag().toString()) != null) {
                                // Selected DC, HL_DC, CC and SHOE tiles are unselected through
                                // their dialogs. The garment warning (multiflag) applies only when
                                // editing and the speed is unchanged.
                                if (rl.getTag().toString().equalsIgnoreCase("DC") || rl.getTag().toString().equalsIgnoreCase("HL_DC") || rl.getTag().toString().equalsIgnoreCase("CC") || rl.getTag().toString().equalsIgnoreCase("SHOE")) {
                                    if (mCobidModel != null && mCobidModel.getOrderSpeed().equalsIgnoreCase(mycobmodel.getOrderSpeed())) {
                                        unselectJOBtype(rl.getTag().toString(), iv, tv, true, true);
                                    } else {
                                        unselectJOBtype(rl.getTag().toString(), iv, tv, true, false);
                                    }

                                } else {
                                    // Other selected tiles: when editing at the same speed and the
                                    // cart has a bag for this code, the key stays until the user
                                    // confirms the warning; in every other case it is removed at
                                    // once.
                                    if (userCartModel != null && userCartModel.get_id() != null) {
                                        HashMap<String, ServiceCartModel> bags = userCartModel.getBags();
                                        if (bags != null && bags.size() > 0) {
                                            if (bags.containsKey(rl.getTag().toString().trim()) && mCobidModel != null && mCobidModel.getOrderSpeed().equalsIgnoreCase(mycobmodel.getOrderSpeed())) {
                                                unselectJOBtype(rl.getTag().toString(), iv, tv, true, true);
                                            } else {
                                                hashmap.remove(rl.getTag().toString());
                                                unselectJOBtype(rl.getTag().toString(), iv, tv, true, false);
                                            }
                                        } else {
                                            hashmap.remove(rl.getTag().toString());
                                            unselectJOBtype(rl.getTag().toString(), iv, tv, true, false);
                                        }
                                    } else {
                                        hashmap.remove(rl.getTag().toString());
                                        unselectJOBtype(rl.getTag().toString(), iv, tv, true, false);
                                    }

                                }
                            } else {
                                // Dialog tiles are not added here because their dialogs write
                                // their own keys; plain tiles are added with code as both key and
                                // value before selectJOBtype requests an estimate.
                                if (rl.getTag().toString().equalsIgnoreCase("DC") || rl.getTag().toString().equalsIgnoreCase("HL_DC") || rl.getTag().toString().equalsIgnoreCase("CC") || rl.getTag().toString().equalsIgnoreCase("SHOE")) {

                                } else {
                                    hashmap.put(rl.getTag().toString(), rl.getTag().toString());
                                }
                                if (isNetworkAvailable()) {
                                    selectJOBtype(rl.getTag().toString(), iv, tv, true);
                                } else {
                                    showMessage(null, getString(R.string.nointernet));
                                }
                            }
                        }
                    }
                });

            }


            container.addView(llJobtype);

            return viewGroup;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager passed in when that page is destroyed.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are the category names, which setupWithViewPager turns into tabs.
            return jobtypeList.get(position).getCategoryname();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * With multiflag set and a cart bag holding this code, it asks for confirmation first: YES
         * removes the key and runs again without the warning; CANCEL changes nothing. Otherwise it
         * greys the tile; when isclicked is true it rebuilds the job type or opens the service's
         * dialog.
         */
        public void unselectJOBtype(final String s, final ImageView iv, final TextView tvv, final boolean isclicked, boolean multiflag) {
            if (multiflag && userCartModel != null && userCartModel.get_id() != null) {
                HashMap<String, ServiceCartModel> bags = userCartModel.getBags();
                if (bags != null && bags.size() > 0 && bags.containsKey(s.trim())) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("You have added garments to  this service. Are you sure you want to unselect this service");

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (hashmap != null && hashmap.containsKey(s)) {
                                hashmap.remove(s);
                            }
                            unselectJOBtype(s, iv, tvv, isclicked, false);
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    return;
                }
            }
            if (s != null && s.trim().length() > 0) {
                switch (s) {
                    case "BAG":
                        iv.setImageResource(R.drawable.bags);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        if (isclicked)
                            appendJobtype();
                        break;
                    case "LE":
                        iv.setImageResource(R.drawable.ivleather);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        if (isclicked)
                            appendJobtype();
                        break;
                    // The shoe tile always opens the shoe dialog when tapped, even to unselect,
                    // and stays drawn as selected while either shoe key remains.
                    case "SHOE":
                        if (isclicked)
                            onShoeClicked();
                        if (hashmap.containsKey("SHOECL") || hashmap.containsKey("SHOEPO")) {
                            iv.setImageResource(R.drawable.shoes_selected);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        } else {
                            iv.setImageResource(R.drawable.shoes);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        }
                        break;
                    case "IR":

                        iv.setImageResource(R.drawable.ic_iron_n);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));

                        if (isclicked)
                            appendJobtype();
                        break;

                    case "WF":
                        iv.setImageResource(R.drawable.ic_wash_n);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));

                        if (isclicked)
                            appendJobtype();
                        break;

                    case "WI":

                        iv.setImageResource(R.drawable.ic_wi_n);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));


                        if (isclicked) {
                            appendJobtype();
                        }
                        break;

                    case "DC":
                        if (isclicked) {
                            onDCClicked();
                        } else {
                            selectDCorDCG(iv, tvv);
                        }
                        break;
                    case "DCG":
                        if (isclicked) {
                            onDCClicked();
                        } else {
                            selectDCorDCG(iv, tvv);
                        }
                        break;
                    // Curtains are the one dialog service removed directly on unselect: "CC" is
                    // dropped from the map and the job type rebuilt.
                    case "CC":
                        if (isclicked) {
                            iv.setImageResource(R.drawable.st_curtains);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                            hashmap.remove(s);
                            appendJobtype();
                        } else {
                            iv.setImageResource(R.drawable.st_curtains);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        }
                        break;


                    case "CA":

                        iv.setImageResource(R.drawable.st_carpet);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        if (isclicked)
                            appendJobtype();
                        break;


                }
            }

        }

        /**
         * Draws a tile as selected, and when isclicked is true starts an estimate or opens its
         * dialog. BAG and CA on click only rebuild the job type; their icons turn selected when
         * the pager is redrawn after the estimate.
         */
        public void selectJOBtype(String s, ImageView iv, final TextView tvv, boolean isclicked) {
            if (s != null && s.trim().length() > 0) {
                switch (s) {
                    case "BAG":
                        if (isclicked) {
                            appendJobtype();
                        } else {
                            iv.setImageResource(R.drawable.bags_selected);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        }
                        break;

                    case "LE":
                        iv.setImageResource(R.drawable.ivleather_select);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        if (isclicked)
                            appendJobtype();
                        break;
                    case "SHOE":
                        if (hashmap.containsKey("SHOECL") || hashmap.containsKey("SHOEPO")) {
                            iv.setImageResource(R.drawable.shoes_selected);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        } else {
                            iv.setImageResource(R.drawable.shoes);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                        }
                        if (isclicked)
                            onShoeClicked();

                        break;

                    case "IR":
                        iv.setImageResource(R.drawable.ic_iron_s);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        if (isclicked)
                            appendJobtype();
                        break;

                    case "WF":
                        iv.setImageResource(R.drawable.ic_wash_s);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));

                        if (isclicked)
                            appendJobtype();
                        break;

                    case "WI":
                        iv.setImageResource(R.drawable.ic_wis);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));

                        if (isclicked)
                            appendJobtype();
                        break;

                    case "DC":
                        if (isclicked) {
                            onDCClicked();
                        } else {
                            selectDCorDCG(iv, tvv);
                        }
                        break;
                    case "DCG":
                        if (isclicked) {
                            onDCClicked();
                        } else {
                            selectDCorDCG(iv, tvv);
                        }
                        break;
                    case "CA":
                        if (isclicked) {
                            appendJobtype();
                        } else {
                            iv.setImageResource(R.drawable.st_carpet_selected);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        }

                        break;


                    // Tiles whose code is itself a curtain variant are only drawn as selected; no
                    // action follows.
                    case "CC_WI":
                        iv.setImageResource(R.drawable.ivcurtains_select);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        break;
                    case "CC_W_WI":
                        iv.setImageResource(R.drawable.ivcurtains_select);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        break;
                    case "CC_W_DC":
                        iv.setImageResource(R.drawable.ivcurtains_select);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        break;
                    case "CC_DC":
                        iv.setImageResource(R.drawable.ivcurtains_select);
                        tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        break;
                    case "CC":
                        if (isclicked) {
                            onCurtainClicked();
                        } else {
                            iv.setImageResource(R.drawable.ivcurtains_select);
                            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                        }
                        break;
                }
            }
        }
    }

    @BindInt(R.integer.jobmargin)
    int margin;


    /**
     * Chooses the dry-clean tile look from both keys: both keys give the combined icon in green,
     * DC alone blue, DCG alone the eco icon in green, neither grey.
     */
    private void selectDCorDCG(ImageView iv, TextView tvv) {
        if (hashmap.containsKey("DC") && hashmap.containsKey("DCG")) {
            iv.setImageResource(R.drawable.dc_dcg);
            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        } else if (hashmap.containsKey("DC")) {
            iv.setImageResource(R.drawable.ic_dc_s);
            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
        } else if (hashmap.containsKey("DCG")) {
            iv.setImageResource(R.drawable.dc_eco_sel);
            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        } else {
            iv.setImageResource(R.drawable.ic_dc_n);
            tvv.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
        }

    }

    /**
     * Clears the job type, date, time and both join buffers and resets the labels. The date list
     * is emptied only when the chosen date has slots; a non-empty datesList means TaskDateTime's
     * success path has already created both adapters.
     */
    private void hideDays() {

        mycobmodel.setJobtype(null);
        mycobmodel.setPdate(null);
        mycobmodel.setPtime(null);
        sbjt = null;
        sbjobtype = null;

        tvpickupdate.setText("PICKUP DATE : TIME");
        tvdays.setText("Pick your order type");
        if (datesList != null && datesList.size() > 0 && datesList.get(date_selectedpos).getSlots() != null && datesList.get(date_selectedpos).getSlots().size() > 0) {
            datesList.clear();

            date_selectedpos = 0;
            dateAdapter.notifyDataSetChanged();
            timeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Asks the server how many days delivery takes for the current services, order type and speed,
     * then reloads the pickup dates without opening the menu.
     */
    public class GetDeliveryDays extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... lol) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", touristLogInTokenModel.getUid());
            map.put("t", touristLogInTokenModel.getT());
            map.put("serviceTypes", mycobmodel.getJobtype());
            map.put("orderType", mycobmodel.getOrderType());
            map.put("orderSpeed", mycobmodel.getOrderSpeed());

            // With no request body it returns null, which onPostExecute handles like a failed
            // request.
            if (createRequestBody(map) != null) {
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/estimatedays", createRequestBody(map));
            } else {


                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            // No response: the last tapped key is taken out of the map, the tiles redrawn and a
            // generic error toast shown.
            if (result == null) {
                if (clicked != null) {
                    if (hashmap.containsKey(clicked)) {
                        hashmap.remove(clicked);
                    }
                    clicked = null;
                }
                if (clicked_shoe != null) {
                    if (hashmap.containsKey(clicked_shoe)) {
                        hashmap.remove(clicked_shoe);
                    }
                    clicked_shoe = null;
                }
                if(jobAdapter!=null) {
                    jobAdapter.notifyDataSetChanged();
                }
                showToast(getString(R.string.someerror));


            } else {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        // The estimate is used only if services are still selected once the
                        // response arrives. The label uses "DAY" for one or fewer (days 1 gives "1
                        // DAY TO DELIVER") and "DAYS" otherwise (3 gives "3 DAYS TO DELIVER").
                        if (sbjt != null && sbjt.length() > 0) {

                            mycobmodel.setDays(jsonObject.getInt("days"));
                            mycobmodel.setEstimateDeliveryDays(String.valueOf(mycobmodel.getDays()));
                            try {
                                if (mycobmodel.getDays() <= 1) {
                                    tvdays.setText(mycobmodel.getDays() + " DAY TO DELIVER");
                                } else {
                                    tvdays.setText(mycobmodel.getDays() + " DAYS TO DELIVER");
                                }
                            } catch (Exception err) {
                                tvdays.setText(mycobmodel.getDays() + " DAYS TO DELIVER");
                                FirebaseCrashlytics.getInstance().log(err.toString());
                            }
                        } else {
                            hideDays();
                        }
                        if (jobAdapter != null) {
                            jobAdapter.notifyDataSetChanged();
                        }
                        // Passes false, so the reload of dates and slots shows no address or
                        // permission message and does not open the side menu.
                        getDateTime(false);
                    } else if (jsonObject.getInt("s") == 0) {


                        // Status 0 shows the server message in a dialog whose OK handler also
                        // removes the rejected service; any other status removes it here straight
                        // away.
                        showDialogwithError(jsonObject.getString("error"));
                    } else {
                        if (clicked != null) {
                            if (hashmap.containsKey(clicked)) {
                                hashmap.remove(clicked);
                            }
                            clicked = null;
                        }
                        if (clicked_shoe != null) {
                            if (hashmap.containsKey(clicked_shoe)) {
                                hashmap.remove(clicked_shoe);
                            }
                            clicked_shoe = null;
                        }
                        jobAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.jsonerror));
                }
            }
        }
    }

    /**
     * Shows the estimate error in a dialog that cannot be cancelled. On OK, a message containing
     * "Express" checks the express button, which runs onOrderType through the ButterKnife binding
     * and requests a new estimate; "not available" unchecks regular. Then the last tapped key is
     * removed.
     */
    private void showDialogwithError(String msg) {
        mAlertDialog = new AlertDialog.Builder(
                getActivity());
        mAlertDialog.setCancelable(false);
        mAlertDialog.setMessage(msg);
        mAlertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (msg.contains("Express")) {
                            rbexpress.setChecked(true);
                        } else if (msg.contains("not available")) {
                            rbregular.setChecked(false);
                        }
                        dialog.dismiss();
                        if (clicked != null) {
                            if (hashmap.containsKey(clicked)) {
                                hashmap.remove(clicked);
                            }
                            clicked = null;
                            jobAdapter.notifyDataSetChanged();
                        }

                    }

                });


        mAlertDialog.show();
    }

    /**
     * Fetches the user's saved addresses with uid and token as form fields. On success the JSON
     * array is cached through setAddress and shown through changeAddress.
     */
    public class GetAddressTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... lol) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/get", builder);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();

            if (result != null && getActivity() != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        // An empty address array, or a fragment being removed, leaves the spinner
                        // alone and shows the no-address toast.
                        if (!isRemoving() && jsonObject.getJSONArray("addresses").length() > 0) {
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            changeAddress(jsonObject.getJSONArray("addresses").toString());

                        } else {
                            showToast(getString(R.string.noaddressexist));
                        }
                    } else if (jsonObject.getInt("s") == 2) {
                        Intent i = new Intent(getActivity(), InitialActivity2.class);
                        i.putExtra("addressexist", false);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    } else if (jsonObject.getInt("s") == 10) {
                        Intent i = new Intent(getActivity(), InitialActivity2.class);
                        i.putExtra("sms", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getContext(), getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
                }
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the service catalogue from a bundled asset rather than the network: routine.json for
     * routine orders, which also preselects WF and WI, and category2.json otherwise.
     */
    public class AllServicesTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... lol) {
            try {
                StringBuilder sb = new StringBuilder();
                InputStream is;
                if (getArguments() != null && getArguments().containsKey("routine") && getArguments().getBoolean("routine")) {
                    hashmap.put("WF", "WF");
                    hashmap.put("WI", "WI");
                    is = getActivity().getAssets().open("routine.json");
                } else {
                    is = getActivity().getAssets().open("category2.json");
                }
                // Reads the asset as UTF-8 and joins the lines without separators; any read error
                // returns null, and then no tabs or pages are built.
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            } catch (Exception err) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && getActivity() != null && !isCancelled()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The asset must have "s" equal to "y", "e" equal to "0" and the categories
                    // under "r"; anything else is silently ignored.
                    if (jsonObject.getString("s").equalsIgnoreCase("y") && jsonObject.getString("e").equalsIgnoreCase("0")) {
                        jobtypeList = getList(jsonObject.getJSONArray("r").toString(), Jobtype.class);
                        if (jobtypeList != null && jobtypeList.size() > 0) {
                            for (int a = 0; a < jobtypeList.size(); a++) {
                                Jobtype jobtype = jobtypeList.get(a);
                                tabitems.addTab(tabitems.newTab().setText(jobtype.getCategoryname()));
                            }
                            // setupWithViewPager rebuilds the tab list from the adapter's page
                            // titles, replacing the tabs added in the loop above. The offscreen
                            // limit keeps up to three pages on each side alive.
                            jobAdapter = new JobAdapter2();
                            vpjobtype.setAdapter(jobAdapter);
                            vpjobtype.setOffscreenPageLimit(3);
                            tabitems.setupWithViewPager(vpjobtype);
                            // Only edits and routine orders come with arguments; for them
                            // appendJobtype requests an estimate for the preselected services.
                            if (getArguments() != null) {
                                appendJobtype();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_scheduleone;
    }

    @BindView(R.id.rbregular)
    AppCompatRadioButton rbregular;
    @BindView(R.id.rbexpress)
    AppCompatRadioButton rbexpress;

    @BindView(R.id.tvpickup)
    TextView tvpickup;

    @BindView(R.id.tvpickupdate)
    TextView tvpickupdate;


    @BindView(R.id.vpjobtype)
    ViewPager vpjobtype;

    @BindView(R.id.tabitems)
    TabLayout tabitems;

    @BindView(R.id.tvdelivery)
    TextView tvdelivery;
    @BindView(R.id.tvdays)
    TextView tvdays;

    @BindView(R.id.ivconcierge)
    AppCompatImageView ivconcierge;
    @BindView(R.id.tvpickconcierge)
    AppCompatTextView tvpickconcierge;
    @BindView(R.id.ivpickatdoor)
    AppCompatImageView ivpickatdoor;
    @BindView(R.id.tvpickatdoor)
    AppCompatTextView tvpickatdoor;

    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.llnext)
    LinearLayout llnext;
    @BindView(R.id.rlatdoor)
    LinearLayout rlatdoor;
    @BindView(R.id.rlconcierge)
    LinearLayout rlconcierge;
    @BindView(R.id.rlpickupat)
    RelativeLayout rlpickupat;


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The last position is the synthetic "ADD ADDRESS" entry: it clears the address, date and time
     * and opens the address screen for ADDRESS_CODE. A real address sets the pickup address id;
     * the first such selection keeps the date and time filled from an existing order, and later
     * ones clear them.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == allAddressModelList.size() - 1) {
            addressmodel = null;
            mycobmodel.setPadid(null);
            mycobmodel.setPtime(null);
            mycobmodel.setPdate(null);
            tvpickupdate.setText("PICKUP DATE : TIME");
            Intent i = new Intent(getActivity(), TouristAddreessActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("video", false);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("hascard", true);
            startActivityForResult(i, ADDRESS_CODE);
        } else {
            selectedPOS = position;
            addressmodel = (AllAddressModel) parent.getItemAtPosition(position);
            mycobmodel.setPadid(addressmodel.get_id());
            if (isFlagupdateAddresfirsttime) {
                mycobmodel.setPdate(null);
                mycobmodel.setPtime(null);
                tvpickupdate.setText("PICKUP DATE : TIME");
            } else {
                isFlagupdateAddresfirsttime = true;
            }
        }
    }


    /**
     * Request code for the add-address screen, matched in onActivityResult.
     */
    private static final int ADDRESS_CODE = 123;
    public String ADDRESS = "Address";
    /**
     * False until the spinner first reports a real address, so that first automatic selection does
     * not wipe the prefilled date and time.
     */
    boolean isFlagupdateAddresfirsttime = false;
    private AllAddressModel addressmodel;
    /**
     * Position of the last real address chosen; selected again after the add-address screen
     * returns.
     */
    int selectedPOS = 0;

    /**
     * PREFERENCE replaces the whole order model with the one returned. ADDRESS_CODE reloads the
     * addresses and selects selectedPOS again; when the list must be fetched, the selection
     * applies to the current adapter contents. 997 sets or clears door pickup depending on the
     * PICKUP extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IpAddress.e("on acivity result sche one");
        if (requestCode == PREFERENCE) {
            if (data != null && data.hasExtra("mycobmodel")) {
                IpAddress.e("prference onactivity" + data.getStringExtra("mycobmodel"));
                mycobmodel = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL.class);


            }
        } else if (requestCode == ADDRESS_CODE) {
            getAdd();
            sp_address.setSelection(selectedPOS);
        } else if (requestCode == 997) {
            if (data != null && data.hasExtra("PICKUP")) {


                mycobmodel.setpAt("pDoor");
                tvpickatdoor.setTextColor(getColour(R.color.app_blue));
                tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                ivconcierge.setImageResource(R.drawable.ivconcierg);
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor_blue);

            } else {
                mycobmodel.setpAt(null);
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            }
        }
    }

    /**
     * Registered on the address spinner only when editing forbids address changes: it consumes
     * every touch so the spinner never opens, and warns once per press on ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showMessage(null, "You can't update pickup address now");
        }
        return true;
    }


    /**
     * Loads the new address list into the adapter. When editing it selects the order's pickup
     * address, skipping the last entry because the synthetic one has no id. Changes are then
     * allowed or blocked by the edit permissions.
     */
    private void initializeAddress() {
        ada.clear();
        ada.addAll(allAddressModelList);
        if (mCobidModel != null) {
            for (int a = 0; a < allAddressModelList.size() - 1; a++) {
                if (allAddressModelList.get(a).get_id().equalsIgnoreCase(mCobidModel.getPickupAddressId())) {
                    sp_address.setSelection(a);
                }
            }
        }
        if (allowedUpdatesModel != null) {
            if (allowedUpdatesModel.getPickupAddress()) {
                sp_address.setEnabled(true);
            } else {
                sp_address.setOnTouchListener(this);
            }
        }
    }

    /**
     * Only logs visibility changes; the selection state does not depend on them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        IpAddress.e("s1" + isVisibleToUser);
    }

    /**
     * Registers again on resume because onPause unregisters, and onStart does not run on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        IpAddress.e("s1 resume");
        registerEventBus();
    }


}
