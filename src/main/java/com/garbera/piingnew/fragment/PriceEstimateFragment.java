/*
 * Shows a price list of items: the user picks a service from a dialog, toggles between regular
 * ("R") and express ("E") orders, taps a category tab, searches item names and changes item
 * counts. Each choice ends in callService. It either reuses per-service maps from category name to
 * item list, or runs Task, which posts the service code and order type and parses the JSON reply
 * into those maps and the tab key lists. Both adapters read shared fields (pos_spinner,
 * switchtype, position_selected and the eight shown lists), so these must be set before
 * notifyDataSetChanged runs. Count changes are totalled and passed to the host activity through
 * IncrementDecrement.
 */
package com.garbera.piingnew.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.garbera.piingnew.IncrementDecrement;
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

public class PriceEstimateFragment extends BaseFragment {
    /**
     * Type tags written onto every parsed item so that each row carries its service and order
     * type. The R or E suffix matches switchtype at the time of parsing; the other services use
     * the tags declared below.
     */
    public final String wf_r = "WF_R";
    public final String wf_e = "WF_E";
    @BindView(R.id.llservice)
    FrameLayout llservice;
    @BindView(R.id.rvcategory)
    RecyclerView rvcategory;
    @BindView(R.id.rvlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.switch_type)
    SwitchCompat mASwitch;
    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.tvjobtype)
    TextView tvjobtype;
    @BindView(R.id.tvday)
    TextView tvday;
    @BindView(R.id.tvservice)
    TextView tvservice;
    /**
     * Labels of the service dialog, in order. Entry index which maps to pos_spinner = which + 1,
     * so the first four labels must be the four services that have data handling.
     */
    @BindArray(R.array.jotype)
    public String[] array;
    List<LoadWashModel> mPricingModelList;
    /**
     * The lists the item adapter actually shows, one for each service and order type; Adapter
     * picks one from pos_spinner and switchtype. They are replaced by reference with map lookups,
     * filter results or originallist, not copied, so they can share model objects with the maps.
     */
    List<LoadWashModel> mList_wf_R;
    List<LoadWashModel> mList_wf_E;
    List<LoadWashModel> mList_wi_R;
    List<LoadWashModel> mList_wi_E;
    List<LoadWashModel> mList_dc_R;
    List<LoadWashModel> mList_dc_E;
    List<LoadWashModel> mList_irn_R;
    List<LoadWashModel> mList_irn_E;
    /**
     * Current order type: "R" while the switch is off and "E" while it is on. It starts as "R",
     * matching the unchecked switch.
     */
    public String switchtype = "R";
    /**
     * One-based index of the chosen dialog entry. Only 1 to 4 have parsing, tabs and list
     * handling; it starts at 1 to match pos_spinner1.
     */
    int pos_spinner = 1;
    /**
     * Service code sent as serviceType: WF, DC, WI and IR for entries 1 to 4, and LE, CA and CC
     * for 5 to 7, which callService does not handle.
     */
    String pos_spinner1 = "WF";
    /**
     * Ordered tabs for services 1 to 4. A tab position indexes into these lists, and the Category
     * name is the key into the matching map. Each list is shared by both order types.
     */
    List<Category> keys_1, keys_2, keys_3, keys_4;
    /**
     * Category name to item list, split by order type into e and r maps for services 1 to 4.
     * Service 1 uses the single key "loadwash". A response fills only the map of the order type
     * current when it arrives.
     */
    HashMap<String, List<LoadWashModel>> map_e1, map_e2, map_e3, map_e4;
    HashMap<String, List<LoadWashModel>> map_r1, map_r2, map_r3, map_r4;
    TabAdapter tabAdapter;
    Adapter mAdapter;
    /**
     * Index of the highlighted tab in the current keys list. It is reset to 0 whenever the service
     * changes, but kept when the order type is toggled.
     */
    int position_selected = 0;
    /**
     * models_e and models_r hold the list most recently parsed or looked up. originallist is the
     * unfiltered list of the current tab: the search filters from it, and closing the search
     * restores it.
     */
    List<LoadWashModel> models_e, models_r, originallist;
    String wi_r = "WI_R";
    String wi_e = "WI_E";
    String dc_r = "DC_R";
    String dc_e = "DC_E";
    String irn_r = "IRN_R";
    String irn_e = "IRN_E";
    /**
     * Both references come from the host context in onAttach. Count totals are reported through
     * incrementDecrement.
     */
    IncrementDecrement incrementDecrement;
    PricingEstimateActivity2 mPricingEstimateActivity;

    public PriceEstimateFragment() {
    }

    /**
     * Stores pos in the arguments. setUserVisibleHint reads it back, so create the fragment
     * through this method, or getArguments() is null there.
     */
    public static Fragment getInstance(int pos) {
        Fragment fragment = new PriceEstimateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_priceestimate;
    }

    /**
     * Creates the eight shown lists before any view exists. The adapters and the size checks in
     * onPostExecute then find empty lists rather than null before data arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPricingModelList = new ArrayList<>();
        mList_wf_E = new ArrayList<>();
        mList_wf_R = new ArrayList<>();
        mList_wi_R = new ArrayList<>();
        mList_wi_E = new ArrayList<>();
        mList_dc_R = new ArrayList<>();
        mList_dc_E = new ArrayList<>();
        mList_irn_R = new ArrayList<>();
        mList_irn_E = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        IpAddress.e("visible" + isVisibleToUser + getArguments().getInt("pos"));
    }

    /**
     * Maps, key lists and scratch lists are rebuilt on every view creation, so a recreated view
     * starts with an empty cache and its first request fetches again. The adapters are attached
     * before the listeners and before initializeTV, so the first response has adapters to notify.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map_e1 = new HashMap<>();
        map_r1 = new HashMap<>();
        map_e2 = new HashMap<>();
        map_r2 = new HashMap<>();
        map_e3 = new HashMap<>();
        map_r3 = new HashMap<>();
        map_e4 = new HashMap<>();
        map_r4 = new HashMap<>();
        keys_1 = new ArrayList<>();
        keys_2 = new ArrayList<>();
        keys_3 = new ArrayList<>();
        keys_4 = new ArrayList<>();
        models_e = new ArrayList<>();
        models_r = new ArrayList<>();
        rvcategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tabAdapter = new TabAdapter();
        rvcategory.setAdapter(tabAdapter);
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        searchview.setQueryHint("search");
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                IpAddress.e("search" + query);
                searchArray(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                try {//clear search
                    if (mAdapter != null) {
                        switch (pos_spinner) {
                            case 1:
                                pos_spinner1 = "WF";
                                switch (switchtype) {
                                    case "E":
                                        mList_wf_E = originallist;
                                        break;
                                    case "R":
                                        mList_wf_R = originallist;
                                        break;
                                }
                                break;
                            case 2:
                                pos_spinner1 = "DC";
                                switch (switchtype) {
                                    case "E":
                                        mList_dc_E = originallist;
                                        break;
                                    case "R":
                                        mList_dc_R = originallist;
                                        break;
                                }
                                break;
                            case 3:
                                pos_spinner1 = "WI";
                                switch (switchtype) {
                                    case "E":
                                        mList_wi_E = originallist;
                                        break;
                                    case "R":
                                        mList_wi_R = originallist;
                                        break;
                                }
                                break;
                            case 4:
                                pos_spinner1 = "IR";
                                switch (switchtype) {
                                    case "E":
                                        mList_irn_E = originallist;
                                        break;
                                    case "R":
                                        mList_irn_R = originallist;
                                        break;
                                }
                                break;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
        mASwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means express: the label moves to the start and shows the next-day text.
                // Unchecked moves it to the end for regular. The gravity change works only because
                // tvservice sits in a FrameLayout.
                if (isChecked) {
                    switchtype = "E";
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvservice.getLayoutParams();
                    params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    tvservice.setLayoutParams(params);
                    tvservice.setText("EXPRESS");
                    tvday.setText(getString(R.string.daynext));
                } else {
                    switchtype = "R";
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvservice.getLayoutParams();
                    params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    tvservice.setLayoutParams(params);
                    tvservice.setText("REGULAR");
                    tvday.setText(getString(R.string.daythreee));
                }
                // The thumb and label colours follow the new order type. An exception while
                // tinting is ignored, so the steps below still run.
                try {
                    switch (switchtype) {
                        case "R":
                            mASwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey), PorterDuff.Mode.MULTIPLY);
                            tvservice.setTextColor(ContextCompat.getColor(getActivity(), R.color.addressinside));
                            break;
                        case "E":
                            tvservice.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                            mASwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.app_blue), PorterDuff.Mode.MULTIPLY);
                            break;
                    }
                } catch (Exception e) {

                }
                // The day note shows briefly, and hideText hides it after 3 seconds. callService
                // then loads or reuses data for the same service under the new type. Because
                // position_selected is kept and the key lists are shared by both types, the same
                // tab names the same category in the other type's map; a category that exists only
                // for one type gives a null lookup there.
                tvday.setVisibility(View.VISIBLE);
                hideText();
                callService(switchtype, pos_spinner1);
            }
        });
        initializeTV();
    }

    /**
     * Hides tvday 3000 ms later. The check skips the update if the view reference is gone or the
     * fragment is being removed by then.
     */
    private void hideText() {
        tvday.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvday != null && !isRemoving()) {
                    tvday.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);
    }

    boolean flag = false;

    /**
     * Every new view starts on service 1 (WF) with the first tab selected and search hidden, then
     * requests or reuses that service's data for the current order type.
     */
    private void initializeTV() {
        flag = true;
        pos_spinner = 1;
        pos_spinner1 = "WF";
        position_selected = 0;
        searchview.setVisibility(View.INVISIBLE);
        callService(switchtype, pos_spinner1);
    }

    @OnClick({R.id.tvjobtype})
    public void onJobtype() {
        hideSoftkeyboard();
        showJOBDialog(false);
    }

    /**
     * Lists the array labels in a dialog placed at the top. Tapping entry which sets pos_spinner
     * to which + 1 and the matching code: the third entry (which = 2) gives 3 and "WI". When
     * needtoShow is true the dialog closes by itself after 1500 ms.
     */
    public void showJOBDialog(boolean needtoShow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogLight);
        builder.setAdapter(new ArrayAdapter<>(getContext(), R.layout.sp_pricedropdown, R.id.sp_price, array), (dialog, which) -> {
            flag = true;
            pos_spinner = which + 1;
            position_selected = 0;
            // Search is hidden for entries 1 to 7 and shown only for entries past the seventh. For
            // those later entries pos_spinner1 keeps its previous value.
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
                    pos_spinner1 = "WI";
                    searchview.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    pos_spinner1 = "IR";
                    searchview.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    pos_spinner1 = "LE";
                    searchview.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    pos_spinner1 = "CA";
                    searchview.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    pos_spinner1 = "CC";
                    searchview.setVisibility(View.INVISIBLE);
                    break;
                default:
                    searchview.setVisibility(View.VISIBLE);
                    break;
            }
            // For LE, CA and CC, callService matches no case, so no request is made and both
            // adapters report 0 items for those entries.
            tvjobtype.setText(array[which]);
            callService(switchtype, pos_spinner1);
        });
        final AlertDialog alertDialog_share = builder.create();
        alertDialog_share.getWindow().getAttributes().gravity = Gravity.TOP;
        alertDialog_share.show();
        if (needtoShow) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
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
     * Starts the adapter's asynchronous filter; its result lands in publishResults, which replaces
     * the shown list. Exceptions raised while starting it are dropped.
     */
    private void searchArray(String query) {
        try {
            if (mAdapter.getFilter() != null) {
                mAdapter.getFilter().filter(query);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reuses cached data only when both the R and E maps of the service are non-empty; otherwise
     * it fetches. A response fills only its own order type's map, so each call fetches until both
     * types have loaded once. Example: the first WF visit in R fills map_r1 only, so toggling to E
     * fetches again, and after that both toggles go through case1.
     */
    private void callService(String switchtype, String pos_spinner1) {
        switch (pos_spinner1) {
            case "WF":
                if (map_r1.size() == 0 || map_e1.size() == 0) {
                    new Task().execute(pos_spinner1, switchtype);
                } else {
                    case1();
                }
                break;
            case "DC":
                if (map_r2.size() == 0 || map_e2.size() == 0) {
                    new Task().execute(pos_spinner1, switchtype);
                } else {
                    case1();
                }
                break;
            case "WI":
                if (map_r3.size() == 0 || map_e3.size() == 0) {
                    new Task().execute(pos_spinner1, switchtype);
                } else {
                    case1();
                }
                break;
            case "IR":
                if (map_e4.size() == 0 || map_r4.size() == 0) {
                    new Task().execute(pos_spinner1, switchtype);
                } else {
                    case1();
                }
                break;
        }
    }

    /**
     * Points the shown list for the current service and type at the cached list of the selected
     * tab, then refreshes both adapters. It needs a non-empty keys list with position_selected
     * inside it; a name missing from the map gives a null list.
     */
    private void case1() {
        switch (pos_spinner1) {
            case "WF":
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_wf_R = map_r1.get(keys_1.get(position_selected).getName());
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_wf_E = map_e1.get(keys_1.get(position_selected).getName());
                }
                break;
            case "DC":
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                }
                break;
            case "WI":
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_wi_R = map_r3.get(keys_3.get(position_selected).getName());
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_wi_E = map_e3.get(keys_3.get(position_selected).getName());
                }
                break;
            case "IR":
                if (switchtype.equalsIgnoreCase("R")) {
                    mList_irn_R = map_r4.get(keys_4.get(position_selected).getName());
                } else if (switchtype.equalsIgnoreCase("E")) {
                    mList_irn_E = map_e4.get(keys_4.get(position_selected).getName());
                }
                break;
        }
        tabAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one service's prices off the main thread; execute takes the service code first and
     * the order type second.
     */
    public class Task extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... keys) {
            try {
                if (touristLogInTokenModel != null && touristLogInTokenModel.getT() != null) {
                    FormBody.Builder builder = new FormBody.Builder().add("uid", touristLogInTokenModel.getUid())
                            .add("t", touristLogInTokenModel.getT()).add("serviceType", keys[0])
                            .add("orderType", keys[1]);
                    return Post_ResponsesClass2("https://api.laundry.example:14161/api/pricing/get", builder);
                } else {
                    FormBody.Builder builder = new FormBody.Builder().add("serviceType", keys[0])
                            .add("orderType", keys[1]);
                    return Post_ResponsesClass2("https://api.laundry.example:14161/api/pricing/get", builder);
                }
            } catch (Exception e) {
                IpAddress.e("price fragment" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                IpAddress.e("wash" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        JSONArray array = jsonObject.getJSONArray("prices");
                        switch (pos_spinner) {
                            // For service 1 the whole prices array is one flat item list. It is
                            // stored under the single tab "loadwash" with image "0", and each item
                            // gets the WF tag, jtmid "1" and the order type.
                            case 1:
                                if (array.length() > 0) {
                                    switch (switchtype) {
                                        case "R":
                                            models_r = mGson.fromJson(array.toString(), new TypeToken<List<LoadWashModel>>() {
                                            }.getType());
                                            if (models_r != null && models_r.size() > 0) {
                                                Category category = new Category();
                                                category.setName("loadwash");
                                                category.setImgpath("0");
                                                // The contains check, which relies on Category
                                                // equality, keeps a repeated reply from adding the
                                                // tab again.
                                                if (!keys_1.contains(category)) {
                                                    keys_1.add(category);
                                                }
                                                for (int i = 0; i < models_r.size(); i++) {
                                                    LoadWashModel model = models_r.get(i);
                                                    model.setType(wf_r);
                                                    model.setJtmid("1");
                                                    model.setOrt("R");
                                                }
                                                IpAddress.e("modelsloadwash" + models_r.size());
                                                // A later reply for the same type replaces the
                                                // earlier list under "loadwash".
                                                map_r1.put("loadwash", models_r);
                                            }
                                            break;
                                        case "E":
                                            models_e = mGson.fromJson(array.toString(), new TypeToken<List<LoadWashModel>>() {
                                            }.getType());
                                            if (models_e != null && models_e.size() > 0) {
                                                Category category = new Category();
                                                category.setName("loadwash");
                                                category.setImgpath("0");
                                                if (!keys_1.contains(category)) {
                                                    keys_1.add(category);
                                                }
                                                IpAddress.e("modelsloadwash" + models_e.size());
                                                for (int i = 0; i < models_e.size(); i++) {
                                                    LoadWashModel model = models_e.get(i);
                                                    model.setType(wf_e);
                                                    model.setJtmid("1");
                                                    model.setOrt("E");
                                                }
                                                map_e1.put("loadwash", models_e);
                                            }
                                            break;
                                    }
                                }
                                if (keys_1 != null && keys_1.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }
                                // Selects the shown list for tab position_selected. If the lookup
                                // throws, for example when no tab exists yet, the list is simply
                                // redrawn as it was.
                                try {
                                    if (pos_spinner == 1) {
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            mList_wf_R = map_r1.get(keys_1.get(position_selected).getName());
                                        } else {
                                            mList_wf_E = map_e1.get(keys_1.get(position_selected).getName());
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    mAdapter.notifyDataSetChanged();

                                }
                                break;
                            // Each element is an object whose imgpath and imgpathblue keys
                            // describe a tab and whose other keys are category names, each holding
                            // an item array. For example {"imgpath": …, "imgpathblue": …, "Tops":
                            // [...]} gives tab "Tops". One Category serves the whole element and
                            // is stored by reference, so image paths read after the name key still
                            // reach the tab already in keys_2.
                            case 2:
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        Category category = new Category();
                                        while (keys.hasNext()) {
                                            String next = keys.next();
                                            IpAddress.e("element" + next);
                                            if (next.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (next.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(next);
                                                switch (switchtype) {
                                                    case "R":
                                                        models_r = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                                        }.getType());
                                                        // Only a non-empty item array creates a map entry
                                                        // and a tab; an empty category is skipped.
                                                        if (models_r != null && models_r.size() > 0) {
                                                            IpAddress.e("models" + models_r.size() + "next" + next);
                                                            for (int j = 0; j < models_r.size(); j++) {
                                                                LoadWashModel model = models_r.get(j);
                                                                model.setType(dc_r);
                                                                model.setJtmid("2");
                                                                model.setOrt("R");
                                                            }
                                                            // The DC tag and jtmid "2" mark every item of this
                                                            // service before it is cached.
                                                            map_r2.put(next, models_r);
                                                            if (!keys_2.contains(category)) {
                                                                keys_2.add(category);
                                                            }
                                                        }
                                                        break;
                                                    case "E":
                                                        models_e = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                                        }.getType());
                                                        if (models_e != null && models_e.size() > 0) {
                                                            IpAddress.e("models" + models_e.size() + "next" + next);
                                                            for (int j = 0; j < models_e.size(); j++) {

                                                                LoadWashModel model = models_e.get(j);
                                                                model.setType(dc_e);
                                                                model.setJtmid("2");
                                                                model.setOrt("E");
                                                            }
                                                            map_e2.put(next, models_e);
                                                            if (!keys_2.contains(category)) {
                                                                keys_2.add(category);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Tabs are redrawn only when at least one exists; an empty result
                                // only redraws the item list.
                                if (keys_2 != null && keys_2.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }

                                if (keys_2.isEmpty()) {
                                    mAdapter.notifyDataSetChanged();
                                } else if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r2.get(keys_2.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_dc_R.size() == 0) {
                                                mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_dc_R) {
                                                model.setType(dc_r);
                                                model.setJtmid("2");
                                                model.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_dc_E.size() == 0) {
                                                mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_dc_E) {
                                                model.setType(dc_e);
                                                model.setJtmid("2");
                                                model.setOrt("E");
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        if (searchview.getQuery().length() != 0) {
                                            searchArray(searchview.getQuery().toString());
                                        }
                                    }
                                } else {
                                    // Express path, matching the regular one: the selected tab's
                                    // list becomes originallist, mList_dc_E is filled only while
                                    // empty, its items are tagged, and an active query is
                                    // reapplied.
                                    models_e = map_e2.get(keys_2.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_dc_R.size() == 0) {
                                                mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_dc_R) {
                                                model.setType(dc_r);
                                                model.setJtmid("2");
                                                model.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_dc_E.size() == 0) {
                                                mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_dc_E) {
                                                model.setType(dc_e);
                                                model.setJtmid("2");
                                                model.setOrt("E");
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        if (searchview.getQuery().length() != 0) {
                                            searchArray(searchview.getQuery().toString());
                                        }
                                    }
                                }
                                break;
                            // Same element layout and handling as service 2, with WI tags, jtmid
                            // "3", map_r3 or map_e3 and keys_3.
                            case 3:
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        Category category = new Category();
                                        while (keys.hasNext()) {
                                            String next = keys.next();
                                            IpAddress.e("element" + next);
                                            if (next.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (next.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(next);
                                                switch (switchtype) {
                                                    case "R":
                                                        models_r = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                                        }.getType());
                                                        if (models_r != null && models_r.size() > 0) {
                                                            IpAddress.e("models" + models_r.size() + "next" + next);
                                                            for (int j = 0; j < models_r.size(); j++) {
                                                                LoadWashModel model = models_r.get(j);
                                                                model.setType(wi_r);
                                                                model.setJtmid("3");
                                                                model.setOrt("R");
                                                            }
                                                            map_r3.put(next, models_r);
                                                            if (!keys_3.contains(category)) {
                                                                keys_3.add(category);
                                                            }
                                                        }
                                                        break;
                                                    case "E":
                                                        models_e = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                                        }.getType());
                                                        if (models_e != null && models_e.size() > 0) {
                                                            IpAddress.e("models" + models_e.size() + "next" + next);
                                                            for (int j = 0; j < models_e.size(); j++) {

                                                                LoadWashModel model = models_e.get(j);
                                                                model.setType(wi_e);
                                                                model.setJtmid("3");
                                                                model.setOrt("E");
                                                            }
                                                            map_e3.put(next, models_e);
                                                            if (!keys_3.contains(category)) {
                                                                keys_3.add(category);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (keys_3 != null && keys_3.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }
                                // As for service 2, an empty tab list only redraws the items;
                                // otherwise the selected tab of the current type becomes
                                // originallist and the shown list.
                                if (keys_3.isEmpty()) {
                                    mAdapter.notifyDataSetChanged();
                                } else if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r3.get(keys_3.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_wi_R.size() == 0) {
                                                mList_wi_R = map_r3.get(keys_3.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_wi_R) {
                                                model.setType(wi_r);
                                                model.setJtmid("3");
                                                model.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_wi_E.size() == 0) {
                                                mList_wi_E = map_e3.get(keys_3.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_wi_E) {
                                                model.setType(wi_e);
                                                model.setJtmid("3");
                                                model.setOrt("E");
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        if (searchview.getQuery().length() != 0) {
                                            searchArray(searchview.getQuery().toString());
                                        }
                                    }
                                } else {
                                    // Express path for service 3: it fills mList_wi_E only while
                                    // empty, tags its items, and reapplies any active query.
                                    models_e = map_e3.get(keys_3.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_wi_R.size() == 0) {
                                                mList_wi_R = map_r3.get(keys_3.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_wi_R) {
                                                model.setType(wi_r);
                                                model.setJtmid("3");
                                                model.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_wi_E.size() == 0) {
                                                mList_wi_E = map_e3.get(keys_3.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_wi_E) {
                                                model.setType(wi_e);
                                                model.setJtmid("3");
                                                model.setOrt("E");
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        if (searchview.getQuery().length() != 0) {
                                            searchArray(searchview.getQuery().toString());
                                        }
                                    }
                                }
                                break;
                            // Service 4 reads the prices array again and then follows the service
                            // 2 layout, with IR tags, jtmid "4", map_r4 or map_e4 and keys_4.
                            case 4:
                                array = jsonObject.getJSONArray("prices");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator<String> keys = object.keys();
                                        Category category = new Category();
                                        while (keys.hasNext()) {
                                            String next = keys.next();
                                            IpAddress.e("element" + next);
                                            if (next.equalsIgnoreCase("imgpath")) {
                                                category.setImgpath(object.getString("imgpath"));
                                            } else if (next.equalsIgnoreCase("imgpathblue")) {
                                                category.setImgpathblue(object.getString("imgpathblue"));
                                            } else {
                                                category.setName(next);
                                                switch (switchtype) {
                                                    case "R":
                                                        models_r = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                                        }.getType());
                                                        if (models_r != null && models_r.size() > 0) {
                                                            IpAddress.e("models" + models_r.size() + "next" + next);
                                                            for (int j = 0; j < models_r.size(); j++) {
                                                                LoadWashModel model = models_r.get(j);
                                                                model.setType(irn_r);
                                                                model.setJtmid("4");
                                                                model.setOrt("R");
                                                            }
                                                            map_r4.put(next, models_r);
                                                            if (!keys_4.contains(category)) {
                                                                keys_4.add(category);
                                                            }
                                                        }
                                                        break;
                                                    case "E":
                                                        models_e = mGson.fromJson(object.getJSONArray(next).toString(), new TypeToken<List<LoadWashModel>>() {
                                                        }.getType());
                                                        if (models_e != null && models_e.size() > 0) {
                                                            IpAddress.e("models" + models_e.size() + "next" + next);
                                                            for (int j = 0; j < models_e.size(); j++) {

                                                                LoadWashModel model = models_e.get(j);
                                                                model.setType(irn_e);
                                                                model.setJtmid("4");
                                                                model.setOrt("E");
                                                            }
                                                            map_e4.put(next, models_e);
                                                            if (!keys_4.contains(category)) {
                                                                keys_4.add(category);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (keys_4 != null && keys_4.size() > 0) {
                                    tabAdapter.notifyDataSetChanged();
                                }

                                // An empty tab list only redraws the items; otherwise the selected
                                // tab's list becomes originallist and fills the shown list for the
                                // current type.
                                if (keys_4.isEmpty()) {
                                    mAdapter.notifyDataSetChanged();
                                } else if (switchtype.equalsIgnoreCase("R")) {
                                    models_r = map_r4.get(keys_4.get(position_selected).getName());
                                    if (models_r != null && models_r.size() > 0) {
                                        originallist = models_r;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_irn_R.size() == 0) {
                                                mList_irn_R = map_r4.get(keys_4.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_irn_R) {
                                                model.setType(irn_r);
                                                model.setJtmid("4");
                                                model.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_irn_E.size() == 0) {
                                                mList_irn_E = map_e4.get(keys_4.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_irn_E) {
                                                model.setType(irn_e);
                                                model.setJtmid("4");
                                                model.setOrt("E");
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        if (searchview.getQuery().length() != 0) {
                                            searchArray(searchview.getQuery().toString());
                                        }
                                    }
                                } else {
                                    // Express path for service 4: it fills mList_irn_E only while
                                    // empty, tags its items, and reapplies any active query.
                                    models_e = map_e4.get(keys_4.get(position_selected).getName());
                                    if (models_e != null && models_e.size() > 0) {
                                        originallist = models_e;
                                        if (switchtype.equalsIgnoreCase("R")) {
                                            if (mList_irn_R.size() == 0) {
                                                mList_irn_R = map_r4.get(keys_4.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_irn_R) {
                                                model.setType(irn_r);
                                                model.setJtmid("4");
                                                model.setOrt("R");
                                            }
                                        } else if (switchtype.equalsIgnoreCase("E")) {
                                            if (mList_irn_E.size() == 0) {
                                                mList_irn_E = map_e4.get(keys_4.get(position_selected).getName());
                                            }
                                            for (LoadWashModel model : mList_irn_E) {
                                                model.setType(irn_e);
                                                model.setJtmid("4");
                                                model.setOrt("E");
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        if (searchview.getQuery().length() != 0) {
                                            searchArray(searchview.getQuery().toString());
                                        }
                                    }
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    IpAddress.e(e.toString());
                }
            }
        }
    }

    /**
     * The host must implement IncrementDecrement and be a PricingEstimateActivity2; otherwise
     * these casts throw ClassCastException on attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        incrementDecrement = (IncrementDecrement) context;
        mPricingEstimateActivity = (PricingEstimateActivity2) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Draws the category tabs of the current service from keys_1 to keys_4, and switches the shown
     * item list when a tab is tapped.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the inflater does not apply the layout_ attributes
            // of the row's root view.
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_image, null));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Service 1 uses a fixed label and icon rather than keys_1 data. Services 2 to 4 show
            // the category name and load its imgpath into the icon with Glide.
            switch (pos_spinner) {
                case 1:
                    holder.tvtab.setText("load wash");
                    holder.ivtab.setImageResource(R.drawable.ic_wash);
                    break;
                case 2:
                    holder.tvtab.setText(keys_2.get(position).getName());
                    Glide.with(getActivity()).load(keys_2.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 3:
                    holder.tvtab.setText(keys_3.get(position).getName());
                    Glide.with(getActivity()).load(keys_3.get(position).getImgpath()).into(holder.ivtab);
                    break;
                case 4:
                    holder.tvtab.setText(keys_4.get(position).getName());
                    Glide.with(getActivity()).load(keys_4.get(position).getImgpath()).into(holder.ivtab);
                    break;
            }
            // Only the tab at position_selected is tinted blue; every other tab is grey, so the
            // adapter must be redrawn whenever the selection moves.
            if (position == position_selected) {
                holder.ivtab.setColorFilter(ContextCompat.getColor(getContext(), R.color.appblue));
            } else {
                holder.ivtab.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_gray_all));
            }
            holder.lltab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, because
                    // positions can move after binding. The tapped tab's cached list becomes both
                    // the shown list and originallist. The tab adapter redraws to move the
                    // highlight. An active query is reapplied so the new tab also shows filtered;
                    // otherwise the list is just redrawn.
                    position_selected = holder.getAdapterPosition();
                    switch (pos_spinner) {
                        case 1:
                            if (switchtype.equalsIgnoreCase("R")) {
                                mList_wf_R = map_r1.get(keys_1.get(position_selected).getName());
                                originallist = mList_wf_R;
                            } else if (switchtype.equalsIgnoreCase("E")) {
                                mList_wf_E = map_e1.get(keys_1.get(position_selected).getName());
                                originallist = mList_wf_E;
                            }
                            break;
                        case 2:
                            if (switchtype.equalsIgnoreCase("R")) {
                                mList_dc_R = map_r2.get(keys_2.get(position_selected).getName());
                                originallist = mList_dc_R;

                            } else if (switchtype.equalsIgnoreCase("E")) {
                                mList_dc_E = map_e2.get(keys_2.get(position_selected).getName());
                                originallist = mList_dc_E;

                            }
                            break;
                        case 3:
                            if (switchtype.equalsIgnoreCase("R")) {
                                mList_wi_R = map_r3.get(keys_3.get(position_selected).getName());
                                originallist = mList_wi_R;

                            } else if (switchtype.equalsIgnoreCase("E")) {
                                mList_wi_E = map_e3.get(keys_3.get(position_selected).getName());
                                originallist = mList_wi_E;
                            }
                            break;
                        case 4:
                            if (switchtype.equalsIgnoreCase("R")) {
                                mList_irn_R = map_r4.get(keys_4.get(position_selected).getName());
                                originallist = mList_irn_R;

                            } else if (switchtype.equalsIgnoreCase("E")) {
                                mList_irn_E = map_e4.get(keys_4.get(position_selected).getName());
                                originallist = mList_irn_E;
                            }
                            break;
                    }
                    notifyDataSetChanged();
                    try {
                        if (searchview.getQuery().length() != 0) {
                            searchArray(searchview.getQuery().toString());//whenever tab will be changed search string will be effective
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            switch (pos_spinner) {
                case 1:
                    return keys_1.size();
                case 2:
                    return keys_2.size();
                case 3:
                    return keys_3.size();
                case 4:
                    return keys_4.size();
            }
            return 0;
        }

        /**
         * Holds one tab's label, tap area and icon, attached by ButterKnife from the inflated row.
         */
        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvtab)
            TextView tvtab;
            @BindView(R.id.lltab)
            LinearLayout lltab;
            @BindView(R.id.ivtab)
            ImageView ivtab;

            public VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shows the items of the list chosen by pos_spinner and switchtype, lets the user change each
     * item's count, and filters by name through ItemFilter.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> implements Filterable {
        private ItemFilter mFilter = new ItemFilter();
        /**
         * Set by ItemFilter to originallist before each filtering pass.
         */
        List<LoadWashModel> list;

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row's layout_ attributes
            // apply.
            return new VH(getActivity().getLayoutInflater().inflate(R.layout.priceinflateestimate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            if (pos_spinner == 1 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_wf_R);
            } else if (pos_spinner == 1 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_wf_E);
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_wi_R);
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_wi_E);
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_dc_R);
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_dc_E);
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("R")) {
                bind1(holder, position, mList_irn_R);
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("E")) {
                bind1(holder, position, mList_irn_E);
            }
        }

        /**
         * Service 1 rows show the weight band, so fwt 0 and twt 5 give "0 - 5 kgs"; other services
         * show the item name. The price is shown as sent, with "$" in front.
         */
        private void bind1(VH holder, int position, List<LoadWashModel> models) {
            LoadWashModel pricingModel = models.get(position);
            if (pos_spinner == 1) {
                holder.tvname.setText(pricingModel.getFwt() + " - " + pricingModel.getTwt() + " kgs");
            } else {
                holder.tvname.setText(pricingModel.getN());
            }
            holder.tvcost.setText("$" + pricingModel.getIp());
            holder.tvcount.setText(String.valueOf(pricingModel.getCount()));
            holder.tvmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count comes from the displayed text minus one, not from the model,
                    // and the check stops it at 0: a shown "2" becomes 1. The listener keeps the
                    // position and list of this bind and is replaced on the next one.
                    if (pricingModel.getCount() != 0) {
                        models.get(position).setCount(Integer.valueOf(holder.tvcount.getText().toString()) - 1);
                        calculateItems(models);
                        notifyDataSetChanged();
                    }
                }
            });
            holder.tvmax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds one to the shown count, with no upper limit, then recomputes the totals
                    // and redraws.
                    models.get(position).setCount(Integer.valueOf(holder.tvcount.getText().toString()) + 1);
                    calculateItems(models);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Totals the counts, and count times unit price, over the list passed in, which is the
         * shown one. It reports the cost as a string, the item count, the service number and the
         * list. Example: counts 2 and 1 at prices 3.5 and 4 give count 3 and cost "11.0".
         */
        private void calculateItems(List<LoadWashModel> models) {
            try {
                int count = 0;
                float cost = 0;
                for (LoadWashModel model : models) {
                    if (model.getCount() != 0) {
                        count = count + model.getCount();
                        float rate;
                        // WF prices can contain text: "/" is removed, then every character other
                        // than a digit, '?', '!' or '.'. So "12.50/kg" becomes "12.50". Other
                        // services must hold a plain number. A parse error is caught below, and no
                        // total is reported.
                        if (model.getIc().equalsIgnoreCase("WF")) {
                            rate = Float.parseFloat(model.getIp().replace("/", "").replaceAll("[^0-9?!\\.]", ""));
                        } else {
                            rate = Float.parseFloat(model.getIp());
                        }
                        float v = model.getCount() * rate;
                        cost = cost + v;
                    }
                }
                incrementDecrement.setIncDec1(String.valueOf(cost), count, pos_spinner, models);
            } catch (Exception e) {
                IpAddress.e("incdec" + e.toString());
            }
        }

        @Override
        public int getItemCount() {
            if (pos_spinner == 1 && switchtype.equalsIgnoreCase("R")) {
                return mList_wf_R.size();
            } else if (pos_spinner == 1 && switchtype.equalsIgnoreCase("E")) {
                return mList_wf_E.size();
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("R")) {
                return mList_wi_R.size();
            } else if (pos_spinner == 3 && switchtype.equalsIgnoreCase("E")) {
                return mList_wi_E.size();
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("R")) {
                return mList_dc_R.size();
            } else if (pos_spinner == 2 && switchtype.equalsIgnoreCase("E")) {
                return mList_dc_E.size();
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("R")) {
                return mList_irn_R.size();
            } else if (pos_spinner == 4 && switchtype.equalsIgnoreCase("E")) {
                return mList_irn_E.size();
            } else {
                return 0;
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tvname)
            AppCompatTextView tvname;
            @BindView(R.id.tvcost)
            AppCompatTextView tvcost;
            @BindView(R.id.tvmin)
            AppCompatTextView tvmin;
            @BindView(R.id.tvcount)
            AppCompatTextView tvcount;
            @BindView(R.id.tvmax)
            AppCompatTextView tvmax;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Narrows originallist to items whose name contains the query, ignoring case.
         */
        public class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence searchstring) {
                // Runs on the Filter's worker thread. Both the query and each getN are
                // lower-cased, so "SHIRT" matches "Dress shirt"; an empty query keeps every item.
                final String filterPattern = searchstring.toString().toLowerCase();
                final FilterResults results = new FilterResults();
                // Reads originallist, so the filter works on the list last recorded by a tab tap
                // or a reply.
                list = originallist;
                final int count = list.size();
                final List<LoadWashModel> nlist = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    if (list.get(i).getN().toLowerCase().contains(filterPattern)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                switch (pos_spinner) {
                    case 1:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_wf_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_wf_E = (List<LoadWashModel>) results.values;
                        }
                        break;
                    case 2:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_dc_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_dc_E = (List<LoadWashModel>) results.values;
                        }
                        break;
                    case 3:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_wi_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_wi_E = (List<LoadWashModel>) results.values;
                        }
                        break;
                    case 4:
                        if (switchtype.equalsIgnoreCase("R")) {
                            mList_irn_R = (List<LoadWashModel>) results.values;
                        } else {
                            mList_irn_E = (List<LoadWashModel>) results.values;
                        }
                        break;
                }
                notifyDataSetChanged();
            }
        }
    }

}
