/*
 * Shows promotions fetched from a server in a RecyclerView and lets the user copy one coupon code
 * to the clipboard. onCreate binds views, sets up an empty list and the adapter, then, when a
 * network is available, starts PromoTask. That task posts the stored uid and token, parses the
 * JSON reply on the main thread, replaces mPromoModelList and notifies the adapter. The adapter
 * reads mPromoModelList, the two date formats and selectedpos, all fields of the activity;
 * selectedpos marks the single row whose code is copied.
 */
package com.garbera.piingnew;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.com.garbera.model.PromoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionsActivity extends BaseActivity {

    @BindView(com.braintreepayments.api.R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    ClipboardManager clipboard;
    Adapter mAdapter;

    /**
     * Starts empty so getItemCount returns 0 until the reply arrives; PromoTask later replaces
     * this list instead of adding to it.
     */
    List<PromoModel> mPromoModelList;

    /**
     * Position of the row whose copy icon is blue and whose code is put on the clipboard; -1 means
     * no row is selected.
     */
    int selectedpos = -1;

    /**
     * Parses the end date as sent by the server; simpleDateFormatTo formats it for display, e.g.
     * day, short month name and year.
     */
    SimpleDateFormat simpleDateFormatFrom;
    SimpleDateFormat simpleDateFormatTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        mPromoModelList = new ArrayList<>();
        mAdapter = new Adapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // The date formats are only created on this branch; without a network no task runs, the
        // list stays empty, and no row is ever bound.
        if (isNetworkAvailable()) {
            try {
                simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                simpleDateFormatTo = new SimpleDateFormat("dd MMM yyyy");
            } catch (Exception e) {
            }
            // Started after the adapter is attached, so the notifyDataSetChanged in onPostExecute
            // reaches the RecyclerView.
            new PromoTask().execute();
        } else {
            Toast.makeText(PromotionsActivity.this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();

        }

        trackEventAppsFlyer(PromotionsActivity.this, "AF_PROMOTIONS_SCREEN");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu selection is treated as handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The slide-out animation is set right after super.onBackPressed finishes the activity.
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);

    }

    public class PromoTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();

            if (s != null) {

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // An "s" of 1 means success with a "promos" array, 0 carries an "error"
                    // message, and any other value shows nothing; a missing key throws
                    // JSONException and shows the generic error toast.
                    if (jsonObject.getInt("s") == 1) {

                        if (jsonObject.getJSONArray("promos").length() > 0) {
                            // The field is replaced, not appended to; the adapter reads the field
                            // on each call, so it sees the new list once notified.
                            mPromoModelList = getList(jsonObject.getJSONArray("promos").toString(), PromoModel.class);
                            if (mPromoModelList != null && mPromoModelList.size() > 0) {
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("error"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                    showToast(getString(R.string.someerror));
                }


            } else {
                // A null result from the request shows the generic error toast and leaves the list
                // empty.
                Toast.makeText(PromotionsActivity.this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // The form carries uid and t from the login token model; the post runs here off the
            // main thread and its string result goes to onPostExecute.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            String urlapi = "https://api.shop.example:14161/api/promo/getall";
            return Post_ResponsesClass2(urlapi, builder);


        }
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.promoinflate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {


            PromoModel mPromoModel = mPromoModelList.get(position);


            // HTML lets one TextView show "coupon code" in grey and the code itself in black.
            String coupcode = "<font color=#727272>coupon code</font> <font color=#000000> : " + mPromoModel.getCouponId() + "</font>";

            holder.tvpromocode.setText(Html.fromHtml(coupcode));


            holder.tvpromotext.setText(mPromoModel.getName());
            // If the end date does not match the source pattern, or parsing fails for any other
            // reason, the raw string from the model is shown after "offer valid till" instead.
            try {
                Date date = simpleDateFormatFrom.parse(mPromoModel.geteDate());
                holder.tvdate.setText("offer valid till " + simpleDateFormatTo.format(date));
            } catch (Exception e) {
                holder.tvdate.setText("offer valid till " + mPromoModel.geteDate());
            }
            // A type of "ByPercentage", in any letter case, shows the value with a percent sign,
            // e.g. 10 gives "10%"; every other type shows it as a dollar amount, "$10".
            if (mPromoModel.getType().equalsIgnoreCase("ByPercentage")) {
                holder.tvdiscount.setText(mPromoModel.getValue() + "%");
            } else {
                holder.tvdiscount.setText("$" + mPromoModel.getValue());
            }


            try {
                GlideApp.with(PromotionsActivity.this).load(mPromoModel.getImage()).into(holder.ivimage);
            } catch (Exception e) {
            }


            // Binding the selected row also writes its code to the clipboard, so each rebind of
            // that row, including after notifyDataSetChanged, copies it again.
            if (selectedpos == position) {
                holder.ivcopycode.setImageResource(R.drawable.copyblue);
                ClipData clip = ClipData.newPlainText("Promocode", mPromoModelList.get(selectedpos).getCouponId());
                clipboard.setPrimaryClip(clip);

            } else {
                holder.ivcopycode.setImageResource(R.drawable.copygrey);

            }

            holder.ivcopycode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row's icon clears the selection and any other row's
                    // icon selects that row; getAdapterPosition is read at click time so the
                    // position matches the row even after rebinding. Clearing only changes the
                    // icon back to grey; the clipboard keeps the last code.
                    if (selectedpos == holder.getAdapterPosition()) {
                        Toast.makeText(PromotionsActivity.this, "UnCopied to clipboard", Toast.LENGTH_SHORT).show();

                        selectedpos = -1;
                    } else {
                        Toast.makeText(PromotionsActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();

                        selectedpos = holder.getAdapterPosition();
                    }


                    // Rebinds every row so the previous selection turns grey and the new one blue,
                    // and the clipboard write happens during that rebind.
                    mAdapter.notifyDataSetChanged();
                }
            });


        }

        @Override
        public int getItemCount() {
            return mPromoModelList.size();
        }


        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.ivimage)
            ImageView ivimage;
            @BindView(R.id.tvpromocode)
            TextView tvpromocode;
            @BindView(R.id.tvpromotext)
            TextView tvpromotext;
            @BindView(R.id.ivcopycode)
            ImageView ivcopycode;
            @BindView(R.id.tvdate)
            TextView tvdate;
            @BindView(R.id.tvdiscount)
            TextView tvdiscount;


            public VH(@NonNull View itemView) {
                super(itemView);

                // VH is an inner class, so each holder keeps a reference to the adapter and the
                // activity; binding fills the six fields from itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
