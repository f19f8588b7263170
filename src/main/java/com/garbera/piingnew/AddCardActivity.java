/*
 * Manages the user's payment methods: GETCardTask loads them, saved cards and other listed methods
 * fill modelCardList for the RecyclerView, and the cash and pay-now entries drive their own fixed
 * rows. A tap on a list row, a fixed row or a delete button posts a change, and each successful
 * change ends in getCards(null), which rebuilds that state and the radio styling. Adding a card
 * opens a separate screen when the gateway is "Stripe"; otherwise it scans with card.io, fetches a
 * client token, tokenizes with Braintree and saves the nonce, in that order. The "hascard" extra
 * switches layouts, the looping video, ivdone and back handling.
 */
package com.garbera.piingnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.bumptech.glide.request.RequestOptions;
import com.com.garbera.model.ModelCard;
import com.com.garbera.model.PaymentType;
import com.com.garbera.model.GarberaSuccessModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends BaseActivity implements PaymentMethodNonceCreatedListener {

    /**
     * Filled by ButterKnife.bind(this) in onCreate and null until then, so nothing may touch these
     * views before setContentView and bind have run.
     */
    @BindView(R.id.iccard)
    AppCompatImageView iccard;
    @BindView(R.id.llcod)
    LinearLayout llcod;
    @BindView(R.id.ivdot)
    AppCompatImageView ivdot;
    @BindView(R.id.icpaynow)
    AppCompatImageView icpaynow;
    @BindView(R.id.ivor)
    AppCompatImageView ivor;
    @BindView(R.id.tvcod)
    AppCompatTextView tvcod;
    @BindView(R.id.ivdotpaynow)
    AppCompatImageView ivdotpaynow;
    @BindView(R.id.llpaynow)
    LinearLayout llpaynow;
    @BindView(R.id.iccash)
    AppCompatImageView iccash;
    @BindView(R.id.ivback)
    AppCompatImageView ivback;
    @BindView(R.id.ivdone)
    AppCompatImageView ivdone;

    /**
     * Cash and pay-now entries are kept out of modelCardList and shown in their own rows, while
     * modelCardCard holds the card group's detail, availability and icon; GETCardTask reassigns
     * them and never clears them, so a response that omits a group leaves the earlier value in
     * place.
     */
    ModelCard modelCardCard, modelCardPaynow, modelCardCash;
    BraintreeFragment mBraintreeFragment;
    /**
     * Scanned card values, held from onActivityResult until addCardFragment builds the card once
     * the token request has returned.
     */
    String cardnum, month, year, cvv;
    /**
     * Adapter position of the last tapped list row; the cash and pay-now handlers reset it to -1.
     */
    int selectedpos = -1;
    CardAdapter cardAdapter;
    /**
     * Backing list the adapter renders directly: saved cards plus any non-card method whose value
     * is neither "Cash" nor "payNow".
     */
    List<ModelCard> modelCardList;
    List<ModelCard> mCardModelList;
    @BindView(R.id.rv)
    RecyclerView rv;


    @BindView(R.id.videoView_payment)
    VideoView mVideoView;

    @BindView(R.id.ivstatusbar3)
    AppCompatImageView ivstatusbar3;

    @BindView(R.id.lladdcard)
    LinearLayout lladdcard;
    @BindView(R.id.tvaddcard)
    AppCompatTextView tvaddcard;

    private String payNow_id = null;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks the ids up in the
     * inflated content; the adapter is attached while the list is still empty and is filled when
     * GETCardTask returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("hascard")) {
            trackEventAppsFlyer(this, "AF_PAYMENT_LIST_SCREEN");
            setContentView(R.layout.activity_paymenttwo);
        } else {
            trackEventAppsFlyer(this, "AF_REGISTRATION_PAYMENT_SCREEN");

            setContentView(R.layout.activity_paymentone);
        }

        ButterKnife.bind(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        mCardModelList = new ArrayList<>();
        modelCardList = new ArrayList<>();
        modelCardList.clear();
        cardAdapter = new CardAdapter();
        rv.setAdapter(cardAdapter);


        // In "hascard" mode the video and status-bar image are removed and ivdone starts
        // invisible; the adapter also leaves it hidden when it binds a default card in this mode.
        if (getIntent().hasExtra("hascard")) {
            ivdone.setVisibility(View.INVISIBLE);

            mVideoView.setVisibility(View.GONE);
            ivstatusbar3.setVisibility(View.GONE);
        }
        // When offline, getCards only shows a toast, so the list stays empty until another action
        // calls it again.
        getCards(null);


    }

    /**
     * In "hascard" mode the caller receives result code 1 with no data; otherwise the normal back
     * runs and a slide-out animation is applied to the transition.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("hascard")) {
            setResult(1, null);
            finish();
        } else {
            super.onBackPressed();

            overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);


        }


    }

    /**
     * Asks for confirmation first, then posts the delete with the login uid and t on a new thread
     * and handles the reply on the main thread. The showDialog call made on OK is closed by either
     * onDeletePayment or onDeleteError, and CANCEL only dismisses the dialog.
     */
    public void deletePaymentExpireorExpireSoon(final String _id) {
        hideSoftkeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

// Set the alert dialog title
        builder.setTitle(getString(R.string.deletepayment));

// Display a message on alert dialog
        builder.setMessage(getString(R.string.deletecard));

        // Back presses and outside taps cannot dismiss the dialog, so the user must pick OK or
        // CANCEL.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog opens before the request so that both result callbacks have
                // a dialog to close.
                showDialog();
                (garberaApiService.garberaDeletePayment(_id, touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        GarberaSuccessModel -> {
                            onDeletePayment(GarberaSuccessModel);
                        }, throwable -> {
                            onDeleteError(throwable);
                        }
                );


            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();


    }

    /**
     * A network or parsing failure keeps the current list and shows only a generic message.
     */
    private void onDeleteError(Throwable throwable) {
        hideDialog();
        showMessage(null, getString(R.string.someerror));


    }

    /**
     * s == 1 means success and reloads the list so the deleted card disappears. Otherwise error
     * text is preferred over msg; a null model, or a reply carrying neither, only closes the
     * dialog.
     */
    private void onDeletePayment(GarberaSuccessModel garberaSuccessModel) {
        hideDialog();
        if (garberaSuccessModel != null) {
            if (garberaSuccessModel.getS() == 1) {
                showToast("" + garberaSuccessModel.getMsg());
                getCards(null);

            } else {
                if (garberaSuccessModel.getError() != null) {
                    showMessage(null, garberaSuccessModel.getError());
                } else if (garberaSuccessModel.getMsg() != null) {
                    showMessage(null, garberaSuccessModel.getMsg());

                }
            }

        }
    }

    @OnClick(R.id.rv)
    public void onHideSoft(View view) {
        hideSoftkeyboard();
    }

    @OnClick(R.id.ivback)
    public void onBack(View v) {
        onBackPressed();
    }

    /**
     * Cash row tap: an unavailable cash method shows its detail text, or a generic message when
     * the detail is blank. An available one that is already default is refused; otherwise it is
     * sent as the new default with selectedpos reset to -1 so that no list row counts as selected.
     */
    @OnClick(R.id.llcod)
    public void tvocd(View v) {
        if (modelCardCash != null && modelCardCash.isAvailable()) {
            if (modelCardCash != null && modelCardCash.isDefault()) {
                showMessage(null, getString(R.string.alreadydefault));

            } else {
                if (modelCardCash != null && modelCardCash.isAvailable()) {
                    selectedpos = -1;

                    new SetDefaultPaymentMethod().execute(modelCardCash.get_id());
                }
            }
        } else {
            if (modelCardCash != null && modelCardCash.getDetail() != null && modelCardCash.getDetail().trim().length() > 0) {
                showMessage(null, modelCardCash.getDetail());
            } else {
                showMessage(null, getString(R.string.paymentnotavailable));

            }

        }
    }

    /**
     * Proceeds only when the shared preferences contain a paymentTypeId key, and otherwise asks
     * the user to choose a default. CLEAR_TOP drops any activities above an existing
     * WelcomeGarbera instance.
     */
    @OnClick(R.id.ivdone)
    public void done() {
        if (mSharedPreferences.contains("paymentTypeId")) {
            Intent intent = new Intent(this, WelcomeGarbera.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            showMessage(null, "Select default payment mode");

        }
    }

    /**
     * The login model's gateway picks the flow. "Stripe", in any case, opens a separate add-card
     * screen under request 101, and a RESULT_OK reply reloads the list. Any other or null gateway
     * scans the card with card.io under request 100.
     */
    public void addNewCard() {

        if (touristLogInTokenModel.getPaymentGateway() != null && touristLogInTokenModel.getPaymentGateway().equalsIgnoreCase("Stripe")) {
            Intent intent = new Intent(this, GarberaStripeAddCardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 101);
        } else {
            openIntent2();
        }


    }

    /**
     * Both the add row and the add label lead to addNewCard, so either one starts the same flow.
     */
    @OnClick(R.id.lladdcard)
    public void lladdcard() {

        addNewCard();


    }

    /**
     * Applies the same availability, already-default and detail checks as the cash row, but to the
     * pay-now entry.
     */
    @OnClick(R.id.llpaynow)
    public void onPaynow(View view) {
        if (modelCardPaynow != null && modelCardPaynow.isAvailable()) {
            if (modelCardPaynow != null && modelCardPaynow.isDefault()) {

                showMessage(null, getString(R.string.alreadydefault));
            } else {
                if (modelCardPaynow != null && modelCardPaynow.isAvailable()) {
                    selectedpos = -1;
                    new SetDefaultPaymentMethod().execute(modelCardPaynow.get_id());
                }
            }
        } else {
            if (modelCardPaynow != null && modelCardPaynow.getDetail() != null && modelCardPaynow.getDetail().trim().length() > 0) {
                showMessage(null, modelCardPaynow.getDetail());
            } else {
                showMessage(null, getString(R.string.paymentnotavailable));

            }

        }
    }

    /**
     * Expiry and CVV are required so that the scan result carries every field addCardFragment
     * tokenizes; the reply arrives in onActivityResult under request code 100.
     */
    private void openIntent2() {
        trackEventAppsFlyer(this, "AF_ADD_CARD_SCREEN");

        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);

        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

        startActivityForResult(scanIntent, 100);

    }

    /**
     * Creates the Braintree fragment from the server's client token and registers this activity as
     * the nonce listener before tokenizing, because the nonce callback is the only path onward to
     * SaveCardTask. An exception thrown while building or tokenizing closes the progress dialog
     * that GetTokenTask opened.
     */
    private void addCardFragment(String token) {


        try {
            mBraintreeFragment = BraintreeFragment.newInstance(this, token);
            mBraintreeFragment.addListener(this);

            final CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(cardnum)
                    .expirationMonth(month)
                    .cvv(cvv)
                    .expirationYear(year);


            Card.tokenize(mBraintreeFragment, cardBuilder);
        } catch (Exception e) {
            hideDialog();
            Toast.makeText(this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);


    }

    /**
     * The completion listener restarts playback so the video loops. stopAudio and uri_video come
     * from the base activity, and this activity also acts as the error listener.
     */
    private void playVideo() {
        stopAudio(mVideoView);

        mVideoView.setVideoURI(uri_video);
        mVideoView.start();
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVideoView.start();

            }
        });

    }

    /**
     * Same entry point as the lladdcard row.
     */
    @OnClick(R.id.tvaddcard)
    public void AddCard(View view) {

        addNewCard();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Starting playback here rather than in onCreate makes it restart each time the screen becomes
     * visible again; it runs only outside "hascard" mode, where the video view stays shown.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!getIntent().hasExtra("hascard")) {
            playVideo();
        }

    }


    /**
     * The argument is handed to GETCardTask, whose doInBackground does not read it; every call in
     * this activity passes null.
     */
    private void getCards(String cardsString) {

        if (isNetworkAvailable()) {
            new GETCardTask().execute(cardsString);
        } else {
            showToast(getString(R.string.nointernet));
        }


    }

    /**
     * Request 101 reloads the list only on RESULT_OK. Any other request code is treated as a
     * card.io reply and is acted on only when the intent carries a scan result, so a scan that
     * returns without one does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                getCards(null);
            }
        } else {
            if (intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                if (scanResult != null) {
                    // Whitespace is stripped from the formatted number, for example "4111 1111
                    // 1111 1111" becomes "4111111111111111".
                    cardnum = scanResult.getFormattedCardNumber().replaceAll("\\s", "");

                    // Only an expiry that card.io reports as valid continues. The add row is
                    // hidden during the request chain, and GETCardTask decides its visibility
                    // again on the next reload.
                    if (scanResult.isExpiryValid()) {
                        month = String.valueOf(scanResult.expiryMonth);
                        year = String.valueOf(scanResult.expiryYear);
                        cvv = String.valueOf(scanResult.cvv);
                        lladdcard.setVisibility(View.GONE);

                        sendcardDetails();
                    } else {
                        Toast.makeText(AddCardActivity.this, "Please enter valid card details", Toast.LENGTH_SHORT).show();


                    }

                } else {
                    Toast.makeText(this, "Card details are not valid", Toast.LENGTH_SHORT).show();

                }
            }
        }

    }


    /**
     * First of three network steps: GetTokenTask fetches a client token, addCardFragment tokenizes
     * the card with it, and SaveCardTask posts the resulting nonce.
     */
    private void sendcardDetails() {

        if (isNetworkAvailable()) {
            new GetTokenTask().execute();
        } else {

            Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * On s == 1 the token is passed on while the progress dialog stays open for tokenization; on s
     * == 0 the dialog is closed and the server's error is shown. A missing field or malformed JSON
     * lands in the catch, which also closes the dialog.
     */
    private void getToken(String obj) {
        try {
            // The response carries the client token, so it is not written to the log
            IpAddress.e("token response received");
            JSONObject jsonObject = new JSONObject(obj);
            int s = jsonObject.getInt("s");
            if (s == 1) {
                saveCards1(jsonObject.getString("token"));

            } else if (s == 0) {
                hideDialog();
                Toast.makeText(this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException je) {
            hideDialog();
            Toast.makeText(this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * A null token closes the progress dialog and stops the chain; otherwise the dialog stays open
     * through tokenization.
     */
    private void saveCards1(String token) {

        if (token != null) {
            addCardFragment(token);
        } else {
            hideDialog();
            Toast.makeText(this, "Your token is empty", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Braintree calls this after Card.tokenize succeeds; the nonce, not the card number, is what
     * gets sent to the server.
     */
    @Override
    public void onPaymentMethodNonceCreated(final PaymentMethodNonce paymentMethodNonce) {


        new SaveCardTask().execute(paymentMethodNonce.getNonce());
    }

    /**
     * Opens the progress dialog in onPreExecute and leaves closing it to getToken or to the null
     * branch below, where a null reply counts as failure.
     */
    public class GetTokenTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {

            FormBody.Builder jsonObject = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT());

            // Only uid and t are sent; the reply is the JSON text that getToken parses.
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/gettoken", jsonObject);
        }

        @Override
        protected void onPostExecute(String bookstatus) {
            super.onPostExecute(bookstatus);
            if (bookstatus != null) {
                getToken(bookstatus);
            } else {
                hideDialog();
                Toast.makeText(AddCardActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the nonce together with the user's uid and t, and strings[0] must be that nonce, as
     * onPaymentMethodNonceCreated passes it. The dialog is closed before the reply is parsed, so
     * every outcome ends with it hidden.
     */
    public class SaveCardTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {

            FormBody.Builder jsonObject = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT())
                    .add("paymentMethodNonce", strings[0]);

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/save", jsonObject);
        }

        @Override
        protected void onPostExecute(String bookstatus) {
            super.onPostExecute(bookstatus);
            hideDialog();
            if (bookstatus != null) {
                try {
                    JSONObject jsonObject = new JSONObject(bookstatus);
                    int s = jsonObject.getInt("s");
                    if (s == 1) {
                        Toast.makeText(AddCardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        trackAdjustEvent("t5d4op");
                        // The new card shows up only after this reload, because nothing is
                        // inserted into modelCardList locally.
                        getCards(null);

                    } else if (s == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException je) {
                    Toast.makeText(AddCardActivity.this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddCardActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches every payment method and rebuilds modelCardList, the cash, pay-now and card entries,
     * the icons and the fixed-row styling from the reply. It opens no dialog of its own, but it
     * calls hideDialog at the end.
     */
    public class GETCardTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());


            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/getallpaymentmethods", formBody);
        }

        @Override
        protected void onPostExecute(String bookstatus) {
            super.onPostExecute(bookstatus);

            if (bookstatus != null) {

                try {
                    tvaddcard.setText("+ ADD CARD");

                    tvaddcard.setText("");
                    // Reset before parsing: the add row is shown and the list emptied, so a reply
                    // without cards leaves the add row visible and the list blank.
                    lladdcard.setVisibility(View.VISIBLE);
                    modelCardList.clear();


                    JSONObject jsonObject = new JSONObject(bookstatus);

                    // paymentMethod is an object keyed by group, and Gson parses each value as a
                    // PaymentType. The keys are not used, and groups are visited in HashMap
                    // iteration order rather than in the server's order, so row order follows that
                    // iteration.
                    if (jsonObject.has("paymentMethod")) {
                        Type type = new TypeToken<HashMap<String, PaymentType>>() {
                        }.getType();
                        String jsonObject1 = jsonObject.optJSONObject("paymentMethod").toString();


                        // setPaymentData receives the raw paymentMethod JSON before Gson parses
                        // it.
                        setPaymentData(jsonObject1);
                        HashMap<String, PaymentType> modelpaymentHashmap = mGson.fromJson(jsonObject1, type);


                        if (modelpaymentHashmap != null && modelpaymentHashmap.size() > 0) {


                            Iterator iterator = modelpaymentHashmap.entrySet().iterator();

                            while (iterator.hasNext()) {
                                Map.Entry hm = (Map.Entry) iterator.next();

                                String key = (String) hm.getKey();
                                PaymentType modelpayment = (PaymentType) hm.getValue();

                                // A group with a non-empty cardList is handled as the card group:
                                // each card inherits the group's detail, availability and
                                // visibility, and the add row is hidden while the label changes.
                                if (modelpayment.getCardList() != null && modelpayment.getCardList().size() > 0) {
                                    lladdcard.setVisibility(View.GONE);
                                    tvaddcard.setText("+ ADD ANOTHER CARD");
                                    for (ModelCard modelCard : modelpayment.getCardList()) {
                                        modelCard.setDetail(modelpayment.getDetail());
                                        modelCard.setAvailable(modelpayment.getAvailable());
                                        modelCard.setVisible(modelpayment.getVisible());
                                        // Only an entry that is both available and default is
                                        // passed to setDefaultPtid; the non-card branch below
                                        // applies the same rule.
                                        if (modelCard.isAvailable() && modelCard.isDefault()) {

                                            setDefaultPtid(0, modelCard.get_id());
                                        }

                                        modelCardList.add(modelCard);

                                    }
                                    // Entry that stands for the whole card group, with the group's
                                    // value as _id and its icon; it is not added to the list and
                                    // is kept only as modelCardCard for the iccard image.
                                    ModelCard modelCard = new ModelCard();
                                    modelCard.setDetail(modelpayment.getDetail());
                                    modelCard.setAvailable(modelpayment.getAvailable());
                                    modelCard.setVisible(modelpayment.getVisible());
                                    modelCard.set_id(modelpayment.getValue());
                                    modelCard.setIcon(modelpayment.getIcon());

                                    modelCardCard = modelCard;

                                    // The placeholder and the error image are both the bundled
                                    // card drawable, so a slow or failing load still shows an
                                    // image; a blank icon URL is not loaded at all.
                                    if (modelCardCard != null && modelCardCard.getIcon() != null && modelCardCard.getIcon().trim().length() > 0) {
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(R.drawable.card);
                                        requestOptions.error(R.drawable.card);
                                        GlideApp.with(AddCardActivity.this).load(modelCardCard.getIcon())
                                                .apply(requestOptions)
                                                .into(iccard);

                                    }


                                } else if (modelpayment.getValue() != null && modelpayment.getValue().trim().length() > 0) {
                                    // A group without cards but with a non-blank value becomes one
                                    // entry, whose _id is that value and whose label is the
                                    // group's text. Groups with a blank value and no cards are
                                    // dropped.
                                    ModelCard modelCard = new ModelCard();
                                    modelCard.setDetail(modelpayment.getDetail());
                                    modelCard.setAvailable(modelpayment.getAvailable());
                                    modelCard.setDefault(modelpayment.getDefault());
                                    modelCard.setVisible(modelpayment.getVisible());
                                    modelCard.set_id(modelpayment.getValue());
                                    modelCard.setMaskedCardNo(modelpayment.getText());
                                    modelCard.setIcon(modelpayment.getIcon());
                                    if (modelCard.isAvailable() && modelCard.isDefault()) {

                                        setDefaultPtid(0, modelCard.get_id());
                                    }


                                    // The values "payNow" and "Cash" must match exactly to go to
                                    // their fixed rows; any other value is added to the list and
                                    // rendered like a card row.
                                    if (modelCard.get_id() != null && (modelCard.get_id().equals("payNow") || modelCard.get_id().equals("Cash"))) {

                                        if (modelCard.get_id().equals("payNow")) {
                                            modelCardPaynow = modelCard;
                                            if (modelCardPaynow != null && modelCardPaynow.getIcon() != null && modelCardPaynow.getIcon().trim().length() > 0) {
                                                RequestOptions requestOptions = new RequestOptions();
                                                requestOptions.placeholder(R.drawable.paynow);
                                                requestOptions.error(R.drawable.paynow);
                                                GlideApp.with(AddCardActivity.this).load(modelCardPaynow.getIcon())
                                                        .apply(requestOptions)
                                                        .into(icpaynow);

                                            }
                                        }
                                        if (modelCard.get_id().equals("Cash")) {
                                            modelCardCash = modelCard;
                                            if (modelCardCash != null && modelCardCash.getIcon() != null && modelCardCash.getIcon().trim().length() > 0) {
                                                RequestOptions requestOptions = new RequestOptions();
                                                requestOptions.placeholder(R.drawable.ic_cash);
                                                requestOptions.error(R.drawable.ic_cash);
                                                GlideApp.with(AddCardActivity.this).load(modelCardCash.getIcon())
                                                        .apply(requestOptions)
                                                        .into(iccash);

                                            }
                                        }
                                    } else {


                                        modelCardList.add(modelCard);
                                    }


                                }


                            }


                        }


                    }

                } catch (Exception e) {
                    // Parse failures still fall through to refreshing the selection state below
                    Toast.makeText(AddCardActivity.this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
                } finally {

                    // Styling for the fixed rows: cash wins when both cash and pay-now claim
                    // default. With neither, both radios are off and ivdone is hidden, although a
                    // default card bound afterwards by the adapter can show it again outside
                    // "hascard" mode.
                    if (modelCardCash != null && modelCardCash.isDefault() && modelCardCash.isAvailable()) {
                        llpaynow.setBackgroundResource(R.drawable.rounded_corners1);
                        llcod.setBackgroundResource(R.drawable.focuslayout1);
                        ivdot.setImageResource(R.drawable.radioon);
                        ivdotpaynow.setImageResource(R.drawable.radiooff);
                        ivdone.setVisibility(View.VISIBLE);
                    } else if (modelCardPaynow != null && modelCardPaynow.isDefault() && modelCardPaynow.isAvailable()) {

                        llcod.setBackgroundResource(R.drawable.rounded_corners1);
                        llpaynow.setBackgroundResource(R.drawable.focuslayout1);
                        ivdotpaynow.setImageResource(R.drawable.radioon);
                        ivdot.setImageResource(R.drawable.radiooff);
                        ivdone.setVisibility(View.VISIBLE);
                    } else {

                        llcod.setBackgroundResource(R.drawable.rounded_corners1);
                        llpaynow.setBackgroundResource(R.drawable.rounded_corners1);
                        ivdotpaynow.setImageResource(R.drawable.radiooff);
                        ivdot.setImageResource(R.drawable.radiooff);
                        ivdone.setVisibility(View.INVISIBLE);

                    }
                    // The refresh also runs after a parse error, so the list shows whatever was
                    // added before the failure.
                    cardAdapter.notifyDataSetChanged();
                    hideDialog();
                }

            } else {
                // A null reply keeps the previous list and selection unchanged.
                showMessage(null, getString(R.string.servererror));


            }
        }
    }

    private void oldParseData(String responseString) {

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            int success = jsonObject.getInt("s");

            if (success == 1) {
                JSONObject paymentMethods = jsonObject.optJSONObject("paymentMethod");
                JSONObject cardPayment = null, cashPayment = null, payNowPayment = null;
                if (paymentMethods != null) {

                    cashPayment = paymentMethods.optJSONObject("cash");
                    cardPayment = paymentMethods.optJSONObject("card");
                    payNowPayment = paymentMethods.optJSONObject("payNow");
                }

                if (payNowPayment != null) {
                    payNow_id = payNowPayment.optString("value");
                }

                if (cashPayment != null && cashPayment.optBoolean("available")) {
                    setCashAvailable(true);
                    llcod.setVisibility(View.VISIBLE);
                    ivor.setVisibility(View.VISIBLE);
                } else {
                    llcod.setVisibility(View.GONE);
                    ivor.setVisibility(View.GONE);
                    setCashAvailable(false);
                }

                if (payNowPayment != null) {
                    if (payNowPayment.optBoolean("available")) {
                        llpaynow.setVisibility(View.VISIBLE);
                        setPayNowAvailable(true);
                    } else {
                        llpaynow.setVisibility(View.GONE);
                        setPayNowAvailable(false);
                    }
                }

                if (cardPayment != null) {
                    modelCardList = getList(cardPayment.getJSONArray("cardList").toString(), ModelCard.class);
                }

                if (payNowPayment != null && payNowPayment.getBoolean("default") && payNowPayment.optBoolean("available")) {
                    setDefaultPtid(3, payNow_id);
                }
                if (cashPayment != null && cashPayment.getBoolean("default") && cashPayment.optBoolean("available")) {
                    setDefaultPtid(1, cashPayment.optString("value"));
                }
                if (cardPayment != null && cardPayment.getBoolean("default") && cardPayment.optBoolean("available")) {
                    setDefaultPtid(2, cardPayment.getJSONArray("cardList").toString());
                }

                if (getDefaultPtid() == 1) {
                    llpaynow.setBackgroundResource(R.drawable.rounded_corners1);
                    llcod.setBackgroundResource(R.drawable.focuslayout1);
                    ivdot.setImageResource(R.drawable.radioon);
                    ivdone.setVisibility(View.VISIBLE);
                } else if (getDefaultPtid() == 2) {
                    llpaynow.setBackgroundResource(R.drawable.rounded_corners1);
                    llcod.setBackgroundResource(R.drawable.rounded_corners1);
                    ivdot.setImageResource(R.drawable.radiooff);
                    ivdone.setVisibility(View.VISIBLE);
                } else if (getDefaultPtid() == 3) {
                    llcod.setBackgroundResource(R.drawable.rounded_corners1);
                    llpaynow.setBackgroundResource(R.drawable.focuslayout1);
                    ivdotpaynow.setImageResource(R.drawable.radiooff);
                    ivdot.setImageResource(R.drawable.radiooff);
                    ivdone.setVisibility(View.VISIBLE);
                } else {

                    llcod.setBackgroundResource(R.drawable.rounded_corners1);
                    llpaynow.setBackgroundResource(R.drawable.rounded_corners1);
                    ivdotpaynow.setImageResource(R.drawable.radiooff);
                    ivdot.setImageResource(R.drawable.radiooff);
                    ivdone.setVisibility(View.INVISIBLE);

                }


                if (modelCardList != null) {
                    if (modelCardList.size() > 0) {
                        setPayment(cardPayment.getJSONArray("cardList").toString());
                        lladdcard.setVisibility(View.GONE);
                        tvaddcard.setText("+ ADD ANOTHER CARD");
                        sortPayment(modelCardList);

                    } else {
                        tvaddcard.setText("+ ADD CARD");
                        tvaddcard.setText("");
                        lladdcard.setVisibility(View.VISIBLE);
                    }
                    cardAdapter.notifyDataSetChanged();
                }
            }

        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Sends the chosen _id as the new default. _id is stored in doInBackground and read in
     * onPostExecute, which AsyncTask runs later, so it is set before use. "Cash" and "payNow"
     * match in any case, and any other id is treated as a card.
     */
    public class SetDefaultPaymentMethod extends AsyncTask<String, String, String> {
        String _id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            _id = strings[0];
            FormBody.Builder jsonObject = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("t", touristLogInTokenModel.getT())
                    .add("_id", strings[0]);

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/payment/setdefaultpaymentmethod", jsonObject);
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);

            hideDialog();
            if (status != null) {
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    int s = jsonObject.getInt("s");
                    if (s == 1) {
                        // Cash maps to 1, pay-now to 3 and any card to 2 in setDefaultPtid.
                        if (_id.equalsIgnoreCase("Cash")) {
                            setDefaultPtid(1);
                            showToast("COD selected as default payment mode");
                        } else if (_id.equalsIgnoreCase("payNow")) {
                            setDefaultPtid(3);
                            showToast("PAY NOW selected as default payment mode");
                        } else {
                            setDefaultPtid(2);
                            // CARDNUMBER was set by the list click just before this task started,
                            // so the toast names the tapped card.
                            showToast(CARDNUMBER + " selected as default payment mode");
                        }
                        // ivdone is hidden in "hascard" mode and shown otherwise; the reload that
                        // follows restyles every row to match the server.
                        if (getIntent().hasExtra("hascard")) {
                            ivdone.setVisibility(View.INVISIBLE);

                        } else {
                            ivdone.setVisibility(View.VISIBLE);

                        }


                        getCards(null);
                    } else if (s == 0) {
                        Toast.makeText(AddCardActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException je) {
                    Toast.makeText(AddCardActivity.this, getString(R.string.jsonerror), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddCardActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Masked number of the last tapped list row, read only by the toast after a card becomes
     * default; it starts as "".
     */
    private String CARDNUMBER = "";

    /**
     * Renders modelCardList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as GETCardTask does. The row layout depends on "hascard", and both
     * layouts need all six ids the holder binds.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {

            if (getIntent().hasExtra("hascard")) {
                return new VH(getLayoutInflater().inflate(R.layout.cardinflate_hascard, parent, false));
            }

            return new VH(getLayoutInflater().inflate(R.layout.cardinflate1, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            ModelCard modelCard = modelCardList.get(position);

            if (modelCard.getMaskedCardNo() != null) {
                // A masked number of "Cash", in any case, is shown as Cash On Delivery.
                if (modelCard.getMaskedCardNo().equalsIgnoreCase("Cash")) {
                    holder.tvcod.setText("Cash On Delivery");
                } else {
                    holder.tvcod.setText(modelCard.getMaskedCardNo());
                }
            }
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.card);
            requestOptions.error(R.drawable.card);


            // cardTypeImage takes priority over icon, and both fall back to the card drawable on
            // error.
            if (modelCard.getCardTypeImage() != null && modelCard.getCardTypeImage().trim().length() > 0) {
                GlideApp.with(AddCardActivity.this).load(modelCard.getCardTypeImage())
                        .apply(requestOptions).into(holder.ivcard);
            } else if (modelCard.getIcon() != null && modelCard.getIcon().trim().length() > 0) {
                GlideApp.with(AddCardActivity.this).load(modelCard.getIcon())
                        .apply(requestOptions).into(holder.ivcard);
            }


            // A default row gets focus styling and, outside "hascard" mode, makes ivdone visible.
            if (modelCard.isDefault()) {
                holder.llfocus.setBackgroundResource(R.drawable.focuslayout1);
                holder.ivdot.setBackgroundResource(R.drawable.radioon);
                if (!getIntent().hasExtra("hascard")) {
                    ivdone.setVisibility(View.VISIBLE);
                }

            } else {
                holder.llfocus.setBackgroundResource(R.drawable.rounded_corners1);
                holder.ivdot.setBackgroundResource(R.drawable.radiooff);

            }

            // Delete is hidden when expiryMonth is 0 or less, or for a default card that is
            // neither expired nor expiring soon. For example, a default card with month 5 that is
            // expired shows it, and a non-default card with a positive month always shows it.
            if (modelCard.getExpiryMonth() <= 0 || (!modelCard.isExpired() && !modelCard.isExpiringSoon() && modelCard.isDefault())) {
                holder.ivdelete.setVisibility(View.GONE);
            } else {
                holder.ivdelete.setVisibility(View.VISIBLE);
                holder.ivdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time through getAdapterPosition, so the id
                        // matches the row even after items have shifted.
                        deletePaymentExpireorExpireSoon(modelCardList.get(holder.getAdapterPosition()).get_id());
                    }
                });
            }


            // Rows with no masked number, or labelled CASH ON DELIVERY, get no expiry text and no
            // delete image. Otherwise an expired card shows red Expired, one expiring soon shows
            // orange Expiring Soon, and the delete image is drawn only for non-default rows.
            if (modelCard.getMaskedCardNo() == null || modelCard.getMaskedCardNo().equalsIgnoreCase("CASH ON DELIVERY")) {
                holder.tvexpire.setVisibility(View.GONE);
                holder.tvexpire.setText("");
                holder.ivdelete.setImageResource(0);
            } else {
                if (modelCard.isExpired()) {
                    holder.tvexpire.setText("Expired");
                    holder.tvexpire.setVisibility(View.VISIBLE);
                    holder.tvexpire.setTextColor(ContextCompat.getColor(AddCardActivity.this, R.color.md_red_500));
                    if (!modelCard.isDefault()) {
                        holder.ivdelete.setImageResource(R.drawable.delete);

                    } else {
                        holder.ivdelete.setImageResource(0);

                    }
                } else if (modelCard.isExpiringSoon()) {
                    holder.tvexpire.setText("Expiring Soon");
                    holder.tvexpire.setVisibility(View.VISIBLE);
                    holder.tvexpire.setTextColor(ContextCompat.getColor(AddCardActivity.this, R.color.cardorange));

                    if (!modelCard.isDefault()) {
                        holder.ivdelete.setImageResource(R.drawable.delete);

                    } else {
                        holder.ivdelete.setImageResource(0);

                    }

                } else {
                    if (!modelCard.isDefault()) {
                        holder.tvexpire.setText("");
                        holder.tvexpire.setVisibility(View.VISIBLE);
                        holder.tvexpire.setTextColor(ContextCompat.getColor(AddCardActivity.this, R.color.cardorange));
                        holder.ivdelete.setImageResource(R.drawable.delete);

                    } else {
                        holder.tvexpire.setVisibility(View.GONE);
                        holder.tvexpire.setText("");
                        holder.ivdelete.setImageResource(0);

                    }

                }
            }


            // Checks run in order: an already-default row is refused, offline shows a toast, an
            // expired card shows the expiry message, an unavailable one shows the not-available
            // message, and anything else is sent as the new default. selectedpos and CARDNUMBER
            // are recorded first so that SetDefaultPaymentMethod's toast can name the card.
            holder.llfocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedpos = holder.getAdapterPosition();
                    CARDNUMBER = modelCardList.get(holder.getAdapterPosition()).getMaskedCardNo();

                    if (!modelCardList.get(holder.getAdapterPosition()).isDefault()) {
                        if (isNetworkAvailable()) {
                            if (modelCardList.get(holder.getAdapterPosition()).isExpired()) {
                                showMessage(null, getString(R.string.cardexpire));


                            } else {
                                if (modelCardList.get(holder.getAdapterPosition()).isAvailable()) {
                                    new SetDefaultPaymentMethod().execute(modelCardList.get(selectedpos).get_id());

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
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only modelCardList, because cash and pay-now live outside it.
            return modelCardList.size();
        }

        /**
         * The fields are filled by the generated binding when ButterKnife.bind(this, view) runs in
         * the constructor, so they are ready before onBindViewHolder.
         */
        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvcod)
            AppCompatTextView tvcod;
            @BindView(R.id.ivdot)
            AppCompatImageView ivdot;
            @BindView(R.id.ivcard)
            AppCompatImageView ivcard;
            @BindView(R.id.llfocus)
            LinearLayout llfocus;
            @BindView(R.id.tvexpire)
            AppCompatTextView tvexpire;
            @BindView(R.id.ivdelete)
            AppCompatImageView ivdelete;


            public VH(View view) {
                super(view);

                ButterKnife.bind(this, view);
            }
        }
    }


}
