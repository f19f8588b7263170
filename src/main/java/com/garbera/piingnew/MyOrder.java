/*
 * Shows a laundry bill as a list of service categories, with each row summing price times quantity
 * for that category's items. When started with a "pricing" extra, it runs in estimate mode: the
 * total comes from the "total" extra and the categories from a Gson-decoded JSON map in "jsonmap".
 * Otherwise getViewBil builds a bill-lookup URL from the "cobid" extra and a token and shows a
 * dialog, and parseItemizedcategory turns a bill response into the same structures. Both paths
 * fill mHashMap with category keys mapped to item lists and keys with those keys in order. The
 * Adapter maps each row position through keys into mHashMap, so the two must stay in step.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.com.garbera.model.Sum;
import com.com.garbera.model.TotalSum;
import com.com.garbera.model.wfdetails;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvfinalamount)
    TextView tvfinalamount;
    @BindView(R.id.tvheading)
    TextView tvheading;

    Adapter mAdapter;
    /**
     * Maps each category key to its items. Estimate mode replaces it wholesale,
     * parseItemizedcategory adds to it, and its size is the row count.
     */
    Map<String, List<wfdetails>> mHashMap;
    List<wfdetails> mWfdetailses;
    DecimalFormat df;
    Sum sum;
    TotalSum totalsum;
    String pardel;
    String cobid;
    /**
     * Name of the intent extra whose value becomes the cobid query parameter.
     */
    String COBID = "cobid";
    Intent intent;
    /**
     * Category keys, compared ignoring case. "Wash&Fold" is the only one read as a single JSON
     * object rather than an array, and its items are priced with a separate parse path.
     */
    String wandf = "Wash&Fold", wandi = "WIR",dc="DC",irn="IRN";

    /**
     * Row order for the adapter: position i shows category keys.get(i).
     */
    List<String> keys;

    Iterator<String> iterableKeys;
    /**
     * True in estimate mode. It swaps which of q and ip is parsed as an integer, and it makes ip
     * be stripped of non-numeric characters before parsing.
     */
    boolean aBoolean_estimate;
    @BindView(R.id.tv)
    TextView tvoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder);
        butterknife.ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvoid.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHashMap = new HashMap<String, List<wfdetails>>();
        keys = new ArrayList<String>();
        mWfdetailses = new ArrayList<wfdetails>();
        intent = getIntent();
        tvheading.setText("MY LAUNDRY BILL");
        // Rounds up to at most two decimals, for example 2.341 formats as "2.35".
        df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.CEILING);

        if (intent.hasExtra("pricing")) {
            aBoolean_estimate = true;
            tvfinalamount.setText(intent.getStringExtra("total"));
            Type type = new TypeToken<HashMap<String, List<wfdetails>>>() {
            }.getType();
            // mGson is inherited from BaseActivity. Without a "jsonmap" extra, fromJson returns
            // null, mHashMap becomes null and no adapter is set.
            Map<String, List<wfdetails>> mMap = mGson.fromJson(intent.getStringExtra("jsonmap"), type);
            mHashMap = mMap;
            if (mMap != null) {
                // HashMap iteration order becomes the row order, and keys ends up holding exactly
                // the keys of mHashMap.
                iterableKeys = mHashMap.keySet().iterator();
                while (iterableKeys.hasNext()) {
                    String key = iterableKeys.next();
                    keys.add(key);
                }


                mAdapter = new Adapter();
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        else {
            getViewBil();
        }
    }

    private void getViewBil() {
        // Without a network connection, only a toast is shown.
        if (isNetworkAvailable()) {

            HttpUrl.Builder builder = new HttpUrl.Builder();
            cobid = intent.getStringExtra(COBID);
            builder.scheme("http");
            builder.port(80);

            builder.addPathSegment("garbera");
            builder.addPathSegment("viewitemizedbilldetailsbycategory");
            builder.addPathSegment("services.do");
            // Query parameters are the cobid from the launching intent and t from
            // touristLogInTokenModel, under the path
            // garbera/viewitemizedbilldetailsbycategory/services.do.
            builder.addQueryParameter("cobid", cobid);
            builder.addQueryParameter("t", touristLogInTokenModel.getT());

            showDialog();
        } else {
            Toast.makeText(this, "Please connect to the network", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses a bill response. Success requires s equal to "y" and e equal to "0", and r must then
     * be a non-empty array. Each entry in the first element of r becomes a list in mHashMap, and
     * its key is appended to keys. An s of "n" shows the server's em text, and any other status or
     * JSON error shows a generic error toast.
     */
    private void parseItemizedcategory(String responce) {

        try {
            JSONObject jsonObject = new JSONObject(responce);
            if (jsonObject.getString("s").equalsIgnoreCase("y") && jsonObject.getString("e").equalsIgnoreCase("0")) {
                JSONArray jsonarray = jsonObject.getJSONArray("r");
                if (jsonarray.length() == 0) {
                    Toast.makeText(this, getString(R.string.billempty), Toast.LENGTH_SHORT).show();
                } else {
                    // getString throws if "pardel" is absent, which ends the whole parse in the
                    // generic error toast.
                    pardel = jsonObject.getString("pardel");
                    Sum sum;
                    if (jsonObject.has("sum")) {
                        // Only the first object of the sum array is read, and its ta value becomes
                        // the shown total. For example, ta "24.5" displays "$ 24.5".
                        sum = mGson.fromJson(jsonObject.getJSONArray("sum").getJSONObject(0).toString(), Sum.class);
                        this.sum = sum;
                        if (sum != null && sum.getTa() != null)
                            tvfinalamount.setText("$ " + this.sum.getTa());
                    }
                    if (jsonObject.has("totalsum")) {
                        TotalSum totalsum = mGson.fromJson(jsonObject.getJSONArray("totalsum").getJSONObject(0).toString(), TotalSum.class);
                        this.totalsum = totalsum;
                    }


                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject2 = jsonarray.getJSONObject(0);
                    }

                    // Only r[0] supplies categories, and further elements of r are not read here.
                    JSONObject jsonObject2 = jsonarray.getJSONObject(0);

                    iterableKeys = jsonObject2.keys();
                    while (iterableKeys.hasNext()) {
                        String key = iterableKeys.next();
                        keys.add(key);
                        IpAddress.e("key" + key);
                        // The Wash&Fold value is a single object wrapped in a one-item list. Every
                        // other key must map to a JSON array, or getJSONArray throws into the
                        // error toast.
                        if (key.equalsIgnoreCase(wandf)) {
                            wfdetails mWfdetails = mGson.fromJson(jsonObject2.getJSONObject(key).toString(), new TypeToken<wfdetails>() {
                            }.getType());
                            // A fresh list is needed because the previous list object is already
                            // stored under the prior key.
                            mWfdetailses = new ArrayList<wfdetails>();
                            mWfdetailses.add(mWfdetails);


                        } else {
                            JSONArray jsonArray2 = jsonObject2.getJSONArray(key);
                            mWfdetailses = mGson.fromJson(jsonArray2.toString(), new TypeToken<List<wfdetails>>() {
                            }.getType());


                        }
                        mHashMap.put(key, mWfdetailses);
                    }
                    // The adapter is created once, and later responses only notify it of changes.
                    if (mHashMap != null && mHashMap.size() > 0) {
                        if (mAdapter == null) {
                            mAdapter = new Adapter();
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();

                        }


                    }

                }

            } else if (jsonObject.getString("s").equalsIgnoreCase("n")) {
                Toast.makeText(this, jsonObject.getString("em"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.someerror), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Renders one row per category in mHashMap, in the order given by keys.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VH(getLayoutInflater().inflate(R.layout.viewbillinflate, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            // ivnext is hidden on every row, and Wash&Fold rows go further to GONE, which also
            // frees its space.
            holder. ivnext.setVisibility(View.INVISIBLE);
            if (position != mHashMap.size()) {

                String key = keys.get(position);

                // Picks an icon per category. A key matching none of the four keeps whatever image
                // the recycled holder last showed.
                if (key.equalsIgnoreCase(wandf)) {
                    holder.ivimage.setImageResource(R.drawable.ic_wash);
                    holder.ivnext.setVisibility(View.GONE);
                } else if (key.equalsIgnoreCase(wandi)) {
                    holder.ivimage.setImageResource(R.drawable.ic_wi);
                } else if (key.equalsIgnoreCase(dc)) {
                    holder.ivimage.setImageResource(R.drawable.ic_dc);
                }else if(key.equalsIgnoreCase(irn))
                {
                    holder.ivimage.setImageResource(R.drawable.price_ironing);
                }
                List<wfdetails> mWfdetailses = mHashMap.get(key);
                if (mWfdetailses != null && mWfdetailses.size() > 0) {
                    // cost accumulates ip times q over the category's items, and tvtitle ends up
                    // showing the last item's jd.
                    float cost = 0;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (wfdetails mWfdetails : mWfdetailses) {
                        if (key.equalsIgnoreCase(wandf)) {
                            holder.tvtitle.setText(mWfdetails.getJd());

                            try {
                                float iAmount;
                                float qntamount;
                                // In estimate mode, q is parsed as an integer and ip is cleaned
                                // first. The cleaning drops "/" and every character except digits,
                                // "?", "!" and ".". For example, ip "$2.50/lb" becomes "2.50", and
                                // with q "3" it adds 7.5. Outside estimate mode, ip is parsed as a
                                // float and q as an integer.
                                if (aBoolean_estimate) {
                                    iAmount = Integer.valueOf(mWfdetails.getQ());
                                    qntamount = Float.parseFloat(mWfdetails.getIp().replace("/", "").replaceAll("[^0-9?!\\.]", ""));
                                } else {
                                    iAmount = Float.valueOf(mWfdetails.getIp());
                                    qntamount = Integer.valueOf(mWfdetails.getQ());
                                }
                                float Sum = iAmount * qntamount;
                                cost = cost + Sum;
                            } catch (Exception e) {
                                IpAddress.e(e.toString());
                            }
                            // Appends name, a no-break space, quantity and a no-break space. For
                            // example, "Shirt" with q "2" adds "Shirt 2 ", and the no-break spaces
                            // keep the pair from wrapping apart.
                            stringBuffer.append(mWfdetails.getIn() + "\u00A0 " + mWfdetails.getQ() + "\u00A0 ");
                        } else {
                            holder.tvtitle.setText(mWfdetails.getJd());
                            // Other categories parse ip and q without cleanup in both modes. For
                            // example, ip "4.5" and q "2" add 9.0.
                            float iAmount = Float.valueOf(mWfdetails.getIp());
                            int qntamount = Integer.valueOf(mWfdetails.getQ());
                            float Sum = iAmount * qntamount;
                            cost = cost + Sum;
                            stringBuffer.append(mWfdetails.getIn() + "\u00A0" + mWfdetails.getQ() + "\u00A0 ");
                        }
                    }

                    holder.tvq.setText(stringBuffer.toString().substring(0, stringBuffer.length()));


                    try {
                        // Formats to two decimals in the default locale, so a cost of 7.5 shows "$
                        // 7.50".
                        holder.tvoid.setText("$ " + String.format("%.2f", cost));
                    } catch (Exception e) {
                        holder.tvoid.setText("$ " + String.format("%.2f", cost));
                    }


                }
            }

        }

        @Override
        public int getItemCount() {
            // The row count follows mHashMap, not keys.
            return mHashMap.size();
        }

        /**
         * Holds one row's views, which ButterKnife binds from itemView in the constructor.
         */
        public class VH extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tvtitle)
            TextView tvtitle;
            @BindView(R.id.llclick)
            LinearLayout llclick;
            @BindView(R.id.tvoid)
            TextView tvoid;
            @BindView(R.id.tvq)
            TextView tvq;
            @BindView(R.id.tvip)
            TextView tvip;
            @BindView(R.id.iv_next)
            ImageView ivnext;
            @BindView(R.id.ivimage)
            ImageView ivimage;


            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

        }
    }
}
