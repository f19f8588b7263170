/*
 * Signs a user in with an email and password sent as a form POST, then runs a chain of follow-up
 * requests that decide which screen opens next. login() checks the fields and verify() starts
 * Mytask_Login1, whose reply goes to response_new; that method fills the inherited
 * touristLogInTokenModel, queues SendTokenService and starts AddressTask. AddressTask either opens
 * the setup screen or starts CardTask, and CardTask's default-card result chooses between
 * gotoMainActivity and the setup screen; gotoMainActivity may in turn start ClientOrderTask. Every
 * follow-up task reads uid and t from touristLogInTokenModel, so these tasks can only run after a
 * successful login reply has set those values.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.com.garbera.model.ModelCard;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PaymentType;
import com.com.garbera.model.TouristLogInTokenModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passing this to setOnErrorListener compiles only because BaseActivity supplies
 * MediaPlayer.OnErrorListener; this class itself declares only the view click listener.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    AppCompatImageView img_cancl;
    AppCompatButton btn_signin, btn_connectfb;
    AppCompatEditText et_email;
    TextInputEditText et_password;
    /**
     * login() copies these from the text fields, trimmed, and the background login task and
     * response_new read them later, so they must be set before verify() runs.
     */
    String email, password;
    Intent intent;
    /**
     * CardTask replaces this with a new list on each reply that contains paymentMethod, and moves
     * the default card, if one exists, to index 0.
     */
    List<ModelCard> modelCardList;

    VideoView videoView;
    Toolbar toolbar;
    AppCompatTextView tv_forgot_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        videoView = findViewById(R.id.videoView2);
        stopAudio(videoView);
        videoView.setVideoURI(uri_video);

        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);

        btn_signin = findViewById(R.id.btn_signIn);
        btn_connectfb = findViewById(R.id.btn_connectfb1);

        img_cancl = findViewById(R.id.imageView_back);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        btn_signin.setOnClickListener(this);
        btn_connectfb.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        startVideo();
        // The back image calls onBackPressed so that it plays the same flip animation as the
        // system back action.
        img_cancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Records the login-screen event once each time the activity is created, not each time it
        // resumes.
        trackEventAppsFlyer(this, "AF_LOGIN_SCREEN");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The URL-selection items are inflated only when IpAddress.DEBUG() is true; in other
        // builds onOptionsItemSelected can only receive the home item.
        if (IpAddress.DEBUG())
            getMenuInflater().inflate(R.menu.debug_selecturl, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.url_producation:
                // Each debug choice writes a base URL under the url_selected preference key;
                // apply() saves it asynchronously and does not change the addresses used by the
                // tasks in this class.
                mSharedPreferences.edit().putString("url_selected", "https://api.live.example:14161").apply();
                break;
            case R.id.url_local:
                mSharedPreferences.edit().putString("url_selected", "http://192.168.0.109:14161").apply();
                break;
            case R.id.url_staging:
                mSharedPreferences.edit().putString("url_selected", "https://api.staging.example:18161").apply();
                break;
        }
        // Returns true for every item, including ids not handled above, so the event is always
        // treated as consumed here.
        return true;
    }

    /**
     * setVideoURI only prepares the video, so playback starts in onPrepared; restarting the player
     * in onCompletion makes the video loop with no end.
     */
    private void startVideo() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

        videoView.setOnErrorListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the closing transition uses the flip animations
        // in place of the default ones.
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_right_out);
    }

    private void verify() {
        // Hides the keyboard before the task's progress dialog appears, so the keyboard does not
        // stay over it.
        hideSoftkeyboard();
        new Mytask_Login1().execute();
    }

    @Override
    public void onClick(View v) {
        // Only sign-in and forgot-password are handled; a click from any other view registered
        // here, btn_connectfb included, matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_signIn:
                onSignin();
                break;
            case R.id.tv_forgot_password:
                Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                // CLEAR_TOP reuses a ForgotPasswordActivity already in the task and removes any
                // activities above it, so repeated taps do not stack copies.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
    }

    private void onSignin() {
        // Checks connectivity first; login() checks it again after validation and just before the
        // request starts.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            return;
        }
        login();
    }

    public void login() {
        email = et_email.getText().toString().trim();
        password = et_password.getText().toString().trim();

        // When both fields are empty the user gets a dialog, not a field error, and neither field
        // receives focus.
        if ((email == null || email.isEmpty()) && (password == null || password.isEmpty())) {
            showMessage(null, "Please enter email address ");
            return;
        }
        if (email == null || email.isEmpty()) {
            et_email.requestFocus();
            et_email.setError("Please enter email address");
            return;
        }
        if (!validate(email)) {
            et_email.requestFocus();
            et_email.setError("Please enter a valid email address");
            return;
        }

        // getText().toString() never returns null here, so only the empty check can stop the login
        // at this step.
        if (password == null || password.isEmpty()) {
            et_password.requestFocus();
            et_password.setError("Please enter password");
            return;
        }
        if (password.contains(" ")) {
            et_password.requestFocus();
            et_password.setError("Couldn't allowed spaces in password");
            return;
        }
        if (password.length() < 6) {
            et_password.requestFocus();
            et_password.setError("Password should be at least 6 characters");
            return;
        }

        if (!isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            return;
        }
        verify();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the background POST; the progress
     * dialog shown first is always hidden before the result is handled, and a null result means
     * the request failed.
     */
    private class Mytask_Login1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            // Reads the activity fields that login() filled; a second sign-in started before this
            // runs would overwrite them.
            bodyBuilder.add("email", email);
            bodyBuilder.add("password", password);


            return Post_ResponsesClass2("https://api.live.example:14161/api/user/login", bodyBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();

            if (result != null) {
                response_new(result);
            } else showToast(getString(R.string.someerror));
        }
    }

    /**
     * Branches on the integer at key s: only 1 is handled as success. For 0, 10, 100 and 110
     * getString requires an error key, and if that key is missing the JSONException is only
     * logged, with no message to the user; any other value uses optString, which shows an empty
     * string when the key is absent.
     */
    private void response_new(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("s") == 1) {
                // The object under key r becomes the session model; uid and t are then copied over
                // it from the top level of the reply, because every follow-up task sends them.
                touristLogInTokenModel = mGson.fromJson(jsonObject.getJSONObject("r").toString(), TouristLogInTokenModel.class);
                if (touristLogInTokenModel != null) {
                    hideSoftkeyboard();
                    touristLogInTokenModel.setUid(jsonObject.getString("uid"));
                    touristLogInTokenModel.setT(jsonObject.getString("t"));
                    if (jsonObject.has("phone")) {
                        touristLogInTokenModel.setPhone(jsonObject.optString("phone"));
                    } else touristLogInTokenModel.setPhone(null);
                    // Verification is set by the first key that exists: verified, then v,
                    // otherwise true. For example, a reply with only "v": false stores false, and
                    // a reply with neither key stores true.
                    if (jsonObject.has("verified")) {
                        touristLogInTokenModel.setVerified(jsonObject.optBoolean("verified"));
                    } else if (jsonObject.has("v")) {
                        touristLogInTokenModel.setVerified(jsonObject.optBoolean("v"));
                    } else touristLogInTokenModel.setVerified(true);
                    // The password and email entered are stored on the session model, so the JSON
                    // passed to SendTokenService includes them.
                    if (password != null)
                        touristLogInTokenModel.setPassword(password);

                    if (email != null)
                        touristLogInTokenModel.setEmail(email);

                    setNoTourist(true);
                    if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null) {
                        try {

                            // The whole model goes to SendTokenService as a JSON extra named
                            // login; if this throws, the error is only logged and the login flow
                            // continues to the address step.
                            intent = new Intent(LoginActivity.this, SendTokenService.class).putExtra("login", mGson.toJson(touristLogInTokenModel));
                            SendTokenService.enqueueWork(LoginActivity.this, intent);
                        } catch (Exception e) {
                            IpAddress.e(e.toString());
                        }
                    }
                    fabric_OnLogin("Login");
                    // The address lookup is the next step in the chain, and it is the only path
                    // from a successful login to leaving this screen.
                    new AddressTask().execute();

                } else showToast(getString(R.string.someerror));
            } else if (jsonObject.getInt("s") == 0) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 10) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 100) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 110) {
                showMessage(null, jsonObject.getString("error"));
            } else
                showMessage(null, jsonObject.optString("error"));
        } catch (JSONException e) {
            IpAddress.e("err" + e.toString());
        }
    }

    /**
     * The first matching case wins: a pending order with a non-empty id loads that order through
     * ClientOrderTask; otherwise a non-empty feedback oid opens a feedback screen; otherwise the
     * main pager opens. Every branch that starts a screen calls finish() so that back does not
     * return to the login screen.
     */
    private void gotoMainActivity() {
        if (touristLogInTokenModel.isPendingOrder() && touristLogInTokenModel.getPendingOrderId() != null && touristLogInTokenModel.getPendingOrderId().length() > 0) {
            afterBooknow1(touristLogInTokenModel.getPendingOrderId());
        } else if (touristLogInTokenModel.getFeedBackOid() != null && touristLogInTokenModel.getFeedBackOid().length() > 0) {
            // Feedback flag cases: both true opens FeedbackActivity with hasboth; only isdFeedBack
            // opens DelFeedbackActivity; only ispFeedBack opens FeedbackActivity without hasboth;
            // neither opens the main pager even though an oid is present.
            if (touristLogInTokenModel.ispFeedBack() && touristLogInTokenModel.isdFeedBack()) {
                Intent i = new Intent(getApplicationContext(), FeedbackActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("oid", touristLogInTokenModel.getFeedBackOid());
                i.putExtra("hasboth", true);
                startActivity(i);
                finish();
            } else if (touristLogInTokenModel.isdFeedBack()) {
                Intent i = new Intent(getApplicationContext(), DelFeedbackActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("oid", touristLogInTokenModel.getFeedBackOid());
                startActivity(i);
                finish();
            } else if (touristLogInTokenModel.ispFeedBack()) {
                Intent i = new Intent(getApplicationContext(), FeedbackActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("oid", touristLogInTokenModel.getFeedBackOid());
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        } else {
            Intent i = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    /**
     * The order id becomes params[0] for ClientOrderTask, whose background request also sends the
     * session uid and t.
     */
    private void afterBooknow1(String oid) {
        new ClientOrderTask().execute(oid);
    }


    /**
     * Fetches one order by id and opens the main pager with it. The reply must have s equal to 1
     * and an array em; only the first element is used. An empty or missing array throws
     * JSONException, which is caught with no message, so this screen stays open with the dialog
     * hidden.
     */
    public class ClientOrderTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("uid", touristLogInTokenModel.getUid());
            bodyBuilder.add("t", touristLogInTokenModel.getT());
            bodyBuilder.add("oid", params[0]);
            return Post_ResponsesClass2("https://api.live.example:14161/api/order/get/byid", bodyBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                IpAddress.e("clientorder" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("s") == 1) {
                        OrderModel orderModel;
                        // The raw JSON text of the order is kept so it can be passed on unchanged
                        // as the ordermodel extra, alongside the parsed fields.
                        String orderStr = jsonObject.getJSONArray("em").getJSONObject(0).toString();
                        orderModel = getObject(orderStr, OrderModel.class);
                        // The outer check already needs getPpid to be non-null, so when getcPid is
                        // null the ppid extra always comes from getPpid; cPid takes priority
                        // whenever it is present.
                        if (orderModel != null && orderModel.getOid() != null && orderModel.getPpid() != null) {
                            Intent intent = new Intent(LoginActivity.this, ViewPager_MainActivity.class);
                            intent.putExtra("oid", orderModel.getOid());
                            if (orderModel.getcPid() != null)
                                intent.putExtra("ppid", String.valueOf(orderModel.getcPid()));
                            else if (orderModel.getPpid() != null)
                                intent.putExtra("ppid", String.valueOf(orderModel.getPpid()));
                            intent.putExtra("ordermodel", orderStr);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent i = new Intent(LoginActivity.this, ViewPager_MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    } else
                        showMessage(null, jsonObject.optString("error"));

                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Loads every payment method for the session user, builds modelCardList from it, and uses the
     * default entry to decide where to go next. Once a non-null reply arrives, the finally block
     * always leaves this screen, even after a parse error; a null reply only shows a server error,
     * and the user stays here.
     */
    public class CardTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("uid", touristLogInTokenModel.getUid());
            bodyBuilder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.live.example:14161/api/payment/getallpaymentmethods", bodyBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();

            if (result != null) {
                // the default payment card, if any
                ModelCard card = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("paymentMethod")) {
                        modelCardList = new ArrayList<>();
                        Type type = new TypeToken<HashMap<String, PaymentType>>() {
                        }.getType();
                        String paymentData = jsonObject.optJSONObject("paymentMethod").toString();
                        /* To save paymentmodelcard*/
                        setPaymentData(paymentData);
                        // Keys are payment-type names mapped to PaymentType; HashMap iteration
                        // order is unspecified, so if several entries are default, the one visited
                        // last is kept.
                        HashMap<String, PaymentType> paymentMethod = mGson.fromJson(paymentData, type);
                        if (paymentMethod != null) {
                            Iterator myVeryOwnIterator = paymentMethod.entrySet().iterator();
                            while (myVeryOwnIterator.hasNext()) {
                                Map.Entry me2 = (Map.Entry) myVeryOwnIterator.next();
                                String key2 = (String) me2.getKey();
                                PaymentType paymentType = (PaymentType) me2.getValue();

                                // A type that has cards adds each card, copying detail,
                                // availability and visibility from its type; a type with no cards
                                // becomes one built ModelCard whose id and masked number come from
                                // the type's value and text.
                                if (paymentType.getCardList() != null && paymentType.getCardList().size() > 0) {
                                    for (ModelCard cardNew : paymentType.getCardList()) {
                                        cardNew.setDetail(paymentType.getDetail());
                                        cardNew.setAvailable(paymentType.getAvailable());
                                        cardNew.setVisible(paymentType.getVisible());
                                        if (cardNew.isDefault()) {
                                            setDefaultPtid(0, cardNew.get_id());
                                            card = cardNew;
                                        }
                                        modelCardList.add(cardNew);
                                    }
                                } else {
                                    ModelCard cardNew = new ModelCard();
                                    cardNew.setDetail(paymentType.getDetail());
                                    cardNew.setAvailable(paymentType.getAvailable());
                                    cardNew.setDefault(paymentType.getDefault());
                                    cardNew.setVisible(paymentType.getVisible());
                                    cardNew.set_id(paymentType.getValue());
                                    cardNew.setMaskedCardNo(paymentType.getText());
                                    if (cardNew.isDefault()) {
                                        setDefaultPtid(0, cardNew.get_id());
                                        card = cardNew;
                                    }
                                    modelCardList.add(cardNew);

                                }
                            }

                            // Moves the default card to the front. For example, with cards A (not
                            // default) and B (default) followed by a cardless cash entry, the list
                            // [A, B, cash] becomes [B, A, cash]. remove() depends on ModelCard
                            // equality to find the same object.
                            if (card != null && card.get_id() != null) {
                                modelCardList.remove(card);
                                modelCardList.add(0, card);
                            }
                        }

                    } else {
                        // Without paymentMethod, an s of 0 shows the error text, but the finally
                        // block still opens the setup screen right after it.
                        if (jsonObject.getInt("s") == 0)
                            showMessage(null, jsonObject.getString("error"));
                    }
                } catch (Exception e) {
                    showMessage(null, getString(R.string.someerror));
                } finally {
                    hideDialog();
                    // With a default method the user goes through gotoMainActivity; without one
                    // the setup screen opens with gotocard false.
                    if (card != null && card.isDefault()) gotoMainActivity();
                    else {
                        Intent i = new Intent(LoginActivity.this, InitialActivity2.class);
                        i.putExtra("gotocard", false);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }
            } else {
                showMessage(null, getString(R.string.servererror));
            }
        }
    }

    /**
     * Loads saved addresses after login. s equal to 1 with at least one address saves them and
     * continues to CardTask. s equal to 1 with none, or s equal to 2, opens the setup screen with
     * gotoadd false; s equal to 10 opens it with sms true; other values only show the reply's
     * error.
     */
    public class AddressTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("uid", touristLogInTokenModel.getUid());
            bodyBuilder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.live.example:14161/api/address/get", bodyBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getInt("s") == 1) {
                        if (jsonObject.getJSONArray("addresses").length() > 0) {
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            new CardTask().execute();

                        } else {
                            // The no-argument setAddress runs only for the empty-list case, before
                            // the setup screen opens; the s equal to 2 branch does not call it.
                            setAddress();
                            Intent i = new Intent(LoginActivity.this, InitialActivity2.class);
                            i.putExtra("gotoadd", false);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    } else if (jsonObject.getInt("s") == 2) {
                        Intent i = new Intent(LoginActivity.this, InitialActivity2.class);
                        i.putExtra("gotoadd", false);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getInt("s") == 10) {
                        Intent i = new Intent(LoginActivity.this, InitialActivity2.class);
                        i.putExtra("sms", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else
                        showMessage(null, jsonObject.optString("error"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(null, getString(R.string.someerror));
                }

            } else {
                showMessage(null, getString(R.string.servererror));
            }
        }
    }

    /**
     * Reads a payment reply laid out with fixed cash, card and payNow objects, not a map of types.
     * It stores the availability flags, the saved card list and the default ids, then goes to the
     * main flow only if one method is both available and default. Nothing happens unless s is 1.
     */
    private void oldParseData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("s") == 1) {
                JSONObject paymentMethod = jsonObject.optJSONObject("paymentMethod"), cashValue = null, cardValue = null, payNowValue = null;
                if (paymentMethod != null) {
                    cashValue = paymentMethod.optJSONObject("cash");
                    cardValue = paymentMethod.optJSONObject("card");
                    payNowValue = paymentMethod.optJSONObject("payNow");

                }
                // Cash availability is always written, as false when the cash object is missing;
                // payNow availability is only written when its object is present.
                if (cashValue != null && cashValue.optBoolean("available"))
                    setCashAvailable(true);
                else setCashAvailable(false);

                if (payNowValue != null) {
                    if (payNowValue.optBoolean("available"))
                        setPayNowAvailable(true);
                    else setPayNowAvailable(false);
                }

                // getBoolean and getJSONArray throw when a present object lacks the key; that
                // JSONException reaches the catch, so no screen opens.
                if (cardValue != null && cardValue.getBoolean("available") && cardValue.getJSONArray("cardList").length() > 0)
                    setPayment(cardValue.getJSONArray("cardList").toString());
                else setPayment();

                if (payNowValue != null && payNowValue.getBoolean("default") && payNowValue.optBoolean("available"))
                    setDefaultPtid(3, payNowValue.optString("value"));
                if (cashValue != null && cashValue.getBoolean("default") && cashValue.optBoolean("available"))
                    setDefaultPtid(1, cashValue.optString("value"));
                if (cardValue != null && cardValue.getBoolean("default") && cardValue.optBoolean("available"))
                    setDefaultPtid(2, cardValue.getJSONArray("cardList").toString());


                // Priority is payNow, then cash, then card. For example, payNow available but not
                // default, and cash available and default, calls setDefaultPtid(1) and then
                // gotoMainActivity.
                if (payNowValue != null && payNowValue.optBoolean("available") && payNowValue.optBoolean("default")) {
                    setDefaultPtid(3);
                    gotoMainActivity();
                } else if (cashValue != null && cashValue.getBoolean("available") && cashValue.getBoolean("default")) {
                    setDefaultPtid(1);
                    gotoMainActivity();
                } else if (cardValue != null && cardValue.getBoolean("available") && cardValue.getBoolean("default")) {
                    setDefaultPtid(2);
                    gotoMainActivity();
                } else {
                    // With no available default method, the setup screen opens with gotocard
                    // false, the same outcome as in CardTask.
                    Intent i = new Intent(LoginActivity.this, InitialActivity2.class);
                    i.putExtra("gotocard", false);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
