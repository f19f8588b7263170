/*
 * Lets the user view, add and delete saved payment methods and choose a default among them. When a
 * plan arrives in the "routine" extra, it also pays for that plan with a chosen method. On create,
 * initializeData sets up the list, and GETCardTask fetches all methods into modelCardList, moving
 * the default to the front. A new card either comes from the Stripe add-card screen, which
 * triggers a reload on success, or from a card.io scan. A scanned card goes through a client-token
 * fetch, Braintree tokenization and a nonce post in SaveCardTask, which reloads the list. Tapping
 * a row stores its masked number and id in CARDNUMBER and _ID, then either highlights it for
 * payment or sets it as the default on the server.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.PaymentType;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.PlanModel;
import com.com.garbera.model.SuccessModel;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for Add Payment Method screen
 */
public class PaymentAddActivity extends BaseActivity implements PaymentMethodNonceCreatedListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btpayment)
    AppCompatButton btpayment;
    @BindView(R.id.rlpayment)
    RelativeLayout rlpayment;
    @BindView(R.id.tvaddcard)
    TextView tvaddcard;
    @BindView(R.id.tvpayment)
    TextView tvpayment;
    /**
     * Reads modelCardList by position, so every reload ends with notifyDataSetChanged on it.
     */
    CardAdapter cardAdapter;
    /**
     * Backs the adapter. GETCardTask clears and refills this same list in place, while
     * oldParseData can replace it with a new one.
     */
    List<ModelCard> modelCardList;
    /**
     * Created afresh for each tokenization from the client token the server returns.
     */
    BraintreeFragment mBraintreeFragment;
    /**
     * month, year, cvv and cardnum hold the last scanned card until it is tokenized. CARDNUMBER
     * and _ID hold the last tapped row and start as empty strings, not null.
     */
    String month, year, cvv, cardnum, CARDNUMBER = "", _ID = "";
    /**
     * Non-null only when a plan was passed in. That puts the screen in payment mode, where tapping
     * a row selects it instead of making it the default.
     */
    PlanModel planModel;
    /**
     * Set only by oldParseData from the payNow "value" and used to build the synthetic payNow row.
     */
    private String payNow_id = null;
    /**
     * Set true once the server accepts a new card. oldParseData uses it with the "hascard" extra
     * to return RESULT_OK and close.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment1);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Gson returns null for a missing extra, so planModel stays null and the pay button and
        // add row are hidden. A plan with amount 25 shows "PAY SGD 25".
        planModel = mGson.fromJson(getIntent().getStringExtra("routine"), PlanModel.class);
        if (planModel != null) {
            btpayment.setText("PAY SGD " + planModel.getAmount());
            btpayment.setVisibility(View.VISIBLE);
        } else {
            rlpayment.setVisibility(View.GONE);
            btpayment.setVisibility(View.GONE);
        }
        // Runs after ButterKnife.bind because it configures rv.
        initializeData();
    }

    @OnClick(R.id.rlpayment)
    public void onAddPayment(View view) {
        addNewCard();
    }

    /**
     * this method activates the selected routine plan with the chosen payment method
     */
    public void payForGarberaRotine() {
        // Nothing is sent, and no dialog is shown, when the login model lacks a uid or token.
        if (isNetworkAvailable()) {
            if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                showDialog();
                // Sends the plan id and the selected _ID. The work runs on the io scheduler and
                // results come back on the main thread, so the handlers can touch views.
                garberaApiService.garberaRoutineActivate(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT()
                        , String.valueOf(planModel.getPlanId()), _ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(this::onSuccessPayRoutineStatus, this::onErrorPayRoutineStatus);
            }
        } else {
            showToast(getString(R.string.nointernet));
        }
    }

    /**
     * this method is to get error
     *
     * @param err is error
     */
    private void onErrorPayRoutineStatus(Throwable err) {
        // Any network or parsing failure lands here, closing the dialog before the generic error
        // is shown.
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    /**
     * this method is get success data
     *
     * @param model is model of response data
     */
    private void onSuccessPayRoutineStatus(SuccessModel model) {
        hideDialog();
        // s is 1 for success, 0 for a server error and 100 for removing the user. Any other value
        // only hides the dialog.
        if (model.getS() == 1) {
            showToast(model.getMsg());
            Intent intent = new Intent(getApplicationContext(), RoutineOrderBookedActivity.class);
            intent.putExtra("newuser", true);
            intent.putExtra("pos", 0);
            // CLEAR_TOP, with "newuser" true and "pos" 0, is what the booked-order screen receives
            // after a successful payment.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (model.getS() == 0) {
            showMessage(null, model.getError());
        } else if (model.getS() == 100) {
            mainApplication.removeUser(PaymentAddActivity.this);
        }
    }

    /**
     * here using for add the menu options
     *
     * @param menu is object of menu
     * @return boolean value
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.btpayment)
    public void onPayment(View view) {
        // Both fields start as empty strings, so this check only fails if a tapped row supplied a
        // null number or id.
        if (CARDNUMBER != null && _ID != null) {
            payForGarberaRotine();
        }
    }

    /**
     * here setting animation for backpressed
     */
    @Override
    public void onBackPressed() {
        // Only a screen opened without the "hascard" extra plays the slide-out animation.
        if (getIntent().hasExtra("hascard")) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
        }
    }

    /**
     * here using for checking the add icon
     *
     * @param item is object of menu
     * @return boolean value
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_add) {
            addNewCard();
        }
        // Falls through to the superclass for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    private void initializeData() {
        // The list must exist before the adapter is attached, because getItemCount reads it.
        modelCardList = new ArrayList<>();
        cardAdapter = new CardAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        rv.setAdapter(cardAdapter);
        getCards();
    }

    public void addCard(View view) {
        addNewCard();
    }

    /**
     * this method for add new card
     */
    public void addNewCard() {
        // touristLogInTokenModel must be non-null here. The gateway name is compared ignoring
        // case, and any other or null gateway falls back to the card.io scan.
        if (touristLogInTokenModel.getPaymentGateway() != null && touristLogInTokenModel.getPaymentGateway().equalsIgnoreCase("Stripe")) {
            Intent intent = new Intent(PaymentAddActivity.this, GarberaStripeAddCardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 101 marks a return from this screen in onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            openIntent2();
        }
    }

    private void addCardFragment(String value) {
        try {
            // value is the client token. Registering this activity as the listener makes
            // onPaymentMethodNonceCreated the next step once tokenization finishes.
            mBraintreeFragment = BraintreeFragment.newInstance(this, value);
            mBraintreeFragment.addListener(PaymentAddActivity.this);
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(cardnum)
                    .expirationMonth(month).cvv(cvv).expirationYear(year);
            // Tokenization reports back through the listener rather than returning a result here.
            Card.tokenize(mBraintreeFragment, cardBuilder);
        } catch (Exception e) {
            hideDialog();
            Toast.makeText(PaymentAddActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
        }
    }

    private void openIntent2() {
        Intent intent = new Intent(PaymentAddActivity.this, CardIOActivity.class);
        // The scan must capture expiry and CVV but no postal code. Its result comes back with
        // request code 100.
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        intent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 101 only reloads, and only on RESULT_OK. Every other code is treated as a card.io
        // result, so a cancelled scan without EXTRA_SCAN_RESULT does nothing.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                getCards();
            }
        } else {
            if (intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard creditCard = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                if (creditCard != null) {
                    // Strips all whitespace from the formatted number, so "4111 1111 1111 1111"
                    // becomes "4111111111111111".
                    cardnum = creditCard.getFormattedCardNumber().replaceAll("\\s", "");
                    if (creditCard.isExpiryValid()) {
                        // Month and year are plain decimal strings with no padding, so July
                        // becomes "7".
                        month = String.valueOf(creditCard.expiryMonth);
                        year = String.valueOf(creditCard.expiryYear);
                        cvv = String.valueOf(creditCard.cvv);
                        // Starts the token fetch that leads to tokenization and saving.
                        sendcardDetails();
                    } else {
                        showMessage(null, "Please enter valid card details");
                    }
                } else {
                    showMessage(null, "Card details are not valid");
                }
            }
        }
    }

    private void saveCards1(String token) {
        // A null token ends the flow: the dialog opened by GetTokenTask is hidden here because
        // nothing else will hide it.
        if (token != null) {
            addCardFragment(token);
        } else {
            hideDialog();
            Toast.makeText(PaymentAddActivity.this, "Token is empty", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendcardDetails() {
        if (isNetworkAvailable()) {
            // The progress dialog is opened in GetTokenTask.onPreExecute, not here.
            new GetTokenTask().execute();
        } else {
            Toast.makeText(PaymentAddActivity.this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Braintree calls this after tokenize succeeds. The nonce becomes strings[0] of
        // SaveCardTask.
        new SaveCardTask().execute(paymentMethodNonce.getNonce());
    }

    /**
     * this class is used for fetching the token from server using asyncTask
     */
    public class GetTokenTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays open through the token fetch and tokenization. The next step or an error path
            // closes it.
            PaymentAddActivity.this.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Posts the user's uid and t. A null response is treated as a failure in
            // onPostExecute.
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/gettoken", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                // getToken parses the body and continues to tokenization or shows the server's
                // error.
                getToken(s);
            } else {
                hideDialog();
                Toast.makeText(PaymentAddActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * this class is for saving the card's payment method nonce on the server
     */
    public class SaveCardTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PaymentAddActivity.this.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the nonce from onPaymentMethodNonceCreated.
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT())
                    .add("paymentMethodNonce", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/save", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is hidden before the outcome is checked, so every path below leaves it
            // closed.
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On s == 1 the screen marks that a card was added and reloads the list. On s
                    // == 0 it shows the server's error. Other values show nothing.
                    if (jsonObject.getInt("s") == 1) {
                        flag = true;
                        Toast.makeText(PaymentAddActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        getCards();
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(PaymentAddActivity.this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PaymentAddActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void getToken(String s) {
        try {
            IpAddress.e("token" + s);
            JSONObject jsonObject = new JSONObject(s);
            // On s == 1 the "token" field goes on to saveCards1. A missing token field throws
            // JSONException and reaches the catch below.
            if (jsonObject.getInt("s") == 1) {
                saveCards1(jsonObject.getString("token"));
            } else if (jsonObject.getInt("s") == 0) {
                hideDialog();
                Toast.makeText(PaymentAddActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            hideDialog();
            Toast.makeText(PaymentAddActivity.this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();

        }
    }

    private void getCards() {
        // Also used to reload after a card is saved, a default is set, a method is deleted or the
        // Stripe screen succeeds.
        if (isNetworkAvailable()) {
            new GETCardTask().execute();
        } else {
            showMessage(null, getString(R.string.nointernet));
        }
    }


    /**
     * this class is acts as adapter
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.VH> {

        /**
         * Position 0 uses cardinflate_row1 and every later row uses cardinflate_row2. GETCardTask
         * moves the default method to index 0, so the first layout shows it whenever a default
         * exists.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != 0) {
                return new VH((PaymentAddActivity.this).getLayoutInflater().inflate(R.layout.cardinflate_row2, parent, false));
            }
            return new VH((PaymentAddActivity.this).getLayoutInflater().inflate(R.layout.cardinflate_row1, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // A masked number of "Cash" in any case is shown as "Cash On Delivery", and a null one
            // as empty text.
            ModelCard modelCard = modelCardList.get(position);
            if (modelCard.getMaskedCardNo() != null) {
                if (modelCard.getMaskedCardNo().equalsIgnoreCase("Cash")) {
                    holder.tvcod.setText("Cash On Delivery");
                } else {
                    holder.tvcod.setText(modelCard.getMaskedCardNo());
                }
            } else {
                holder.tvcod.setText("");
            }
            if (modelCard.isAvailable()) {
                holder.tvcod.setTextColor(ContextCompat.getColor(PaymentAddActivity.this, R.color.addressinside));
            } else {
                holder.tvcod.setTextColor(ContextCompat.getColor(PaymentAddActivity.this, R.color.color160));
            }
            // Only rows with an expiry month above 0 can show the delete icon, and only when
            // expired, expiring soon or not the default. Rows with month 0 always hide it.
            if (modelCard.getExpiryMonth() > 0) {

                if (modelCard.isExpired() || modelCard.isExpiringSoon() || !modelCard.isDefault()) {
                    holder.ivdelete.setVisibility(View.VISIBLE);
                    holder.ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, so the id matches the row's
                            // current place in the list.
                            deletePaymentExpireorExpireSoon(modelCardList.get(holder.getAdapterPosition()).get_id());
                        }
                    });
                } else {
                    holder.ivdelete.setVisibility(View.GONE);
                }
            } else {
                holder.ivdelete.setVisibility(View.GONE);
            }
            if (modelCard.getMaskedCardNo() != null) {
                // "CASH ON DELIVERY" and "payNow" rows never get an expiry label. For other rows,
                // expired beats expiring soon, and only non-default rows get the delete drawable;
                // default rows get resource 0 (no image).
                if (!modelCard.getMaskedCardNo().equalsIgnoreCase("CASH ON DELIVERY") && !modelCard.getMaskedCardNo().equalsIgnoreCase("payNow")) {
                    if (modelCard.isExpired()) {
                        holder.tvexpire.setText("Expired");
                        holder.tvexpire.setVisibility(View.VISIBLE);
                        holder.tvexpire.setTextColor(ContextCompat.getColor(PaymentAddActivity.this, R.color.md_red_500));
                        if (!modelCard.isDefault()) {
                            holder.ivdelete.setImageResource(R.drawable.delete);
                        } else {
                            holder.ivdelete.setImageResource(0);
                        }
                    } else if (modelCard.isExpiringSoon()) {
                        holder.tvexpire.setTextColor(ContextCompat.getColor(PaymentAddActivity.this, R.color.cardorange));
                        holder.tvexpire.setText("Expiring Soon");
                        holder.tvexpire.setVisibility(View.VISIBLE);
                        if (!modelCard.isDefault()) {
                            holder.ivdelete.setImageResource(R.drawable.delete);
                        } else {
                            holder.ivdelete.setImageResource(0);
                        }
                    } else {
                        if (!modelCard.isDefault()) {
                            holder.tvexpire.setVisibility(View.GONE);
                            holder.tvexpire.setText("");
                            holder.ivdelete.setImageResource(R.drawable.delete);
                        } else {
                            holder.tvexpire.setVisibility(View.GONE);
                            holder.tvexpire.setText("");
                            holder.ivdelete.setImageResource(0);
                        }
                    }
                } else {
                    holder.tvexpire.setVisibility(View.GONE);
                    holder.tvexpire.setText("");
                    holder.ivdelete.setImageResource(0);
                }
            } else {
                holder.tvexpire.setVisibility(View.GONE);
                holder.tvexpire.setText("");
                holder.ivdelete.setImageResource(0);
            }
            // Replaces any listener set above on every bind. The icon still takes clicks only
            // where it is visible.
            holder.ivdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePaymentExpireorExpireSoon(modelCardList.get(holder.getAdapterPosition()).get_id());
                }
            });
            if (modelCard.getCardTypeImage() != null) {
                // A type image of "0", or an id of "0" or "Cash", shows the cash icon, and "3"
                // shows the paynow drawable. Any other non-blank value is treated as an image URL,
                // and a blank one falls back to the type's icon URL.
                if (!modelCard.getCardTypeImage().equalsIgnoreCase("0") && !modelCard.get_id().equalsIgnoreCase("0") && !modelCard.get_id().equalsIgnoreCase("Cash")) {
                    if (modelCard.getCardTypeImage().equalsIgnoreCase("3")) {
                        holder.ivcard.setImageResource(R.drawable.paynow);
                    } else {
                        try {
                            if (modelCard.getCardTypeImage() != null && modelCard.getCardTypeImage().trim().length() > 0) {
                                RequestOptions requestOptions = new RequestOptions();
                                // If Glide cannot load the URL, it shows the generic card drawable
                                // instead.
                                requestOptions.error(R.drawable.card);
                                Glide.with((PaymentAddActivity.this)).applyDefaultRequestOptions(requestOptions).load(modelCard.getCardTypeImage()).into(holder.ivcard);
                            } else {
                                if (modelCard.getIcon() != null && modelCard.getIcon().trim().length() > 0) {
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.error(R.drawable.card);
                                    Glide.with((PaymentAddActivity.this)).applyDefaultRequestOptions(requestOptions).load(modelCard.getIcon()).into(holder.ivcard);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    holder.ivcard.setImageResource(R.drawable.ic_cash);
                }
            } else {
                // Rows with no type image use the payment type's icon URL, or have their image
                // cleared when the icon is blank.
                if (modelCard.getIcon() != null && modelCard.getIcon().trim().length() > 0) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.error(R.drawable.card);
                    Glide.with((PaymentAddActivity.this)).applyDefaultRequestOptions(requestOptions).load(modelCard.getIcon()).into(holder.ivcard);
                } else {
                    holder.ivcard.setImageResource(0);
                }
            }
            holder.llcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped row's masked number and id for the pay button and the
                    // highlight below.
                    CARDNUMBER = modelCardList.get(holder.getAdapterPosition()).getMaskedCardNo();
                    _ID = modelCardList.get(holder.getAdapterPosition()).get_id();
                    if (planModel != null) {
                        // In payment mode, the tap only rebinds every row so the new _ID gets the
                        // selected background.
                        notifyDataSetChanged();
                    } else {
                        // Outside payment mode, the row becomes the default only if it is
                        // available, not already the default, not expired and the device is
                        // online. Each failing check shows its own message.
                        if (modelCardList.get(holder.getAdapterPosition()).isAvailable()) {
                            if (!modelCardList.get(holder.getAdapterPosition()).isDefault()) {
                                if (isNetworkAvailable()) {
                                    if (modelCardList.get(holder.getAdapterPosition()).isExpired()) {
                                        showMessage(null, getString(R.string.cardexpire));
                                    } else {
                                        if (modelCardList.get(holder.getAdapterPosition()).isAvailable()) {
                                            new SetDefaultPaymentMethod().execute(modelCardList.get(holder.getAdapterPosition()).get_id());
                                        } else {
                                            showMessage(null, getString(R.string.paymentnotavailable));
                                        }
                                    }
                                } else {
                                    showToast(getString(R.string.nointernet));
                                }
                            } else {
                                showMessage(null, getString(R.string.alreadydefault));
                            }
                        } else {
                            showMessage(null, "Current payment method is Temporarily unavailable");
                        }
                    }
                }
            });
            if (planModel != null) {
                // The selected row is matched by id ignoring case, and only in payment mode.
                if (_ID != null && modelCard != null && modelCard.get_id() != null && _ID.equalsIgnoreCase(modelCard.get_id())) {
                    holder.llcard.setBackgroundResource(R.drawable.payment_select);
                } else {
                    holder.llcard.setBackgroundResource(R.drawable.payment_round);
                }
            } else {
                holder.llcard.setBackgroundResource(R.drawable.payment_round);
            }
        }

        @Override
        public int getItemCount() {
            return modelCardList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvcod)
            AppCompatTextView tvcod;
            @BindView(R.id.ivcard)
            AppCompatImageView ivcard;
            @BindView(R.id.llcard)
            LinearLayout llcard;
            @BindView(R.id.tvexpire)
            AppCompatTextView tvexpire;
            @BindView(R.id.ivdelete)
            AppCompatImageView ivdelete;

            public VH(View itemView) {
                super(itemView);
                // Fills the five annotated fields through the matching binding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * this Async class is used for fetching card details from server
     */
    public class GETCardTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PaymentAddActivity.this.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Posts only the user's uid and t.
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/getallpaymentmethods", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The list is cleared before parsing, so a failed parse leaves the adapter showing
                // an empty or partly filled list.
                modelCardList.clear();
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("paymentMethod")) {
                    Type type = new TypeToken<HashMap<String, PaymentType>>() {

                    }.getType();
                    // The raw "paymentMethod" object is handed to setPaymentData and also parsed
                    // into a map from type key to PaymentType. HashMap order decides the order of
                    // types in the list.
                    String ss = jsonObject.optJSONObject("paymentMethod").toString();
                    setPaymentData(ss);
                    HashMap<String, PaymentType> map = mGson.fromJson(ss, type);
                    ModelCard card = null;
                    if (map != null) {
                        for (Map.Entry<String, PaymentType> entry : map.entrySet()) {
                            String key = entry.getKey();
                            PaymentType paymentType = entry.getValue();
                            ModelCard modelCard1;
                            // A type with cards adds each card, copying the type's detail,
                            // availability, visibility and icon onto it. Each card keeps its own
                            // default flag.
                            if (paymentType.getCardList() != null && paymentType.getCardList().size() > 0) {
                                for (ModelCard modelCard : paymentType.getCardList()) {
                                    modelCard1 = modelCard;
                                    modelCard1.setDetail(paymentType.getDetail());
                                    modelCard1.setAvailable(paymentType.getAvailable());
                                    modelCard1.setVisible(paymentType.getVisible());
                                    modelCard1.setIcon(paymentType.getIcon());
                                    // Each default row is reported through setDefaultPtid(0, id).
                                    // If several are default, the last one seen is the one moved
                                    // to the front.
                                    if (modelCard1.isDefault()) {
                                        card = modelCard1;
                                        setDefaultPtid(0, modelCard1.get_id());
                                    }
                                    modelCardList.add(modelCard1);
                                }
                            } else {
                                // A type without cards adds one synthetic row, but only when its
                                // value is non-blank. The value becomes the id and the text
                                // becomes the masked number.
                                if (paymentType.getValue() != null && paymentType.getValue().trim().length() > 0) {
                                    modelCard1 = new ModelCard();
                                    modelCard1.setDetail(paymentType.getDetail());
                                    modelCard1.setAvailable(paymentType.getAvailable());
                                    modelCard1.setDefault(paymentType.getDefault());
                                    modelCard1.setVisible(paymentType.getVisible());
                                    modelCard1.set_id(paymentType.getValue());
                                    modelCard1.setMaskedCardNo(paymentType.getText());
                                    modelCard1.setIcon(paymentType.getIcon());
                                    if (modelCard1.isDefault()) {
                                        card = modelCard1;
                                        setDefaultPtid(0, modelCard1.get_id());
                                    }
                                    modelCardList.add(modelCard1);
                                }
                            }

                        }
                    }

                    // Moves the default row to the front, so [A, B(default), C] becomes [B, A, C].
                    if (card != null) {
                        if (card.get_id() != null) {
                            modelCardList.remove(card);
                            modelCardList.add(0, card);
                        }
                    }
                }
            } catch (Exception e) {
                showToast(getString(R.string.someerror));
            } finally {
                // Runs on success and failure alike, so the list is redrawn and the dialog closed
                // either way.
                cardAdapter.notifyDataSetChanged();
                hideDialog();
            }
        }
    }

    /**
     * this method parses a payment methods response in the older format
     *
     * @param s is string object
     */
    private void oldParseData(String s) {
        // Handles a response whose "paymentMethod" holds separate "cash", "card" and "payNow"
        // objects. Each one is optional.
        try {
            hideDialog();
            if (s != null) {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("s") == 1) {
                    JSONObject juser = jsonObject.optJSONObject("paymentMethod");
                    JSONObject cash = null, card = null, payNow = null;
                    if (juser != null) {
                        cash = juser.optJSONObject("cash");
                        card = juser.optJSONObject("card");
                        payNow = juser.optJSONObject("payNow");
                    }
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
                    if (payNow != null) {
                        payNow_id = payNow.getString("value");
                    }
                    // Default codes are 3 for payNow, 1 for cash and 2 for card. A method is
                    // recorded as the default only when it is also available.
                    if (payNow != null && payNow.getBoolean("default")) {
                        if (payNow.optBoolean("available")) {
                            setDefaultPtid(3, payNow.optString("value"));
                        }
                    }
                    if (cash != null && cash.getBoolean("default")) {
                        if (cash.optBoolean("available")) {
                            setDefaultPtid(1, cash.optString("value"));
                        }
                    }
                    if (card != null && card.getBoolean("default")) {
                        if (card.optBoolean("available")) {
                            setDefaultPtid(2, card.getJSONArray("cardList").toString());
                        }
                    }
                    if (card != null) {
                        // Replaces the list field with the parsed cards. The adapter picks the new
                        // list up because it reads the field on every call.
                        modelCardList = getList(card.getJSONArray("cardList").toString(), ModelCard.class);
                    }
                    if (modelCardList != null && modelCardList.size() > 0) {
                        setPayment(card.getJSONArray("cardList").toString());
                        tvaddcard.setText("+ ADD ANOTHER CARD");
                    } else {
                        setPayment();
                        tvaddcard.setText("+ ADD CARD");
                    }
                    // When the screen was opened with "hascard" and a card was just saved, it
                    // returns RESULT_OK and closes instead of redrawing.
                    if (getIntent().hasExtra("hascard") && flag) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // Builds a synthetic cash row. Its type image "0" makes the adapter draw
                        // the cash icon, and its id is the cash "value".
                        ModelCard cash1 = new ModelCard();
                        cash1.setMaskedCardNo("CASH ON DELIVERY");
                        cash1.setuU_CardId("-1");
                        cash1.setCardTypeImage("0");
                        cash1.set_id(cash.optString("value"));
                        ModelCard payNow1 = addPayNowModel(payNow_id);
                        // The synthetic rows' default flags follow getDefaultPtid: 3 marks payNow,
                        // 1 marks cash, and any other code marks neither.
                        if (getDefaultPtid() == 3) {
                            if (payNow1 != null) {
                                payNow1.setDefault(true);
                            }
                            cash1.setDefault(false);
                        } else if (getDefaultPtid() == 1) {
                            if (payNow1 != null) {
                                payNow1.setDefault(false);
                            }
                            cash1.setDefault(true);
                        } else {
                            if (payNow1 != null) {
                                payNow1.setDefault(false);
                            }
                            cash1.setDefault(false);
                        }
                        if (modelCardList != null) {
                            // In payment mode, the add row is shown only when there are no cards,
                            // and no cash or payNow rows are added.
                            if (planModel != null) {
                                if (modelCardList.size() == 0) {
                                    rlpayment.setVisibility(View.VISIBLE);
                                } else {
                                    rlpayment.setVisibility(View.GONE);
                                }
                            } else {
                                if (modelCardList.size() > 0) {
                                    // Otherwise cash and payNow go to indices 0 and 1 ahead of the
                                    // cards. Cash comes first for code 1 or an unknown code,
                                    // payNow for 2 or 3. With cards [V], code 2 and both
                                    // available, the list is [payNow, cash, V] before sortPayment.
                                    if (getDefaultPtid() == 1) {
                                        if (cash != null && cash.getBoolean("available")) {
                                            modelCardList.add(0, cash1);
                                        }
                                        if (payNow != null && payNow.getBoolean("available")) {
                                            modelCardList.add(1, payNow1);
                                        }
                                    } else if (getDefaultPtid() == 2) {
                                        if (payNow != null && payNow.getBoolean("available")) {
                                            modelCardList.add(0, payNow1);
                                        }
                                        if (cash != null && cash.getBoolean("available")) {
                                            modelCardList.add(1, cash1);
                                        }
                                    } else if (getDefaultPtid() == 3) {
                                        if (payNow != null && payNow.getBoolean("available")) {
                                            modelCardList.add(0, payNow1);
                                        }
                                        if (cash != null && cash.getBoolean("available")) {
                                            modelCardList.add(1, cash1);
                                        }
                                    } else {
                                        if (cash != null && cash.getBoolean("available")) {
                                            modelCardList.add(0, cash1);
                                        }
                                        if (payNow != null && payNow.getBoolean("available")) {
                                            modelCardList.add(1, payNow1);
                                        }
                                    }
                                    sortPayment(modelCardList);
                                } else {
                                    // With no cards, the list holds only the available cash and
                                    // payNow rows before sorting.
                                    modelCardList = new ArrayList<>();
                                    if (cash != null && cash.getBoolean("available")) {
                                        modelCardList.add(0, cash1);
                                    }
                                    if (payNow1 != null && payNow != null && payNow.getBoolean("available")) {
                                        modelCardList.add(1, payNow1);
                                    }
                                    sortPayment(modelCardList);
                                }
                            }

                            cardAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ModelCard addPayNowModel(String payNow_id) {
        // Returns null without an id. Otherwise the id serves as both the masked number and the
        // row id, and type image "3" selects the paynow drawable in the adapter.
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
     * Asks the server to make the tapped row the default. On success it records the matching
     * default code and reloads the list.
     */
    public class SetDefaultPaymentMethod extends AsyncTask<String, String, String> {
        String _id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PaymentAddActivity.this.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Kept so onPostExecute can tell which kind of method became the default. AsyncTask
            // runs that method only after this one finishes.
            _id = strings[0];
            FormBody.Builder formBuilder1 = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT())
                    .add("_id", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/setdefaultpaymentmethod", formBuilder1);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        // An id of "Cash" maps to code 1 and "payNow" to 3, both ignoring case.
                        // Any other id is treated as a card, code 2, and its toast uses CARDNUMBER
                        // from the tap.
                        if (_id.equalsIgnoreCase("Cash")) {
                            setDefaultPtid(1);
                            showToast("COD selected as default payment mode");
                        } else if (_id.equalsIgnoreCase("payNow")) {
                            setDefaultPtid(3);
                            showToast("PAY NOW selected as default payment mode");
                        } else {
                            setDefaultPtid(2);
                            showToast(CARDNUMBER + " selected as default payment mode");
                        }
                        getCards();
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.jsonerror));
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }


    /**
     * this method asks for confirmation and then deletes the payment method
     */
    public void deletePaymentExpireorExpireSoon(String _id) {
        // Asks for confirmation in a dialog that cannot be dismissed by tapping outside. Only OK
        // sends the delete, and CANCEL just closes the dialog.
        hideSoftkeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentAddActivity.this);
        builder.setTitle(getString(R.string.deletepayment));
        builder.setMessage(getString(R.string.deletecard));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PaymentAddActivity.this.showDialog();
                // The delete runs on a new thread and its results come back on the main thread, so
                // the handlers can update views.
                garberaApiService.garberaDeletePayment(_id, touristLogInTokenModel.getUid(), touristLogInTokenModel.getT()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(the -> onDeletePayment(the), e -> onDeleteError(e));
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
     * this method shows an error when deleting fails
     *
     * @param e it holding throwable
     */
    private void onDeleteError(Throwable e) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));
    }

    /**
     * this method is for success message when the card is delete successfully
     *
     * @param garberaSuccessModel it holding the response data from server
     */
    private void onDeletePayment(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();
        // A null response only hides the dialog. On success the list reloads. On failure the
        // server's error is preferred over its msg, and nothing is shown when both are null.
        if (garberaSuccessModel != null) {
            if (garberaSuccessModel.getS() == 1) {
                getCards();
                showToast("" + garberaSuccessModel.getMsg());
            } else {
                if (garberaSuccessModel.getError() != null) {
                    showMessage(null, garberaSuccessModel.getError());
                } else if (garberaSuccessModel.getMsg() != null) {
                    showMessage(null, garberaSuccessModel.getMsg());
                }
            }

        }
    }
}
