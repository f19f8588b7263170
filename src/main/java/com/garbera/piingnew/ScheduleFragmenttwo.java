/*
 * Runs the delivery step of booking or updating an order. The user picks a delivery address, a
 * delivery date and slot from a sliding side menu, a payment method, an optional promo code, door
 * or concierge drop-off and a delivery note, then submits. onViewCreated parses the order draft,
 * the cart and, in update mode, the existing order from the fragment arguments, then chains
 * address loading into payment loading (getAdd, changeAddress, getPay, changePayment). AdapterDate
 * and AdapterTime share datesList and date_selectedpos and write each choice straight into
 * mycobmodel. On submit, createOrderorUpdate saves the cart first when there is one and only then
 * books or updates the order from the map built by clientOrder; child screens report back through
 * onActivityResult by request code.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.AllowUpdateModel;
import com.com.garbera.model.Dates;
import com.com.garbera.model.ItemModel;
import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PickupDeliveryNoteModel;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.ServiceCartModel;
import com.com.garbera.model.SuccessCartModel;
import com.com.garbera.model.TimeSlots;
import com.com.garbera.model.UserCartModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garbera.piingnew.notes.PickUpDeliveryNotesActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the item-selected listener for both spinners, told apart by view id in onItemSelected.
 * It is also the touch listener that blocks spinners the existing order may not change, and the
 * open and close listener of the sliding date menu built in initialize.
 */
public class ScheduleFragmenttwo extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemSelectedListener, SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener {

    public String ADDRESS = "Address";
    @BindView(R.id.sp_cards)
    AppCompatSpinner sp_cards;
    @BindView(R.id.sp_deliveryaddress)
    AppCompatSpinner sp_deliveryaddress;
    @BindView(R.id.ivcancel)
    AppCompatImageView ivcancel1;
    @BindView(R.id.ivback)
    AppCompatImageView ivback;
    @BindView(R.id.bt_submit)
    AppCompatButton bt_submit;
    /**
     * Order draft parsed from the mycobmodel argument. The delivery address id, date, slot,
     * payment type, promo code, dAt and delivery note chosen here are written into it.
     * clientOrder, TaskDateTime and CheckPromoTask read it back when they build their requests.
     */
    MYCOBMODEL mycobmodel;
    /**
     * Existing order parsed from the ordermodel argument; it stays null for a new booking. When it
     * is set, orderSubmit sends the update call, and getDeliveryDate, onTime, initializeAddress
     * and initializePayment consult allowedUpdatesModel and preselect the order's values.
     */
    OrderModel mCobidModel;
    @BindView(R.id.ivpickatdoor)
    AppCompatImageView ivpickatdoor;
    @BindView(R.id.tvpickatdoor)
    AppCompatTextView tvpickatdoor;
    @BindView(R.id.ivconcierge)
    AppCompatImageView ivconcierge;
    @BindView(R.id.tvpickconcierge)
    AppCompatTextView tvpickconcierge;
    @BindView(R.id.tvpromocode)
    AppCompatTextView tvpromocode;
    @BindView(R.id.tvweight)
    AppCompatTextView tvweight;
    @BindView(R.id.rlatdoor)
    LinearLayout rlatdoor;
    @BindView(R.id.rlconcierge)
    LinearLayout rlconcierge;
    /**
     * Date and slot lists that live inside the sliding menu. initialize looks them up there, and
     * TaskDateTime gives them fresh adapters after each successful fetch.
     */
    RecyclerView rvdate;
    RecyclerView rvtime;
    String dateFormat;
    /**
     * format1 reads the dd-MM-yyyy dates used by the server and the draft; format2 renders them as
     * day, short month and weekday for the delivery label and the date rows.
     */
    SimpleDateFormat format1;
    DateFormat format2;
    AppCompatTextView tv2;
    SimpleDateFormat timeFormat;
    @BindView(R.id.tvprice)
    AppCompatTextView tvprice;
    @BindView(R.id.tvdeliverydate)
    AppCompatTextView tvdeliverydate;
    @BindView(R.id.rlcart)
    LinearLayout rlcart;
    /**
     * Stays false until the first address selection event. That first event keeps the delivery
     * date and slot restored from the existing order. Each later change of address clears them,
     * because TaskDateTime requests dates for one specific deliveryAddressId.
     */
    boolean isFlagupdateAddresfirsttime = false;
    @BindView(R.id.tvpickupdeliverynotes)
    AppCompatTextView tvpickupdeliverynotes;
    /**
     * Result intent of the last successful return from the estimator (request 1000). onAddItems
     * forwards its pricing, jsonmap and models extras back to that screen, and setCartDate falls
     * back to its total extra when no price can be summed from the services.
     */
    private Intent data;
    @BindView(R.id.lladditems)
    RelativeLayout lladditems;
    /**
     * Dates from the last successful TaskDateTime reply. AdapterDate lists them, and AdapterTime
     * lists the slots of the entry at date_selectedpos.
     */
    List<Dates> datesList;
    private AppCompatEditText et_promo;
    private ModelCard mCardModel;
    /**
     * Payment rows shown by sp_cards. changePayment rebuilds it with ADD CARD as the last element,
     * and onItemSelected relies on that to detect the add-card choice by position.
     */
    private List<ModelCard> modelCardList;
    ArrayAdapter<AllAddressModel> addressAdapter;
    MyCustomAdapter myCustomAdapter;
    /**
     * Address rows shown by sp_deliveryaddress. After changeAddress the last element is the ADD
     * ADDRESS placeholder, which carries only a name and no id.
     */
    List<AllAddressModel> mAddressModel;
    /**
     * The real address currently chosen. It is null until the spinner reports a selection and
     * again after the placeholder is picked; the date fetch and onSubmit both refuse to continue
     * while it is null.
     */
    private AllAddressModel addressmodel;
    String address;
    String payment;
    ImageView ivright;
    ImageView ivcancel;
    Bundle mBundle;
    AlertDialog mAlertDialog;
    AlertDialog.Builder mBuilder;
    FormBody.Builder mFormEncodingBuilder;
    SlidingMenu mSlidingMenu;
    /**
     * jobtypes and arrays hold the job type codes split from mycobmodel.getJobtype(). getModels
     * and setCartDate keep only cart entries whose key appears here; for "WF,DC" the list is [WF,
     * DC].
     */
    String[] jobtypes;
    AllowUpdateModel allowedUpdatesModel;
    private AdapterDate dateAdapter;
    private AdapterTime timeAdapter;
    /**
     * Last real positions picked in the address and card spinners. onActivityResult restores them
     * after the add-address (123) and add-card (456) screens, so the placeholder row does not stay
     * selected.
     */
    int selectedPOS = 0;
    int selectedPOS1 = 0;
    ScheduledLaterActivity scheduledLaterActivity;
    /**
     * Index into datesList of the date whose slots AdapterTime shows. It outlives each fetch, so
     * TaskDateTime checks it against the new list size before using it.
     */
    int date_selectedpos = 0;
    List<String> arrays = null;
    /**
     * Cart from the cartData argument or from the estimator result. onViewCreated filters its bags
     * into services; its services or bags drive the summary in setCartDate and the line items in
     * getModels, and addToCart saves it before the order call.
     */
    UserCartModel userCartModel;
    /**
     * Value and label of the pay-now method from GetCardTask. When payNow_id is set, changePayment
     * adds a pseudo card whose masked number equals this id. Both row builders find that row by
     * comparing masked numbers with payNow_id and show payNow_title in its place.
     */
    String payNow_id = null;
    String payNow_title = null;

    @Override
    protected int getFragmentLayout() {
        return R.layout.schedulefragmenttwopercent;
    }

    public SlidingMenu getmSlidingMenu() {
        return mSlidingMenu;
    }

    public void setmSlidingMenu(SlidingMenu mSlidingMenu) {
        this.mSlidingMenu = mSlidingMenu;
    }

    /**
     * Keep the host's flagIsslideopen in step with the sliding menu: onOpen sets it, onClose
     * clears it, and neither does anything while no host is attached.
     */
    @Override
    public void onClose() {
        if (scheduledLaterActivity != null) {
            scheduledLaterActivity.flagIsslideopen = false;
        }
    }

    @Override
    public void onOpen() {
        if (scheduledLaterActivity != null) {
            scheduledLaterActivity.flagIsslideopen = true;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be ScheduledLaterActivity; any other activity makes this cast throw a
        // ClassCastException during attach.
        scheduledLaterActivity = (ScheduledLaterActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The patterns are fixed once for the fragment's lifetime. timeFormat joins a dd-MM-yyyy
        // date with a 12-hour clock and an AM/PM marker.
        timeFormat = new SimpleDateFormat("dd-MM-yyyy hh aa");
        format1 = new SimpleDateFormat("dd-MM-yyyy");
        format2 = new SimpleDateFormat("dd MMM, EEE");
    }

    public void setMyTextColor(String date) {
        // Builds a two-colour label, a grey DELIVERY prefix followed by the given text in blue,
        // rendered through Html.fromHtml as a spannable.
        String myhtml = " <font color='#7d7d7d'>DELIVERY   </font><font color='#207DCD'>" + "" + date + "</font>";
        tvdeliverydate.setText(Html.fromHtml(myhtml), TextView.BufferType.SPANNABLE);
    }

    /**
     * Opens the pricing estimator under request 1000 with the current speed and job types. The
     * first branch reuses the extras of the last estimator result held in data. The next two
     * rebuild line items from the cart through getModels, checking bags before services. The last
     * branch sends no cart at all. onActivityResult handles whatever comes back.
     */
    @OnClick(R.id.lladditems)
    public void onAddItems() {
        if (userCartModel != null && data != null && data.hasExtra("models")) {
            // This local shadows the field; this.data below is the previous estimator result being
            // forwarded.
            Intent data = new Intent(getActivity(), PricingEstimateActivity.class);
            data.putExtra("pricing__screen_estimator_button", true);
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.putExtra("pos", 1);
            data.putExtra("total", this.data.getDoubleExtra("total", 0.0));
            data.putExtra("pricing", this.data.getStringExtra("pricing"));
            data.putExtra("jsonmap", this.data.getStringExtra("jsonmap"));
            data.putExtra("orderSpeed", mycobmodel.getOrderSpeed());
            data.putExtra("servicetype", mycobmodel.getJobtype());
            data.putExtra("models", this.data.getStringExtra("models"));
            startActivityForResult(data, 1000);
        } else if (userCartModel != null && userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
            Intent data = new Intent(getActivity(), PricingEstimateActivity.class);
            data.putExtra("pricing__screen_estimator_button", true);
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.putExtra("pos", 1);
            data.putExtra("total", userCartModel.getTotal());
            data.putExtra("orderSpeed", mycobmodel.getOrderSpeed());
            data.putExtra("servicetype", mycobmodel.getJobtype());
            data.putExtra("models", mGson.toJson(getModels()));
            startActivityForResult(data, 1000);
        } else if (userCartModel != null && userCartModel.getServices() != null && userCartModel.getServices().size() > 0) {
            Intent data = new Intent(getActivity(), PricingEstimateActivity.class);
            data.putExtra("pricing__screen_estimator_button", true);
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.putExtra("pos", 1);
            data.putExtra("total", userCartModel.getTotal());
            data.putExtra("orderSpeed", mycobmodel.getOrderSpeed());
            data.putExtra("servicetype", mycobmodel.getJobtype());
            data.putExtra("models", mGson.toJson(getModels()));
            startActivityForResult(data, 1000);
        } else {
            Intent data = new Intent(getActivity(), PricingEstimateActivity.class);
            data.putExtra("pricing__screen_estimator_button", true);
            data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            data.putExtra("pos", 1);
            data.putExtra("servicetype", mycobmodel.getJobtype());
            data.putExtra("orderSpeed", mycobmodel.getOrderSpeed());
            startActivityForResult(data, 1000);
        }
    }

    // Turns the cart entries of the selected services into estimator line items for the current order speed.
    private List<LoadWashModel> getModels() {
        // Bags are used when non-empty, otherwise services. When both are empty or null the loop
        // never runs and an empty list is returned.
        ArrayList<LoadWashModel> obLL = new ArrayList<>();
        Set<Map.Entry<String, ServiceCartModel>> set = null;
        if (userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
            set = userCartModel.getBags().entrySet();
        } else if (userCartModel.getServices() != null && userCartModel.getServices().size() > 0) {
            set = userCartModel.getServices().entrySet();
        }
        if (set != null) {
            String jobtype = mycobmodel.getJobtype();
            IpAddress.e("job two " + jobtype);
            // Job types may arrive as a bracketed list, so brackets are stripped before splitting:
            // "[WF,DC]" and "WF,DC" both give [WF, DC]. The result overwrites the jobtypes and
            // arrays fields set in onViewCreated.
            if (jobtype != null) {
                if (jobtype.startsWith("[")) {
                    jobtypes = jobtype.replaceAll("\\[", "").trim().replaceAll("]", "").trim().split(",");
                    arrays = Arrays.asList(jobtypes);
                } else {
                    jobtypes = jobtype.split(",");
                    arrays = Arrays.asList(jobtypes);
                }
            }
            Iterator<Map.Entry<String, ServiceCartModel>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, ServiceCartModel> future = it.next();
                ServiceCartModel model = future.getValue();
                String type = future.getKey().trim();
                if (type != null && model != null) {
                    // Entries for services outside the current job types are skipped. When arrays
                    // is still null, no filtering takes place.
                    if (arrays != null && !arrays.contains(type)) {
                        continue;
                    }
                    LoadWashModel obLWM = null;
                    // Each service key maps to a type code suffixed with the order speed. WF and
                    // CA give one line each; DC, DCG, IR, LE and WI give one line per cart item,
                    // with the prefixes DC_, GDC_, IRN_, LC_ and WI_. Any other key adds nothing.
                    switch (type) {
                        case "WF": {
                            obLWM = new LoadWashModel();
                            // Only the speeds R and E are handled; any other speed leaves this
                            // service without a line.
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    obLWM.setType("WF_R");
                                    obLWM.setMw(model.getMw());
                                    obLWM.setIp(model.getPrice());
                                    obLWM.setTwt(model.getWeight());
                                    obLWM.setIc(ic_wf);
                                    // The weight is a numeric string truncated to an int count, so
                                    // "3.5" gives a count of 3. A weight that does not parse
                                    // throws NumberFormatException out of getModels.
                                    obLWM.setCount(Double.valueOf(model.getWeight()).intValue());
                                    obLL.add(obLWM);
                                    break;
                                case "E":
                                    obLWM.setIp(model.getPrice());
                                    obLWM.setMw(model.getMw());
                                    obLWM.setTwt(model.getWeight());
                                    obLWM.setIc(ic_wf);
                                    obLWM.setType("WF_E");
                                    obLWM.setCount(Double.valueOf(model.getWeight()).intValue());
                                    obLL.add(obLWM);
                                    break;
                            }
                            break;
                        }
                        case "DC": {
                            obLWM = new LoadWashModel();
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    // A fresh LoadWashModel per item carries that item's price,
                                    // quantity, name and item type. The instance created just
                                    // above the speed switch is replaced and never added.
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("DC_R");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                                case "E":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("DC_E");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                            }
                            break;
                        }
                        case "DCG": {
                            obLWM = new LoadWashModel();
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("GDC_R");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                                case "E":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("GDC_E");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                            }
                            break;
                        }
                        case "IR":
                            obLWM = new LoadWashModel();
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("IRN_R");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                                case "E":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("IRN_E");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                            }
                            break;
                        case "LE":
                            obLWM = new LoadWashModel();
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("LC_R");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                                case "E":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("LC_E");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                            }
                            break;
                        // CA contributes a single line with the service price and no count.
                        case "CA":
                            obLWM = new LoadWashModel();
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    obLWM.setType("CA_R");
                                    obLWM.setIp(model.getPrice());
                                    obLWM.setIc(ic_cl);
                                    obLL.add(obLWM);
                                    break;
                                case "E":
                                    obLWM.setType("CA_E");
                                    obLWM.setIp(model.getPrice());
                                    obLWM.setIc(ic_cl);
                                    obLL.add(obLWM);
                                    break;
                            }

                            break;
                        case "WI":
                            switch (mycobmodel.getOrderSpeed()) {
                                case "R":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("WI_R");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                                case "E":
                                    for (ItemModel item : model.getItems()) {
                                        obLWM = new LoadWashModel();
                                        obLWM.setType("WI_E");
                                        obLWM.setIp(item.getPrice());
                                        obLWM.setCount(item.getQty());
                                        obLWM.setN(item.getItemName());
                                        obLWM.setIc(item.getItemType());
                                        obLL.add(obLWM);
                                    }
                                    break;
                            }
                            break;
                    }
                }
            }
        }
        return obLL;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Delegates to BaseFragment; no view setup happens in this override.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both spinners get empty adapters and this fragment as listener before any data arrives.
        // changeAddress and changePayment later clear and refill these same adapters instead of
        // swapping them.
        mAddressModel = new ArrayList<>();
        addressAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_rowaddress, mAddressModel);
        addressAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
        sp_deliveryaddress.setAdapter(addressAdapter);
        sp_deliveryaddress.setOnItemSelectedListener(this);

        modelCardList = new ArrayList<>();
        myCustomAdapter = new MyCustomAdapter(getActivity(), R.layout.inflate_payment, modelCardList);
        sp_cards.setAdapter(myCustomAdapter);
        sp_cards.setOnItemSelectedListener(this);

        // Reads the arguments mycobmodel and cartData unconditionally; ordermodel, allowupdate and
        // s2 in update mode; and routine for routine orders. The sliding menu is built before any
        // of them is parsed.
        mBundle = getArguments();
        initialize();
        mycobmodel = mGson.fromJson(mBundle.getString("mycobmodel"), MYCOBMODEL.class);
        userCartModel = mGson.fromJson(mBundle.getString("cartData"), UserCartModel.class);
        // Copies into the services map the bags whose key matches a job type, ignoring case, so
        // the summary and estimator see only this order's services. Example: bags {WF, DC, IR}
        // with job type "WF,DC" leave services {WF, DC}.
        if (userCartModel != null && userCartModel.getBags() != null && mycobmodel.getJobtype() != null) {
            String jobtype = mycobmodel.getJobtype();
            if (jobtype != null) {
                if (jobtype.startsWith("[")) {
                    String[] jobTypeArray = jobtype.replaceAll("\\[", "").trim().replaceAll("]", "").trim().split(",");
                    List<String> arrays = Arrays.asList(jobTypeArray);
                    this.arrays = arrays;
                } else {
                    String[] jobTypeArray = jobtype.split(",");
                    List<String> arrays = Arrays.asList(jobTypeArray);
                    this.arrays = arrays;
                }
            }
            if (arrays != null && arrays.size() > 0) {
                HashMap<String, ServiceCartModel> map = new HashMap<>();
                for (String type : arrays) {
                    Set<Map.Entry<String, ServiceCartModel>> set = userCartModel.getBags().entrySet();
                    for (Map.Entry<String, ServiceCartModel> entry : set) {
                        if (entry.getKey().equalsIgnoreCase(type)) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                userCartModel.setServices(map);
            }
        }
        // Update mode ties the cart to the order id, sends analytics events, relabels the submit
        // button, and parses the existing order and its allowed-update flags. Any exception while
        // copying values below is recorded to Crashlytics, and the screen continues with whatever
        // had been set.
        if (mBundle != null && mBundle.containsKey("ordermodel")) {
            if (mycobmodel != null && userCartModel != null) {
                userCartModel.setOid(mycobmodel.getOid());
            }
            trackEventAppsFlyerOID(getActivity(), "AF_UPDATE_DELIVERY_SCREEN", mycobmodel.getOid());
            trackAdjustEventTouristType("ezx60y", "oid", mycobmodel.getOid());
            bt_submit.setText(getString(R.string.order_update));
            mCobidModel = mGson.fromJson(mBundle.getString("ordermodel"), OrderModel.class);
            allowedUpdatesModel = mGson.fromJson(mBundle.getString("allowupdate"), AllowUpdateModel.class);
            if (mCobidModel != null && allowedUpdatesModel != null) {
                try {
                    mycobmodel.setDeliveryAddressId(mCobidModel.getDeliveryAddressId());
                    // With the s2 argument the existing delivery date and slot are kept and shown
                    // on the label.
                    if (mBundle.containsKey("s2")) {
                        mycobmodel.setDeliveryDate(mCobidModel.getDeliveryDate());
                        mycobmodel.setDeliveryTime(mCobidModel.getDeliverySlotId());
                        parseDate(true);
                        mycobmodel.setColocatedDelivery("");
                    } else {
                        // Without s2 the old delivery choice survives only if the pickup date,
                        // order speed and number of service types all match the existing order.
                        // Moving the pickup date, for example, clears delivery date and time and
                        // resets the label, so the user must pick a slot again.
                        jobtypes = mycobmodel.getJobtype().split(",");
                        if (jobtypes != null && jobtypes.length > 0) {
                            if (mCobidModel.getPickUpDate().equalsIgnoreCase(mycobmodel.getPdate()) && mycobmodel.getOrderSpeed().equalsIgnoreCase(mCobidModel.getOrderSpeed())
                                    && mCobidModel.getServiceTypes().size() == jobtypes.length) {
                                mycobmodel.setDeliveryDate(mCobidModel.getDeliveryDate());
                                mycobmodel.setDeliveryTime(mCobidModel.getDeliverySlotId());
                                parseDate(true);
                                mycobmodel.setColocatedDelivery("");
                            } else {
                                mycobmodel.setDeliveryDate(null);
                                mycobmodel.setDeliveryTime(null);

                                tvdeliverydate.setText("DELIVERY DATE : TIME");
                                mycobmodel.setColocatedDelivery("");
                            }
                        }
                    }
                    // The existing order's promo code takes over from the draft's. A non-empty
                    // code is shown and the promo field disabled so it cannot be changed here;
                    // otherwise the field stays tappable.
                    if (mCobidModel.getPromoCode() != null) {
                        mycobmodel.setPromoCode(mCobidModel.getPromoCode());
                    }

                    if (mycobmodel.getPromoCode() != null) {
                        if (!mycobmodel.getPromoCode().isEmpty()) {
                            tvpromocode.setText(mycobmodel.getPromoCode());
                            tvpromocode.setEnabled(false);
                        } else {
                            tvpromocode.setEnabled(true);
                        }
                    } else {
                        tvpromocode.setEnabled(true);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } else {
            lladditems.setVisibility(View.VISIBLE);
            trackEventAppsFlyer(getActivity(), "AF_DELIVERY_SCREEN");
        }

        // Restores the drop-off choice: dDoor highlights the door option, conci the concierge
        // option. Any other or missing value is set to null and both options are shown grey.
        if (mycobmodel != null) {
            if (mycobmodel.getdAt() != null) {
                switch (mycobmodel.getdAt()) {
                    case "dDoor":
                        mycobmodel.setdAt("dDoor");
                        tvpickatdoor.setTextColor(getColour(R.color.app_blue));

                        tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                        ivconcierge.setImageResource(R.drawable.ivconcierg);
                        ivpickatdoor.setImageResource(R.drawable.ivdropatdoor_blue);
                        break;
                    case "conci":
                        mycobmodel.setdAt("conci");
                        tvpickconcierge.setTextColor(getColour(R.color.app_blue));
                        tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                        ivconcierge.setImageResource(R.drawable.ivconcierg_blue);
                        ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
                        break;
                    default:
                        tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                        ivconcierge.setImageResource(R.drawable.ivconcierg);
                        mycobmodel.setdAt(null);
                        tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                        ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
                        break;
                }
            } else {
                tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                ivconcierge.setImageResource(R.drawable.ivconcierg);
                mycobmodel.setdAt(null);
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            }
        }
        // Re-splits the job types without stripping brackets and reassigns both jobtypes and
        // arrays, so setCartDate filters with this list. mycobmodel must carry a job type; a null
        // one throws NullPointerException here.
        arrays = Arrays.asList(jobtypes = mycobmodel.getJobtype().split(","));
        if (userCartModel != null && userCartModel.get_id() != null && userCartModel.getBags() != null) {
            // For a saved cart (with an id and bags): with no existing order, or when the order
            // speed differs from the order's, bags are dropped. Otherwise bags are kept only for
            // the current job types, matched exactly. In both cases setCartDate then refreshes the
            // summary.
            if (mCobidModel == null || !mCobidModel.getOrderSpeed().trim().equalsIgnoreCase(mycobmodel.getOrderSpeed())) {
                userCartModel.setBags(null);
            } else {
                if (arrays != null && arrays.size() > 0) {
                    HashMap<String, ServiceCartModel> map = new HashMap<>();
                    Set<Map.Entry<String, ServiceCartModel>> set = userCartModel.getBags().entrySet();
                    for (Map.Entry<String, ServiceCartModel> entry : set) {
                        if (arrays.contains(entry.getKey())) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                    }
                    userCartModel.setBags(map);
                }
            }
            setCartDate();
        } else {
            // Without a saved cart, visibility of the add-items row is set once per job type and
            // the last code decides: "WF,DC" shows it, while "WF,XX" hides it because XX is
            // handled last.
            if (mycobmodel.getJobtype() != null) {
                for (String jobtypelocal : jobtypes) {
                    switch (jobtypelocal.trim().toUpperCase()) {
                        case "CA":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        case "WF":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        case "IR":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        case "DC":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        case "LE":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        case "WI":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        case "DCG":
                            lladditems.setVisibility(View.VISIBLE);
                            break;
                        default:
                            lladditems.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }
        }
        // Routine orders hide the promo field and card spinner and set the payment type to
        // Prepaid. That lets isEmpty pass without a card and makes clientOrder send itisRoutine.
        if (getArguments() != null && getArguments().containsKey("routine") && getArguments().getBoolean("routine")) {
            tvpromocode.setVisibility(View.GONE);
            sp_cards.setVisibility(View.GONE);
            mycobmodel.setPaymentTypeId("Prepaid");
        } else {
            tvpromocode.setVisibility(View.VISIBLE);
        }
        // Starts the address-then-payment load chain once the draft and cart are in place.
        getAdd();

    }

    @Override
    public void onDestroy() {
        // The menu was attached to the host activity in initialize, so it is closed here when
        // still showing as the fragment is destroyed.
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.toggle();
        }
        super.onDestroy();
    }

    /**
     * Shows the delivery date in format2 on the label, followed by " : " and the slot when t is
     * true. If the stored date does not match dd-MM-yyyy, the raw string is shown instead. The
     * formatted text is also kept in dateFormat.
     */
    private void parseDate(boolean t) {
        if (t) {
            try {
                dateFormat = format2.format(format1.parse(mycobmodel.getDeliveryDate()));
                setMyTextColor(dateFormat + " : " + mycobmodel.getDeliveryTime());
            } catch (ParseException e) {
                setMyTextColor(mycobmodel.getDeliveryDate() + " : " + mycobmodel.getDeliveryTime());
            }
        } else {
            try {
                dateFormat = format2.format(format1.parse(mycobmodel.getDeliveryDate()));
                setMyTextColor(dateFormat);
            } catch (ParseException e) {
                setMyTextColor(mycobmodel.getDeliveryDate());
            }
        }
    }

    /**
     * Builds the sliding menu from R.layout.rightview2, attaches it to the host and registers this
     * fragment for open and close. The cancel and right icons both toggle it. Any exception is
     * only logged, which leaves rvdate and rvtime null.
     */
    private void initialize() {
        try {
            mSlidingMenu = new SlidingMenu(getActivity());
            mSlidingMenu.attachToActivity(getActivity(), 1);
            mSlidingMenu.setTouchModeAbove(2);
            mSlidingMenu.setMode(1);
            mSlidingMenu.setMenu(R.layout.rightview2);
            mSlidingMenu.setSlidingEnabled(true);
            mSlidingMenu.setOnCloseListener(this);
            mSlidingMenu.setSecondaryOnOpenListner(this);

            rvdate = mSlidingMenu.findViewById(R.id.rvdate);
            rvtime = mSlidingMenu.findViewById(R.id.rvtime);

            ivcancel = mSlidingMenu.findViewById(R.id.ivcancel);
            ivright = mSlidingMenu.findViewById(R.id.ivright);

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
        } catch (Exception e) {
            IpAddress.e("error" + e.toString());
        }
    }

    /**
     * Uses the payment list cached through getPayment when present; otherwise GetCardTask fetches
     * it on the thread pool. Both paths end in changePayment.
     */
    private void getPay() {
        payment = getPayment();
        if (payment != null) {
            changePayment(payment);
        } else {
            new GetCardTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Same pattern for addresses: a cached list goes straight to changeAddress, otherwise
     * GetAddressTask fetches it and calls changeAddress on success.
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
     * Parses the address JSON, sorts it, appends the ADD ADDRESS placeholder and refills the
     * spinner. getPay is called unconditionally afterwards, which is how payment loading follows
     * address loading; with a null string only the payment step runs.
     */
    private void changeAddress(String address) {
        if (address != null) {
            mAddressModel = getList(address, AllAddressModel.class);
            sortAddress(mAddressModel);
            AllAddressModel obAAM = new AllAddressModel();
            obAAM.setName("ADD ADDRESS");
            mAddressModel.add(obAAM);
            initializeAddress();
        }
        getPay();
    }

    /**
     * The loop stops before the last element, the placeholder without an id, and selects the
     * address matching the existing order's delivery address. When the order may not change its
     * address, a touch listener makes a tap show a message instead of opening the list.
     */
    private void initializeAddress() {
        addressAdapter.clear();
        addressAdapter.addAll(mAddressModel);
        if (mCobidModel != null) {
            for (int i = 0; i < mAddressModel.size() - 1; i++) {
                if (mAddressModel.get(i).get_id().equalsIgnoreCase(mCobidModel.getDeliveryAddressId())) {
                    sp_deliveryaddress.setSelection(i);
                }
            }
        }
        if (allowedUpdatesModel != null) {
            if (allowedUpdatesModel.getDeliveryAddress()) {
                sp_deliveryaddress.setEnabled(true);
            } else {
                sp_deliveryaddress.setOnTouchListener(this);
            }
        }
    }

    /**
     * Builds the pay-now pseudo card, whose id and masked number are both the pay-now value. It
     * returns null when GetCardTask supplied no value, and changePayment then leaves pay-now out.
     */
    private ModelCard addPayNowModel(String payNow_id) {
        if (payNow_id != null) {
            ModelCard modelCard = new ModelCard();
            modelCard.setMaskedCardNo(payNow_id);
            modelCard.setuU_CardId("3");
            modelCard.setCardTypeImage("3");
            modelCard.set_id(payNow_id);
            return modelCard;
        }

        return null;
    }

    /**
     * Rebuilds the card list. When getDefaultPtid() is 1, the value GetCardTask passes to
     * setDefaultPtid for an available default cash method, cash goes first and pay-now second;
     * otherwise both follow the saved cards. ADD CARD is appended last in every branch. Example:
     * two cards with default 1 give [Cash, pay-now, card1, card2, ADD CARD].
     */
    private void changePayment(String payment) {

        ModelCard modelCard_cash = addCard();
        ModelCard modelCard_paynow = addPayNowModel(payNow_id);

        if (payment != null) {
            modelCardList = getList(payment, ModelCard.class);
            if (modelCardList != null && modelCardList.size() > 0) {
                if (getDefaultPtid() == 1) {
                    modelCardList.add(0, modelCard_cash);
                    if (modelCard_paynow != null) {
                        modelCardList.add(1, modelCard_paynow);
                    }
                } else {
                    modelCardList.add(modelCard_cash);
                    if (modelCard_paynow != null) {
                        modelCardList.add(modelCard_paynow);
                    }
                }
            } else {
                // An empty or unparsable card list still gets cash and, when present, pay-now; a
                // null payment string gives just [Cash, ADD CARD].
                modelCardList = new ArrayList<>();
                modelCardList.add(0, modelCard_cash);
                if (modelCard_paynow != null) {
                    modelCardList.add(1, modelCard_paynow);
                }
            }
        } else {
            modelCardList = new ArrayList<>();
            modelCardList.add(0, modelCard_cash);
        }
        ModelCard modelCard = new ModelCard();
        modelCard.setMaskedCardNo("ADD CARD");
        modelCard.setuU_CardId("-1");
        modelCard.set_id("-1");
        modelCard.setCardTypeImage("0");
        modelCardList.add(modelCard);
        initializePayment();

    }

    private ModelCard addCard(String paynow, String n_txt, String siC_txt, String twO_txt) {

        ModelCard modelCard = new ModelCard();
        modelCard.setMaskedCardNo(getString(R.string.payment_cash));
        modelCard.setuU_CardId("0");
        modelCard.setCardTypeImage("0");
        modelCard.set_id("Cash");
        return modelCard;
    }

    /**
     * Cash pseudo card. Its masked number is the localised cash label, which the row builders
     * compare against to pick the cash icon and hide the delete button; its id Cash is what
     * initializePayment matches against the order's payment type.
     */
    private ModelCard addCard() {
        ModelCard modelCard = new ModelCard();
        modelCard.setMaskedCardNo(getString(R.string.payment_cash));
        modelCard.setuU_CardId("0");
        modelCard.setCardTypeImage("0");
        modelCard.set_id("Cash");
        return modelCard;
    }

    /**
     * Refills the adapter from modelCardList so adapter positions equal list indexes, which
     * onItemSelected and both row builders depend on.
     */
    private void initializePayment() {
        myCustomAdapter.clear();
        myCustomAdapter.addAll(modelCardList);
        // Preselection is skipped while the fragment is being removed. An order paid by Cash
        // selects index 0 when cash is first; otherwise the row whose id matches the order's
        // payment type is selected. A new booking selects index 0 only when cash is the default.
        // Locked payment makes taps show a message.
        if (!isRemoving()) {
            if (mCobidModel != null) {

                if (mCobidModel.getPaymentTypeId() != null) {
                    if (mCobidModel.getPaymentTypeId().equalsIgnoreCase("Cash") && getDefaultPtid() == 1) {
                        sp_cards.setSelection(0);
                    } else {
                        for (int i = 0; i < modelCardList.size(); i++) {
                            if (modelCardList.get(i).get_id().equalsIgnoreCase(mCobidModel.getPaymentTypeId())) {
                                sp_cards.setSelection(i);
                            }
                        }
                    }
                }
            } else {
                if (getDefaultPtid() == 1) {
                    sp_cards.setSelection(0);
                }
            }
            if (allowedUpdatesModel != null) {
                if (allowedUpdatesModel.getPayment()) {
                    sp_cards.setEnabled(true);
                } else {
                    sp_cards.setOnTouchListener(this);
                }
            }
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            try {
                // Keeps the returned intent for onAddItems and setCartDate, and carries the
                // previous cart id onto the new cart model, since the returned cart replaces the
                // whole object. A result without cartData empties the cart and hides the summary.
                // Any exception is recorded and reported with a toast.
                if (data != null && data.hasExtra("cartData")) {
                    this.data = data;
                    String cartId = null;
                    if (userCartModel != null && userCartModel.get_id() != null) {
                        cartId = userCartModel.get_id();
                    }
                    userCartModel = getObject(data.getStringExtra("cartData"), UserCartModel.class);
                    if (cartId != null) {
                        userCartModel.set_id(cartId);
                    }
                    setCartDate();

                } else {
                    this.userCartModel = null;
                    this.data = null;
                    setCartDate();
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showToast(getString(R.string.someerror));
            }

        } else if (requestCode == 123) {
            // Reloads addresses and reselects the last real position so the placeholder no longer
            // stays chosen. When the reload goes over the network, the selection is applied to the
            // list as it is at this moment.
            getAdd();
            sp_deliveryaddress.setSelection(selectedPOS);

        } else if (requestCode == 456) {
            // Same for cards: after the reload, the row at the last real position becomes
            // mCardModel and its id the draft's payment type.
            getPay();
            sp_cards.setSelection(selectedPOS1);
            mCardModel = (ModelCard) sp_cards.getSelectedItem();
            mycobmodel.setPaymentTypeId(mCardModel.get_id());
        } else if (requestCode == 998) {
            // The notes screen returns the delivery note as JSON under IpAddress.dNote. It
            // replaces the draft's note; a result without it leaves the old note in place.
            if (data != null && data.hasExtra(IpAddress.dNote)) {
                mycobmodel.setdNote(mGson.fromJson(data.getStringExtra(IpAddress.dNote), PickupDeliveryNoteModel.class));
            }
        } else if (requestCode == 996) {
            // A Delivery extra confirms door drop-off and highlights it; any other result clears
            // dAt and greys the door option.
            if (data != null && data.hasExtra("Delivery")) {
                mycobmodel.setdAt("dDoor");
                tvpickatdoor.setTextColor(getColour(R.color.app_blue));
                tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                ivconcierge.setImageResource(R.drawable.ivconcierg);
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor_blue);
            } else {
                mycobmodel.setdAt(null);
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            }
        }
    }

    /**
     * Summarises the cart for the current job types, from services, or from bags when services are
     * empty. Item quantities and totals, weights and areas are added up; a total that does not
     * parse is skipped, while a weight or area that does not parse throws. The row is made visible
     * only if some entry matched a job type.
     */
    private void setCartDate() {
        if (userCartModel != null) {
            boolean flag = false;
            double weightFinal = 0;
            double sqftFinal = 0;
            double priceFinal = 0;
            int qunatity = 0;
            double price = 0;
            if (userCartModel.getServices() != null && userCartModel.getServices().size() > 0) {
                for (Map.Entry<String, ServiceCartModel> cartModelEntry : userCartModel.getServices().entrySet()) {
                    ServiceCartModel model = cartModelEntry.getValue();
                    List<String> listServices = Arrays.asList(jobtypes);
                    if (model != null && listServices != null && listServices.contains(cartModelEntry.getKey())) {
                        flag = true;
                        if (model.getItems() != null && model.getItems().size() > 0) {
                            for (ItemModel itemModel : model.getItems()) {
                                qunatity += itemModel.getQty();
                                try {
                                    price += Double.parseDouble(itemModel.getTotal());
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (model.getWeight() != null) {
                            weightFinal += Double.parseDouble(model.getWeight());
                            try {
                                price += Double.parseDouble(model.getTotal());
                            } catch (Exception e) {

                            }
                        }
                        if (model.getArea() != null) {
                            sqftFinal += Double.parseDouble(model.getArea());
                            try {
                                price += Double.parseDouble(model.getTotal());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (qunatity > 0) {
                    tvweight.setText("Quantity - " + qunatity);
                }
                if (weightFinal > 0) {
                    tvweight.setText("Weight - " + String.format("%.2f", weightFinal));
                }
                if (sqftFinal > 0) {
                    tvweight.setText("Sqft - " + String.format("%.2f", sqftFinal));
                }
                // The label shows the last non-zero figure in the order quantity, weight, sqft, so
                // 4 items with weight 2.5 show "Weight - 2.50". With no summed price this branch
                // shows the estimator result's total if present; the bags branch below falls back
                // to the cart's own total.
                if (price > 0) {
                    tvprice.setText("$ " + String.format("%.2f", price));
                } else {
                    if(data!=null && data.hasExtra("total")){
                        tvprice.setText("$ " + String.format("%.2f", data.getDoubleExtra("total",0.0)));
                    }
                }
                if (flag) {
                    rlcart.setVisibility(View.VISIBLE);
                } else {
                    rlcart.setVisibility(View.INVISIBLE);
                }
            } else if (userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
                for (Map.Entry<String, ServiceCartModel> cartModelEntry : userCartModel.getBags().entrySet()) {
                    ServiceCartModel model = cartModelEntry.getValue();
                    List<String> listServices = Arrays.asList(jobtypes);
                    if (model != null && listServices != null && listServices.contains(cartModelEntry.getKey())) {
                        flag = true;

                        if (model.getItems() != null && model.getItems().size() > 0) {
                            for (ItemModel itemModel : model.getItems()) {
                                qunatity += itemModel.getQty();
                                try {
                                    price += Double.parseDouble(itemModel.getTotal());
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (model.getWeight() != null) {
                            weightFinal += Double.parseDouble(model.getWeight());
                            try {
                                price += Double.parseDouble(model.getTotal());
                            } catch (Exception e) {

                            }
                        }
                        if (model.getArea() != null) {
                            sqftFinal += Double.parseDouble(model.getArea());
                            try {
                                price += Double.parseDouble(model.getTotal());
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                if (qunatity > 0) {
                    tvweight.setText("Quantity - " + qunatity);
                }
                if (weightFinal > 0) {
                    tvweight.setText("Weight - " + String.format("%.2f", weightFinal));
                }
                if (sqftFinal > 0) {
                    tvweight.setText("Sqft - " + String.format("%.2f", sqftFinal));
                }
                if (price > 0) {
                    tvprice.setText("$ " + String.format("%.2f", price));
                } else {
                    tvprice.setText("$ " + String.format("%.2f", userCartModel.getTotal()));
                }
                if (flag) {
                    rlcart.setVisibility(View.VISIBLE);
                } else {
                    rlcart.setVisibility(View.INVISIBLE);
                }
            } else {
                rlcart.setVisibility(View.INVISIBLE);
            }
        } else {
            rlcart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the server cart for the order speed, by order id when one is given. Nothing happens
     * without a complete login token; without network a toast is shown and the submit chain stops
     * there.
     */
    private void getCartID(String oid) {
        if (isNetworkAvailable()) {
            if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                showDialog();
                Observable<SuccessCartModel> observable;
                if (oid != null) {
                    observable = garberaApiService.garberaUserCartGetByOID(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT(), mycobmodel.getOrderSpeed(), oid);
                } else {
                    observable = garberaApiService.garberaUserCartGet(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT(), mycobmodel.getOrderSpeed());
                }
                // Requests run on the io scheduler and results arrive on the main thread, where
                // the callbacks hide the dialog and touch views.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSuccessGetCart, this::onErrorGetCart);
            }
        } else {
            showToast(getString(R.string.nointernet));
        }
    }

    /**
     * A failed lookup still submits the order, just without saving the cart first.
     */
    private void onErrorGetCart(Throwable throwable) {
        hideDialog();
        orderSubmit();
    }

    /**
     * When getS() is 1 the cart is saved under the returned id; 0 shows the error and stops the
     * submit; any other value only hides the dialog.
     */
    private void onSuccessGetCart(SuccessCartModel cartModel) {
        hideDialog();
        if (cartModel.getS() == 1) {
            addToCart(cartModel.getCart().get_id());
        } else if (cartModel.getS() == 0) {
            showMessage(null, cartModel.getError());
        }
    }

    /**
     * Stamps the cart with the order id (existing order first, then draft), the cart id and the
     * login token, then saves it. Success and failure of the save both continue to orderSubmit.
     */
    private void addToCart(String cartId) {
        if (isNetworkAvailable()) {
            if (userCartModel != null && touristLogInTokenModel != null
                    && touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                if (mCobidModel != null && mCobidModel.getOid() != null) {
                    userCartModel.setOid(mCobidModel.getOid());
                } else if (mycobmodel != null && mycobmodel.getOid() != null) {
                    userCartModel.setOid(mycobmodel.getOid());
                }
                userCartModel.setCartId(cartId);
                userCartModel.setUid(touristLogInTokenModel.getUid());
                userCartModel.setT(touristLogInTokenModel.getT());
                showDialog();
                // Bags are set to null before the request, so the saved model carries its services
                // map but no bags.
                userCartModel.setBags(null);
                garberaApiService.garberaUserCartSaveNew2(userCartModel).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSuccessSaveCart, this::onErrorSaveCart);
            }
        } else {
            hideDialog();
            showToast(getString(R.string.nointernet));
        }
    }

    private void onErrorSaveCart(Throwable throwable) {
        hideDialog();
        orderSubmit();
    }

    private void onSuccessSaveCart(SuccessCartModel cartModel) {
        hideDialog();
        orderSubmit();
    }

    @OnClick(R.id.rlconcierge)
    public void OnPickUpConcierge(View v) {
        onConcierge();
    }

    /**
     * Toggles concierge drop-off. An existing concierge choice is cleared; no choice or a door
     * choice switches to concierge and greys the door option.
     */
    private void onConcierge() {
        if (mycobmodel != null) {
            if (mycobmodel.getdAt() != null && !mycobmodel.getdAt().equalsIgnoreCase("dDoor")) {
                mycobmodel.setdAt(null);
                ivconcierge.setImageResource(R.drawable.ivconcierg);
                tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
            } else {
                mycobmodel.setdAt("conci");
                tvpickconcierge.setTextColor(getColour(R.color.app_blue));
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivconcierge.setImageResource(R.drawable.ivconcierg_blue);
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            }

        }
    }

    /**
     * Opens the notes screen with the current delivery note as JSON when one exists; the edited
     * note comes back under request 998.
     */
    @OnClick(R.id.tvpickupdeliverynotes)
    public void onNotes(View v) {
        Intent in2 = new Intent(getActivity(), PickUpDeliveryNotesActivity.class);
        in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mycobmodel.getdNote() != null) {
            in2.putExtra(IpAddress.dNote, mGson.toJson(mycobmodel.getdNote()));
        }
        startActivityForResult(in2, 998);
    }

    @OnClick(R.id.rlatdoor)
    public void onPickUpatDoor(View v) {
        onDoor(true);
    }

    /**
     * A door choice is cleared on tap. Otherwise, with flag true, the door screen opens under
     * request 996 and onActivityResult applies its answer; with flag false, door drop-off is set
     * directly.
     */
    private void onDoor(boolean flag) {
        if (mycobmodel != null) {
            if (mycobmodel.getdAt() != null && !mycobmodel.getdAt().equalsIgnoreCase("conci")) {
                mycobmodel.setdAt(null);
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            } else {
                if (flag) {
                    Intent in2 = new Intent(getActivity(), PickOrDropAtDoorActivity.class);
                    in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in2.putExtra("Delivery", true);
                    startActivityForResult(in2, 996);
                } else {
                    mycobmodel.setdAt("dDoor");
                    tvpickatdoor.setTextColor(getColour(R.color.app_blue));
                    tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
                    ivconcierge.setImageResource(R.drawable.ivconcierg);
                    ivpickatdoor.setImageResource(R.drawable.ivdropatdoor_blue);
                }
            }
        }
    }

    /**
     * isValidCard decides between the promo dialog and the add-card prompt; the prompt path also
     * drops the draft's promo code.
     */
    @OnClick(R.id.tvpromocode)
    public void onPromo(View v) {
        if (isValidCard()) {
            callAlert();
        } else {
            mycobmodel.setPromoCode(null);
            showCardMessage(null, getString(R.string.error_invalidcard));
        }
    }

    /**
     * Checks the network first, then getDeliveryDate decides whether dates may be fetched.
     */
    @OnClick(R.id.tvdeliverydate)
    public void date(View v) {
        if (isNetworkAvailable()) {
            getDeliveryDate();
        } else {
            showMessage(null, getString(R.string.nointernet));
        }
    }

    /**
     * In update mode the date can be changed only when allowedUpdatesModel permits it; a new
     * booking always proceeds.
     */
    private void getDeliveryDate() {
        if (mCobidModel != null) {
            if (allowedUpdatesModel != null && allowedUpdatesModel.getDeliveryDate()) {
                callDeliverydate();
            } else {
                showMessage(null, "You can't update delivery date now");
            }
        } else {
            callDeliverydate();
        }
    }

    /**
     * A delivery address must be chosen first because the request sends its id. The serial
     * executor makes repeated taps run one after another instead of in parallel.
     */
    private void callDeliverydate() {
        if (addressmodel != null) {
            new TaskDateTime().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            showMessage(null, "Please select a delivery address");
        }
    }

    /**
     * Called after a date tap to refresh the slot list for the new date_selectedpos; in update
     * mode only when slot changes are allowed. A message is shown instead when the address or date
     * is missing.
     */
    private void onTime() {
        if (mCobidModel != null) {
            if (addressmodel != null) {
                if (mycobmodel.getDeliveryDate() != null) {
                    if (allowedUpdatesModel != null && allowedUpdatesModel.getDeliverySlot()) {
                        timeAdapter.notifyDataSetChanged();
                    } else {
                        showMessage(null, "You can't update delivery time now");
                    }
                } else {
                    showMessage(null, "Please select delivery date");
                }
            } else {
                showMessage(null, "Please select a pick-up address");
            }
        } else {
            if (addressmodel != null) {
                if (mycobmodel.getDeliveryDate() != null) {
                    timeAdapter.notifyDataSetChanged();
                } else {
                    showMessage(null, "Please select delivery date");
                }
            } else {
                showMessage(null, "Please select a pick-up address");
            }
        }
    }

    /**
     * Both the back and cancel icons hand over to the host's back press.
     */
    @OnClick(R.id.ivback)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.ivcancel)
    public void onCancel() {
        getActivity().onBackPressed();
    }

    /**
     * Requires an address, a delivery date and a slot, then isEmpty repeats those checks and adds
     * the payment check. Both branches end in createOrderorUpdate, where mCobidModel decides
     * between update and create.
     */
    @OnClick(R.id.bt_submit)
    public void onSubmit() {
        if (addressmodel != null) {
            if (mycobmodel.getDeliveryDate() != null) {
                if (mycobmodel.getDeliveryTime() != null) {
                    if (mBundle.containsKey("COBMODEL") && mBundle.containsKey("ALLOW")) {
                        if (isEmpty()) {
                            onConfirmUPDATE();
                        }
                    } else {
                        if (isEmpty()) {
                            onConfirm();
                        }
                    }
                } else {
                    showMessage(null, "Please select delivery time slot");
                }
            } else {
                showMessage(null, "Please select delivery date");
            }
        } else {
            showMessage(null, "Please select pick-up address");
        }
    }

    /**
     * Validates in order and reports only the first problem: address, date, slot, then payment. A
     * Prepaid payment type, set for routine orders, passes without a card; otherwise a card row
     * must be selected and must not be expired.
     */
    private boolean isEmpty() {
        boolean s = true;
        if (addressmodel == null) {
            s = false;
            showMessage(null, "Please select delivery address");
        } else if (mycobmodel.getDeliveryDate() == null) {
            s = false;
            showMessage(null, "Please select delivery date");
        } else if (mycobmodel.getDeliveryTime() == null) {
            s = false;
            showMessage(null, "Please select delivery time slot");
        } else if (mycobmodel.getPaymentTypeId() != null && mycobmodel.getPaymentTypeId().equalsIgnoreCase("Prepaid")) {
            s = true;
        } else if (mCardModel == null) {
            s = false;
            showMessage(null, "Please select payment mode");
        } else if (mCardModel != null && mCardModel.isExpired()) {
            s = false;
            showMessage(null, getString(R.string.error_expire));
        }
        return s;
    }

    /**
     * Repeats the required-field check and needs network before starting the submit chain;
     * onConfirm below does the same and adds a toast when a field is missing.
     */
    private void onConfirmUPDATE() {
        if (addressmodel != null && mycobmodel.getDeliveryDate() != null && mycobmodel.getDeliveryTime() != null) {
            if (isNetworkAvailable()) {
                createOrderorUpdate();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        }
    }

    public void onConfirm() {
        if (addressmodel != null && mycobmodel.getDeliveryDate() != null && mycobmodel.getDeliveryTime() != null) {
            if (isNetworkAvailable()) {
                createOrderorUpdate();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        } else {
            Toast.makeText(getActivity(), "Please Enter all details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Books a new order from clientOrder(); updateOrder sends the same map to the update call, and
     * both share onSuccessOrder and onErrorOrder.
     */
    private void createOrder() {
        showDialog();
        garberaApiService.garberaBookOrder(clientOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessOrder, this::onErrorOrder);
    }

    /**
     * On failure, after a toast, pos=1 is put on the host's intent and the host is finished.
     */
    private void onErrorOrder(Throwable throwable) {
        hideDialog();
        if (getActivity() != null) {
            showToast(getString(R.string.someerror));
            getActivity().getIntent().putExtra("pos", 1);
            getActivity().finish();
        }
    }

    /**
     * When getS() is 1: logs analytics for an update or a new booking, toasts the message, puts
     * pos=1 on the host intent, opens OrderBookedActivity with the order id and the returned order
     * as JSON, and finishes the host. 0 shows the error and keeps the screen. Any exception is
     * recorded and finishes the host.
     */
    private void onSuccessOrder(GarberaSuccessModel successModel) {
        hideDialog();
        try {
            if (successModel.getS() == 1) {
                if (mCobidModel != null) {
                    trackAdjustEventOID("AF_UPDATE_ORDER", mCobidModel.getOid());
                } else {
                    firebase_create_event("book_schedule_later_button");
                    trackAdjustEventOID("AF_BOOK_ORDER", successModel.getEm().getOid());
                }
                if (successModel.getMsg() != null)
                    showToast(successModel.getMsg());
                getActivity().getIntent().putExtra("pos", 1);
                Intent intent = new Intent(getActivity(), OrderBookedActivity.class);
                intent.putExtra("oid", successModel.getEm().getOid());
                intent.putExtra("ordermodel", mGson.toJson(successModel.getEm()));
                intent.putExtra("S", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            } else if (successModel.getS() == 0) {
                showMessage(null, successModel.getError());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (getActivity() != null) {
                getActivity().getIntent().putExtra("pos", 1);
                getActivity().finish();
            }
        }
    }

    private void updateOrder() {
        showDialog();
        garberaApiService.garberaUpdateOrder(clientOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessOrder, this::onErrorOrder);
    }

    /**
     * Picks the first step of the submit chain. A cart with an id is saved directly; a cart with
     * an order speed but no id is looked up on the server first, by the existing order's id in
     * update mode; with no usable cart the order is submitted at once.
     */
    private void createOrderorUpdate() {
        if (userCartModel != null && userCartModel.get_id() != null) {
            addToCart(userCartModel.get_id());
        } else if (mCobidModel != null && userCartModel != null && userCartModel.getOrderSpeed() != null && userCartModel.get_id() == null) {
            getCartID(mCobidModel.getOid());
        } else if (userCartModel != null && userCartModel.getOrderSpeed() != null) {
            getCartID(null);
        } else {
            orderSubmit();
        }
    }

    /**
     * Sends the update call when an existing order is present, otherwise the booking call; nothing
     * is sent when isNetworkAvailableToast() reports no network.
     */
    private void orderSubmit() {
        if (isNetworkAvailableToast()) {
            if (mCobidModel != null) {
                updateOrder();
            } else {
                createOrder();
            }
        }
    }

    /**
     * Shows the promo dialog prefilled with the draft's code and keeps it in mAlertDialog so
     * CheckPromoTask can dismiss it. Emptying the field resets the hint text to grey.
     */
    public void callAlert() {
        mBuilder = new AlertDialog.Builder(getActivity());
        final View mView = getActivity().getLayoutInflater().inflate(R.layout.promo, null);
        AppCompatImageView ivcancelpromo = mView.findViewById(R.id.ivcancel);
        AppCompatButton bt_ok = mView.findViewById(R.id.bt_submit);
        tv2 = mView.findViewById(R.id.tv2);
        et_promo = mView.findViewById(R.id.et_promo);
        if (mycobmodel.getPromoCode() != null) {
            et_promo.setText(mycobmodel.getPromoCode());
        }
        et_promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (et_promo.getText().length() == 0) {
                    tv2.setText("Enter your Promo code");
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.appgrey));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() <= 0) {
                    tv2.setText("Enter your Promo code");
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.appgrey));
                }

            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK with an empty field turns the hint red. Otherwise the typed code is stored on
                // the draft and CheckPromoTask validates it; its reply lands either in tv2 or in
                // callAlert2.
                if (et_promo.getText().toString().isEmpty()) {
                    tv2.setText("Enter Promo Code");
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    et_promo.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.red));

                } else {
                    if (isValidCard()) {
                        mycobmodel.setPromoCode(et_promo.getText().toString());
                        new CheckPromoTask().execute();
                    } else {
                        mycobmodel.setPromoCode(null);
                        et_promo.getText().clear();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        showCardMessage(null, getString(R.string.error_invalidcard));
                    }
                }
            }
        });

        ivcancelpromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
            }
        });
        mBuilder.setView(mView);
        mAlertDialog = mBuilder.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isValidCard() {
        return true;
    }

    /**
     * Message dialog whose positive button opens the add-card screen; the title argument is not
     * used.
     */
    public void showCardMessage(String title, String successModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(successModel);
        builder.setPositiveButton("ADD CARD", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addCardIntent();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Shows the promo description in its own dialog, replacing mAlertDialog, and closes it through
     * the cancel icon or automatically after 2000 ms.
     */
    public void callAlert2(String s) {
        mBuilder = new AlertDialog.Builder(getActivity());
        final View mView = getActivity().getLayoutInflater().inflate(R.layout.promosuccess, null);
        TextView tv3 = mView.findViewById(R.id.tv3);
        ImageView ivcancelpromo = mView.findViewById(R.id.ivcancel);
        ivcancelpromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
            }
        });
        tv3.setText(s);

        mBuilder.setView(mView);
        mAlertDialog = mBuilder.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    tvpromocode.setText(s);
                }
            }
        };

        // Whichever way the dialog closes, this listener cancels the pending auto-close and puts
        // the description into tvpromocode.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
                tvpromocode.setText(s);
            }
        });

        handler.postDelayed(runnable, 2000);

    }

    /**
     * Spinner adapter for payment rows: the closed spinner uses getCusView, the dropdown
     * getCustomView. Both read modelCardList directly, which lines up with the adapter's items
     * because initializePayment refills the adapter from that list.
     */
    public class MyCustomAdapter extends ArrayAdapter<ModelCard> {

        public MyCustomAdapter(@NonNull Context context, int layoutid, List<ModelCard> mCustomerModel) {
            super(context, layoutid, mCustomerModel);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, @Nullable View convertView, final ViewGroup parent) {
            return getCusView(position, convertView, parent);
        }

        /**
         * Expired cards are disabled, so they cannot be picked in the dropdown even though they
         * stay listed with a delete button.
         */
        @Override
        public boolean isEnabled(int position) {
            ModelCard modelCard = getItem(position);
            if (modelCard.isExpired()) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView.
         */
        public View getCusView(final int position, View view, final ViewGroup parent) {
            ModelCard cardModel = modelCardList.get(position);
            View row = getActivity().getLayoutInflater().inflate(R.layout.inflate_payment, parent, false);
            TextView tvcard = row.findViewById(R.id.tvcard);
            ImageView ivcard = row.findViewById(R.id.ivcard);
            TextView tvexpire = row.findViewById(R.id.tvexpire);
            ImageView ivdelete = row.findViewById(R.id.ivdelete);


            // Cash, pay-now and ADD CARD rows get no expiry text and no delete icon. Real cards
            // are checked in the order expiring soon (orange notice), expired (grey text, red
            // notice), non-default, default; all but the default card get a delete button that
            // calls onDeleteCard.
            if (!cardModel.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash)) && (payNow_id == null || !cardModel.getMaskedCardNo().equalsIgnoreCase(payNow_id)) && !cardModel.getMaskedCardNo().equalsIgnoreCase("ADD CARD")) {
                if (cardModel.isExpiringSoon()) {
                    tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvexpire.setTextColor(ContextCompat.getColor(getContext(), R.color.cardorange));
                    tvexpire.setText(getString(R.string.error_cardexpiresoon));
                    ivdelete.setImageResource(R.drawable.delete);
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else {
                    if (cardModel.isExpired()) {
                        tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_400));
                        tvexpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                        tvexpire.setText(getString(R.string.error_cardexpire));
                        ivdelete.setImageResource(R.drawable.delete);
                        ivdelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onDeleteCard(modelCardList.get(position));
                            }
                        });
                    } else {
                        if (!cardModel.isDefault()) {
                            tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                            tvexpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                            tvexpire.setText("");
                            ivdelete.setImageResource(R.drawable.delete);
                            ivdelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onDeleteCard(modelCardList.get(position));
                                }
                            });
                        } else {
                            tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                            tvexpire.setText("");
                            ivdelete.setImageResource(0);
                        }
                    }
                }
            } else {
                tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                tvexpire.setText("");
                ivdelete.setImageResource(0);
            }

            // The pay-now row shows its title instead of its id; other rows show the masked number
            // in upper case.
            if (payNow_id != null && payNow_title != null && cardModel.getMaskedCardNo().equalsIgnoreCase(payNow_id)) {
                tvcard.setText(payNow_title);
            } else {
                tvcard.setText(cardModel.getMaskedCardNo().toUpperCase());
            }

            // Icon choice: pay-now drawable, cash drawable, otherwise the card's image string
            // loaded with Glide, or none when the card has no image.
            if (payNow_id != null && cardModel.getMaskedCardNo().equalsIgnoreCase(payNow_id)) {
                ivcard.setImageResource(R.drawable.paynow);
            } else if (cardModel.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))) {
                ivcard.setImageResource(R.drawable.ic_cash);
            } else {
                if (cardModel.getCardTypeImage() != null) {
                    GlideApp.with(ScheduleFragmenttwo.this)
                            .load(cardModel.getCardTypeImage())
                            .into(ivcard);
                } else {
                    ivcard.setImageResource(0);
                }

            }
            return row;
        }

        public void onDeleteCard(ModelCard modelCard) {
            deletePaymentExpireorExpireSoon(modelCard.get_id());
        }

        /**
         * Dropdown row with the same classification as getCusView, but the masked number keeps its
         * case, expired cards use another grey, the cash icon is loaded through Glide and
         * listeners are removed on rows without a delete icon.
         */
        public View getCustomView(int position, @Nullable View convertView, ViewGroup parent) {
            final ModelCard row = modelCardList.get(position);
            View mView2 = getActivity().getLayoutInflater().inflate(R.layout.inflate_paymentrow, parent, false);

            TextView tvcard = mView2.findViewById(R.id.tvcard);
            ImageView ivcard = mView2.findViewById(R.id.ivcard);

            if (payNow_id != null && row.getMaskedCardNo().equalsIgnoreCase(payNow_id)) {
                tvcard.setText(payNow_title);
            } else {
                tvcard.setText(row.getMaskedCardNo());
            }

            TextView tvexpire = mView2.findViewById(R.id.tvexpire);
            ImageView ivdelete = mView2.findViewById(R.id.ivdelete);

            if (row.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash)) || row.getMaskedCardNo().equalsIgnoreCase("ADD CARD") || (payNow_id != null && row.getMaskedCardNo().equalsIgnoreCase(payNow_id))) {
                tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                tvexpire.setText("");
                ivdelete.setImageResource(0);
                ivdelete.setOnClickListener(null);
            } else {
                if (row.isExpiringSoon()) {
                    tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvexpire.setTextColor(ContextCompat.getColor(getContext(), R.color.cardorange));
                    tvexpire.setText(getString(R.string.error_cardexpiresoon));
                    ivdelete.setImageResource(R.drawable.delete);
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else {
                    if (row.isExpired()) {
                        tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_payment));
                        tvexpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                        tvexpire.setText(getString(R.string.error_cardexpire));
                        ivdelete.setImageResource(R.drawable.delete);
                        ivdelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onDeleteCard(modelCardList.get(position));
                            }
                        });
                    } else {
                        if (!row.isDefault()) {
                            tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                            tvexpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                            tvexpire.setText("");
                            ivdelete.setImageResource(R.drawable.delete);
                            ivdelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onDeleteCard(modelCardList.get(position));
                                }
                            });
                        } else {
                            tvcard.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                            tvexpire.setText("");
                            ivdelete.setImageResource(0);
                            ivdelete.setOnClickListener(null);
                        }
                    }
                }
            }
            if (payNow_id != null && row.getMaskedCardNo().equalsIgnoreCase(payNow_id)) {
                ivcard.setImageResource(R.drawable.paynow);
            } else if (row.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))) {
                GlideApp.with(ScheduleFragmenttwo.this)
                        .load(R.drawable.ic_cash)
                        .into(ivcard);
            } else {
                if (row.getCardTypeImage() != null) {
                    GlideApp.with(ScheduleFragmenttwo.this)
                            .load(modelCardList.get(position).getCardTypeImage())
                            .into(ivcard);
                } else {
                    ivcard.setImageResource(0);
                }
            }
            return mView2;
        }

    }

    /**
     * Both spinners report here. In sp_cards the last index is ADD CARD: the card choice is
     * cleared and the add-card screen opens. Any other index sets mCardModel, the payment type and
     * selectedPOS1.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.sp_cards:
                if (i == modelCardList.size() - 1) {
                    this.mCardModel = null;
                    addCardIntent();
                } else {
                    selectedPOS1 = i;
                    this.mCardModel = (ModelCard) adapterView.getItemAtPosition(i);
                    mycobmodel.setPaymentTypeId(mCardModel.get_id());
                }
                break;
            case R.id.sp_deliveryaddress:
                // In sp_deliveryaddress the last index is ADD ADDRESS: address, date and slot are
                // cleared, the label reset, and the address screen opens under request 123.
                if (i == mAddressModel.size() - 1) {
                    this.addressmodel = null;
                    mycobmodel.setDeliveryAddressId(null);
                    mycobmodel.setDeliveryDate(null);
                    mycobmodel.setDeliveryTime(null);

                    tvdeliverydate.setText(getString(R.string.deliverydatetime));
                    Intent intent = new Intent(getActivity(), TouristAddreessActivity.class);
                    intent.putExtra("video", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("hascard", true);
                    startActivityForResult(intent, 123);
                } else {
                    // Picking a real address stores it and its id. After the first event it also
                    // clears the date and slot, since TaskDateTime fetches them per address id.
                    selectedPOS = i;
                    this.addressmodel = (AllAddressModel) adapterView.getItemAtPosition(i);
                    mycobmodel.setDeliveryAddressId(addressmodel.get_id());
                    if (isFlagupdateAddresfirsttime) {
                        mycobmodel.setDeliveryDate(null);
                        mycobmodel.setDeliveryTime(null);
                        tvdeliverydate.setText(getString(R.string.deliverydatetime));
                    } else {
                        isFlagupdateAddresfirsttime = true;
                    }
                }
                break;
        }
    }

    /**
     * Add-card screen under request 456; onActivityResult reloads the card list when it returns.
     */
    private void addCardIntent() {

        Intent intent = new Intent(getActivity(), PaymentAddActivity.class);
        intent.putExtra("hascard", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 456);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Installed only on spinners the existing order may not change. ACTION_DOWN shows which field
     * is locked and is consumed by returning true, so the spinner does not open; other events
     * return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            return false;
        if (v.getId() == R.id.sp_cards) {
            showMessage(null, "You can't update payment mode now.");
        } else if (v.getId() == R.id.sp_deliveryaddress) {
            showMessage(null, "You can't update delivery address now.");
        }
        return true;
    }

    /**
     * Builds the form map for the booking and update calls. In update mode the order id and its
     * promo code, or an empty string when none, are put first.
     */
    private Map<String, Object> clientOrder() {
        Map<String, Object> map = new HashMap<>();
        if (mCobidModel != null) {
            map.put("oid", mCobidModel.getOid());
            if (mCobidModel.getPromoCode() != null && !mCobidModel.getPromoCode().isEmpty()) {
                map.put("promoCode", mCobidModel.getPromoCode());
            } else {
                map.put("promoCode", "");
            }
        }
        // The cart id prefers cartId, set by addToCart, over the cart's own _id.
        if (userCartModel != null) {
            if (userCartModel.getCartId() != null) {
                map.put("cartId", userCartModel.getCartId());
            } else if (userCartModel.get_id() != null) {
                map.put("cartId", userCartModel.get_id());
            }
        }
        if (mycobmodel.getCurtainRooms() > 0) {
            map.put("noOfRoom", String.valueOf(mycobmodel.getCurtainRooms()));
        }
        if (mycobmodel.getdNote() != null) {
            map.put(IpAddress.dNote, mGson.toJson(mycobmodel.getdNote()));
        }
        // For slotRId, pAt and dAt the draft's value wins and the existing order's value is the
        // fallback; slotRId falls back to the order id.
        if (mycobmodel.getSlotRId() != null && mycobmodel.getSlotRId().trim().length() > 0) {
            map.put("slotRId", mycobmodel.getSlotRId());
        } else if (mCobidModel != null && mCobidModel.getOid() != null) {
            map.put("slotRId", mCobidModel.getOid());
        }
        map.put("estimateDeliveryDays", mycobmodel.getEstimateDeliveryDays());
        if (mycobmodel.getpAt() != null) {
            map.put("pAt", mycobmodel.getpAt());
        } else if (mCobidModel != null && mCobidModel.getpAt() != null) {
            map.put("pAt", mCobidModel.getpAt());
        }
        if (mycobmodel.getdAt() != null) {
            map.put("dAt", mycobmodel.getdAt());
        } else if (mCobidModel != null && mCobidModel.getdAt() != null) {
            map.put("dAt", mCobidModel.getdAt());
        }
        // A logged-in token is required here; the fields below come straight from the draft.
        map.put("uid", touristLogInTokenModel.getUid());
        map.put("t", touristLogInTokenModel.getT());
        map.put("orderType", mycobmodel.getOrderType());
        map.put("serviceTypes", mycobmodel.getJobtype());
        map.put("orderSpeed", mycobmodel.getOrderSpeed());
        map.put("pickupAddressId", mycobmodel.getPadid());
        map.put("pickUpDate", mycobmodel.getPdate());
        map.put("pickUpSlotId", mycobmodel.getPtime());
        map.put("deliveryAddressId", String.valueOf(mycobmodel.getDeliveryAddressId()));
        map.put("deliveryDate", mycobmodel.getDeliveryDate());
        map.put("deliverySlotId", mycobmodel.getDeliveryTime());
        // Routine orders send the draft's payment type plus itisRoutine. Otherwise a real id is
        // sent, and null, "0" or "Cash" all become "Cash"; with a null payment type, for example,
        // paymentTypeId is "Cash".
        if (getArguments() != null && getArguments().containsKey("routine") && getArguments().getBoolean("routine")) {
            map.put("paymentTypeId", mycobmodel.getPaymentTypeId());
            map.put("itisRoutine", "true");
        } else if (mycobmodel.getPaymentTypeId() != null && !mycobmodel.getPaymentTypeId().equalsIgnoreCase("0")
                && !mycobmodel.getPaymentTypeId().equalsIgnoreCase("Cash")) {
            map.put("paymentTypeId", mycobmodel.getPaymentTypeId());
        } else {
            map.put("paymentTypeId", "Cash");
        }
        map.put("notes", "FROM ANDROID User App");
        // Missing preferences fall back to defaultNewMAP().
        if (mycobmodel.getPref() != null) {
            map.put("preferences", mycobmodel.getPref());
        } else {
            map.put("preferences", defaultNewMAP());
        }
        // A draft promo code replaces the existing order's code put above, because HashMap.put
        // overwrites the key.
        if (mycobmodel.getPromoCode() != null) {
            map.put("promoCode", mycobmodel.getPromoCode());
        }
        // The slot's seT and disT values go out as dSer and dDis only when set; AdapterTime stores
        // "0" when a slot has none.
        if (mycobmodel.getDeliveryseT() != null) {
            map.put("dSer", mycobmodel.getDeliveryseT());
        }
        if (mycobmodel.getDeliverydisT() != null) {
            map.put("dDis", mycobmodel.getDeliverydisT());
        }
        if (mycobmodel.getPickUPdisT() != null) {
            map.put("pDis", mycobmodel.getPickUPdisT());
        }
        if (mycobmodel.getPickUpseT() != null) {
            map.put("pSer", mycobmodel.getPickUpseT());
        }
        return map;
    }

    /**
     * Fetches the payment methods, records cash and pay-now availability and the default method
     * through the base class, caches the card list with setPayment and rebuilds the spinner
     * through changePayment.
     */
    @SuppressWarnings("deprecation")
    public class GetCardTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder mBuilder = new FormBody.Builder();
            mBuilder.add("uid", touristLogInTokenModel.getUid());
            mBuilder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/getallpaymentmethods", mBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A reply arriving while the fragment is being removed, or a null reply, only toasts.
            // A JSON error toasts and still rebuilds the list with cash only.
            if (s != null && !isRemoving()) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {

                        // paymentMethod holds optional cash, card and payNow objects. A missing
                        // cash object counts as unavailable; a missing payNow object leaves the
                        // pay-now settings untouched.
                        JSONObject obJ = jsonObject.optJSONObject("paymentMethod");

                        JSONObject obCash = null, obCard = null, obPay = null;

                        if (obJ != null) {
                            obCash = obJ.optJSONObject("cash");
                            obCard = obJ.optJSONObject("card");
                            obPay = obJ.optJSONObject("payNow");
                        }
                        if (obCash != null && obCash.optBoolean("available")) {
                            setCashAvailable(true);
                        } else {
                            setCashAvailable(false);
                        }
                        if (obPay != null) {
                            if (obPay.optBoolean("available")) {
                                setPayNowAvailable(true);
                            } else {
                                setPayNowAvailable(false);
                            }
                        }

                        if (obPay != null) {
                            payNow_id = obPay.optString("value", null);
                            payNow_title = obPay.optString("text", null);
                        }

                        // Defaults are checked in the order pay-now, cash, card, and each needs
                        // the method to be available as well as flagged default, so when several
                        // qualify the card call is made last.
                        if (obPay != null && obPay.optBoolean("default")) {
                            if (obPay.optBoolean("available")) {
                                setDefaultPtid(3, obPay.optString("value"));
                            }
                        }
                        if (obCash != null && obCash.optBoolean("default")) {
                            if (obCash.optBoolean("available")) {
                                setDefaultPtid(1, obCash.optString("value"));
                            }
                        }

                        if (obCard != null && obCard.optBoolean("default")) {
                            if (obCard.optBoolean("available")) {
                                setDefaultPtid(2, obCard.getJSONArray("cardList").toString());
                            }
                        }
                        // A non-empty card list is cached and shown; otherwise the cache is
                        // cleared and only cash and pay-now rows are built.
                        if (obCard != null && obCard.getJSONArray("cardList").length() != 0) {
                            setPayment(obCard.getJSONArray("cardList").toString());
                            changePayment(obCard.getJSONArray("cardList").toString());
                        } else {
                            setPayment(null);
                            changePayment(null);
                        }

                    } else if (jsonObject.getString("s").equalsIgnoreCase("n")) {
                        showToast(jsonObject.getString("em"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.jsonerror));
                    changePayment(null);
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Fetches addresses for the logged-in user; the reply is handled only while an activity is
     * attached.
     */
    @SuppressWarnings("deprecation")
    public class GetAddressTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder mBuilder = new FormBody.Builder();
            mBuilder.add("uid", touristLogInTokenModel.getUid());
            mBuilder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/get", mBuilder);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null && getActivity() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        // Non-empty addresses are cached with setAddress and passed to
                        // changeAddress, which then loads payments. An empty list, or a reply
                        // during removal, only toasts, so the payment step does not run.
                        if (!isRemoving() && jsonObject.getJSONArray("addresses").length() > 0) {
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            changeAddress(jsonObject.getJSONArray("addresses").toString());
                        } else {
                            showToast(getString(R.string.noaddressexist));
                        }
                    } else if (jsonObject.getInt("s") == 2) {
                        Intent mIntent = new Intent(getActivity(), InitialActivity2.class);
                        mIntent.putExtra("addressexist", false);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        getActivity().finish();
                    } else if (jsonObject.getInt("s") == 10) {
                        Intent mIntent = new Intent(getActivity(), InitialActivity2.class);
                        mIntent.putExtra("sms", true);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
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
     * Validates the draft's promo code, sending it with the pickup address id and job types.
     */
    @SuppressWarnings("deprecation")
    public class CheckPromoTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> mBuilder = new HashMap<>();
            mBuilder.put("uid", touristLogInTokenModel.getUid());
            mBuilder.put("t", touristLogInTokenModel.getT());
            mBuilder.put("promoCode", mycobmodel.getPromoCode());
            mBuilder.put("aid", mycobmodel.getPadid());
            mBuilder.put("serviceTypes", mycobmodel.getJobtype());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/promo/check", createRequestBody(mBuilder));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("promo" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // When s is 1 the promo dialog closes, the server's code replaces the typed
                    // one, and callAlert2 shows the description.
                    if (jsonObject.getInt("s") == 1) {
                        if (mAlertDialog != null)
                            mAlertDialog.dismiss();
                        mycobmodel.setPromoCode(jsonObject.getString("code"));
                        callAlert2(jsonObject.getString("desc"));
                    } else if (jsonObject.getInt("s") == 0) {
                        mycobmodel.setPromoCode(null);
                        et_promo.getText().clear();
                        tv2.setText(jsonObject.getString("error"));
                        tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                mycobmodel.setPromoCode(null);
                showToast(getString(R.string.someerror));
            }

        }
    }

    /**
     * Fetches delivery dates and slots for the chosen delivery address, job types, order type,
     * speed and pickup date and slot.
     */
    @SuppressWarnings("deprecation")
    public class TaskDateTime extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> mBuilder = new HashMap<>();
            mBuilder.put("uid", touristLogInTokenModel.getUid());
            mBuilder.put("t", touristLogInTokenModel.getT());
            mBuilder.put("deliveryAddressId", mycobmodel.getDeliveryAddressId());
            mBuilder.put("serviceTypes", mycobmodel.getJobtype());
            mBuilder.put("orderType", mycobmodel.getOrderType());
            mBuilder.put("orderSpeed", mycobmodel.getOrderSpeed());
            mBuilder.put("pickUpDate", mycobmodel.getPdate());
            mBuilder.put("pickUpSlotId", mycobmodel.getPtime());
            // slotRId comes from the draft when non-blank, otherwise from an order id.
            if (mycobmodel.getSlotRId() != null && mycobmodel.getSlotRId().trim().length() > 0) {
                mBuilder.put("slotRId", mycobmodel.getSlotRId());
            } else {
                if (mycobmodel.getCobid() != null) {
                    mBuilder.put("slotRId", mycobmodel.getOid());
                } else if (mCobidModel != null) {
                    mBuilder.put("slotRId", mCobidModel.getOid());
                }
            }
            // In update mode the existing order's oid and dpid are added.
            if (mCobidModel != null) {
                mBuilder.put("oid", mCobidModel.getOid());
                mBuilder.put("dpid", mCobidModel.getDpid());
            }
            // When no request body can be built, null is returned and onPostExecute ignores it.
            if (createRequestBody(mBuilder) != null)
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/deliverydates", createRequestBody(mBuilder));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        datesList = getList(jsonObject.getJSONArray("dates").toString(), Dates.class);
                        if (datesList != null && datesList.size() > 0) {
                            for (Dates dates : datesList) {
                                // Each date takes the dis value of its first slot whose dis is set
                                // and whose disT is not "0"; AdapterDate shows its badge from that
                                // value.
                                if (dates.getSlots() != null && dates.getSlots().size() > 0) {
                                    for (TimeSlots timeSlots : dates.getSlots()) {
                                        if (timeSlots.getDis() != null && timeSlots.getDisT() != null && !timeSlots.getDisT().equalsIgnoreCase("0")) {
                                            dates.setDis(timeSlots.getDis());
                                            break;
                                        }
                                    }
                                }
                            }
                            // Chooses the shown date. A stored date and slot are looked up by
                            // getSelectedDate. Otherwise the date at date_selectedpos is taken,
                            // or, when that index no longer fits (5 with 3 dates), index 0 with
                            // the slot cleared.
                            if (mycobmodel.getDeliveryTime() != null && mycobmodel.getDeliveryDate() != null) {
                                date_selectedpos = getSelectedDate(mycobmodel.getDeliveryDate(), mycobmodel.getDeliveryTime());
                            } else {
                                if (datesList.size() > date_selectedpos) {
                                    mycobmodel.setDeliveryDate(datesList.get(date_selectedpos).getDate());
                                } else {
                                    date_selectedpos = 0;
                                    mycobmodel.setDeliveryDate(datesList.get(date_selectedpos).getDate());
                                    mycobmodel.setDeliveryTime(null);
                                }
                            }
                            if (mycobmodel.getDeliveryTime() != null) {
                                parseDate(true);
                            } else {
                                parseDate(false);
                            }
                            // Fresh adapters are attached on every successful fetch and the menu
                            // is toggled.
                            dateAdapter=new AdapterDate();
                            rvdate.setAdapter(dateAdapter);
                            timeAdapter=new AdapterTime();
                            rvtime.setAdapter(timeAdapter);
                            mSlidingMenu.toggle();

                        } else {
                            showMessage(null, getString(R.string.nodate));
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Date list: each row shows the date in format2, a badge when dis is non-zero, and a highlight
     * on the stored delivery date.
     */
    public class AdapterDate extends RecyclerView.Adapter<AdapterDate.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.dateinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            if (datesList != null) {
                Dates dates = datesList.get(position);
                final String date = dates.getDate().trim();
                Date dateString = null;
                try {
                    dateString = format1.parse(date);
                    String strstarttime = format2.format(dateString);
                    holder.text1.setText(strstarttime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dates.getDis() != null && !dates.getDis().trim().equalsIgnoreCase("0")) {
                    holder.ivpercent.setVisibility(View.VISIBLE);
                    holder.ivpercent.setImageResource(R.drawable.off_date);
                } else {
                    holder.ivpercent.setImageResource(0);
                    holder.ivpercent.setVisibility(View.INVISIBLE);
                }
                // Without a stored date no row's background is touched.
                if (mycobmodel.getDeliveryDate() != null) {
                    if (dates.getDate().equals(mycobmodel.getDeliveryDate().trim())) {
                        holder.llclick.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_dateselect));
                    } else {
                        holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                holder.text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A tap moves date_selectedpos. Choosing a different date clears the
                            // slot; the new date is then stored, the label and rows refresh, and
                            // onTime refreshes the slot list. Errors are recorded, not shown.
                            date_selectedpos = holder.getAdapterPosition();
                            if (mycobmodel.getDeliveryDate() != null) {
                                if (!mycobmodel.getDeliveryDate().equalsIgnoreCase(datesList.get(holder.getAdapterPosition()).getDate())) {
                                    mycobmodel.setDeliveryTime(null);
                                    timeAdapter.notifyDataSetChanged();
                                }
                            }

                            mycobmodel.setDeliveryDate(datesList.get(holder.getAdapterPosition()).getDate());
                            parseDate(false);
                            AdapterDate.this.notifyDataSetChanged();
                            onTime();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // datesList must be set before this adapter is attached; TaskDateTime creates it only
            // after filling the list.
            return datesList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.llclick)
            ConstraintLayout llclick;
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.ivpercent)
            ImageView ivpercent;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Slot list for the date at date_selectedpos in datesList.
     */
    public class AdapterTime extends RecyclerView.Adapter<AdapterTime.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.timeinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            TimeSlots slots = datesList.get(date_selectedpos).getSlots().get(position);
            // Strips one AM or PM marker when the slot holds only one kind: "9-11 AM" shows "9-11
            // ", while "11 AM-1 PM" keeps both markers.
            if (slots.getSlot().contains("PM") && slots.getSlot().contains("AM")) {
                holder.text1.setText(slots.getSlot());
            } else if (slots.getSlot().contains("PM")) {
                holder.text1.setText(slots.getSlot().replaceFirst("PM", ""));
            } else if (slots.getSlot().contains("AM")) {
                holder.text1.setText(slots.getSlot().replaceFirst("AM", ""));
            } else {
                holder.text1.setText(slots.getSlot());
            }
            // A non-zero dis shows the green badge with that value; otherwise a non-zero se shows
            // the red badge prefixed with a plus; otherwise the badge is hidden.
            if (slots.getDis() != null && !slots.getDis().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_plusoff);
                holder.tvpercent.setText(slots.getDis().trim());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_surge));
            } else if (slots.getSe() != null && !slots.getSe().trim().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_minus);
                holder.tvpercent.setText("+" + slots.getSe().trim());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_surge));
            } else {
                holder.flsurge.setVisibility(View.GONE);
                holder.ivsurge.setImageResource(0);
                holder.tvpercent.setText("");
            }

            // Full slots are greyed and labelled Slot Full; taps on them are ignored below.
            if (slots.isSf()) {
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
            // Ticks the slot whose text equals the stored delivery time, ignoring case.
            if (mycobmodel.getDeliveryTime() != null) {
                if (slots.getSlot() != null && slots.getSlot().equalsIgnoreCase(mycobmodel.getDeliveryTime())) {
                    holder.ivselect.setImageResource(R.drawable.selected_ok);
                } else {
                    holder.ivselect.setImageResource(0);
                }
            } else {
                holder.ivselect.setImageResource(0);
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Stores the slot text as the delivery time and its id as the slot id,
                        // plus its disT and seT with "0" when missing, then refreshes the label
                        // and ticks. If anything throws, disT and seT are reset to "0".
                        TimeSlots slotslocal = datesList.get(date_selectedpos).getSlots().get(holder.getAdapterPosition());
                        if (slotslocal != null && !slotslocal.isSf()) {
                            mycobmodel.setDeliveryTime(slotslocal.getSlot());
                            mycobmodel.setDeliverySlotId(slotslocal.getId());
                            if (slotslocal.getDisT() != null)
                                mycobmodel.setDeliverydisT(slotslocal.getDisT());
                            else mycobmodel.setDeliverydisT("0");
                            if (slotslocal.getSeT() != null)
                                mycobmodel.setDeliveryseT(slotslocal.getSeT());
                            else mycobmodel.setDeliveryseT("0");
                            parseDate(true);
                            AdapterTime.this.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        mycobmodel.setDeliverydisT("0");
                        mycobmodel.setDeliveryseT("0");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A date without slots shows an empty list.
            return datesList.get(date_selectedpos).getSlots() == null ? 0 : datesList.get(date_selectedpos).getSlots().size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.ivselect)
            ImageView ivselect;
            @BindView(R.id.tvpercent)
            TextView tvpercent;
            @BindView(R.id.llclick)
            LinearLayout llclick;
            @BindView(R.id.flsurge)
            FrameLayout flsurge;
            @BindView(R.id.ivsurge)
            ImageView ivsurge;
            @BindView(R.id.tvslotfull)
            TextView tvslotfull;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private void addToCalendar(Intent intent) {
        try {
            Calendar calander = Calendar.getInstance();
            String time = mycobmodel.getDeliveryTime();
            String[] fulltime = time.split("-");
            if (fulltime.length == 2) {
                String timestart = mycobmodel.getDeliveryDate() + " " + fulltime[0];
                Date date = timeFormat.parse(timestart);
                calander.setTimeInMillis(date.getTime());
                IpAddress.e("Time with AM/PM field1 : " + date);
                IpAddress.e("hour1" + calander.get(Calendar.HOUR_OF_DAY));
                intent.putExtra("start2", date.getTime());

                String timeend = mycobmodel.getDeliveryDate() + " " + fulltime[1];
                Date dateend = timeFormat.parse(timeend);
                calander.setTimeInMillis(dateend.getTime());
                intent.putExtra("end2", dateend.getTime());
                IpAddress.e("Time with AM/PM field2 : " + dateend);
                IpAddress.e("hour2" + calander.get(Calendar.HOUR_OF_DAY));
            }
            String time2 = mycobmodel.getPtime();
            String[] fulltime2 = time2.split("-");
            if (fulltime2.length == 2) {
                String timestart = mycobmodel.getPdate() + " " + fulltime2[0];
                Date date = timeFormat.parse(timestart);
                calander.setTimeInMillis(date.getTime());
                IpAddress.e("Time with AM/PM field1 : " + date);
                IpAddress.e("hour1" + calander.get(Calendar.HOUR_OF_DAY));
                intent.putExtra("start1", date.getTime());

                String timeend = mycobmodel.getPdate() + " " + fulltime2[1];
                Date dateend = timeFormat.parse(timeend);
                calander.setTimeInMillis(dateend.getTime());
                intent.putExtra("end1", dateend.getTime());
                IpAddress.e("pickupdate Time with AM/PM field2 : " + dateend);
                IpAddress.e("pickupdate hour2" + calander.get(Calendar.HOUR_OF_DAY));
            }

        } catch (Exception e) {
            IpAddress.e("Time with AM/PM field :" + e.toString());
        }
    }

    /**
     * Asks for confirmation, without allowing cancel by tapping outside, before deleting the card
     * with this id. OK calls the delete API, and onDeletePayment or onDeleteError then hide the
     * progress dialog and report.
     */
    public void deletePaymentExpireorExpireSoon(String _id) {
        hideSoftkeyboard();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.deletepayment));
        dialogBuilder.setMessage(getString(R.string.deletecard));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                showDialog();
                garberaApiService.garberaDeletePayment(_id, touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> onDeletePayment(model), e -> onDeleteError(e));
            }
        });
        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        dialogBuilder.show();

    }

    private void onDeleteError(Throwable throwable) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    /**
     * When getS() is 1 the card list is fetched again, which rebuilds the spinner; otherwise the
     * error text is shown in preference to msg.
     */
    private void onDeletePayment(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();
        if (garberaSuccessModel != null) {
            if (garberaSuccessModel.getS() == 1) {
                showToast("" + garberaSuccessModel.getMsg());
                new GetCardTask().execute();
            } else if (garberaSuccessModel.getError() != null) {
                showMessage(null, garberaSuccessModel.getError());
            } else if (garberaSuccessModel.getMsg() != null) {
                showMessage(null, garberaSuccessModel.getMsg());
            }
        }
    }

    /**
     * Returns the index of the date equal to deliverydate that also offers deliveryTime, and
     * stores it in date_selectedpos. With dates [A, B, C] and B offering the stored slot, it
     * returns 1. If nothing matches, index 0 is chosen, its date stored and the slot cleared.
     */
    private int getSelectedDate(String deliverydate, String deliveryTime) {
        boolean flag = false;
        for (int i = 0; i < datesList.size(); i++) {
            if (datesList.get(i).getDate().equalsIgnoreCase(deliverydate)) {
                List<TimeSlots> model = datesList.get(i).getSlots();
                for (TimeSlots slots : model) {
                    if (slots.getSlot().equalsIgnoreCase(deliveryTime)) {
                        date_selectedpos = i;
                        mycobmodel.setDeliveryDate(datesList.get(i).getDate());
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    return i;
                }
            }
        }
        date_selectedpos = 0;
        mycobmodel.setDeliveryDate(datesList.get(date_selectedpos).getDate());
        mycobmodel.setDeliveryTime(null);
        return date_selectedpos;
    }
}
