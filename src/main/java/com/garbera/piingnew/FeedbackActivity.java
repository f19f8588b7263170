/*
 * Runs the after-pickup feedback screen for the order whose id arrives as the "oid" extra.
 * onCreate plays a short fade-in and records an analytics event. It also chains two background
 * posts: ClientOrderTask1 loads the order into orderModel, then PiiingoDeatils uses its ppid to
 * fill in a name and photo. Sending or skipping posts through SendFeedback, whose success either
 * opens DelFeedbackActivity or reaches checkPendingExist. From there ClientOrderTask opens the
 * pending order in the main screen, or openMain is used. Every task shows the shared dialog in
 * onPreExecute and hides it before its response is checked.
 */
package com.garbera.piingnew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.com.garbera.model.COBIDModel;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PiingoDetails;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.et_remarks)
    AppCompatEditText et_remarks;
    @BindView(R.id.tvskip)
    AppCompatTextView tvskip;
    @BindView(R.id.bt_sendfeedback)
    AppCompatButton bt_sendfeedback;
    @BindView(R.id.rating)
    AppCompatRatingBar rating;
    @BindView(R.id.ivpiingo)
    CircleImageView ivpiingo;
    @BindView(R.id.tvname)
    AppCompatTextView tvname;
    @BindView(R.id.ivfeedback)
    AppCompatImageView ivfeedback;
    @BindView(R.id.ivfeedback1)
    AppCompatImageView ivfeedback1;
    @BindView(R.id.root)
    PercentRelativeLayout root;
    /**
     * Set by ClientOrderTask1 from the first element of the "em" array; it stays null until that
     * call succeeds, so the rating event after a send is logged only once the order has loaded.
     */
    private OrderModel orderModel;
    COBIDModel model;
    /**
     * Whole-star rating from the bar; 0 means nothing chosen yet, and sendFeedback refuses to post
     * in that state.
     */
    int rate = 0;
    /**
     * Marks the in-flight post as a skip so a successful response logs no events and shows no
     * thanks toast; it is cleared again after any success.
     */
    boolean skipFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Staged reveal: the root starts half transparent. After 1 s ivfeedback fades out over 1
        // s, and 1 s after that ivfeedback1 is hidden at once while root fades to full opacity
        // over 1 s, about 4 s in all.
        root.setAlpha(.5f);
        ivfeedback.setAlpha(1f);
        ivfeedback1.setAlpha(1f);
        ivfeedback.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivfeedback.animate()
                        .alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ivfeedback1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivfeedback1.setAlpha(0f);
                                root.animate()
                                        .alpha(1f)
                                        .setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }
                                });
                            }
                        }, 1000);


                    }
                });
            }
        }, 1000);

        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                IpAddress.e("rate" + ratingBar.getRating());
                // The cast drops fractions, so a bar value of 3.5 is stored as 3; only a whole
                // value of 0 keeps the send button blocked.
                rate = (int) ratingBar.getRating();
            }
        });
        et_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the look changes: empty remarks shrink the text and dim the button, but the
                // button stays clickable because sending needs only a rating.
                if (charSequence.length() == 0) {
                    et_remarks.setTextSize(11);
                    bt_sendfeedback.setAlpha(.5f);
                } else {
                    bt_sendfeedback.setAlpha(1f);
                    et_remarks.setTextSize(15);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Starts the order → details chain; without a network the name and photo are never loaded.
        if (isNetworkAvailable())
            new ClientOrderTask1().execute(getIntent().getStringExtra("oid"));
        else
            showToast(getString(R.string.nointernet));

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("oid", getIntent().getStringExtra("oid"));
        trackEventAppsFlyer(this, "AF_PICKUPFEEBACK", eventValue);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Always reports the item as handled, and the home action goes to onBackPressed, which
        // does nothing here.
        return true;
    }

    @OnClick(R.id.bt_sendfeedback)
    public void sendFeedback(View view) {
        // The remark may be empty; SendFeedback then posts an empty note.
        if (rate != 0) {
            if (isNetworkAvailable())
                new SendFeedback().execute(et_remarks.getText().toString());
            else
                showToast(getString(R.string.nointernet));
        } else
            showToast(getString(R.string.selectrate));

    }

    @OnClick(R.id.tvskip)
    public void skipFeedback(View view) {
        if (isNetworkAvailable()) {
            // The flag is set before the task starts so onPostExecute sees it; the fixed marker
            // text is what makes doInBackground post a skip.
            skipFeedback = true;
            new SendFeedback().execute("Sent by system - Android");
        } else
            showToast(getString(R.string.nointernet));
    }

    @OnClick(R.id.root)
    public void hideKeyboard(View view) {
        hideSoftkeyboard();
    }

    public class SendFeedback extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder body = new FormBody.Builder();
            body.add("uid", touristLogInTokenModel.getUid());
            body.add("oid", getIntent().getStringExtra("oid"));
            body.add("feedBackType", "P");
            // A skip is recognised only by this marker text, compared case-insensitively, and is
            // posted with a fixed rating of 5. Any other text posts the user's rate, and a null or
            // empty text becomes an empty note.
            if (strings[0] != null && strings[0].equalsIgnoreCase("Sent by system - Android")) {
                body.add("rating", String.valueOf(5));
                body.add("note", strings[0]);
            } else {
                body.add("rating", String.valueOf(rate));
                if (strings[0] != null && !strings[0].isEmpty())
                    body.add("note", strings[0]);
                else
                    body.add("note", "");
            }

            body.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/feedback", body);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    // "s" == 1 is success and 0 carries an "error" text to show. Any other value
                    // is ignored, and a missing "s" raises JSONException, which shows the generic
                    // error toast.
                    if (object.getInt("s") == 1) {
                        // Feedback events and the thanks toast are only for a real send, not a
                        // skip.
                        if (!skipFeedback) {
                            fabric_more("feedback", "PICKUP SCREEN FEEDBACK", et_remarks.getText().toString());
                            fabric_more("feedback", "PICKUP PIINGO FEEDBACK", rate);
                            if (orderModel != null && orderModel.getOid() != null)
                                fabric_rating(rate, "FEEDBACK", orderModel.getOid(), "PICKUP");
                            showToast(getString(R.string.pickupfeedbackmessage));
                        }

                        // Reset here so a later real send is not mistaken for a skip; a failed
                        // post leaves the flag as it was.
                        skipFeedback = false;
                        // When the order also needs delivery feedback, the same oid goes on to
                        // DelFeedbackActivity and this screen finishes instead of going home.
                        if (getIntent().getBooleanExtra("hasboth", false)) {
                            Intent intent = new Intent(FeedbackActivity.this, DelFeedbackActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oid", getIntent().getStringExtra("oid"));
                            startActivity(intent);
                            finish();
                        } else {
                            trackAdjustEvent("51y1np");

                            checkPendingExist();
                        }

                    } else if (object.getInt("s") == 0) {
                        showToast(object.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.someerror));
                }
            } else
                showToast(getString(R.string.someerror));
        }
    }

    private void checkPendingExist() {
        // A pending order counts only if the flag is set and its id is non-null and non-empty;
        // otherwise the user goes straight to the main screen.
        if (touristLogInTokenModel.isPendingOrder() && touristLogInTokenModel.getPendingOrderId() != null && touristLogInTokenModel.getPendingOrderId().length() > 0)
            afterBooknow1(touristLogInTokenModel.getPendingOrderId());
        else
            openMain();
    }

    /**
     * Fetches details for the id given as its first argument and fills tvname and ivpiingo; a
     * failed or non-success response leaves the default views and shows nothing.
     */
    public class PiiingoDeatils extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder body = new FormBody.Builder();
            body.add("uid", touristLogInTokenModel.getUid());
            body.add("t", touristLogInTokenModel.getT());
            body.add("pid", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/piingo/get", body);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("feeback" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        PiingoDetails details = getObject(jsonObject.getJSONObject("em").toString(), PiingoDetails.class);
                        if (details != null) {
                            if (details.getName() != null)
                                tvname.setText(details.getName());
                            if (details.getImage() != null) {
                                try {
                                    RequestOptions options = new RequestOptions();
                                    options.error(R.drawable.piingo);
                                    options.placeholder(R.drawable.piingo);
                                    // Relative image paths get the base URL put in front. For
                                    // example, "img/p.png" loads as base + "img/p.png", while a
                                    // value already starting with the base is loaded as it is; the
                                    // placeholder and error drawable cover slow or failed loads.
                                    if (!details.getImage().startsWith(getGarberaUSerAppURL()))
                                        GlideApp.with(FeedbackActivity.this).load(getGarberaUSerAppURL() + details.getImage().trim()).apply(options).into(ivpiingo);
                                    else
                                        GlideApp.with(FeedbackActivity.this).load(details.getImage().trim()).apply(options).into(ivpiingo);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the order under review; its only follow-up is starting PiiingoDeatils when the order
     * has a ppid.
     */
    public class ClientOrderTask1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder body = new FormBody.Builder();
            body.add("uid", touristLogInTokenModel.getUid());
            body.add("t", touristLogInTokenModel.getT());
            body.add("oid", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/byid", body);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("clientorder" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        // Only the first element of "em" is used; an empty array throws
                        // JSONException and ends in the generic error toast.
                        orderModel = getObject(jsonObject.getJSONArray("em").getJSONObject(0).toString(), OrderModel.class);
                        if (orderModel != null && orderModel.getPpid() != null)
                            new PiiingoDeatils().execute(orderModel.getPpid());
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.someerror));
                }
            } else
                showToast(getString(R.string.someerror));
        }
    }

    /**
     * Back is swallowed, so this screen finishes itself only after a successful send or skip.
     */
    @Override
    public void onBackPressed() {
    }

    private void afterBooknow1(String orderId) {
        new ClientOrderTask().execute(orderId);
    }

    private void openMain() {
        Intent intent = new Intent(FeedbackActivity.this, ViewPager_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the main screen focused on a pending order. Each failure case falls back to openMain,
     * except a non-success status, which shows the server's error message.
     */
    public class ClientOrderTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder body = new FormBody.Builder();
            body.add("uid", touristLogInTokenModel.getUid());
            body.add("t", touristLogInTokenModel.getT());
            body.add("oid", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/byid", body);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("clientorder" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        String object = jsonObject.getJSONArray("em").getJSONObject(0).toString();
                        OrderModel orderModel = getObject(object, OrderModel.class);
                        // Both oid and ppid are required to open the order view; without them the
                        // plain main screen is opened.
                        if (orderModel != null && orderModel.getOid() != null && orderModel.getPpid() != null) {
                            Intent intent = new Intent(FeedbackActivity.this, ViewPager_MainActivity.class);
                            intent.putExtra("oid", orderModel.getOid());
                            // cPid takes priority over ppid for the "ppid" extra; the ppid branch
                            // runs only when cPid is null.
                            if (orderModel.getcPid() != null)
                                intent.putExtra("ppid", String.valueOf(orderModel.getcPid()));
                            else if (orderModel.getPpid() != null)
                                intent.putExtra("ppid", String.valueOf(orderModel.getPpid()));
                            // The order's raw JSON text is passed along so the next screen can
                            // rebuild the model without another request.
                            intent.putExtra("ordermodel", object);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else
                            openMain();
                    } else {
                        // Title null makes the alert's OK button finish this activity, through the
                        // BaseActivity dialog, which is not overridden in this class.
                        showMessage(null, jsonObject.optString("error"));
                    }
                } catch (JSONException e) {
                    // Any response that cannot be parsed still moves the user on to the main
                    // screen rather than leaving them here.
                    openMain();
                }
            } else
                openMain();
        }
    }
}
