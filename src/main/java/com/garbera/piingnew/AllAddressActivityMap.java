/*
 * Keeps one list of the user's addresses, allAddressModelList, which AddressTask fills, the
 * adapter draws and AddressSaveTask reads by position. AddressTask posts the uid and t token,
 * swaps in the parsed list, stores the raw array through setAddress and notifies the adapter. A
 * successful default change and an OK result from the editor each start AddressTask again, so the
 * rows show what the server returns rather than a local edit.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.com.garbera.model.AllAddressModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The address list of the More menu. Tapping an address makes it the default, the pencil edits
 * (or deletes) it and the add row adds one. TouristAddreessActivity opens in its UPDATEMAP mode,
 * which returns here, and the list is then read again.
 */
public class AllAddressActivityMap extends BaseActivity {

    RecyclerView mRecyclerView;
    TextView textView_addanotheradres;
    /**
     * Replaced as a whole on each successful fetch, never edited in place. A null or empty parse
     * is swapped for a new empty list, so getItemCount has a list to size.
     */
    List<AllAddressModel> allAddressModelList;
    Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alladdressmap);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = findViewById(R.id.rv);
        textView_addanotheradres = findViewById(R.id.textView_addanotheradres);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        allAddressModelList = new ArrayList<>();
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        textView_addanotheradres.setOnClickListener(view -> openAddress(null));
        trackEventAppsFlyer(this, "AF_ADDRESS_LIST_SCREEN");
        getAddresss();
    }

    public void getAddresss() {
        // Without a network only a toast appears, and the list on screen stays as it was.
        if (isNetworkAvailable()) {
            new AddressTask().execute();
        } else {
            showToast(getString(R.string.nointernet));
        }
    }

    /**
     * A null address adds a new one.
     */
    private void openAddress(AllAddressModel allAddressModel) {
        Intent intent = new Intent(AllAddressActivityMap.this, TouristAddreessActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if an editor instance is already in the task, the
        // activities above it are closed and that instance is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These two extras are the same for adding and editing; only the presence of postaladdress
        // tells the editor which case it has.
        intent.putExtra("video", false);
        intent.putExtra("UPDATEMAP", true);
        if (allAddressModel != null) {
            // The address is sent as Gson JSON text, so the editor rebuilds its own copy with
            // every field, including _id.
            intent.putExtra("postaladdress", mGson.toJson(allAddressModel));
        }
        // Request code 123 must match the check in onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under code 123 reloads; a cancelled editor leaves the list untouched.
        if (resultCode == RESULT_OK && requestCode == 123) {
            getAddresss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
    }

    /**
     * Takes no arguments. The response text goes to onPostExecute on the main thread, where a null
     * result is skipped.
     */
    public class AddressTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/get", builder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // s selects the branch: 1 carries the addresses, 2 carries an error text to
                    // show, and any other value changes nothing.
                    if (jsonObject.getInt("s") == 1) {
                        String addresses = jsonObject.getJSONArray("addresses").toString();
                        // The parsed list replaces the old list object. The adapter reads the
                        // field on each call and so sees the new list once it is notified below.
                        allAddressModelList = getList(addresses, AllAddressModel.class);
                        // The other screens read the stored list.
                        setAddress(addresses);
                        // The label depends on whether any address came back. Two addresses give
                        // "+ ADD ANOTHER ADDRESS", while none gives "+ ADD ADDRESS" with an empty
                        // list in place of a null one.
                        if (allAddressModelList != null && allAddressModelList.size() > 0) {
                            textView_addanotheradres.setText("+ ADD ANOTHER ADDRESS");
                        } else {
                            allAddressModelList = new ArrayList<>();
                            textView_addanotheradres.setText("+ ADD ADDRESS");
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("s") == 2) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads allAddressModelList from the activity on every call, with no copy, so it follows each
     * replacement after notifyDataSetChanged.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.addressinflat, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            AllAddressModel allAddressModel = allAddressModelList.get(position);

            // Builds the label as the name in upper case, the two street lines, unit and floor
            // when non-empty, then the postal code. For example, "home", "10 Main St", "", "#05",
            // no floor and "123456" give "HOME, 10 Main St, #05 ,123456".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(allAddressModel.getName().toUpperCase());
            stringBuffer.append(", " + allAddressModel.getLine1() + allAddressModel.getLine2());
            if (allAddressModel.getUnitNo() != null && !allAddressModel.getUnitNo().isEmpty()) {
                stringBuffer.append(", " + allAddressModel.getUnitNo());
            }
            if (allAddressModel.getFloorNo() != null && !allAddressModel.getFloorNo().isEmpty()) {
                stringBuffer.append(", " + allAddressModel.getFloorNo());
            }
            stringBuffer.append(" ," + allAddressModel.getZipcode());
            holder.textView_adres1.setText(stringBuffer.toString());
            // Both branches set the background and dot, because recycled rows keep whatever the
            // previous binding set.
            if (allAddressModel.isDefault()) {
                holder.rladdress.setBackgroundResource(R.drawable.focuslayout1);
                holder.ivdot.setImageResource(R.drawable.radioon);
            } else {
                holder.rladdress.setBackgroundResource(R.drawable.rounded_corners1);
                holder.ivdot.setImageResource(R.drawable.radiooff);
            }

            // The position is read when the row is tapped, not when it is bound, so the handler
            // acts on the row's current place in the list.
            holder.rladdress.setOnClickListener(view -> {
                if (allAddressModelList.get(holder.getAdapterPosition()).isDefault()) {
                    showToast(getString(R.string.addressdefault));
                } else {
                    // The position is passed rather than the address, and AddressSaveTask reads
                    // allAddressModelList at that index on its background thread.
                    new AddressSaveTask().execute(holder.getAdapterPosition());
                }
            });
            holder.imageview_updates.setOnClickListener(view -> openAddress(allAddressModelList.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            // Sizes whatever list is current; each successful fetch leaves a list here, empty at
            // worst.
            return allAddressModelList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            TextView textView_adres1;
            ImageView ivdot;
            ImageView imageview_updates;
            View rladdress;

            public VH(@NonNull View itemView) {
                super(itemView);
                textView_adres1 = itemView.findViewById(R.id.text1);
                ivdot = itemView.findViewById(R.id.ivdot);
                imageview_updates = itemView.findViewById(R.id.imageView_updateads);
                rladdress = itemView.findViewById(R.id.rladdress);
            }
        }
    }

    /**
     * Makes the address at the given position the default: the address is saved again, whole,
     * with default=true.
     */
    public class AddressSaveTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens before the request and is closed first thing in onPostExecute,
            // before any check on the response.
            showDialog();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            AllAddressModel allAddressModel = allAddressModelList.get(integers[0]);

            // landMark, unitNo and floorNo go as empty strings when null, because OkHttp's
            // FormBody.Builder.add rejects a null value; the other fields are passed as they are.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("zipcode", allAddressModel.getZipcode());
            builder.add("name", allAddressModel.getName());
            builder.add("line1", allAddressModel.getLine1());
            builder.add("line2", allAddressModel.getLine2());
            builder.add("city", allAddressModel.getCity());
            builder.add("state", allAddressModel.getState());
            builder.add("landMark", allAddressModel.getLandMark() == null ? "" : allAddressModel.getLandMark());
            builder.add("unitNo", allAddressModel.getUnitNo() == null ? "" : allAddressModel.getUnitNo());
            builder.add("floorNo", allAddressModel.getFloorNo() == null ? "" : allAddressModel.getFloorNo());
            builder.add("_id", allAddressModel.get_id());
            builder.add("lat", String.valueOf(allAddressModel.getLat()));
            builder.add("lon", String.valueOf(allAddressModel.getLon()));
            builder.add("country", allAddressModel.getCountry());
            builder.add("default", String.valueOf(true));
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/save", builder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On s equal to 1, the server's msg is toasted and the list is fetched again,
                    // so the radio dots follow the server.
                    if (jsonObject.getInt("s") == 1) {
                        showToast(jsonObject.getString("msg"));
                        getAddresss();
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
