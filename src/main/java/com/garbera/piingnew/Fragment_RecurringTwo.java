/*
 * Lets the user pick the delivery half of a recurring order: a delivery address from a spinner, a
 * delivery date and time slot from a sliding side panel, a payment mode and delivery notes, and
 * then create or update the schedule. All choices are written into one shared order model parsed
 * from the fragment arguments; the pickup fields already in it are sent along with each server
 * call. Addresses and payment methods come from locally stored JSON when present and from
 * background requests otherwise, and both paths end in the same methods that refill the lists.
 * Dates come from the server; the date adapter writes selected_pos, and the time adapter reads its
 * slots from that index. Submitting validates the model, makes sure it has preferences (fetching
 * them if needed), and then either calls the full-update API or posts a new booking.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.Dates;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.PaymentType;
import com.com.garbera.model.PickupDeliveryNoteModel;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.GarberaUpdateRecurringModel;
import com.com.garbera.model.RecurringOrderModel;
import com.com.garbera.model.TimeSlots;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.notes.PickUpDeliveryNotesActivity;
import com.garbera.piingnew.piingbooking.PaymentSelectActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sliding-menu callbacks mirror the side panel's open state into the host activity. The item
 * callback reacts to spinner picks, and only the address spinner is registered with it here.
 */
public class Fragment_RecurringTwo extends BaseFragment implements SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.bt_garbera)
    AppCompatButton bt_garbera;
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.sp_address)
    AppCompatSpinner spaddress;
    @BindView(R.id.ivleft)
    AppCompatImageView ivleft;
    @BindView(R.id.tvpaymenttype)
    AppCompatTextView tvpaymenttype;
    /**
     * After changeAddress this holds the fetched addresses plus one trailing "ADD ADDRESS" entry,
     * so the last index stands for adding an address rather than a real one.
     */
    List<AllAddressModel> mAddressModel;
    AllAddressModel addressmodel;
    ArrayAdapter<AllAddressModel> allAddressModelArrayAdapter;
    SetRecurringActivity setRecurringActivity;

    SlidingMenu mSlidingMenu;
    TextView tvholiday;
    RecyclerView rvdate,rvtime;
    ImageView ivcancel, ivright;

    /**
     * The order under construction. It arrives as JSON in the arguments, and every choice made
     * here (address, date, slot, payment id, note, preferences) is stored in it before submit.
     */
    MYCOBMODEL mycobmodel;
    /**
     * Holds the dates from the last delivery-dates reply. AdapterDate shows all of them, and
     * AdapterTime shows only the slots of the entry at selected_pos.
     */
    List<Dates> datesList;
    List<ModelCard> modelCardList;
    ModelCard mCardModel;

    AdapterDate mAdapter;
    AdapterTime mAdapterTime;
    String address;

    Intent intent;

    StringBuffer sbjobtype;
    @BindView(R.id.tvday)
    TextView tvday;
    /**
     * format1 is the day-month-year form the server dates use. format2, formatDay and
     * formatNextDate only re-render a parsed date for display, and s1 additionally parses an hour
     * with AM/PM.
     */
    SimpleDateFormat format1;
    DateFormat format2;
    Bundle bundle;
    private SimpleDateFormat formatDay;
    String dateFormat;
    SimpleDateFormat s1;
    LinearLayout llnext;
    TextView tvtype;
    TextView tvnextpickup;
    private SimpleDateFormat formatNextDate;
    /**
     * Request codes for startActivityForResult. The payment picker and the notes screen use the
     * literal codes 995 and 998 instead.
     */
    private static final int ADDRESS_CODE = 123;
    private int CARD_CODE = 456;
    /**
     * Index of the last real address picked, used to restore the spinner after returning from the
     * add-address screen.
     */
    int selectedPOS = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be SetRecurringActivity; any other activity throws
        // ClassCastException at attach time.
        setRecurringActivity = ((SetRecurringActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The formatters are built once per fragment so that both the adapters and the header code
        // reuse the same instances.
        super.onCreate(savedInstanceState);
        /*display date format in app*/
        format1 = new SimpleDateFormat("dd-MM-yyyy");//take new instance
        format2 = new SimpleDateFormat("dd MMM, EEE");
        formatDay = new SimpleDateFormat("EEEE");
        s1 = new SimpleDateFormat("dd-MM-yyyy hh aa");
        formatNextDate = new SimpleDateFormat("dd MMM");
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The payment map and the address adapter must exist before getAdd and getPay run, because
        // either can refill them synchronously from stored data.
        hashMapPayment = new HashMap<>();

        mAddressModel = new ArrayList<>();
        // changeAddress later reassigns mAddressModel, so the adapter keeps its own list. The two
        // stay index-aligned only because both are filled with the same entries in the same order.
        allAddressModelArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_rowaddress, mAddressModel);
        allAddressModelArrayAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
        spaddress.setAdapter(allAddressModelArrayAdapter);
        spaddress.setOnItemSelectedListener(this);

        modelCardList = new ArrayList<>();

        bundle = getArguments();
        /*General data*/
        mycobmodel = mGson.fromJson(bundle.getString("mycobmodel"), MYCOBMODEL.class);
        if (mycobmodel.isUpdateRecurring()) {
            bt_garbera.setText("UPDATE RECURRING SCHEDULE");
        } else {
            bt_garbera.setText("SETUP RECURRING SCHEDULE");
        }
        // Gson needs the full generic type HashMap<String, PaymentType> to build typed values.
        // initializePayment does nothing while this is null, so it is set before getPay.
        typePayment = new TypeToken<HashMap<String, PaymentType>>() {
        }.getType();

        // Builds the sliding panel and its lists before any load starts, since the date task later
        // fills rvtime and toggles the panel.
        initializeData();//data initialization

        /*get data from json*/
        getAdd();
        getPay();

        // Shows any date and slot already in the model, such as those of a schedule being updated,
        // in the header.
        parseDate(true);
    }


    @OnClick(R.id.llcard)
    public void onCardUpdate(View view) {
        Intent intent = new Intent(getActivity(), PaymentSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("payment", mGson.toJson(modelCardList));
        if (hashMapPayment != null && defaultModelCard != null) {
            hashMapPayment.put("payment", defaultModelCard.get_id());
        }
        intent.putExtra("paymenthashmap", hashMapPayment);
        startActivityForResult(intent, 995);
    }

    int selectedPOS1 = 0;


    String payment;

    @Override
    public void onActivityResult(int rCode, int code, Intent data) {
        super.onActivityResult(rCode, code, data);
        if (rCode == 995) {
            if (data != null) {
                /*change payment selected from list*/
                hashMapPayment = (HashMap<String, String>) data.getSerializableExtra("payment");
                // The picker returns the same "payment" map shape that was sent. Its id becomes
                // the model's payment id, and initializePayment then picks that entry as
                // defaultModelCard, which refreshes the icon and label.
                mycobmodel.setPaymentTypeId(hashMapPayment.get("payment"));
                initializePayment(getPaymentData());
            }
        } else if (rCode == ADDRESS_CODE) {
            /*add newly added address*/
            getAdd();
            // Picking "ADD ADDRESS" leaves the spinner on that trailing entry, so the last real
            // index is restored.
            spaddress.setSelection(selectedPOS);
        } else if (rCode == 998) {
            if (mycobmodel != null && data != null && data.hasExtra(IpAddress.dNote)) {
                // The notes screen returns the note as JSON under the same key used to send it.
                mycobmodel.setdNote(mGson.fromJson(data.getStringExtra(IpAddress.dNote), PickupDeliveryNoteModel.class));
            }
        }
    }

    private void changeAddress(String addresses) {
        // A null JSON string leaves the spinner untouched.
        if (addresses != null) {
            mAddressModel = getList(addresses, AllAddressModel.class);
            sortAddress(mAddressModel);
            /*Adding "add address" button in spinner*/
            AllAddressModel addressModel = new AllAddressModel();
            addressModel.setName("ADD ADDRESS");
            // The synthetic entry has only a name and no id. It always goes last, which is what
            // the last-index check in onItemSelected relies on.
            mAddressModel.add(addressModel);
            allAddressModelArrayAdapter.clear();
            allAddressModelArrayAdapter.addAll(mAddressModel);
            // The loop does not stop at the first match, so if two entries share the model's id
            // the later index is selected. Selecting fires onItemSelected, which writes the id
            // back and may clear the chosen date and slot.
            if (mycobmodel.getDeliveryAddressId() != null) {
                for (int i = 0; i < mAddressModel.size(); i++) {
                    /*select address that is already selected*/
                    if (mycobmodel.getDeliveryAddressId().equalsIgnoreCase(mAddressModel.get(i).get_id())) {
                        spaddress.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * Map passed to and from the payment picker; the key "payment" holds the selected payment id.
     */
    HashMap<String, String> hashMapPayment;
    /**
     * In update mode the first address pick, the one restoring the saved address, must keep the
     * saved date and slot. This flag lets only that first pick skip the reset.
     */
    boolean isFirst = true;

    MyCustomAdapter myCustomAdapter;
    /**
     * Defaults for the pay-now entry. GetCardTask overwrites both from the server's "value" and
     * "text" fields, and the custom adapter shows payNow_title for entries whose masked number is
     * "payNow".
     */
    String payNow_id = "payNow";
    String payNow_title = "PAY NOW";

    /*Pay now model with our own paynow payment mode*/
    private ModelCard addPayNowModel(String payNow_id) {
        if (payNow_id != null) {
            ModelCard mCardModel = new ModelCard();
            mCardModel.setMaskedCardNo(payNow_id);
            mCardModel.setuU_CardId("3");
            mCardModel.setCardTypeImage("3");
            mCardModel.set_id(payNow_id);
            return mCardModel;
        }
        return null;
    }


    Type typePayment;
    ModelCard defaultModelCard = null;

    private void changePayment(String payment) {
        // Builds the payment list from a card-list JSON array. When the stored default type is not
        // 1, the order is cards, then Cash, then pay-now. When it is 1, the order is Cash, then
        // pay-now, then cards. Example: two cards with default type 1 give Cash, pay-now, card 1,
        // card 2, ADD CARD. With no JSON or an empty list, only Cash and pay-now lead.
        List<ModelCard> mDefaultCardList;
        ModelCard mDefaultCash = new ModelCard();
        mDefaultCash.setMaskedCardNo("CASH ON DELIVERY");
        mDefaultCash.setuU_CardId("-1");
        mDefaultCash.setCardTypeImage("0");
        mDefaultCash.set_id("Cash");
        ModelCard mDefaultPayNow = addPayNowModel(payNow_id);/*Adding our own paynow payment mode*/
        /*If payment list"s json is found*/
        if (payment != null) {
            mDefaultCardList = getList(payment, ModelCard.class);
            if (mDefaultCardList != null && mDefaultCardList.size() > 0) {
                if (getDefaultPtid() != 1) {//default payment mode is not cash so we have added cash last of the list
                    mDefaultCardList.add(mDefaultCash);/*added default cash*/
                    /*if payNow model exists then adding it to list*/
                    if (mDefaultPayNow != null) {
                        mDefaultCardList.add(mDefaultPayNow);/*added default paynow*/
                    }
                } else {
                    /*default payment mode is cash so we have added cash on top of the list*/
                    mDefaultCardList.add(0, mDefaultCash);
                    if (mDefaultPayNow != null) {
                        mDefaultCardList.add(1, mDefaultPayNow);
                    }
                }
            } else {
                /*if card list is empty so we add cash and paynow on top of the list*/
                mDefaultCardList = new ArrayList<>();
                mDefaultCardList.add(0, mDefaultCash);
                if (mDefaultPayNow != null) {
                    mDefaultCardList.add(1, mDefaultPayNow);
                }
            }
        } else {
            /*if card list is empty so we add cash and paynow on top of the list*/
            mDefaultCardList = new ArrayList<>();
            mDefaultCardList.add(0, mDefaultCash);
            mDefaultCardList.add(1, mDefaultPayNow);
        }
        // modelCardList and mDefaultCardList are the same list object, so the ADD CARD entry added
        // below also appears in modelCardList.
        modelCardList = mDefaultCardList;
        /*Adding "ADD CARD" in list so that it will open add payment mode page. */
        ModelCard mDefaultAddCard = new ModelCard();
        mDefaultAddCard.setMaskedCardNo("ADD CARD");
        mDefaultAddCard.setuU_CardId("-1");
        mDefaultAddCard.set_id("-1");
        mDefaultAddCard.setCardTypeImage("0");
        // ADD CARD always ends the list; the card branch of onItemSelected treats the last index
        // as "open the add-payment screen".
        mDefaultCardList.add(mDefaultAddCard);
        initializePayment();
    }


    @OnClick(R.id.tvpickupdeliverynotes)
    public void onNotes(View view) {
        // The existing note is passed as JSON so the notes screen can pre-fill it; its reply is
        // handled under code 998.
        Intent intent = new Intent(getActivity(), PickUpDeliveryNotesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mycobmodel != null && mycobmodel.getdNote() != null) {
            intent.putExtra(IpAddress.dNote, mGson.toJson(mycobmodel.getdNote()));
        }
        startActivityForResult(intent, 998);
    }

    /*Here the sliding menu, its views, the date list and the date/time recyclerviews are initialized.*/
    private void initializeData() {
        // The panel is attached to the activity rather than to this fragment's view; every view
        // used for dates and times is looked up from the panel's menu layout.
        sbjobtype = new StringBuffer();
        mSlidingMenu = new SlidingMenu(getActivity());
        mSlidingMenu.attachToActivity(getActivity(), 1);
        mSlidingMenu.setTouchModeAbove(2);
        mSlidingMenu.setMode(1);
        mSlidingMenu.setMenu(R.layout.rightview_recurring);
        mSlidingMenu.setSlidingEnabled(true);
        mSlidingMenu.setSecondaryOnOpenListner(this);
        mSlidingMenu.setOnCloseListener(this);
        llnext = mSlidingMenu.findViewById(R.id.llnext);
        tvnextpickup = mSlidingMenu.findViewById(R.id.tvnextpickup);
        tvtype = mSlidingMenu.findViewById(R.id.tvtype);
        tvtype.setText("DELIVERY");
        tvholiday = mSlidingMenu.findViewById(R.id.tvholiday);
        rvdate = mSlidingMenu.findViewById(R.id.rvdate);
        rvdate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvtime = mSlidingMenu.findViewById(R.id.rvtime);
        rvtime.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts empty so both adapters can report a size before any dates arrive.
        datesList = new ArrayList<>();

        // The adapter reads the datesList field on every call, so the new list assigned by
        // TaskDateTime shows after notifyDataSetChanged without creating a new adapter.
        mAdapter = new AdapterDate();
        rvdate.setAdapter(mAdapter);

        ivcancel = mSlidingMenu.findViewById(R.id.ivcancel);
        ivright = mSlidingMenu.findViewById(R.id.ivright);
        // Both header icons only toggle the panel; they flip its current state rather than forcing
        // it closed.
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
    }


    private void initializePayment(String payment) {
        // Turns the stored payment-method JSON, a map from type key to PaymentType, into
        // modelCardList. A type with a non-empty card list adds one entry per card, carrying the
        // type's detail, availability and visibility. Any other type with a non-blank value adds
        // one synthetic entry whose id is that value. The list is cleared first, so the method can
        // be called again after each selection.
        if (typePayment != null) {
            /*getting deafult payment mode*/
            HashMap<String, PaymentType> paymentTypeHashMap = mGson.fromJson(payment, typePayment);


            /*Initializing all payment modes according to cash card and pay now have.
             * Also setting all default values for payment modes*/
            modelCardList.clear();
            // Default selection: the first entry, in HashMap iteration order, whose id equals the
            // model's payment id ignoring case. Failing that, the first entry flagged default,
            // which is also stored through setDefaultPtid(0, id). Whichever qualifying entry comes
            // first in that order is kept, because both branches check for null.
            defaultModelCard = null;
            if (paymentTypeHashMap != null) {
                Set<Map.Entry<String, PaymentType>> entries = paymentTypeHashMap.entrySet();
                for (Map.Entry<String, PaymentType> entry : entries) {
                    String ptid = entry.getKey();
                    PaymentType paymentType = entry.getValue();
                    /*if card list has card values , if typeid have value then we are using this structure .*/
                    if (paymentType.getCardList() != null && paymentType.getCardList().size() > 0) {
                        for (ModelCard mCardModel : paymentType.getCardList()) {
                            mCardModel.setDetail(paymentType.getDetail());
                            mCardModel.setAvailable(paymentType.getAvailable());
                            mCardModel.setVisible(paymentType.getVisible());
                            /*If payment model is not set for default then check from mycobmodel what is selected and if there is any default pament
                             * which reciev from the server api and set it as default*/
                            if (defaultModelCard == null && mycobmodel != null &&
                                    mycobmodel.getPaymentTypeId() != null && mCardModel.get_id() != null &&
                                    mycobmodel.getPaymentTypeId().equalsIgnoreCase(mCardModel.get_id())) {
                                defaultModelCard = mCardModel;
                            } else if (defaultModelCard == null && mCardModel.isDefault()) {
                                defaultModelCard = mCardModel;
                                setDefaultPtid(0, mCardModel.get_id());
                            }

                            /*Adding credit cards in list*/
                            modelCardList.add(mCardModel);

                        }
                    } else if (paymentType.getValue() != null && paymentType.getValue().trim().length() > 0) {
                        /*for cash and pay now here is no inner values so we are here by filling the model and setting it for me*/
                        ModelCard mCardModel = new ModelCard();
                        mCardModel.setDetail(paymentType.getDetail());
                        mCardModel.setAvailable(paymentType.getAvailable());
                        mCardModel.setDefault(paymentType.getDefault());
                        mCardModel.setVisible(paymentType.getVisible());

                        mCardModel.set_id(paymentType.getValue());
                        mCardModel.setMaskedCardNo(paymentType.getText());
                        mCardModel.setIcon(paymentType.getIcon());
                        /*here we are selecting payment mode selected from mycobmodel.
                         * and we are also checking is this mode is default mode which reciev from server api.*/
                        if (defaultModelCard == null && mycobmodel != null &&
                                mycobmodel.getPaymentTypeId() != null
                                && mCardModel.get_id() != null &&
                                mycobmodel.getPaymentTypeId().equalsIgnoreCase(mCardModel.get_id())) {
                            defaultModelCard = mCardModel;
                        } else if (defaultModelCard == null && mCardModel.isDefault()) {
                            setDefaultPtid(0, mCardModel.get_id());
                            defaultModelCard = mCardModel;
                        }
                        modelCardList.add(mCardModel);
                    }
                }
            }

            /*If payment mode is default setted or selected then we binding it here and check class for its image and name
             * and that values are displayed according to that.*/
            if (defaultModelCard != null && defaultModelCard.get_id() != null) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.card);
                options.error(R.drawable.card);
                if (defaultModelCard.getCardTypeImage() != null && defaultModelCard.getCardTypeImage().trim().length() > 0) {
                    GlideApp.with(ivleft).load(defaultModelCard.getCardTypeImage()).apply(options).into(ivleft);
                } else if (defaultModelCard.getIcon() != null && defaultModelCard.getIcon().trim().length() > 0) {
                    GlideApp.with(ivleft).load(defaultModelCard.getIcon()).apply(options).into(ivleft);
                } else {
                    ivleft.setImageResource(R.drawable.card);
                }
                tvpaymenttype.setText(defaultModelCard.getMaskedCardNo());
            }
        }
    }


    private void getPay() {
        // Stored payment JSON is used directly. Otherwise the server is queried only when a
        // network is available, and CardTask stores and applies the reply.
        payment = getPaymentData();
        if (payment != null) {
            /*Getting payment mode list and initializing payment mode for default payment keys*/
            initializePayment(getPaymentData());
        } else if (isNetworkAvailableToast()) {
            /*Getting payment mode data from Server if it is not save in phone*/
            new CardTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void getAdd() {
        /*Getting address data from Server if it is not save in phone*/
        address = getAddress();
        if (address != null) {
            changeAddress(address);
        } else {
            new GetAddressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    @OnClick(R.id.ivback)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The panel was attached to the activity, so it is closed when the fragment is destroyed.
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.toggle();
        }
        super.onDestroy();

    }

    /**
     * Index into datesList of the chosen date. It survives new date replies and is reset to 0 by
     * TaskDateTime only when the new list is too short.
     */
    private int selected_pos = 0;

    /**
     * Refreshes the slot list after a date tap. mAdapterTime exists by then, because date rows
     * appear only after TaskDateTime has filled datesList and created it in the same callback.
     */
    private void onTime() {
        if (mycobmodel.getDeliveryAddressId() != null) {
            if (mycobmodel.getDeliveryDate() != null) {
                mAdapterTime.notifyDataSetChanged();
            } else {
                showMessage(null, "Please select delivery date");
            }
        } else {
            showMessage(null, "Please select delivery address");
        }
    }


    @OnClick(R.id.tvdeliverydate)
    public void date(View v) {
        // Delivery dates depend on the chosen address, so one must be set before the request is
        // made.
        if (mycobmodel.getDeliveryAddressId() != null) {
            if (isNetworkAvailable()) {
                (new TaskDateTime()).execute();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        } else {
            showMessage(null, "Please select delivery address");
        }
    }

    @OnClick(R.id.bt_recurring)
    public void onSubmit(View view) {
        // isEmpty returns true when the model is complete, so the order is sent only in that case.
        if (isEmpty()) {
            createRecurring();
        }
    }

    private void createRecurring() {
        // The booking needs preferences. When the model has none, they are fetched first and
        // GetPinPrefTask continues into updateORCreateRecurring itself.
        if (mycobmodel != null && mycobmodel.getPref() != null) {
            updateORCreateRecurring();
        } else {
            new GetPinPrefTask().execute();
        }
    }


    private boolean isEmpty() {
        // Checks run in a fixed order and only the first missing item is reported; a present but
        // expired default card also blocks submission.
        boolean flag = true;
        if (mycobmodel.getDeliveryAddressId() == null) {
            flag = false;
            showMessage(null, "Please select delivery address");
        } else if (mycobmodel.getDeliveryDate() == null) {
            flag = false;
            showMessage(null, "Please select delivery date");
        } else if (mycobmodel.getDeliveryTime() == null) {
            flag = false;
            showMessage(null, "Please select delivery time slot");
        } else if (mycobmodel.getPaymentTypeId() == null) {
            flag = false;
            showMessage(null, "Please select payment mode");
        } else if (defaultModelCard != null && defaultModelCard.isExpired()) {
            flag = false;
            showMessage(null, getString(R.string.error_expire));
        }

        return flag;
    }


    private void initializePayment() {
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.flrecurtwo;
    }

    public SlidingMenu getmSlidingMenu() {
        return mSlidingMenu;
    }

    public void setmSlidingMenu(SlidingMenu mSlidingMenu) {
        this.mSlidingMenu = mSlidingMenu;
    }

    @Override
    public void onClose() {
        if (setRecurringActivity != null) {
            setRecurringActivity.flagIsslideopen = false;
        }
    }

    @Override
    public void onOpen() {
        if (setRecurringActivity != null) {
            setRecurringActivity.flagIsslideopen = true;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners put a synthetic "add" entry last. Choosing it clears the stored id and
        // opens the matching add screen; any other position stores that item's id.
        switch (parent.getId()) {
            case R.id.sp_address:
                if (position == mAddressModel.size() - 1) {
                    mycobmodel.setDeliveryAddressId(null);
                    addressmodel = null;
                    Intent intent = new Intent(getActivity(), TouristAddreessActivity.class);
                    intent.putExtra("video", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("hascard", true);
                    startActivityForResult(intent, ADDRESS_CODE);
                } else {
                    selectedPOS = position;
                    addressmodel = (AllAddressModel) parent.getItemAtPosition(position);
                    mycobmodel.setDeliveryAddressId(addressmodel.get_id());
                    if (mycobmodel.isUpdateRecurring()) {
                        // In update mode the first selection is the restore done by changeAddress,
                        // so the saved date and slot survive it. Any later address change clears
                        // them.
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            setDateTimeNull();
                        }
                    } else {
                        // For a new schedule every address pick, including the initial restore,
                        // clears date and slot.
                        setDateTimeNull();
                    }

                }
                break;
            case R.id.sp_cards:
                if (position == modelCardList.size() - 1) {
                    mCardModel = null;
                    mycobmodel.setPaymentTypeId(null);
                    Intent intent = new Intent(getActivity(), PaymentAddActivity.class);
                    intent.putExtra("hascard", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, CARD_CODE);
                } else {
                    selectedPOS1 = position;
                    mCardModel = (ModelCard) parent.getItemAtPosition(position);
                    mycobmodel.setPaymentTypeId(mCardModel.get_id());
                }
                break;
        }
    }

    private void setDateTimeNull() {
        // Date and slot depend on the address, so both are dropped and the header shows its
        // placeholder again.
        mycobmodel.setDeliveryDate(null);
        mycobmodel.setDeliveryTime(null);
        tvday.setText("DELIVERY DAY : TIME");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setMyTextColor(String color) {
        // Renders a grey "DELIVERY " prefix followed by the value in blue, using font tags parsed
        // by Html.fromHtml.
        String coloredString = " <font color='#7d7d7d'>DELIVERY </font>" + "<font color='#207DCD'>" + color + "</font>";
        tvday.setText(Html.fromHtml(coloredString), TextView.BufferType.SPANNABLE);
    }

    /*Puts the start and end times of the delivery and pickup slots into the intent*/
    private void addToCalendar() {
        try {
            Calendar calendar = Calendar.getInstance();
            String[] deliverySlot = mycobmodel.getDeliveryTime().split("-");
            if (deliverySlot.length == 2) {
                Date start = s1.parse(mycobmodel.getDeliveryDate() + " " + deliverySlot[0]);
                calendar.setTimeInMillis(start.getTime());
                IpAddress.e("Time with AM/PM field1 : " + start);
                IpAddress.e("hour1" + calendar.get(Calendar.HOUR_OF_DAY));
                intent.putExtra("start2", start.getTime());
                Date end = s1.parse(mycobmodel.getDeliveryDate() + " " + deliverySlot[1]);
                calendar.setTimeInMillis(end.getTime());
                intent.putExtra("end2", end.getTime());
                IpAddress.e("Time with AM/PM field2 : " + end);
                IpAddress.e("hour2" + calendar.get(Calendar.HOUR_OF_DAY));
            }
            String[] pickupSlot = mycobmodel.getPtime().split("-");
            if (pickupSlot.length == 2) {
                Date start = s1.parse(mycobmodel.getPdate() + " " + pickupSlot[0]);
                calendar.setTimeInMillis(start.getTime());
                IpAddress.e("Time with AM/PM field1 : " + start);
                IpAddress.e("hour1" + calendar.get(Calendar.HOUR_OF_DAY));
                intent.putExtra("start1", start.getTime());
                Date end = s1.parse(mycobmodel.getPdate() + " " + pickupSlot[1]);
                calendar.setTimeInMillis(end.getTime());
                intent.putExtra("end1", end.getTime());
                IpAddress.e("pickupdate Time with AM/PM field2 : " + end);
                IpAddress.e("pickupdate hour2" + calendar.get(Calendar.HOUR_OF_DAY));
            }
        } catch (Exception e) {
            IpAddress.e("Time with AM/PM field :" + e.toString());
        }
    }


    /**
     * Fetches the selectable delivery dates, each with its time slots, for the chosen address and
     * the pickup already in the model. On success it fills datesList and rebuilds the slot
     * adapter, then toggles the side panel.
     */
    public class TaskDateTime extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }


        @Override
        protected String doInBackground(String... f_url) {
            HashMap<String, String> data = new HashMap<>();
            data.put("uid", touristLogInTokenModel.getUid());
            data.put("t", touristLogInTokenModel.getT());
            data.put("deliveryAddressId", mycobmodel.getDeliveryAddressId());
            data.put("serviceTypes", mycobmodel.getJobtype());
            data.put("orderType", mycobmodel.getOrderType());
            data.put("orderSpeed", mycobmodel.getOrderSpeed());
            data.put("pickUpDate", mycobmodel.getPdate());
            data.put("pickUpSlotId", mycobmodel.getPtime());
            // The request identifier comes from the model's slotRId when that is non-blank, and
            // falls back to the cobid otherwise.
            if (mycobmodel.getSlotRId() != null && mycobmodel.getSlotRId().trim().length() > 0) {
                data.put("slotRId", mycobmodel.getSlotRId());
            } else if (mycobmodel.getCobid() != null) {
                data.put("slotRId", mycobmodel.getCobid());
            }
            data.put("recType", "New");
            if (mycobmodel.getSlotRId() != null && mycobmodel.getSlotRId().trim().length() > 0) {
                data.put("slotRId", mycobmodel.getSlotRId());
            }
            // When createRequestBody gives null, no request is made and onPostExecute receives
            // null, which it ignores.
            if (createRequestBody(data) != null) {
                return Post_ResponsesClass2("https://api.service.example:14161/api/order/deliverydates", createRequestBody(data));
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            hideDialog();
            if (file_url != null) {
                try {
                    JSONObject jsonObject = new JSONObject(file_url);
                    // Only "s" equal to 1 or 0 is handled; any other status, or a null reply,
                    // leaves the screen unchanged without a message.
                    if (jsonObject.getInt("s") == 1) {
                        JSONArray jsonArrayCardList = jsonObject.getJSONArray("dates");
                        datesList = getList(jsonArrayCardList.toString(), Dates.class);
                        /*each date takes the first non-zero "dis" value of its time slots*/
                        if (datesList != null && datesList.size() > 0) {
                            for (Dates dates : datesList) {
                                if (dates.getSlots() != null && dates.getSlots().size() > 0) {
                                    // Example: slots with dis "0", "15" and "10" give the date
                                    // "15"; null values are skipped, and a date with no such slot
                                    // keeps its own dis.
                                    for (TimeSlots timeSlots : dates.getSlots()) {
                                        if (timeSlots.getDis() != null && !timeSlots.getDis().equalsIgnoreCase("0")) {
                                            dates.setDis(timeSlots.getDis());
                                            break;
                                        }
                                    }
                                }
                            }
                            // A previous choice stays when its index still exists. Example:
                            // selected_pos 4 with only three dates returned resets it to 0 and
                            // drops the slot.
                            if (datesList.size() > selected_pos) {
                                mycobmodel.setDeliveryDate(datesList.get(selected_pos).getDate());
                            } else {
                                selected_pos = 0;
                                mycobmodel.setDeliveryDate(datesList.get(selected_pos).getDate());
                                mycobmodel.setDeliveryTime(null);
                            }

                            // The header shows "date : slot" only while a slot is still chosen.
                            if (mycobmodel.getDeliveryTime() != null) {
                                parseDate(true);
                            } else {
                                parseDate(false);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A fresh slot adapter is bound after selected_pos is settled, since
                            // it reads that index for its size.
                            mAdapterTime = new AdapterTime();
                            rvtime.setAdapter(mAdapterTime);
                            // toggle flips the panel, so it opens here when closed.
                            mSlidingMenu.toggle();
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }
    }


    /**
     * Renders the model's delivery date, plus " : slot" when isTime is true, into the header. The
     * day-month-year date is reformatted as a two-digit day, short month name and short weekday
     * name. When the date is missing, the last formatted text kept in dateFormat is reused. If
     * parsing fails, the raw strings are shown instead.
     */
    private void parseDate(boolean isTime) {
        if (mycobmodel != null) {
            try {
                if (isTime) {
                    if (mycobmodel.getDeliveryDate() != null && mycobmodel.getDeliveryTime() != null) {
                        dateFormat = format2.format(format1.parse(mycobmodel.getDeliveryDate()));
                    }
                    setMyTextColor(dateFormat + " : " + mycobmodel.getDeliveryTime());
                } else {
                    if (mycobmodel.getDeliveryDate() != null) {
                        dateFormat = format2.format(format1.parse(mycobmodel.getDeliveryDate()));
                    }
                    setMyTextColor(dateFormat);
                }
            } catch (ParseException e) {
                if (isTime) {
                    if (mycobmodel.getDeliveryDate() != null && mycobmodel.getDeliveryTime() != null) {
                        setMyTextColor(mycobmodel.getDeliveryDate() + " : " + mycobmodel.getDeliveryTime());
                    }
                } else {
                    if (mycobmodel.getDeliveryDate() != null) {
                        setMyTextColor(mycobmodel.getDeliveryDate());
                    }
                }
            }
        }
    }


    private void getNextPickUp() {
        // Asks the server for the next delivery date, using the pickup date, job types and chosen
        // delivery date. The call runs on a new thread and its results arrive on the main thread.
        // It is started from AdapterTime's bind of the selected row, so each rebind of that row
        // sends another request.
        showDialog();
        garberaApiService.recurringNextPickUp("Delivery", mycobmodel.getPdate(), touristLogInTokenModel.getUid(),
                touristLogInTokenModel.getT(), mycobmodel.getJobtype(), mycobmodel.getDeliveryDate())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPickupSuccess, this::onNextPickupError);
    }

    private void onNextPickupError(Throwable throwable) {
        // Any failure simply hides the next-delivery banner.
        hideDialog();
        llnext.setVisibility(View.GONE);
    }

    private void hideNextPickup() {
        // When the banner is visible, the slide-out starts after a delay equal to the animation's
        // own duration, and the banner is hidden and emptied when it ends. When it is not visible,
        // only the text is cleared.
        final Animation animationup = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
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

    private void onNextPickupSuccess(GarberaSuccessModel garberaSuccessModel) {
        // Status 1 shows the banner: it stays hidden while no slot is chosen, slides in when
        // hidden, and only updates its text when already visible. Any other status hides it.
        hideDialog();
        if (garberaSuccessModel.getS() == 1) {
            if (mycobmodel.getDeliveryTime() == null) {
                llnext.setVisibility(View.GONE);
                tvnextpickup.setText("");
            } else if (llnext.getVisibility() == View.GONE) {
                final Animation animationup = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
                llnext.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llnext.requestLayout();
                        llnext.startAnimation(animationup);
                        animationup.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Text and visibility are set at both start and end of the
                                // slide-in, so the banner is filled for the whole animation.
                                llnext.setVisibility(View.VISIBLE);
                                tvnextpickup.setText("Next Delivery : " + getDate(garberaSuccessModel.getDate()) + " " + mycobmodel.getDeliveryTime());
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                llnext.setVisibility(View.VISIBLE);
                                tvnextpickup.setText("Next Delivery : " + getDate(garberaSuccessModel.getDate()) + " " + mycobmodel.getDeliveryTime());
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }, 0);
            } else {
                tvnextpickup.setText("Next Delivery : " + getDate(garberaSuccessModel.getDate()) + " " + mycobmodel.getDeliveryTime());
                llnext.setVisibility(View.VISIBLE);
            }
        } else {
            llnext.setVisibility(View.GONE);
        }
    }

    private String getDate(String date) {
        // Turns a day-month-year server date into day plus short month name. An unparsable value
        // is returned unchanged.
        try {
            return formatNextDate.format(format1.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void deletePaymentExpireorExpireSoon(String _id) {
        // Asks for confirmation before deleting the payment method with the given id. The dialog
        // cannot be dismissed by tapping outside, and CANCEL does nothing.
        hideSoftkeyboard();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.deletepayment));
        builder.setMessage(getString(R.string.deletecard));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showDialog();
                // The delete runs on a new thread and reports back on the main thread through
                // onDeletePayment or onDeleteError.
                garberaApiService.garberaDeletePayment(_id, touristLogInTokenModel.getUid(),
                        touristLogInTokenModel.getT()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Fragment_RecurringTwo.this::onDeletePayment, Fragment_RecurringTwo.this::onDeleteError);
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void onDeleteError(Throwable throwable) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    private void onDeletePayment(GarberaSuccessModel garberaSuccessModel) {
        // On success, all payment methods are fetched again so the deleted card disappears. On
        // failure the server's error is preferred over its msg, and a null reply shows nothing.
        hideDialog();
        if (garberaSuccessModel != null) {
            if (garberaSuccessModel.getS() == 1) {
                showToast("" + garberaSuccessModel.getMsg());
                new GetCardTask().execute();
            } else {
                if (garberaSuccessModel.getError() != null) {
                    showMessage(null, garberaSuccessModel.getError());
                } else if (garberaSuccessModel.getMsg() != null) {
                    showMessage(null, garberaSuccessModel.getMsg());
                }
            }
        }
    }

    private void onError(Throwable throwable) {
        // Failure handler for the full recurring-update call.
        hideDialog();
        IpAddress.e("err" + throwable.toString());
        showToast(getString(R.string.someerror));
    }

    /**
     * Posts a new recurring booking built from every field of the model; it is used when the model
     * is not in update mode.
     */
    public class RecurringSendTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }


        @Override
        protected String doInBackground(String... f_url) {
            // The order type is forced to "R" before the map is built, so the booking always goes
            // out as recurring.
            mycobmodel.setOrderType("R");
            HashMap<String, String> strings = new HashMap<>();
            strings.put("uid", touristLogInTokenModel.getUid());
            strings.put("t", touristLogInTokenModel.getT());
            strings.put("frequency", mycobmodel.getFrequency());
            strings.put("orderType", mycobmodel.getOrderType());
            strings.put("serviceTypes", mycobmodel.getJobtype());
            strings.put("orderSpeed", mycobmodel.getOrderSpeed());
            strings.put("pickupAddressId", mycobmodel.getPadid());
            strings.put("pickUpDate", mycobmodel.getPdate());
            strings.put("pickUpSlotId", mycobmodel.getPtime());
            if (mycobmodel.getdNote() != null) {
                strings.put(IpAddress.dNote, mGson.toJson(mycobmodel.getdNote()));
            }
            // String.valueOf turns a null id into "null"; isEmpty has already required an address
            // before this task can run.
            strings.put("deliveryAddressId", String.valueOf(mycobmodel.getDeliveryAddressId()));
            strings.put("deliveryDate", mycobmodel.getDeliveryDate());
            strings.put("deliverySlotId", mycobmodel.getDeliveryTime());
            strings.put("slotRId", mycobmodel.getSlotRId());
            // A payment id of "0" or "Cash", in any case, is sent as "Cash"; any other id is sent
            // unchanged.
            if (mycobmodel.getPaymentTypeId() != null && (mycobmodel.getPaymentTypeId().equalsIgnoreCase("0") ||
                    mycobmodel.getPaymentTypeId().equalsIgnoreCase("Cash"))) {
                strings.put("paymentTypeId", "Cash");
            } else {
                strings.put("paymentTypeId", mycobmodel.getPaymentTypeId());
            }
            strings.put("notes", "FROM ANDROID CREATING RECURRING ORDER");

            // Preferences normally come from the model, which GetPinPrefTask fills; the default
            // map is used only when none are set.
            if (mycobmodel.getPref() != null) {
                strings.put("preferences", mycobmodel.getPref());
            } else {
                strings.put("preferences", defaultNewMAP());
            }

            if (createRequestBody(strings) != null) {
                strings.put("slotRId", mycobmodel.getSlotRId());
                return Post_ResponsesClass2("https://api.service.example:14161/api/order/book", createRequestBody(strings));
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            hideDialog();
            if (file_url != null) {
                try {
                    JSONObject jsonObject = new JSONObject(file_url);
                    // On success, the reply's "em" object is passed as JSON to the booked-order
                    // screen together with its roid, and the host activity is finished. A reply
                    // that is not valid JSON shows a parse-error toast.
                    if (jsonObject.getInt("s") == 1) {
                        firebase_create_event("book_recurring_order_button");
                        showToast(jsonObject.getString("msg"));
                        JSONObject jsonObjectR = jsonObject.getJSONObject("em");
                        RecurringOrderModel recurringOrderModel = getObject(jsonObjectR.toString(), RecurringOrderModel.class);
                        if (recurringOrderModel != null) {
                            trackAdjustEventOID("YOUR_ADJUST_BOOK_EVENT_TOKEN", recurringOrderModel.getRoid());
                            intent = new Intent(getActivity(), OrderBookedActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("roid", recurringOrderModel.getRoid());
                            intent.putExtra("R", true);
                            intent.putExtra("ordermodel", mGson.toJson(recurringOrderModel));
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException je) {
                    showToast(getString(R.string.jsonerror));
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }


    /**
     * Lists one row per date, showing the weekday name, a highlight for the model's date and a
     * discount mark where the date's dis is not "0".
     */
    public class AdapterDate extends RecyclerView.Adapter<AdapterDate.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.dateinflate_recurring, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            Dates date = datesList.get(position);
            /*Showing the day name of the date on the screen*/
            try {
                // Parses the trimmed day-month-year string and shows the full weekday name; an
                // unparsable date shows the raw text instead.
                Date dates = format1.parse(date.getDate().trim());
                String dayOfTheWeek = formatDay.format(dates);
                holder.tv1.setText(dayOfTheWeek);
            } catch (ParseException e) {
                holder.tv1.setText(date.getDate().trim());
            }
            // Rows are left uncoloured while no date is chosen. Once one is set, every row is
            // painted either selected or transparent, which also resets recycled rows.
            if (mycobmodel.getDeliveryDate() != null) {

                try {
                    if (mycobmodel.getDeliveryDate().equalsIgnoreCase(date.getDate())) {
                        holder.llclick.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_dateselect));
                    } else {
                        holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            /*setting percentage of particular date*/
            if (date.getDis() != null && !date.getDis().trim().equalsIgnoreCase("0")) {
                holder.ivpercent.setVisibility(View.VISIBLE);
                holder.ivpercent.setImageResource(R.drawable.off_date);
            } else {
                // The icon is cleared and made INVISIBLE rather than GONE, so it still takes up
                // its space in the row.
                holder.ivpercent.setImageResource(0);
                holder.ivpercent.setVisibility(View.INVISIBLE);
            }

            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNextPickup();
                    // The holder's current adapter position is read at click time, since the
                    // position passed to this bind call can be outdated by then.
                    selected_pos = holder.getAdapterPosition();
                    // Picking a different date drops the chosen slot, because slots belong to one
                    // date; tapping the same date keeps it.
                    if (mycobmodel.getDeliveryDate() != null) {
                        if (!mycobmodel.getDeliveryDate().equalsIgnoreCase(datesList.get(holder.getAdapterPosition()).getDate())) {
                            mycobmodel.setDeliveryTime(null);
                        }
                    }
                    mycobmodel.setDeliveryDate(datesList.get(holder.getAdapterPosition()).getDate());
                    parseDate(false);
                    // Rebinding moves the highlight. onTime then rebinds the slot list, which now
                    // reads the slots of the new selected_pos.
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
            @BindView(R.id.text1)
            TextView tv1;
            @BindView(R.id.llclick)
            ConstraintLayout llclick;
            @BindView(R.id.ivpercent)
            ImageView ivpercent;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Lists the time slots of the date at selected_pos, marking the model's slot, full slots, and
     * each slot's discount or surcharge.
     */
    public class AdapterTime extends RecyclerView.Adapter<AdapterTime.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.timeinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            TimeSlots slots = datesList.get(selected_pos).getSlots().get(position);
            // An AM or PM marker is removed only when the slot holds just one of them. So "11 AM-1
            // PM" is shown whole, while "10-11 AM" becomes "10-11 " with only the first AM
            // removed.
            if (slots.getSlot().contains("PM") && slots.getSlot().contains("AM")) {
                holder.text1.setText(slots.getSlot());
            } else if (slots.getSlot().contains("PM")) {
                holder.text1.setText(slots.getSlot().replaceFirst("PM", ""));
            } else if (slots.getSlot().contains("AM")) {
                holder.text1.setText(slots.getSlot().replaceFirst("AM", ""));
            } else {
                holder.text1.setText(slots.getSlot());
            }
            if (mycobmodel.getDeliveryTime() != null) {

                // Slots are matched to the model by their full text, ignoring case. Binding the
                // matching row also starts the next-delivery request.
                if (slots.getSlot().equalsIgnoreCase(mycobmodel.getDeliveryTime())) {
                    holder.ivselect.setImageResource(R.drawable.selected_ok);
                    getNextPickUp();
                } else {
                    holder.ivselect.setImageResource(0);
                }
            } else {
                holder.ivselect.setImageResource(0);
            }

            if (slots.isSf()) {
                holder.tvslotfull.setVisibility(View.VISIBLE);
                holder.tvslotfull.setText("Slot Full");
            } else {
                holder.tvslotfull.setText("");
                holder.tvslotfull.setVisibility(View.GONE);
            }
            // A non-"0" dis shows the green badge with the dis value. Otherwise a non-blank se
            // that is not "0" shows the red badge as "+" plus the trimmed se, as in "+10". With
            // neither, the badge is hidden.
            if (slots.getDis() != null && !slots.getDis().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setVisibility(View.VISIBLE);
                holder.tvpercent.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_plusoff);
                holder.tvpercent.setText(slots.getDis());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_surge));
            } else {
                if (slots.getSe() != null && slots.getSe().trim().length() > 0
                        && !slots.getSe().trim().equalsIgnoreCase("0")) {
                    holder.flsurge.setVisibility(View.VISIBLE);
                    holder.ivsurge.setVisibility(View.VISIBLE);
                    holder.ivsurge.setImageResource(R.drawable.surge_minus);
                    holder.tvpercent.setText("+" + slots.getSe().trim());
                    holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_surge));
                } else {
                    holder.flsurge.setVisibility(View.GONE);
                    holder.ivsurge.setVisibility(View.GONE);
                    holder.ivsurge.setImageResource(0);
                    holder.tvpercent.setText("");
                }
            }
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot is looked up again with the current position, in case the list
                    // changed after binding.
                    TimeSlots slots1 = datesList.get(selected_pos).getSlots().get(holder.getAdapterPosition());
                    if (slots1 != null) {
                        mycobmodel.setDeliveryTime(slots1.getSlot());
                        // The slot's disT and seT values are stored with the slot, with "0" when
                        // the server sent none; the full update call sends both.
                        if (slots1.getDisT() != null) {
                            mycobmodel.setDeliverydisT(slots1.getDisT());
                        } else {
                            mycobmodel.setDeliverydisT("0");
                        }
                        if (slots1.getSeT() != null) {
                            mycobmodel.setDeliveryseT(slots1.getSeT());
                        } else {
                            mycobmodel.setDeliveryseT("0");
                        }
                        parseDate(true);
                        // Rebinding moves the tick to the new slot, and binding that row calls
                        // getNextPickUp.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows when the date has no slot list. It is bound only after TaskDateTime
            // has checked that selected_pos is inside datesList.
            return datesList.get(selected_pos).getSlots() == null ? 0 : datesList.get(selected_pos).getSlots().size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.ivselect)
            ImageView ivselect;
            @BindView(R.id.ivsurge)
            ImageView ivsurge;
            @BindView(R.id.tvpercent)
            TextView tvpercent;
            @BindView(R.id.llclick)
            LinearLayout llclick;
            @BindView(R.id.tvslotfull)
            TextView tvslotfull;
            @BindView(R.id.flsurge)
            FrameLayout flsurge;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * Loads the user profile to fill the model's preferences and delivery note, then continues the
     * submit that was waiting for them.
     */
    public class GetPinPrefTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.service.example:14161/api/user/get", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (!isCancelled()) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        IpAddress.e("pin" + s);
                        if (jsonObject.getInt("s") == 1) {
                            // If the model is gone or the fragment is being removed, the reply is
                            // dropped and nothing is submitted.
                            if (mycobmodel == null || isRemoving()) {
                                return;
                            }
                            JSONObject user = jsonObject.getJSONObject("user");

                            JSONArray preferences = user.getJSONArray("preferences");

                            JSONObject dNote = user.optJSONObject("dNote");

                            // The preferences array is kept as its JSON text. An empty array is
                            // replaced by defaultNewMAP(), so the model always has preferences
                            // before the submit runs.
                            if (preferences.length() > 0) {
                                mycobmodel.setPref(preferences.toString());
                            } else {
                                mycobmodel.setPref(defaultNewMAP());
                            }

                            if (dNote != null) {
                                // The note is rebuilt from its "atype", "p" and "d" fields;
                                // optString gives an empty string for any that are missing.
                                PickupDeliveryNoteModel noteModel = new PickupDeliveryNoteModel(dNote.optString("atype"),
                                        dNote.optString("p"), dNote.optString("d"));

                                mycobmodel.setdNote(noteModel);
                            }
                            updateORCreateRecurring();
                        } else {
                            showToast(jsonObject.optString("error"));
                        }
                    } catch (JSONException je) {
                    }
                }
            }
        }
    }


    /**
     * Loads the user's addresses when none are stored locally, stores them and fills the spinner.
     */
    public class GetAddressTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.service.example:14161/api/address/get", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A detached fragment has no activity, so results that arrive after that are ignored.
            if (s != null && getActivity() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        // An empty address list, or a fragment being removed, ends in the
                        // no-address toast instead of filling the spinner.
                        if (!isRemoving() && (jsonObject.getJSONArray("addresses").length() > 0)) {
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            changeAddress(jsonObject.getJSONArray("addresses").toString());
                        } else {
                            showToast(getString(R.string.noaddressexist));
                        }
                    } else if (jsonObject.getInt("s") == 2) {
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
                } catch (JSONException je) {
                    showToast(getString(R.string.jsonerror));
                }
            } else if (getActivity() != null) {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Fetches all payment methods when none are stored, stores the "paymentMethod" object and
     * builds the list from it.
     */
    public class CardTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... f_url) {
            FormBody.Builder data = new FormBody.Builder();
            data.add("uid", touristLogInTokenModel.getUid());
            data.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.service.example:14161/api/payment/getallpaymentmethods", data);
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            hideDialog();
            if (file_url != null) {
                try {
                    JSONObject jsonObject = new JSONObject(file_url);
                    // A reply without "paymentMethod" is reported only when its status is 0. A
                    // "paymentMethod" that is not a JSON object makes optJSONObject return null,
                    // and the resulting exception is reported as a general error.
                    if (jsonObject.has("paymentMethod")) {
                        String data = jsonObject.optJSONObject("paymentMethod").toString();
                        setPaymentData(data);
                        initializePayment(data);
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (Exception je) {
                    showMessage(null, getString(R.string.someerror));
                } finally {
                    hideDialog();
                }
            }
        }
    }

    /**
     * Fetches all payment methods again, after a card is deleted, and rebuilds the list from the
     * card array through changePayment.
     */
    public class GetCardTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... f_url) {
            FormBody.Builder data = new FormBody.Builder();
            data.add("uid", touristLogInTokenModel.getUid());
            data.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.service.example:14161/api/payment/getallpaymentmethods", data);
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            hideDialog();
            if (file_url != null && !isRemoving()) {
                try {
                    JSONObject jsonObject = new JSONObject(file_url);
                    if (jsonObject.getInt("s") == 1) {
                        JSONObject paymentMethod = null, cash = null, card = null, payNow = null;
                        if (jsonObject.optJSONObject("paymentMethod") != null) {
                            paymentMethod = jsonObject.optJSONObject("paymentMethod");
                            cash = paymentMethod.optJSONObject("cash");
                            card = paymentMethod.optJSONObject("card");
                            payNow = paymentMethod.optJSONObject("payNow");
                        }
                        if (payNow != null) {
                            // Replaces the pay-now id and title with the server's "value" and
                            // "text"; the adapter then matches pay-now icons against the new id.
                            payNow_id = payNow.optString("value");
                            payNow_title = payNow.optString("text");
                        }
                        if (cash != null && cash.optBoolean("available")) {
                            setCashAvailable(true);
                        } else {
                            setCashAvailable(false);
                        }
                        // Pay-now availability is written only when the server sends a payNow
                        // object; cash availability is always written, and false when cash is
                        // absent.
                        if (payNow != null) {
                            if (payNow.optBoolean("available")) {
                                setPayNowAvailable(true);
                            } else {
                                setPayNowAvailable(false);
                            }
                        }

                        // Default types are written in the order pay-now (3), cash (1), card (2),
                        // each only when that method is both default and available. Several
                        // defaults therefore mean several setDefaultPtid calls, ending with the
                        // card one.
                        if (payNow!=null && payNow.getBoolean("default") && payNow.optBoolean("available")) {
                            setDefaultPtid(3,payNow_id);
                        }
                        if (cash !=null && cash.getBoolean("default") && cash.optBoolean("available")) {
                            setDefaultPtid(1,cash.optString("value"));
                        }
                        if (card != null && card.getBoolean("default") &&  card.optBoolean("available")) {
                            setDefaultPtid(2,card.getJSONArray("cardList").toString());
                        }
                        // A non-empty card list is stored and applied. Otherwise both calls get
                        // null, which leaves only Cash, pay-now and ADD CARD in the list.
                        if (card!=null && card.getJSONArray("cardList").length() != 0) {
                            setPayment(card.getJSONArray("cardList").toString());
                            changePayment(card.getJSONArray("cardList").toString());
                        }else {
                            setPayment(null);
                            changePayment(null);
                        }
                    } else {
                        // The status is read as a string, so only the value "n" shows the server's
                        // "em" text; any other non-1 status is silent.
                        if (jsonObject.getString("s").equalsIgnoreCase("n")) {
                            Toast.makeText(getContext(), jsonObject.getString("em"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Spinner adapter for payment entries over modelCardList. getView renders the closed spinner
     * and getDropDownView renders each dropdown row, and both inflate a fresh row on every call
     * instead of reusing convertView.
     */
    public class MyCustomAdapter extends ArrayAdapter<ModelCard> {

        public MyCustomAdapter(Context context, int textViewResourceId, List<ModelCard> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCusView(position, convertView, parent);
        }


        public View getCusView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.inflate_payment, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.tvcard);
            ImageView left_icon = mySpinner.findViewById(R.id.ivcard);
            TextView right_text = mySpinner.findViewById(R.id.tvexpire);
            ImageView ivdelete = mySpinner.findViewById(R.id.ivdelete);
            ModelCard modelCard = modelCardList.get(position);

            // Only real cards get status styling and a delete icon. The entries whose masked
            // number is the cash string, "ADD CARD" or "payNow" get plain text and no icon.
            if (!modelCard.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))
                    && !modelCard.getMaskedCardNo().equalsIgnoreCase("ADD CARD")
                    && !modelCard.getMaskedCardNo().equalsIgnoreCase("payNow")) {
                // Expiring-soon and expired cards are labelled and can always be deleted; a valid
                // card can be deleted only when it is not the default.
                if (modelCard.isExpiringSoon()) {
                    main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    right_text.setTextColor(ContextCompat.getColor(getContext(), R.color.cardorange));
                    right_text.setText(getString(R.string.error_cardexpiresoon));
                    ivdelete.setImageResource(R.drawable.delete);
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else if (modelCard.isExpired()) {
                    main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_400));
                    right_text.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                    right_text.setText(getString(R.string.error_cardexpire));
                    ivdelete.setImageResource(R.drawable.delete);
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else {
                    if (!modelCard.isDefault()) {
                        main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                        right_text.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                        right_text.setText("");
                        ivdelete.setImageResource(R.drawable.delete);
                        ivdelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDeleteCard(modelCardList.get(position));
                            }
                        });
                    } else {
                        main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                        right_text.setText("");
                        ivdelete.setImageResource(0);
                    }
                }
            } else {
                main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                right_text.setText("");
                ivdelete.setImageResource(0);
            }
            // The text and delete checks compare against the literal "payNow", while the icon
            // below uses payNow_id, which GetCardTask may replace with the server's value.
            if (modelCard.getMaskedCardNo() != null && modelCard.getMaskedCardNo().equalsIgnoreCase("payNow")) {
                main_text.setText(payNow_title);
            } else {
                main_text.setText(modelCard.getMaskedCardNo().toUpperCase());
            }
            if (payNow_id != null && modelCard.getMaskedCardNo().equalsIgnoreCase(payNow_id)) {
                left_icon.setImageResource(R.drawable.paynow);
            } else if (modelCard.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))) {
                left_icon.setImageResource(R.drawable.ic_cash);
            } else if (modelCard.getCardTypeImage() != null) {
                // Any other entry loads its card-type image through Glide; when it has none, the
                // icon is cleared.
                GlideApp.with(Fragment_RecurringTwo.this).load(modelCard.getCardTypeImage()).into(left_icon);
            } else {
                left_icon.setImageResource(0);
            }
            return mySpinner;
        }


        public void onDeleteCard(ModelCard modelCard) {
            deletePaymentExpireorExpireSoon(modelCard.get_id());
        }

        @Override
        public boolean isEnabled(int position) {
            // Expired entries cannot be picked from the dropdown, though they stay visible with
            // their delete icon.
            ModelCard modelCard = getItem(position);
            if (modelCard.isExpired()) {

                return false;
            }
            return true;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows use a separate layout, and also detach the delete listener where no
            // delete icon is shown.
            ModelCard modelCard = modelCardList.get(position);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.inflate_paymentrow, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.tvcard);
            ImageView left_icon = mySpinner.findViewById(R.id.ivcard);
            if (modelCard.getMaskedCardNo() != null && modelCard.getMaskedCardNo().equalsIgnoreCase("payNow")) {
                main_text.setText(payNow_title);
            } else {
                main_text.setText(modelCard.getMaskedCardNo());
            }
            TextView right_text = mySpinner.findViewById(R.id.tvexpire);
            ImageView ivdelete = mySpinner.findViewById(R.id.ivdelete);
            if (!modelCard.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))
                    && !modelCard.getMaskedCardNo().equalsIgnoreCase("ADD CARD")
                    && !modelCard.getMaskedCardNo().equalsIgnoreCase("payNow")) {
                if (modelCard.isExpiringSoon()) {
                    main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    right_text.setTextColor(ContextCompat.getColor(getContext(), R.color.cardorange));
                    right_text.setText(getString(R.string.error_cardexpiresoon));
                    ivdelete.setImageResource(R.drawable.delete);
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else if (modelCard.isExpired()) {
                    main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_payment));
                    right_text.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                    right_text.setText(getString(R.string.error_cardexpire));
                    ivdelete.setImageResource(R.drawable.delete);
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else {
                    if (!modelCard.isDefault()) {
                        main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                        right_text.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                        right_text.setText("");
                        ivdelete.setImageResource(R.drawable.delete);
                        ivdelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDeleteCard(modelCardList.get(position));
                            }
                        });
                    } else {
                        main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                        right_text.setText("");
                        ivdelete.setImageResource(0);
                        ivdelete.setOnClickListener(null);
                    }
                }
            } else {
                main_text.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                right_text.setText("");
                ivdelete.setImageResource(0);
                ivdelete.setOnClickListener(null);
            }
            if (payNow_id != null && modelCard.getMaskedCardNo().equalsIgnoreCase(payNow_id)) {
                left_icon.setImageResource(R.drawable.paynow);
            } else if (modelCard.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))) {
                GlideApp.with(Fragment_RecurringTwo.this).load(R.drawable.ic_cash).into(left_icon);
            } else if (modelCard.getCardTypeImage() != null) {
                GlideApp.with(Fragment_RecurringTwo.this).load(modelCardList.get(position).getCardTypeImage()).into(left_icon);
            } else {
                left_icon.setImageResource(0);
            }
            return mySpinner;
        }
    }

    private void onUpdateRecurring(GarberaUpdateRecurringModel garberaUpdateRecurringModel) {
        // Status 1 opens the recurring-order screen with the updated order as JSON and finishes
        // the host. Status 0 shows the server's error. Status 100 shows the error and removes the
        // user through mainApplication.
        hideDialog();
        if (garberaUpdateRecurringModel != null && garberaUpdateRecurringModel.getS() == 1) {
            showToast("Recurring order updated successfully");
            trackAdjustEventTouristType("YOUR_ADJUST_UPDATE_EVENT_TOKEN", "oid", garberaUpdateRecurringModel.getRecurringOrderModel().getRoid());
            intent = new Intent(getActivity(), RecurringActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("R", true);
            intent.putExtra("RUPDATE", true);
            intent.putExtra("roid", garberaUpdateRecurringModel.getRecurringOrderModel().getRoid());
            intent.putExtra("ordermodel", mGson.toJson(garberaUpdateRecurringModel.getRecurringOrderModel()));
            startActivity(intent);
            getActivity().finish();
        } else {
            if (garberaUpdateRecurringModel.getS() == 0) {
                showMessage(null, garberaUpdateRecurringModel.getErr());
            } else if (garberaUpdateRecurringModel.getS() == 100) {
                showToast(garberaUpdateRecurringModel.getErr());
                if (mainApplication != null) {
                    mainApplication.removeUser(getActivity());
                }
            }
        }
    }

    private void updateORCreateRecurring() {
        // In update mode, one call sends the full pickup and delivery data, including each side's
        // seT and disT values, for the order's cobid. Otherwise a new booking is posted through
        // RecurringSendTask.
        if (mycobmodel.isUpdateRecurring()) {
            showDialog();
            garberaApiService.recurringUpdateFull(mycobmodel.getCobid(),
                    touristLogInTokenModel.getUid(), touristLogInTokenModel.getT(),
                    mycobmodel.getFrequency(),
                    mycobmodel.getJobtype(),
                    mycobmodel.getOrderSpeed(),
                    mycobmodel.getOrderType(),
                    mycobmodel.getStatus(),
                    mycobmodel.getPadid(),
                    mycobmodel.getPdate(),
                    mycobmodel.getPtime(),
                    mycobmodel.getPickUpseT(),
                    mycobmodel.getPickUPdisT(),
                    mycobmodel.getDeliveryAddressId(),
                    mycobmodel.getDeliveryDate(),
                    mycobmodel.getDeliveryTime(),
                    mycobmodel.getDeliveryseT(),
                    mycobmodel.getDeliverydisT(),
                    mycobmodel.getPaymentTypeId(),
                    "Recurring Update from Android", null, mycobmodel.getPref()
            ).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUpdateRecurring, this::onError);
        } else {
            new RecurringSendTask().execute();
        }
    }
}
