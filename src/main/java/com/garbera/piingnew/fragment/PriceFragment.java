/*
 * Shows prices for a chosen service type and order type. The job-type dialog, the regular/express
 * switch and the first setup each store their choice in pos_spinner, pos_spinner1 and type_switch,
 * then start a Task that posts both codes to the pricing endpoint. On the main thread, the Task
 * rebuilds map (category name to items) and keys (tab order), then refreshes the tab strip and the
 * item list. When pos_spinner is 1, the reply is one flat list shown as a per-kg price panel
 * instead of tabs. Tab clicks swap models out of map, and the search view filters models through
 * Adapter1, with originallist kept for restoring.
 */
package com.garbera.piingnew.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.com.garbera.model.Category;
import com.com.garbera.model.LoadWashModel;
import com.google.gson.reflect.TypeToken;
import com.garbera.piingnew.BaseFragment;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.PricingEstimateActivity2;
import com.garbera.piingnew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceFragment extends BaseFragment {
    @BindView(R.id.tvmin)
    TextView tvmin;
    @BindView(R.id.tvjobtype)
    TextView tvjobtype;
    @BindView(R.id.llprice)
    LinearLayout llprice;
    @BindView(R.id.llservice)
    FrameLayout llservice;
    @BindView(R.id.rvcategory)
    RecyclerView rvcategory;
    @BindView(R.id.rvlist)
    RecyclerView rvlist;
    @BindView(R.id.switch_type)
    SwitchCompat mASwitch;
    @BindView(R.id.tvservice)
    TextView tvservice;
    @BindView(R.id.iv_estimate)
    ImageView iv_estimate;
    @BindView(R.id.tvday)
    TextView tvday;
    @BindView(R.id.searchview)
    SearchView searchview;
    TabAdapter tabAdapter;
    Adapter1 adapter1;
    /**
     * Order type sent as orderType with every request: "R" while the switch is off, "E" while it
     * is on.
     */
    String type_switch = "R";
    /**
     * One-based index of the chosen label in array. A value of 1 selects the flat load-wash
     * layout; any other value selects the category tab layout.
     */
    int pos_spinner = 1;
    /**
     * Set true before each request from the dialog or initializeTV; together with flag_first it
     * decides whether the progress dialog is shown and hidden around a request.
     */
    boolean flag;
/**
 * False until the first Task reaches onPreExecute, so the very first request skips showDialog.
 */
boolean flag_first;
    /**
     * Category name to its parsed price items, cleared and refilled by each accepted reply.
     */
    HashMap<String, List<LoadWashModel>> map;
    /**
     * Categories in reply order; a tab's position indexes this list, and its names are the keys
     * into map.
     */
    List<Category> keys;
    /**
     * Index of the highlighted tab. It is reset to 0 on a new service choice and clamped after
     * each reply so it stays inside keys.
     */
    int position_selected = 0;
    /**
     * Service code sent as serviceType, kept in step with pos_spinner by the dialog and
     * initializeTV.
     */
    String pos_spinner1 = "WF";
    /**
     * List that Adapter1 binds and counts. Replies, tab clicks and filter results all replace it,
     * so it may hold a filtered subset.
     */
    List<LoadWashModel> models;
    /**
     * Unfiltered items of the selected category, put back into models when the search view is
     * closed.
     */
    List<LoadWashModel> originallist;
    /**
     * Service labels; dialog row i maps to pos_spinner i + 1, and Adapter reads the first four.
     */
    @BindArray(R.array.servicetypes)
    public String[] array;
    @BindView(R.id.tvtext)
    TextView tvtext;
    @BindView(R.id.tvprice)
    TextView tvprice;

    /**
     * Opens the job-type dialog the first time the fragment becomes visible while the "price"
     * preference is absent. Writing that key first means later visits skip it, and passing true
     * makes this one close itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible() && isAdded() && !mSharedPreferences.contains("price")) {
            mSharedPreferences.edit().putBoolean("price", true).apply();
            showJOBDialog(true);
        }
    }


    /**
     * A tap on the job-type label opens the same picker, but it stays open until a choice is made
     * or it is dismissed.
     */
    @OnClick(R.id.tvjobtype)
    public void onJobtype() {
        hideSoftkeyboard();
        showJOBDialog(false);

    }

    /**
     * Lists the labels in a dialog placed at the top of the window. Picking one stores its index
     * and code, resets the tab to 0, shows the label in tvjobtype and requests prices with the
     * current order type.
     */
    public void showJOBDialog(boolean onCreated) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogLight);
        builder.setAdapter(new ArrayAdapter<>(getContext(), R.layout.sp_pricedropdown, R.id.sp_price, PriceFragment.this.array),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        flag = true;
                        // Dialog rows are zero-based while pos_spinner is one-based. For example,
                        // picking the third label gives pos_spinner 3 and code "DCG".
                        pos_spinner = i + 1;
                        position_selected=0;
                        // Each of the eight listed codes hides the search view. An index past 8
                        // keeps the previous code and shows the search view instead.
                        switch (pos_spinner) {
                            case 1:
                                pos_spinner1 = "WF";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                pos_spinner1 = "DC";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                pos_spinner1 = "DCG";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 4:
                                pos_spinner1 = "WI";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 5:
                                pos_spinner1 = "IR";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 6:
                                pos_spinner1 = "LE";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 7:
                                pos_spinner1 = "CA";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            case 8:
                                pos_spinner1 = "CC_WI";
                                searchview.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                searchview.setVisibility(View.VISIBLE);
                                break;
                        }

                        PriceFragment.this.tvjobtype.setText(PriceFragment
                                .this.array[i]);
                        // Each Task captures pos_spinner when created, so a reply for a service
                        // the user has since left is dropped in onPostExecute.
                        new Task().execute(pos_spinner1, type_switch);

                    }
                });
        AlertDialog alertDialog_share = builder.create();
        final WindowManager.LayoutParams wmlp =
                alertDialog_share.getWindow().getAttributes();

        // Gravity is set on the window attributes before show so the list opens at the top rather
        // than centred.
        wmlp.gravity = Gravity.TOP;
        alertDialog_share.show();
        if (onCreated) {
            // the first automatic display closes itself after a short moment
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (alertDialog_share != null) {
                        alertDialog_share.dismiss();
                    }
                }
            }, 1500);

        }

    }

    /**
     * Binds views and creates the shared collections before the adapters are attached. It then
     * wires the search, close and switch listeners and sends the first request through
     * initializeTV.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // These must exist before setAdapter, because the adapters read keys.size() and
        // models.size() as soon as the lists lay out.
        map = new HashMap<>();
        keys = new ArrayList<>();
        models = new ArrayList<>();
        rvcategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        tabAdapter = new TabAdapter();
        rvcategory.setAdapter(tabAdapter);
        adapter1 = new Adapter1();
        rvlist.setAdapter(adapter1);

        searchview.setQueryHint("search");

        // Filtering runs only on submit and typing is ignored. Returning false lets the search
        // view keep its default submit handling.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                IpAddress.e("search" + s);
                searchArray(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // Restores the category's unfiltered items after a search. Returning false lets the view
        // clear and collapse as usual.
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                try {
                    if (adapter1 != null) {
                        models = originallist;
                        adapter1.notifyDataSetChanged();

                    }
                } catch (Exception e) {

                }

                return false;
            }
        });

        // Switches the order type between "E" (label at the start side, daynext text) and "R"
        // (label at the end side, daythreee text). It then recolours the thumb and label, shows
        // the day text briefly and re-requests prices for the current service code.
        mASwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type_switch = "E";
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvservice.getLayoutParams();
                    params.gravity = GravityCompat.START | Gravity.CENTER_VERTICAL;
                    tvservice.setLayoutParams(params);
                    tvservice.setText("EXPRESS");

                    tvday.setText(getString(R.string.daynext));
                } else {
                    type_switch = "R";
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvservice.getLayoutParams();
                    params.gravity = GravityCompat.END | Gravity.CENTER_VERTICAL;
                    tvservice.setLayoutParams(params);
                    tvservice.setText("REGULAR");
                    tvday.setText(getString(R.string.daythreee));
                }

                // Colouring is wrapped so that, if it throws, the day text and the price request
                // below still run.
                try {

                    switch (type_switch) {
                        case "R":
                            mASwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey),PorterDuff.Mode.MULTIPLY);
                            tvservice.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                            break;
                        case "E":
                            tvservice.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                            mASwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.app_blue),PorterDuff.Mode.MULTIPLY);
                            break;
                    }
                } catch (Exception e) {

                }
                tvday.setVisibility(View.VISIBLE);
                hideText();


                new Task().execute(pos_spinner1, type_switch);
            }
        });
        initializeTV();

    }

    /**
     * Hides tvday three seconds after each toggle posts its own runnable, so an earlier post can
     * hide it sooner. For example, toggles at 0 s and 2 s hide it at 3 s. The check skips a
     * released view or a fragment being removed.
     */
    private void hideText(){
        tvday.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tvday != null && !isRemoving()) {
                    tvday.setVisibility(View.INVISIBLE);
                }
            }
        },3000);
    }



    /**
     * Puts the fragment in the same state as picking the first label ("WF", tab 0, search hidden)
     * and sends the first request with whatever type_switch holds, "R" at start.
     */
    private void initializeTV() {
        flag = true;
        pos_spinner = 1;
        pos_spinner1 = "WF";
        position_selected = 0;
        searchview.setVisibility(View.INVISIBLE);
        new Task().execute(pos_spinner1, type_switch);
    }

    /**
     * Passes the query to Adapter1's filter, which runs on a worker thread and replaces models in
     * publishResults. Exceptions are swallowed, so a failed filter leaves the list unchanged.
     */
    private void searchArray(String s) {
        try {
            if (adapter1.getFilter() != null) {
                adapter1.getFilter().filter(s);
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_price1;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing estimate screen in the task forward and finishes
     * the activities above it, instead of stacking a second one.
     */
    @OnClick(R.id.iv_estimate)
    public void onEstimate(View view) {
        hideSoftkeyboard();
        Intent intent2 = new Intent(getActivity(), PricingEstimateActivity2.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
    }

    /**
     * Horizontal category strip with one tab per entry in keys; the tab at position_selected is
     * tinted with appblue and the others grey.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_image, null));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            if (position == position_selected) {
                holder.ivtab.setColorFilter(ContextCompat.getColor(
                        getContext(),
                        R.color.appblue));
            } else {

                holder.ivtab.setColorFilter(ContextCompat.getColor(
                        getContext(),
                        R.color.text_gray_all));
            }

            // In the load-wash layout the tab shows the fixed wash icon and label. Otherwise its
            // name and image come from keys at this position, and Glide loads the image
            // asynchronously.
            if (pos_spinner == 1) {
                holder.ivtab.setImageResource(R.drawable.ic_wash);
                holder.tvtab.setText("load wash");
            } else {

                holder.tvtab.setText(keys.get(position).getName());
                Glide.with(getActivity()).load(keys.get(position).getImgpath()).into(holder.ivtab);
            }
            holder.lltab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the tab's current position rather than the one
                    // captured when this listener was bound.
                    position_selected = holder.getAdapterPosition();

                    // Load-wash has one flat list, so only the category layout swaps models.
                    // originallist moves with it so closing search returns to this category.
                    if (pos_spinner != 1) {
                        IpAddress.e(position_selected + "called");
                        try {
                            models = map.get(keys.get(position_selected).getName());
                            originallist = models;
                            if (models != null && models.size() > 0) {
                                rvlist.setVisibility(View.VISIBLE);
                                llprice.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Rebinds every tab so the highlight moves. An active query is then re-applied
                    // to the new category; otherwise the list is simply redrawn.
                    notifyDataSetChanged();
                    try {
                        if (searchview.getQuery().length() != 0) {
                            searchArray(searchview.getQuery().toString());
                        } else {
                            adapter1.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvtab)
            TextView tvtab;
            @BindView(R.id.lltab)
            LinearLayout lltab;
            @BindView(R.id.ivtab)
            ImageView ivtab;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Posts serviceType and orderType (params 0 and 1) off the main thread, then rebuilds map,
     * keys and models from the JSON reply in onPostExecute on the main thread.
     */
    public class Task extends AsyncTask<String, String, String> {
        /**
         * Snapshot of pos_spinner at creation. For example, picking DC (2) and then quickly WI (4)
         * leaves the DC task with requestPos 2 ≠ 4, so it returns without touching the lists.
         */
        private final int requestPos = pos_spinner;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Skipped for the first task because flag_first is still false; every later task sees
            // it true.
            if (flag && flag_first) {
                showDialog();
            }
flag_first=true;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String url = "https://api.laundry.example:14161/api/pricing/get";
                FormBody.Builder formBodyBuilder = null;
                // Token fields are sent only when the token model and both of its values are
                // present; otherwise the body carries just the two type codes.
                if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null
                        && touristLogInTokenModel.getT() != null) {
                    formBodyBuilder = new FormBody.Builder()
                            .add("uid", touristLogInTokenModel.getUid())
                            .add("t", touristLogInTokenModel.getT())
                            .add("serviceType", strings[0])
                            .add("orderType", strings[1]);
                } else {
                    formBodyBuilder = new FormBody.Builder()
                            .add("serviceType", strings[0])
                            .add("orderType", strings[1]);
                }
                // Any exception in building or sending the request yields null, which
                // onPostExecute treats as no data after clearing the tabs.
                return Post_ResponsesClass2(url, formBodyBuilder);
            } catch (Exception e) {
                IpAddress.e("price fragment" + e.toString());
                return null;
            }

        }

        @Override
        protected void onPostExecute(String strings) {
            super.onPostExecute(strings);
            // Only the service index is compared, so a reply for the current service is applied
            // even if the order type changed meanwhile.
            if (requestPos != pos_spinner) {
                return;
            }
            // Old data is cleared before parsing, so a null reply, a non-1 status or bad JSON
            // leaves no tabs.
            map.clear();
            keys.clear();
            tabAdapter.notifyDataSetChanged();
            if (flag && flag_first) {
                hideDialog();
            }

            if (strings != null) {

                IpAddress.e("pricing" + strings);
                try {
                    JSONObject json = new JSONObject(strings);
                    // Only status 1 is handled; any other value keeps the cleared state.
                    int s = json.getInt("s");
                    if (s == 1) {
                        if (pos_spinner != 1)

                        {
                            // Each element of prices is an object whose keys are imgpath,
                            // imgpathblue and category names that map to item arrays. For example,
                            // {"imgpath":…,"Shirts":[…]} yields one tab named Shirts with that
                            // image.
                            JSONArray json_prices = json.getJSONArray("prices");
                            if (json_prices.length() > 0) {
                                for (int j = 0; j < json_prices.length(); j++) {

                                    JSONObject json_lfprice = json_prices.getJSONObject(j);
                                    Iterator<String> itr = json_lfprice.keys();
                                    Category category = new Category();
                                    while (itr.hasNext())        // While there is more to get...
                                    {
                                        String element = itr.next();
                                        IpAddress.e("element" + element);
                                        if (element.equalsIgnoreCase("imgpath")) {
                                            category.setImgpath(json_lfprice.getString("imgpath"));

                                        } else if (element.equalsIgnoreCase("imgpathblue")) {
                                            category.setImgpathblue(json_lfprice.getString("imgpathblue"));

                                        } else {

                                            category.setName(element);
                                            // Each category array is parsed by Gson into models; a
                                            // category with an empty array gets neither a map
                                            // entry nor a tab.
                                            models = mGson.fromJson(json_lfprice.getJSONArray(element).toString(), new
                                                    TypeToken<List<LoadWashModel>>() {
                                                    }.getType());
                                            if (models != null && models.size() > 0) {

                                                IpAddress.e("models" + models.size() + "next" + element);
                                                map.put(element, models);
                                                keys.add(category);

                                            }


                                        }

                                    }


                                }
                            }
                            rvlist.setVisibility(View.VISIBLE);
                            llprice.setVisibility(View.INVISIBLE);
                            // Keeps the remembered tab valid when the new reply has fewer
                            // categories. For example, tab 3 with only 2 categories falls back to
                            // 0.
                            if (position_selected >= keys.size()) {
                                position_selected = 0;
                            }
                            if (keys != null && keys.size() > 0) {
                                tabAdapter.notifyDataSetChanged();

                            }
                            // With no categories an empty list is shown. Otherwise the selected
                            // category's items become both models and originallist, and a pending
                            // query is filtered again.
                            models = keys.isEmpty() ? new ArrayList<LoadWashModel>() : map.get(keys.get(position_selected).getName());
                            if (keys.isEmpty()) {
                                adapter1.notifyDataSetChanged();
                            }
                            if (models != null && models.size() > 0) {

                                originallist = models;
                                adapter1.notifyDataSetChanged();
                                if (searchview.getQuery().length() != 0) {

                                    searchArray(searchview.getQuery().toString());
                                }
                            }


                        } else {
                            // The load-wash reply is one flat item array. It is stored under a
                            // single "loadwash" tab and shown as a price panel, with the list
                            // hidden.
                            JSONArray json_prices = json.getJSONArray("prices");


                            if (json_prices.length() > 0) {

                                models = mGson.fromJson(json_prices.toString(), new
                                        TypeToken<List<LoadWashModel>>() {
                                        }.getType());
                                if (models != null && models.size() > 0) {
                                    Category category = new Category();
                                    category.setName("loadwash");

                                    category.setImgpath("0");

                                    keys.add(category);
                                    IpAddress.e("modelsloadwash" + models.size());

                                    map.put("loadwash", models);
                                }

                            }
                            if (keys != null && keys.size() > 0) {
                                tabAdapter.notifyDataSetChanged();

                            }
                            rvlist.setVisibility(View.INVISIBLE);

                            llprice.setVisibility(View.VISIBLE);
                            try {
                                // The panel reads the first item. Its price has slashes and every
                                // character other than digits, ?, ! and dots removed before
                                // parsing. For example, "$2.50/" becomes 2.5 and shows "$2.5 PER
                                // KG". Any failure keeps the previous panel text.
                                LoadWashModel loadWashModel = models.get(0);
                                String ip = loadWashModel.getIp().replace("/", "");
                                ip = ip.replaceAll("[^0-9?!\\.]", "");
                                float i = Float.parseFloat(ip);
                                tvprice.setText("$" + i + " PER KG");
                                tvmin.setText("(Minimum " + loadWashModel.getTwt().toUpperCase() + " KGS)");
                                tvtext.setText(getString(R.string.loadeashwear));
                            } catch (Exception e) {

                            }

                        }

                    }


                } catch (JSONException e) {
                    // Malformed JSON is only logged; the cleared tabs stay empty.
                    IpAddress.e(e.toString());

                }
            }

        }
    }

    /**
     * Row holder for Adapter, stored in each row view's tag so a recycled row skips the
     * findViewById lookup.
     */
    public static class Holder {

        TextView tv;
    }

    /**
     * Spinner-style adapter over array with separate closed and drop-down layouts. getCount fixes
     * it at four rows, so array must hold at least four labels.
     */
    public class Adapter extends ArrayAdapter<String> {
        public Adapter(@NonNull Context context, int resource) {
            super(context, resource);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            View view;
            Holder holder;
            // A new row is inflated and tagged only when no recycled view is offered; otherwise
            // the tag's holder is reused.
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.sp_price, parent, false);
                holder.tv = view.findViewById(R.id.sp_price);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(PriceFragment.this.array[position]);

            return view;
        }

        /**
         * The drop-down rows use the same layout as the job-type dialog's rows.
         */
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view;
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.sp_pricedropdown, parent, false);
                holder.tv = view.findViewById(R.id.sp_price);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(PriceFragment.this.array[position]);

            return view;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Price list for the selected category. It reads models directly, so every replacement of
     * models must be followed by a notify call before the list lays out again.
     */
    public class Adapter1 extends RecyclerView.Adapter<Adapter1.VH> implements Filterable {

        private ItemFilter mFilter = new ItemFilter();

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.inflate, null));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // The price is shown as received after "$ ", unlike the load-wash panel, which cleans
            // and parses it.
            LoadWashModel loadWashModel = models.get(position);
            if (loadWashModel != null) {

                if (loadWashModel.getN() != null) {
                    holder.tvname.setText(loadWashModel.getN());
                }

                if (loadWashModel.getIp() != null) {
                    holder.tvcost.setText("$ " + loadWashModel.getIp());
                }
            }


        }


        /**
         * Counts models, which may be a filtered subset rather than the whole category.
         */
        @Override
        public int getItemCount() {
            return models.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvcost)
            TextView tvcost;
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.llclick)
            RelativeLayout llclick;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


        /**
         * Case-insensitive substring match on item names; Filter runs performFiltering on a worker
         * thread and publishResults on the main thread.
         */
        public class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Filters the list currently in models, not originallist, so queries narrow each
                // other. For example, "sh" followed by "pa" keeps only items matching both, until
                // search is closed or a tab is clicked.
                final List<LoadWashModel> list = models;

                int count = list.size();
                final List<LoadWashModel> nList = new ArrayList<>(count);

                LoadWashModel filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.getN().toLowerCase().contains(filterString)) {

                        nList.add(filterableString);
                    }
                }

                results.values = nList;
                results.count = nList.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing models here changes what Adapter1 binds and counts, and the notify
                // call redraws the list.
                models = (List<LoadWashModel>) results.values;
                notifyDataSetChanged();

            }

        }
    }
}
