/*
 * Drives the delivery-and-payment step of a booking. The user picks a delivery address, a date and
 * time slot from a sliding side menu, and a card or cash; promo code, notes and hand-over mode are
 * optional; then the user confirms. Every choice is written into mycobmodel, which arrives as JSON
 * in the fragment arguments and which clientOrder turns into the order request. Address and card
 * lists come from a cached string when one is stored, otherwise from AsyncTask POSTs, and each
 * list ends in a synthetic add row that opens an add screen; that screen's result reloads the
 * list. Delivery dates come from a POST that feeds two RecyclerView adapters sharing the
 * selected_date index, while placing the order and deleting a card go through RxJava calls handled
 * on the main thread.
 */
package com.garbera.piingnew;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.Dates;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PickupDeliveryNoteModel;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.TimeSlots;
import com.garbera.piingnew.notes.PickUpDeliveryNotesActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPayment extends BaseFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Request code for the add-address screen; when it returns, onActivityResult reloads the
     * address list and reselects selectedPOS.
     */
    private static final int ADDRESS_CODE = 123;
    /**
     * Request code for the add-card screen; when it returns, the payment list is reloaded and
     * selectedPOS1 is selected again.
     */
    private static final int CARD_CODE = 456;
    /**
     * Payment spinner rows as built by changePayment: the parsed cards, a cash row first or last,
     * and an ADD CARD row that is always last, so the last index means "add a card".
     */
    List<ModelCard> modelCardList;
    @BindView(R.id.spinner_cards)
    AppCompatSpinner sp_cards;
    RecyclerView rvdate, rvtime;
    SlidingMenu mSlidingMenu;
    private ModelCard mCardModel;
    /**
     * Spinner index of the last real payment row chosen, restored after the add-card screen
     * returns.
     */
    int selectedPOS1 = 0;
    MyCustomAdapter myCustomAdapter;
    /**
     * Spinner index of the last real address chosen, restored after the add-address screen
     * returns.
     */
    int selectedPOS = 0;
    @BindView(R.id.ivconcierge)
    AppCompatImageView ivconcierge;
    @BindView(R.id.tvpickconcierge)
    AppCompatTextView tvpickconcierge;
    @BindView(R.id.tvpickatdoor)
    AppCompatTextView tvpickatdoor;
    @BindView(R.id.tvpickupdeliverynotes)
    AppCompatTextView tvpickupdeliverynotes;
    @BindView(R.id.ivpickatdoor)
    AppCompatImageView ivpickatdoor;
    @BindView(R.id.rlatdoor)
    LinearLayout rlatdoor;
    @BindView(R.id.rlconcierge)
    LinearLayout rlconcierge;
    @BindView(R.id.textView_deldate)
    TextView tvdate;
    @BindView(R.id.confirm_order)
    Button bt_confirm;
    AlertDialog.Builder mBuilder;
    private AppCompatEditText et_promo;
    AlertDialog mAlertDialog;
    AppCompatTextView tv2;
    @BindView(R.id.spinner_deladdress)
    Spinner spinner_deladdress;
    String address, payment;
    List<AllAddressModel> mAddressModel;
    List<Dates> datesList;
    ArrayAdapter<AllAddressModel> ada;
    private AllAddressModel addressmodel;
    MYCOBMODEL mycobmodel;
    Bundle mBundle;
    ImageView ivright, ivcancel;
    @BindView(R.id.tvpromocode)
    TextView tvpromocode;
    FormBody.Builder mFormEncodingBuilder;
    @BindView(R.id.ivfull)
    ImageView ivfull;
    /**
     * Default id and label for the pay-now method; GetCardTask replaces both with the server's
     * value and text whenever the reply has a payNow object.
     */
    String payNow_id = "payNow";
    String payNow_title = "PAY NOW";

    /**
     * Opens the promo dialog only when isValidCard finds a usable stored card; otherwise any promo
     * code already in the model is dropped and the user is offered the add-card screen.
     */
    @OnClick(R.id.tvpromocode)
    public void onPromo(View view) {
        if (isValidCard()) {
            callAlert();
        } else {
            mycobmodel.setPromoCode(null);
            showCardMessage(null, getString(R.string.error_invalidcard));
        }
    }

    /**
     * Opens the notes screen, passing any existing note serialized as JSON; request code 998 makes
     * onActivityResult store the returned note back into the model.
     */
    @OnClick(R.id.tvpickupdeliverynotes)
    public void onNotes(View view) {
        Intent i = new Intent(getActivity(), PickUpDeliveryNotesActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mycobmodel.getdNote() != null) {
            i.putExtra(IpAddress.dNote, mGson.toJson(mycobmodel.getdNote()));
        }
        startActivityForResult(i, 998);

    }

    /**
     * Index into datesList of the chosen delivery date. Both adapters read it, so AdapterTime
     * always lists the slots of this date. TaskDateTime keeps it across a reload only while it is
     * still in range.
     */
    private int selected_date = 0;

    /**
     * Toggles concierge hand-over. dAt holds null, "conci" or "dDoor": from null or "dDoor" it
     * switches to "conci", highlights the concierge views and greys the door views; from "conci"
     * it clears back to null. No screen is opened for this choice.
     */
    @OnClick(R.id.rlconcierge)
    public void OnPickUpConcierge(View view) {

        if (mycobmodel != null) {
            if (mycobmodel.getdAt() == null || mycobmodel.getdAt().equalsIgnoreCase("dDoor")) {
                mycobmodel.setdAt("conci");
                tvpickconcierge.setTextColor(getColour(R.color.app_blue));
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivconcierge.setImageResource(R.drawable.ivconcierg_blue);
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            } else {
                mycobmodel.setdAt(null);
                ivconcierge.setImageResource(R.drawable.ivconcierg);
                tvpickconcierge.setTextColor(getColour(R.color.md_grey_600));
            }

        }
    }

    /**
     * At-door hand-over is not set here. From null or "conci" a tap opens PickOrDropAtDoorActivity
     * with Delivery=true under request code 996, and onActivityResult sets dAt from the reply.
     * When dAt is already "dDoor", a tap clears it and greys the door views.
     */
    @OnClick(R.id.rlatdoor)
    public void onPickUpatDoor(View view) {
        if (mycobmodel != null) {
            if (mycobmodel.getdAt() == null || mycobmodel.getdAt().equalsIgnoreCase("conci")) {

                Intent i = new Intent(getActivity(), PickOrDropAtDoorActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("Delivery", true);
                startActivityForResult(i, 996);
            } else {
                mycobmodel.setdAt(null);
                tvpickatdoor.setTextColor(getColour(R.color.md_grey_600));
                ivpickatdoor.setImageResource(R.drawable.ivdropatdoor);
            }

        }
    }

    /**
     * Sends the map from clientOrder while the progress dialog is shown. The call runs on the io
     * scheduler and both outcomes arrive on the main thread, where each handler hides the dialog
     * first.
     */
    private void updateOrder() {
        showDialog();
        garberaApiService.garberaUpdateOrder(clientOrder()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSuccessOrder, this::onErrorOrder);
    }

    /**
     * Any failure of the order call logs the throwable and shows the generic error; the user stays
     * on this screen with all choices intact.
     */
    private void onErrorOrder(Throwable throwable) {
        hideDialog();
        IpAddress.e(throwable.toString());
        showMessage(null, getString(R.string.someerror));
    }

    /**
     * Branches on the reply's s status. 1 stores pos=1, opens the booked screen with the order id
     * and the order as JSON, and finishes the host. 0 shows the server error and, on OK, closes
     * the host's bottom sheet, or stores pos=1 when there is no host. 100 asks mainApplication to
     * remove the user. Any other status only hides the dialog.
     */
    private void onSuccessOrder(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();
        if (garberaSuccessModel.getS() == 1) {
            mSharedPreferences.edit().putInt("pos", 1).apply();
            showToast(getString(R.string.message_order_new));
            Intent intent = new Intent(getActivity(), OrderBookedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oid", garberaSuccessModel.getEm().getOid());
            intent.putExtra("B", true);
            intent.putExtra("ordermodel", mGson.toJson(garberaSuccessModel.getEm()));
            startActivity(intent);
            // Finishing the host activity takes the booking flow off the back stack, so Back from
            // the booked screen does not return here.
            getActivity().finish();

        } else if (garberaSuccessModel.getS() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(garberaSuccessModel.getError());
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (bookNowActivity != null) {
                                bookNowActivity.closeBootomSheet();
                            } else {
                                mSharedPreferences.edit().putInt("pos", 1).apply();
                            }
                        }
                    });
            builder.show();


        } else if (garberaSuccessModel.getS() == 100) {
            if (mainApplication != null) {
                mainApplication.removeUser(getActivity());
            }
        }
    }

    /**
     * Sends the order only when isEmpty reports every choice present and the address, dates, card
     * list and chosen card are all loaded. A failed check inside isEmpty has already shown its own
     * message; when offline, the no-internet message is shown instead.
     */
    @OnClick(R.id.confirm_order)
    public void onConfirm() {
        if (isEmpty() && mycobmodel != null && addressmodel != null && datesList != null  && modelCardList!=null && mCardModel!=null) {
            if (isNetworkAvailable()) {
                updateOrder();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        }
    }

    /**
     * Two-button dialog: the positive button leads to the add-card screen through addCardIntent,
     * and the negative button only closes the dialog.
     */
    public void showCardMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton("ADD CARD", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                addCardIntent();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                return;
            }
        });
        builder.show();

    }

    /**
     * Checks the required choices in a fixed order: address, delivery date, delivery time, card,
     * then card expiry. It stops at the first gap, shows that gap's message and returns false;
     * true means everything is present. An expired card is reported in a dialog rather than a
     * toast.
     */
    private boolean isEmpty() {

        if (addressmodel == null) {
            showToast("Please select delivery " + " address");
            return false;
        } else if (mycobmodel.getDeliveryDate() == null) {
            showToast("Please select delivery date");
            return false;
        } else if (mycobmodel.getDeliveryTime() == null) {
            showToast("Please select delivery time slot");
            return false;
        } else if (mCardModel == null) {
            showToast("Please select card mode");
            return false;
        }else if (mCardModel != null && mCardModel.isExpired()) {
            showMessage(null, getString(R.string.error_expire));
            return false;
        }

        return true;
    }


    /**
     * True when the card list has more than two rows, a payment row is selected, and some row is a
     * real, unexpired card. The list always holds the cash and ADD CARD rows, so more than two
     * means at least one stored card; e.g. [Cash, expired card, ADD CARD] has size 3 but returns
     * false.
     */
    public boolean isValidCard() {
        if (modelCardList != null &&
                modelCardList.size() > 2 && mCardModel != null) {
            for (ModelCard data : modelCardList) {
                if (data.getMaskedCardNo() != null &&
                        !data.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash)) &&
                        !data.getMaskedCardNo().equalsIgnoreCase("ADD CARD") && !data.isExpired()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BookNowActivity; any other context throws ClassCastException here.
        // The reference is later used to close the host's bottom sheet after a rejected order.
        bookNowActivity = (BookNowActivity) context;
    }

    BookNowActivity bookNowActivity;
    /**
     * format1 parses server dates written as day-month-year with dashes. format2 renders them as a
     * two-digit day, a short month name and a short weekday, for the date rows and the delivery
     * label.
     */
    SimpleDateFormat format1;
    DateFormat format2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format1 = new SimpleDateFormat("dd-MM-yyyy");
        format2 = new SimpleDateFormat("dd MMM, EEE");
    }

    /**
     * Last delivery date rendered by parseDate in format2 form.
     */
    String dateFormat;

    @Override
    protected int getFragmentLayout() {

        return R.layout.slidingpaymentpercent;
    }


    /**
     * Both spinners start on empty lists with this fragment as listener; changeAddress and
     * changePayment fill them later. The arguments must carry the booking model as JSON under
     * "mycobmodel"; if it does not parse, initialize builds nothing.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddressModel = new ArrayList<>();
        ada = new ArrayAdapter<AllAddressModel>(getActivity(), R.layout.sp_addresstv, mAddressModel);
        ada.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
        spinner_deladdress.setAdapter(ada);
        this.spinner_deladdress.setOnItemSelectedListener(this);

        this.modelCardList = new ArrayList<>();
        myCustomAdapter = new MyCustomAdapter(getActivity(), R.layout.row1, modelCardList);
        this.sp_cards.setAdapter(myCustomAdapter);
        this.sp_cards.setOnItemSelectedListener(this);

        mBundle = getArguments();
        mycobmodel = getObject(mBundle.getString("mycobmodel"), MYCOBMODEL.class);
        initialize();
    }

    /**
     * Builds the side menu holding both RecyclerViews, then loads addresses and payment methods.
     * The date adapter starts on an empty datesList; the time adapter is created only once
     * TaskDateTime has dates with slots.
     */
    private void initialize() {
        if (mycobmodel != null) {

            // right-side menu holding the delivery date and time lists
            mSlidingMenu = new SlidingMenu(getActivity());
            mSlidingMenu.attachToActivity(getActivity(), 1);
            mSlidingMenu.setTouchModeAbove(2);
            mSlidingMenu.setMode(1);
            mSlidingMenu.setMenu(R.layout.rightview2);
            mSlidingMenu.setSlidingEnabled(true);
            rvdate = mSlidingMenu.findViewById(R.id.rvdate);
            rvtime = mSlidingMenu.findViewById(R.id.rvtime);

            rvdate.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvtime.setLayoutManager(new LinearLayoutManager(getActivity()));
            ivcancel = (ImageView) mSlidingMenu.findViewById(R.id.ivcancel);
            ivright = (ImageView) mSlidingMenu.findViewById(R.id.ivright);

            datesList = new ArrayList<>();
            dateAdapter = new AdapterDate();
            rvdate.setAdapter(dateAdapter);

            // Both header icons only toggle the menu; selections made inside it are kept.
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

            getAdd();
            getPay();
        }
    }

    private AdapterDate dateAdapter;
    private AdapterTime timeAdapter;

    /**
     * Shows the delivery label as HTML: a grey DELIVERY prefix followed by the given text in blue.
     * Any exception from the markup is swallowed, and the label then keeps its previous text.
     */
    public void setMyTextColor(String date) {

        try {
            String delivery = " <font color='#7d7d7d'>DELIVERY  </font><font color='#207DCD'>" + date + "</font>";
            tvdate.setText(Html.fromHtml(delivery), TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches delivery dates again on every tap, because they depend on the chosen address; with
     * no address only a toast is shown.
     */
    @OnClick(R.id.textView_deldate)

    public void onDate(View view) {

        if (addressmodel != null) {
            if (isNetworkAvailable()) {
                new TaskDateTime().execute();
            } else {
                showMessage(null, getString(R.string.nointernet));
            }
        } else {
            showToast("Please select delivery address");
        }

    }

    /**
     * Lists datesList in the side menu; tapping a row makes it the selected_date and redraws the
     * time list for that date.
     */
    public class AdapterDate extends RecyclerView.Adapter<AdapterDate.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.dateinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Server dates are trimmed and converted from format1 to format2. If parsing fails,
            // the row keeps whatever text its recycled view already held.
            Dates dates = datesList.get(position);
            String strDate = dates.getDate();
            strDate = strDate.trim();
            try {
                Date date22 = format1.parse(strDate);
                String finalDate = format2.format(date22);

                holder.text1.setText(finalDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The discount icon shows when dis is set and not "0". TaskDateTime copies the first
            // non-zero slot discount into each date, so a date is marked when any of its slots has
            // a discount.
            if (dates.getDis() != null && !dates.getDis().trim().equalsIgnoreCase("0")) {
                holder.ivpercent.setVisibility(View.VISIBLE);
                holder.ivpercent.setImageResource(R.drawable.off_date);
            } else {
                holder.ivpercent.setImageResource(0);
                holder.ivpercent.setVisibility(View.INVISIBLE);
            }

            // The highlight compares the stored delivery date with the raw server string, ignoring
            // case, so only the chosen date gets the selection colour.
            if (getActivity() != null && mycobmodel.getDeliveryDate() != null) {

                if (dates.getDate().equalsIgnoreCase(mycobmodel.getDeliveryDate())) {
                    holder.llclick.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_dateselect));
                } else {
                    holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                }
            }


            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Changing the date drops the previous time slot, since it belonged to the
                        // old date, and redraws the time list. Tapping the same date keeps the
                        // time. This runs only when a delivery date is already set, which
                        // TaskDateTime does before opening the menu. Exceptions are swallowed and
                        // both lists are still refreshed below.
                        selected_date = holder.getAdapterPosition();
                        if (mycobmodel.getDeliveryDate() != null) {
                            if (!mycobmodel.getDeliveryDate().equalsIgnoreCase(datesList.get(selected_date).getDate())) {
                                mycobmodel.setDeliveryDate(datesList.get(selected_date).getDate());
                                mycobmodel.setDeliveryTime(null);
                                timeAdapter.notifyDataSetChanged();
                            } else {
                                mycobmodel.setDeliveryDate(datesList.get(selected_date).getDate());
                            }
                            parseDate(false);
                        }
                    } catch (Exception e) {

                    }
                    // Redraws the date rows for the new highlight and, through onTime, the slots
                    // of the new selected_date.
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
            TextView text1;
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
     * Refreshes the time list only when an address and a delivery date are both chosen; otherwise
     * it tells the user which one is missing.
     */
    private void onTime() {

        if (addressmodel != null) {
            if (mycobmodel.getDeliveryDate() != null) {

                timeAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(getActivity(), "Please select delivery date", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please select delivery address", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Lists the time slots of datesList[selected_date]. Full slots are greyed and ignore taps;
     * tapping a free slot stores it in the model and updates the delivery label.
     */
    public class AdapterTime extends RecyclerView.Adapter<AdapterTime.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.timeinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            TimeSlots slot = datesList.get(selected_date).getSlots().get(position);
            // A label containing only one of AM or PM loses the first occurrence of it, while a
            // label containing both keeps its text. For example, "9-11 AM" shows as "9-11 " and
            // "11 AM-1 PM" stays unchanged.
            if (slot.getSlot().contains("PM") && slot.getSlot().contains("AM")) {

                holder.text1.setText(slot.getSlot());

            } else if (slot.getSlot().contains("PM")) {

                holder.text1.setText(slot.getSlot().replaceFirst("PM", ""));

            } else if (slot.getSlot().contains("AM")) {
                holder.text1.setText(slot.getSlot().replaceFirst("AM", ""));
            } else {

                holder.text1.setText(slot.getSlot());
            }

            // A non-zero discount wins over a non-zero surcharge. A discount shows its value in
            // green with the off icon; a surcharge shows "+" and the trimmed value in red. With
            // neither, the badge frame is hidden and the icon and text are reset, because holders
            // are reused.
            if (slot.getDis() != null && !slot.getDis().equalsIgnoreCase("0")) {
                holder.flsurge.setVisibility(View.VISIBLE);
                holder.tvpercent.setText(slot.getDis());
                holder.ivsurge.setImageResource(R.drawable.surge_plusoff);
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_surge));

            } else if (slot.getSe() != null && !slot.getSe().trim().equalsIgnoreCase("0")) {

                holder.flsurge.setVisibility(View.VISIBLE);
                holder.ivsurge.setImageResource(R.drawable.surge_minus);
                holder.tvpercent.setText("+" + slot.getSe().trim());
                holder.tvpercent.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_surge));

            } else {
                holder.ivsurge.setImageResource(0);
                holder.tvpercent.setText("");
                holder.flsurge.setVisibility(View.GONE);
            }

            // A full slot greys both texts; the else branch restores the normal colour and hides
            // the text, so a recycled holder does not keep a full slot's look.
            if (slot.isSf()) {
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

            // The tick is matched on the slot's label text, the same value stored as the delivery
            // time, not on its id.
            if (mycobmodel.getDeliveryTime() != null) {
                if (slot.getSlot().equalsIgnoreCase(mycobmodel.getDeliveryTime())) {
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
                        // Re-reads the slot at the holder's current position; a full slot (isSf)
                        // leaves the selection unchanged. A free slot stores its label, its id
                        // and, when present, its disT and seT values, which clientOrder later
                        // sends as dDis and dSer.
                        TimeSlots timeSlots = datesList.get(selected_date).getSlots().get(holder.getAdapterPosition());
                        if (timeSlots != null) {

                            if (!timeSlots.isSf()) {
                                mycobmodel.setDeliveryTime(timeSlots.getSlot());
                                mycobmodel.setDeliverySlotId(timeSlots.getId());
                                if (timeSlots.getDisT() != null) {
                                    mycobmodel.setDeliverydisT(timeSlots.getDisT());
                                }
                                if (timeSlots.getSeT() != null) {
                                    mycobmodel.setDeliveryseT(timeSlots.getSeT());
                                }
                                parseDate(true);
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Gives zero rows when the selected date has no slot list, so the time list stays
            // empty instead of failing.
            return datesList.get(selected_date).getSlots() == null ? 0 : datesList.get(selected_date).getSlots().size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.flsurge)
            FrameLayout flsurge;
            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.ivselect)
            ImageView ivselect;
            @BindView(R.id.tvpercent)
            TextView tvpercent;
            @BindView(R.id.ivsurge)
            ImageView ivsurge;
            @BindView(R.id.tvslotfull)
            TextView tvslotfull;
            @BindView(R.id.llclick)
            LinearLayout llclick;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Payment spinner adapter with two row layouts: getView draws the closed spinner with
     * inflate_payment, and getDropDownView draws list rows with inflate_paymentrow. Rows are
     * inflated fresh on every call; convertView is not reused.
     */
    public class MyCustomAdapter extends ArrayAdapter<ModelCard> {

        public MyCustomAdapter(Context context,
                               int textviwresid, List<ModelCard> objects) {
            super(context, textviwresid, objects);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCusView(position, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            // Expired cards are disabled, so they appear in the drop-down but cannot be picked.
            if (getItem(position).isExpired()) {
                return false;
            } else {
                return true;
            }
        }

        public View getCusView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = inflater.inflate(R.layout.inflate_payment, parent, false);
            TextView label = (TextView) row.findViewById(R.id.tvcard);
            ImageView imageView = (ImageView) row.findViewById(R.id.ivcard);
            TextView tvExpire = (TextView) row.findViewById(R.id.tvexpire);
            ImageView ivDelete = (ImageView) row.findViewById(R.id.ivdelete);
            ModelCard model = modelCardList.get(position);
            // Cash and ADD CARD rows never get expiry text or a delete icon. For cards,
            // expiring-soon is tested before expired. Expiring-soon, expired and non-default cards
            // each get a delete icon that asks to remove the card; the default card has none.
            if (!model.getMaskedCardNo().equalsIgnoreCase((getString(R.string.payment_cash))) && !model.getMaskedCardNo().equalsIgnoreCase("ADD CARD")) {
                if (model.isExpiringSoon()) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvExpire.setTextColor(ContextCompat.getColor(getContext(), R.color.cardorange));
                    tvExpire.setText(getString(R.string.error_cardexpiresoon));
                    ivDelete.setImageResource(R.drawable.delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else if (model.isExpired()) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_payment));
                    tvExpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                    tvExpire.setText(getString(R.string.error_cardexpire));
                    ivDelete.setImageResource(R.drawable.delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });

                } else if (!model.isDefault()) {

                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvExpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                    tvExpire.setText("");
                    ivDelete.setImageResource(R.drawable.delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvExpire.setText("");
                    ivDelete.setImageResource(0);
                }
            } else {
                tvExpire.setText("");
                ivDelete.setImageResource(0);
            }
            // Labels are upper-cased here. The cash row uses a bundled icon, other rows load their
            // card-type image with Glide, and rows with a null image show none.
            label.setText(model.getMaskedCardNo().toUpperCase());
            if (model.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))) {
                imageView.setImageResource(R.drawable.ic_cash);
            } else if (model.getCardTypeImage() != null) {
                GlideApp.with(FragmentPayment.this).
                        load(model.getCardTypeImage()).
                        into(imageView);
            } else {
                imageView.setImageResource(0);
            }
            return row;
        }

        /**
         * Only passes the card id to the confirmation dialog; the list is refreshed once the
         * server confirms the delete.
         */
        public void onDeleteCard(ModelCard data) {
            deletePaymentExpireorExpireSoon(data.get_id());
        }

        /**
         * Drop-down counterpart of getCusView with the same branch order; the label keeps its
         * original case and the cash icon is also loaded through Glide.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            ModelCard model = modelCardList.get(position);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = inflater.inflate(R.layout.inflate_paymentrow, parent, false);
            TextView label = (TextView) row.findViewById(R.id.tvcard);
            ImageView imageView = (ImageView) row.findViewById(R.id.ivcard);
            label.setText(model.getMaskedCardNo());
            TextView tvExpire = (TextView) row.findViewById(R.id.tvexpire);
            ImageView ivDelete = (ImageView) row.findViewById(R.id.ivdelete);
            if (!model.getMaskedCardNo().equalsIgnoreCase((getString(R.string.payment_cash))) && !model.getMaskedCardNo().equalsIgnoreCase("ADD CARD")) {
                if (model.isExpiringSoon()) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvExpire.setTextColor(ContextCompat.getColor(getContext(), R.color.cardorange));
                    tvExpire.setText(getString(R.string.error_cardexpiresoon));
                    ivDelete.setImageResource(R.drawable.delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else if (model.isExpired()) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_payment));
                    tvExpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                    tvExpire.setText(getString(R.string.error_cardexpire));
                    ivDelete.setImageResource(R.drawable.delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });

                } else if (!model.isDefault()) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvExpire.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                    tvExpire.setText("");
                    ivDelete.setImageResource(R.drawable.delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteCard(modelCardList.get(position));
                        }
                    });
                } else {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                    tvExpire.setText("");
                    ivDelete.setImageResource(0);
                    ivDelete.setOnClickListener(null);
                }
            } else {
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
                tvExpire.setText("");
                ivDelete.setImageResource(0);
                ivDelete.setOnClickListener(null);
            }
            if (model.getMaskedCardNo().equalsIgnoreCase(getString(R.string.payment_cash))) {
                GlideApp.with(FragmentPayment.this).
                        load(R.drawable.ic_cash).
                        into(imageView);
            } else if (model.getCardTypeImage() != null) {
                GlideApp.with(FragmentPayment.this).
                        load(modelCardList.get(position).getCardTypeImage()).
                        into(imageView);
            } else {
                imageView.setImageResource(0);
            }
            return row;
        }
    }

    /**
     * Launches PaymentAddActivity with hascard=true under CARD_CODE, so its result reloads the
     * payment list.
     */
    private void addCardIntent() {
        Intent intent = new Intent(getActivity(), PaymentAddActivity.class);
        intent.putExtra("hascard", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, CARD_CODE);
    }

    /**
     * Uses the cached payment string when getPayment returns one. Otherwise GetCardTask fetches it
     * on the thread-pool executor and calls changePayment itself.
     */
    private void getPay() {
        payment = getPayment();
        if (payment != null) {
            changePayment(payment);
        } else {
            GetCardTask getCardTask = new GetCardTask();
            getCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Rebuilds the spinner list from a JSON card array. A synthetic cash row with id "0" goes
     * first when the stored default ptid is 1 and last otherwise; with no cards it is the only
     * card-type row. An ADD CARD row is then appended last. E.g. two cards with ptid 1 give [Cash,
     * card1, card2, ADD CARD], so position 3 opens the add-card screen.
     */
    private void changePayment(String response) {
        ModelCard modelCardCash = new ModelCard();
        modelCardCash.setMaskedCardNo(getString(R.string.payment_cash));
        modelCardCash.setuU_CardId("-1");
        modelCardCash.setCardTypeImage("0");
        modelCardCash.set_id("0");
        if (response != null) {
            modelCardList = getList(response, ModelCard.class);
            if (modelCardList != null && modelCardList.size() > 0) {
                if (getDefaultPtid() == 1) {
                    modelCardList.add(0, modelCardCash);
                } else {
                    modelCardList.add(modelCardCash);
                }
            } else {
                modelCardList = new ArrayList<>();
                modelCardList.add(0, modelCardCash);
            }
        } else {
            modelCardList = new ArrayList<>();
            modelCardList.add(0, modelCardCash);
        }
        ModelCard modelCardAdd = new ModelCard();
        modelCardAdd.setMaskedCardNo("ADD CARD");
        modelCardAdd.setuU_CardId("0");
        modelCardAdd.set_id("0");
        modelCardAdd.setCardTypeImage("0");
        modelCardList.add(modelCardAdd);
        initializePayment();

    }

    /**
     * The ArrayAdapter still holds the list object it was built with, which changePayment
     * replaced, so the new rows are copied in through clear and addAll.
     */
    private void initializePayment() {
        myCustomAdapter.clear();
        myCustomAdapter.addAll(modelCardList);
        myCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the address JSON cached in SharedPreferences under ADDRESS when present; otherwise
     * GetAddressTask fetches it on the thread-pool executor.
     */
    private void getAdd() {
        address = getAddress();
        if (address != null) {
            changeAddress(address);
        } else {
            GetAddressTask task = new GetAddressTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both spinners share this listener and are told apart by view id; the last row of each is
        // the synthetic add entry.
        switch (parent.getId()) {
            case R.id.spinner_cards:
                // The add row clears the chosen card and opens the add-card screen; with [Cash,
                // card, ADD CARD], position 2 is the add row. A real row records its position and
                // passes its id to the model.
                if (position == (modelCardList.size() - 1)) {
                    mCardModel = null;
                    addCardIntent();
                } else {
                    selectedPOS1 = position;
                    mCardModel = (ModelCard) parent.getItemAtPosition(position);
                    mycobmodel.setPaymentTypeId(mCardModel.get_id());
                }
                break;
            case R.id.spinner_deladdress:
                // The add row clears the address, delivery date and time, resets the label and
                // opens the add-address screen. Picking a real address also clears date and time,
                // because slots are fetched per address.
                if (position == (mAddressModel.size() - 1)) {
                    mycobmodel.setDeliveryAddressId(null);
                    addressmodel = null;
                    mycobmodel.setDeliveryDate(null);
                    mycobmodel.setDeliveryTime(null);
                    tvdate.setText("DELIVERY DATE : TIME");
                    Intent intent = new Intent(getActivity(), TouristAddreessActivity.class);
                    intent.putExtra("video", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("hascard", true);
                    startActivityForResult(intent, ADDRESS_CODE);
                } else {
                    selectedPOS = position;
                    addressmodel = (AllAddressModel) parent.getItemAtPosition(position);
                    mycobmodel.setDeliveryAddressId(addressmodel.get_id());
                    mycobmodel.setDeliveryDate(null);
                    mycobmodel.setDeliveryTime(null);
                    tvdate.setText("DELIVERY DATE : TIME");
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches on request code. Addresses and cards are reloaded and the previous spinner
        // position is reselected; 998 stores a returned note; 996 sets dAt to "dDoor" and
        // highlights the door views only when the reply carries the Delivery extra, otherwise it
        // clears dAt.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDRESS_CODE) {
            getAdd();
            spinner_deladdress.setSelection(selectedPOS);
        } else if (requestCode == CARD_CODE) {
            getPay();
            sp_cards.setSelection(selectedPOS1);
            // Reads the selected row back so the model's payment id follows the reselection.
            mCardModel = (ModelCard) sp_cards.getSelectedItem();
            mycobmodel.setPaymentTypeId(mCardModel.get_id());
        } else if (requestCode == 998) {
            if (data != null && data.hasExtra(IpAddress.dNote)) {
                // The note comes back as JSON under the same key onNotes used to send it.
                mycobmodel.setdNote(mGson.fromJson((data.getStringExtra(IpAddress.dNote)), PickupDeliveryNoteModel.class));
            }
        } else if (requestCode == 996) {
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
     * Parses the address JSON, sorts it with sortAddress and appends an ADD ADDRESS row as the
     * last entry, which onItemSelected treats as the add action; then it replaces the adapter's
     * contents.
     */
    private void changeAddress(String response) {
        mAddressModel = getList(response, AllAddressModel.class);
        sortAddress(mAddressModel);
        AllAddressModel modelAdd = new AllAddressModel();
        modelAdd.setName("ADD ADDRESS");
        mAddressModel.add(modelAdd);
        ada.clear();
        ada.addAll(mAddressModel);
        ada.notifyDataSetChanged();
    }

    /**
     * Renders the stored delivery date through format2, adding " : " and the time when time is
     * true. If the date cannot be parsed, the raw strings are shown, so the label is updated
     * either way.
     */
    private void parseDate(boolean time) {
        try {
            if (time) {
                dateFormat = format2.format(format1.parse(mycobmodel.getDeliveryDate()));
                setMyTextColor(dateFormat + " : " + mycobmodel.getDeliveryTime());
            } else {

                dateFormat = format2.format(format1.parse(mycobmodel.getDeliveryDate()));
                setMyTextColor(dateFormat);
            }
        } catch (Exception e) {
            if (time) {
                setMyTextColor(mycobmodel.getDeliveryDate() + " : " + mycobmodel.getDeliveryTime());
            } else {
                setMyTextColor(mycobmodel.getDeliveryDate());
            }
        }

    }

    /**
     * Builds the promo dialog and keeps it in mAlertDialog so CheckPromoTask can close it on
     * success. Submitting an empty field only resets the hint; otherwise the code is stored in the
     * model before CheckPromoTask reads it.
     */
    public void callAlert() {
        mBuilder = new AlertDialog.Builder(getActivity());
        View promoView = getActivity().getLayoutInflater().inflate(R.layout.promo, null);
        final AppCompatButton bt = (AppCompatButton) promoView.findViewById(R.id.bt_submit);
        final AppCompatImageView ivClose = (AppCompatImageView) promoView.findViewById(R.id.ivcancel);
        tv2 = (AppCompatTextView) promoView.findViewById(R.id.tv2);
        et_promo = (AppCompatEditText) promoView.findViewById(R.id.et_promo);
        // The hint line tv2 also shows server errors; these callbacks restore the default prompt
        // once the user edits a non-empty field or clears it.
        et_promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (et_promo.getText().length() != 0) {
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
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_promo.getText().toString().isEmpty()) {
                    tv2.setText("Enter your Promo Code");
                    tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.appgrey));
                } else {
                    mycobmodel.setPromoCode(et_promo.getText().toString());

                    CheckPromoTask allOrdersTask = new CheckPromoTask();
                    allOrdersTask.execute();
                }
            }
        });
        mBuilder.setView(promoView);
        mAlertDialog = mBuilder.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the promo result text and closes itself after 2000 ms. Whether it closes by the timer
     * or by the close icon, the dismiss listener removes the pending runnable and copies the text
     * into the promo label.
     */
    public void callAlert2(final String value) {
        mBuilder = new AlertDialog.Builder(getActivity());
        View promoView = getActivity().getLayoutInflater().inflate(R.layout.promosuccess, null);
        TextView successTV = (TextView) promoView.findViewById(R.id.tvdiscount);
        successTV.setText(value);
        ImageView ivClose = (ImageView) promoView.findViewById(R.id.ivcancel);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        mBuilder.setView(promoView);
        mAlertDialog = mBuilder.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The Handler uses the calling thread's looper; callAlert2 is reached from onPostExecute,
        // so the runnable runs on the main thread.
        final Handler handler = new Handler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    tvpromocode.setText(value);
                }
            }
        };
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing the callback stops the timer from firing after the dialog was closed by
                // hand.
                handler.removeCallbacks(task);
                tvpromocode.setText(value);
            }
        });
        handler.postDelayed(task, 2000);
    }


    /**
     * Fetches the user's payment methods with the uid and token, shows a progress dialog
     * meanwhile, and ignores the reply when the fragment is being removed.
     */
    public class GetCardTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            FormBody.Builder formEncodingBuilder = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT());
            String whichURLString = "https://api.backend.example:14161/api/payment/getallpaymentmethods";
            return Post_ResponsesClass2(whichURLString, formEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null && !isRemoving()) {
                IpAddress.e("cardres" + result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        JSONObject paymentMethods = null;
                        JSONObject cash = null;
                        JSONObject card = null;
                        JSONObject payNow = null;
                        // paymentMethod may carry cash, card and payNow objects. Each is read with
                        // opt, so an absent one stays null; payNow also replaces the default
                        // pay-now id and title.
                        paymentMethods = jsonObject.optJSONObject("paymentMethod");
                        if (paymentMethods != null) {
                            cash = paymentMethods.optJSONObject("cash");
                            card = paymentMethods.optJSONObject("card");
                            payNow = paymentMethods.optJSONObject("payNow");
                            if (payNow != null) {
                                payNow_id = payNow.optString("value");
                                payNow_title = payNow.optString("text");
                            }
                        }
                        // Cash availability is always reported; pay-now availability is reported
                        // only when a payNow object exists.
                        if (cash != null && cash.optBoolean("available")) {
                            setCashAvailable(true);
                        } else {
                            setCashAvailable(false);
                        }
                        if (payNow != null) {
                            if (payNow.optBoolean("available")) {
                                setPayNowAvailable(true);
                            } else {
                                setPayNowAvailable(false);
                            }
                        }
                        // The default method is passed as ptid 3 for pay-now, 1 for cash and 2 for
                        // card, in that order. getBoolean throws when a present object lacks
                        // default, which jumps to the catch and skips the list rebuild below.
                        if (payNow != null && payNow.getBoolean("default") && payNow.optBoolean("available")) {
                            setDefaultPtid(3, payNow_id);
                        }
                        if (cash != null && cash.getBoolean("default") && cash.optBoolean("available")) {
                            setDefaultPtid(1, cash.optString("value"));
                        }
                        if (card != null && card.getBoolean("default") && card.optBoolean("available")) {
                            setDefaultPtid(2, card.getJSONArray("cardList").toString());
                        }
                        // A non-empty cardList is cached and shown in the spinner. Otherwise the
                        // cache is cleared and the spinner gets only the cash and ADD CARD rows.
                        if (card != null && card.getJSONArray("cardList").length() != 0) {
                            setPayment(card.getJSONArray("cardList").toString());
                            changePayment(card.getJSONArray("cardList").toString());
                        } else {
                            setPayment(null);
                            changePayment(null);
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches saved addresses. Status 1 with a non-empty list caches the raw array and fills the
     * spinner; an empty list only shows a toast. Statuses 2 and 10 both restart at
     * InitialActivity2, with addressexist=false or sms=true, and finish the host. Any other status
     * shows em.
     */
    public class GetAddressTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            FormBody.Builder formEncodingBuilder = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT());
            String whichURLString = "https://api.backend.example:14161/api/address/get";
            return Post_ResponsesClass2(whichURLString, formEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {

                Log.e("address", result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        mAddressModel = getList(jsonObject.getJSONArray("addresses").toString(), AllAddressModel.class);
                        if (mAddressModel != null && mAddressModel.size() > 0) {
                            sortAddress(mAddressModel);
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            changeAddress(jsonObject.getJSONArray("addresses").toString());
                        } else {
                            Toast.makeText(getActivity(), "No Addresses available", Toast.LENGTH_SHORT).show();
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
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("em"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Validates the promo code stored in the model, sending it with the pickup address id and the
     * service types.
     */
    public class CheckPromoTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // With no promo code nothing is sent; the null result then takes the generic error
            // path below, which also clears the code.
            String whichURLString = null;
            if (mycobmodel.getPromoCode() != null) {
                Map<String, String> mFormBuilder = new HashMap<>();
                mFormBuilder.put("uid", touristLogInTokenModel.getUid());
                mFormBuilder.put("t", touristLogInTokenModel.getT());
                mFormBuilder.put("promoCode", mycobmodel.getPromoCode());
                mFormBuilder.put("aid", mycobmodel.getPadid());
                mFormBuilder.put("serviceTypes", mycobmodel.getJobtype());
                whichURLString = "https://api.backend.example:14161/api/promo/check";
                return Post_ResponsesClass2(whichURLString, createRequestBody(mFormBuilder));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // On success the entry dialog closes and the server's code replaces the typed
                    // one before the result dialog opens. On status 0 the code and the field are
                    // cleared and the server error appears in red in the hint line, so the dialog
                    // stays open.
                    if (jsonObject.getInt("s") == 1) {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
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
                Toast.makeText(getActivity(), getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stored default payment type, or 0 when none is saved; changePayment puts the cash row first
     * only when it is 1.
     */
    @Override
    public int getDefaultPtid() {
        return mSharedPreferences.getInt("ptid", 0);
    }


    @Override
    public String getAddress() {
        return mSharedPreferences.getString("ADDRESS", null);
    }

    /**
     * Caches the address JSON under ADDRESS so later getAdd calls skip the network.
     */
    @Override
    public void setAddress(String address) {
        IpAddress.e("add saved");
        mSharedPreferences.edit().putString("ADDRESS", address).apply();

    }

    /**
     * Builds the order request. The note (as JSON), a non-blank slotRId, a room count above 0, the
     * delivery-day estimate, pAt, dAt and oid are added only when set. The ids, dates and slots
     * below are always added, even when null.
     */
    private Map<String, Object> clientOrder() {

        Map<String, Object> data = new HashMap<>();
        if (mycobmodel.getdNote() != null) {
            data.put(IpAddress.dNote, mGson.toJson(mycobmodel.getdNote()));
        }
        if (mycobmodel.getSlotRId() != null && mycobmodel.getSlotRId().trim().length() > 0) {
            data.put("slotRId", mycobmodel.getSlotRId());
        }
        if (mycobmodel.getCurtainRooms() > 0) {

            data.put("noOfRoom", String.valueOf(mycobmodel.getCurtainRooms()));
        }
        if (mycobmodel.getEstimateDeliveryDays() != null) {

            data.put("estimateDeliveryDays", mycobmodel.getEstimateDeliveryDays());
        }
        if (mycobmodel.getpAt() != null) {
            data.put("pAt", mycobmodel.getpAt());
        }
        if (mycobmodel.getdAt() != null) {
            data.put("dAt", mycobmodel.getdAt());
        }
        if (mycobmodel.getOid() != null) {
            data.put("oid", mycobmodel.getOid());
        }
        data.put("uid", touristLogInTokenModel.getUid());
        data.put("t", touristLogInTokenModel.getT());
        data.put("orderType", mycobmodel.getOrderType());
        data.put("serviceTypes", mycobmodel.getJobtype());
        data.put("orderSpeed", mycobmodel.getOrderSpeed());
        data.put("pickupAddressId", mycobmodel.getPadid());
        data.put("pickUpDate", mycobmodel.getPdate());
        data.put("pickUpSlotId", mycobmodel.getPtime());
        data.put("deliveryAddressId", mycobmodel.getDeliveryAddressId());
        data.put("deliveryDate", mycobmodel.getDeliveryDate());
        data.put("deliverySlotId", mycobmodel.getDeliveryTime());


        // A null payment id, "0" or "Cash" is sent as "Cash". The synthetic cash row's id is "0",
        // so choosing it sends "Cash", while card rows send their own id.
        if (mycobmodel.getPaymentTypeId() == null
                || mycobmodel.getPaymentTypeId().equalsIgnoreCase("0")
                || mycobmodel.getPaymentTypeId().equalsIgnoreCase("Cash")) {
            data.put("paymentTypeId", "Cash");
        } else {
            data.put("paymentTypeId", mycobmodel.getPaymentTypeId());

        }

        // Missing preferences fall back to defaultNewMAP, and a missing promo code becomes an
        // empty string. Missing pickup discount or surcharge values become "0", while the delivery
        // values are sent as they are.
        if (mycobmodel.getPref() != null) {
            data.put("preferences", mycobmodel.getPref());
        } else {
            data.put("preferences", defaultNewMAP());
        }
        if (mycobmodel.getPromoCode() == null || mycobmodel.getPromoCode().isEmpty()) {
            data.put("promoCode", "");
        } else {
            data.put("promoCode", mycobmodel.getPromoCode());
        }
        data.put("notes", "FROM ANDROID User App");
        data.put("dSer", mycobmodel.getDeliveryseT());
        data.put("dDis", mycobmodel.getDeliverydisT());
        if (mycobmodel.getPickUPdisT() != null) {
            data.put("pDis", mycobmodel.getPickUPdisT());
        } else {
            data.put("pDis", "0");
        }
        if (mycobmodel.getPickUpseT() != null) {
            data.put("pSer", mycobmodel.getPickUpseT());
        } else {
            data.put("pSer", "0");
        }

        return data;
    }

    /**
     * Requests delivery dates for the chosen address, the pickup date and slot, and the order
     * settings, then fills the side menu and opens it.
     */
    public class TaskDateTime extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String whichURLString = null;


            Map<String, String> mFormBuilder = new HashMap<>();

            mFormBuilder.put("uid", touristLogInTokenModel.getUid());
            mFormBuilder.put("t", touristLogInTokenModel.getT());
            mFormBuilder.put("deliveryAddressId", mycobmodel.getDeliveryAddressId());
            mFormBuilder.put("serviceTypes", mycobmodel.getJobtype());
            mFormBuilder.put("orderType", mycobmodel.getOrderType());
            mFormBuilder.put("orderSpeed", mycobmodel.getOrderSpeed());
            mFormBuilder.put("pickUpDate", mycobmodel.getPdate());
            mFormBuilder.put("pickUpSlotId", mycobmodel.getPtime());
            mFormBuilder.put("slotRId", mycobmodel.getSlotRId());


            if (createRequestBody(mFormBuilder) != null) {
                whichURLString = "https://api.backend.example:14161/api/order/deliverydates";
                return Post_ResponsesClass2(whichURLString, createRequestBody(mFormBuilder));
            }

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        datesList = getList(jsonObject.getJSONArray("dates").toString(), Dates.class);
                        if (datesList != null && datesList.size() > 0) {
                            // Marks each date with the first non-zero discount among its slots,
                            // which AdapterDate uses for the discount icon. E.g. slot discounts
                            // "0", "10", "5" give the date a dis of "10".
                            for (Dates dates : datesList) {
                                if (dates.getSlots() != null && dates.getSlots().size() > 0) {
                                    for (TimeSlots timeslots : dates.getSlots()) {
                                        if (timeslots.getDis() != null && !timeslots.getDis().equalsIgnoreCase("0")) {
                                            dates.setDis(timeslots.getDis());
                                            break;
                                        }

                                    }
                                }
                            }

                            // The earlier selected_date is kept while it still fits the new list;
                            // otherwise it falls back to the first date and the time is cleared.
                            // E.g. index 4 with three returned dates resets to 0.
                            if (datesList.size() > selected_date) {
                                mycobmodel.setDeliveryDate(datesList.get(selected_date).getDate());
                            } else {
                                selected_date = 0;
                                mycobmodel.setDeliveryDate(datesList.get(selected_date).getDate());
                                mycobmodel.setDeliveryTime(null);
                            }
                            if (mycobmodel.getDeliveryTime() != null) {
                                parseDate(true);
                            } else {
                                parseDate(false);
                            }

                            dateAdapter.notifyDataSetChanged();

                            // A new AdapterTime is attached only when the selected date has a slot
                            // list. The menu is toggled last, so it opens on lists that are
                            // already populated.
                            if (datesList.get(selected_date).getSlots() != null) {
                                timeAdapter = new AdapterTime();
                                rvtime.setAdapter(timeAdapter);
                            }
                            mSlidingMenu.toggle();
                        }
                    } else if (jsonObject.getInt("s") == 0) {

                        showMessage(null, jsonObject.getString("error"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }


    public class UpdateTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null && !isRemoving()) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        mSharedPreferences.edit().putInt("pos", 1).apply();

                        showToast(getString(R.string.message_order_new));
                        OrderModel orderModel = getObject(jsonObject.getJSONObject("em").toString(), OrderModel.class);
                        Intent intent = new Intent(getActivity(), OrderBookedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oid", orderModel.getOid());
                        intent.putExtra("B", true);
                        intent.putExtra("ordermodel", mGson.toJson(orderModel));
                        startActivity(intent);
                        getActivity().finish();
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Asks for confirmation in a dialog that back and outside touches cannot dismiss. OK sends the
     * delete with the uid and token on a new thread and handles the reply on the main thread.
     */
    public void deletePaymentExpireorExpireSoon(final String _id) {
        hideSoftkeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.deletepayment));
        builder.setMessage(getString(R.string.deletecard));
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showDialog();
                        garberaApiService.garberaDeletePayment(_id, touristLogInTokenModel.getUid(), touristLogInTokenModel.getT()).subscribeOn(Schedulers.newThread()).observeOn
                                (AndroidSchedulers.mainThread()).subscribe(garberaSuccessModel -> onDeletePayment(garberaSuccessModel), throwable -> onDeleteError(throwable));
                    }
                });
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        return;
                    }
                });
        builder.show();
    }

    private void onDeleteError(Throwable error) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    /**
     * A successful delete shows the server message and refetches the cards with GetCardTask, which
     * rebuilds and re-caches the spinner list. Otherwise the server's error is shown in preference
     * to its message.
     */
    private void onDeletePayment(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();
        if (garberaSuccessModel != null) {
            if (garberaSuccessModel.getS() == 1) {
                showToast(garberaSuccessModel.getMsg() + "");
                GetCardTask mCardTask = new GetCardTask();
                mCardTask.execute();
            } else if (garberaSuccessModel.getError() != null) {
                showMessage(null, garberaSuccessModel.getError());
            } else if (garberaSuccessModel.getMsg() != null) {
                showMessage(null, garberaSuccessModel.getMsg());
            }
        }
    }
}
