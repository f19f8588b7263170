/*
 * Acts as the launch screen: it loops a bundled splash video while deciding where to send the
 * user. When the stored token model has both an email and a password, it starts a chain of
 * requests in a fixed order: login, then addresses, then payment methods, and then either a
 * pending-order lookup or a jump to the main screen. Each step is an AsyncTask whose onPostExecute
 * starts the next task or an Intent, so the shared touristLogInTokenModel must hold uid and t
 * before the address, card and order requests build their forms. Without stored credentials it
 * skips the network and goes to the intro or initial screen.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.com.garbera.model.ModelCard;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PaymentType;
import com.com.garbera.model.TouristLogInTokenModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity {

    VideoView video_splash;
    TextView tvnointernet;
    ImageView ivnointernet;
    RelativeLayout root;
    String payNow_id = null, payNow_title = null;

    /**
     * Rebuilt from scratch on each CardTask reply, with the default card moved to index 0.
     */
    List<ModelCard> modelCardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        video_splash = findViewById(R.id.video_splash);
        tvnointernet = findViewById(R.id.tvnointernet);
        ivnointernet = findViewById(R.id.ivnointernet);
        root = findViewById(R.id.root);
        // The android.resource URI built from the package name and raw resource id points
        // VideoView at the video packaged inside the app.
        video_splash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
        video_splash.setVisibility(View.VISIBLE);
        // Playback listeners are attached before routing starts, so the video covers the time the
        // login chain runs; requestPermission23 may call finish right away when no credentials are
        // stored.
        startVideo();
        requestPermission23();
        IpAddress.e(getString(R.string.devicedp));
    }

    /**
     * Loops the video by restarting it on each completion while a network is available. With no
     * network, or on any playback error, the video view is hidden so the no-internet views from
     * showSnackbar are not covered.
     */
    private void startVideo() {

        stopAudio(video_splash);
        video_splash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        video_splash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isNetworkAvailable()) {
                    mp.start();
                } else {
                    video_splash.setVisibility(View.GONE);
                }
            }
        });

        video_splash.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                video_splash.setVisibility(View.GONE);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener and VideoView shows no error dialog of its own.
                return true;
            }
        });
    }

    /**
     * Routes on whether the stored token model has both an email and a password; it requests no
     * permission. If both are present, the login chain starts. Otherwise, a true getIntro sends
     * the user to InitialActivity2 and a false one to IntroScreens, and the splash finishes either
     * way.
     */
    private void requestPermission23() {

        if (touristLogInTokenModel != null && touristLogInTokenModel.getEmail() != null &&
                touristLogInTokenModel.getPassword() != null) {
            callWebservice();
        } else {
            if (getIntro()) {
                Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish();
            } else {
                Intent intent = new Intent(SplashScreen.this, IntroScreens.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Checks connectivity once before starting the login task. When offline it shows the
     * no-internet views and stops; nothing in this class calls it again.
     */
    private void callWebservice() {

        if (isNetworkAvailable()) {
            tvnointernet.setVisibility(View.GONE);
            ivnointernet.setVisibility(View.GONE);
            new Mytask_Login1().execute();
        } else {
            showSnackbar();
        }
    }

    /**
     * Swaps the video for the no-internet text and image. It is used both when offline and when
     * the login request returns null.
     */
    private void showSnackbar() {

        try {
            video_splash.setVisibility(View.GONE);
            tvnointernet.setVisibility(View.VISIBLE);
            ivnointernet.setVisibility(View.VISIBLE);
        } catch (Exception w) {

        }
    }

    /**
     * Posts the stored email and password as form fields. A null result from Post_ResponsesClass2
     * is treated the same as a lost connection.
     */
    private class Mytask_Login1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Web API
            formBuilder.add("email", touristLogInTokenModel.getEmail());
            formBuilder.add("password", touristLogInTokenModel.getPassword());

            return Post_ResponsesClass2("https://api.service.example:14161/api/user/login", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                response_new(s);
            } else {
                showSnackbar();
            }
        }
    }

    /**
     * Handles the login reply by its integer field s. On s == 1 the object under r replaces
     * touristLogInTokenModel, and the top-level uid and t, which every later request sends, are
     * copied onto it before AddressTask starts.
     */
    private void response_new(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("s") == 1) {
                touristLogInTokenModel = mGson.fromJson(jsonObject.getJSONObject("r").toString(), TouristLogInTokenModel.class);
                if (touristLogInTokenModel != null) {
                    touristLogInTokenModel.setUid(jsonObject.getString("uid"));
                    touristLogInTokenModel.setT(jsonObject.getString("t"));
                    // Phone is taken only from the top level and set to null when absent there,
                    // which overrides any phone Gson parsed from r.
                    if (jsonObject.has("phone"))
                        touristLogInTokenModel.setPhone(jsonObject.optString("phone"));
                    else
                        touristLogInTokenModel.setPhone(null);

                    // The verified key wins over v; when neither is present, the value parsed from
                    // r is kept.
                    if (jsonObject.has("verified"))
                        touristLogInTokenModel.setVerified(jsonObject.optBoolean("verified"));
                    else if (jsonObject.has("v"))
                        touristLogInTokenModel.setVerified(jsonObject.optBoolean("v"));

                    setNoTourist(true);
                    // get address
                    AddressTask addressTask = new AddressTask();
                    addressTask.execute();
                } else {
                    showToast(getString(R.string.someerror));
                }
            } else if (jsonObject.getInt("s") == 0) {
                // Only this exact error text, compared case-insensitively, clears the stored user
                // data and sends the user to InitialActivity2 with login=true. Any other s == 0
                // error is only shown, and the splash stays open.
                if (jsonObject.getString("error").equalsIgnoreCase("Invalid User Name or Password.")) {
                    mainApplication.removeUSERDATA();
                    showToast(jsonObject.getString("error"));
                    Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                    intent.putExtra("login", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    showMessage(null, jsonObject.getString("error"));
                }
            } else if (jsonObject.getInt("s") == 10) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 100) {
                showMessage(null, jsonObject.getString("error"));
            } else if (jsonObject.getInt("s") == 110) {
                showMessage(null, jsonObject.getString("error"));
            } else {
                // Every other s value shows the server's error text; a missing error key throws
                // JSONException and ends in the generic message.
                showMessage(null, jsonObject.getString("error"));
            }
        } catch (JSONException e1) {
            IpAddress.e("err" + e1.toString());
            showMessage(null, getString(R.string.someerror));
        }
    }

    /**
     * Chooses the first screen after login by priority. A non-empty pending order id comes first
     * and triggers an order lookup. Next, a non-empty feedback order id routes by the two feedback
     * flags. Otherwise the user goes to the main pager. Example: with both flags true the user
     * lands on FeedbackActivity with hasboth=true; with only isdFeedBack true, on
     * DelFeedbackActivity.
     */
    private void gotoMainActivity() {

        if (touristLogInTokenModel.isPendingOrder() && touristLogInTokenModel.getPendingOrderId() != null &&
                touristLogInTokenModel.getPendingOrderId().length() > 0) {

            afterBooknow1(touristLogInTokenModel.getPendingOrderId());

        } else if (touristLogInTokenModel.getFeedBackOid() != null &&
                touristLogInTokenModel.getFeedBackOid().length() > 0) {

            if (touristLogInTokenModel.ispFeedBack() && touristLogInTokenModel.isdFeedBack()) {
                Intent intent = new Intent(SplashScreen.this, FeedbackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("oid", touristLogInTokenModel.getFeedBackOid());
                intent.putExtra("hasboth", true);
                startActivity(intent);
                finish();
            } else if (touristLogInTokenModel.isdFeedBack()) {
                Intent intent = new Intent(SplashScreen.this, DelFeedbackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("oid", touristLogInTokenModel.getFeedBackOid());
                startActivity(intent);
                finish();
            } else if (touristLogInTokenModel.ispFeedBack()) {
                Intent intent = new Intent(SplashScreen.this, FeedbackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("oid", touristLogInTokenModel.getFeedBackOid());
                startActivity(intent);
                finish();
            } else {
                Intent mainIntent = new Intent(SplashScreen.this, ViewPager_MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
            }
        } else {

            Intent mainIntent = new Intent(SplashScreen.this, ViewPager_MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Navigation for a pending order happens later, in ClientOrderTask.onPostExecute, once the
     * order has been fetched.
     */
    private void afterBooknow1(String pendingOrderId) {

        ClientOrderTask clientOrderTask = new ClientOrderTask();
        clientOrderTask.execute(pendingOrderId);
    }

    private void parseOldData(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("s") == 1) {

                JSONObject paymentMethod = jsonObject.optJSONObject("paymentMethod");

                JSONObject cash = null, card = null, payNow = null;

                if (paymentMethod != null) {
                    cash = paymentMethod.optJSONObject("cash");
                    card = paymentMethod.optJSONObject("card");
                    payNow = paymentMethod.optJSONObject("payNow");
                }

                if (cash != null && cash.optBoolean("available")) {
                    setCashAvailable(true);
                } else {
                    setCashAvailable(false);
                }

                if (payNow != null) {
                    payNow_id = payNow.optString("value");
                    payNow_title = payNow.optString("text");

                    if (payNow.optBoolean("available")) {
                        setPayNowAvailable(true);
                    } else {
                        setPayNowAvailable(false);
                    }
                }

                if (payNow != null && payNow.getBoolean("default") && payNow.optBoolean("available")) {
                    setDefaultPtid(3, payNow.optString("value"));
                }

                if (cash != null && cash.getBoolean("default") && cash.optBoolean("available")) {
                    setDefaultPtid(1, cash.optString("value"));
                }

                if (card != null && card.getBoolean("default") && card.optBoolean("available")) {
                    setDefaultPtid(2, card.getJSONArray("cardList").toString());
                }

                if (card != null && card.optBoolean("available") &&
                        card.optJSONArray("cardList") != null &&
                        card.getJSONArray("cardList").length() > 0) {
                    setPayment(card.getJSONArray("cardList").toString());
                } else {
                    setPayment();
                }

                if (payNow != null && payNow.optBoolean("available") && payNow.optBoolean("default")) {
                    setDefaultPtid(3);
                    gotoMainActivity();
                } else if (cash != null && cash.optBoolean("available") && cash.optBoolean("default")) {
                    setDefaultPtid(1);
                    gotoMainActivity();
                } else if (card != null && card.optBoolean("available") && card.optBoolean("default")) {
                    setDefaultPtid(2);
                    gotoMainActivity();
                } else {
                    Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                    intent.putExtra("gotocard", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            } else if (jsonObject.getInt("s") == 0) {
                showMessage(null, jsonObject.getString("error"));
            }
        } catch (JSONException e) {

            showMessage(null, getString(R.string.someerror));
        }
    }

    /**
     * Fetches one order by id, authenticated with uid and t, and opens the main pager with that
     * order attached.
     */
    public class ClientOrderTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is matched by the hideDialog call at the start of onPostExecute.
            showDialog();
        }

        @Override
        protected String doInBackground(String... str) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());
            // str[0] is the order id, so execute must be given at least one argument.
            formBuilder.add("oid", str[0]);

            return Post_ResponsesClass2("https://api.service.example:14161/api/order/get/byid", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObjectTemp = new JSONObject(s);
                    if (jsonObjectTemp.getInt("s") == 1) {
                        // Only the first element of em is used; an empty or missing array throws
                        // JSONException and shows the generic error.
                        JSONObject jsonObject = jsonObjectTemp.getJSONArray("em").getJSONObject(0);
                        OrderModel orderModel = getObject(jsonObject.toString(), OrderModel.class);
                        if (orderModel != null && orderModel.getOid() != null
                                && orderModel.getPpid() != null) {

                            Intent intent = new Intent(SplashScreen.this, ViewPager_MainActivity.class);
                            // cPid takes precedence over ppid for the ppid extra. Because the
                            // outer check already requires a non-null ppid, one of the two is
                            // always put.
                            if (orderModel.getcPid() != null) {
                                intent.putExtra("ppid", String.valueOf(orderModel.getcPid()));
                            } else if (orderModel.getPpid() != null) {
                                intent.putExtra("ppid", String.valueOf(orderModel.getPpid()));
                            }

                            // The order travels as its raw JSON string rather than as the parsed
                            // model.
                            intent.putExtra("ordermodel", jsonObject.toString());
                            if (orderModel != null) {
                                intent.putExtra("oid", orderModel.getOid());
                                // Stores pos=1 in shared preferences before the main screen
                                // starts.
                                mSharedPreferences.edit().putInt("pos", 1).apply();
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent mainIntent = new Intent(SplashScreen.this, ViewPager_MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                            finish();
                        }
                    } else {
                        // A non-1 s keeps the user on the splash with the error text, which is
                        // empty when no error key exists.
                        showMessage(null, jsonObjectTemp.optString("error"));
                    }
                } catch (JSONException e) {
                    showMessage(null, getString(R.string.someerror));
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Loads all payment methods, stores the raw paymentMethod JSON through setPaymentData, and
     * flattens it into modelCardList. A method with a card list contributes each of its cards,
     * which inherit the method's detail, available and visible values. A method without cards
     * becomes one ModelCard whose id is the method's value and whose masked number is its text.
     */
    public class CardTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... str) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.service.example:14161/api/payment/getallpaymentmethods", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObjectTemp = new JSONObject(s);
                    if (jsonObjectTemp.has("paymentMethod")) {

                        modelCardList = new ArrayList<>();

                        Type arrayList26 = new TypeToken<HashMap<String, PaymentType>>() {
                        }.getType();
                        String jsonOrderModel26 = jsonObjectTemp.optJSONObject("paymentMethod").toString();
                        setPaymentData(jsonOrderModel26);
                        HashMap<String, PaymentType> cardMap = mGson.fromJson(jsonOrderModel26, arrayList26);

                        ModelCard defaultCard = null;

                        if (cardMap != null) {
                            for (Map.Entry<String, PaymentType> cards : cardMap.entrySet()) {
                                String paymentType = cards.getKey();
                                PaymentType value = cards.getValue();

                                if (value.getCardList() != null && value.getCardList().size() > 0) {
                                    List<ModelCard> cardList = value.getCardList();

                                    for (ModelCard modelCard : cardList) {
                                        modelCard.setDetail(value.getDetail());
                                        modelCard.setAvailable(value.getAvailable());
                                        modelCard.setVisible(value.getVisible());

                                        // When several entries are default, each one calls
                                        // setDefaultPtid and the last seen becomes defaultCard;
                                        // HashMap iteration order is unspecified, so which one
                                        // that is can vary.
                                        if (modelCard.isDefault()) {
                                            setDefaultPtid(0, modelCard.get_id());
                                            defaultCard = modelCard;
                                        }
                                        modelCardList.add(modelCard);
                                    }
                                } else {
                                    ModelCard modelCard = new ModelCard();

                                    modelCard.setDetail(value.getDetail());
                                    modelCard.setAvailable(value.getAvailable());
                                    modelCard.setDefault(value.getDefault());
                                    modelCard.setVisible(value.getVisible());
                                    modelCard.set_id(value.getValue());
                                    modelCard.setMaskedCardNo(value.getText());


                                    if (modelCard.isDefault()) {
                                        setDefaultPtid(0, modelCard.get_id());
                                        defaultCard = modelCard;
                                    }

                                    modelCardList.add(modelCard);
                                }
                            }
                        }
                        // Moves the same default object from its position to the front. Example:
                        // [A, B, C] with B as default becomes [B, A, C].
                        if (defaultCard != null && defaultCard.get_id() != null) {
                            modelCardList.remove(defaultCard);
                            modelCardList.add(0, defaultCard);
                        }
                    } else if (jsonObjectTemp.getInt("s") == 0) {
                        showMessage(null, jsonObjectTemp.getString("error"));
                    }
                } catch (Exception e) {
                    showMessage(null, getString(R.string.someerror));
                } finally {
                    hideDialog();
                    if (!mSharedPreferences.contains("paymentTypeId")) {
                        Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                        intent.putExtra("gotocard", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        gotoMainActivity();
                    }
                }
            } else {
                // A null reply only shows a toast; the splash stays open with no further request.
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Fetches saved addresses. When s == 1 and the addresses array is non-empty, it stores the
     * addresses and starts CardTask. An empty array calls the no-argument setAddress and, like s
     * == 2, opens InitialActivity2 with gotoadd=false. When s == 10, it opens InitialActivity2
     * with sms=true.
     */
    public class AddressTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... str) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.service.example:14161/api/address/get", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    if (jsonObject1.getInt("s") == 1) {

                        // getJSONArray throws when addresses is missing, which ends in the generic
                        // error message.
                        if (jsonObject1.getJSONArray("addresses").length() > 0) {

                            setAddress(jsonObject1.getJSONArray("addresses").toString());

                            // getting cards
                            CardTask cardTask = new CardTask();
                            cardTask.execute();
                        } else {

                            setAddress();
                            Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                            intent.putExtra("gotoadd", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else if (jsonObject1.getInt("s") == 2) {
                        Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                        intent.putExtra("gotoadd", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject1.getInt("s") == 10) {
                        Intent intent = new Intent(SplashScreen.this, InitialActivity2.class);
                        intent.putExtra("sms", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        showMessage(null, jsonObject1.optString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(null, getString(R.string.someerror));
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }
}
