/*
 * Collects the delivery feedback for one order: two star ratings on a two-page pager plus optional
 * remarks, or a skip that posts a fixed full rating. onCreate plays an intro fade, wires the
 * pager, then fetches the order named by the "oid" intent extra (ClientOrderTask1), which chains
 * into fetching the courier's name and photo (PiiingoDeatils) for the page 0 header. The rating
 * bar listeners write rate_piingo and rate_service, and SendFeedback posts them with the remarks.
 * On success the screen either opens a pending order through ClientOrderTask or returns to
 * ViewPager_MainActivity. Every task reads uid and t from touristLogInTokenModel and shows a
 * dialog while it runs.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own page listener, so moving between the two rating pages swaps the header
 * between the round courier photo with its name and the second image.
 */
public class DelFeedbackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.et_remarks)
    AppCompatEditText et_remarks;

    @BindView(R.id.tvskip)
    AppCompatTextView tvskip;

    @BindView(R.id.bt_sendfeedback)
    AppCompatButton bt_sendfeedback;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator mCirclePageIndicator;

    @BindView(R.id.ivpiingo)
    CircleImageView ivpiingo;

    @BindView(R.id.ivpiingo1)
    AppCompatImageView ivpiingo1;

    @BindView(R.id.tvname)
    AppCompatTextView tvname;

    /**
     * Created in onCreate; the adapter's rating bars write straight into the activity's rating
     * fields.
     */
    RateAdapter mRateAdapter;

    @BindView(R.id.ivfeedback)
    AppCompatImageView ivfeedback;

    @BindView(R.id.ivfeedback1)
    AppCompatImageView ivfeedback1;

    @BindView(R.id.root)
    PercentRelativeLayout root;

    /**
     * Read only in onPageSelected; while it is null, page 0 falls back to the image already shown
     * or the default drawable.
     */
    COBIDModel model;


    /**
     * Both ratings start at 0, which sendFeedback treats as not rated; the bar listeners store
     * whole stars by truncation, e.g. 3.5 stars becomes 3.
     */
    int rate_service = 0;
    int rate_piingo;
    /**
     * Set by the skip action so that a successful send leaves out the analytics calls and the
     * thank-you toast; it is cleared after each successful send.
     */
    boolean skipFeedback;
    /**
     * Filled by ClientOrderTask1; if that fetch fails it stays null and the per-order rating
     * events after sending are left out.
     */
    private OrderModel orderModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delfeed);
        ButterKnife.bind(this);

        // The screen starts half transparent and the send button dimmed until remarks are typed,
        // while the two overlay images start fully visible on top.
        root.setAlpha(0.5f);
        ivfeedback.setAlpha(1.0f);
        ivfeedback1.setAlpha(1.0f);
        bt_sendfeedback.setAlpha(0.5f);

        // Intro sequence: wait 1 s, fade ivfeedback out over 2 s, wait 1 s more, then hide
        // ivfeedback1 and bring root to full opacity over 1 s, about 5 s in all.
        ivfeedback.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivfeedback.animate().alpha(0.0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ivfeedback1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivfeedback1.setAlpha(0);
                                root.animate().alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }
                                });
                            }
                        },1000);
                    }
                });
            }
        },1000);

        mRateAdapter = new RateAdapter();
        mViewPager.setAdapter(mRateAdapter);
        mViewPager.addOnPageChangeListener(this);
        mCirclePageIndicator.setViewPager(mViewPager);

        // The order fetch fills orderModel and then loads the courier details; without network
        // nothing is fetched, only a toast is shown, and page 0 keeps its default image.
        if (isNetworkAvailable()) {
            Map<String, Object> firebaseppp = new HashMap<>();
            firebaseppp.put("oid", getIntent().getStringExtra("oid"));
            trackEventAppsFlyer(this, "AF_PICKUPFEEBACK", firebaseppp);
            new ClientOrderTask1().execute(getIntent().getStringExtra("oid"));
        } else {
            Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }

        et_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Small text and dimmed button while the remarks field is empty
                if (s.length() == 0) {
                    et_remarks.setTextSize(11);
                    bt_sendfeedback.setAlpha(0.5f);
                } else {
                    bt_sendfeedback.setAlpha(1.0f);
                    et_remarks.setTextSize(15);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Any tap on the background closes the soft keyboard opened by the remarks field.
     */
    @OnClick(R.id.root)
    public void hideKeyboard(View view) {
        hideSoftkeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes through onBackPressed, which does nothing here, so neither back nor home
        // leaves the screen; leaving happens through the send or skip flow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Posts the fixed marker note; SendFeedback recognises this exact text, ignoring case, and
     * sends 5 for both ratings instead of the values from the bars.
     */
    @OnClick(R.id.tvskip)
    public void skipFeedback(View view) {
        if (isNetworkAvailable()) {
            skipFeedback = true;
            new SendFeedback().execute("Sent by system - Android");
        } else {
            showToast(getString(R.string.nointernet));
        }
    }

    @OnClick(R.id.bt_sendfeedback)
    public void sendFeedback(View view) {
        // Both ratings must be at least one whole star; a bar left at 0 or set to half a star
        // casts to 0 and blocks sending. The remarks may be empty.
        if (rate_piingo != 0 && rate_service != 0) {
            if (isNetworkAvailable()) {
                new SendFeedback().execute(et_remarks.getText().toString());
            } else {
                Toast.makeText(this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            }

        } else
            Toast.makeText(this, "Please select rating", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 shows the round courier photo and the name; page 1 hides them and shows ivpiingo1
     * instead. The name is made INVISIBLE rather than GONE, so it still takes its space in the
     * layout.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (model != null) {
                    try {
                        ivpiingo1.setVisibility(View.GONE);
                        tvname.setVisibility(View.VISIBLE);
                        ivpiingo.setVisibility(View.VISIBLE);
                        // If the Glide call throws, the catch falls back to the default drawable.
                        GlideApp.with(DelFeedbackActivity.this).load(model.getPipath()).into(ivpiingo);
                    } catch (Exception e) {
                        ivpiingo.setImageResource(R.drawable.piingo);
                    }
                } else {
                    ivpiingo1.setVisibility(View.GONE);
                    tvname.setVisibility(View.VISIBLE);
                    ivpiingo.setVisibility(View.VISIBLE);
                    // Keeps an image already loaded by PiiingoDeatils and only sets the default
                    // when nothing is shown yet.
                    if (ivpiingo.getDrawable() == null) {
                        ivpiingo.setImageResource(R.drawable.piingo);
                    }
                }
                break;

            case 1:
                ivpiingo.setVisibility(View.GONE);
                tvname.setVisibility(View.INVISIBLE);
                ivpiingo1.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Builds two fixed pages, the courier rating on page 0 and the service rating on page 1, and
     * keeps a reference to each bar.
     */
    public class RateAdapter extends PagerAdapter {
        AppCompatRatingBar rating_piingo;
        AppCompatRatingBar rating_service;


        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    view = getLayoutInflater().inflate(R.layout.delfeed1, null);
                    rating_piingo = (AppCompatRatingBar) view.findViewById(R.id.rating_piingo);
                    // Any change to the courier rating stores the truncated value and moves the
                    // pager to page 1 at once, so the service rating follows.
                    rating_piingo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            IpAddress.e("rate" + ratingBar.getRating());
                            rate_piingo = (int) ratingBar.getRating();
                            mViewPager.setCurrentItem(1);
                        }
                    });
                    break;

                case 1:
                    view = getLayoutInflater().inflate(R.layout.delfeed2, null);
                    rating_service = (AppCompatRatingBar) view.findViewById(R.id.rating_service);
                    // The service rating only stores its value; sending is left to the button.
                    rating_service.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            IpAddress.e("rate" + ratingBar.getRating());
                            rate_service = (int) ratingBar.getRating();

                        }
                    });

                    break;

                default:
                    break;

            }

            // The page is added to the container here and removed again in destroyItem.
            container.addView(view);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The cast needs the root of each page layout to be a LinearLayout; any other root
            // type would throw ClassCastException when the pager drops a page.
            container.removeView((LinearLayout) view);
        }

    }

    /**
     * Posts the delivery feedback, type "D", for the intent's oid; its single argument is either
     * the remarks text or the skip marker.
     */
    public class SendFeedback extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            FormBody.Builder mBuilder = new FormBody.Builder();
            mBuilder.add("uid", touristLogInTokenModel.getUid());
            mBuilder.add("oid", getIntent().getStringExtra("oid"));
            mBuilder.add("feedBackType", "D");

            // A skipped feedback is sent with full ratings and a system note
            if (strings[0] != null && strings[0].equalsIgnoreCase("Sent by system - Android")) {
                mBuilder.add("rating", String.valueOf(5));
                mBuilder.add("note", strings[0]);
                mBuilder.add("oRating", String.valueOf(5));
            } else {
                // oRating carries the courier rating and rating the service rating, the same
                // pairing the skip branch sends as 5 and 5.
                mBuilder.add("oRating", String.valueOf(rate_piingo));
                mBuilder.add("rating", String.valueOf(rate_service));


                // A null or empty note is sent as an empty field, so the form always contains a
                // note.
                if (strings[0] != null && !strings[0].isEmpty()) {
                    mBuilder.add("note", strings[0]);
                } else {
                    mBuilder.add("note", "");
                }

            }


            mBuilder.add("t", touristLogInTokenModel.getT());

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/feedback", mBuilder);

        }

        /**
         * On status 1 a real feedback logs its remarks and both ratings and thanks the user; in
         * every status 1 case the skip flag is cleared and the next screen chosen. Status 0 shows
         * the server's error, a parse failure or null response shows a generic error, and any
         * other status does nothing, leaving the user here.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();


            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        if (!skipFeedback) {
                            fabric_more("feedback", "DELIVERY PIINGO FEEDBACK", et_remarks.getText().toString().trim());
                            fabric_more("feedback", "DELIVERY SCREEN FEEDBACK", rate_service);
                            fabric_more("feedback", "DELIVERY PIINGO FEEDBACK", rate_piingo);
                            if (orderModel != null) {
                                fabric_rating(rate_piingo, "PIINGOFEEDBACK", orderModel.getOid(), "PIINGO");
                                fabric_rating(rate_service, "FEEDBACK", orderModel.getOid(), "DELIVERY");
                            }
                            showToast(getString(R.string.delveryfeedbackmessage));

                        }
                        skipFeedback = false;
                        trackAdjustEvent("ADJUST_EVENT_TOKEN");
                        checkPendingExist();

                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.someerror));
                }

            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * A pending order needs the flag set and a non-empty id; then it is fetched and opened,
     * otherwise the app returns straight to the main screen.
     */
    private void checkPendingExist() {

        if (touristLogInTokenModel.isPendingOrder() && touristLogInTokenModel.getPendingOrderId() != null && touristLogInTokenModel.getPendingOrderId().length() > 0) {
            afterBooknow1(touristLogInTokenModel.getPendingOrderId());
        } else {
            openMain();
        }

    }

    private void afterBooknow1(String orderid) {


        // If the network check fails no task runs and the activity stays open.
        if (isNetworkAvailableToast()) {
            new ClientOrderTask().execute(orderid);
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing ViewPager_MainActivity in the task, and
     * finish closes this screen in every case.
     */
    private void openMain() {
        Intent mIntent = new Intent(DelFeedbackActivity.this, ViewPager_MainActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    /**
     * Fetches the pending order by id and opens the main screen for it; the first element of "em"
     * is passed on unchanged as JSON in the "ordermodel" extra.
     */
    public class ClientOrderTask extends AsyncTask<String, String, String> {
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
            mBuilder.add("oid", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/byid", mBuilder);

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
                        JSONArray jsonArray = jsonObject.getJSONArray("em");
                        s = jsonArray.getJSONObject(0).toString();
                        OrderModel orderModel = getObject(s, OrderModel.class);

                        // An order without oid or ppid is not opened; the plain main screen is
                        // shown instead.
                        if (orderModel != null && orderModel.getOid() != null && orderModel.getPpid()!=null) {

                            Intent mIntent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                            mIntent.putExtra("oid", orderModel.getOid());
                            // cPid is preferred over ppid; because ppid was checked above, one of
                            // the two is always put into the extra.
                            if(orderModel.getcPid()!=null){
                                mIntent.putExtra("ppid", String.valueOf(orderModel.getcPid()));
                            }else if(orderModel.getPpid() != null){
                                mIntent.putExtra("ppid", String.valueOf(orderModel.getPpid()));
                            }
                            mIntent.putExtra("ordermodel", s);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);

                            finish();
                        } else {
                            openMain();
                        }


                    } else {
                        // A status other than 1 shows the error and stays here, unlike a null
                        // response or a parse failure, which both go to the main screen.
                        showMessage(null,jsonObject.optString("error"));

                    }

                } catch (JSONException e) {
                    openMain();
                }

            } else {
                openMain();
            }
        }
    }

    /**
     * Same request as ClientOrderTask, but it keeps the order in the activity field for the rating
     * events and chains the courier lookup by the order's dpid.
     */
    public class ClientOrderTask1 extends AsyncTask<String, String, String> {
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
            mBuilder.add("oid", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/byid", mBuilder);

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
                        JSONArray jsonArray = jsonObject.getJSONArray("em");
                        s = jsonArray.getJSONObject(0).toString();
                        orderModel = getObject(s, OrderModel.class);

                        // Without a dpid no courier details are loaded and page 0 keeps its
                        // default image.
                        if (orderModel.getDpid() != null) {
                            new PiiingoDeatils().execute(orderModel.getDpid());
                        }


                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }

                } catch (JSONException e) {
                    showToast(getString(R.string.someerror));
                }

            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }

    /**
     * Loads the courier's name and photo into the page 0 header; a failed status or a parse or
     * load error leaves the defaults without telling the user.
     */
    public class PiiingoDeatils extends AsyncTask<String, String, String> {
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
            mBuilder.add("pid", strings[0]);
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/courier/get", mBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("delfeedback" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        JSONObject mJsonObject = jsonObject.getJSONObject("em");
                        s = mJsonObject.toString();
                        PiingoDetails piingoDetails = getObject(s, PiingoDetails.class);
                        if (piingoDetails != null) {
                            if (piingoDetails.getName() != null) {
                                tvname.setText(piingoDetails.getName());
                            }
                            if (piingoDetails.getImage() != null) {
                                try {
                                    RequestOptions requestOptions = new RequestOptions();
                                    // The default drawable shows while the image loads and stays
                                    // if loading fails.
                                    requestOptions.error(R.drawable.piingo);
                                    requestOptions.placeholder(R.drawable.piingo);
                                    // Relative image paths are prefixed with the app's base URL
                                    if (!piingoDetails.getImage().startsWith(getGarberaUSerAppURL())) {
                                        // For example an image value "u/p.jpg" that does not start
                                        // with the base URL is loaded as the base URL followed by
                                        // "u/p.jpg"; a value that already starts with it is loaded
                                        // as is, trimmed.
                                        GlideApp.with(DelFeedbackActivity.this).load(getGarberaUSerAppURL() + piingoDetails.getImage().trim()).apply(requestOptions).into(ivpiingo);
                                    } else {
                                        GlideApp.with(DelFeedbackActivity.this).load(piingoDetails.getImage().trim()).apply(requestOptions).into(ivpiingo);

                                    }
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
}
