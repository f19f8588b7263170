/*
 * Shows the signed-in user's saved addresses in a list over a looping background video, and lets
 * the user pick a default, edit one or add one. AddressTask posts the user's uid and token to the
 * server, and its JSON reply replaces allAddressModelList, which the inner Adapter draws from.
 * Tapping a non-default row runs AddressSaveTask, which posts that address back marked as default
 * and then either reloads the list or closes the screen. When the edit screen returns a result,
 * the list is reloaded, or, when offline, the returned address id is dropped locally.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristAllAddressActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_addanotheradres)
    TextView textView_addanotheradres;
    @BindView(R.id.adlist_next)
    TextView tv_payment;
    @BindView(R.id.videoView_listadres)
    VideoView video_view;

    /**
     * Shared by the fetch task, the adapter, the save task and local deletion; the adapter reads
     * this field on every call, so assigning a new list object is seen at the next redraw.
     */
    List<AllAddressModel> allAddressModelList;
    Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alladdress);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so getItemCount returns 0 until the first fetch completes.
        allAddressModelList = new ArrayList<>();
        sortAddress(allAddressModelList);
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        trackEventAppsFlyer(this, "AF_REGISTRATION_LIST_ADDRESS_SCREEN");
        getAddresss();

    }
    /**
     * Both branches reload, so any new intent refreshes the list whether or not it carries DELETE.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.hasExtra("DELETE")) {
            getAddresss();
        } else {

            getAddresss();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called from onStart, so the video restarts each time the screen becomes visible again.
        playVideo();

    }

    /**
     * When offline only a toast is shown and the list keeps whatever it already holds.
     */
    public void getAddresss() {
        if (isNetworkAvailable()) {
            getNewAddresses();
        } else {
            showToast(getString(R.string.nointernet));
        }
    }

    private void getNewAddresses() {
        new AddressTask().execute();
    }

    private void playVideo() {
        stopAudio(video_view);
        video_view.setVideoURI(uri_video);
        video_view.start();
        video_view.setOnErrorListener(this);
        // Loop the background video
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                video_view.start();
            }
        });

    }

    /**
     * Fetches the address list; the network call runs off the main thread and the reply is handled
     * on it.
     */
    public class AddressTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/address/get", builder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response is ignored, leaving the current list and label untouched.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status "s" 1 means success and 2 means the reply carries an "error" text to
                    // show; any other value does nothing.
                    if (jsonObject.getInt("s") == 1) {

                        if (allAddressModelList != null && allAddressModelList.size() > 0) {

                            allAddressModelList.clear();
                        }
                        // Replaces the shared list with the parsed "addresses" array; clearing the
                        // old list first also empties it for anything still holding that object.
                        allAddressModelList = getList(jsonObject.getJSONArray("addresses").toString(), AllAddressModel.class);

                        // With entries, the array JSON goes to setAddress and the button reads
                        // "ANOTHER"; with none, setAddress is called without arguments and the
                        // label drops that word.
                        if (allAddressModelList != null && allAddressModelList.size() > 0) {
                            setAddress(jsonObject.getJSONArray("addresses").toString());
                            textView_addanotheradres.setText("+ ADD ANOTHER ADDRESS");
                        } else {
                            setAddress();

                            textView_addanotheradres.setText("+ ADD  ADDRESS");
                        }
                        mAdapter.notifyDataSetChanged();

                    } else if (jsonObject.getInt("s") == 2) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.someerror));
                }

            }
        }
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {


        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemViw = getLayoutInflater().inflate(R.layout.addressinflat, parent, false);
            return new VH(itemViw);
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, final int position) {
            // Builds one display line, e.g. name "home", line1 "5 Oak Rd", line2 "B", unit "3",
            // empty floor, zip "1234" gives "HOME, 5 Oak RdB, 3 ,1234".
            AllAddressModel allAddressModel = allAddressModelList.get(position);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(allAddressModel.getName().toUpperCase());
            // line1 and line2 are joined with no separator between them.
            stringBuffer.append(", " + allAddressModel.getLine1() + allAddressModel.getLine2());

            if (allAddressModel.getUnitNo() != null && !allAddressModel.getUnitNo().isEmpty()) {
                stringBuffer.append(", " + allAddressModel.getUnitNo());
            }
            if (allAddressModel.getFloorNo() != null && !allAddressModel.getFloorNo().isEmpty()) {
                stringBuffer.append(", " + allAddressModel.getFloorNo());
            }
            stringBuffer.append(" ," + allAddressModel.getZipcode());
            holder.textView_adres1.setText(stringBuffer.toString());
            // The default address gets the focused background and a filled radio dot; every other
            // row gets the plain style.
            if (allAddressModel.isDefault()) {
                holder.rladdress.setBackgroundResource(R.drawable.focuslayout1);
                holder.ivdot.setImageResource(R.drawable.radioon);
            } else {
                holder.rladdress.setBackgroundResource(R.drawable.rounded_corners1);
                holder.ivdot.setImageResource(R.drawable.radiooff);
            }

            // Tapping a non-default address makes it the default one
            holder.rladdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, not captured at bind time, so it follows
                    // the row if items shift.
                    if (allAddressModelList.get(holder.getAdapterPosition()).isDefault()) {
                        showToast(getString(R.string.addressdefault));
                    } else {
                        // Only the index is passed; AddressSaveTask reads the model from the
                        // shared list itself.
                        new AddressSaveTask().execute(holder.getAdapterPosition());
                    }

                }
            });
            holder.imageview_updates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen for this row with request code 123, which
                    // onActivityResult checks.
                    Intent intent = new Intent(TouristAllAddressActivity.this, TouristAddreessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("UPDATE", true);
                    intent.putExtra("postaladdress", mGson.toJson(allAddressModelList.get(holder.getAdapterPosition())));
                    startActivityForResult(intent, 123);
                }
            });

        }

        @Override
        public int getItemCount() {
            return allAddressModelList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.text1)
            TextView textView_adres1;
            @BindView(R.id.ivdot)
            ImageView ivdot;
            @BindView(R.id.imageView_updateads)
            ImageView imageview_updates;
            @BindView(R.id.rladdress)
            RelativeLayout rladdress;

            public VH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Handles only a RESULT_OK reply to request 123 from the edit button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                if (isNetworkAvailable()) {
                    getAddresss();
                } else {
                    // Offline, an "addressid" extra lets the list drop that address without asking
                    // the server.
                    if (data != null && data.hasExtra("addressid")) {

                        String id = data.getStringExtra("addressid");

                        deleteAddressLocal(id);
                    }
                }
            }
        }
    }

    /**
     * Removes the first address whose aid matches id, ignoring case, then stores and redraws the
     * rest.
     */
    private void deleteAddressLocal(String id) {

        if (allAddressModelList != null && allAddressModelList.size() > 0)
            if (mAdapter != null) {
                {

                    for (AllAddressModel con : allAddressModelList) {
                        if (con.getAid().equalsIgnoreCase(id)) {
                            allAddressModelList.remove(con);
                            setAddress(mGson.toJson(allAddressModelList));
                            mAdapter.notifyDataSetChanged();

                            // Stopping right after the removal matters: continuing the for-each
                            // loop over the changed ArrayList would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }


            }
    }


    /**
     * Opens the address screen without a model and without waiting for a result.
     */
    @OnClick(R.id.textView_addanotheradres)
    public void addAddress(View view) {
        Intent intent = new Intent(TouristAllAddressActivity.this, TouristAddreessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("UPDATE", true);
        startActivity(intent);


    }


    @OnClick(R.id.adlist_next)
    public void addPayMent(View view) {
        Intent intent = new Intent(TouristAllAddressActivity.this, AddCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


    /**
     * The body is empty and super is not called, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Makes one address the default; a progress dialog covers the call from onPreExecute to
     * onPostExecute.
     */
    public class AddressSaveTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog();
        }

        @Override
        protected String doInBackground(Integer... integers) {

            AllAddressModel allAddressModel = allAddressModelList.get(integers[0]);

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("zipcode", allAddressModel.getZipcode());
            builder.add("name", allAddressModel.getName());
            builder.add("line1", allAddressModel.getLine1());
            builder.add("line2", allAddressModel.getLine2());
            builder.add("city", allAddressModel.getCity());
            builder.add("state", allAddressModel.getState());
            // Optional fields that are null are sent as empty strings.
            builder.add("landMark", allAddressModel.getLandMark() == null ? "" : allAddressModel.getLandMark());
            builder.add("unitNo", allAddressModel.getUnitNo() == null ? "" : allAddressModel.getUnitNo());
            builder.add("floorNo", allAddressModel.getFloorNo() == null ? "" : allAddressModel.getFloorNo());
            builder.add("_id", allAddressModel.get_id());
            builder.add("lat", String.valueOf(allAddressModel.getLat()));
            builder.add("lon", String.valueOf(allAddressModel.getLon()));
            builder.add("country", allAddressModel.getCountry());
            // Both branches send "true", so the saved address is always marked default.
            if (allAddressModel.isDefault()) {

                builder.add("default", String.valueOf(allAddressModel.isDefault()));
            } else {

                builder.add("default", String.valueOf(true));
            }


            return Post_ResponsesClass2("https://api.laundry-service.example:14161/api/address/save", builder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            hideDialog();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status 1 means success; 0 carries an "error" text to show.
                    if (jsonObject.getInt("s") == 1) {

                        // If the launching intent flagged "addressexist", the screen closes after
                        // saving; otherwise the list is fetched again.
                        boolean addresses = getIntent().getBooleanExtra("addressexist", false);
                        if (addresses) {
                            showToast(jsonObject.getString("msg"));
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                            getAddresss();
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.someerror));
                }
            }
        }
    }

}
